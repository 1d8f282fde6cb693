/*
 * A construction unit named "S2U" with a pale yellow fill, a half-unit base offset, a lowered
 * first floor and thin walls.
 */
package agc.star.unit;

import java.awt.Color;

public class S2UUnit extends ConstructionUnit {
	static final long serialVersionUID=	7208113739020375870l;
	public static final Color s2uColor= new Color(220, 220, 140);
	public S2UUnit() {
		fillColor= s2uColor;
	    baseOffset= 0.5f;
		floor1ZDown= 0.1f;
		wallFatSize= 0.125f;
	}
	public String getComponentName() {
		return "S2U";
	}
}
