/*
 * Placeholder class with only a no-argument constructor and no state.
 */
package com.lanlaren.pleasure.pldb;

public class GuiInfo {

	public GuiInfo() {
		super();
	}

}
