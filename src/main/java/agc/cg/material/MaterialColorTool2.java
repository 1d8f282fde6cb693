/*
 * Runs the same load, color, transparency and save sequence as MaterialColorTool, without the
 * -sonda step, but reads colors in the layer=r g b format through SegcolorFile. The unqualified
 * readSegColor call in main resolves to the static method declared here, while procOption,
 * setMaterialColor, readSegTrans, setTransparency and the option fields are the inherited statics.
 * -sonda is still parsed by procOption but nothing here reads it.
 */
package agc.cg.material;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Mus;
import std.geo.Values;

/**
 * MaterialColorTool とほぼ同じ。
 * MaterialColorTool は 0 ~ 255 の整数3値を1行ずつ読み、行の順にレイヤーの色とする。
 * MaterialColorTool2 はレイヤー番号を指定し、0.0 ~ 1.0 の3値を RGB とみなす。
 * 色ファイルの形式は以下のようになる。
 * <layer#>=<red> <green> <blue>
 *
 * @see MaterialColorTool
 * @see SegcolorFile
 **/
public class MaterialColorTool2 extends MaterialColorTool {

    public static void main(String args[]) {
		Cmdline cmdline=new Cmdline("matcol",args);
		procOption(cmdline);
		String geomFile=cmdline.gs("geom-file");
		String segColorFile=cmdline.gs("segcolor-file");
		cmdline.setArgExplanation(new String[] {
			"<segcolor-file> format (As <layer> <r> <g> <b>",
			"  i.e.   1=0.7 0.6 0.1",
			"         2,3=0.6 0.9 1",
			"         4-9=0.5 0.5 0.5",
			"         11-13,15=0.4 1 1",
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

			// Same pruning as the parent: without -keepv only element col and, if a transparency
			// file was given, element flag are written.
			if (!keepValues) {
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
	 * 色付けファイルを読み込む。
	 * SegcolorFile クラスを使用
	 * @param filename 色付けファイル名
	 * @return int[] 色付け配列
	 **/
	public static int[] readSegColor(String filename) throws IOException {
		// Layers the file never names below its highest listed layer come back as white; layers
		// above it get no entry, so setMaterialColor leaves them uncolored with a warning.
		SegcolorFile segColor=new SegcolorFile(filename);
		return (segColor.getColors());
	}
}
