/*
 * Parses a segment color file of layer=color lines into an array of packed RGB ints indexed by
 * layer number, done once in the constructor and returned by getColors. A line's left side may
 * list single layers and inclusive min-max ranges separated by commas; later lines overwrite
 * earlier ones for the same layer, and layers skipped below the highest one named default to
 * white.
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
 * SegColor ファイルを読み取り、new SegcolorFile(filename).getColors()で、
 * 配列を返す。
 * ファイルの書式は、以下のようになる。
 * # <= この行はコメント
 * segnumber=red green blue
 * segnumber=red green blue
 * ...
 * segnumber は複数指定可能。指定方法の例は
 * 3 --> 3
 * 3,4 --> 3または4
 * 3-6 -→ 3 ~ 6
 * 3,7,8-10,13 --> 3, 7, 8, 9, 10または13
 **/
public class SegcolorFile {
	/**
	 * Length is one more than the highest layer named in the file.
	 */
	int[] colors; // [No]番目のセグメントの RGB 値
	
	public SegcolorFile(String filename) throws IOException {
		colors=readSegColor(filename);
	}

	public int[] getColors() {
		return (colors);
	}

	public static int[] readSegColor(String filename) throws IOException {
		Vector vcolor=new Vector();
		Fopen in=new Fopen(filename,"r");
		LineNumberReader inLine=in.getLineNumberReader();
		// Gap filler used for every layer below the highest named one that no line mentions.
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
					// The color is parsed once per line, and the same Vcolor object is stored for
					// every layer that line lists.
					Vcolor color=new Vcolor(items[1]);
					String[] layers=Str.toArray(items[0],",");
					for (int i=0; i<layers.length; i++) {
						String[] layerminmax=Str.toArray(layers[i],"-");
						switch (layerminmax.length) {
						case 1: // not min ~ max
							int number=Integer.parseInt(layerminmax[0]);
							// A layer already in range is overwritten, so the last line naming it
							// decides its color.
							if(number<vcolor.size()) {
								vcolor.setElementAt(color, number);
							}
							else { // まだ設定されていないレイヤー
								// Padding keeps the vector index equal to the layer number before
								// the color is appended.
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
							// Inclusive range; if the first bound exceeds the second, the loop
							// adds nothing.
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
			// Parse failures, including NumberFormatException from bad layer numbers, are passed
			// to the Fopen handler, whose result is thrown.
			throw in.handleException(e);
		}

		// Example: a file holding only "3-4=..." yields five entries, layers 0 to 2 white and
		// layers 3 and 4 the given color.
		int[] intc = new int[vcolor.size()];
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
