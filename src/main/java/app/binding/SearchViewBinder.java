/*
 * Styles an AppCompat SearchView from the view-model's theme and wires up query submission. Its
 * inner children are reached through AppCompat's ids: the text field, the magnifier icon inside
 * the edit frame, and the close button. A SearchQueryAdapter wrapping a SearchQueryListener is
 * installed last. Submitted text is appended to the search input's action URL, looked up in
 * LinkRegistry and passed to the view-model's click callback.
 */
package app.binding;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.databinding.SearchViewBinding;
import app.theme.ThemeColors;
import app.util.SearchQueryAdapter;
import app.viewbinding.ViewBinder;
import com.dub.app.centralaz.R;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/**
 *  Binds a search view to a search view model
 */

public final class SearchViewBinder implements ViewBinder {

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

        // color is reused: first for the background, later for the link color on both icons.
        int color;
        TextView searchText;

        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");

        SearchViewBinding searchViewBinding = (SearchViewBinding)binding;
        SearchBarViewModel searchViewModel = (SearchBarViewModel)viewModel;

        /*
         *  Binds the theme colors to the search view
         */

        ThemeColors theme = searchViewModel.theme;

        color = theme.backgroundColor;

        SearchView searchView = searchViewBinding.rootView;

        searchView.setBackgroundColor(color);
        // The view-model's query string is shown as the hint, not as entered text.
        searchView.setQueryHint(searchViewModel.query);

        // These theme values are Numbers that may be null. Each null skips its setter and leaves
        // the SearchView's own style.
        Number textColor = theme.textColor;
        Number textSize = theme.titleTextSize;
        Number hintTextColor = theme.secondaryTextColor;

        // The check throws if the layout lacks AppCompat's text field id.
        View view = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");

        searchText = (TextView)view;

        if (textColor != null) {

            searchText.setTextColor(textColor.intValue());
        }

        if (textSize != null) {

            float size = textSize.floatValue();

            // Unit 0 is pixels.
            searchText.setTextSize(0, size);
        }

        if (hintTextColor != null) {

            searchText.setHintTextColor(hintTextColor.intValue());
        }

        // If the edit frame is missing, magnifierIcon stays null and the icon is not tinted.
        View editFrame = searchView.findViewById(androidx.appcompat.R.id.search_edit_frame);
        View magnifierIcon = null;

        if (editFrame != null) {

            magnifierIcon = editFrame.findViewById(androidx.appcompat.R.id.search_mag_icon);
        }

        // Any view that is not an ImageView becomes null and is skipped.
        ImageView imageView = (ImageView)(magnifierIcon instanceof ImageView ? magnifierIcon : null);

        color = theme.linkColor;

        if (imageView != null) {

            // SRC_ATOP keeps the icon's alpha and paints its visible pixels in the link color.
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        view = searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");

        imageView = (ImageView)view;
        // MULTIPLY blends the close icon's own colors with the link color rather than replacing
        // them.
        ColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY);

        imageView.getDrawable().setColorFilter(colorFilter);

        /*
         *  Sets a listener for query changes
         */

        SearchQueryListener queryListener = new SearchQueryListener(searchViewModel);

        // SearchView keeps one query listener, so binding again replaces the old one instead of
        // adding another.
        searchView.setOnQueryTextListener(new SearchQueryAdapter(queryListener));
    }
}
