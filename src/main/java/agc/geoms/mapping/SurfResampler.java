/*
 * Copies values from a base surface to other points by nearest-neighbour matching. The constructor
 * takes the base's reference points (nodes or element centroids) with their normals and values.
 * For every target point, resampleOn picks the base point with the smallest combined position and
 * normal difference and copies its value; it also records match statistics, the chosen index and a
 * log line. main reads the command line into static flags, and resampleValues builds the value
 * array, configures a resampler and stores the result as the target's node values.
 */
package agc.geoms.mapping;

import agc.geofile.Geofile;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Pnd;
import std.geo.Surf;
import std.io.Fopen;

/**
 * 近傍節点からリサンプルして、新メッシュに割り当てる。
 */
public class SurfResampler {
	/**
	 * Weight of the normal difference relative to the position difference in the match cost; set
	 * by -nrmcoef.
	 */
	static float normCoef = 0.05f;
	int nnd, nelm;
	int[][] elm;
	Vector3[] nd;
	Vector3[] nrm;
	float[] val;
	int subdivision = 1;
	/**
	 * dimension divides position differences, so they are measured relative to the base size.
	 * minMatch, maxMatch and avrMatch summarise the best cost per target point from the last
	 * resampleOn call.
	 */
	float dimension = 1.0f, minMatch, maxMatch, avrMatch;
	boolean messageFlag, reverseNormalMode;
	/**
	 * When set, resampleOn writes the chosen base index for target i into vn.idx[i], so that array
	 * must hold at least npt entries.
	 */
	Ary sampleIndex;
	PrintWriter log;
	/**
	 byCentroid が真なら要素重心を参照点とする
	 */
	public SurfResampler(Surf su, float[] srcVal, boolean byCentroid) {
		// Centroid mode uses one reference point per element with element normals and leaves elm
		// unset. Node mode shares the surface's arrays by reference.
		if (byCentroid) {
			nd = su.getCentroid();
			nnd = nd.length;
			if (su.ve.nrm == null)
				nrm = su.getElemNormal();
			else nrm = su.ve.nrm;
		} else {
			nnd= su.nnd;	
			nelm= su.nelm;	
			nd = su.nd;
			elm = su.elm;
			if (su.vn.nrm == 	 null) {
				nrm = new Vector3[su.nnd];
				nrm = su.getNodeNormal();
			} else nrm = su.vn.nrm;
		}
		val = srcVal;
    }
	public void setValueData(float[] val) {
		this.val = val;
	}
	public void setSubdivision(int divide) {
		subdivision = divide;
	}
	public void setDimension(float dimension) {
		this.dimension = dimension;
	}
	public void setReverseNormalMode(boolean mode) {
		reverseNormalMode = mode;
	}
	public void setMessage(boolean isMsg) {
		messageFlag = isMsg;
	}
	public void setLogWriter(PrintWriter logWriter) {
		log = logWriter;
	}
	public void resampleOn(float[] dest, Surf surf) {
		// Node normals are computed on the target surface when absent, because the match cost
		// needs them.
		if (surf.vn.nrm == null)
			surf.setNodeNormal();
		resampleOn(dest, surf.nd, surf.vn.nrm, surf.nnd);
	}
	public void resampleOn(float[] dest, Vector3[] pt, Vector3[] nrm, int npt) {
		minMatch = Float.MAX_VALUE;
		maxMatch = -Float.MAX_VALUE;
		avrMatch = 0;
		if (log != null)
			log.println("Resampling "+npt+" points on "+
															nnd+" surf-points.");
		for (int i = 0; i < npt; i++) {	
			int minIndex = -1;
			float minPos = Float.MAX_VALUE;
			// Brute-force search over every base point, so the work grows with npt times nnd.
			for (int j = 0; j < nnd; j++) {	
				float dx = (nd[j].x - pt[i].x)/dimension;
				float dy = (nd[j].y - pt[i].y)/dimension;
				float dz = (nd[j].z - pt[i].z)/dimension;
				float dnx, dny, dnz;
				// With the static reverseNormal flag set, the normals are added instead of
				// subtracted, so a base normal opposite to the target normal counts as a match.
				if (reverseNormal) {
					dnx = (this.nrm[j].x + nrm[i].x)*normCoef;
					dny = (this.nrm[j].y + nrm[i].y)*normCoef;
					dnz = (this.nrm[j].z + nrm[i].z)*normCoef;
				} else {
					dnx = (this.nrm[j].x - nrm[i].x)*normCoef;
					dny = (this.nrm[j].y - nrm[i].y)*normCoef;
					dnz = (this.nrm[j].z - nrm[i].z)*normCoef;
				}
				// Example: with dimension 2, an offset of (2,0,0) gives dx 1; normals differing by
				// (0,0,2) with normCoef 0.05 give dnz 0.1; the cost is 1 + 0.01 = 1.01. Ties keep
				// the earlier base point because the test is strict.
				float pos = dx*dx + dy*dy + dz*dz + dnx*dnx + dny*dny + dnz*dnz;
				if (pos < minPos) {
					minIndex = j;
					minPos = pos;
				}
			}
			if (sampleIndex != null)
				sampleIndex.vn.idx[i] = minIndex;
			if (minPos < minMatch) minMatch = minPos;
			if (minPos > maxMatch) maxMatch = minPos;
			avrMatch += minPos;
			float projectVal = 0;
			// Without values, only statistics and indices are produced and dest is left untouched.
			if (val != null) {
				dest[i] = val[minIndex];
				projectVal = val[minIndex];
			}
			if (log != null)
				log.println("Sample point "+Str.toString(i,5)+" "+
											 "Dest="+Str.toString(minIndex,5)+" "+
							  	   "Val="+Str.toString(projectVal,8,3)+" "+
								   "Match="+Str.toString(minPos,6,6)+" "+
								   "MaxMatch="+Str.toString(maxMatch,6,6));
		}
		// Turns the sum into the mean; with npt zero this is 0/0, giving NaN.
		avrMatch /= npt;
	}

	// コマンドライン
	static boolean  usePointsCentroid, useBaseCentroid, mapSegnum,
                    mapValues = true, reverseNormal, errorExitMode;
	/**
	 * Default output names; the index file is written whenever idxfileName is non-null.
	 */
	static String idxfileName = "surfresampler.ary", 
				  logfileName = "surfresampler.log";
	public static void main(String[] args) {
		Cmdline clo = new Cmdline ("agc.geoms.mapping.SurfResumpler", args);
		clo.setArgExplanation(new String[]{
			"<Points>: Points with vn.nrm or Surf resampled as destination",
			"<Base>: Base Surf with vn.v"});
		// ADVANCED PARAMETERS
		mapSegnum = clo.gb("-seg", "Map seg as destination");
		reverseNormal = clo.gb("-reverse", "Reverse normal vectors for base");
		errorExitMode = clo.gb("-errexit", "Exit upon erors");
		idxfileName = clo.gsf("-idxout", idxfileName, 
							   "Index out file name(Saved in Ary.vn.idx)");
		mapValues = !clo.gb("-nomap", "Do not map values");
		logfileName = clo.gsf("-log", logfileName,
							   "Log file name");
		usePointsCentroid = clo.gb("-centroid", 
			"Use sampling surf's centroid(Results are stored in ve.v)");
		// Target and base always share one mode: with -centroid, both sides are matched by element
		// centroid.
		useBaseCentroid = usePointsCentroid;
		normCoef = clo.gf("-nrmcoef", normCoef, "Amount of normal vector evaluation");
		String dstName = clo.gout(null);
		String samplingMeshName = clo.gs("Points");
		String basePointsName = clo.gs("Base");
		clo.check();
		// Geometry loading
		try {
			Surf basePoints = Geofile.loadSurf(basePointsName);
			Pnd samplePoints = Geofile.loadPnd(samplingMeshName);
			PrintWriter log = null;
			if (logfileName != null)
				log = new Fopen(logfileName, "w").getPrintWriter();
			if (usePointsCentroid && samplePoints instanceof Surf) {
				Surf ss = (Surf) samplePoints;
				Pnd cPnd = ss.getCentroidPnd();
				// Attaches element normals so the centroid points carry the normals the match cost
				// needs.
				cPnd.vn.nrm = ss.getElemNormal();
				resampleValues(cPnd, basePoints, log);	
				if (mapValues) {
					if (mapSegnum) {
						ss.ve.seg = new int[ss.nelm];
						for (int i = 0; i < ss.nelm; i++) {	
							// Adding 0.5 before the cast rounds non-negative values, so 2.6
							// becomes 3.
							ss.ve.seg[i] = (int)(cPnd.vn.v[i]+0.5f);
						}
					} else {
						ss.ve.v = cPnd.vn.v;
					}
				}
			} else {
				resampleValues(samplePoints, basePoints, log);
			}
			if (mapValues) {
				// Without an output name, the result is saved under the sample mesh's own file
				// name.
				if (dstName == null) dstName = samplingMeshName;
				samplePoints.save(dstName);
			}	
			if (log != null) log.close();
		} catch (IOException err) {
			err.printStackTrace();
		}
	}
	static void resampleValues(Pnd samplePoints, Surf basePoints, PrintWriter log) {
		// Chooses source values by mode: segment numbers converted to float, the stored values,
		// or, when those are absent, the 1-based element or node number. In that last case a match
		// to base node 4 yields 5.
		float[] samplingValue = null;
		if (useBaseCentroid) {
			if (mapValues) {
				if (mapSegnum) {
					samplingValue = new float[basePoints.nelm];
					for (int i = 0; i < samplingValue.length; i++) {	
						samplingValue[i] = basePoints.ve.seg[i];
					}
				} else {
					samplingValue = basePoints.ve.v;
					if (samplingValue == null) {
						samplingValue = new float[basePoints.nelm];
						Msg.infoln("Resampled value may be base-mesh's elem-num(Index base=1)");
						for (int i = 0; i < samplingValue.length; i++) {	
							samplingValue[i] = i + 1;
						}
					}
				}
			}
		} else {
			if (mapValues) {
				if (mapSegnum) {
					samplingValue = new float[basePoints.nnd];
					for (int i = 0; i < samplingValue.length; i++) {	
						samplingValue[i] = basePoints.vn.seg[i];
					}
				} else {
					samplingValue = basePoints.vn.v;
					if (samplingValue == null) {
						samplingValue = new float[basePoints.nnd];
						Msg.infoln("Resampled value may be base-mesh's node-num(Index base=1)");
						for (int i = 0; i < samplingValue.length; i++) {	
							samplingValue[i] = i + 1;
						}
					}
				}
			}
		}
		SurfResampler nnr = new SurfResampler(basePoints,
											   samplingValue, useBaseCentroid);
		nnr.setSubdivision(1);
		// Scales position differences by the base's maximum size, keeping them comparable with the
		// normal term.
		nnr.setDimension(basePoints.getDimension().getMaxSize());
		nnr.setReverseNormalMode(reverseNormal);
		nnr.setMessage(true);
		nnr.setLogWriter(log);
		if (idxfileName != null) { 
			// The index array is sized to the target points, matching what resampleOn writes.
			nnr.sampleIndex = new Ary();
			nnr.sampleIndex.nnd = samplePoints.nnd;
			nnr.sampleIndex.vn.idx = new int[samplePoints.nnd];
		}
		float[] resampledValue = new float[samplePoints.nnd];
		if (samplePoints instanceof Surf) {
			nnr.resampleOn(resampledValue, (Surf) samplePoints);
		} else {
			nnr.resampleOn(resampledValue,
							samplePoints.nd, samplePoints.vn.nrm, samplePoints.nnd);
		}
		// With -nomap the source values are null, so this stores an all-zero array; main then
		// skips saving it.
		samplePoints.vn.v = resampledValue;
		if (idxfileName != null) {
			try {
				nnr.sampleIndex.save(idxfileName);
			} catch (IOException err) {
				Msg.err(err);
			}
		}
	}
}
