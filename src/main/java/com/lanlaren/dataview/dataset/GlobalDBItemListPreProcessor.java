/*
 * Passes data flows through unchanged, except that a super message is replaced by a new flow
 * carrying a fresh GlobalDBItemList.
 */
package com.lanlaren.dataview.dataset;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.generic.DataFlow;

public class GlobalDBItemListPreProcessor extends NullItemListPreProcessor {
	/**
	 * Constructor
	 */
	public GlobalDBItemListPreProcessor() {
		setDescription("Converts null data to GlobalDBtemList");
	}
	public void setInputObject(DataFlow input) {
		D.b("GlobalDBItemListPreProcessor.setInputObject input="+input);
		if (input.isSuperMessage()) {
			D.b("GlobalDBItemListPreProcessor: CLEAR -> GlobalDBItemList");
			data = new DataFlow(this,new GlobalDBItemList());
		} else {
			data = input;
		}
		// Both branches reach this call, so the destination is notified on every input.
		activateDestination();
	}
}
