/*
 * Puts a given View into a container fetched from the provider on every call. The container is
 * emptied, then either shows the new view or is hidden when the view is null.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewGroupSwapper extends Lambda implements Function1 {
    public final ContentViewModel owner;
    public final Function0<ViewGroup> containerProvider;

    public ViewGroupSwapper(ContentViewModel owner, Function0<? extends ViewGroup> containerProvider) {
        super(1);
        this.owner = owner;
        this.containerProvider = (Function0<ViewGroup>) containerProvider;
    }

    public final Object invoke(Object value) {
        View view = (View) value;
        // The provider may return null. In that case nothing is removed or added, and the view
        // stays unattached.
        ViewGroup parent = this.containerProvider.invoke();
        this.owner.getClass();
        if (parent != null) {
            // Clearing first means a non-null view ends up as the container's only child.
            parent.removeAllViews();
            if (view != null) {
                parent.addView(view);
                // 0 is View.VISIBLE and 8 is View.GONE, so a null view collapses the container
                // instead of leaving an empty one in the layout.
                parent.setVisibility(0);
            } else {
                parent.setVisibility(8);
            }
        }
        return Unit.INSTANCE;
    }
}
