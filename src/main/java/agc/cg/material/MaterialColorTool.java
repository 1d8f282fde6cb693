/*
 * Loads a Mus geometry, gives each element a packed RGB color looked up by its layer number
 * (ve.seg, or ve.idx with -idx) in a segment color file, and can add a per-layer opacity flag from
 * a transparency file before saving. main calls procOption first, because readSegColor,
 * setMaterialColor and setTransparency read the static option fields it fills, and
 * setMaterialColor and setTransparency both consult useIdx. With -sonda, element colors are moved
 * onto nodes and scaled by each node's vn.v. Otherwise, unless -keepv is given, only element col
 * (and flag when a transparency file was used) survive into the saved file.
 */
package agc.cg.material;

import agc.geofile.Geofile;

import java.awt.Color;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vcolor;
import std.geo.Mus;
import std.geo.Values;
import std.io.Fopen;

/**
 * テクスチャー座標情報を全て削除し、マテリアル情報を設定する。
 * マテリアル色と透明度を指定可能。
 **/
public class MaterialColorTool {
	/**
	 * Output path; when gout leaves it null, main writes the result back over the input geometry
	 * file.
	 */
	static String outfile;
	static String transparencySpec;	/** 透明度指定文字列 **/
	static String transparencyFile; /** 透明度指定ファイル(tfile) **/
	/**
	 * When true, and -sonda is off, the original vn and ve value sets are saved untouched apart
	 * from the new col and flag arrays.
	 */
	static boolean keepValues;
	/**
	 * Selects which per-element integer array serves as the layer index in both setMaterialColor
	 * and setTransparency.
	 */
	static boolean useIdx;
	static boolean sondaLuminous; /** sondaのための後処理をするかどうか **/
	/**
	 * Node luminescence is vn.v * sondaBrightness + sondaOffset; for example v=0.5, brightness 2,
	 * offset 0.1 gives 1.1.
	 */
	static float sondaBrightness=1f;
	static float sondaOffset=0f;

    public static void main(String args[]) {
		Cmdline cmdline=new Cmdline("matcol",args);
		procOption(cmdline);
		// Positional arguments are the geometry file followed by the color file.
		String geomFile=cmdline.gs("geom-file");
		String segColorFile=cmdline.gs("segcolor-file");
		cmdline.setArgExplanation(new String[] {
			"<segcolor-file> format (As <r> <g> <b>",
			"  i.e.   0 0 0",
			"         255 255 255",
			"          ...",
			"<tfile> format (As <layer> <coeff>",
			"  i.e.   1=0.7",
			"         2,3=0.6",
			"         4-9=0.5",
			"         11-13,15=0.4",
			"          ..."
			});
		cmdline.check();

		try {
			Mus mus = Geofile.loadMus(geomFile);
			int[] matcolor = readSegColor(segColorFile); // マテリアルカラーの読み取り
			setMaterialColor(mus, matcolor);
			if (transparencyFile != null) {
				int[] trans = readSegTrans(transparencyFile);
				setTransparency(mus, trans);
			}

			if (sondaLuminous) {
				// Element colors are spread onto a fresh node color array, and vcol is cleared so
				// only the integer col array holds node colors.
				mus.vn.col = new int[mus.nnd];
				mus.elmToNdColors(mus.vn.col, mus.ve.col);
				mus.vn.vcol = null;
				for (int i=0; i<mus.nnd; i++) {
					int rgb = mus.vn.col[i];
					float red = Vcolor.getRed(rgb);
					float green = Vcolor.getGreen(rgb);
					float blue = Vcolor.getBlue(rgb);
					// Each channel is multiplied by the same factor, so v=0.5 with -bright 2
					// -offset 0.1 scales red, green and blue by 1.1.
					float luminescence = mus.vn.v[i] * sondaBrightness + sondaOffset;
					mus.vn.col[i] = Vcolor.toRGB(red*luminescence,
												 green*luminescence,
												 blue*luminescence, 3f/2f);
				}
			}
			else if (!keepValues) {
				// Fresh empty Values replace vn and ve, so every value array is dropped except the
				// element colors and, when a transparency file was read, the element flags.
				Values vns = new Values();
				Values ves = new Values();
				ves.col = mus.ve.col;
				if (transparencyFile != null)
					ves.flag = mus.ve.flag;
				mus.vn = vns;
				mus.ve = ves;
			}
			if (outfile == null) outfile = geomFile;
			mus.save(outfile);
		}
		catch (IOException e) {
			System.err.println(e);
			System.exit(1);
		}
		System.exit(0);
	}

	/**
	 * Each getter receives the field's current value as its default, so the field initializers are
	 * the defaults when an option is absent.
	 */
	static void procOption(Cmdline cmdline) {
		transparencyFile=cmdline.gsf("-tfile",transparencyFile,"Transparency file");
		keepValues=cmdline.gb("-keepv","Keep all original values");
		useIdx=cmdline.gb("-idx","Use ve.idx instead of ve.seg as layer");
		sondaLuminous=
			cmdline.gb("-sonda","For sonda luminous post processing");
		sondaBrightness=cmdline.gf("-bright",sondaBrightness,"Brightness");
		sondaOffset=cmdline.gf("-offset",sondaOffset,"Offset");
		outfile=cmdline.gout(outfile);
	}

	/**
	 * 色付けファイルを読み込む。
	 * @param filename 色付けファイル名
	 * @return int[] 色付け配列
	 **/
	public static int[] readSegColor(String filename) throws IOException {
		Fopen in = new Fopen(filename,"r");
		LineNumberReader inLine = in.getLineNumberReader();
		Vector vcolor = new Vector();
		try {
			String line;
			while((line = inLine.readLine())!=null) {
				// Lines are split on spaces, tabs, commas, colons and semicolons; only three-token
				// lines add a color, so the layer number is the position among those lines (e.g.
				// "0 0 0", blank, "255 0 0" gives layer 0 black and layer 1 red).
				String[] tokens = Str.toArray(line," \t,:;");
				switch (tokens.length) {
				case 3:
					// Color rejects components outside 0–255 with IllegalArgumentException, and
					// NumberFormatException is a subclass, so both reach the catch below.
					Color color = new Color(Integer.parseInt(tokens[0]),
											Integer.parseInt(tokens[1]),
											Integer.parseInt(tokens[2]));
					vcolor.addElement(color);
					break;
				case 0: case 1: break;
				default:
					throw new IllegalArgumentException("Bad line "+line);
				}
			}
		}
		catch (IllegalArgumentException e) {
			throw in.handleException(e);
		}

		Color[] c = new Color[vcolor.size()];
		vcolor.copyInto(c);
		int[] intc = new int[vcolor.size()];
		for (int i=0; i<intc.length; i++) {
			// getRGB packs an opaque alpha together with the three channels into one int.
			intc[i] = c[i].getRGB();
		}
		return (intc);
	}

	/**
	 * 透明度指定ファイルを読み込む。
	 * vector -> int[] に変換。透明度の値は flag 値として使われる。
	 * @param filename 透明度指定ファイル名
	 * @return int[]
	 **/

	public static int[] readSegTrans(String filename) throws IOException {
		Vector vflag = new Vector();
		Fopen in = new Fopen(filename,"r");
		LineNumberReader inLine = in.getLineNumberReader();
		// Layers skipped by the file get coefficient 0, which the conversion below turns into flag
		// 255.
		Float defflag = new Float(0f);

		try {
			String line;
			while((line = inLine.readLine())!=null) {
				line = line.trim();
				if(line.startsWith("#")) continue; // #で始まる行は無視する
				if(line.length()==0)continue; // 空行も無視
				// The line is split at the first "=" only, so the left side lists layers and the
				// right side holds one coefficient.
				String[] items = Str.toArray(line,"=",2);
				switch (items.length) {
				case 2: // 2 items
					Float coeff = new Float(items[1]);
					String[] layers = Str.toArray(items[0],",");
					for (int i=0; i<layers.length; i++) {
						String[] layerminmax = Str.toArray(layers[i],"-");
						switch (layerminmax.length) {
						case 1: // not min ~ max
							int number = Integer.parseInt(layerminmax[0]);
							// A layer named again later is overwritten, so the last line
							// mentioning a layer wins.
							if(number<vflag.size()) { // このレイヤーは既に配列内にあるので上書き
								vflag.setElementAt(coeff, number);
							}
							else {
								// Gaps between the current end and this layer are padded with the
								// default so the index equals the layer number.
								for (int m=vflag.size(); m<number; m++) {
									vflag.addElement(defflag);
								}
								vflag.addElement(coeff);
							}
							break;
						case 2: // min ~ max
							int[] minmaxnum = {
								Integer.parseInt(layerminmax[0]),
								Integer.parseInt(layerminmax[1])
							};
							// Ranges are inclusive; a range whose minimum exceeds its maximum adds
							// nothing.
							for (int n=minmaxnum[0]; n<=minmaxnum[1]; n++) {
								if(n>=vflag.size()) { // まだ設定されていないレイヤー
									for (int m=vflag.size(); m<n; m++) {
										vflag.addElement(defflag);
									}
									vflag.addElement(coeff);
								}
								else {
									vflag.setElementAt(coeff, n);
								}
							}
							break;
						default:
							throw (new IllegalArgumentException("Bad transparency item: "
															+line));
						}
					}
					break;
				default:	// not 2 items
					throw (new IllegalArgumentException("Bad transparency spec: "
														+line));
				}
			}
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
			throw in.handleException(e);
		}
		int[] intc = new int[vflag.size()];
		for (int i=0; i<intc.length; i++) {
			Float transparency=(Float)vflag.elementAt(i);
			if(transparency!=null) {
				// Coefficient t becomes flag (1-t)*255, truncated and clamped to 0–255; for
				// example 0.7 gives 76, and 0 gives 255.
				int flag=(int)((1.0f-transparency.floatValue())*255f);
				if(flag<0) flag=0;
				else if(flag>255) flag=255;
				intc[i]=flag;
				D.b("Seg="+i+" Trans(flag)="+flag);
			}
		}
		return (intc);
	}

	/**
	 * Mus に色をつける。
	 * @param mt Mus
	 * @param color 色付けインデックス配列
	 **/
	public static void setMaterialColor(Mus mt, int[] color) {
		// An existing color array is reused, so elements whose layer has no entry keep their
		// previous color and only produce a warning.
		if(mt.ve.col == null) {
			mt.ve.col = new int[mt.nelm];
		}
		int[] layerInt = (useIdx ? mt.ve.idx : mt.ve.seg);
		for (int i=0; i<mt.nelm; i++) {
			int layer = layerInt[i];
			if(layer<color.length)
				mt.ve.col[i] = color[layer];
			else
				Msg.warnln("Warning: uncolored layer(seg): "+layer);
		}
	}

	/**
	 * Mus の要素(ve, element)に透明度 flag をつける。
	 * @param mt Mus
	 * @param transparency 要素毎の透明度
	 **/
	public static void setTransparency(Mus mt, int[] transparency) {
		// Unlike colors, elements whose layer lies past the table are set to the opaque flag 255
		// rather than left unchanged.
		if(mt.ve.flag == null) {
			mt.ve.flag = new int[mt.nelm];
		}
		int[] layerInt = (useIdx ? mt.ve.idx : mt.ve.seg);
		for (int i=0; i<mt.nelm; i++) {
			int layer = layerInt[i];
			if (layer<transparency.length)
				mt.ve.flag[i] = transparency[layer];
			else
				mt.ve.flag[i] = 255; // 255:not transparent
		}
	}
}
