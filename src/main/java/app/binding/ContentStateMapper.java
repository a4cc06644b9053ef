package app.binding;

import content.web.PageState;
import content.web.PageStates;
import content.web.WebPageState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a web page state to its PageState. The result is never null.
 */
public final class ContentStateMapper extends Lambda<PageState> implements Function1<WebPageState, PageState> {
    public static final ContentStateMapper INSTANCE = new ContentStateMapper(1);

    public final PageState invoke(WebPageState it) {
        PageState result;
        // A null input and a null state both fall back to PageStates.INSTANCE.
        if (it != null) {
            PageState state = it.state;
            if (state != null) {
                result = state;
                return result;
            }
        }

        result = PageStates.INSTANCE;
        return result;
    }

    public ContentStateMapper(int arity) {
        super(arity);
    }
}
