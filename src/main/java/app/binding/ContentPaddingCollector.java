/*
 * Coroutine body that applies one emitted Pair to the contentFrame of a ScreenViewModelBinding.
 * invoke casts the value to Pair and passes it to create, which stores it on a new instance. It
 * then runs invokeSuspend on that instance, which never suspends and returns Unit.
 */
package app.binding;

import android.view.View;

import androidx.core.graphics.Insets;
import app.databinding.ScreenViewModelBinding;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Sets the content frame's top padding from a pair of a toolbar-visible flag and window insets.
 */
@DebugMetadata(
        c = "example.portal.content.viewmodel.ScreenViewModelBinder$bind$10",
        f = "ScreenViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ContentPaddingCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create. invokeSuspend reads it as a Pair whose first value is a Boolean and
    // whose second is an Insets.
    public Object pair;

    public final ScreenViewModelBinding screenBinding;

    public ContentPaddingCollector(ScreenViewModelBinding screenBinding, Continuation completion) {
        super(2, completion);
        this.screenBinding = screenBinding;
    }

    public final Continuation<Unit> create(Object value, Continuation completion) {
        ContentPaddingCollector it = new ContentPaddingCollector(this.screenBinding, completion);
        it.pair = value;
        return (Continuation<Unit>) (Continuation) it;
    }

    public final Object invoke(Object value, Object completion) {
        // The cast to Pair happens before create, so a value of any other type fails before a new
        // instance is made.
        return ((ContentPaddingCollector) (Object) this.create((Pair) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        Pair pair = (Pair) this.pair;
        // Unboxing here means a null first value throws a NullPointerException before any padding
        // changes.
        boolean toolbarVisible = (Boolean) pair.getFirst();
        Insets insets = (Insets) pair.getSecond();
        // While the toolbar shows the top padding is 0. Otherwise it takes the inset, so insets.top
        // of 24 gives 24.
        int top = toolbarVisible ? 0 : insets.top;
        View contentFrame = this.screenBinding.contentFrame;
        // Throws, naming contentFrame, if the binding holds no frame.
        Intrinsics.checkNotNullExpressionValue(contentFrame, "contentFrame");
        // Left, right and bottom are read back and passed through unchanged, so padding set
        // elsewhere on those sides is kept.
        contentFrame.setPadding(contentFrame.getPaddingLeft(), top, contentFrame.getPaddingRight(), contentFrame.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
