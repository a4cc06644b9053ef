/*
 * Binds the content view model layout, whose only held view is its FrameLayout root; inflate
 * creates the views and bind wraps the root without looking up any child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/content_view_model.xml, written by hand in the form of a generated binding
 */

public final class ContentViewModelBinding implements ViewBinding {

    public final FrameLayout root;

    public ContentViewModelBinding(FrameLayout root) {
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    public static ContentViewModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, addView is called on parent, so parent must then be non-null.
        View root = inflater.inflate(R.layout.content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentViewModelBinding bind(View rootView) {
        // No ids are checked here, so the only failure is a ClassCastException when rootView is
        // not a FrameLayout.
        return new ContentViewModelBinding((FrameLayout) rootView);
    }
}
