/*
 * A construction unit named "Heim" with a fixed yellowish fill and its own base offset and wall
 * thickness.
 */
package agc.star.unit;

import java.awt.Color;

public class HeimUnit extends ConstructionUnit {
	static final long serialVersionUID=	7208113739020375870l;
	public final static Color heimColor= new Color(230, 230, 100);	
	public HeimUnit() {
		fillColor= heimColor;
	    baseOffset= 0.4f;
		wallFatSize= 0.25f;
	}
	public String getComponentName() {
		return "Heim";
	}
}
