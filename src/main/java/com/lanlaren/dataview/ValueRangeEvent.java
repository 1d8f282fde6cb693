/*
 * Action event with id 0 whose source is the changed ValueRange, returned typed by getValueRange.
 */
package com.lanlaren.dataview;

import java.awt.event.ActionEvent;

public class ValueRangeEvent
extends ActionEvent
{

	/**
	 * @param source ValueRange
	 * @param command String
	 */
	public ValueRangeEvent(ValueRange source, String command) {
		super(source, 0, command);
	}

	public ValueRange getValueRange(){
		return (ValueRange)getSource();
	}
}
