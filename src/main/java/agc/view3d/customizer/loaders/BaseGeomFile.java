/*
 * Loads a node set through AGSLoader, records its bounding box, and can shrink the coordinates by
 * 1000 when the static flag is set and the largest extent is over 100. createGeometry then wraps
 * the loaded data in one model object keyed by the file name. load must run before createGeometry,
 * or both the dimension and the data are still null. The coloring, value-list and control-panel
 * methods do nothing or return null.
 */
package agc.view3d.customizer.loaders;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ags.APnd;
import com.lanlaren.pub.visualizer.ColorbarData;
import com.lanlaren.pub.visualizer.GeomFile;
import com.lanlaren.pub.visualizer.GeomModelData;

import java.io.IOException;
import java.util.Hashtable;

import std.basic.GeomDimension;
import std.io.uds.AGSLoader;

/**
 * AGC file template
 */
public class BaseGeomFile implements GeomFile {
	/**
	 * Shared by every instance and read only inside load, so changing it affects later loads only.
	 */
	public static boolean auto1000ResizeMode = false;

	String name;
	APnd data;
	Minmax3D minmax;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void load(String fname) throws IOException {
		data = AGSLoader.loadPnd(fname);

		if (data instanceof APnd) {
			APnd pnd = (APnd)data;
			GeomDimension dim = new GeomDimension(pnd.nd);
			minmax = dim.getMinmax3D();

			if (auto1000ResizeMode) {
				// Example: a largest extent of 2500 becomes 2.5. minmax was computed before
				// scaling, so it is scaled by the same factor below to keep matching the nodes.
				if (dim.getMaxSize() > 100) {
					// nd holds x, y, z interleaved, three floats per node, so node i starts at
					// index i*3.
					for (int i = 0; i < pnd.nnd; i++) {
						pnd.nd[i*3+0] *= .001f;
						pnd.nd[i*3+1] *= .001f;
						pnd.nd[i*3+2] *= .001f;
					}

					float scale = .001f;
					minmax.xmin *= scale;
					minmax.ymin *= scale;
					minmax.zmin *= scale;
					minmax.xmax *= scale;
					minmax.ymax *= scale;
					minmax.zmax *= scale;
				}
			}
		}

		// Set only after loadPnd returns; if it throws, the previous name is kept.
		name = fname;
	}

    public Geometry3D createGeometry() {
        Geometry3D geometry = new BaseGeometry3D();
        geometry.setPrimaryDimension(minmax);

		if (data != null) {
	        geometry.setModelObject(name, new AGSModelObject(data));
		}

        return geometry;
    }

	public Hashtable getValueList() {
		return null;
	}
	public void setValueName(String valueName) {
	}
	public void setColoring(String valueName, ColorbarData colorbarData) {
	}
	public Object getControlPanel() {
		return null;
	}
	public Minmax3D getModelDimension() {
		return minmax;
	}
	public void setTarget(GeomModelData target) {
	}
}
