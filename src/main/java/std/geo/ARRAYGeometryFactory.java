package std.geo;

import com.lanlaren.pub.geom.GeometryFactory;
import com.lanlaren.pub.geom.ModelObject;

/**
 * Wraps model objects as they are; no conversion is done.
 */
public class ARRAYGeometryFactory implements GeometryFactory {
    ModelObject[] data;

    // back convertion from external interface
    public ARRAYGeometryFactory(ModelObject[] data) {
        this.data = data;
    }

    // go ahead for external interface
    public Object getData() {
        return data;
    }
}
