/*
 * On every global layout pass of the view, launches a new KeyboardVisibilityEmitter coroutine in
 * the given producer scope with the default start, passing it that scope and the view.
 */
package activity;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.channels.ProducerScope;

public final class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ProducerScope<Boolean> scope;
    public final View view;

    public ViewLayoutListener(ProducerScope<Boolean> scope, View view) {
        this.scope = scope;
        this.view = view;
    }

    @Override
    public final void onGlobalLayout() {
        BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new KeyboardVisibilityEmitter(scope, view, null));
    }
}
