/*
 * Turns an RGB pixel array into colored polygons. It labels segments, finds each segment's
 * leftmost pixel and traces its outer boundary as pixel corners. The outline is then smoothed and
 * thinned. The pixel label array is shared state that isBound reads, so apply must fill it before
 * any tracing.
 */
package agc.geoms.pixel;

import std.basic.D;
import std.basic.FloatVector;

public class ImageVectorizer {
	int[] imagePixel;
	int baseColor;
	int[] pixel;
	int nx, ny;
	/**
	 * Distance limit passed to EdgeOptimizer.
	 */
	float smoothingPixels = 0.2f;

ImageVectorizer (int[] imagePixel, int nx, int ny, int baseColor00) {
	this.imagePixel = imagePixel;
	this.nx = nx;
	this.ny = ny;
	this.baseColor = baseColor00;
}

public void setSmoothingPixels (float smoothingPixels1) { smoothingPixels = smoothingPixels1; }


/**
 * Segments the image and returns one smoothed polygon per segment.
 */
public ColorPolygon[] apply () {
	pixel = new int[imagePixel.length];
	int[] segmentCol = ImageSegmentator.applySegmentation(pixel, imagePixel, nx, ny, baseColor);
	int numSegments = segmentCol.length;
	MinmaxAnalizer minmax = new MinmaxAnalizer(pixel, nx, ny, numSegments);
	EdgeOptimizer edgeOptimizer = new EdgeOptimizer(smoothingPixels);
	EdgeSmoother edgeSmoother = new EdgeSmoother();
	// Segment 0 is the background and gets no polygon, hence numSegments-1 slots.
	ColorPolygon[] polygons = new ColorPolygon[numSegments-1];
	for (int segmentNo=1; segmentNo<numSegments; segmentNo++) {
		FloatVector edges = new FloatVector();
		// The start is the topmost pixel in the segment's leftmost column, so its left side is
		// always a boundary, which matches direction 0.
		traceForSeg(edges, minmax.xminList[segmentNo], minmax.xminYList[segmentNo], segmentNo);
		D.b("For segment "+segmentNo+" verts="+edges.size()/2);
		edges = edgeSmoother.apply(edges);
		edges = edgeOptimizer.apply(edges);
		D.b("    Edge optimized: verts="+edges.size()/2);
		ColorPolygon polygon = new ColorPolygon(edges, segmentCol[segmentNo], minmax.xminList[segmentNo], minmax.yminList[segmentNo], minmax.xmaxList[segmentNo], minmax.ymaxList[segmentNo]);
		polygons[segmentNo-1] = polygon;
	}
	// Drops polygons with two or fewer vertices before sorting.
	polygons = PolygonSelector.apply(polygons);
	return PolygonSorter.apply(polygons);
}


public static void printEdge (FloatVector edges) {
	for (int i=0; i<edges.size(); i+=2) {
		float x = edges.elementAt(i  );
		float y = edges.elementAt(i+1);
		System.out.println(x+" "+y);
	}
}


/**
 * Walks around the outer boundary of a segment, starting at its leftmost
 * pixel, and appends the corner points to edges.
 */
public void traceForSeg (FloatVector edges, int xstart, int ystart, int segment) {
	// Directions index next_x/next_y: 0 left, 1 down, 2 right, 3 up, with y growing downward.
	int direction = 0;
	int directionSt = direction;
	int x = xstart;
	int y = ystart;
	addEdge (edges, x, y, direction);
	direction = (direction+1)%4;
	for (;;) {
		// If the side in the current direction is a boundary, records its corner and turns to the
		// next direction; otherwise steps to that neighbour and turns back one. Only the outer
		// boundary is followed, so holes are not traced.
		for (int r=0; ; r++) {
			if (isBound(x, y, direction, segment)) {
				addEdge(edges, x, y, direction);
				direction = (direction+1)%4;
				break;
			} else {
				x += next_x[direction];
				y += next_y[direction];
				direction = (direction+3)%4;
			}
			if (r > 4) throw new RuntimeException ("Bug!");
		}
		// Stops on returning to the start pixel facing direction 0, so the first corner is not
		// added twice. Example: a single pixel at (x,y) yields (x,y), (x,y+1), (x+1,y+1), (x+1,y).
		if (x == xstart && y == ystart && direction == directionSt) break;
	}
}


static final int[] next_x = { -1, 0, 1, 0};
static final int[] next_y = {  0, 1, 0,-1};


/**
 * A side counts as a boundary at the image edge or where the neighbour carries a different label.
 */
final boolean isBound (int x, int y, int direction, int segment) {
	switch (direction) {
		case 0:
			return x == 0 || pixel[y*nx+x-1] != segment;
		case 1:
			return y == ny-1 || pixel[y*nx+x+nx] != segment;
		case 2:
			return x == nx-1 || pixel[y*nx+x+ 1] != segment;
		case 3:
			return y == 0 || pixel[y*nx+x-nx] != segment;
		default: throw new RuntimeException("Bug!");
	}
}


/**
 * Maps a boundary side to a pixel corner: left to top-left, down to bottom-left, right to
 * bottom-right, up to top-right.
 */
final void addEdge (FloatVector edges, int x, int  y, int direction) {
	switch (direction) {
		case 0:
			edges.addElement(x);
			edges.addElement(y);
			return;
		case 1:
			edges.addElement(x);
			edges.addElement(y+1);
			return;
		case 2:
			edges.addElement(x+1);
			edges.addElement(y+1);
			return;
		case 3:
			edges.addElement(x+1);
			edges.addElement(y);
			return;
	}
}


public static void main (String[] args) {
	int nx = 9;
	int ny = 4;
	int[] image =
		{0 , 0 , 0 , 0 , 0 , 0 , 1 , 1 , 0 ,
		 0 , 1 , 0 , 1 , 0 , 0 , 2 , 2 , 0 ,
		 0 , 1 , 1 , 1 , 0 , 0 , 1 , 1 , 0 ,
		 0 , 0 , 0 , 0 , 0 , 0 , 2 , 2 , 0 ,
	};
	new ImageVectorizer(image, nx, ny, 0).apply();
}

}
