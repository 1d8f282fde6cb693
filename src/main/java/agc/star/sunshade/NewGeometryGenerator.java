/*
 * Sorts a model's drawable components into house units, other constructions, field objects and
 * ground objects by the prefix of their geometry names. Each group is then turned into surfaces
 * that are rotated about Z by the angle of the first direction indicator, and a bounding dimension
 * is kept for each group. Callers pass settings first, then call setComponents, which fills the
 * four lists and the angle. The four get...Units/Objects methods each read one list and store that
 * group's bound, and only after them do getHouseDimension and getAllDimension see current bounds.
 */
package agc.star.sunshade;

import agc.star.unit.DirectionIndicator;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.modeling.DrawObject3D;

import java.awt.Component;
import java.util.Properties;
import java.util.Vector;

import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Vector3;
import std.geo.GeneralGeo;
import std.geo.Mus;
import std.geo.Pnd;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

public class NewGeometryGenerator {

	static final boolean debug = false;
    /**
     * Bounds for each group. Each stays null until its getter has run, and also when that group
     * yields no surface.
     */
    GeomDimension houseDim=null, extraDim=null, fieldDim=null, groundDim=null;

	/**
	 * Returns the first non-null bound in the order house, other constructions, field, ground, so
	 * a scene without house units still gets a main dimension. It never returns null.
	 */
	public GeomDimension getHouseDimension() {
		if (houseDim != null) {
			return houseDim;
		}
		if (extraDim != null) {
			return extraDim;
		}
		if (fieldDim != null) {
			return fieldDim;
		}
		if (groundDim != null) {
			return groundDim;
		}
		return new GeomDimension(); // Empty dimension when no object exists.
	}

	Component[] components;
	float direction;
	Properties settings;

    public void loadSettingsFrom(Properties settings) {
		this.settings = settings;
    }

	/**
	 * Gives a coarse signature of the group sizes: house units and other constructions count once
	 * per full ten, while fields and grounds count one each. For 25 house units, 3 constructions,
	 * 2 fields and 1 ground it gives 1 + 2 + 0 + 2 + 1 = 6, and a fourth construction leaves it at
	 * 6.
	 */
	public int calculateModelCode() {
		int modelCode = 1;
		modelCode += (houseUnitList.size()) / 10;
		modelCode += (otherConstList.size()) / 10;
		modelCode += (fieldList.size());
		modelCode += (groundList.size());
		return modelCode;
	}

	
	/**
	 * The start value is a copy of the first non-null bound, taken in the order ground, field,
	 * other constructions, house. Copying keeps the stored fields unchanged by the unions that
	 * follow.
	 */
	public GeomDimension getAllDimension() {
		GeomDimension dim;
        if (groundDim != null) {
			dim = new GeomDimension(groundDim);
        } else
			if (fieldDim != null) {
				dim = new GeomDimension(fieldDim);
			} else
				if (extraDim != null) {
					dim = new GeomDimension(extraDim);
				} else
					if (houseDim != null) {
						dim = new GeomDimension(houseDim);
					} else {
						dim = new GeomDimension();
					}
        if (fieldDim != null) {
            dim.union(fieldDim);
        }
        if (extraDim != null) {
            dim.union(extraDim);
        }
        if (houseDim != null) {
            dim.union(houseDim);
        }
		return dim;
	}

	/**
	 * Clears all four lists before refilling them, so repeated calls don't accumulate. Null
	 * entries and components other than DrawObject3D are skipped.
	 */
	public void setComponents(Component[] components) {
		this.components = components;
		direction = getDirection();
		houseUnitList.removeAllElements();
		otherConstList.removeAllElements();
		fieldList.removeAllElements();
		groundList.removeAllElements();
		for (int i = 0; i < this.components.length; i++) {
			if (!(this.components[i] instanceof DrawObject3D)) {
				continue;
			}
			DrawObject3D d = (DrawObject3D) this.components[i];
			d.loadSettingsFrom(settings);
			Geometry3D geom = d.getGeometry();
			String name = geom.getName();
			// Unnamed geometries, and names without a known prefix, count as house units. Prefixes
			// are matched case-sensitively in the order const, field, grd.
			if (name == null) {
				houseUnitList.addElement(geom);
			} else {
				if (name.startsWith("const")) {
					otherConstList.addElement(geom);
				} else if (name.startsWith("field")) {
					fieldList.addElement(geom);
				} else if (name.startsWith("grd")) {
					groundList.addElement(geom);
				} else {
					houseUnitList.addElement(geom);
				}
			}
		}
	}

	/**
	 * Returns 0 when no DirectionIndicator is present, which makes every rotate call return early.
	 * It reads the stored array, so setComponents must have set it.
	 */
	public float getDirection() {
		Component[] cs = this.components;
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof DirectionIndicator) {
				DirectionIndicator ind = (DirectionIndicator) cs[i];
				return ind.getDirection();
			}
		}
		return 0;
	}

    Vector houseUnitList = new Vector();
    Vector otherConstList = new Vector();
    Vector fieldList = new Vector();
    Vector groundList = new Vector();

    /**
     * Walks every model object of every house geometry and takes its GEO data as Mus elements.
     * Each element is made a surface, rotated by the stored angle and merged into the running
     * bound, and that bound becomes houseDim. An element that is neither Solid nor Surf makes
     * makeSurf throw.
     */
    public Mus[] getHouseUnits() {
		int size = houseUnitList.size();
        Vector v = new Vector();
        GeomDimension dim = null;
        for (int i = 0; i < size; i++) {
            Geometry3D geom = (Geometry3D) houseUnitList.elementAt(i);
			geom.size();
            int count = geom.size();
            for (int j = 0; j < count; j++) {
                ModelObject mo = geom.getModelObjectAt(j);
				mo.getName();
                GeneralGeo[] geo = (GeneralGeo[]) mo.getGeometryFactory("GEO").getData();
                for (int k = 0; k < geo.length; k++) {
                    Mus mus = makeSurf((Mus) geo[k]);
                    rotate(mus, direction);
                    v.addElement(mus);
                    GeomDimension dim2 = mus.getDimension();
                    dim2.union(dim);
                    dim = dim2;
                }
            }
        }
        this.houseDim = dim;
        Mus[] mus = new Mus[v.size()];
        v.copyInto(mus);
        return mus;
    }

    /**
     * Same walk over the other-construction list; its bound goes to extraDim.
     */
    public Mus[] getOtherConsts() {
		int size = otherConstList.size();
        Vector v = new Vector();
        GeomDimension dim = null;
        for (int i = 0; i < size; i++) {
            Geometry3D geom = (Geometry3D) otherConstList.elementAt(i);
			geom.size();
            int count = geom.size();
            for (int j = 0; j < count; j++) {
                ModelObject mo = geom.getModelObjectAt(j);
				mo.getName();
                GeneralGeo[] geo = (GeneralGeo[]) mo.getGeometryFactory("GEO").getData();
                for (int k = 0; k < geo.length; k++) {
                    Mus mus = makeSurf((Mus) geo[k]);
                    rotate(mus, direction);
                    v.addElement(mus);
                    GeomDimension dim2 = mus.getDimension();
                    dim2.union(dim);
                    dim = dim2;
                }
            }
        }
        this.extraDim = dim;
        Mus[] mus = new Mus[v.size()];
        v.copyInto(mus);
        return mus;
    }

    /**
     * Same walk over the field list; its bound goes to fieldDim.
     */
    public Mus[] getFieldObjects() {
		int size = fieldList.size();
        Vector v = new Vector();
        GeomDimension dim = null;
        for (int i = 0; i < size; i++) {
            Geometry3D geom = (Geometry3D) fieldList.elementAt(i);
			geom.size();
            int count = geom.size();
            for (int j = 0; j < count; j++) {
                ModelObject mo = geom.getModelObjectAt(j);
				mo.getName();
                GeneralGeo[] geo = (GeneralGeo[]) mo.getGeometryFactory("GEO").getData();
                for (int k = 0; k < geo.length; k++) {
                    Mus mus = makeSurf((Mus) geo[k]);
                    rotate(mus, direction);
                    v.addElement(mus);
                    GeomDimension dim2 = mus.getDimension();
                    dim2.union(dim);
                    dim = dim2;
                }
            }
        }
        this.fieldDim = dim;
        Mus[] mus = new Mus[v.size()];
        v.copyInto(mus);
        return mus;
    }

    /**
     * Same walk over the ground list; its bound goes to groundDim.
     */
    public Mus[] getGroundObjects() {
		int size = groundList.size();
		Vector v = new Vector();
        GeomDimension dim = null;
        for (int i = 0; i < size; i++) {
            Geometry3D geom = (Geometry3D) groundList.elementAt(i);
			geom.size();
            int count = geom.size();
            for (int j = 0; j < count; j++) {
                ModelObject mo = geom.getModelObjectAt(j);
				mo.getName();
                GeneralGeo[] geo = (GeneralGeo[]) mo.getGeometryFactory("GEO").getData();
                for (int k = 0; k < geo.length; k++) {
					Mus mus = makeSurf((Mus) geo[k]);
                    rotate(mus, direction);
                    v.addElement(mus);
                    GeomDimension dim2 = mus.getDimension();
                    dim2.union(dim);
                    dim = dim2;
                }
            }
        }
        this.groundDim = dim;
        Mus[] mus = new Mus[v.size()];
        v.copyInto(mus);
        return mus;
    }

    

    /**
     * Solids are converted through Xchg, with their foreground copied across. A Surf is returned
     * as the same object, and any other Mus type throws.
     */
    static Surf makeSurf(Mus mus) {
        if (mus instanceof Solid) {
            Solid solid = (Solid) mus;
            Surf surf = Xchg.solidToSurf(solid);
			surf.foreground=mus.foreground;
            return surf;
        }
        if (mus instanceof Surf) {
            return (Surf) mus;
        }
        throw new RuntimeException("Bug!");
    }

    /**
     * Moves the centroid by the Z rotation, then replaces the X and Y ranges with a square centred
     * on it whose half-side is half the larger extent; Z is untouched. For x 0..4 and y 0..2 the
     * half-side is 2, so both ranges become centroid ±2.
     */
    public static void rotate(GeomDimension dim, float angle) {
        if (angle == 0) {
            return;
        }
        Matrix44 matrix = new Matrix44();
        matrix.rotateZ(angle);
        matrix.translate(dim.centroid, dim.centroid);
        float realsize = Math.max(dim.max.x - dim.min.x, dim.max.y - dim.min.y) / 2;
        dim.min.x = dim.centroid.x - realsize;
        dim.max.x = dim.centroid.x + realsize;
        dim.min.y = dim.centroid.y - realsize;
        dim.max.y = dim.centroid.y + realsize;
    }

    public static void rotate(Pnd[] nds, float angle) {
        for (int i = 0; i < nds.length; i++) {
            rotate(nds[i], angle);
        }
    }

    /**
     * Writes the rotated points into a fresh array of nnd vectors and sets it as nd.nd, leaving
     * the old array unchanged. A zero angle returns before anything is allocated.
     */
    public static void rotate(Pnd nd, float angle) {
        if (angle == 0) {
            return;
        }
        Matrix44 matrix = new Matrix44();
        matrix.rotateZ(angle);
        Vector3[] src = Vector3.newArray(nd.nnd);
        matrix.translate(src, nd.nd, nd.nnd);
        nd.nd = src;
    }
}
