/*
 * Keeps two growing lists of Polygonobj, inside and outside. They are filled through the add
 * methods or the array constructor and read back as new arrays. getString lists each polygon with
 * its index. toString relies on the Vector text form instead.
 */
package agc.geoms.vpolygon;

import java.io.PrintStream;
import java.util.Vector;

public class DividedPolygons
{
private Vector insideList,outsideList;

public DividedPolygons(){
	insideList=new Vector();
	outsideList=new Vector();
	}
/**
 * A null array is skipped, so either side can stay empty; null elements are added as they are.
 */
public DividedPolygons(Polygonobj[] inside,Polygonobj[] outside){
	this();
	if(inside!=null)for(int i=0;i<inside.length;i++){
			addInside(inside[i]);
		      	}
	if(outside!=null)for(int i=0;i<outside.length;i++){
			addOutside(outside[i]);
		      	}
	}
public final Polygonobj[] getInside(){
	// copyInto fills a new array on each call, so changing the array leaves the list as it was,
	// though the polygons are shared.
	Polygonobj[] dst=new Polygonobj[insideList.size()];
	insideList.copyInto(dst);
	return dst;
	}
public final Polygonobj[] getOutside(){
	Polygonobj[] dst=new Polygonobj[outsideList.size()];
	outsideList.copyInto(dst);
	return dst;
	}

public final void addInside(Polygonobj poly){
	insideList.addElement(poly);
	}
public final void addOutside(Polygonobj poly){
	outsideList.addElement(poly);
	}

public void print(PrintStream out){
	out.println(getString());
	}

public String getString(){
	String s=new String("<<Inside>> Items="+insideList.size()+"\n");
	for(int i=0;i<insideList.size();i++){
		Polygonobj poly=(Polygonobj)insideList.elementAt(i);
		s+="Item "+i+"= "+poly.toString();
		}
	s+="\n";
	s+="<<Outside>> Items="+outsideList.size()+"\n";
	for(int i=0;i<outsideList.size();i++){
		Polygonobj poly=(Polygonobj)outsideList.elementAt(i);
		s+="Item "+i+"= "+poly.toString();
		}
	return s;
	}

public String toString(){
	return new String(
	      "<<Inside>>"+insideList.toString()+"\n"
	     +"<<Outside>>"+outsideList.toString()
	     );
	}
}
