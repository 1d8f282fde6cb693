/*
 * Holds one 3D geometry as flat node coordinates, element connectivity, per-element colors and
 * named value arrays, together with view and transform state. newInstance picks the concrete
 * subclass from the AGeneralGeo type and passes counts and arrays to its constructor. It then sets
 * the base color from the geometry's foreground, fills colors and namedData through setValues, and
 * for most types also sets normals and element centroids. setColors and toColor turn integer or
 * float color data into one Color per element.
 */
package std.awt3d;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMt2;
import com.lanlaren.pub.geom.ags.APol;
import com.lanlaren.pub.geom.ags.ASpt;
import com.lanlaren.pub.geom.ags.AValues;

import java.awt.Color;

import std.basic.AGSUtil;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.NamedValues;
import std.basic.Vector3;
import std.geo.Values;

public abstract class GeomData3D implements Cloneable {

	public String name;
	public int numNodes, numElems;
	public float[] nodes;
	public int[] elems;
	public Color baseColor = Color.white;
	public Color[] colors;

	/**
	 * Three floats (x, y, z) per element, filled by newInstance; particles leave it null.
	 */
	public float[] centroid;
	public int[] zsortIndex;
	public NamedValues namedData;

	public Object elemValue;

	public Minmax3D minmax;
	public boolean appearanceControl = true;
	public View3D viewAtLastZsort;
	public View3D translation = new View3D(new Vector3(), 0.0, 90.0);
	public Matrix44 matrix = new Matrix44();

	// Constructs GeomData3D.
	public GeomData3D(String name) {
		this.name = name;
	}

	// Constructs GeomData3D. Node only data may use this constructor.
	public GeomData3D(String name, int numNodes, float[] nodes, int numElems) {
		this.name = name;
		this.numNodes = numNodes;
		this.nodes = nodes;
		this.numElems = numElems;
	}

	// Constructs GeomData3D.
	public GeomData3D(String name, int numNodes, float[] nodes, int numElems, int[] elems) {
		this.name = name;
		this.numNodes = numNodes;
		this.nodes = nodes;
		this.numElems = numElems;
		this.elems = elems;
	}

	public GeomDimension getDimension() {
		return new GeomDimension(Vector3.fromFloatArray(nodes));
	}

	public void setValues(Values values) {
		if (values.col != null) {
			setColors(values.col);
		}
		namedData = values.getNamedValues();
	}

	/**
	 * Integer colors win over vcol when both exist; namedData is rebuilt as a fresh NamedValues
	 * holding every key of values in index order.
	 */
	public void setValues(AValues values) {
		if (values.col != null) {
			setColors(values.col);
		} else if (values.vcol != null) {
			setColors(values.vcol);
		}
		// now creates a new instance every time
		namedData = new NamedValues();
		for(int i = 0; i < values.size(); i++) {
			String key = (String) values.keyAt(i);
			Object data = values.getNamedData(key);
			namedData.put(key, data);
		}
	}

	/**
	 * Packed RGB ints, one per element, so col needs at least numElems entries; the colors array
	 * is kept when its length already equals numElems.
	 */
	public void setColors(int[] col) {
		if (colors == null || colors.length != numElems) {
			colors = new Color[numElems];
		}

		for (int i = 0; i < numElems; i++) {
			colors[i] = new Color(col[i]);
		}
	}

	/**
	 * col holds consecutive RGB triples, so element i reads col[3i], col[3i+1] and col[3i+2], and
	 * col needs at least 3*numElems entries.
	 */
	public void setColors(float[] col) {
		if (colors == null || colors.length != numElems) {
			colors = new Color[numElems];
		}

		colors = new Color[numElems];
		for (int i = 0; i < numElems; i++) {
			colors[i] = toColor(
				col[i * 3 + 0], col[i * 3 + 1], col[i * 3 + 2]);
		}
	}

	/**
	 * Clamps each component to 0..1 because the float Color constructor rejects out-of-range
	 * values; for example (1.2, -0.1, 0.5) becomes (1, 0, 0.5).
	 */
	protected static Color toColor(float R, float G, float B) {
		if (R < 0) R = 0; else if(R > 1) R = 1; 
		if (G < 0) G = 0; else if(G > 1) G = 1; 
		if (B < 0) B = 0; else if(B > 1) B = 1; 

		return new Color(R, G, B);
	}

	public String toString() {
		return
			numNodes + " nodes " + numElems + " elements";
	}

	/**
	* Returns new instace of GeomData3D` based on the <code>AGeo</code> type.
	* Throws a RuntimeException when the <code>AGeo</code> is not recognized.
	*/
	public static GeomData3D newInstance(AGeneralGeo g, String name) {
		if (g instanceof AMt2) {
			AMt2 mt = (AMt2)g;
			Triangles3D t3 =
				new Triangles3D(name, mt.nnd, mt.nd, mt.nelm, mt.elm);
			t3.baseColor = new Color(mt.foreground);
			t3.setValues(mt.ve);
			t3.normal = mt.ve.nrm;
			t3.centroid = new float[mt.nelm * 3];
			AGSUtil.computeElemCentroid(t3.centroid, mt);
			return t3;
		}
		if (g instanceof AMq2) {
			AMq2 mq = (AMq2)g;
			Quadrangles3D q3 =
				new Quadrangles3D(name, mq.nnd, mq.nd, mq.nelm, mq.elm);
			q3.baseColor = new Color(mq.foreground);
			q3.setValues(mq.ve);
			q3.normal = mq.ve.nrm;
			q3.centroid = new float[mq.nelm * 3];
			AGSUtil.computeElemCentroid(q3.centroid, mq);
			return q3;
		}
		if (g instanceof AEdg) {
			AEdg e = (AEdg)g;
			LineSegments3D l3 =
				new LineSegments3D(name, e.nnd, e.nd, e.nelm, e.elm);
			l3.baseColor = new Color(e.foreground);
			l3.setValues(e.ve);
			l3.centroid = new float[e.nelm * 3];
			AGSUtil.computeElemCentroid(l3.centroid, e);
			return l3;
		}
		if (g instanceof APol) {
			APol p = (APol)g;
			Polygons3D p3 =
				new Polygons3D(name, p.nnd, p.nd, p.nelm, p.elm);
			p3.baseColor = new Color(p.foreground);
			p3.setValues(p.ve);
			p3.normal = p.ve.nrm;
			p3.centroid = new float[p.nelm * 3];
			AGSUtil.computeElemCentroid(p3.centroid, p);
			return p3;
		}
		// Particles get no normals or centroids, and their named values come from the node values
		// vn, not the element values.
		if (g instanceof ASpt) {
			ASpt p = (ASpt)g;
			Particles3D p3 =
				new Particles3D(name, p.nnd, p.nd, p.nelm, p.elm, p.ve.idx, p.vn);
			p3.baseColor = new Color(p.foreground);
			p3.setValues(p.vn);
			return p3;
		}
		// Any other type, including a null g, ends here.
		throw new RuntimeException("Unimplemented geomeytry type :" + g);
	}
}
