/*
 * Describes a search that is given a SearchCondition, then started, possibly aborted, polled for
 * state and results, and closed. It reports updates to an ActionListener.
 */
package com.lanlaren.dataview.dataset;

import java.awt.event.ActionListener;

public interface SearchSession {
	public SessionID getSessionID ();
	public void setSearchCondition (SearchCondition condition);

	public void startSearching ();
	public void abortSearching ();

	public SessionState getCurrentState ();
	public ResultSet getResultSet ();
	public void close ();

	public void setUpdateAction (ActionListener listener);
}
