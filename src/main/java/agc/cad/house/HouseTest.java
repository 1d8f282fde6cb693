/*
 * Builds a 4 by 3 room from four corner nodes, three plain walls, one outer wall with a window and
 * a floor. It turns the room into 3D wall geometry from height 0 to 3 and shows it in an AWT
 * frame.
 */
package agc.cad.house;

import agc.visual.AwtGeomViewer;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.GeomViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

public class HouseTest {
public static void main(String args[]) {
	Node n1=new Node(0,0);
	Node n2=new Node(4,0);
	Node n3=new Node(0,3);
	Node n4=new Node(4,3);
	WindowSpec window=new WindowSpec(0.2f,0.3f,0.6f,0.6f);
	OuterWall w1=new OuterWall(n1,n3,window);
	Wall w2=new Wall(n3,n4);
	Wall w3=new Wall(n4,n2);
	Wall w4=new Wall(n2,n1);
	Floor floor=new Floor(n1,n3,n4,n2);
	Plan plan=new Plan();
	plan.addItem(n1);
	plan.addItem(n2);
	plan.addItem(n3);
	plan.addItem(n4);
	plan.addItem(w1);
	plan.addItem(w2);
	plan.addItem(w3);
	plan.addItem(w4);
	plan.addItem(floor);
	// Plan3D reads only the walls of the plan, so the nodes and floor added above add no geometry
	// here.
	Plan3D p3d=new Plan3D(plan,0f,3f);
	Geometry3D geom=p3d.generateGeometry();
	Frame fr=new Frame();
	GeomViewer gv=new AwtGeomViewer();
	fr.add((Component)gv,BorderLayout.CENTER);
	fr.setSize(500,500);
	fr.setVisible(true);
	gv.setModelDimension(new Minmax3D(0,0,-1,5,5,1));
	gv.setGeometry(geom);
}
}
