/*
 * Records one pick candidate: its coordinate, target kind, element index and sub-index, -1 where
 * unused.
 */
package agc.prepost.kcad;

import std.basic.Vector3;

final class PickablePoint {
    Vector3 coord;
    int type;
    int index;
    int subIndex;

    PickablePoint(Vector3 p, int t, int i, int sub) {
        coord = new Vector3(p);
        type = t;
        index = i;
        subIndex = sub;
    }
}
