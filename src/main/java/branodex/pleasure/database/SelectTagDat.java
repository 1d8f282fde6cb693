/*
 * Lists one entry per tag of a TagMinMax, in its order; each line is the cleaned tag label, and
 * the header is empty.
 */
package branodex.pleasure.database;

import java.util.Iterator;

public class SelectTagDat extends DBParameter {
    TagMinMax tmm;

    /**
     * Leaves tmm null and the list empty.
     */
    public SelectTagDat() {

    }

    public SelectTagDat(TagMinMax tmm) {
        this.tmm = tmm;

        Iterator i = tmm.getIterator();

        while (i.hasNext()) {
            item.add(new SelectTagDatItem(
                (TagMinMaxItem) i.next()
                ));
        }
    }

    public String getHeaderString() {
        return "";
    }
}
