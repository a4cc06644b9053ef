package activity;

import android.view.View;
import android.view.ViewTreeObserver;

import concurrent.CoroutineBuilders;

import scopes.LayoutScope;

/**
 * Fires on every global layout pass of the view. Each pass launches a new keyboard-visibility
 * emitter in the given scope.
 */
public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LayoutScope scope;
    public final View view;

    public ViewLayoutListener(LayoutScope scope, View view) {
        this.scope = scope;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        LayoutScope scope = this.scope;
        View view = this.view;
        CoroutineBuilders.launch(scope, null, null, new KeyboardVisibilityEmitter(scope, view, null), 3);
    }
}
