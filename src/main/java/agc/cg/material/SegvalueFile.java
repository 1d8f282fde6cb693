/*
 * Parses a segment file with the same layer-list syntax as SegcolorFile, built once in the
 * constructor and returned by getValues. Each right-hand side is parsed as a Vcolor, and the
 * stored float is that color's packed getRGB integer converted to float. Later lines overwrite
 * earlier ones, and unnamed layers below the highest one receive the packed value of white.
 */
package agc.cg.material;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.D;
import std.basic.Str;
import std.basic.Vcolor;
import std.io.Fopen;

/**
 * SegValue ファイルを読み取り、new SegvalueFile(filename).getValues()で、
 * float の配列を返す。
 * ファイルの書式は、以下のようになる。
 * # <= この行はコメント
 * segnumber=color
 * segnumber=color
 * ...
 * segnumber は複数指定可能。指定方法の例は
 * 3 --> 3
 * 3,4 --> 3または4
 * 3-6 -→ 3 ~ 6
 * 3,7,8-10,13 --> 3, 7, 8, 9, 10または13
 **/
public class SegvalueFile {
	/**
	 * Array length is one more than the highest layer number listed.
	 */
	float[] values; // [No]番目のセグメントの値
	
	public SegvalueFile(String filename) throws IOException {
		values=readSegValue(filename);
	}

	public float[] getValues() {
		return (values);
	}

	public static float[] readSegValue(String filename) throws IOException {
		Vector vcolor=new Vector();
		Fopen in=new Fopen(filename,"r");
		LineNumberReader inLine=in.getLineNumberReader();
		// Gap entries use white, so their float is white's packed RGB value.
		Vcolor defcolor=new Vcolor(1f,1f,1f);

		try {
			String line;
			while ((line=inLine.readLine())!=null) {
				line=line.trim();
				if(line.startsWith("#"))continue; // #で始まる行は無視する
				if(line.length()==0)continue; // 空行も無視
				String[] items=Str.toArray(line,"=",2);
				switch (items.length) {
				case 2: // 2 items
					// The right side goes through the Vcolor string constructor, so it must be in
					// a form Vcolor accepts.
					Vcolor color=new Vcolor(items[1]);
					String[] layers=Str.toArray(items[0],",");
					for (int i=0; i<layers.length; i++) {
						String[] layerminmax=Str.toArray(layers[i],"-");
						switch (layerminmax.length) {
						case 1: // not min ~ max
							int number=Integer.parseInt(layerminmax[0]);
							// A repeated layer is overwritten; the last line naming it wins.
							if(number<vcolor.size()) {
								vcolor.setElementAt(color, number);
							}
							else { // まだ設定されていないレイヤー
								for (int m=vcolor.size(); m<number; m++)
									vcolor.addElement(defcolor);
								vcolor.addElement(color);
							}
							break;
						case 2: // min ~ max
							int[] minmaxnum={
								Integer.parseInt(layerminmax[0]),
								Integer.parseInt(layerminmax[1])
							};
							// Inclusive range; a reversed range adds no layers.
							for (int n=minmaxnum[0]; n<=minmaxnum[1]; n++) {
								if(n>=vcolor.size()) { // まだ設定されていないレイヤー
									for (int m=vcolor.size(); m<n; m++) {
										vcolor.addElement(defcolor);
									}
									vcolor.addElement(color);
								}
								else {
									vcolor.setElementAt(color, n);
								}
							}
							break;
						default:
							throw (new IllegalArgumentException("Bad transparency item: "
																+line));
						}
					}
					break;
				default: // not 2 items
					throw (new IllegalArgumentException("Bad transparency spec: "+line));
				}
			}
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw in.handleException(e);
		}

		// Each float is the int from getRGB widened to float.
		float[] intc = new float[vcolor.size()];
		for (int i=0; i<intc.length; i++) {
			Vcolor c=(Vcolor)vcolor.elementAt(i);
			if(c!=null) {
				intc[i]=c.getRGB();
				D.b("Seg="+i+" Color="+c);
			}
		}
		return (intc);
	}
}
