/*
 * Reads a text file of nodes with a direction vector each: the first line is the node count, then
 * one line per node holds three coordinates and three vector components. The values fill the
 * inherited nd array and this class's nrm array. getPnd hands both arrays to a Pnd by reference.
 * Number errors pass through f.handleException.
 */
package agc.datatype.ascgeo;

import java.io.LineNumberReader;

import std.basic.Str;
import std.basic.Vector3;
import std.geo.Pnd;
import std.io.Fopen;

/*
	標準的なアスキー節点＋節点ベクトルデータファイル
*/
public class AsciiDirectedPointsFile extends AsciiPointsFile {
	public Vector3 [] nrm;	//nrm[] - node vector
	public AsciiDirectedPointsFile(String pathname)throws java.io.IOException {
		Fopen f=new Fopen(pathname,"r");	// 例外処理の準備
		LineNumberReader lnr=f.getLineNumberReader();	// 入力ストリームを得る
		try {
			num=Str.parseInt(lnr.readLine());
			nd=new Vector3[num];
			nrm=new Vector3[num];
			for (int i=0;i<num;i++) {
				// Unlike the parent class, the delimiter set includes a comma as well as a space.
				String [] ss=Str.toArray(lnr.readLine()," ,");
				nd[i]= new Vector3(	Str.parseFloat(ss[0]),
										Str.parseFloat(ss[1]),
										Str.parseFloat(ss[2]));
				nrm[i]= new Vector3(	Str.parseFloat(ss[3]),
										Str.parseFloat(ss[4]),
										Str.parseFloat(ss[5]));
			}
			// pathname is set only after every node line has parsed.
			this.pathname=pathname;
		} catch (NumberFormatException  ce) {
			throw f.handleException(ce);	// 例外処理
		}
	}
	public Pnd getPnd(){
		Pnd pnd=new Pnd();
		pnd.nnd=num;
		pnd.nd=nd;
		pnd.vn.nrm=nrm;
		return pnd;
	}
}
