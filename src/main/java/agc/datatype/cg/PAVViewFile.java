/*
 * Loads and saves View3D camera settings. A path ending in .jview goes to View3D's own load and
 * save. Any other path uses text with eight "Label:\tvalue" lines in a fixed order: center, zoom,
 * Z rotation, up rotation, view distance, model size, perspective flag and local angle. load reads
 * by position and ignores the label text, so save and load must keep the same order.
 */
package agc.datatype.cg;

import java.io.LineNumberReader;
import java.io.PrintWriter;

import std.awt3d.View3D;
import std.basic.Str;
import std.basic.Vector3;
import std.io.Fopen;

/*
	PAVカメラと視点の設定データファイル

	使用法
		PAVViewFile pVf=new PAVViewFile();
		pVf.load(pathname);
		pVf.save(pathname);

	項目
	Center
	Zoom
	AngZ
	AngUp
	Vdist
	MdlDim
	Perspec
	Angc
*/
public class PAVViewFile {

	public View3D view;

	public PAVViewFile() {
		view=new View3D();
	}

	//ファイルから、視点データを読み込む
	public void load(String pathname)throws java.io.IOException {
		if(pathname.endsWith(".jview")) {
			//jviewファイル読み込み
			view.load(pathname);
			return;
		}
		Fopen f=new Fopen(pathname,"r");	// 例外処理の準備
		LineNumberReader lnr=f.getLineNumberReader();	// 入力ストリームを得る
		try {
			String [] ss;
			//中心点の座標
			String center=Str.toArray(lnr.readLine(),":\t",2)[1];	//header
			// Load accepts spaces or commas between coordinates, while save writes spaces.
			ss=Str.toArray(center," ,",3);	//center points
			view.center=new Vector3(	Str.parseFloat(ss[0]),
										Str.parseFloat(ss[1]),
										Str.parseFloat(ss[2]));
			//拡大率
			ss=Str.toArray(lnr.readLine(),":\t",2);
			view.zoom=Str.parseFloat(ss[1]);
			//Z軸方向回転角度
			ss=Str.toArray(lnr.readLine(),":\t",2);
			view.angz=Str.parseFloat(ss[1]);
			//上下方向回転角度
			ss=Str.toArray(lnr.readLine(),":\t",2);
			view.angup=Str.parseFloat(ss[1]);
			//視点距離
			ss=Str.toArray(lnr.readLine(),":\t",2);
			view.viewdist=Str.parseFloat(ss[1]);
			//モデルサイズ
			ss=Str.toArray(lnr.readLine(),":\t",2);
			view.modeldim=Str.parseFloat(ss[1]);
			//投影法
			ss=Str.toArray(lnr.readLine(),":\t",2);
			// Only 1 selects perspective, and any other integer gives false.
			view.perspective=Str.parseInt(ss[1])==1;
			//局所座標の角度
			ss=Str.toArray(lnr.readLine(),":\t",2);
			view.angc=Str.parseFloat(ss[1]);
		} catch (IllegalArgumentException  e) {
			throw f.handleException(e);	// 例外処理
		}
		f.close();
	}

	//ファイルへ、視点データを書き込む
	public void save(String pathname)throws java.io.IOException {
		if(pathname.endsWith(".jview")) {
			//jviewファイル書き込み
			view.save(pathname);
			return;
		}
		// The same eight lines are written in the order load expects.
		Fopen f=new Fopen(pathname,"w");	// 例外処理の準備
		PrintWriter pwr=f.getPrintWriter();	// 出力ストリームを得る

		//中心点の座標
		pwr.println("Center:"+"\t"+view.center.x+" "+view.center.y+" "+view.center.z);
		//拡大率
		pwr.println("Zoom:"+"\t"+view.zoom);
		//Z軸方向回転角度
		pwr.println("AngZ:"+"\t"+view.angz);
		//上下方向回転角度
		pwr.println("AngUp:"+"\t"+view.angup);
		//視点距離
		pwr.println("Vdist:"+"\t"+view.viewdist);
		//モデルサイズ
		pwr.println("MdlDim:"+"\t"+view.modeldim);
		//投影法
		pwr.println("Perspec:"+"\t"+(view.perspective?1:0));
		//局所座標の角度
		pwr.println("Angc:"+"\t"+view.angc);

		pwr.close();	// クローズしないとバッファに残るので注意！
	}
}
