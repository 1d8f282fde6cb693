/*
 * Supplies a temperature unit label, looked up once under the key "degree" and cached for all
 * instances.
 */
package com.lanlaren.dataview;

public class Temperature extends ValueUnit {
	public Temperature() {
	}

static String unitString;

    public String getUnitString() {
        if (unitString==null)
        {   unitString = i18n.s("degree");
        }

    	return unitString;
    }

}
