/*
 * View binding for a LinearLayout holding four image buttons: back, forward, open external and
 * refresh. bind looks each one up by id under the root and builds the binding, and the inflate
 * overloads inflate the layout and pass it to bind. Every button is required, so a layout missing
 * one fails at bind time rather than on first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/internal_browser_control_view_model.xml, written by hand in the form of a generated binding
 */

public final class BrowserControlBinding implements ViewBinding {

    public final LinearLayout root;
    public final ImageButton backButton;
    public final ImageButton forwardButton;
    public final ImageButton openExternalButton;
    public final ImageButton refreshButton;

    public BrowserControlBinding(LinearLayout root, ImageButton backButton, ImageButton forwardButton, ImageButton openExternalButton, ImageButton refreshButton) {
        this.root = root;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.openExternalButton = openExternalButton;
        this.refreshButton = refreshButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static BrowserControlBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static BrowserControlBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false means bind receives the layout's own root rather than
        // the parent; the view is added to parent afterwards when asked.
        View root = inflater.inflate(R.layout.internal_browser_control_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static BrowserControlBinding bind(View rootView) {
        // id is reused for each lookup so the exception message below names the id that failed.
        int id;
        id = R.id.internal_browser_control_back_button;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // Example: a layout without the forward button passes the back lookup, then throws at
            // the forward one with that id's resource name.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.internal_browser_control_forward_button;
        ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
        if (forwardButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.internal_browser_control_open_external_button;
        ImageButton openExternalButton = ViewBindings.findChildViewById(rootView, id);
        if (openExternalButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.internal_browser_control_refresh_button;
        ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
        if (refreshButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a LinearLayout; any other root type throws ClassCastException here,
        // after all four buttons were found.
        return new BrowserControlBinding((LinearLayout) rootView, backButton, forwardButton, openExternalButton, refreshButton);
    }
}
