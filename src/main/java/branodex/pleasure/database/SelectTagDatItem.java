/*
 * The line for a tag is its label after SM.delDblQuotation, with surrounding whitespace trimmed.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;

public class SelectTagDatItem extends ParamItem {
    StaticMethod SM;
    String tag;

    public SelectTagDatItem(TagMinMaxItem tmmi) {
        tag = SM.delDblQuotation(tmmi.getLabel()).trim();
    }

    public String getLineString() {
        return tag;
    }
}
