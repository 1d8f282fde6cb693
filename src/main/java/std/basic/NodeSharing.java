/*
 * Describes one segment of a node array held by a SharedNodes object. The constructor passes the
 * segment table to the shared store, then records the segment's first node index and node count.
 * Those two values bound the loop that computes the segment's bounding box and mean center.
 */
package std.basic;

import java.io.Serializable;

/**
 * Sections of an array of nodes. Computes bounding
 * box and offset.
 */

public class NodeSharing implements Serializable {
    int offset;					// global segment offset
    int items;					// segment size
    SharedNodes sharedNd;
    int segmentNum;				// index

    public NodeSharing(SharedNodes sharedNd, int[][] segmentIndex, int segmentNum) {
        this.sharedNd = sharedNd;
        // setSegment runs before computeOffAndItems, so the min and max index queries follow the
        // hand-over of the segment table.
        sharedNd.setSegment(segmentIndex,segmentNum);
        computeOffAndItems(segmentNum);
        this.segmentNum = segmentNum;
    }

    void computeOffAndItems(int seg) {
        offset = this.sharedNd.getMinIndex(seg);
        // The index range is inclusive. For example, min 10 and max 14 give offset 10 and items 5.
        items = this.sharedNd.getMaxIndex(seg)+1 - offset;
    }

    public GeomDimension getGeomDimension() {
        int j;
	Vector3[] nd= sharedNd.getNd();
        // min starts at the largest float and max at its negative, so the first node visited
        // replaces both on every axis.
        Vector3 min = new Vector3(java.lang.Float.MAX_VALUE,
                java.lang.Float.MAX_VALUE, java.lang.Float.MAX_VALUE);
        Vector3 max = new Vector3(-java.lang.Float.MAX_VALUE,
                -java.lang.Float.MAX_VALUE, -java.lang.Float.MAX_VALUE);
	Vector3 center = new Vector3();

        for (j = offset; j< (offset + items);j++) {
	    Vector3 n = nd[j];
	    if (n.x < min.x) min.x = n.x;
	    if (n.y < min.y) min.y = n.y;
	    if (n.z < min.z) min.z = n.z;
	    if (n.x > max.x) max.x = n.x;
	    if (n.y > max.y) max.y = n.y;
            if (n.z > max.z) max.z = n.z;
	    // Node positions are summed here and divided by the node count after the loop, which gives
	    // their mean.
	    center.add(n);
        }

	// determines the segment center, used for center
	// approximation, not geometric meaningfull!
	center.scale(1.F/items);
	
        return new GeomDimension(min, max, center);
    }

    // default: just do nothing special here!
    public void optimizeNodeOrder() { }

    public final int getItems() { return items; }
    public final int getOffset() { return offset; }
    public final int getSegmentNumber() { return segmentNum; }
    public final SharedNodes getSharedNodes() { return sharedNd; }
}
