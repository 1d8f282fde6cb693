package agc.gui.g3d;

import agc.anim.motion.Motion3D;

import java.util.Properties;

import std.awt3d.light.Lighting;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Str;

/**
 * An abstract parent class of generated 3D Objects,
 * which are to be displayed in the Geometry Panel.
 *
 * <p>Lighting/Shadowing/Motioning functions are implemented.
 *
 */
public abstract class Object3D extends Cast {
    // lighting of this geometry.
    protected transient Lighting lighting;

    // motion of this geometry.
    protected transient Motion3D motion;

    // shadow information of this geometry.
    protected ShadowGenerator shadow;

    /** enable shadow flag */
    public boolean shadowEnabled = true;

    // flag for shadow generation.
    public boolean shadowFlag = G3dParams.defaultShadowFlag;

    /** enable deep shadow flag */
    public boolean darkShadowFlag = G3dParams.defaultDarkShadowFlag;

    /** disable edges on the object */
    public boolean edgeDisabled = false;

    // coordinate is changed or not.
    transient boolean newCoord = true;

    /**
    * Draw 3D space object.
    *
    * @param gc Graphics context of drawing.
    * @param ctm Coordinate transformation matrix (CTM).
    */
    public abstract void draw(GraphicsContext gc, Matrix44 ctm);

    public String[] getClassNameList() {
        return Str.concatArray(super.getClassNameList(), "Object3D");
    }

    public abstract GeomDimension getDimension();

    /**
     * Returns 'coordinate is changed or not'.
     */
    public boolean isCoordChanged() {
        return newCoord;
    }

    /**
     * Not pickable unless a subclass overrides this.
     */
    public boolean pick(Picking pk) {
        return false;
    }

    /**
    * Set coordinate changed.
    * In motion mode, coordinate data of geometry is re-calculated.
    */
    public void setCoordChanged(boolean flag) {
        // Panel3D forces full recomputation (flag 0xffff) on draw while this is true.
        newCoord = flag;
    }

    /**
     * Set lighting of model.
     * Default is null; that means lighting is computed from view position.
     * If it is specified, use its lighing information for calcurating shading.
     * @param lt Lighting of the model
     */
    public void setLighting(Lighting lt) {
        lighting = lt;

        // Shadows get the new lighting only when active and not in alternate-color mode.
        if ((shadow != null) && shadowFlag && !altColorMode) {
            shadow.setLighting(lt);
        }
    }

    /**
     * Set motion 'Motion3D' of model.
     *
     * Default is null; that means no motion.
     * If it is specified, use its coordinate transformation.
     *
     * @param motion Motion3D.
     */
    public void setMotion(Motion3D motion) {
        this.motion = motion;
    }

    /**
     * Set properties.
     *
     */
    public void setProperties(Properties prop) {
        super.setProperties(prop);

        // get from properties, if defined.
        if (resource.isShadowFlagDefined()) {
            shadowFlag = resource.getShadowFlag();
        }

        if (resource.isDarkShadowFlagDefined()) {
            darkShadowFlag = resource.getDarkShadowFlag();
        }
    }

    /**
     * Install shadow.
     */
    public void setShadow(ShadowGenerator sg) {
        shadow = sg;
        // Requires a non-null generator; it is tied to this object and takes its foreground color.
        shadow.parent = this;
        shadow.setForeground(getForeground());
    }

    public void setShadowingObjects(Object[] shobj) {
    }
}
