/*
 * Placeholder class with only a no-argument constructor and no state.
 */
package com.lanlaren.pleasure.pldb;

public class EventInfo {

	public EventInfo() {
		super();
	}

}
