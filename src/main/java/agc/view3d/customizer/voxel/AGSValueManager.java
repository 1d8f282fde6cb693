/*
 * Registers each non-null array of an AValues under a fixed name through addNamedData. The tpv
 * array is read as interleaved triples and split into three per-item arrays named Temperature,
 * Pressure and Velosity.
 */
package agc.view3d.customizer.voxel;

import com.lanlaren.pub.geom.ags.AValues;

/**
 * Creates the named value components for the predefined variable
 * names of the AGS file.
 */
public class AGSValueManager {


    public static void setupNamedValues(AValues values, int numItems) {
        if (values.col != null) {
            values.addNamedData("Color", values.col);
        }
        if (values.vcol != null) {
            values.addNamedData("Vcolor", values.vcol);
        }
        if (values.v != null) {
            values.addNamedData("Value", values.v);
        }
        if (values.seg != null) {
            values.addNamedData("Layer(seg)", values.seg);
        }
        if (values.idx != null) {
            values.addNamedData("Index(idx)", values.idx);
        }
        
        if (values.tpv != null) {
            float[] t = toItemArray(values.tpv, 0, numItems);
            float[] p = toItemArray(values.tpv, 1, numItems);
            float[] v = toItemArray(values.tpv, 2, numItems);
            values.addNamedData("Temperature", t);
            values.addNamedData("Pressure", p);
            values.addNamedData("Velosity", v);
        }
    }


    /**
     * Picks component base (0 to 2) from each triple: for numItems 2 and base 1 it returns fa[1]
     * and fa[4]. fa needs at least numItems*3 entries, or the indexing throws.
     */
    static float[] toItemArray(float[] fa, int base, int numItems) {
        float[] fa2 = new float[numItems];
        for (int i = 0; i < numItems;i++) {
            fa2[i] = fa[i * 3 + base];
        }
        return fa2;
    }

}
