/*
 * Gives indexed access to values as plain objects.
 */
package com.lanlaren.dataview;

public interface ValueAccessing {
	public Object getValueAt(int idx);


}
