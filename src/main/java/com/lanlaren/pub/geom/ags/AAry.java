/*
 * Geometry data with a node count nnd and a per-node value set vn; nnd feeds AGSModelObject's
 * checksum.
 */
package com.lanlaren.pub.geom.ags;

public class AAry extends AGeneralGeo {
	public int nnd;
	public AValues vn = new AValues();

	public String toString() {
		String text = super.toString() + " ";
		text += "nnd=" + nnd + " ";
		text += "vn=" + vn;
		return text;
	}

}
