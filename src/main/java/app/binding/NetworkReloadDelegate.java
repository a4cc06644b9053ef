/*
 * Function reference bound to a NavigationMenuViewModel. invoke sets drawerOpen to false, then
 * passes the LinkData to onLinkClick and returns Unit.
 */
package app.binding;

import link.LinkData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

/**
 * Reload callback with the same steps as OpenLinkReference. A null link is rejected.
 */
public final class NetworkReloadDelegate extends FunctionReference implements Function1 {
    public final Object invoke(Object value) {
        LinkData p0 = (LinkData) value;
        // This check throws before the drawer or any callback is touched.
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The bound receiver must be a NavigationMenuViewModel, or this cast fails after the null
        // check but before any state changes.
        NavigationMenuViewModel receiver = (NavigationMenuViewModel)this.receiver;
        receiver.drawerOpen.setValue(Boolean.FALSE);
        receiver.onLinkClick.invoke(p0);
        return Unit.INSTANCE;
    }

    public NetworkReloadDelegate(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
