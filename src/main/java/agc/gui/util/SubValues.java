package agc.gui.util;

import std.geo.Ary;

/**
A named set of value arrays.
*/
class SubValues {
    /**
     * A name for the group of value arrays below.
     */
    public String name;
    public Ary[] vals;
}
