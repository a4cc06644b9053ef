package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.MenuFooterBinding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 *  Inflates a MenuFooterBinding
 */

public final class MenuFooterInflater extends FunctionReferenceImpl implements Function3 {

    /**
     *  The singleton instance
     */

    public static final MenuFooterInflater INSTANCE = new MenuFooterInflater(3, MenuFooterBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuFooterViewModel2Binding;", 0);

    /**
     *  Constructs a MenuFooterInflater
     *
     *  @param  arity       The number of parameters of the referenced function
     *  @param  owner       The class owning the referenced function
     *  @param  name        The name of the referenced function
     *  @param  signature   The JVM signature of the referenced function
     *  @param  flags       The reference flags
     */

    public MenuFooterInflater(int arity, Class owner, String name, String signature, int flags) {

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

        // Only the inflater is null-checked. A null add throws NullPointerException on unboxing,
        // and arguments of the wrong type fail their casts.
        Intrinsics.checkNotNullParameter((LayoutInflater) inflater, "p0");
        // Unlike the other inflaters, the view lookups and the attach step are left to
        // MenuFooterBinding.inflate.
        return MenuFooterBinding.inflate((LayoutInflater) inflater, (ViewGroup) parent, ((Boolean) add).booleanValue());
    }
}
