/*
 * Reads a text point file whose first line is the node count, followed by one line per node with
 * three space-separated coordinates, into nd. getPnd gives those arrays to a new Pnd by reference.
 */
package agc.datatype.ascgeo;

import java.io.LineNumberReader;

import std.basic.Str;
import std.basic.Vector3;
import std.geo.Pnd;
import std.io.Fopen;

/*
	標準的なアスキー点データファイル
*/
public class AsciiPointsFile {
	public int num;	//num - number of nodes
	public Vector3 [] nd;	//nd[] - node coordinates
	public String pathname;	//ファイルパス名
	/**
	 * Leaves num at 0 and nd null so that a subclass constructor can do its own parsing.
	 */
	public AsciiPointsFile() {
	}
	public AsciiPointsFile(String pathname)throws java.io.IOException {
		Fopen f=new Fopen(pathname,"r");	// 例外処理の準備
		LineNumberReader lnr=f.getLineNumberReader();	// 入力ストリームを得る
		try {
			num=Str.parseInt(lnr.readLine());
			nd=new Vector3[num];
			for (int i=0;i<num;i++) {
				// Any field after the third on a line is ignored.
				String [] ss=Str.toArray(lnr.readLine()," ");
				nd[i]= new Vector3(	Str.parseFloat(ss[0]),
										Str.parseFloat(ss[1]),
										Str.parseFloat(ss[2]));
			}
			this.pathname=pathname;
		} catch (NumberFormatException  ce) {
			throw f.handleException(ce);	// 例外処理
		}
	}
	public Pnd getPnd(){
		Pnd pnd=new Pnd();
		pnd.nnd=num;
		pnd.nd=nd;
		return pnd;
	}
}
