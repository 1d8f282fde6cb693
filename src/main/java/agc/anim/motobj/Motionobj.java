/*
 * Builds a morph animation of one object from key geometries named in properties. setProperties
 * loads nkeys Ary keys, treats the first as the base, and reads which attributes to blend. get(f)
 * picks two neighbouring keys and writes their weighted blend into one subset copy of the base.
 * That copy is created lazily and reused, so each call overwrites and returns the same object.
 */
package agc.anim.motobj;

import java.io.IOException;
import java.util.Properties;

import std.basic.MultiInterpolation;
import std.basic.Prop;
import std.basic.Str;
import std.basic.Vcolor;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Pnd;

/**
 * オブジェクトのモーション.
 * 
 * motionobj.properties に以下のプロパティを含む。
 * objname.n			オブジェクトアニメのキーの数
 * objname.key[0-(objname.n-1)] key の名前 (geometryが含まれていること)
 * objname.vals			vnとかか、ndとか。(comma区切り)
 * 
 */
public class Motionobj {

	// 0番目のkeyをベースとする
	Ary base;
	int nkeys;
	Ary[] keys;
	/**
	 * ndFlag starts true and nothing sets it false, so node positions are blended whatever vals
	 * lists.
	 */
	boolean ndFlag = true, vn_colFlag, vn_vcolFlag, vn_vFlag;
	/**
	 * Built once on the first get and then reused as the output of every call.
	 */
	Ary subset;

	public Motionobj(String name, Properties prop) throws IOException {
		setProperties(name, prop);
	}

	/**
	 * 時間を指定し、モーションを取得する。
	 * 
	 * 注)
	 * getしたaryは、このオブジェクトがコントロールする。 つまり、複数回にわたってgetしたaryは一つしかなく、この値は
	 * hiddenである。いっぱんの座標データのようにNNDがオーケーなのだが。 (理由は、毎回全データのcloneをしてたら時間がかかる為。)
	 * 
	 * 時間と指定された角(時間は角voidと考える)で一周し,オブジェクトキーを補完する。
	 * 
	 * @param f
	 *            回転の角度[0-1]
	 */
	public Ary get(double f) {
		return get((float) f);
	}

	/**
	 * 時間を指定し、モーションを取得する。
	 * 
	 * 注)
	 * getしたaryは、このオブジェクトがコントロールする。 つまり、複数回にわたってgetしたaryは一つしかなく、この値は
	 * hiddenである。いっぱんの座標データのようにNNDがオーケーなのだが。 (理由は、毎回全データのcloneをしてたら時間がかかる為。)
	 * 
	 * 時間と指定された角(時間は角voidと考える)で一周し,オブジェクトキーを補完する。
	 * 
	 * @param f
	 *            回転の角度[0-1]
	 */
	public Ary get(float f) {
		if ( subset == null ) {
			subset = getSubset(base);
		}
		// itemNo selects the lower key and alpha the fraction toward the next, as used below.
		MultiInterpolation mi = new MultiInterpolation(f, nkeys);
		Ary a1 = keys[mi.itemNo];
		Ary a2 = keys[mi.itemNo + 1];
		// The weights sum to 1; for example, alpha 0.25 gives 0.75 and 0.25, so x values 0 and 4
		// blend to 1.
		float a[] = { 1 - mi.alpha, mi.alpha };

		if (ndFlag) {
			Pnd d = (Pnd) subset;
			Pnd d1 = (Pnd) a1;
			Pnd d2 = (Pnd) a2;
			// Loops use base.nnd, so every key must hold at least as many entries as key 0.
			for (int i = 0; i < base.nnd; i++) {
				d.nd[i].set(d1.nd[i].x * a[0] + d2.nd[i].x * a[1], d1.nd[i].y
						* a[0] + d2.nd[i].y * a[1], d1.nd[i].z * a[0]
						+ d2.nd[i].z * a[1]);
			}
		}
		if (vn_colFlag) {
			for (int i = 0; i < base.nnd; i++) {
				// Packed int colors are unpacked through Vcolor, blended per channel and packed
				// again with getRGB.
				Vcolor c1 = new Vcolor(a1.vn.col[i]);
				Vcolor c2 = new Vcolor(a2.vn.col[i]);
				float r = c1.r * a[0] + c2.r * a[1];
				float g = c1.g * a[0] + c2.g * a[1];
				float b = c1.b * a[0] + c2.b * a[1];
				Vcolor c = new Vcolor(r, g, b);
				subset.vn.col[i] = c.getRGB();
			}
		}
		if (vn_vcolFlag) {
			for (int i = 0; i < base.nnd; i++) {
				Vcolor c1 = a1.vn.vcol[i];
				Vcolor c2 = a2.vn.vcol[i];
				float r = c1.r * a[0] + c2.r * a[1];
				float g = c1.g * a[0] + c2.g * a[1];
				float b = c1.b * a[0] + c2.b * a[1];
				// Written in place; getSubset gave the subset its own Vcolor objects for this.
				subset.vn.vcol[i].set(r, g, b);
			}
		}
		if (vn_vFlag) {
			for (int i = 0; i < base.nnd; i++) {
				float v = a1.vn.v[i] * a[0] + a2.vn.v[i] * a[1];
				subset.vn.v[i] = v;
			}
		}
		return subset;
	}

	/**
	 * Missing keys fail with IllegalArgumentException instead of returning null.
	 */
	static String getAlways(Properties prop, String key) {
		String s = prop.getProperty(key);
		if (s == null) {
			throw new IllegalArgumentException("Property " + key
					+ " not found!");
		}
		return s;
	}

	Ary getSubset(Ary base) {
		// Each blended attribute gets a newly allocated array in the clone, so writes in get land
		// in the subset's arrays, not in arrays held by the base key.
		Ary a = (Ary) base.clone();
		if (ndFlag) {
			Pnd d = (Pnd) a;
			Pnd d1 = (Pnd) base;
			d.nd = new Vector3[d.nnd];
			for (int i = 0; i < d.nnd; i++) {
				d.nd[i] = new Vector3(d1.nd[i]);
			}
		}
		if (vn_colFlag) {
			a.vn.col = new int[a.nnd];
			for (int i = 0; i < a.nnd; i++) {
				a.vn.col[i] = base.vn.col[i];
			}
		}
		if (vn_vcolFlag) {
			a.vn.vcol = new Vcolor[a.nnd];
			for (int i = 0; i < a.nnd; i++) {
				a.vn.vcol[i] = new Vcolor(base.vn.vcol[i]);
			}
		}
		if (vn_vFlag) {
			a.vn.v = new float[a.nnd];
			for (int i = 0; i < a.nnd; i++) {
				a.vn.v[i] = base.vn.v[i];
			}
		}
		return a;
	}

	/**
	 * args[0] is the object name and args[1] the properties path; samples at f = 0, 0.25, 0.5,
	 * 0.75 and 1 are saved as tmp0 to tmp4.
	 */
	public static void main(String[] args) {
		try {
			Properties props = Prop.load(args[1]);
			Motionobj mobj = new Motionobj(args[0], props);
			for (int i = 0; i < 5; i++) {
				mobj.get((double) i / 4).save("tmp" + i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void setProperties(String objname, Properties prop)
			throws IOException {
		// check required properties
		nkeys = Integer.parseInt(getAlways(prop, objname + ".n"));
		keys = new Ary[nkeys];
		for (int i = 0; i < nkeys; i++) {
			String key = getAlways(prop, objname + ".key" + i);
			keys[i] = Geogroup.loadAry(key);
			// Key 0 doubles as the base that sizes and seeds the subset.
			if (i == 0) {
				base = keys[i];
			}
		}
		// Names may be separated by commas, slashes, colons or whitespace and are matched without
		// regard to case.
		String[] vals = Str.toArray(getAlways(prop, objname + ".vals"), ",/: \t\n");
		for (int i = 0; i < vals.length; i++) {
			String name = vals[i];
			if (name.equalsIgnoreCase("nd")) {
				ndFlag = true;
			} else if (name.equalsIgnoreCase("vn_col")) {
				vn_colFlag = true;
			} else if (name.equalsIgnoreCase("vn_vcol")) {
				vn_vcolFlag = true;
			} else if (name.equalsIgnoreCase("vn_v")) {
				vn_vFlag = true;
			} else {
				// Any unrecognised attribute name aborts setup.
				throw new IOException(objname + ".vals" + ": property: format error " + vals[i]);
			}
		}
	}
}
