/*
 * Binds the tabbed content layout, which exposes only its FrameLayout root; inflate creates the
 * view and bind wraps it without looking up any child, so the layout's ids are never checked here.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/tabbed_content_view_model.xml, written by hand in the form of a generated binding
 */

public final class TabbedContentViewModelBinding implements ViewBinding {

    public final FrameLayout rootView;

    public TabbedContentViewModelBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static TabbedContentViewModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TabbedContentViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true calls addView on parent, so parent must then be non-null; with
        // false, parent only informs layout params.
        View root = inflater.inflate(R.layout.tabbed_content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabbedContentViewModelBinding bind(View rootView) {
        // Fails only with ClassCastException, when the root is not a FrameLayout.
        return new TabbedContentViewModelBinding((FrameLayout) rootView);
    }
}
