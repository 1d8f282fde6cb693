/*
 * Holds an array of GeneralGeo and returns it from getData. The ModelObject constructor takes each
 * object's "GEO" factory and concatenates their arrays in input order; a factory whose data is not
 * a GeneralGeo[] causes a ClassCastException. The no-argument constructor leaves data null.
 */
package std.geo;

import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;

import java.util.Vector;

public class GEOGeometryFactory implements GeometryFactory {
    GeneralGeo[] data;
    public GEOGeometryFactory() {
    }
    public GEOGeometryFactory(GeneralGeo[] data) {
        this.data=data;
    }
    public GEOGeometryFactory(ModelObject[] p) {
        Vector vec=new Vector();
        for (int i=0; i<p.length;i++) {
            GeneralGeo[] dd=(GeneralGeo[])p[i].getGeometryFactory("GEO").getData();
            for (int j=0;j<dd.length;j++) {
                vec.addElement(dd[j]);
            }
        }
        GeneralGeo[] dt=new GeneralGeo[vec.size()];
        vec.copyInto(dt);
        data=dt;
    }
    public Object getData() {
        return data;
    }
}
