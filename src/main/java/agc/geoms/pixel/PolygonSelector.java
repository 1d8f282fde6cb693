/*
 * Filters out polygons that cannot enclose any area.
 */
package agc.geoms.pixel;

import java.util.Vector;

public class PolygonSelector {

/**
 * Keeps only polygons with more than two vertices.
 */
public final static ColorPolygon[] apply (ColorPolygon[] polygons) {
	Vector selected = new Vector();
	for (int i=0; i<polygons.length; i++) {
		// Two or fewer vertices cannot enclose an area; the order of the kept polygons is
		// preserved.
		if (polygons[i].npoints > 2) selected.addElement(polygons[i]);
	}
	ColorPolygon[] sel = new ColorPolygon[selected.size()];
	selected.copyInto(sel);
	return sel;
}

}
