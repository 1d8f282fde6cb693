/*
 * accept reports whether getSearchSession can serve the given database.
 */
package com.lanlaren.dataview.dataset;

public interface SearchSessionFactory {
	public boolean accept (Database database);

	public SearchSession getSearchSession (Database database);
}
