package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import app.databinding.BrowserControlBinding;
import com.dub.app.centralaz.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Inflates a BrowserControlBinding
 */

public final class BrowserControlInflater extends FunctionReferenceImpl implements Function3 {

    /**
     *  The singleton instance
     */

    public static final BrowserControlInflater INSTANCE = new BrowserControlInflater(3, BrowserControlBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/InternalBrowserControlViewModelBinding;", 0);

    /**
     *  Constructs a BrowserControlInflater
     *
     *  @param  arity       The number of parameters of the referenced function
     *  @param  owner       The class owning the referenced function
     *  @param  name        The name of the referenced function
     *  @param  signature   The JVM signature of the referenced function
     *  @param  flags       The reference flags
     */

    public BrowserControlInflater(int arity, Class owner, String name, String signature, int flags) {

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

        // attachToRoot is false so that inflate returns the inflated root, which the LinearLayout
        // cast needs. The view is attached by hand when add is true.
        View v = layoutInflater.inflate(R.layout.internal_browser_control_view_model, parentGroup, false);

        if (((Boolean)add).booleanValue()) {

            parentGroup.addView(v);
        }

        // viewId follows the lookups in the order back, forward, open-external, refresh. The first
        // missing button is named in the exception, and the buttons after it are not looked up.
        int viewId = R.id.internal_browser_control_back_button;
        ImageButton backButton = (ImageButton)ViewBindings.findChildViewById(v, viewId);

        if (backButton != null) {

            viewId = R.id.internal_browser_control_forward_button;
            ImageButton forwardButton = (ImageButton)ViewBindings.findChildViewById(v, viewId);

            if (forwardButton != null) {

                viewId = R.id.internal_browser_control_open_external_button;
                ImageButton openExternalButton = (ImageButton)ViewBindings.findChildViewById(v, viewId);

                if (openExternalButton != null) {

                    viewId = R.id.internal_browser_control_refresh_button;
                    ImageButton refreshButton = (ImageButton)ViewBindings.findChildViewById(v, viewId);

                    if (refreshButton != null) {

                        // The layout root must be a LinearLayout, or the cast throws
                        // ClassCastException.
                        return new BrowserControlBinding((LinearLayout)v, backButton, forwardButton, openExternalButton, refreshButton);
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(v.getResources().getResourceName(viewId)));
    }
}
