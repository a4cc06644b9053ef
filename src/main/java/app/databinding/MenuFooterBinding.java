/*
 * Binds the navigation menu footer layout, whose whole content is one TextView root; inflate
 * builds it and bind only casts, so the footer text is set directly on rootView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/navigation_menu_footer_view_model2.xml, written by hand in the form of a generated binding
 */

public final class MenuFooterBinding implements ViewBinding {

    public final TextView rootView;

    public MenuFooterBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static MenuFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the TextView itself; when
        // attachToParent is set it is added to a non-null parent afterwards.
        View root = inflater.inflate(R.layout.navigation_menu_footer_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuFooterBinding bind(View rootView) {
        // Throws ClassCastException if the layout root is not a TextView.
        return new MenuFooterBinding((TextView) rootView);
    }
}
