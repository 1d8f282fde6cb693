/*
 * Keeps six standard lighting sets plus an optional sky lighting and applies one to a mesh's
 * colors, either per element or per vertex. Callers choose a set with a one-based index, and when
 * skyLightFlag is true the sky lighting replaces that choice. Each apply method writes its results
 * into the caller's applyites array, and nothing happens when the selected lighting is null.
 */
package agc.j3d.viewer;

import com.lanlaren.pub.appl.MemoryManager;
import com.lanlaren.pub.geom.ags.AMus;
import com.lanlaren.pub.visualizer.Lightings;

import std.awt3d.light.Lighting;
import std.basic.AGSUtil;
import std.basic.Vcolor;

public class LightingManager {
	//--------------	ライティング
	Lightings[] lightingList={
		Lighting.getStdLighting(0),
		Lighting.getStdLighting(1),
		Lighting.getStdLighting(2),
		Lighting.getStdLighting(3),
		Lighting.getStdLighting(4),
		Lighting.getStdLighting(5)
	};
	/**
	 * When true, both apply methods use skyLighting whatever the index.
	 */
	boolean skyLightFlag;
	//--------------	sky lighting
	Lightings skyLighting;

	public void setLightings(Lightings lightings)
	{
		// Replaces the set selected by index 1; skyLighting changes only for a Lighting instance,
		// otherwise the previous one stays.
		lightingList[0]=lightings;//update default
		if(lightings instanceof Lighting)
			skyLighting =((Lighting)lightings).getSkyLighting();
	}

	public void applyLightingE(float[] applyites,AMus mus, float elemColor[], int elemColorIdx,int lightingIndex)
	{
		// The valid index range is 1 to 6; 0 or 7 throws ArrayIndexOutOfBoundsException.
		Lightings lightings=lightingList[lightingIndex-1];//indexOne to Zero
		if(skyLightFlag)
			lightings=skyLighting;
		if(lightings!=null){
			// Three floats per element, borrowed from MemoryManager and returned after lighting.
			float[] centroids=MemoryManager.getDefault().allocFloat(mus.nelm*3);
			AGSUtil.computeElemCentroid(centroids,mus);
			// Uses a per-element color array when one is given, otherwise the single indexed color
			// split into RGB.
			if(elemColor!=null)
				lightings.apply(applyites,centroids,mus.ve.nrm,elemColor);
			else
				lightings.apply(applyites,centroids,mus.ve.nrm,Vcolor.getRed(elemColorIdx),
					Vcolor.getGreen(elemColorIdx),Vcolor.getBlue(elemColorIdx));
			MemoryManager.getDefault().free(centroids);
		}
	}

	public void applyLightingV(float[] applyites,AMus mus, float vertexColor[], int vertexColorIdx,int lightingIndex)
	{
		// Per-vertex variant that lights node coordinates with vertex normals for mus.nnd
		// vertices, using the same index and sky rules as applyLightingE.
		Lightings lightings=lightingList[lightingIndex-1];//indexOne to Zero
		if(skyLightFlag)
			lightings=skyLighting;

		if(lightings!=null)
		{
			if(vertexColor!=null)
				lightings.apply(applyites, mus.nd, mus.vn.nrm, vertexColor, mus.nnd);
			else
				lightings.apply(applyites, mus.nd, mus.vn.nrm,
					Vcolor.getRed(vertexColorIdx),Vcolor.getGreen(vertexColorIdx)
							,Vcolor.getBlue(vertexColorIdx),mus.nnd);
		}
	}

}
