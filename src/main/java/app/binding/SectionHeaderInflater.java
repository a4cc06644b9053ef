package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.databinding.SectionHeaderBinding;
import com.dub.app.centralaz.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Inflates a SectionHeaderBinding
 */

public final class SectionHeaderInflater extends FunctionReferenceImpl implements Function3 {

    /**
     *  The singleton instance
     */

    public static final SectionHeaderInflater INSTANCE = new SectionHeaderInflater(3, SectionHeaderBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeaderViewModel2Binding;", 0);

    /**
     *  Constructs a SectionHeaderInflater
     *
     *  @param  arity       The number of parameters of the referenced function
     *  @param  owner       The class owning the referenced function
     *  @param  name        The name of the referenced function
     *  @param  signature   The JVM signature of the referenced function
     *  @param  flags       The reference flags
     */

    public SectionHeaderInflater(int arity, Class owner, String name, String signature, int flags) {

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

        // attachToRoot is false so that inflate returns the inflated root, which the FrameLayout
        // cast needs. The view is attached by hand when add is true.
        View view = layoutInflater.inflate(R.layout.navigation_menu_section_header_view_model2, parentGroup, false);

        if (((Boolean)add).booleanValue()) {

            parentGroup.addView(view);
        }

        // viewId always holds the last ID looked up, so a failed lookup names the first missing
        // view. The name view is checked before the spacer, and the spacer is not looked up if the
        // name is missing.
        int viewId = R.id.section_header_name;

        TextView nameView = (TextView)ViewBindings.findChildViewById(view, viewId);

        if (nameView != null) {

            viewId = R.id.section_header_spacer;

            View spacerView = ViewBindings.findChildViewById(view, viewId);

            if (spacerView != null) {

                // The layout root must be a FrameLayout, or the cast throws ClassCastException.
                return new SectionHeaderBinding(spacerView, (FrameLayout)view, nameView);
            }
        }

        String viewName = view.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(viewName));
    }
}
