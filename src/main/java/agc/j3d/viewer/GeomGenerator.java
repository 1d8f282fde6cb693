/*
 * Abstract base for turning an AMus mesh into a Java 3D Geometry. It holds the settings a
 * subclass's generate reads: the lighting manager, the texture and shading flags, and the params
 * that pick the lighting type.
 */
package agc.j3d.viewer;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.geom.ags.AMus;

import java.util.Vector;

import javax.media.j3d.Geometry;

public abstract class GeomGenerator {

	/**
	 * Used when params has no "Lighting" entry; a value of 0 turns lighting off.
	 */
	protected static int defaultLightingType=1;
	protected LightingManager lightingManager=new LightingManager();
	public boolean byReference=false;
	public boolean textureFlag;
	public boolean shadingFlag=true;
	public LightingManager getLightingManager() { return lightingManager; }
	public AttributeData params;
	public abstract Geometry generate(Vector allocations, AMus org, int axis,
	boolean applyLighting, boolean withColor, boolean doNotTriangulate);
}
