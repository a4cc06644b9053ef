/*
 * Binds the web content layout: a LinearLayout root holding a container for the web view and a
 * container for browser controls. inflate creates the views, and bind looks up both FrameLayouts
 * by id. bind throws a NullPointerException naming the first missing one, so a built binding never
 * holds null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/web_content_view_model.xml, written by hand in the form of a generated binding
 */

public final class WebContentViewModelBinding implements ViewBinding {

    public final LinearLayout root;
    /**
     * Both children are FrameLayouts and are told apart only by their ids,
     * web_view_view_model_container and browser_control.
     */
    public final FrameLayout webViewViewModelContainer;
    public final FrameLayout browserControl;

    public WebContentViewModelBinding(LinearLayout root, FrameLayout webViewViewModelContainer, FrameLayout browserControl) {
        this.root = root;
        this.webViewViewModelContainer = webViewViewModelContainer;
        this.browserControl = browserControl;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static WebContentViewModelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebContentViewModelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebContentViewModelBinding bind(View rootView) {
        int id;
        // The web view container is checked first; with both ids missing, the message names
        // web_view_view_model_container.
        id = R.id.web_view_view_model_container;
        FrameLayout webViewViewModelContainer = ViewBindings.findChildViewById(rootView, id);
        if (webViewViewModelContainer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.browser_control;
        FrameLayout browserControl = ViewBindings.findChildViewById(rootView, id);
        if (browserControl == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException unless the layout root is a LinearLayout.
        return new WebContentViewModelBinding((LinearLayout) rootView, webViewViewModelContainer, browserControl);
    }
}
