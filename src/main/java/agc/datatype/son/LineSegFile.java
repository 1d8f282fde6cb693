/*
 * Parses a text file of point pairs into line segments and turns them into an edge model. Lines
 * are read two at a time, and each pair becomes two new nodes joined by one element. nd holds x,
 * y, z triples and elm holds node index pairs. getAGS copies both into an AEdg, and getMus
 * converts that and stamps the source path.
 */
package agc.datatype.son;

import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMus;

import java.io.EOFException;
import java.io.IOException;
import java.io.LineNumberReader;
import java.net.URL;

import std.basic.FloatVector;
import std.basic.IntVector;
import std.basic.Str;
import std.geo.AGSXchg;
import std.geo.Mus;
import std.geo.StdGeomFile;
import std.io.Fopen;

/**
	Sonda Line Segment file parser
*/
public
class LineSegFile implements StdGeomFile {

	// OTS feature modelの構成要素: Mus
	protected FloatVector nd	= new FloatVector();
	/**
	 * Two node indices per segment, always two consecutive nodes.
	 */
	protected IntVector elm	= new IntVector();

	/** 認識されたファイル名を保存する。 */
	protected String	pathname;

/**
	the creator of this class. <br>
*/
public
LineSegFile() {
}

public
LineSegFile(String file) throws IOException {
	loadFile(file);
}

						/////// interface StdGeomFile ///////

public AMus
getAGS() {
	AEdg edg 			= new AEdg();
	edg.nnd				= nd.size() / 3;
	edg.nd				= new float[nd.size()];
	// Element count is the index total divided by the vertices per element that the AEdg reports.
	edg.nelm			= elm.size() / edg.getNVert();
	edg.elm				= new int[elm.size()];

	nd.copyInto(edg.nd);
	elm.copyInto(edg.elm);
	return edg;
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
		elm.removeAllElements();

		LineNumberReader	in	= fopen.getLineNumberReader();
		String				str;
		while ((str = in.readLine()) != null) {
			// Lines come in pairs, so an odd final line ends the loop with EOFException, which
			// goes to handleException like parse errors do.
			String str2	= in.readLine();	///// この行は必ずある。
			if (str2 == null)
				throw new EOFException();
			parseLine(str, str2);
		}
	} catch (IOException e) {
		throw fopen.handleException(e);
	} catch (NumberFormatException e) {
		throw fopen.handleException(e);	    // 強制終了
	}
}

protected void
parseLine(String str1, String str2) {
	String[]	a	= Str.toArray(str1, " \t,", 3);
	float		x	= Float.valueOf(a[0]).floatValue();
	float		y	= Float.valueOf(a[1]).floatValue();
	float		z	= Float.valueOf(a[2]).floatValue();
	a	= Str.toArray(str2, " \t,", 3);
	float		nx	= Float.valueOf(a[0]).floatValue();
	float		ny	= Float.valueOf(a[1]).floatValue();
	float		nz	= Float.valueOf(a[2]).floatValue();

	// f is the next node index. After one pair nd holds 6 floats, so the second pair gets f = 2
	// and adds element (2, 3).
	int	f		= nd.size() / 3;
	elm.addElement(f++);
	elm.addElement(f++);
	nd.addElement(x);		nd.addElement(y);		nd.addElement(z);
	nd.addElement(nx);		nd.addElement(ny);		nd.addElement(nz);
}

public void
saveFile(String file) throws IOException {
	throw new RuntimeException("Unimplemented method:");
}

public void
setGeo(Mus geo) {
	throw new RuntimeException("Unimplemented method:");
}

						/////// others ///////

static void
setElementAt(FloatVector fv, float v, int i) {
	// Pads with -1 up to index i, then appends or overwrites. For size 2 and i = 4 it appends -1,
	// -1 and then v at index 4.
	while (fv.size() < i)
		fv.addElement(-1.0f);
	if (fv.size() == i)
		fv.addElement(v);
	else
		fv.setElementAt(v, i);
}

static void
setElementAt(IntVector fv, int v, int i) {
	while (fv.size() < i)
		fv.addElement(-1);
	if (fv.size() == i)
		fv.addElement(v);
	else
		fv.setElementAt(v, i);
}
}
