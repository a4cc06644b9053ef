/*
 * Supplies, on each call, the parameters used to resolve the menu's SearchController: the
 * coroutine scope given at construction and a set of four ViewType entries. Each entry pairs a
 * layout resource, the view-model class rows of that kind carry, and the inflater that builds
 * their binding. MenuListBinder passes an instance to the Koin lookup, so the set decides which
 * view-models the menu list can show.
 */
package app.binding;

import java.util.Set;

import app.adapter.SearchController;
import app.databinding.MenuFooterBinding;
import app.databinding.MenuLinkBinding;
import app.databinding.SearchViewBinding;
import app.databinding.SectionHeaderBinding;
import com.dub.app.centralaz.R;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.parameter.ParametersHolderKt;

/**
 *  Provides the parameters for the menu item controller
 */

public final class MenuItemsProvider extends Lambda implements Function0 {

    /**
     *  The coroutine scope
     */

    public final CoroutineScope coroutineScope;

    /**
     *  Constructs a MenuItemsProvider
     *
     *  @param  coroutineScope  The coroutine scope
     */

    public MenuItemsProvider(CoroutineScope coroutineScope) {

        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);

        // Kept so that every invoke returns the same scope the binder was given.
        this.coroutineScope = coroutineScope;
    }

    /**
     *  Returns the coroutine scope and the menu item view types
     *
     *  @return The parameters
     */

    @Override
    public final Object invoke() {

        // A new set is built on each invoke. Kotlin's setOf keeps insertion order: search bar,
        // section header, link, footer.
        Set set = SetsKt.setOf(new SearchController.ViewType[] {

            new SearchController.ViewType<SearchViewBinding, SearchBarViewModel>(
                R.layout.navigation_menu_section_heading_view_model2,
                SearchBarViewModel.class,
                SearchViewInflater.INSTANCE
            ),
            new SearchController.ViewType<SectionHeaderBinding, SectionHeadingViewModel>(
                R.layout.navigation_menu_section_header_view_model2,
                SectionHeadingViewModel.class,
                SectionHeaderInflater.INSTANCE
            ),
            new SearchController.ViewType<MenuLinkBinding, MenuLinkViewModel>(
                R.layout.navigation_menu_link_view_model2,
                MenuLinkViewModel.class,
                MenuLinkInflater.INSTANCE
            ),
            new SearchController.ViewType<MenuFooterBinding, MenuFooterViewModel>(
                R.layout.navigation_menu_footer_view_model2,
                MenuFooterViewModel.class,
                MenuFooterInflater.INSTANCE
            )
        });

        // parametersOf keeps the order given, so the scope sits at index 0 and the view-type set
        // at index 1; anything reading them by position relies on that order.
        return ParametersHolderKt.parametersOf(new Object[]{ this.coroutineScope, set });
    }
}
