/*
 * Builds a geometry group from a Geometry3D model by sorting its model objects into one ground, a
 * set of grounds, the visible solids and the shadowing objects, each turned into its GEO data
 * arrays. It then puts a large ground plane first in the group. The plane's height comes from the
 * lowest z of the model's secondary dimension, unless the static settings fix it.
 */
package agc.solar.viewer;

import agc.gui.g3d.GeometryGroup;
import agc.gui.g3d.GroundPlane3D;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;

import java.awt.Color;
import java.util.Vector;

import std.geo.DefaultModelObject;

/**
*	GeometryGroup for solar viewer
*/
public class ShadowedGeometryGroup extends GeometryGroup {
	static Color earthColor = Color.white;
	static boolean groundHeightAuto = true; 	// take the ground height from the model's lowest z
	static float groundHeight = 0;

	public ShadowedGeometryGroup(Geometry3D model) {
		this(fromModelObject("Ground0", model.getModelObject("Ground0")),
			 fromModelObjectArray("Grounds", model.getModelObject("Grounds")), 
			 fromGeometry(model), 
			 fromModelObject("ShadinwingObjects", model.getModelObject("ShadowingObjects")),
			 model.getSecondaryDimension()
		);
	}

	public ShadowedGeometryGroup(Object[] groundGEO,
								 Object[][] groundGEOS, 
								 Object[][] solidGEOS, 
								 Object[] shadowingGEO,
								 Minmax3D dim) {

		super(groundGEO, groundGEOS, solidGEOS);
		
		// The height is 0 when no dimension is given, and a fixed groundHeight overrides both
		// cases when auto mode is off.
		float yhigh = 0;
		if (dim != null)
			yhigh = (float)dim.zmin;
		if (!groundHeightAuto) yhigh = groundHeight;
		// The plane goes in at index 0, so the earth comes before the ground and solid entries.
		insertDataAt("earth", new GroundPlane3D(yhigh, earthColor, 10000), 0);
		if (shadowingGEO != null)
			setShadowingObjects(shadowingGEO);
	}

	static Object[] fromModelObject(String name, ModelObject mo) {
		if (mo == null)
			return null;
		return (Object[])mo.getGeometryFactory("GEO").getData();
	}


	/**
	*	Return GEO templetes.
	*	@param universe the Geometry3D
	*/
	static Object[][] fromGeometry(Geometry3D universe) {
		Vector anslist = new Vector();
		int sz = universe.size();
		for (int i = 0; i < sz; i++) {
			ModelObject obj = universe.getModelObjectAt(i);
			String oname = obj.getName();
			// Objects whose names start with Ground or ShadowingObjects are left to the other
			// converters, and hidden objects are skipped as well.
			if (!oname.startsWith("Ground") && 
				!oname.startsWith("ShadowingObjects")) {
				if (obj.getVisible())
					anslist.addElement(fromModelObject(oname, obj));
			}
		}
		Object[][] datas = new Object[anslist.size()][];
		anslist.copyInto(datas);
		return datas;
	}

	/**
	*	Return GEO templetes.
	*/
	static Object[][] fromModelObjectArray(String name, ModelObject mo) {
		if (mo == null)
			return null;
		// A plain DefaultModelObject gives a one-entry array; any other object gets its members
		// from the ARRAY factory, and each one is converted in order.
		if (mo instanceof DefaultModelObject)
			return new Object[][] { fromModelObject(name, mo) };

		ModelObject objs[] = (ModelObject[])mo.getGeometryFactory("ARRAY").getData();
		Object ans[][] = new Object[objs.length][];
		for (int i = 0; i < ans.length; i++)
			ans[i] = fromModelObject(name + ":" + i, objs[i]);
		return ans;
	}
}
