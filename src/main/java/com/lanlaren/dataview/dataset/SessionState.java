/*
 * Search session state, exposed only through its text from toString.
 */
package com.lanlaren.dataview.dataset;

public interface SessionState {
	public String toString ();
}
