/*
 * Bundles the coroutine scope that content code runs in with a suspending function that yields the
 * current AppCompatActivity.
 */
package app.content;

import app.dependencies.GetActivityReference;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ContentHost {
    public final CoroutineScope coroutineScope;
    public final Function1<Continuation<? super androidx.appcompat.app.AppCompatActivity>, Object> getActivity;

    public ContentHost(CoroutineScope coroutineScope, GetActivityReference getActivityReference) {
        // Only the scope is null-checked; the activity getter is stored as given.
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
        // GetActivityReference is assigned straight to the Function1 field, so it must be of that
        // function type.
        this.getActivity = getActivityReference;
    }
}
