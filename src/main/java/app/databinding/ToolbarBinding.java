/*
 * Binds the toolbar layout: a FrameLayout container whose toolbar child is the app's own Toolbar
 * view type. inflate creates the views, and bind requires the toolbar id, throwing
 * NullPointerException when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;
import welbemex.kurogo.views.Toolbar;

/**
 *  View binding of layout/toolbar_view_model2.xml, written by hand in the form of a generated binding
 */

public final class ToolbarBinding implements ViewBinding {

    public final FrameLayout toolbarContainer;
    /**
     * The generic lookup takes its type from this field, so a child with the toolbar id but of
     * another class fails with ClassCastException in bind rather than giving null.
     */
    public final Toolbar toolbar;

    public ToolbarBinding(FrameLayout toolbarContainer, Toolbar toolbar) {
        this.toolbarContainer = toolbarContainer;
        this.toolbar = toolbar;
    }

    @Override
    public FrameLayout getRoot() {
        return toolbarContainer;
    }

    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.toolbar_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The container is the root, and the cast requires it to be a FrameLayout.
        return new ToolbarBinding((FrameLayout) rootView, toolbar);
    }
}
