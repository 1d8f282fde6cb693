/*
 * Abstract unit whose subclasses return a unit string; holds a shared temperature instance and
 * i18n support.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.i18n.I18NSupport;

public abstract class ValueUnit{

	public abstract String getUnitString();

	public static ValueUnit TEMPERATURE = new Temperature();
	
	protected static I18NSupport i18n = I18NSupport.get(ValueUnit.class);
}
