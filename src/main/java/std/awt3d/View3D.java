/*
 * Keeps a camera for a Z-up model: a target point, a distance, a turn about Z and an elevation, on
 * top of the inherited center, zoom, angc and modeldim. applyViewing turns these values into one
 * Matrix44 chain. getViewPoint and getDirection invert its rotation and translation steps to get a
 * ray in model space, which both pick methods test model points against. The motion methods turn
 * mouse drags into changes of these values. The same state is copied to and from Viewing objects,
 * Properties and a nine-number text spec.
 */
package std.awt3d;

import com.lanlaren.pub.visualizer.Viewing;

import java.util.Properties;
import java.util.Vector;

import std.basic.GeomDimension;
import std.basic.GeomException;
import std.basic.Matrix44;
import std.basic.SmartProperties;
import std.basic.Str;
import std.basic.Vector3;
import std.math.geom3d.PointLine;

/**
 * This class defines 3D viewing conditions.
 * <p>
 * The view looks at $(xref center) from a distance $(xref viewdist),
 * rotated by $(xref angz) around the Z-axis and raised by $(xref angup).
 * The model coordinates system should have Z-axis upward
 * and a size of the model is specified by $(xref modeldim).
 * <p>
 * $(see applyViewing) builds a homogeneous matrix and Z-component of a
 * transformed point represents a depth in 3D space.
    @see Matrix44
 */

public class View3D extends View {
    /**
     * Distance from the target center along the view axis, in model units; applyViewing pushes the
     * scene back by it before scaling.
     */
    public float viewdist;
    /**
     * Turn about the model Z axis in degrees; applyViewing applies its negative.
     */
    public float angz;
    /**
     * Elevation in degrees; 90 leaves the X rotation in applyViewing at zero, and 0 turns it by
     * -90.
     */
    public float angup;
    /**
     * When false, applyViewing skips the projection and getViewPoint returns a far point instead
     * of an eye position.
     */
    public boolean perspective = true;
    /**
     * Tangent ratio shared by the projection, getCameraFovy, getDirection and both pick methods,
     * so changing it changes all of them together.
     */
    public static final float cameraTan = 0.26795283f;
    /**
     * Per-pixel drag steps: angles in degrees per pixel, distance and Z shift as fractions of
     * modeldim per pixel; a 10-pixel horizontal drag changes angz by -5.
     */
    public float deltaAngZ = -0.5f;
    public float deltaAngUp = 0.5f;
    public float deltaViewdist = 0.02f;
    public float deltaCenterZ = 0.005f;

    /**
     * Codes accepted by setView(int); any other value throws.
     */
    public static final int XYZ = 1;
    public static final int XY = 2;
    public static final int XZ = 3;
    public static final int YZ = 4;
    
    /**
     * Oblique XYZ view of a model of size 1, so viewdist starts at 2.
     */
    public View3D() {
        setView(1, 1.0f);
    }
    
    public View3D(int viewType, float dim) {
        setView(viewType, dim);
    }

    /**
     * setDimension(1) sets viewdist to 2; the angles are taken as given, not from a preset.
     */
    public View3D(Vector3 center, double angz, double angup) {
        setDimension(1.0f);
        this.center.set(center);
        this.angz = (float)angz;
        this.angup = (float)angup;
    }

    public View3D(double a, double b, double c,
        double angz, double angup, double viewdist, double dim) {
        // this() first sets zoom 1, angc 0 and the XYZ angles, which the following lines override;
        // modeldim is assigned directly, so viewdist keeps the passed value.
        this();
        center.x = (float)a;
        center.y = (float)b;
        center.z = (float)c;
        this.angz = (float)angz;
        this.angup = (float)angup;
        this.viewdist = (float)viewdist;
        this.modeldim = (float)dim;
    }
    
   /*
    * Parses nine space-separated values:
    * center x, y, z, angz, angup, viewdist, zoom, angc and modeldim.
    */
   public View3D(String params) {
       parse(params);    
   }

   public View3D(View3D view) {
        set(view);        
    }
      
   public View3D(Viewing viewing) {
        set(viewing);        
    }

    public Viewing toViewing() {
        // Copies every camera value into a new Viewing; set(Viewing) does the reverse.
        Viewing ret = new Viewing();
        ret.x = center.x;
        ret.y = center.y;
        ret.z = center.z;
        ret.viewdist = viewdist;
        ret.angz = angz;
        ret.angup = angup;
        ret.perspective = perspective;
            ret.zoom = zoom;
            ret.angc = angc;
            ret.modeldim = modeldim;
            // A zoom of 0 goes out as 1, so a receiver never gets a zero zoom, while the field
            // itself stays 0.
            if (ret.zoom == 0.0)
                ret.zoom = 1.0;
        return ret;
    }

    public void set(Viewing viewing) {
        // Values are narrowed to float; unlike toViewing, a zero zoom is copied as it is.
        center.x = (float)viewing.x;
        center.y = (float)viewing.y;
        center.z = (float)viewing.z;
        this.viewdist = (float)viewing.viewdist;
        this.angz = (float)viewing.angz;
        this.angup = (float)viewing.angup;
        this.perspective = viewing.perspective;
            this.zoom = (float)viewing.zoom;
            this.angc = (float)viewing.angc;
            this.modeldim = (float)viewing.modeldim;
    }                 

    public void set(View view) {
        // Camera fields are copied only from another View3D; from a plain View they keep their
        // values while super copies the shared ones.
        if (view instanceof View3D) {
            View3D v = (View3D)view;
            viewdist = v.viewdist;
            angz = v.angz;
            angup = v.angup;
            perspective = v.perspective;
        }
        super.set(view);
    }                 

    public void reset(Vector3 center, float dim) {
        // Only the center and size change; the angles stay, and viewdist becomes twice dim.
        this.center.set(center);
        setDimension(dim);
    }
                  
   /*
    * @see #modeldim
    */
    public void setDimension(GeomDimension dim) {
        // The largest extent becomes modeldim (and viewdist twice that), and the box center
        // becomes both the current and the default center.
        setDimension(dim.getMaxSize());
        center.set(dim.getCenter());
        defaultCenter.set(center);
        defaultModeldim = modeldim;
        initialized = true;
    }
                  
   /*
    * @see #modeldim
    */
    public void setDimension(float dim) {
        // Distance is derived as twice the size, e.g. dim 5 gives viewdist 10.
        this.modeldim= dim;
        viewdist = dim * 2;
        defaultModeldim = modeldim;
        initialized = true;
    }
                  
    public void setView(int viewType, float dim) {
        // Resets size, distance, zoom and roll before the angle preset; an unknown viewType throws
        // only after these fields have already changed.
        this.modeldim = dim;
        viewdist = dim * 2;
        zoom = 1.0f;
        angc = 0.0f;
        setView(viewType);
    }

    public void setView(int viewType) {
        switch(viewType) {
        case XYZ:
            angz = -30.0f;
            angup = 30.0f;
            break;
        case XY:
            angz = 0;
            angup = 90.0f;
            break;
        case XZ:
            angz = 0;
            angup = 0;
            break;
        case YZ:
            angz = 90.0f;
            angup = 0;
            break;
        default: throw new IllegalArgumentException(
                "" + viewType);
        }
    }
       
   /*
    * change ViewDist
    */
    public void scaling(float fact) {
        // A factor above 1 brings the eye closer: fact 2 turns a viewdist of 10 into 5.
        super.scaling(fact);
        viewdist /= fact;
    }

    public void interpolate(View3D view1, View3D view2, float t) {
        super.interpolate(view1, view2, t); 
        // Plain linear blend: t 0 gives view1, t 1 gives view2, and t 0.25 between distances 4 and
        // 8 gives 5. Angles are blended as numbers, so angz from -170 to 170 passes through 0, not
        // 180.
        this.viewdist = (1 - t) * view1.viewdist + t * view2.viewdist;
        this.angz = (1 - t) * view1.angz + t * view2.angz;
        this.angup = (1 - t) * view1.angup + t * view2.angup;
    }
                                         
    public void setupMatrix(Matrix44 dst) {
        // applyViewing multiplies onto whatever dst holds, so it is reset first.
        dst.identity();
        applyViewing(dst);                     
    }
                     
    public void applyViewing(Matrix44 dst) {
        // Order matters: the target moves to the origin, turns by -angz about Z, tilts by angup-90
        // about X, and is pushed to z = -viewdist.
        dst.move(-center.x, -center.y, -center.z);
        dst.rotateZ(-angz);
        dst.rotateX(angup - 90);
        dst.move(0, 0, -viewdist);
        // normalize the model size to the range -1..1
        float scale = 2 / modeldim;
        // modeldim must be nonzero; modeldim 4 gives scale 0.5, mapping a model 4 wide onto a span
        // of 2.
        dst.scale(scale, scale, scale);
        dst.move(0, 0, 3.732f);
        if (perspective)
            dst.perspective(-cameraTan);
        // Zoom scales only X and Y after the projection, leaving depth unchanged; a zoom of 0
        // skips the step rather than collapsing the image.
        if (zoom != 0)
            dst.scale(zoom, zoom, 1); 
        if (angc != 0)
            dst.rotateZ(angc);
    }

    public void setupDirMatrix(Matrix44 dst) {
        // Rotation only, with no translation, distance or scale, so it maps directions rather than
        // positions.
        dst.identity();
        dst.rotateZ(-angz);
        dst.rotateX(angup - 90);
    }

    public void setupObjectMatrix(Matrix44 dst) {
        // Same first three steps as applyViewing, without the distance, scale and projection.
        dst.identity();
        dst.move(-center.x, -center.y, -center.z);
        dst.rotateZ(-angz);
        dst.rotateX(angup - 90);
    }

    /**
     * Far point on the view axis, used by getViewPoint for a parallel view, which has no eye at a
     * finite distance.
     */
    private Vector3  zinf = new Vector3(0, 0, 1e30);
    /**
     * Builds the inverse of the first four applyViewing steps, in reverse order with negated
     * values, and maps the view-space origin through it to get the eye in model coordinates; a
     * parallel view rotates zinf back instead.
     */
    public Vector3 getViewPoint() {
        Matrix44 inverse = new Matrix44();
        Vector3 ret = new Vector3();
        if (perspective) {
            // from s-coordinates to m-coordinates
            inverse.move(0, 0, viewdist);
            inverse.rotateX(90 - angup);
            inverse.rotateZ(angz);
            inverse.move(center);

            // from u, v, w to m-coordinates
            inverse.translate(ret, Vector3.zero);
        } else {
            // from s-coordinates to m-coordinates
            inverse.rotateX(90 - angup);
            inverse.rotateZ(angz);
            inverse.roundBy(.0001);

            // from u, v, w to m-coordinates
            inverse.translate(ret, zinf); // force to see -z axis
        }
        return ret;
    }

    public float getCameraFovy() {
        // Any zoom below 0.00001, including 0 and negatives, returns the 30 degree default;
        // otherwise 2·atan(cameraTan/zoom) in degrees, so zoom 2 halves the tangent.
        if (zoom < 0.00001)
            return 30f; // default;
        else
            return (float)(2.0 * Math.atan( cameraTan / zoom )
                * 180 / Math.PI);
    }
           
    /**
    * @param screeny is pixel on a screen. This is a LEFT-hand coordinates
    *      system and the origin is at left-top (as AWT system).
	*/
    public Vector3 getDirection(
        int screenx, int screeny, int screenwidth, int  screenheight) {
        // Both offsets from the screen center are divided by half the height, which keeps the
        // aspect and makes the top edge 1; Y is negated because screen Y grows downward. On
        // 800x600, a click at (400, 0) gives (0, 1, -zoom/cameraTan) before rotation.
        int viewx = screenx - screenwidth / 2;
        int viewy = (int)(screeny - screenheight / 2.0);
        float d = screenheight / (float)2;
        Vector3 direction = new Vector3(viewx / d, - viewy / d, - zoom / cameraTan);
        // transfrom s-coordinates to m-coordinates
        Matrix44 m = new Matrix44();
        // Inverse rotations only, so the result is a model-space direction, not normalized.
        m.rotateX(90 - angup);
        m.rotateZ(angz);
        return m.translate(direction);
    }
       
   /*
    * Returns the index of the model point closest to the pick line,
    * or -1 if no element is picked.
    */
	public int pick(int screenx, int screeny, int xw, int yw, 
        Vector3[] model, int offset, boolean[] enable, int step) {
        // A zero-length direction makes normalize throw, which is reported as no pick.
        Vector3 viewpoint = getViewPoint();
        Vector3 direction = getDirection(screenx, screeny, xw, yw); 
        try {
			direction.normalize();
        } catch (GeomException ee) {
            return -1;
        }
	    // calculate allowance of the cilinder
        float ratio = pickAllowance * cameraTan * 2 / yw;
        ratio = (float)Math.sqrt(1 - ratio * ratio);
        return
            PointLine.closestNodeIndex(viewpoint, direction, ratio, model, offset, enable, step);             	         
    } 
                     
    public boolean isPickable(int screenx, int screeny, int xw, int yw, 
                     Vector3 point) {
        // One point, offset 1, no enable array; any index but -1 counts as a hit.
        int index = pick(screenx, screeny, xw, yw, 
            new Vector3[] {point}, 1, null, 1);
        return index != -1;
    }        

    /**
        basic picking method for localy zoomed-in screen
    */
    public boolean isPickable(int screenx, int screeny, int xw, int yw, 
        int tx, int ty,
        Vector3 point) {
        Vector3 models[] = new Vector3[] {point};
        int ret[] = pick(screenx, screeny, xw, yw,
            tx, ty,
            models, 1, null, 1);
        // The tiled pick returns null when nothing falls inside the window.
        return ret != null; 
    }
           
    /**
     * Tests each enabled point against an xw by yw window at (screenx, screeny) inside a tx by ty
     * tile, and returns the indices inside in ascending order, or null; integer divisions like tx
     * / 2 drop odd pixels.
     */
    public int[] pick(int screenx, int screeny, int xw, int yw,
    	int tx, int ty,
        Vector3[] model, int offset, boolean[] enable, int step) {
        // get modelviewvalues
        float wz = ty / 2f;
        // Window bounds as min x, min y, max x, max y, in units of half the tile height from the
        // tile center with Y flipped; tx 800, ty 600 and a 10x10 window at (395, 295) give x from
        // -0.0167 to 0.0167.
        float x1y1x2y2[] = {
            (screenx - tx / 2) / wz,  -(screeny + yw - ty / 2) / wz,
            (screenx - tx / 2) / wz + xw / wz,  -(screeny + yw - ty / 2) / wz + yw / wz};
               
        // top is the ray through the tile center; left and up are rays half a height to its right
        // and at its top edge.
        Vector3 top =
            getDirection(tx/2, ty/2, tx, ty);
        Vector3 left =
            getDirection(tx/2 + ty/2, ty/2, tx, ty);
        Vector3 up =
            getDirection(tx/2, 0, tx, ty);
        // Subtracting top leaves unit offsets along screen X and Y; this must come before top is
        // normalized, which would otherwise change both.
        left.subtract(top);
        up.subtract(top);
        try {
            top.normalize();
        } catch (GeomException ee) {
        }
        Vector3 viewpoint = getViewPoint();
        Vector3 map = null;
        float xy[] = new float[2];
        Vector pick = new Vector();
        // Image-plane depth, matching the Z component getDirection produces.
        float wratio = zoom / cameraTan;
        // offset is the number of points scanned; enable, when given, holds one flag per step
        // points, read at i / step.
        for (int i = 0; i < offset; i++)
            if (enable == null || enable[i / step]) {
                map = new Vector3(model[i]);
				map.subtract(viewpoint);
                // Scaling so the component along top equals wratio puts the point on the image
                // plane, where its dot products with left and up are window coordinates.
                map.scale(wratio / top.innerProduct(map));
				xy[0] = map.innerProduct(left);
    			xy[1] = map.innerProduct(up);
                if (xy[0] < x1y1x2y2[0] || xy[1] < x1y1x2y2[1] ||
                    xy[0] > x1y1x2y2[2] || xy[1] > x1y1x2y2[3])
                    continue;
                pick.addElement(new Integer(i));
        }
		int ret[] = new int[pick.size()];
		// No hits give null, not an empty array.
		if (ret.length == 0)
			return null;
		for (int i = 0; i < ret.length; i++)
			ret[i] = ((Integer)pick.elementAt(i)).intValue();
        return ret;
    }

    public void motion1(int dx, int dy) {
        // deltaAngZ is negative, so dragging right 10 pixels turns angz by -5 while dragging down
        // 10 raises angup by 5.
        angz += dx * deltaAngZ;
        angup += dy * deltaAngUp;
        doSlave();
    }

    public void motion2(int dx, int dy) {
        // The shift is proportional to modeldim and turned by the inverse view rotation, so the
        // center follows the screen axes at any orientation.
        Vector3 move = new Vector3(
            deltaCenterX * dx * modeldim,
            deltaCenterY * dy * modeldim,
            0);
        Matrix44 m = new Matrix44();
        m.rotateX(90 - angup);
        m.rotateZ(angz);
        center.add(m.translate(move));
        doSlave();
    }

    public void motion3(int dx, int dy) {
        angz += dx * deltaAngZ;
        switch (motionType) {
            case 0:
                // Dolly: with modeldim 10, a 5-pixel drag adds 5 × 0.02 × 10 = 1 to viewdist.
                viewdist += dy * deltaViewdist * modeldim;
                break;
            case 1:
                // Moves the center along the view axis; any other motionType changes only angz.
                Vector3 move = new Vector3(
                    0,
                    0,
                    deltaCenterZ * dy * modeldim);
                Matrix44 m = new Matrix44();
                m.rotateX(90  - angup);
                m.rotateZ(angz);
                center.add(m.translate(move));
                break;
        }
        doSlave();
    }

    //////////// properties /////////
    public Properties getProperties() {
        Properties ret = super.getProperties();
        ret.put("viewdist", String.valueOf(viewdist));
        ret.put("angz", String.valueOf(angz));
        ret.put("angup", String.valueOf(angup));
        ret.put("perspective", 
            perspective ? "1" : "0");
        return ret;
    }

    public void applyProperties(Properties prop) {
        // Missing keys keep current values; inherited keys are applied afterwards by super.
        viewdist = SmartProperties.getFloat(prop, "viewdist", viewdist);
        angz = SmartProperties.getFloat(prop, "angz", angz);
        angup = SmartProperties.getFloat(prop, "angup", angup);
        perspective = SmartProperties.getBoolean(prop, "perspective",
            perspective);
        super.applyProperties(prop);
    }

    //////////// serialize /////////
    public void parse(String params) {
        // Nine floats in the order getSpec writes; perspective is not in the string and keeps its
        // value.
        float d[] = Str.parseFloats(9, params);
        center.x = d[0]; center.y = d[1]; center.z = d[2];
        angz = d[3];
        angup = d[4];
        viewdist = d[5];
        zoom = d[6];
        angc = d[7];
        modeldim = d[8]; 
    }
    
    public String getSpec() {
        // Space-separated and readable by parse, but the perspective flag is not carried.
        String del = " ";
        return "" + center.x + del + center.y + del + center.z
            + del + angz + del + angup + del + viewdist + del + zoom + del + angc
            + del + modeldim;
    }
//--------------------------------------------------------------------
    public String toString() {
        return
            "Dist=" + viewdist + " " +
            "Angz,up=" + angz + " " + angup + " " +
            (perspective ? "(perspective)" : "(pararrell)") + " " +
            super.toString();
    }
}
