/*
 * Binds one navigation menu link row: a LinearLayout root holding an icon and a text container
 * with a title and a subtitle. inflate builds the views from the link layout, and bind looks up
 * all four children by id. bind throws before any binding exists if one is absent, so every field
 * of a built binding is non-null. A row inflated elsewhere can also be wrapped by calling bind
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/navigation_menu_link_view_model2.xml, written by hand in the form of a generated binding
 */

public final class MenuLinkBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final ImageView menuLinkIcon;
    public final LinearLayout navMenuTextContainer;
    public final TextView navmenuItemSubtitle;
    public final TextView navmenuItemTitle;

    public MenuLinkBinding(LinearLayout rootView, ImageView menuLinkIcon, LinearLayout navMenuTextContainer, TextView navmenuItemSubtitle, TextView navmenuItemTitle) {
        this.rootView = rootView;
        this.menuLinkIcon = menuLinkIcon;
        this.navMenuTextContainer = navMenuTextContainer;
        this.navmenuItemSubtitle = navmenuItemSubtitle;
        this.navmenuItemTitle = navmenuItemTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so root is the row's LinearLayout; a given parent still
        // supplies layout params, and attaching needs that parent to be non-null.
        View root = inflater.inflate(R.layout.navigation_menu_link_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuLinkBinding bind(View rootView) {
        int id;
        // Lookups run icon, text container, subtitle, title, and the first missing one in that
        // order is named in the exception; for example, a layout lacking both subtitle and title
        // reports navmenuItemSubtitle.
        id = R.id.menu_link_icon;
        ImageView menuLinkIcon = ViewBindings.findChildViewById(rootView, id);
        if (menuLinkIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navMenuTextContainer;
        LinearLayout navMenuTextContainer = ViewBindings.findChildViewById(rootView, id);
        if (navMenuTextContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navmenuItemSubtitle;
        TextView navmenuItemSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (navmenuItemSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navmenuItemTitle;
        TextView navmenuItemTitle = ViewBindings.findChildViewById(rootView, id);
        if (navmenuItemTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
        return new MenuLinkBinding((LinearLayout) rootView, menuLinkIcon, navMenuTextContainer, navmenuItemSubtitle, navmenuItemTitle);
    }
}
