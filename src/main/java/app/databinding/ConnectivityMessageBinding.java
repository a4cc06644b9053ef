/*
 * Wraps the inflated connectivity message layout, holding its LinearLayout root, the offline
 * message text and the busy indicator. inflate turns the layout into views and hands the root to
 * bind. bind looks up the two children by id and fails at once if either is missing, so a built
 * binding always holds non-null views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/connectivity_message.xml, written by hand in the form of a generated binding
 */

public final class ConnectivityMessageBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final TextView offlineMessage;
    public final ProgressBar busyBox;

    public ConnectivityMessageBinding(LinearLayout rootView, TextView offlineMessage, ProgressBar busyBox) {
        this.rootView = rootView;
        this.offlineMessage = offlineMessage;
        this.busyBox = busyBox;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConnectivityMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConnectivityMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view as the layout's own root
        // rather than the parent, and a given parent still supplies layout params; attaching with
        // a null parent throws at addView.
        View root = inflater.inflate(R.layout.connectivity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConnectivityMessageBinding bind(View rootView) {
        int id;
        id = R.id.offline_message;
        // Children are checked in order, so when both are missing the exception names
        // offline_message.
        TextView offlineMessage = ViewBindings.findChildViewById(rootView, id);
        if (offlineMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.busy_box;
        ProgressBar busyBox = ViewBindings.findChildViewById(rootView, id);
        if (busyBox == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        return new ConnectivityMessageBinding((LinearLayout) rootView, offlineMessage, busyBox);
    }
}
