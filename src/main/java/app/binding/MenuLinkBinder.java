/*
 * Fills a MenuLinkBinding from a MenuLinkViewModel. Clicks on the root layout become a callback
 * flow, collected in the given scope and passed to MenuLinkClickAction. The binder then writes the
 * title, subtitle, icon and theme colors, text sizes and border to the views. The casts assume the
 * binding came from MenuLinkInflater and the view-model is a MenuLinkViewModel; anything else
 * throws ClassCastException.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.MenuLinkBinding;
import app.theme.ThemeBorder;
import app.theme.ThemeColors;
import app.util.ImageLoader;
import app.view.ViewUtils;
import app.viewbinding.ViewBinder;
import app.viewbinding.ViewBindingUtilsKt;
import app.viewbinding.ViewClicksCollector;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowKt;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 *  Binds a menu link to a ImageView, two TextViews and a LinearLayout
 */

public final class MenuLinkBinder implements ViewBinder {

    /**
     *  Returns the dependency injection container
     *
     *  @return The dependency injection container
     */

    @Override
    public final Koin getKoin() {

        // Uses KoinComponent's default, which returns the global Koin context.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     *  Binds the viewmodel to a binding
     *
     *  @param  coroutineScope  The coroutine scope
     *  @param  binding         The binding
     *  @param  viewModel       The viewmodel
     */

    @Override
    public void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {

        // Each check throws if its argument is null.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");

        MenuLinkViewModel menuLinkViewModel = (MenuLinkViewModel) viewModel;
        MenuLinkBinding menuLinkBinding = (MenuLinkBinding) binding;

        // The root layout both receives clicks and carries the theme background.
        LinearLayout rootView = menuLinkBinding.rootView;
        Intrinsics.checkNotNullExpressionValue(rootView, "getRoot(...)");

        // Collects click events from the menu link view

        ViewBindingUtilsKt.collectFlowIn(FlowKt.callbackFlow(new ViewClicksCollector(rootView, null)), coroutineScope, new MenuLinkClickAction(menuLinkViewModel, null));

        /*
         *  Binds the title and subtitle
         */

        String title;
        // Records whether a subtitle exists, which decides its visibility.
        boolean subTitleThere;

        TextView titleView = menuLinkBinding.navmenuItemTitle;

        title = menuLinkViewModel.title;
        titleView.setText(title);

        TextView subTitle = menuLinkBinding.navmenuItemSubtitle;

        String subtitle = menuLinkViewModel.subtitle;

        subTitle.setText(subtitle);

        // Only null hides the subtitle. An empty string still leaves an empty, visible row.
        if (subtitle == null) {

            subTitleThere = false;

        } else {

            subTitleThere = true;
        }

        // 0 is View.VISIBLE and 8 is View.GONE. GONE also frees the space, so the title takes the
        // full height.
        subTitle.setVisibility(subTitleThere ? 0 : 8);

        /*
         *  Binds the menu link icon
         */

        ImageView iconView = menuLinkBinding.menuLinkIcon;
        Intrinsics.checkNotNullExpressionValue(iconView, "menuLinkIcon");

        // getIconUrl resolves the raw URL through LinkRegistry. It returns null when there is no
        // URL or the registry has no entry, and either case hides the icon.
        String iconUrl = menuLinkViewModel.getIconUrl();

        iconView.setVisibility(iconUrl != null ? 0 : 8);
        iconView.setContentDescription(menuLinkViewModel.iconDescription);
        // getIconUrl runs again here, so the registry lookup happens a second time.
        ImageLoader.load(iconView, menuLinkViewModel.getIconUrl(), null, 28);

        /*
         *  Binds the theme to the link view
         */

        ThemeColors themeColors = menuLinkViewModel.theme;
        ThemeBorder themeBorder = themeColors.border;

        int backgroundColor = themeColors.backgroundColor;

        rootView.setBackgroundColor(backgroundColor);

        int pressedColor = themeColors.highlightColor;
        int primaryColor = themeColors.linkColor;
        // ColorStateList picks the first state set the view matches. The empty array matches every
        // state, so it must stay last as the fallback. A view in the listed state shows
        // highlightColor; otherwise it shows linkColor.
        int[][] states = { new int[] { 16842919 }, new int[0] };
        int[] colorStates = { pressedColor, primaryColor };

        ColorStateList colorStateList = new ColorStateList(states, colorStates);

        titleView.setTextColor(colorStateList);
        // Unit 0 is pixels, so the theme sizes are used as raw pixels.
        titleView.setTextSize(0, themeColors.titleTextSize);
        subTitle.setTextColor(themeColors.secondaryTextColor);
        subTitle.setTextSize(0, themeColors.subtitleTextSize);

        if (menuLinkViewModel.getIconUrl() == null) {

            themeBorder = themeColors.border;
        }

        LinearLayout textContainer = menuLinkBinding.navMenuTextContainer;
        Intrinsics.checkNotNullExpressionValue(textContainer, "navMenuTextContainer");

        // The border goes on the text container rather than the root, so it does not reach the
        // icon's area.
        ViewUtils.applyBorder(textContainer, themeBorder);
    }
}
