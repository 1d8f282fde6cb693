/*
 * Labels 4-connected regions of matching masked color in one raster scan. Equal labels are merged
 * through a parent table, and the labels are then packed densely. Pixels of the base color always
 * get label 0.
 */
package agc.geoms.pixel;

import std.basic.IntVector;

public class ImageSegmentator {

/**
 * Keeps the high four bits of each RGB channel, so colors that differ only in their low bits are
 * treated as equal.
 */
static int colorMask = 0xF0F0F0;


/**
 * Labels connected regions of equal (masked) color into pixel and returns
 * the color of each segment; segment 0 is the base color.
 */
public static int[] applySegmentation (int pixel[], int[] imagePixel, int nx, int ny, int baseColor) {
	int c;
	int segment = 1;
	// Parent table for each provisional label; an entry that points to itself is a root.
	// segmentCol holds the first color seen for each label.
	IntVector realSegmentNo = new IntVector();
	IntVector segmentCol = new IntVector();
	realSegmentNo.addElement(0);
	segmentCol.addElement(baseColor);
	int up, left;
	for (int y=0; y<ny; y++) {
		for (int x=0; x<nx; x++) {
			int p = y*nx+x;
			c = imagePixel[p];
			// -1 stands in for a neighbour outside the image; the x!=0 and y!=0 tests below keep
			// it from ever matching.
			up = y==0 ? -1 : imagePixel[p-nx];
			left = x==0 ? -1 : imagePixel[p-1];
			int pc = y==0 ? -1 : pixel[p-nx];
			int pl = x==0 ? -1 : pixel[p-1];
			if ((c & colorMask) == (baseColor & colorMask))
				pixel[p] = 0;
			else if ((c&colorMask) == (left&colorMask) && x!=0) {
				pixel[p] = pl;
				// The pixel joins both its left and upper neighbours, so if they carry different
				// labels those labels are merged.
				if ((c&colorMask) == (up&colorMask) && y !=0 && pl != pc)
					linkSegments(pl, pc, realSegmentNo);
			} else if ((c&colorMask) == (up&colorMask) && y !=0) {
				pixel[p] = pc;
			} else {
				pixel[p] = segment;
				segmentCol.addElement(c);
				realSegmentNo.addElement(segment);
				segment++;
			}
		}
	}
	int[] realSegmentNoInt = new int[realSegmentNo.size()];
	realSegmentNo.copyInto(realSegmentNoInt);
	// Replaces each non-root entry by the entry of its parent.
	for (int s=0; s<realSegmentNoInt.length; s++) {
		if (realSegmentNoInt[s] != s) {
			realSegmentNoInt[s] = realSegmentNoInt[realSegmentNoInt[s]];
		}
	}
	int[] newSegmentNo = new int[realSegmentNoInt.length];
	for (int i=0; i<realSegmentNoInt.length; i++) newSegmentNo[i] = -1;
	int newSegmentNum = 0;
	IntVector newSegmentCol = new IntVector();
	// Numbers the groups in order of first appearance. Label 0 is handled first, so the base color
	// keeps number 0 and the first slot of the returned colors.
	for (int s=0; s<realSegmentNoInt.length; s++) {
		if (newSegmentNo[realSegmentNoInt[s]] == -1) {
			newSegmentNo[realSegmentNoInt[s]] = newSegmentNum;
			newSegmentCol.addElement(segmentCol.elementAt(s));
			realSegmentNoInt[s] = newSegmentNum;
			newSegmentNum++;
		} else {
			realSegmentNoInt[s] = newSegmentNo[realSegmentNoInt[s]];
		}
	}
	for (int i=0; i<pixel.length; i++) {
		pixel[i] = realSegmentNoInt[pixel[i]];
	}
	int[] newSegmentColInt = new int[newSegmentCol.size()];
	newSegmentCol.copyInto(newSegmentColInt);
	return newSegmentColInt;
}


/**
 * Merges two segments by pointing the smaller root at the larger one.
 */
static void linkSegments (int segA, int segB, IntVector realSegmentNo) {
	segA = realSegment(segA, realSegmentNo);
	segB = realSegment(segB, realSegmentNo);
	if (segA == segB) return;
	if (segA < segB) {
		realSegmentNo.setElementAt(segB, segA);
	} else {
		realSegmentNo.setElementAt(segA, segB);
	}
}


/**
 * Follows parent links until it reaches an entry that points to itself.
 */
static int realSegment (int segmentNo, IntVector realSegmentNo) {
	int re = realSegmentNo.elementAt(segmentNo);
	if (re == segmentNo) return segmentNo;
	else return realSegment(re, realSegmentNo);
}


public static void printImage (int[] pixel, int nx, int ny) {
	for (int y=0; y<ny; y++) {
		for (int x=0; x<nx; x++) {
			int p = y*nx+x;
			if (x != 0) System.out.print(" ");
			System.out.print(pixel[p]);
		}
		System.out.println();
	}
}


public static void main (String[] args) {
	int nx = 9;
	int ny = 6;
	// A small 9x6 test image with base color 0; it prints the final labels.
	int[] pixel =
		{0, 0, 0, 0, 0, 1, 1, 0, 0,
		 0, 0, 1, 0, 1, 1, 1, 0, 0,
		 0, 1, 1, 1, 1, 1, 1, 1, 0,
		 1, 1, 1, 1, 1, 1, 1, 1, 0,
		 0, 0, 0, 0, 0, 0, 1, 1, 0,
		 0, 0, 0, 0, 0, 0, 1, 1, 0,
		};
	int[] newPixel = new int[pixel.length];
	applySegmentation(newPixel, pixel, nx, ny, 0);
	printImage(newPixel, nx, ny);
}

}
