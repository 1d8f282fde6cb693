/*
 * Reads and writes polygon lists in three text layouts and converts between them and polygon
 * models. merge detects the layout from the token count of the first line, reads that many
 * elements with the matching reader and appends them to element. load clears the list first and
 * records the path. getPol flattens the list into a Pol, and setMus fills the list from a Surf so
 * that saveFile can write it.
 */
package agc.datatype.son;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Mus;
import std.geo.Pol;
import std.geo.StdGeomFile;
import std.geo.Surf;
import std.io.Fopen;

/**
	Sonda/GEP .POL Files Parser
*/
public
class SondaPolFile implements StdGeomFile {
	String		pathname;
	Vector		element	= new Vector();
	/**
	 * Set by the most recent merge, so after merging several files it reflects only the last one.
	 */
	int			type;		// GETPOL,TXTPOL,VFPOL

	static public final int	GETPOL = 0;		// SONDA/GET output
	static public final int	TXTPOL = 1;		// GEP/Base .TXTPOL output
	static public final int	VFPOL  = 2;		// view factor output

public
SondaPolFile() {
}

public
SondaPolFile(String file) throws IOException {
	load(file);
}

/**
	clear all data in this class.
*/
public void
clear() {
	element.removeAllElements();
}

/**
	Makes a Mus data. in other word this converts this class to Mus..
*/
public Mus
getMus() {
	return getPol();
}

public int
getNumberOfElements() {
	return element.size();
}

/**
	Makes a Pol data. in other word this converts this class to Pol..
*/
public Pol
getPol() {
	Pol pol=new Pol();
	pol.pathname=pathname;
	// Each element gets fresh node indices and no vertex is shared: two triangles give six nodes,
	// with elm[0] = {0,1,2} and elm[1] = {3,4,5}.
	pol.nelm=element.size();
	pol.elm=new int[pol.nelm][];
	pol.ve.seg=new int[pol.nelm];
	pol.ve.idx=new int[pol.nelm];
	pol.ve.v=new float[pol.nelm];
	Vector v=new Vector();

	for(int i=0;i<pol.nelm;i++){
		PolygonElement pe=(PolygonElement)element.elementAt(i);
		pol.ve.seg[i]=pe.layer;
		pol.ve.idx[i]=pe.nvert;
		pol.ve.v[i]=pe.area;
		pol.elm[i]=new int[pe.nvert];
		for(int n=0;n<pe.nvert;n++){
			pol.elm[i][n]=v.size();
			v.addElement(pe.vert[n]);
		}
	}
	pol.nnd=v.size();
	pol.nd=new Vector3[pol.nnd];
	v.copyInto(pol.nd);

	return pol;
}

public void
load(String file) throws IOException {
	// Clears before merging and sets pathname only after merging succeeds, so a failed load keeps
	// any elements read so far and the old path.
	clear();
	merge(file);
	pathname=file;
}

public void
load(Fopen f) throws IOException {
	clear();
	merge(f);
	pathname=f.getPath();
}

public void
loadFile(String file) throws IOException {
	load(file);
}

public void
loadFile(URL uri) throws IOException {
	Fopen f = new Fopen(uri,"r");
	load(f);
	f.close();
}

public void
merge(String file) throws IOException {
	Fopen f=new Fopen(file,"r");
	merge(f);
	f.close();
}

public void
merge(Fopen f) throws IOException {
	LineNumberReader	in=f.getLineNumberReader();
	try {
		String l=in.readLine();
		// The first token is the element count; the number of tokens picks the layout: 1 for
		// GETPOL, 2 for VFPOL and 3 for TXTPOL.
		String a[]=Str.toArray(l," \t,");

		switch(a.length){
		case 2: type=VFPOL;
				{
					int	ne=Integer.parseInt(a[0]);
					for(int i=0;i<ne;i++){
						PolygonElement poe=readVFPOLElement(in);
						element.addElement(poe);
					}
				}
				break;
		case 3: type=TXTPOL;
				{
					int	ne=Integer.parseInt(a[0]);
					for(int i=0;i<ne;i++){
						PolygonElement poe=readTXTPOLElement(in);
						element.addElement(poe);
					}
				}
				break;
		case 1: type=GETPOL;
				{
					int	ne=Integer.parseInt(a[0]);
					for(int i=0;i<ne;i++){
						PolygonElement poe=readGETPOLElement(in);
						element.addElement(poe);
					}
				}
				break;
		default:throw new IOException("Unimplemented data format!");
		}
	} catch (IllegalArgumentException e) {
		// NumberFormatException is an IllegalArgumentException, so bad numbers in any reader end
		// up here. The unknown-format IOException is not, and leaves directly.
		throw f.handleException(e);
	}
}

PolygonElement
readGETPOLElement(LineNumberReader in) throws IOException {
	PolygonElement poe=new PolygonElement();
	// GETPOL layout is a layer line, a vertex-count line, one line per vertex and a normal line;
	// the area is computed from the vertices instead of being read.
	String a[]=Str.toArray(in.readLine()," \t,",1);
	poe.layer=Integer.parseInt(a[0]);

	a=Str.toArray(in.readLine(), " \t,", 1);
	poe.nvert=Integer.parseInt(a[0]);
	Vector3 v[]=new Vector3[poe.nvert];
	poe.vert=v;
	for(int i=0; i < poe.nvert; i++) {
		v[i]=new Vector3(in.readLine());
	}
	Vector3 n=new Vector3(in.readLine());
	poe.normal=n;

	float area = Surf.getArea(v);

	poe.area=area;

	return poe;
}

PolygonElement
readTXTPOLElement(LineNumberReader in) throws IOException {
	PolygonElement poe=new PolygonElement();
	// TXTPOL header holds the vertex count, an unused middle value and the layer; an area line
	// follows the vertices and normal.
	String a[]=Str.toArray(in.readLine(), " \t,", 3);
	poe.nvert=Integer.parseInt(a[0]);
	poe.layer=Integer.parseInt(a[2]);

	Vector3 v[]=new Vector3[poe.nvert];
	poe.vert=v;
	for(int i=0; i < poe.nvert; i++) {
		v[i]=new Vector3(in.readLine());
	}
	Vector3 n=new Vector3(in.readLine());
	poe.normal=n;
	try{
		float area=Str.parseFloat( (String) in.readLine());
		poe.area=area;
	}catch(IllegalArgumentException e){
		// A bad area line only warns and leaves area at 0; that line has already been consumed.
		Msg.warnln("Warning: line "+in.getLineNumber()+e.getMessage());
	}
	return poe;
}

PolygonElement
readVFPOLElement(LineNumberReader in) throws IOException {
	PolygonElement poe=new PolygonElement();
	// VFPOL header is the vertex count then the layer, followed by the vertices, the normal and an
	// area line.
	String a[]=Str.toArray(in.readLine(), " \t,", 2);
	poe.nvert=Integer.parseInt(a[0]);
	poe.layer=Integer.parseInt(a[1]);

	Vector3 v[]=new Vector3[poe.nvert];
	poe.vert=v;
	for(int i=0; i < poe.nvert; i++) {
		v[i]=new Vector3(in.readLine());
	}
	Vector3 n=new Vector3(in.readLine());
	poe.normal=n;
	try{
		float area=Str.parseFloat((String)in.readLine());
		poe.area=area;
	}catch(IllegalArgumentException e){
		Msg.warnln("Warning: line "+in.getLineNumber()+e.getMessage());
	}
	return poe;
}

public void
saveFile(PrintWriter out) throws IOException {
	int ne=element.size();
	// The header has two tokens, so merge reads this output back as VFPOL, which matches the
	// per-element layout written below.
	out.println(ne+" "+0);

	for(int i=0;i<ne;i++){
		PolygonElement pe=(PolygonElement)element.elementAt(i);
		out.println(pe.nvert+" "+pe.layer);
		for(int n=0;n<pe.nvert;n++){
			float x=pe.vert[n].x;
			float y=pe.vert[n].y;
			float z=pe.vert[n].z;
			out.println(x+" "+y+" "+z);
		}
		float x=pe.normal.x;
		float y=pe.normal.y;
		float z=pe.normal.z;
		out.println(x+" "+y+" "+z);
		out.println(pe.area);
	}
}

public void
saveFile(String file) throws IOException {
	Fopen f=new Fopen(file,"w");
	PrintWriter out=f.getPrintWriter();
	saveFile(out);
	f.close();
}

/**
	モデルを設定する。
*/
public void
setMus(Mus s) {
	// Only Surf is accepted. Every element gets layer 0, its vertices by index from surf.nd, and
	// its normal and area from the surface's per-element arrays. The list is replaced, but
	// pathname and type are left unchanged.
	if (!(s instanceof Surf))
		throw new IllegalArgumentException("Invalid data type:"+s);

	Surf surf    = (Surf) s;

	Vector3[]	n = surf.getElemNormal();
	float []	a = surf.getArea();

	element.removeAllElements();

	for (int i = 0; i < surf.nelm; ++i) {
		PolygonElement poe	= new PolygonElement();
		poe.nvert	= surf.elm[i].length;
		poe.layer	= 0;
		poe.vert	= new Vector3[poe.nvert];
		for (int k = 0; k < poe.vert.length; ++k)
			poe.vert[k]	= surf.nd[surf.elm[i][k]];
		poe.normal	= n[i];
		poe.area	= a[i];

		element.addElement(poe);
	}
}
}
