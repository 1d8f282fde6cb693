/*
 * Wraps a set of geometry objects for the external interface. The set is built from own objects or
 * by joining the "GEO" data of several model objects into one flat array. getData converts the set
 * to external form on its first call and keeps the result.
 */
package std.geo;

import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.AGeneralGeo;

import java.util.Vector;

public class AGSGeometryFactory implements GeometryFactory {
    GeneralGeo[] data;
    AGeneralGeo[] adata;

    // go ahead from data of own system
    public AGSGeometryFactory(GeneralGeo[] data) {
        this.data = data;
    }

    // back convertion from external interface
    public AGSGeometryFactory(ModelObject[] data) {
        Vector v = new Vector();
        for (int i = 0; i < data.length; i++) {
            // Each model object must return a GeneralGeo[] for "GEO", or the cast fails. Parts of
            // 2 and 3 items give one array of 5, kept in order.
            GeneralGeo[] geom = (GeneralGeo[]) data[i]
                    .getGeometryFactory("GEO").getData();

            for (int j = 0; j < geom.length; j++) {
                v.addElement(geom[j]);
            }
        }

        this.data = new GeneralGeo[v.size()];
        v.copyInto(this.data);
    }

    // go ahead for external interface
    public Object getData() {
        // Only the first call converts, so changes to data made later are not seen by later calls.
        if (adata == null) {
            adata = new AGeneralGeo[data.length];
            for (int i = 0; i < data.length; i++) {
                adata[i] = AGSXchg.toAGS(data[i]);
            }
        }
        return adata;
    }
}
