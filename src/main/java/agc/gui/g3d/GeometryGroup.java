/*
 * Builds a tree of drawable 3D objects from mixed geometry input. Array items may be ready
 * Object3D objects, nested arrays, Solids or Surfs, and each becomes either a leaf primitive or a
 * child GeometryGroup. Several constructors sort their inputs into named subgroups such as ground
 * and construction layers. IDs come from static state shared by every instance: a running group
 * counter and a list of every primitive ID added so far, which nextPrimitiveID checks so that
 * names stay unique. That state lasts across trees until resetIdCount is called, and a static
 * prefix list decides which surfaces have shadows turned off.
 */
package agc.gui.g3d;

import java.awt.Color;
import java.util.Vector;

import std.basic.D;
import std.geo.Mus;
import std.geo.Solid;
import std.geo.Surf;
import std.geo.Xchg;

public class GeometryGroup extends SortGroup {
	public static boolean debug = false;
	/**
	 * When set, Surf inputs become MusObject3D primitives instead of MultiPolygon3D ones.
	 */
	public static boolean activeDebug = false;
	/**
	 * Fallback colour for surfaces that have neither a per-element colour nor a foreground colour
	 * of their own.
	 */
	public static Color defaultSurfColor = Color.white;
	static int primitiveIDCount = 0;
	static int groupIDCount = 0;
	/**
	 * Holds every ID passed to addPrimitive, across all groups, until resetIdCount clears it.
	 */
	static Vector totalIdList = new Vector();
	/**
	 * Null means every surface keeps its shadow; entries are matched against lowercased names.
	 */
	static String[] noShadowPrefix = null;

	public GeometryGroup(Solid solid) {
		this(solid, 1);
	}
	/**
	 * Each element of the solid becomes its own primitive inside this group.
	 */
	public GeometryGroup(Solid solid, int type) {
		super(type);
		setData(solid);
	}
	public GeometryGroup(Object[] geometryList) {
		this(geometryList, 1);
	}
	public GeometryGroup(Object[] geometryList, int type) {
		super(type);
		if (debug) D.b(new StringBuffer("GeometryGroup(").append("geometryList=").append(geometryList.length).append(" ").
									append("type=").append(type).toString());
		setData(geometryList);
	}
	/**
	 * Either array may be null, which leaves its subgroup out, so the result has zero, one or two
	 * children.
	 */
	public GeometryGroup(Object[] groundPlanes,  Object[] constractionSolids) {
		super(0);
		if (debug) D.b(new StringBuffer("GeometryGroup(").append("groundPlanes=").append(groundPlanes == null ? 0 : groundPlanes.length).append(" ").
								append("constractionSolids=").append(constractionSolids == null ? 0 : constractionSolids.length).toString());
		//geometry consists of at most two groups which are "ground" and "const".
		if (groundPlanes != null) {
			addGroup("ground", new GeometryGroup(groundPlanes, 1));
		}
		if (constractionSolids != null) {
			addGroup("const", new GeometryGroup(constractionSolids, 1));
		}
	}
	public GeometryGroup(Object[] ground0Planes,  Object[] groundSolids, Object[] constractionSolids) {
		super(0);
		if (debug) D.b(new StringBuffer("GeometryGroup(").append("ground0Planes=").append(ground0Planes == null ? 0 : ground0Planes.length).append(" ").
								append("groundSolids=").append(groundSolids == null ? 0 : groundSolids.length).append(" ").
								append("constractionSolids=").append(constractionSolids == null ? 0 : constractionSolids.length).toString());
		if (ground0Planes != null) {
			// The ground0 layer uses type 0, and edges are turned off on each of its direct
			// children after they are built.
			SortGroup ground = new GeometryGroup(ground0Planes, 0);
			addGroup("ground0", ground);
			for (int i = 0; i < ground.getDataCount(); i++) {
				ground.getDataAt(i).edgeDisabled = true;
			}
		}
		if (groundSolids != null) {
			addGroup("grounds", new GeometryGroup(groundSolids, 1));
		}
		if (constractionSolids != null) {
			addGroup("consts", new GeometryGroup(constractionSolids, 1));
		}
	}
	public GeometryGroup(Object[][] geometryArray, int type, String primitiveID) {
		super(type);
		for (int i = 0; i < geometryArray.length; i++) {
			String id = new StringBuffer().append(primitiveID).append(i).toString();
			if (debug) D.b(new StringBuffer("generating ").append(id).toString());
			// Rows are added through addData directly, so IDs such as "ground0" and "ground1" are
			// never recorded in totalIdList.
			addData(id, new GeometryGroup(geometryArray[i], 1));
		}
	}
	public GeometryGroup(Object[][] groundDataArray,  Object[][] constDataArray) {
		super(0);
		//geometry consists of at most two groups which are "ground" and "const".
		if (groundDataArray != null) {
			addGroup("ground", new GeometryGroup(groundDataArray, 0, "ground"));
		}
		if (constDataArray != null) {
			addGroup("const", new GeometryGroup(constDataArray, 0, "const"));
		}
	}
	public void addGroup(String groupID, Object3D group) {
		addData(groupID, group);
		if (debug) D.b(new StringBuffer("Adding group ").append(groupID).toString());
	}
	public void addPrimitive(String primitiveID, Object3D primitive) {
		addData(primitiveID, primitive);
		if (debug) D.b(new StringBuffer("Adding primitive ").append(primitiveID).toString());
		// Only primitive IDs are recorded here; group IDs never enter the list, so they don't
		// count when nextPrimitiveID checks for clashes.
		totalIdList.addElement(primitiveID);
	}
	public static String[] getTotalIdList() {
		String[] fileNames = new String[totalIdList.size()];
		totalIdList.copyInto(fileNames);
		return fileNames;
	}
	static boolean isShadowEnabling(String name) {
		if (noShadowPrefix == null) return true;
		// The name is lowercased before matching, so a prefix only matches if it is lowercase too:
		// with the prefix "noshadow", the name "NoShadow_roof" returns false.
		name = name.toLowerCase();
		for (int i = 0; i < noShadowPrefix.length; i++) {
			if (name.startsWith(noShadowPrefix[i])) return false;
		}
		return true;
	}
	public static String nextGroupID() {
		return nextGroupID("Group");
	}
	public static String nextGroupID(String s) {
		// The counter is incremented after it is read, so successive calls give "Group_0",
		// "Group_1", and so on; a null s gives "null_0".
		return new StringBuffer(String.valueOf(s)).append("_").append(Integer.toString(groupIDCount++)).toString();
	}
	public static String nextPrimitiveID() {
		return nextPrimitiveID("Geom");
	}
	public static String nextPrimitiveID(String primID) {
		String retStr = primID;
		int count = 1;
		// Suffixes start at 2: if "Geom" is taken the result is "Geom(2)", and then "Geom(3)".
		// Only IDs already added count, so two calls made before anything is added return the same
		// name.
		while (totalIdList.indexOf(retStr) != -1) {
			count++;
			retStr = new StringBuffer(String.valueOf(primID)).append("(").append(count).append(")").toString();
		}
		return retStr;
	}
	public static void resetIdCount() {
		primitiveIDCount = 0;
		groupIDCount = 0;
		totalIdList.removeAllElements();
	}
	void setData(Solid solid) {
		if (debug) D.b("setData:(1)");
		// The per-element loop below reads cnct, so connectivity has to be valid first.
		if (!solid.isCnctValid()) solid.setCnct();

		// one primitive per element
		for (int i = 0; i < solid.nelm; i++) {
			Mus mus = solid.subset(new int[] { i });
	
			// The subset's connectivity is replaced with element i's row alone, so the converted
			// surface covers only that element.
			mus.cnct = new int[][] { solid.cnct[i] };
			Surf surf = Xchg.solidToOptimizedSurf((Solid)mus);
			surf.deleteUnlinkedNodes();
			MultiPolygon3D polyg = new MultiPolygon3D(surf);
			// Colour order: the per-element packed RGB value in ve.col, then the solid's
			// foreground, then defaultSurfColor.
			if (solid.ve.col != null) polyg.setForeground(new Color(solid.ve.col[i]));
			else if (solid.foreground != null) polyg.setForeground(solid.foreground);
			else polyg.setForeground(defaultSurfColor);
			// Elements share the solid's pathname, so for a pathname "wall" with three elements
			// the IDs are "wall", "wall(2)" and "wall(3)".
			addPrimitive(nextPrimitiveID(solid.pathname), polyg);
		}
	}
	void setData(Object[] geometryArray) {
		if (debug) D.b("setData:(0)");
		for (int i = 0; i < geometryArray.length; i++) {
			Object g = geometryArray[i];
			// Types are tried in this order; any other item, including one that matches none of
			// them, reaches the IllegalArgumentException branch.
			if (g instanceof Object3D) {
				addPrimitive(nextPrimitiveID(), (Object3D)g);
			} else if (g instanceof Object[]) {
				GeometryGroup group = new GeometryGroup((Object[])g);
				addGroup(nextGroupID(), group);
			} else if (g instanceof Solid) {
				GeometryGroup geometry = new GeometryGroup((Solid)g);
				// The solid's own element IDs are recorded first, while the child is built; the
				// child is then added as a primitive under pathname plus "-Group".
				addPrimitive(nextPrimitiveID(new StringBuffer(String.valueOf(((Solid)g).pathname)).append("-Group").toString()), geometry);
			} else if (g instanceof Surf) {
				Surf surf = (Surf)g;
				if (activeDebug) {
					MusObject3D s = new MusObject3D(surf);
					if (surf.foreground != null) s.setForeground(surf.foreground);
					else s.setForeground(defaultSurfColor);
					if (!isShadowEnabling(surf.pathname)) s.shadowEnabled = false;
					addPrimitive(nextPrimitiveID(surf.pathname), s);
				} else {
					MultiPolygon3D polyg = new MultiPolygon3D(surf);
					if (surf.foreground != null) polyg.setForeground(surf.foreground);
					else polyg.setForeground(defaultSurfColor);
					if (!isShadowEnabling(surf.pathname)) polyg.shadowEnabled = false;
					addPrimitive(nextPrimitiveID(surf.pathname), polyg);
				}
			} else throw new IllegalArgumentException(new StringBuffer(String.valueOf(g)).append(": ").
																					append("class=").append(g.getClass()).toString());
		}
	}
	public static void setNoShadowPrefix(String[] prefix) {
		// Only surfaces added after this call are affected; existing primitives keep their shadow
		// setting.
		noShadowPrefix = prefix;
	}
 }
