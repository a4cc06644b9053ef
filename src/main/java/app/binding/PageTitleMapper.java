/*
 * Maps a page to the title shown for it, through one shared instance.
 */
package app.binding;

import page.PageInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Maps a page to its title. The result is never null.
 */
public final class PageTitleMapper extends Lambda<String> implements Function1<PageInfo, String> {
    /**
     * Shared, so no mapper is created per use.
     */
    public static final PageTitleMapper INSTANCE = new PageTitleMapper(1);

    public final String invoke(PageInfo it) {
        String result;
        // A null page and a null title both fall back to an empty title.
        if (it != null) {
            String state = it.title;
            if (state != null) {
                result = state;
                return result;
            }
        }

        // Example: a page titled "Home" gives "Home", and a page with a null title gives "".
        result = "";
        return result;
    }

    public PageTitleMapper(int arity) {
        super(arity);
    }
}
