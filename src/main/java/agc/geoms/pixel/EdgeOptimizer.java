/*
 * Thins a closed outline held as interleaved x,y values by dropping each vertex that lies closer
 * than limitDist to the line from the last kept vertex to the next vertex. The int and float
 * versions run the same single pass, and both need at least two points.
 */
package agc.geoms.pixel;

import std.basic.FloatVector;
import std.basic.IntVector;

/**
 * Removes vertices whose distance from the line through their neighbours
 * is below a limit.
 */
public class EdgeOptimizer {

/**
 * Largest perpendicular distance, in pixel units, at which a vertex is still dropped.
 */
float limitDist = 0.1f;

public EdgeOptimizer (float ldist) {
	limitDist = ldist;
}


public IntVector apply (IntVector edges) {
	IntVector processed = new IntVector();
	// Seeds x0 and x1 with the last two points, so the outline wraps around and the first value
	// written out is the last input vertex.
	int x0 = edges.elementAt(edges.size()-4);
	int y0 = edges.elementAt(edges.size()-3);
	int x1 = edges.elementAt(edges.size()-2);
	int y1 = edges.elementAt(edges.size()-1);
	for (int i=0; i<edges.size(); i+=2) {
		int x2 = edges.elementAt(i  );
		int y2 = edges.elementAt(i+1);
		int vx2x1 = x2-x0;
		float vy2y1 = y2-y0;
		float vx1y1 = -vx2x1;
		float vxy1 = (float )Math.sqrt(vy2y1*vy2y1+vx1y1*vx1y1);
		float cosB = (x1-x0)*(vy2y1/vxy1)+(y1-y0)*(vx1y1/vxy1);
		if (cosB < 0f) cosB = -cosB;
		if (cosB < limitDist) {
			x1 = x2;
			y1 = y2;
		} else {
			processed.addElement(x1);
			processed.addElement(y1);
			x0 = x1;
			y0 = y1;
			x1 = x2;
			y1 = y2;
		}
	}
	return processed;
}


public FloatVector apply (FloatVector edges) {
	FloatVector processed = new FloatVector();
	float x0 = edges.elementAt(edges.size()-4);
	float y0 = edges.elementAt(edges.size()-3);
	float x1 = edges.elementAt(edges.size()-2);
	float y1 = edges.elementAt(edges.size()-1);
	for (int i=0; i<edges.size(); i+=2) {
		float x2 = edges.elementAt(i  );
		float y2 = edges.elementAt(i+1);
		float vx2x1 = x2-x0;
		float vy2y1 = y2-y0;
		float vx1y1 = -vx2x1;
		// The vector from x0 to x2, turned a quarter turn and divided by its length, is a unit
		// normal; its dot product with x1-x0 is the distance of x1 from the line. Example:
		// x0=(0,0), x1=(1,0.05), x2=(2,0) gives 0.05, so with a limit of 0.1 x1 is dropped. When
		// x2 equals x0 the result is NaN, the test fails and x1 is kept.
		float vxy1 = (float )Math.sqrt(vy2y1*vy2y1+vx1y1*vx1y1);
		float cosB = (x1-x0)*(vy2y1/vxy1)+(y1-y0)*(vx1y1/vxy1);
		if (cosB < 0f) cosB = -cosB;
		// On a drop x0 stays put, so the next vertex is measured against the same anchor.
		if (cosB < limitDist) {
			x1 = x2;
			y1 = y2;
		} else {
			processed.addElement(x1);
			processed.addElement(y1);
			x0 = x1;
			y0 = y1;
			x1 = x2;
			y1 = y2;
		}
	}
	return processed;
}

}
