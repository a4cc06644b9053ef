/*
 * Inflates a layout into a SearchViewBinding and exposes that as a three-argument function object
 * taking an inflater, a parent and an attach flag. The INSTANCE singleton carries the reflective
 * reference metadata its superclass keeps. invoke does the actual work: it inflates without
 * attaching, attaches by hand when asked, and wraps the root view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import app.databinding.SearchViewBinding;
import com.dub.app.centralaz.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Inflates a SearchViewBinding
 */

public final class SearchViewInflater extends FunctionReferenceImpl implements Function3 {

    /**
     *  The singleton instance
     */

    public static final SearchViewInflater INSTANCE = new SearchViewInflater(3, SearchViewBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeadingViewModel2Binding;", 0);

    /**
     *  Constructs a SearchViewInflater
     *
     *  @param  arity       The number of parameters of the referenced function
     *  @param  owner       The class owning the referenced function
     *  @param  name        The name of the referenced function
     *  @param  signature   The JVM signature of the referenced function
     *  @param  flags       The reference flags
     */

    public SearchViewInflater(int arity, Class owner, String name, String signature, int flags) {

        // All five values go to FunctionReferenceImpl unchanged. INSTANCE passes arity 3 to match
        // invoke's three arguments.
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

        // Only the inflater is null-checked below. A null parent passes the cast and reaches
        // inflate as it is.
        LayoutInflater layoutInflater = (LayoutInflater) inflater;
        ViewGroup parentGroup = (ViewGroup) parent;

        // A null inflater fails here, before anything is inflated.
        Intrinsics.checkNotNullParameter(layoutInflater, "p0");

        // attachToRoot is false so that inflate returns the inflated view itself, which the
        // SearchView cast needs. The parent still supplies layout params, and the view is attached
        // by hand below when add is true.
        View view = layoutInflater.inflate(R.layout.navigation_menu_section_heading_view_model2, parentGroup, false);

        // With add true, a null parent throws NullPointerException at addView.
        if (((Boolean) add).booleanValue()) {

            // Attaching here after inflation gives the parent the child just as attachToRoot true
            // would, while view still refers to the inflated root.
            parentGroup.addView(view);
        }

        if (view == null) {

            throw new NullPointerException("rootView");
        }

        // The layout root must be a SearchView, or the cast throws ClassCastException.
        return new SearchViewBinding((SearchView) view);
    }
}
