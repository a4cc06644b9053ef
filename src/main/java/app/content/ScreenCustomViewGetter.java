/*
 * A function reference bound to a ContentPipelineController. It finds the screen's custom view
 * container in the controller's current activity.
 */
package app.content;

import android.view.ViewGroup;
import com.dub.app.centralaz.R;
import kotlin.jvm.functions.Function0;

public final class ScreenCustomViewGetter extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public ScreenCustomViewGetter(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        androidx.appcompat.app.AppCompatActivity activity = (androidx.appcompat.app.AppCompatActivity) ((ContentPipelineController) this.receiver).getCurrentActivity().getValue();
        // With no current activity the result is null. findViewById can also return null when the
        // id is not in the layout.
        if (activity != null) {
            // A view with this id that is not a ViewGroup fails the cast.
            return (ViewGroup) activity.findViewById(R.id.screen_view_model_custom_view);
        }
        return null;
    }
}
