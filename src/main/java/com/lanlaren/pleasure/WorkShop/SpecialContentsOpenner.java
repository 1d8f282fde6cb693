/*
 * Post-load hook for the workshop; it never reports special contents and opens nothing.
 */
package com.lanlaren.pleasure.WorkShop;

public class SpecialContentsOpenner {
	public SpecialContentsOpenner(PleasureWorkShop p) {
		workShop = p;
	};

	PleasureWorkShop workShop;

	public boolean isSpecialContents() {
		return false;
	}
	
	public void openSpecialContents() {
	}
}
