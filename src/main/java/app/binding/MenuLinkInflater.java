package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.databinding.MenuLinkBinding;
import com.dub.app.centralaz.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Inflates a MenuLinkBinding
 */

public final class MenuLinkInflater extends FunctionReferenceImpl implements Function3 {

    /**
     *  The singleton instance
     */

    public static final MenuLinkInflater INSTANCE = new MenuLinkInflater(3, MenuLinkBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuLinkViewModel2Binding;", 0);

    /**
     *  Constructs a MenuLinkInflater
     *
     *  @param  arity       The number of parameters of the referenced function
     *  @param  owner       The class owning the referenced function
     *  @param  name        The name of the referenced function
     *  @param  signature   The JVM signature of the referenced function
     *  @param  flags       The reference flags
     */

    public MenuLinkInflater(int arity, Class owner, String name, String signature, int flags) {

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

        LayoutInflater layoutInflater = (LayoutInflater) inflater;
        ViewGroup parentGroup = (ViewGroup) parent;

        Intrinsics.checkNotNullParameter(layoutInflater, "p0");

        // attachToRoot is false so that inflate returns the inflated root, which the LinearLayout
        // cast needs. The view is attached by hand when add is true.
        View  rootView = layoutInflater.inflate(R.layout.navigation_menu_link_view_model2, parentGroup, false);

        if (((Boolean) add).booleanValue()) {

            parentGroup.addView(rootView);
        }

        // viewId tracks the ID being checked. The views are required in the order icon, text
        // container, subtitle, title, and the first missing one is named in the exception. Views
        // after it are not looked up.
        int viewId = R.id.menu_link_icon;

        /*
         *  Bind and assign the icon view
         */

        ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, viewId);

        if (iconView != null) {

            viewId = R.id.navMenuTextContainer;

            /*
             *  Bind and assign the text container
             */

            LinearLayout textContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);

            if (textContainer != null) {

                viewId = R.id.navmenuItemSubtitle;

                /*
                 *  Bind and assign the subtitle view
                 */

                TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, viewId);

                if (subtitleView != null) {

                    viewId = R.id.navmenuItemTitle;

                    /*
                     *  Bind and assign the title view
                     */

                    TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, viewId);

                    if (titleView != null) {

                        // The layout root must be a LinearLayout, or the cast throws
                        // ClassCastException.
                        return new MenuLinkBinding((LinearLayout) rootView, iconView, textContainer, subtitleView, titleView);
                    }
                }
            }
        }

        String viewName = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
