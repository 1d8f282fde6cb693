/*
 * Drives an interactive slice view of a solid. load reads a parameter file, loads the outline
 * edges it names, and builds a SolidSlicer from it. executeSlice cuts the solid with the given
 * plane and options, can turn the slice nodes into velocity arrows, and passes the result to an
 * AdvancedGeomFile that builds the "sliced-plane" object. createGeometry combines that object with
 * the outline in one reused Geometry3D. The last slice arguments and coloring are cached, so an
 * unchanged call skips slicing, and a coloring change or a new value source can replay the last
 * slice. load must run before any slice.
 */
package agc.view3d.customizer.loaders;

import agc.prepost.dsv.Params;
import agc.prepost.dsv.SolidSlicer;

import com.lanlaren.dataview.FloatValueSource;
import com.lanlaren.dataview.ValueSource;
import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.io.IOException;
import java.util.Hashtable;

import std.awt.ColorbarData;
import std.basic.D;
import std.basic.GeomDimension;
import std.basic.OrderedHashtable;
import std.geo.AGSXchg;
import std.geo.Ndelm;
import std.io.uds.AGSLoader;

public class CFDPostFile implements GeomFile {
	String name;
    SolidSlicer solidSlicer;
    Params slicerParams;

	boolean outlineMode = true;
    AEdg outline;
    ModelObject outlineModel;
    Minmax3D minmax;
    AdvancedGeomFile sceneGenerator;
	SliceControlPanel controlPanel;
	
	String valueName;
	com.lanlaren.pub.visualizer.ColorbarData colorbarData;
	GeomModelData target;

	OrderedHashtable valueList = new OrderedHashtable();
	/**
	 * Default colorbar ranges per value name, copied into valueList by the constructor; the
	 * "Velosity" spelling must match the checks in _executeSlice.
	 */
	Object[][] defaultMinmaxList = {
		{"Color", new ColorbarData(0, 0)},
		{"Vcolor", new ColorbarData(0, 0)},
		{"Value", new ColorbarData(10, 40)},
		{"Temperature", new ColorbarData(10, 40)},
		{"Pressure", new ColorbarData(10, 40)},
		{"Velosity", new ColorbarData(0.0, 0.5)},
	};

	public CFDPostFile() {
		sceneGenerator = new AdvancedGeomFile();
		sceneGenerator.setName("sliced-plane");
		sceneGenerator.setComputeNormals(false);

		controlPanel = new SliceControlPanel();
		controlPanel.setTarget(this);

		setValueList(defaultMinmaxList);
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Rows whose second element is null are skipped; a later row with the same name replaces the
	 * earlier entry.
	 */
	public void setValueList(Object[][] ls) {
		for (int i = 0; i < ls.length; i++) {
			if (ls[i][1] != null) {
				valueList.put(ls[i][0], ls[i][1]);
			}
		}
	}
	
	public void setTarget(GeomModelData target) {
		this.target = target;
	}
	public Object getControlPanel() {
		return controlPanel;
	}
	public Minmax3D getModelDimension() {
		return minmax;
	}
	
	public void load(String fname) throws IOException {
		name = fname;
		slicerParams = new Params(fname);
        outline = AGSLoader.loadEdg(slicerParams.outline_file);
		outline.foreground = 0x5588aa;
        outlineModel = new AGSModelObject(outline);
		minmax = new GeomDimension(outline.nd).getMinmax3D();
		solidSlicer = new SolidSlicer(slicerParams);
    }
	
	public Hashtable getValueList() {
		return valueList;
	}

	/**
	 * The colorbar is looked up in valueList, so a null name or an unknown name leaves
	 * colorbarData null.
	 */
	public void setValueName(String valueName) {
		this.valueName = valueName; // could be null
		Object cb = null;
		if (valueName != null) {
			cb = valueList.get(valueName);
		}
		colorbarData = (com.lanlaren.pub.visualizer.ColorbarData)cb;

		sceneGenerator.setColoring(valueName, colorbarData);
	}
	public void setColoring(String valueName, com.lanlaren.pub.visualizer.ColorbarData colorbarData) {
		sceneGenerator.setColoring(valueName, colorbarData);
		this.valueName = valueName; // could be null
		this.colorbarData = colorbarData;
	}

	/**
	 * Builds line segments from the slice: the first nnd nodes are copies of the slice points, and
	 * the next nnd are those points moved by velocity times vectorLength. Element j joins node j
	 * to node nnd+j. Example: nnd=3, point 1 at (1,0,0), velocity (0,2,0), length 0.5 gives node 4
	 * at (1,1,0) and element 1 = (1,4).
	 */
	AEdg toVector(AMus mus, float vectorLength) {
		AEdg avector = new AEdg();
		avector.nnd = mus.nnd*2;
		avector.nd = new float[mus.nnd*2*3];
		avector.nelm = mus.nnd;
		avector.elm = new int[mus.nnd*2];

		// The element value type is taken from the slice's node value type.
		avector.ve.tpv = mus.vn.tpv;

		// start points of the vectors
		System.arraycopy(mus.nd, 0, avector.nd, 0, mus.nnd*3);

		// sets end points and vector segments
		for (int j = 0; j < mus.nnd; j++) {
			float dx = mus.vn.velo[j*3+0]*vectorLength;
			float dy = mus.vn.velo[j*3+1]*vectorLength;
			float dz = mus.vn.velo[j*3+2]*vectorLength;
			avector.nd[(mus.nnd+j)*3+0] = avector.nd[j*3+0]+dx;
			avector.nd[(mus.nnd+j)*3+1] = avector.nd[j*3+1]+dy;
			avector.nd[(mus.nnd+j)*3+2] = avector.nd[j*3+2]+dz;
			avector.elm[j*2+0] = j;
			avector.elm[j*2+1] = mus.nnd+j;
		}
		return avector;
	}

	// preserves scene as possible
    Geometry3D geometry;

	public Geometry3D createGeometry() {
		// A coloring change since the last slice replays that slice before the scene is built.
		if (needReslice()) {
			doReslice(false);
		}

        if (geometry == null) {
        	geometry = new BaseGeometry3D();
        	geometry.setPrimaryDimension(minmax);
        }
		else {
			// Clearing first means the outline goes away when outlineMode is off, and an empty
			// slice leaves no old plane behind.
			geometry.removeAllModelObjects();
		}

		if (outlineMode) {
			geometry.setModelObject("outline", outlineModel);
		}

		ModelObject m3 = sceneGenerator.createGeometry().getModelObject("sliced-plane");

		if (m3 != null) {
			geometry.setModelObject("sliced-plane", m3);
		}

        return geometry;
    }

	private String lastPlane;
	private float lastAlpha;
	private boolean lastVectorMode;
	private float lastVectLen;
	private boolean lastOutlineMode;
	private String lastValueName;
	private com.lanlaren.pub.visualizer.ColorbarData lastColorbarData;

	/**
	 * Reslices when coloring goes from none to some. When the current coloring is null or switched
	 * on, any difference from the cached copy counts. When it is switched off, only a change from
	 * on to off counts, so range edits made while coloring is off are ignored.
	 */
	boolean needReslice() {
		if (lastColorbarData == null) {
			if (colorbarData == null) {
				return false;
			}
			else {
				return true;
			}
		}
		else {
			if (colorbarData == null || colorbarData.getOnColor()) {
				return !isEqual(colorbarData, lastColorbarData);
			}
			else {
				if (lastColorbarData.getOnColor()) {
					return true;
				}
				else {
					return false;
				}
			}
		}
	}

    void doReslice(boolean updateViewers) {
        // lastPlane stays null until a slice has run, so there is nothing to replay before then.
        if (lastPlane == null) {
			return;
        }
        _executeSlice(lastPlane, lastAlpha, lastVectorMode, lastVectLen, lastOutlineMode, updateViewers);
    }

	private boolean isEqual(Object ob1, Object ob2) {
		if (ob1 == null) {
			if (ob2 == null) {
				return true;
			}
			else {
				return false;
			}
		}
		else {
			if (ob2 == null) {
				return false;
			}
			else {
				return ob1.equals(ob2);
			}
		}
    }

    public void executeSlice(String plane, float alpha, boolean vectorMode, float vectLen, boolean outlineMode) {
		_executeSlice(plane, alpha, vectorMode, vectLen, outlineMode, true);
	}

	void _executeSlice(String plane, float alpha, boolean vectorMode, float vectLen, boolean outlineMode, boolean doUpdate) {
		this.outlineMode = outlineMode;

		// Only Temperature, Pressure and Velosity can be sliced; any other non-null name returns
		// before the cache is touched. A null name slices without scalar values.
		if (valueName != null) {
			if (valueName.equals("Temperature") || valueName.equals("Pressure") || valueName.equals("Velosity")) {
			}
			else {
				return;
			}
		}

        // When a value source is set, the cache check is skipped and every call reslices.
        if (valueSource == null) {
			if (isEqual(lastPlane, plane) && (lastAlpha == alpha) && (lastVectorMode == vectorMode) && (lastVectLen == vectLen) && isEqual(lastValueName, valueName) && isEqual(lastColorbarData, colorbarData)) {
				// Nothing to do but outline mode change at this moment
				if (lastOutlineMode != outlineMode) {
					if (target != null) {
						target.updateViewers(false);
					}
					lastOutlineMode = outlineMode;
					return;
				}
				else {
					return;
				}
			}
        }

		lastPlane = plane;
		lastAlpha = alpha;
		lastVectorMode = vectorMode;
		lastVectLen = vectLen;
		lastValueName = valueName;
		// A copy is cached, so later edits to the shared colorbar object show up as differences in
		// needReslice.
		if (colorbarData == null) {
			lastColorbarData = null;
		}
		else {
			lastColorbarData = new ColorbarData(colorbarData);
		}
		lastOutlineMode = outlineMode;

        try {
			String valueType = null;

			// valueType stays null in vector mode or without active coloring, so the slicer then
			// runs without a scalar value.
			if (!vectorMode && (colorbarData != null) && (valueName != null) && colorbarData.getOnColor()) {
				if (valueName.equals("Temperature")) {
					valueType = "T";
				}
				else if (valueName.equals("Pressure")) {
					valueType = "P";
				}
				else if (valueName.equals("Velosity")) {
					valueType = "V";
				}

				// set up contour
				slicerParams.setContMinmax(colorbarData.getMin(), colorbarData.getMax());
				int num = colorbarData.getNumColors();
				if (num < 2) {
					num = 2;
				}
				// Spreads the colors evenly over the range, for example min 10, max 40, 7 colors
				// gives a step of 5. num is raised to 2 so the divisor is never zero.
				slicerParams.setContDelta((colorbarData.getMax() - colorbarData.getMin())/(num-1));

				solidSlicer.setParams(slicerParams);
			}

			solidSlicer.setValueSource(valueSource);

            Ndelm result = solidSlicer.execute(valueType, plane, alpha);

			// Moves the scalar values into a named entry under valueName and clears the plain
			// slot.
			if ((valueType != null) && (result != null) && (result.ve.v != null)) {
				result.ve.addNamedData(valueName, result.ve.v);
				result.ve.v = null;
			}

            AMus r = null;
			// Reset on each slice; it holds the slice points only in vector mode.
			pointStore = null;
            if ((result != null) && (result.nelm != 0)) {
                r = (AMus)AGSXchg.toAGS(result);

				if (vectorMode) {
					pointStore = r.nd;
					r = edgStore = toVector(r, vectLen);
				}
            }
            // An empty result clears the generator's mesh so no old plane remains.
            if (r == null || r.nelm == 0) {
                sceneGenerator.setMus(null, false);
            }
            else {
				AdvancedAGSFile.setupNamedValues(r.vn, r.nnd);
				AdvancedAGSFile.setupNamedValues(r.ve, r.nelm);

                sceneGenerator.setMus(r, false);
            }

			if (doUpdate) {
				if (target != null) {
					target.updateViewers(false);
				}
			}
        }
        catch (IOException ex) {
            // The error is printed and swallowed; the cache already holds the new arguments, so an
            // identical retry without a value source returns early.
            ex.printStackTrace();
        }
    }

	float[] pointStore;
	AEdg edgStore;

	//---- val. source's
	
	FloatValueSource valueSource;

	public void setValueSource(ValueSource vs) {
		if (vs instanceof FloatValueSource) {
			D.b("CFDPostFile: setting "+vs+" as value source");
			setFloatValueSource((FloatValueSource)vs);
		}
		else {
			D.b("CFDPostFile: setting null as value source");
			setFloatValueSource(null);
		}
	}

	public void setFloatValueSource(FloatValueSource vs) {
		// Setting a source replays the last slice and refreshes the viewers.
		this.valueSource = vs;
		doReslice(true);
	}
}
