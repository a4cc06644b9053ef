package app.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import app.databinding.WebViewBinding;
import com.dub.app.centralaz.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Inflates a WebViewBinding
 */

public final class WebViewInflater extends FunctionReferenceImpl implements Function3 {

    /**
     *  The singleton instance
     */

    public static final WebViewInflater INSTANCE = new WebViewInflater(3, WebViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/WebViewViewModelBinding;", 0);

    /**
     *  Constructs a WebViewInflater
     *
     *  @param  arity       The number of parameters of the referenced function
     *  @param  owner       The class owning the referenced function
     *  @param  name        The name of the referenced function
     *  @param  signature   The JVM signature of the referenced function
     *  @param  flags       The reference flags
     */

    public WebViewInflater(int arity, Class owner, String name, String signature, int flags) {

        super(arity, owner, name, signature, flags);
    }

    /**
     *  Inflates the binding
     *
     *  @param  inflater    The layout inflater
     *  @param  parent      The parent view
     *  @param  add         True to add the inflated view to the parent view, false otherwise
     *
     *  @return The binding
     */

    @Override
    public final Object invoke(Object inflater, Object parent, Object add) {

        LayoutInflater layoutInflater = (LayoutInflater)inflater;
        ViewGroup parentGroup = (ViewGroup)parent;

        Intrinsics.checkNotNullParameter(layoutInflater, "p0");

        // attachToRoot is false so that inflate returns the inflated root, which the
        // SwipeRefreshLayout cast needs. The view is attached by hand when add is true.
        View rootView = layoutInflater.inflate(R.layout.web_view_view_model, parentGroup, false);

        if (((Boolean)add).booleanValue()) {

            parentGroup.addView(rootView);
        }

        // Only web_view is required; if it is missing, the exception names it.
        int viewId = R.id.web_view;

        WebView webView = (WebView)ViewBindings.findChildViewById(rootView, viewId);

        if (webView != null) {

            // The layout root must be a SwipeRefreshLayout, or the cast throws ClassCastException.
            return new WebViewBinding((SwipeRefreshLayout)rootView, webView);
        }

        Resources viewIds = rootView.getResources();
        String viewName = viewIds.getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
