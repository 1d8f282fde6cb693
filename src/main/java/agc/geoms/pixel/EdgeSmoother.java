/*
 * Smooths a closed outline of interleaved x,y values in one pass, moving each vertex halfway
 * toward the midpoint of its two neighbours.
 */
package agc.geoms.pixel;

import std.basic.FloatVector;

/**
 * Moves each vertex halfway towards the midpoint of its neighbours.
 */
public class EdgeSmoother {

public EdgeSmoother () {
}


public FloatVector apply (FloatVector edges) {
	FloatVector smoothed = new FloatVector();
	// Seeding with the last two points makes the outline wrap, and each pass writes out the
	// previous vertex, so the output is shifted by one. Example: x0=0, x1=2, x2=0 gives a new x of
	// 1.
	float x0 = edges.elementAt(edges.size()-4);
	float y0 = edges.elementAt(edges.size()-3);
	float x1 = edges.elementAt(edges.size()-2);
	float y1 = edges.elementAt(edges.size()-1);
	for (int i=0; i<edges.size(); i+=2) {
		float x2 = edges.elementAt(i  );
		float y2 = edges.elementAt(i+1);
		float x =   (x0 + x2)/2;
			x = (x+x1)/2;
		float y =   (y0 + y2)/2;
			y = (y+y1)/2;
		smoothed.addElement(x);
		smoothed.addElement(y);
		x0 = x1;
		y0 = y1;
		x1 = x2;
		y1 = y2;
	}
	return smoothed;
}

}
