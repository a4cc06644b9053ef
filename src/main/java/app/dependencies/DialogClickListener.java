package app.dependencies;

import android.content.DialogInterface;
import android.content.Intent;
import kotlin.jvm.functions.Function0;

// Dialog click listener: type 0 opens the wireless settings from the activity target,
// any other type runs the target callback.
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public DialogClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Type 0 needs a target of the type cast on that branch, and any other type needs a
        // Function0. A mismatched target throws ClassCastException on click. The dialog and button
        // index are ignored.
        switch (type) {
            case 0:
                ((androidx.appcompat.app.AppCompatActivity) target).startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            default:
                ((Function0) target).invoke();
                return;
        }
    }
}
