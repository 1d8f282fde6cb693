/*
 * Reads a stored surface model, copies a 1.7/1.0 body, sets both shoulder-up angles of the copy to
 * zero, and asks the copy for its matrix list given the original body. Each polygon in layer l+1
 * is transformed in place by matrix l and recomputed. The whole model is then saved to a second
 * file.
 */
package agc.vhf.motion;

import agc.vhf.bodypart.HumanBody;

import java.io.File;
import java.io.IOException;

import std.basic.Matrix44;
import std.basic.Msg;
import std.cad3dtk.ModelableStorage;
import std.cad3dtk.Polygon3D;

public class ApplyFirstMatrix {
	
	static String baseDir = "/Studio HD/Data/Simulation/ClientProject";
	static File humanSurfFile = new File(baseDir, "humanSurf");
	static File humanOutFile = new File(baseDir, "humanPosed");
	static ModelableStorage manData;
	static Matrix44[] matrixList;
	
	public static void main(String[] args) throws IOException {
		Msg.infoln("Reading "+humanSurfFile);
		manData = new ModelableStorage(humanSurfFile);
	   HumanBody human1 = new HumanBody(1.7f, 1.0f);
	   HumanBody restBody = (HumanBody)human1.clone();
	   restBody.rightShoulderUpAngle = 0.0f;
	   restBody.leftShoulderUpAngle = 0.0f;
	   matrixList = restBody.getMatrixList(human1);
	   for (int l=0; l < matrixList.length; l++) {
	   	// Layers are numbered from 1, so matrix index 0 serves layer 1.
	   	int layer = l+1;
	   	Msg.infoln("Processing for layer "+layer);
	   	Matrix44 mat = matrixList[l];
	   	Polygon3D[] polyList = manData.getPolygonListOfLayer(layer, layer);
	   	for (int i=0; i < polyList.length; i++) {
	   		Polygon3D p = polyList[i];
	   		mat.translate(p.vertex, p.vertex, p.length);
	   		p.recompute();
	   	}
	   }
		Msg.infoln("Writing "+humanOutFile);
	   manData.save(humanOutFile);
	   System.exit(0);
	}
}
