package com.lanlaren.apputil.datatransfer;

/**
 * The query part ("?key=value&...") of a URL, parsed by key; the work stands in URLQuery.
 */
public class ParsedQuery extends URLQuery {
    public ParsedQuery() {
    }

    public ParsedQuery(String str) {
        super(str);
    }

    public ParsedQuery(URLRepresentation urlrep) {
        super(urlrep);
    }

    /**
     * The values of the key, or null when the query lacks it.
     */
    public ParsedEntries getEntriesFor(String key) {
        URLEntry entry = getEntryFor(key);
        return (entry == null) ? null : new ParsedEntries(entry);
    }
}
