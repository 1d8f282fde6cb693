/*
 * Loads particle geometry through the base class and adds the named-value coloring scheme of the
 * AGS loader. load registers named values, moves the node and element sets into nval and eval, and
 * rebuilds valueList. It then restores the element index array on the new empty element set.
 * createGeometry writes colors for the chosen name and colorbar before the base class builds the
 * geometry. Here a plain value array is also offered as Temperature, and only int and float arrays
 * are accepted as values.
 */
package agc.view3d.customizer.loaders;

import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ags.AAry;
import com.lanlaren.pub.geom.ags.ANdelm;
import com.lanlaren.pub.geom.ags.AValues;

import java.io.IOException;
import java.util.Hashtable;

import std.awt.ColorbarData;
import std.basic.Minmax;
import std.basic.OrderedHashtable;
import std.basic.Vcolor;

public class AdvancedParticleGeomFile extends ParticleGeomFile {

	AValues eval, nval;

	String valueName;

	com.lanlaren.pub.visualizer.ColorbarData colorbarData;

	float[] vncolBuf, vecolBuf;

	/**
	 * Marker value for Gray; its colorbar comes from minmaxList.
	 */
	static final Object grayValue = new int[0];

	public AdvancedParticleGeomFile() {
		initDefaultValueList();
		setValueList(defaultMinmaxList);
	}

	AValues defaultValueList = new AValues();

	void initDefaultValueList() {
		this.defaultValueList.put("Gray", grayValue);
	}

	OrderedHashtable valueList = new OrderedHashtable();

	Hashtable minmaxList = new Hashtable();

	/**
	 * Only Gray, Color and Vcolor get fixed colorbars; the other names get ranges computed from
	 * their data.
	 */
	Object[][] defaultMinmaxList = {
			{ "Gray", new ColorbarData(0f, 0f) },
			{ "Color", new ColorbarData(0f, 0f) },
			{ "Vcolor", new ColorbarData(0f, 0f) },

			{ "Value", null }, { "Layer(seg)", null }, { "Index(idx)", null },

			{ "Temperature", null }, { "Pressure", null },
			{ "Velosity", null }, };

	public void setValueList(Object[][] a) {
		for (int i = 0; i < a.length; i++) {
			if (a[i][1] != null)
				minmaxList.put(a[i][0], a[i][1]);
		}
	}

	/**
	 * Holds the element index array across the swap of value sets in load.
	 */
	int[] indexBuf;

	public void load(String str) throws IOException {
		super.load(str);
		// The index array must be saved before data.ve is replaced by an empty set.
		this.indexBuf = this.data.ve.idx;
		this.setupNamedValues(data.vn, data.nnd);
		this.setupNamedValues(data.ve, data.nelm);
		nval = data.vn;
		eval = data.ve;
		data.vn = new AValues();
		data.ve = new AValues();
		// Order is Gray, then node names, then element names; a name already listed keeps its
		// first colorbar.
		this.valueList.clear();
		this.updateValueList(defaultValueList);
		this.updateValueList(nval);
		this.updateValueList(eval);
		// Keep the element indices on the fresh element values
		this.data.ve.idx = this.indexBuf;
	}

	
	public Geometry3D createGeometry() {
		if (data != null) {
			this.putColorValues(data, this.valueName, this.colorbarData);
		}
		return super.createGeometry();
	}

	public Hashtable getValueList() {
		return valueList;
	}

	public void setValueName(String str) {
		this.valueName = str;
		com.lanlaren.pub.visualizer.ColorbarData color = null;
		if (str != null)
			color = (com.lanlaren.pub.visualizer.ColorbarData) this.valueList.get(str);
		this.colorbarData = color;
	}

	public void setColoring(String valueName, com.lanlaren.pub.visualizer.ColorbarData colorbarData) {
		this.valueName = valueName;
		this.colorbarData = colorbarData;
	}

	/**
	 * Uses the fixed colorbar from minmaxList if present, else 0..100 for a null value, else the
	 * data range.
	 */
	void updateValueList(AValues values) {
		int size = values.size();
		for (int i = 0; i < size; i++) {
			String key = (String) values.keyAt(i);
			if (this.valueList.get(key) == null) {
				com.lanlaren.pub.visualizer.ColorbarData color = (com.lanlaren.pub.visualizer.ColorbarData) this.minmaxList.get(key);
				if (color == null) {
					Object obj = values.get(key);
					if (obj == null)
						color = new ColorbarData(0.0, 100.0f);
					else {
						color = computeColorbarData(key, obj);
					}
				}
				this.valueList.put(key, color);
			}
		}
	}

	/**
	 * Int and float arrays get a colorbar spanning their minimum and maximum; any other type
	 * throws IllegalArgumentException.
	 */
	com.lanlaren.pub.visualizer.ColorbarData computeColorbarData(String key, Object obj) {
		if (obj instanceof int[]) {
			Minmax m = new Minmax((int[]) obj);
			ColorbarData col = new ColorbarData(key, m);
			col.adjustMinmax();
			return col;
		} else if (obj instanceof float[]) {
			Minmax m = new Minmax((float[]) obj);
			ColorbarData col = new ColorbarData(key, m);
			col.adjustMinmax();
			return col;
		} else {
			throw new IllegalArgumentException("Bad named value type " + obj);
		}
	}

	static void setupNamedValues(AValues vs, int nelm) {
		if (vs.col != null)
			vs.addNamedData("Color", vs.col);
		if (vs.vcol != null)
			vs.addNamedData("Vcolor", vs.vcol);
		// A plain value array is listed both as Value and as Temperature; when tpv is present, its
		// own Temperature array is added after it.
		if (vs.v != null) {
			vs.addNamedData("Value", vs.v);
			vs.addNamedData("Temperature", vs.v);
		}
		if (vs.seg != null)
			vs.addNamedData("Layer(seg)", vs.seg);
		if (vs.idx != null)
			vs.addNamedData("Index(idx)", vs.idx);

		if (vs.tpv != null) {
			float[] temp = toItemArray(vs.tpv, 0, nelm);
			float[] pres = toItemArray(vs.tpv, 1, nelm);
			float[] velo = toItemArray(vs.tpv, 2, nelm);

			vs.addNamedData("Temperature", temp);
			vs.addNamedData("Pressure", pres);
			vs.addNamedData("Velosity", velo);
		}
	}

	/**
	 * Picks one component of interleaved triples, e.g. index 2 of {t0,p0,v0,t1,p1,v1} gives
	 * {v0,v1}.
	 */
	static float[] toItemArray(float[] tpv, int index, int nelm) {
		float[] a = new float[nelm];
		int i;
		for (i = 0; i < nelm; i++)
			a[i] = tpv[i * 3 + index];
		return a;
	}

	/**
	 * Node values take priority: a node match sets node colors and clears element colors.
	 * Otherwise Gray clears all colors, and an element match sets element colors and clears node
	 * colors.
	 */
	void putColorValues(AAry mus, String valueName, com.lanlaren.pub.visualizer.ColorbarData cbar) {
		if (valueName == null || cbar == null)
			return;

		// .vn
		Object obj = nval.getNamedData(valueName);
		if (obj != null) {
			AAry nd = mus;
			if (valueName.equals("Vcolor")) {
				nd.vn.vcol = (float[]) obj;
			} else {
				// RGB buffer reused across calls, reallocated only when the node count changes.
				if (this.vncolBuf == null
						|| this.vncolBuf.length != nd.nnd * 3)
					this.vncolBuf = new float[nd.nnd * 3];
				if (valueName.equals("Color")) {
					int[] src = (int[]) obj;
					int i;
					for (i = 0; i < nd.nnd; i++) {
						vncolBuf[i * 3 + 0] = Vcolor.getRed(src[i]);
						vncolBuf[i * 3 + 1] = Vcolor.getGreen(src[i]);
						vncolBuf[i * 3 + 2] = Vcolor.getBlue(src[i]);
					}
				} else {
					makeColor(this.vncolBuf, obj, cbar, nd.nnd);
				}
				nd.vn.vcol = this.vncolBuf;
			}

			if (mus instanceof ANdelm) {
				((ANdelm) mus).ve.vcol = null;
				((ANdelm) mus).ve.removeAllNamedData();
			}

			return;
		}

		if (!(mus instanceof ANdelm))
			return;

		// .ve
		ANdelm nd = (ANdelm) mus;
		if (valueName.equalsIgnoreCase("Gray")) {
			nd.ve.removeAllNamedData();
			nd.ve.vcol = null;
			nd.vn.vcol = null;
			return;
		}

		obj = eval.getNamedData(valueName);
		if (obj != null) {
			nd.ve.removeAllNamedData();
			if (valueName.equals("Vcolor")) {
				nd.ve.vcol = (float[]) obj;
				return;
			}

			// Element buffer reused the same way, sized by element count.
			if (this.vecolBuf == null || this.vecolBuf.length != nd.nelm * 3)
				this.vecolBuf = new float[nd.nelm * 3];
			if (valueName.equals("Color")) {
				int[] src = (int[]) (obj);
				int i;
				for (i = 0; i < nd.nelm; i++) {
					vecolBuf[i * 3 + 0] = Vcolor.getRed(src[i]);
					vecolBuf[i * 3 + 1] = Vcolor.getGreen(src[i]);
					vecolBuf[i * 3 + 2] = Vcolor.getBlue(src[i]);
				}
			} else {
				makeColor(this.vecolBuf, obj, cbar, nd.nelm);
				nd.ve.addNamedData("ValueToShow", obj);
			}

			nd.ve.vcol = this.vecolBuf;
			nd.vn.vcol = null;
			return;
		}

	}

	/**
	 * Only int and float arrays are mapped to colors; other types throw RuntimeException.
	 */
	static void makeColor(float[] dst, Object obj, com.lanlaren.pub.visualizer.ColorbarData cbar, int size) {
		if (obj instanceof int[])
			cbar.valueToRGB(dst, (int[]) obj, size);
		else if (obj instanceof float[])
			cbar.valueToRGB(dst, (float[]) obj, size);
		else
			throw new RuntimeException("Unsupported Data Type!");
	}

}
