/*
 * Maps two sets of per-face values onto a human surface model and writes them out as an animated
 * sequence. mapValuesOnSurface loads the quadrangle faces and rotates them, loads the surface
 * polygons and a two-row value table, then matches each polygon centre to a face with
 * getClosestFace. outputValues writes FRAMES frames that carry each polygon's value from the first
 * row of the table to the second. The loaded surface lives in the static humanSurf, and all file
 * locations are fixed static paths.
 */
package agc.geoms.mapping;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import std.basic.Arith;
import std.basic.GeomException;
import std.basic.Matrix44;
import std.basic.Msg;
import std.basic.Vect;
import std.basic.Vector3;
import std.cad3dtk.ModelableStorage;
import std.cad3dtk.Polygon3D;
import std.io.OzekiFace;
import std.io.TextInputStream;
import std.math.geom3d.Crossing;
import std.math.geom3d.PointPlane;
import std.math.geom3d.PolygonTools;
import std.math.geom3d.QuadrangleTools;

/**
  頂点データを曲面上の値にして出力する。
*/
public class MapValuesOnSurface {
	//
	//*** TEXT DATA LOADED ***
	//
	static String baseDir = "/Work HD/Data/Simulation/Project";
	// Quadrangle face points
	static File faceDataFile = new File(baseDir, "manface.fdata");
	// Surface of the human model
	static File humanSurfFile = new File(baseDir, "humanPosed");
	// PRT values
	static File prtDataFile = new File(baseDir, "prtman.case3");
	//
	//*** VALUES OUTPUT ***
	//
	static File outvalFile = new File(baseDir, "mappedVals.bin");
	//
	//*** LOADED TO MEMORY ***
	//
	static ModelableStorage faceData;
	/**
	 * Assigned in mapValuesOnSurface before its polygons are read.
	 */
	static ModelableStorage humanSurf;
	///
	//*** GLOBAL PARAMETERS ***
	//
	final static int FRAMES = 300;
	/**
	  コマンドライン実行
	 */
	public static void main(String[] args) {
		try {
			mapValuesOnSurface();
			// The exit status is 0 only on success; on failure the trace is printed and main
			// returns normally.
			System.exit(0);
		} catch(Exception ex) {
			System.err.println(ex);
			ex.printStackTrace();
		}
	}
	static void mapValuesOnSurface()
	throws IOException, GeomException {
		//
		//*** 面データを読み込む ***
		//
		Msg.infoln("Reading " + faceDataFile);
		Vector3[][] faceVertex = 
			OzekiFace.loadQuadrangles(faceDataFile);
		// Z軸周りに180度回転する.
		Matrix44 mat = new Matrix44();
		mat.rotateZ(180);
		mat.translate(faceVertex);
		Msg.infoln("Reading " + humanSurfFile);
		humanSurf = new ModelableStorage(humanSurfFile);
		//
		//*** PRTの計算値を読み込む ***
		//
		Msg.infoln("Reading " + prtDataFile);
		// Reads two rows with one column per face, so rows 0 and 1 give each face its start and
		// end value.
		float[][] prtValues = readPrtData(prtDataFile, 2, faceVertex.length);
		//
		//*** 表面要素での補間を読み込む ***
		//
		Polygon3D[] humanQuas = humanSurf.getPolygonListOfLayer(-1, -1);
		FaceInfo[] subdivFaces = new FaceInfo[humanQuas.length];
		// Edge and face normals are computed once here and indexed by face number inside
		// getClosestFace.
		Vector3[][] edgeNrmList = 
			QuadrangleTools.getEdgeNormalList(faceVertex);
		Vector3[] faceNrmList = PolygonTools.getNormalList(faceVertex);
		for (int ei = 0; ei < humanQuas.length; ++ei) {
			if (ei % 500 == 0) {
				Msg.infoln("Processing for surface element " + ei);
			}
			// 最も近い面を調べる.
			subdivFaces[ei] = getClosestFace(humanQuas[ei].center,
				faceVertex, faceNrmList, edgeNrmList);
		}
		//
		//*** 表面要素での値を出力する ***
		//
		outputValues(outvalFile, subdivFaces, prtValues);
	}



	//
	//*** UTILITY ***
	//
	/**
	  @param centsub　頂点の重心を小分割した点
	  @return 最も近い面の情報
	 */
	static FaceInfo getClosestFace(Vector3 centsub,
		Vector3[][] faceVertex, Vector3[] faceNrmList,
		Vector3[][] edgeNrmList) throws GeomException {
		// Keeps two running minima: fns* for faces whose projected point lies inside the UV
		// square, ons* for all other faces.
		float fnsMin = Float.MAX_VALUE;
		float[] fnsUVMin = new float[2];
		Vector3 fnsPtMin = new Vector3();
		int fnsIndMin = -1;
		float onsMin = Float.MAX_VALUE;
		float[] onsUVMin = new float[2];
		Vector3 onsPtMin = new Vector3();
		int onsIndMin = -1;
		for (int vi = 0; vi < faceVertex.length; ++vi) {
			// 面内外点補間.
			float dta = PointPlane.getDistance(centsub,
				faceVertex[vi][0], faceNrmList[vi]);
			// Moves the point back along the face normal by the signed distance to get its foot on
			// the face plane.
			Vector3 qnspt = Vect.add(centsub, 
				Vect.multiply(faceNrmList[vi], -dta));
			float[] uvqns = QuadrangleTools.getUVOfPoint(qnspt,
				faceVertex[vi], edgeNrmList[vi]);
			// The absolute value is taken only after projecting, so the sign of the distance still
			// sets the projection direction.
			dta = (dta >= 0)? dta: -dta;
			if ((uvqns[0] < 0) || (uvqns[1] < 0) || 
				(uvqns[0] > 1) || (uvqns[1]> 1)) {
				// 補間範囲外ならば.
				if (dta < onsMin) {
					onsMin = dta;
					onsPtMin.set(qnspt);
					onsUVMin = uvqns;
					onsIndMin = vi;
				}
			} else {
				// 補間範囲内ならば.
				if (dta < fnsMin) {
					fnsMin = dta;
					fnsPtMin.set(qnspt);
					fnsUVMin = uvqns;
					fnsIndMin = vi;
				}
			}
		}
		// An inside face always wins, even over a closer outside face: an inside face at distance
		// 3 beats an outside one at 0.1. With no faces at all, the index stays -1 and the UV stays
		// 0,0.
		if (fnsIndMin == -1) {
			return new FaceInfo(onsIndMin, onsPtMin, 
					onsUVMin[0], onsUVMin[1]);
		} else {
			return new FaceInfo(fnsIndMin, fnsPtMin, 
				fnsUVMin[0], fnsUVMin[1]);
		}
	}
	/**
	  NOT USED, OK.
	  投影点を求める。
	 */
	static FaceInfo getClosestProjectedFace(
		Vector3 p, Vector3 n, Vector3[][] faceVertex,
		Vector3[] faceNrmList, Vector3[][] edgeNrmList)
		throws GeomException {
		// Casts the ray p + t·n onto each face plane and keeps the inside hit with the smallest
		// |t|. Hits outside the UV square are ignored, and a GeomException is thrown when no face
		// remains.
		float fMin = Float.MAX_VALUE;
		float[] uvMin = new float[2];
		Vector3 ptMin = new Vector3();
		int indMin = -1;
		//
		//*** 表面要素ループ ***
		//
		for (int vi = 0; vi < faceVertex.length; ++vi) {
			// 面外点補間.
			float t = Crossing.getTOfCrossPoint(
				p, n, faceVertex[vi][0], faceNrmList[vi]);
			Vector3 qnspt = Vect.add(p, Vect.multiply(n, t));
			// 補間係数算出.
			float[] uvqns = QuadrangleTools.getUVOfPoint(qnspt,
				faceVertex[vi], edgeNrmList[vi]);
			if ((uvqns[0] < 0) || (uvqns[1] < 0) || 
				(uvqns[0] > 1) || (uvqns[1]> 1)) {
				// 補間範囲外ならば.
				// NOP.
			} else {
				// 補間範囲内ならば.
				t = (t >= 0)? t: -t;
				if (t < fMin) {
					fMin = t;
					ptMin.set(qnspt);
					uvMin = uvqns;
					indMin = vi;
				}
			}
		}
		if (indMin == -1) {
			throw new GeomException("Pt=" + 
				p + " Nrm=" + n + " : No crossing point 1");
		}
		return new FaceInfo(indMin, ptMin, uvMin[0], uvMin[1]);
	}
	/**
	  @param filename 濃度＆画素値のデータファイル
	  @param dataNum　出力するデータ数
	  @param srcNum　濃度＆画素値の記述数
	  @return 読み込まれた濃度＆画素値
	 */
	static float[][] readPrtData(File filename, 
		int dataNum, int srcNum) throws IOException {
		TextInputStream tin = new TextInputStream(filename);
		// The stream is closed after the whole table has been read.
		float[][] vmTable = readPrtData(tin, dataNum, srcNum);
		tin.close();
		return vmTable;
	}
	static float[][] readPrtData(TextInputStream tin, 
		int dataNum, int srcNum)
	throws IOException {
		float[][] vmTable = 
			new float[dataNum][srcNum];
		// Expects dataNum blocks of srcNum index/value pairs, each index running from 1 to srcNum
		// in order. For srcNum 3 a block reads "1 v 2 v 3 v", and any other index aborts with an
		// exception.
		for (int i = 0; i < dataNum; i++) {
			for (int j = 0; j < srcNum; j++) {
				int idx = tin.readInt();
				if (idx != j + 1) {
					throw tin.exception("Bad index number " + idx 
						+ " instead of " + (j + 1));
				}
				vmTable[i][j] = tin.readFloat();
			}
		}
		return vmTable;
	}
	static void outputValues(File outFile, FaceInfo[] subdivFaces,
		float[][] prtValues)
	throws IOException {
		DataOutputStream out = new DataOutputStream(
			new BufferedOutputStream(new FileOutputStream(outFile)));
		// Binary layout: the frame count, then for each frame the element count followed by one
		// float per element.
		out.writeInt(FRAMES);
		for (int tind = 0; tind < FRAMES; ++tind) {
			if (tind % 50 == 0) {
				Msg.infoln("Processing for motion frame " + tind);
			}
			out.writeInt(subdivFaces.length);
			for (int ti = 0; ti < subdivFaces.length; ++ti) {
				// The parameter tind/(FRAMES-1) is 0 at the first frame and 1 at frame 299 (about
				// 0.502 at frame 150); it blends the matched face's row 0 and row 1 values.
				int idx = subdivFaces[ti].index;
				// 内外差補間
				float val = Arith.linearInterpolation(
					prtValues[0][idx], prtValues[1][idx], 
					tind / (float) (FRAMES - 1));
				out.writeFloat(val);
			}
		}
		out.close();
	}
}
