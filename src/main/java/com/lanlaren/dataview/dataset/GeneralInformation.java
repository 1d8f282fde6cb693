/*
 * Placeholder type whose only behavior is a fixed toString label.
 */
package com.lanlaren.dataview.dataset;

public class GeneralInformation {

	public GeneralInformation() {
		super();
	}
	public java.lang.String toString() {
		return "GeneralInformation";
	}
}
