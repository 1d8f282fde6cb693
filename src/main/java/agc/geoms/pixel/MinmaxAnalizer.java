/*
 * Computes, in one raster scan, the bounding box of every segment label and the pixel at which
 * each extreme is first reached. Pixel values must lie in [0, numSegment).
 */
package agc.geoms.pixel;

/**
 * Finds the bounding box of each segment and the pixel where each extreme is reached.
 */
public class MinmaxAnalizer {
	public	int[] xminList;
	public	int[] xmaxList;
	public	int[] yminList;
	public	int[] ymaxList;
	public	int[] xminYList;
	public	int[] xmaxYList;
	public	int[] yminXList;
	public	int[] ymaxXList;


public MinmaxAnalizer (int[] pixel, int nx, int ny, int numSegment) {
	apply(pixel, nx, ny, numSegment);
}


public void apply (int[] pixel, int nx, int ny, int numSegment) {
	xminList = new int[numSegment];
	xmaxList = new int[numSegment];
	yminList = new int[numSegment];
	ymaxList = new int[numSegment];
	xminYList = new int[numSegment];
	xmaxYList = new int[numSegment];
	yminXList = new int[numSegment];
	ymaxXList = new int[numSegment];
	for (int s=0; s<numSegment; s++) {
		// A segment with no pixels keeps these sentinels.
		xminList[s] = Integer.MAX_VALUE;
		yminList[s] = Integer.MAX_VALUE;
		xmaxList[s] = -Integer.MAX_VALUE;
		ymaxList[s] = -Integer.MAX_VALUE;
	}
	for (int y=0; y<ny; y++) {
		for (int x=0; x<nx; x++) {
			int s = pixel[y*nx+x];
			// Strict comparisons keep the first pixel in scan order. So xminY is the topmost pixel
			// of the leftmost column, xmaxY the topmost of the rightmost, and yminX and ymaxX the
			// leftmost pixels of the top and bottom rows.
			if (x < xminList[s]) {
				xminList[s] = x;
				xminYList[s] = y;
			}
			if (x > xmaxList[s]) {
				xmaxList[s] = x;
				xmaxYList[s] = y;
			}
			if (y < yminList[s]) {
				yminList[s] = y;
				yminXList[s] = x;
			}
			if (y > ymaxList[s]) {
				ymaxList[s] = y;
				ymaxXList[s] = x;
			}
		}
	}
}


}
