package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;

import java.io.IOException;

/**
 * GlobalDBItemList is a special list for global databases.
 * If you want to handle with global db, you shall use this class.
 */
public class GlobalDBItemList extends ItemList {
	static String getSaveFileName() {
		String userhome = System.getProperties().getProperty("user.dir");
		// D.bug only flags the missing property; execution goes on and the path then begins with
		// "null".
		if (userhome == null) D.bug();
		return userhome + '/' + "globaldb" + ".lst";
	}
	
	public GlobalDBItemList() {
		setEditable(true);
		try {
			set( new URLListFile(getSaveFileName()) );
		} catch (IOException e) {
			// make and save a new file...
			e.printStackTrace();
			// On a failed load the list is rebuilt from every available database and written back,
			// so the next start finds the file.
			try {Thread.sleep(10);} catch(InterruptedException e2) {}
			createNew();
			URLListFile uf = new URLListFile();
			uf.set(this);
			try {
				uf.save(getSaveFileName());
			} catch(IOException e2) {
				e2.printStackTrace();
			}
		}
	}
	/**
	 * Adds each database in the order DatabaseManager returns them; no duplicate check is made.
	 */
	void createNew() {
		Database[] db = DatabaseManager.getAvailableDatabases();
		for (int i=0; i<db.length; i++) {
			addItem(db[i]);
		}
	}
}
