package agc.pleasure.server;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The inverse of CommandArrayConnector: splits the tags of one block command, named
 * &lt;DB name&gt;&lt;delimiter&gt;&lt;tag&gt;, into one list per database, and the block data (dataCount
 * floats of 4 bytes per tag, in tag order) into one part per tag.
 */
public class CommandArraySeparator {

    String delimiter = ">";
    String[] tagName;
    int dataCount;
    byte[] byteData;

    ArrayList dbNames = new ArrayList();
    HashMap tagsForEachDB = new HashMap();

    public void setDelimiter(String str) {
        this.delimiter = str;
    }

    public void setDataCount(int count) {
        this.dataCount = count;
    }

    public void setByteData(byte[] data) {
        this.byteData = data;
    }

    /** Tags without the delimiter belong to the database named "". */
    public void setTag(String[] tagName) {
        this.tagName = tagName;
        dbNames.clear();
        tagsForEachDB.clear();
        for (int i = 0; i < tagName.length; i++) {
            int pos = tagName[i].indexOf(delimiter);
            String db = (pos < 0) ? "" : tagName[i].substring(0, pos);
            ArrayList tags = (ArrayList)tagsForEachDB.get(db);
            if (tags == null) {
                tags = new ArrayList();
                tagsForEachDB.put(db, tags);
                dbNames.add(db);
            }
            tags.add(tagName[i]);
        }
    }

    public int getDBCount() {
        return dbNames.size();
    }

    public String[] getDBNames() {
        return (String[])dbNames.toArray(new String[dbNames.size()]);
    }

    public String[] getTaglistAtDBName(String dbName) {
        ArrayList tags = (ArrayList)tagsForEachDB.get(dbName);
        if (tags == null) return new String[0];
        return (String[])tags.toArray(new String[tags.size()]);
    }

    /** The dataCount*4 bytes of the tag, or null when no data was set or the tag is unknown. */
    public byte[] getByteData(String tag) {
        if (byteData == null || tagName == null) return null;
        for (int i = 0; i < tagName.length; i++) {
            if (tagName[i].equals(tag)) {
                int length = dataCount * 4;
                if ((i + 1) * length > byteData.length) return null;
                byte[] result = new byte[length];
                System.arraycopy(byteData, i * length, result, 0, length);
                return result;
            }
        }
        return null;
    }
}
