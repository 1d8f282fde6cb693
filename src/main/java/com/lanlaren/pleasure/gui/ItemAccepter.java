/*
 * Callback that receives a string item, as IconCardList passes dropped text.
 */
package com.lanlaren.pleasure.gui;

public interface ItemAccepter
{
	public boolean accept(String item);
}
