/*
 * Binds a layout whose root is an appcompat SearchView and nothing else; inflate loads the section
 * heading layout and bind casts its root, so the view's query and listeners are reached through
 * rootView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/navigation_menu_section_heading_view_model2.xml, written by hand in the form of a generated binding
 */

public final class SearchViewBinding implements ViewBinding {

    public final SearchView rootView;

    public SearchViewBinding(SearchView rootView) {
        this.rootView = rootView;
    }

    @Override
    public SearchView getRoot() {
        return rootView;
    }

    public static SearchViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.navigation_menu_section_heading_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchViewBinding bind(View rootView) {
        // The cast throws ClassCastException if that layout's root is not an androidx.appcompat
        // SearchView, for example a framework SearchView.
        return new SearchViewBinding((SearchView) rootView);
    }
}
