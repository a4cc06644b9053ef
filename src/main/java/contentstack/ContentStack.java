package contentstack;

import app.content.ContentRequest2;
import java.util.ArrayList;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The URL requests shown on one tab, newest on top; topEntry follows the top. */
public final class ContentStack {
    private final ArrayList<ContentStackEntry> entries = new ArrayList<>();
    public final MutableStateFlow<ContentStackEntry> topEntry = StateFlowKt.MutableStateFlow(null);
    public final MutableStateFlow<Integer> depth = StateFlowKt.MutableStateFlow(0);

    public synchronized ContentStackEntry push(ContentRequest2 request) {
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
        depth.setValue(entries.size());
    }
}
