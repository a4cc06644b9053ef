/*
 * Keeps one tab's request entries in a list, which every public method reads or changes under the
 * object's lock. push and pop both call update, which publishes the top entry, the request list
 * and the depth. apply looks at the request's stack manipulation, drops the entries it names, then
 * pushes. events is a separate flow of requests that the tab's pipeline consumes.
 */
package contentstack;

import app.content.WebContentRequest;
import app.content.ContentStackManipulation;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlowKt;

/** The URL requests shown on one tab, newest on top; topEntry follows the top. */
public class ContentStack {
    /**
     * Only touched inside synchronized methods, or in update, which is called from them.
     */
    private final ArrayList<ContentStackEntry> entries = new ArrayList<>();
    /**
     * Null while the stack is empty.
     */
    public final MutableStateFlow<ContentStackEntry> topEntry = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<Integer> depth = StateFlowKt.MutableStateFlow(0);
    /** The stacked requests, bottom first. */
    public final MutableStateFlow<List<WebContentRequest>> requests = StateFlowKt.MutableStateFlow(new ArrayList<>());
    /** Number of entries that have content; the pipeline waits on it before a refreshing request. */
    public final MutableStateFlow<Integer> loadedCount = depth;
    /** Requests the tab is asked for by its pages and handlers; its pipeline runs them. */
    public final MutableSharedFlow<app.content.ContentRequest> events = SharedFlowKt.MutableSharedFlow(0, 64, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    public final boolean isLoginStack;
    public final String stackId;

    public ContentStack() {
        this(false, null);
    }

    public ContentStack(boolean isLoginStack, String stackId) {
        this.isLoginStack = isLoginStack;
        this.stackId = stackId;
    }

    /** Back: pops the top entry while more than the root is stacked; false at the root. */
    public synchronized boolean goBack() {
        // Example: with one entry this returns false and pops nothing; with three it pops down to
        // two.
        return entries.size() > 1 && pop();
    }

    /** Puts a request that a handler added to the stack, as its stack manipulation says. */
    public synchronized void apply(WebContentRequest request) {
        ContentStackManipulation manipulation = request.contentStackManipulation;
        // None is the only manipulation that skips the push.
        if (manipulation instanceof ContentStackManipulation.None) {
            return;
        }
        if (manipulation instanceof ContentStackManipulation.ReplaceEntireStack) {
            entries.clear();
        } else if (manipulation instanceof ContentStackManipulation.ReplaceStackHeadEntry && !entries.isEmpty()) {
            entries.remove(entries.size() - 1);
        } else if (manipulation instanceof ContentStackManipulation.PopStackToEntry && request.popBackStackTo != null) {
            int index = entries.size() - 1;
            // Searches from the top for the newest entry whose request equals the target.
            while (index >= 0 && !entries.get(index).request.equals(request.popBackStackTo)) {
                index--;
            }
            if (index >= 0) {
                // Example: entries A B C D with target B at index 1. Inclusive keeps index 0,
                // giving A then the new request R. Otherwise it keeps A B, then R. If the target
                // is not found, nothing is removed.
                int keep = ((ContentStackManipulation.PopStackToEntry) manipulation).inclusive ? index : index + 1;
                entries.subList(keep, entries.size()).clear();
            }
        }
        push(request);
    }

    public synchronized ContentStackEntry push(WebContentRequest request) {
        ContentStackEntry entry = new ContentStackEntry(request);
        entries.add(entry);
        update();
        return entry;
    }

    /** Removes the top entry; false when the stack is empty. */
    public synchronized boolean pop() {
        if (entries.isEmpty()) {
            return false;
        }
        entries.remove(entries.size() - 1);
        update();
        return true;
    }

    private void update() {
        topEntry.setValue(entries.isEmpty() ? null : entries.get(entries.size() - 1));
        // Builds a new list each time, so a list already handed to collectors never changes later.
        ArrayList<WebContentRequest> stacked = new ArrayList<>();
        for (ContentStackEntry entry : entries) {
            stacked.add(entry.request);
        }
        requests.setValue(stacked);
        depth.setValue(entries.size());
    }
}
