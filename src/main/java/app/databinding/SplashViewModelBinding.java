/*
 * Binds the splash layout: a ConstraintLayout root and one busy indicator child. inflate creates
 * the views, and bind requires the splash_busy_box child, throwing NullPointerException when it is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/splash_view_model.xml, written by hand in the form of a generated binding
 */

public final class SplashViewModelBinding implements ViewBinding {

    public final ConstraintLayout root;
    /**
     * Typed as a plain View, so a widget of any type can carry the id; callers get only View
     * methods, such as setVisibility, without a cast.
     */
    public final View splashBusyBox;

    public SplashViewModelBinding(ConstraintLayout root, View splashBusyBox) {
        this.root = root;
        this.splashBusyBox = splashBusyBox;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    public static SplashViewModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SplashViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so root stays the ConstraintLayout; when attaching is
        // asked for, addView runs afterward and needs a non-null parent.
        View root = inflater.inflate(R.layout.splash_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SplashViewModelBinding bind(View rootView) {
        int id;
        id = R.id.splash_busy_box;
        View splashBusyBox = ViewBindings.findChildViewById(rootView, id);
        if (splashBusyBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        return new SplashViewModelBinding((ConstraintLayout) rootView, splashBusyBox);
    }
}
