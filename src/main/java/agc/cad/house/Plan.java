/*
 * Collects nodes, walls and floors in insertion order and flattens them into geometry at height z.
 * Walls become a two-node edge mesh and floors a four-node quad mesh, stored in a new Geometry3D
 * under the keys Walls and Floors.
 */
package agc.cad.house;

import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMq2;

import java.util.Vector;

import std.basic.FloatVector;
import std.basic.IntVector;

public class Plan {
Vector items=new Vector();
float z;
public void addItem(Object item) {
	items.addElement(item);
}
public Geometry3D generateGeometry() {
	// node coordinates
	FloatVector nd=new FloatVector();
	// wall node coordinates
	FloatVector ndwall=new FloatVector();
	// floor node coordinates
	FloatVector ndfloor=new FloatVector();
	IntVector elwall=new IntVector();
	IntVector elfloor=new IntVector();
	for(int a=0;a<items.size();a++) {
		Object obj=items.elementAt(a);
		if(obj instanceof Node){
			Node n1=(Node)obj;
			float x=n1.x;
			float y=n1.y;
			nd.addElement(x);
			nd.addElement(y);
			nd.addElement(z);
			}
		else
		if(obj instanceof Wall){
			Wall w=(Wall)obj;
			Node n1=w.n1;
			Node n2=w.n2;
			// Each wall appends its own two vertices rather than sharing nodes, and each index is
			// the vertex count before appending. For example, after two walls ndwall holds 12
			// floats, so the third wall's ends get indices 4 and 5.
			elwall.addElement(ndwall.size()/3);
			ndwall.addElement(n1.x);
			ndwall.addElement(n1.y);
			ndwall.addElement(z);
			elwall.addElement(ndwall.size()/3);
			ndwall.addElement(n2.x);
			ndwall.addElement(n2.y);
			ndwall.addElement(z);
			}
		if(obj instanceof Floor){
			Floor floor=(Floor)obj;
			Node n1=floor.n1;
			Node n2=floor.n2;
			Node n3=floor.n3;
			Node n4=floor.n4;
			// Same scheme as the walls with four vertices per floor, so floor f uses indices 4f to
			// 4f+3 in the order n1 to n4.
			elfloor.addElement(ndfloor.size()/3);
			ndfloor.addElement(n1.x);
			ndfloor.addElement(n1.y);
			ndfloor.addElement(z);
			elfloor.addElement(ndfloor.size()/3);
			ndfloor.addElement(n2.x);
			ndfloor.addElement(n2.y);
			ndfloor.addElement(z);
			elfloor.addElement(ndfloor.size()/3);
			ndfloor.addElement(n3.x);
			ndfloor.addElement(n3.y);
			ndfloor.addElement(z);
			elfloor.addElement(ndfloor.size()/3);
			ndfloor.addElement(n4.x);
			ndfloor.addElement(n4.y);
			ndfloor.addElement(z);
			}
	}
	AEdg wall=new AEdg();
	wall.nd=new float[ndwall.size()];
	ndwall.copyInto(wall.nd);
	// Three floats per vertex, two indices per edge and four per quad give the vertex and element
	// counts.
	wall.nnd=wall.nd.length/3;
	wall.elm=new int[elwall.size()];
	elwall.copyInto(wall.elm);
	wall.nelm=wall.elm.length/2;
	AMq2 floor=new AMq2();
	floor.nd=new float[ndfloor.size()];
	ndfloor.copyInto(floor.nd);
	floor.nnd=floor.nd.length/3;
	floor.elm=new int[elfloor.size()];
	elfloor.copyInto(floor.elm);
	floor.nelm=floor.elm.length/4;
	Geometry3D geom=new BaseGeometry3D();
	geom.setModelObject("Walls",new AGSModelObject(wall));
	geom.setModelObject("Floors",new AGSModelObject(floor));
	return geom;
}
}
