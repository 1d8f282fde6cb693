/*
 * Wraps any object as a session identifier; equality is by object identity.
 */
package com.lanlaren.dataview.dataset;

public class SessionID {

	Object data;

	public SessionID (Object data) {
		this.data = data;
	}

	public Object getData () {
		return data;
	}

}
