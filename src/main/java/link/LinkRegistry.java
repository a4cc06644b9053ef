/*
 * Caches entries by their resolved string, so the relative and absolute forms of one URL share an
 * entry once a base is set.
 */
package link;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The registered links, one entry per URL string: looking a string up registers it the first time.
 * A blank string or one that does not parse with a scheme gives no entry.
 */
public final class LinkRegistry {
    public static final LinkRegistry INSTANCE = new LinkRegistry();

    private static final ConcurrentHashMap<String, LinkEntry> entries = new ConcurrentHashMap<>();

    private LinkRegistry() {
    }

    public static LinkEntry lookup(String url) {
        String resolved = LinkDataFactory.resolve(url);
        if (resolved == null) {
            return null;
        }
        LinkEntry entry = entries.get(resolved);
        if (entry == null) {
            LinkEntry created = new LinkEntry(resolved);
            // Invalid strings are never stored, so each lookup of one rebuilds and rejects it.
            if (!created.isValid()) {
                return null;
            }
            // If another thread stored an entry first, that entry is returned and this one is
            // dropped, so all callers share one object.
            entry = entries.putIfAbsent(resolved, created);
            if (entry == null) {
                entry = created;
            }
        }
        return entry;
    }

    public static LinkEntry find(String url) {
        return lookup(url);
    }

    public static LinkEntry registerKgoUrl(String url) {
        return lookup(url);
    }
}
