/*
 * Callback that receives a string item, as IconCardList passes a clicked card's URL.
 */
package com.lanlaren.pleasure.gui;

public interface ItemOpenner
{
	public boolean open(String item);
}
