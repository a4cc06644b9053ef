/*
 * A dialog click listener that runs its stored callback on every click, whatever the dialog or
 * button index. NativeNavigation uses it for its retry button.
 */
package ui;

import android.content.DialogInterface;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final kotlin.jvm.functions.Function0 callback;

    public RetryClickListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.callback.invoke();
    }
}
