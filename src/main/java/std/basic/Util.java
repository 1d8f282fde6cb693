package std.basic;

import java.util.Vector;

public class Util {
    /** converts a Vector of Integer to int[] type array */
    public final static int[] toIntArray(Vector vint) {
        Integer[] iint = new Integer[vint.size()];
        // Every element must be an Integer or the copy fails, and a null element fails when it is
        // unboxed.
        vint.copyInto(iint);
        return toIntArray(iint);
    }

    /** converts from an array of Integer into an array of int */
    public final static int[] toIntArray(Integer[] iint) {
        int r[] = new int[iint.length];
        for(int i = 0; i < r.length; i++) {
            r[i] = iint[i].intValue();
        }
        return r;
    }

    /** returns int[] that contains the indexes i where bb[i] is true; tf is not used */
    public final static int[] toIntArray(boolean[] bb, boolean tf) {
        Vector v = new Vector();
        for(int i = 0; i < bb.length; i++) {
            // The indexes are collected in ascending order, and the result is empty if no entry is
            // true.
            if(bb[i]) v.addElement(new Integer(i));
        }
        return toIntArray(v);
    }
    
}
