/*
 * Binds the main screen layout: a ConstraintLayout root with a DrawerLayout and four FrameLayout
 * slots for the toolbar, the content, the bottom navigation and the navigation menu. inflate
 * creates the views, and bind resolves each child by id in a fixed order. bind stops at the first
 * missing child with a NullPointerException naming it, so a constructed binding holds all five
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/screen_view_model.xml, written by hand in the form of a generated binding
 */

public final class ScreenViewModelBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final DrawerLayout navigationDrawer;
    /**
     * toolbarContainer, contentFrame, bottomNavigation and navigationMenuContainer are all
     * FrameLayouts and are told apart only by their ids.
     */
    public final FrameLayout toolbarContainer;
    public final FrameLayout contentFrame;
    public final FrameLayout bottomNavigation;
    public final FrameLayout navigationMenuContainer;

    public ScreenViewModelBinding(ConstraintLayout root, DrawerLayout navigationDrawer, FrameLayout toolbarContainer, FrameLayout contentFrame, FrameLayout bottomNavigation, FrameLayout navigationMenuContainer) {
        this.root = root;
        this.navigationDrawer = navigationDrawer;
        this.toolbarContainer = toolbarContainer;
        this.contentFrame = contentFrame;
        this.bottomNavigation = bottomNavigation;
        this.navigationMenuContainer = navigationMenuContainer;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static ScreenViewModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; addView runs separately so root stays the ConstraintLayout,
        // and attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.screen_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScreenViewModelBinding bind(View rootView) {
        int id;
        // The lookup order is drawer, toolbar, content, bottom navigation, menu container; a
        // layout missing both content_frame and navigation_menu_container reports only
        // content_frame.
        id = R.id.navigation_drawer;
        DrawerLayout navigationDrawer = ViewBindings.findChildViewById(rootView, id);
        if (navigationDrawer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.toolbar_container;
        FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
        if (toolbarContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.content_frame;
        FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
        if (contentFrame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.bottom_navigation;
        FrameLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.navigation_menu_container;
        FrameLayout navigationMenuContainer = ViewBindings.findChildViewById(rootView, id);
        if (navigationMenuContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // All five children were found by this point; the cast throws ClassCastException if the
        // root is not a ConstraintLayout.
        return new ScreenViewModelBinding((ConstraintLayout) rootView, navigationDrawer, toolbarContainer, contentFrame, bottomNavigation, navigationMenuContainer);
    }
}
