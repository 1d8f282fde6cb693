package com.lanlaren.pleasure.loaders;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.pleasure.pldb.PleasureDatabase;

import java.io.IOException;

public class DatabaseLoader {
	/**
	 * loads given path name and the type is judged by the suffix.
	 *
	 * @param path database file name
	 * @return Database database, could be instance of PleasureDatabase.
	 * @throws java.io.IOException thrown when error occurs.
	 */
	public static Database load(String path) throws IOException {
		// A path with no suffix is opened as a PleasureDatabase too; any suffix other than ".inf",
		// in any case, is rejected.
		String suffix=Filename.getSuffix(path);
		if(suffix!=null) {
			if(suffix.toLowerCase().equals(".inf")) {
				return new PleasureDatabase(path);
			}
			else {
				throw new IOException(
					path+":Unknown file type!");
			}
		}
		else {
			return new PleasureDatabase(path);
		}
	}
}
