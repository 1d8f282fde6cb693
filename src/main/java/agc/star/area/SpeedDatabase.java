/*
 * Opens a multi-block string database file and exposes it only through the row and column access
 * inherited from DefaultDatabase.
 */
package agc.star.area;

import agc.app.database.DefaultDatabase;
import agc.datatype.rdb.MultiBlockStringDB;

import java.io.IOException;

public class SpeedDatabase
    extends DefaultDatabase {
        MultiBlockStringDB dbfile;
	public SpeedDatabase(String dbFileName) throws IOException {
	    dbfile = new MultiBlockStringDB(dbFileName);
		this.setAccessor(dbfile.getAccessor());
	}
}
