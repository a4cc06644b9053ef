/*
 * View binding whose root is itself the BottomNavigationView, so bind only casts and looks up no
 * children. inflate never lets the inflater attach; it adds the view to parent itself when asked.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import com.dub.app.centralaz.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 *  View binding of layout/bottom_navigation_view_model.xml, written by hand in the form of a generated binding
 */

public final class BottomNavBinding implements ViewBinding {

    public final BottomNavigationView root;

    public BottomNavBinding(BottomNavigationView root) {
        this.root = root;
    }

    @Override
    public BottomNavigationView getRoot() {
        return root;
    }

    public static BottomNavBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater does not apply the layout root's layout params.
        return inflate(inflater, null, false);
    }

    public static BottomNavBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.bottom_navigation_view_model, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BottomNavBinding bind(View rootView) {
        // Throws ClassCastException if the view is not a BottomNavigationView.
        return new BottomNavBinding((BottomNavigationView) rootView);
    }
}
