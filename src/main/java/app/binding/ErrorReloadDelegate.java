/*
 * Function reference bound to a NavigationMenuViewModel. For a non-null LinkData, invoke closes
 * the drawer and then passes the link to the view model's onLinkClick callback.
 */
package app.binding;

import link.LinkData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorReloadDelegate extends FunctionReference implements Function1 {
    public final Object invoke(Object value) {
        LinkData p0 = (LinkData) value;
        Intrinsics.checkNotNullParameter(p0, "p0");
        NavigationMenuViewModel receiver = (NavigationMenuViewModel)this.receiver;
        // The drawer is set to false before the click callback runs, so onLinkClick already sees
        // it closed.
        receiver.drawerOpen.setValue(Boolean.FALSE);
        receiver.onLinkClick.invoke(p0);
        return Unit.INSTANCE;
    }

    public ErrorReloadDelegate(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
