/*
 * Binds the navigation menu list layout: a FrameLayout root with a RecyclerView of menu items and
 * a loading ProgressBar. inflate builds it, and bind resolves both children by id. bind throws a
 * NullPointerException naming the first missing child, so both fields are non-null once
 * constructed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/navigation_menu_view_model2.xml, written by hand in the form of a generated binding
 */

public final class MenuListBinding implements ViewBinding {

    public final FrameLayout rootView;
    /**
     * Holds the list view itself; no adapter or layout manager is set on it here.
     */
    public final RecyclerView navigationMenuItems;
    public final ProgressBar navigationMenuLoadingIndicator;

    public MenuListBinding(FrameLayout rootView, RecyclerView navigationMenuItems, ProgressBar navigationMenuLoadingIndicator) {
        this.rootView = rootView;
        this.navigationMenuItems = navigationMenuItems;
        this.navigationMenuLoadingIndicator = navigationMenuLoadingIndicator;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MenuListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true with a null parent fails at addView, so a parent is needed whenever
        // attaching.
        View root = inflater.inflate(R.layout.navigation_menu_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MenuListBinding bind(View rootView) {
        int id;
        // The list is checked before the indicator; if both ids are absent the message names
        // navigation_menu_items.
        id = R.id.navigation_menu_items;
        RecyclerView navigationMenuItems = ViewBindings.findChildViewById(rootView, id);
        if (navigationMenuItems == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navigation_menu_loading_indicator;
        ProgressBar navigationMenuLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
        if (navigationMenuLoadingIndicator == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast requires the layout root to be a FrameLayout, otherwise ClassCastException.
        return new MenuListBinding((FrameLayout) rootView, navigationMenuItems, navigationMenuLoadingIndicator);
    }
}
