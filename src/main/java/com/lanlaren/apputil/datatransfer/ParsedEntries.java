package com.lanlaren.apputil.datatransfer;

/**
 * The values of one key of a ParsedQuery; the work stands in URLEntry.
 */
public class ParsedEntries extends URLEntry {
    public ParsedEntries() {
    }

    public ParsedEntries(String str) {
        super(str);
    }

    ParsedEntries(URLEntry entry) {
        items = entry.items;
    }
}
