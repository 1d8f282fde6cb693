/*
 * Adds an element count nelm and a per-element value set ve; nelm is the second term of
 * AGSModelObject's checksum.
 */
package com.lanlaren.pub.geom.ags;

public abstract class ANdelm extends APnd {
	public int nelm;
	public AValues ve = new AValues(); 

	public String toString() {
		String text = super.toString();					
		text += "nelm=" + nelm + " ";
		text += "ve=" + ve;
		return text;
	}
}
