package std.geo.util;

import std.basic.Vector3;

/**
 * This class collects some utility functions to manipulate point sets
 * and index conversion tables
 */
public class UtilPoints {
    /** convert an element array with cut-off nodes to a continuous one,
     * convert off-nodes to node-index starting from 0 */
    public static final int[] getElemConvTable(
        int nnd,
        int nelmOff,
        int[] kn1Elem) {
        // The extra slot at index nnd holds the number of compacted nodes.
        int[] conv = new int[nnd + 1];
        for (int i = 0; i < kn1Elem.length; ++i) {
            if (kn1Elem[i] != -1) {
                // kn1Elem[i] refers to the node i+nelmOff, which is merged into kn1Elem[i]. A -1
                // entry means the node is kept.
                conv[i + nelmOff] = -1; // mark non-zero
            }
        }
        int order = 0;
        for (int i = 0; i < nnd; ++i) {
            if (conv[i] == 0)
                conv[i] = order++;
        }
        for (int i = 0; i < kn1Elem.length; ++i) {
            if (kn1Elem[i] != -1) {
                // A merged node takes its target's new number. This assumes the target is itself a
                // kept node.
                conv[i + nelmOff] = conv[kn1Elem[i]];
            }
        }
        conv[nnd] = order;
        return conv;
    }

    /** the same as the above one, but use node data */
    public static final int[] getNodeConvTable(
        int nnd,
        int nelmOff,
        int[] kn1Elem) {
        int[] conv = new int[nnd + 1];
        for (int i = 0; i < kn1Elem.length; ++i) {
            if (kn1Elem[i] != -1) {
                conv[i + nelmOff] = -1; // mark non-zero
            }
        }
        int order = 0;
        for (int i = 0; i < nnd; ++i) {
            if (conv[i] == 0)
                conv[i] = order++;
        }
        conv[nnd] = order;
        return conv;
    }

    /** merge two point sets
     * @return  the destination index of the merged node set*/
    public static final int[] mergeClosePoints(
        int soff,
        int nsource,
        Vector3[] nd1,
        int noff,
        int mtot,
        Vector3[] nd,
        float dtolerance) {
        // Returns the index of the first node in nd[noff..noff+mtot) inside the axis-aligned box
        // of half-width dtolerance, or -1 if there is none.
        int[] dest = new int[nsource];
        for (int i = 0; i < nsource; ++i) {
            Vector3 coord1 = nd1[soff + i];
            float minX = coord1.x - dtolerance;
            float minY = coord1.y - dtolerance;
            float minZ = coord1.z - dtolerance;
            float maxX = coord1.x + dtolerance;
            float maxY = coord1.y + dtolerance;
            float maxZ = coord1.z + dtolerance;
            // search for the close node to be merged
            int j = 0;
            for (j = 0; j < mtot; ++j) {
                Vector3 coord = nd[j + noff];
                if (coord.x < minX
                    || coord.x > maxX
                    || coord.y < minY
                    || coord.y > maxY
                    || coord.z < minZ
                    || coord.z > maxZ) {
                } else { // found right place to merge node with nd index=j+noff
                    dest[i] = j + noff;
                    break;
                }
            }
            if (j >= mtot) {
                dest[i] = -1;
            }
        }
        return dest;
    }

    /** self merge of a point set,
     * last argument is skipping navigation, improving performance
     * @return destination index of the merged node set*/
    public static final int[] selfmergeClosePoints(
        float dtolerance,
        int nTotNodes,
        Vector3[] nd,
        int fromId,
        int endId,
        int skip) {
        int[] dest = new int[nTotNodes];
        // before merge all nodes are distinct
        for (int i = 0; i < nTotNodes; ++i)
            dest[i] = -1; // no merge at all
        // A later node is pointed at the earliest i whose box holds it. Nodes that are already
        // merged are never reassigned, but node i itself may be a merged node and still become a
        // target.
        for (int i = fromId; i < endId - 1; ++i) {
            Vector3 coord1 = nd[i];
            float minX = coord1.x - dtolerance;
            float minY = coord1.y - dtolerance;
            float minZ = coord1.z - dtolerance;
            float maxX = coord1.x + dtolerance;
            float maxY = coord1.y + dtolerance;
            float maxZ = coord1.z + dtolerance;
            // search for the close node to be merged
            if (skip == 0) {
                for (int j = i + 1; j < endId; ++j) {
                    if (dest[j] != -1)
                        continue;
                    Vector3 coord = nd[j];
                    if (coord.x < minX
                        || coord.x > maxX
                        || coord.y < minY
                        || coord.y > maxY
                        || coord.z < minZ
                        || coord.z > maxZ) {
                    } else { // found right place to merge node with nd index=j
                        dest[j] = i;
                    }
                }
            } else { // seach using skip algorithm, since syntactical close nodes are
                // most probable geometrical close to each other
                int maxj = i + skip;
                if (maxj > endId)
                    maxj = endId;
                for (int j = i + 1; j < maxj; ++j) {
                    if (dest[j] != -1)
                        continue;
                    Vector3 coord = nd[j];
                    if (coord.x < minX
                        || coord.x > maxX
                        || coord.y < minY
                        || coord.y > maxY
                        || coord.z < minZ
                        || coord.z > maxZ) {
                    } else { // found right place to merge node with nd index=j
                        dest[j] = i;
                        break;
                    }
                }
            }
        }
        return dest;
    }
}
