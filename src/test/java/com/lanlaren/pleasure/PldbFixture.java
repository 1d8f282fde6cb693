package com.lanlaren.pleasure;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * Writes a small Pleasure layered database (PLDB) into a folder: one hour of 10 s samples
 * (layer 1, 360 values) and a 60 s layer (layer 2, 60 values with min/max), for two tags.
 * TI101 rises linearly from 0 to 359, TI102 is 100 + 10*sin.
 */
public class PldbFixture {
	public static final String[] TAGS = { "TI101", "TI102" };
	public static final int L1_SIZE = 360;
	public static final int L2_SIZE = 60;

	public static float valueAt(int tag, int i) {
		return tag == 0 ? i : (float)(100 + 10 * Math.sin(i / 20.0));
	}

	public static File create(File dir) throws IOException {
		new File(dir, "layerdata/1l").mkdirs();
		new File(dir, "layerdata/2l/min").mkdirs();
		new File(dir, "layerdata/2l/max").mkdirs();
		new File(dir, "tagminmax").mkdirs();
		new File(dir, "gui").mkdirs();
		write(new File(dir, "layerdata.inf"), "2\nlayer1,10," + L1_SIZE + "\nlayer2,60," + L2_SIZE + "\n");
		write(new File(dir, "layerdata/time.inf"), "2026/12/01 00:00:00,10," + L1_SIZE + "\n");
		write(new File(dir, "layerdata/lasttime.inf"), "2026/12/01 01:00:00,10," + L1_SIZE + "\n");
		// The header line holds the tag count, as the native database tools read it.
		write(new File(dir, "tagminmax/default.csv"), "2,description\nTI101,Inlet temperature\nTI102,Outlet temperature\n");
		write(new File(dir, "gui/gui.csv"), "1\n2,Group A\n0,TI101\n1,TI102\n");
		for (int t = 0; t < TAGS.length; t++) {
			String f = TAGS[t].toLowerCase();
			float[] l1 = new float[L1_SIZE];
			for (int i = 0; i < L1_SIZE; i++) l1[i] = valueAt(t, i);
			writeFloats(new File(dir, "layerdata/1l/" + f), L1_SIZE, l1);
			float[] avg = new float[L2_SIZE], min = new float[L2_SIZE], max = new float[L2_SIZE];
			for (int j = 0; j < L2_SIZE; j++) {
				float s = 0, lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
				for (int k = 0; k < 6; k++) {
					float v = l1[j * 6 + k];
					s += v; lo = Math.min(lo, v); hi = Math.max(hi, v);
				}
				avg[j] = s / 6; min[j] = lo; max[j] = hi;
			}
			writeFloats(new File(dir, "layerdata/2l/" + f), L2_SIZE, avg);
			writeFloats(new File(dir, "layerdata/2l/min/" + f), L2_SIZE, min);
			writeFloats(new File(dir, "layerdata/2l/max/" + f), L2_SIZE, max);
		}
		return dir;
	}

	/**
	 * The same database under the names of the native (Windows) layout: LayerData.inf,
	 * LayerData/Time.inf, LayerData/LastTime.inf, LayerData/1L.
	 */
	public static File createNative(File dir) throws IOException {
		create(dir);
		new File(dir, "layerdata.inf").renameTo(new File(dir, "LayerData.inf"));
		new File(dir, "layerdata").renameTo(new File(dir, "LayerData"));
		new File(dir, "LayerData/time.inf").renameTo(new File(dir, "LayerData/Time.inf"));
		new File(dir, "LayerData/lasttime.inf").renameTo(new File(dir, "LayerData/LastTime.inf"));
		new File(dir, "LayerData/1l").renameTo(new File(dir, "LayerData/1L"));
		return dir;
	}

	/** 8-byte header (value count, big endian, then 0) and big-endian floats. */
	static void writeFloats(File f, int size, float[] v) throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		out.writeInt(size);
		out.writeInt(0);
		for (int i = 0; i < v.length; i++) out.writeFloat(v[i]);
		out.close();
	}

	static void write(File f, String text) throws IOException {
		Writer w = new OutputStreamWriter(new FileOutputStream(f), "Shift_JIS");
		w.write(text);
		w.close();
	}
}
