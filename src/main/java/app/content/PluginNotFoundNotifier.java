package app.content;

import com.dub.app.centralaz.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import content.pipeline.ContentRequestResult;
import content.pipeline.NotHandledReason;

public final class PluginNotFoundNotifier {
    /**
     * showMessage receives a string resource id, and only for PluginNotFound. Every other reason
     * leaves it uncalled.
     */
    public static final void notifyIfPluginNotFound(ContentRequestResult.NotHandled notHandled, Function1<? super Integer, Unit> showMessage) {
        Intrinsics.checkNotNullParameter(notHandled, "result");
        if (Intrinsics.areEqual(notHandled.reason, NotHandledReason.PluginNotFound.INSTANCE)) {
            showMessage.invoke(Integer.valueOf(R.string.plugin_not_found_message));
        }
    }
}
