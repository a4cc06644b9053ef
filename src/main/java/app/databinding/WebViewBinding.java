/*
 * Binds the web view layout: a SwipeRefreshLayout root wrapping a WebView. inflate creates the
 * views, and bind requires the web_view child, throwing NullPointerException when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dub.app.centralaz.R;

/**
 *  View binding of layout/web_view_view_model.xml, written by hand in the form of a generated binding
 */

public final class WebViewBinding implements ViewBinding {

    public final SwipeRefreshLayout root;
    /**
     * Always the same object as root, since the constructor assigns both from one argument, so
     * either name reaches the refresh layout.
     */
    public final SwipeRefreshLayout refreshLayout;
    public final WebView webView;

    public WebViewBinding(SwipeRefreshLayout root, WebView webView) {
        this.root = root;
        this.refreshLayout = root;
        this.webView = webView;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return root;
    }

    public static WebViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.web_view_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WebViewBinding bind(View rootView) {
        int id;
        id = R.id.web_view;
        // The WebView is searched for below the root, so it must be a descendant of the
        // SwipeRefreshLayout.
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root cast requires a SwipeRefreshLayout; any other root type throws
        // ClassCastException.
        return new WebViewBinding((SwipeRefreshLayout) rootView, webView);
    }
}
