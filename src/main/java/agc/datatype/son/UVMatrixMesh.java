/*
 * Parses a structured grid file into a quad mesh. The first line gives the grid sizes nu and nv,
 * and each later line gives one x y z point in row order, so point (u, v) has index v*nu + u.
 * getAGS builds one quad per grid cell, and getMus converts that and stamps the source path.
 */
package agc.datatype.son;

import com.lanlaren.pub.geom.ags.AMq2;
import com.lanlaren.pub.geom.ags.AMus;

import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;

import std.basic.FloatVector;
import std.basic.Str;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
	Sonda UV matrix Mesh file parser
*/
public
class UVMatrixMesh implements StdGeomFile {

	// OTS feature modelの構成要素: Mus
	protected int		nu;
	protected int		nv;
	protected FloatVector nd	= new FloatVector();

	/** 認識されたファイル名を保存する。 */
	protected String	pathname;

/**
	the creator of this class. <br>
*/
public
UVMatrixMesh() {
}

public
UVMatrixMesh(String file) throws IOException {
	loadFile(file);
}

						/////// interface StdGeomFile ///////

/**
	mq2に変換する。
 */
public AMus
getAGS() {
	AMq2 mq2			= new AMq2();
	mq2.nnd				= nd.size() / 3;
	mq2.nd				= new float[nd.size()];
	// A grid of nu by nv points has (nu-1)*(nv-1) cells; nu = 3 and nv = 2 give 2 quads.
	mq2.nelm			= (nu-1) * (nv-1);
	mq2.elm				= new int[mq2.nelm*4];

	nd.copyInto(mq2.nd);

	int e=0;
	for(int v=0;v<nv-1;v++) for(int u=0;u<nu-1;u++){
// Slots are filled in reverse order, so the first cell of a 3 by 2 grid becomes {1, 4, 3, 0}: (v,
// u+1), (v+1, u+1), (v+1, u), (v, u).
final int i=3,j=2,k=1,l=0;

		mq2.elm[e*4+i]=v*nu+u;
		mq2.elm[e*4+j]=(v+1)*nu+u;
		mq2.elm[e*4+k]=(v+1)*nu+u+1;
		mq2.elm[e*4+l]=v*nu+u+1;
		e++;
	}
	return mq2;
}

public Mus
getMus() {
	Mus s	= (Mus) AGSXchg.fromAGS(getAGS());
	s.pathname	= pathname;

	return s;
}

public void
loadFile(String file) throws IOException {
	Fopen fopen	= new Fopen(file, "r");
	pathname 	= fopen.getPath();
	loadFile(fopen);			///// 内部コール
	fopen.close();
}

public void
loadFile(URL uri) throws IOException {
	Fopen fopen	= new Fopen(uri, "r");
	pathname 	= fopen.getPath();
	loadFile(fopen);			///// 内部コール
	fopen.close();
}

protected void
loadFile(Fopen fopen) throws IOException {
	try {
		// データをクリアする。
		nd.removeAllElements();

		LineNumberReader	in	= fopen.getLineNumberReader();
		String				str;
		int line_no=0;

		while ((str = in.readLine()) != null) {
			if(line_no==0) parseHeader(str);      ///// この行は必ずある。
			else parseLine(str);
			line_no++;
		}
		// The header plus nu*nv points must account for every line. An empty file on a fresh
		// object fails too, since 0 differs from 0*0+1.
		if(line_no!=nv*nu+1) throw new IOException("Number of lines("+line_no+") is not "+nu+"*"+nv+"+1 !");
	} catch (IOException e) {
		throw fopen.handleException(e);
	} catch (NumberFormatException e) {
		throw fopen.handleException(e);	    // 強制終了
	}
}

protected void
parseHeader(String str1) {
	String[]	a	= Str.toArray(str1, " \t,", 2);
	// Non-numeric sizes throw NumberFormatException, which loadFile passes to handleException.
	nu	= Integer.valueOf(a[0]).intValue();
	nv	= Integer.valueOf(a[1]).intValue();
}

protected void
parseLine(String str) {
	String[]	a	= Str.toArray(str, " \t,", 3);
	float		x	= Float.valueOf(a[0]).floatValue();
	float		y	= Float.valueOf(a[1]).floatValue();
	float		z	= Float.valueOf(a[2]).floatValue();

	nd.addElement(x);		nd.addElement(y);		nd.addElement(z);
}

public void
saveFile(String file) throws IOException {
	throw new RuntimeException("Unimplemented method:");
}

public void
setGeo(Mus geo) {
	throw new RuntimeException("Unimplemented method:");
}
}
