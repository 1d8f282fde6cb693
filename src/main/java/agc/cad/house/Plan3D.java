/*
 * Extrudes the walls of a Plan into a quad mesh between heights offset and offset+height and
 * returns it under the key Walls. Each wall becomes two parallel faces shifted 0.05 either way
 * along its normal. An outer wall with a window gets a rectangular opening framed by four quads on
 * each face.
 */
package agc.cad.house;

import com.lanlaren.pub.geom.AGSModelObject;
import com.lanlaren.pub.geom.BaseGeometry3D;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ags.AEdg;
import com.lanlaren.pub.geom.ags.AMq2;

import std.basic.AGSUtil;
import std.basic.FloatVector;
import std.basic.IntVector;

public class Plan3D {
Plan plan;
float offset,height;
public Plan3D(Plan plan, float offset, float height) {
	this.plan=plan;
	this.offset=offset;
	this.height=height;
}
public Geometry3D generateGeometry() {
	AMq2 walls=generate3DWalls();
	Geometry3D geom=new BaseGeometry3D();
	geom.setModelObject("Walls",new AGSModelObject(walls));
	return geom;
}
AMq2 generate3DWalls() {
	AGSUtil.Generator gen;
	gen=new AGSUtil.Generator("MQ2");
	float dd=0.05f;
	for(int a=0;a<plan.items.size();a++){
		Object obj=plan.items.elementAt(a);
		if(obj instanceof Wall){
			Wall wall=(Wall)obj;
			Node n1=wall.n1;
			Node n2=wall.n2;
			float px=n2.x-n1.x;
			float py=n2.y-n1.y;
			// p is the wall length, and dx,dy is the unit normal (py,-px)/p times 0.05. A wall
			// from (0,0) to (0,3) gives p=3 and faces at x=+0.05 and x=-0.05. Coinciding nodes
			// give p=0 and NaN offsets.
			float p=(float)Math.sqrt(px*px+py*py);
			// half-thickness offset along the wall normal; px,py stay unscaled
			// so that window positions are fractions of the wall length
			float dx=py/p*dd;
			float dy=-px/p*dd;
			boolean windows=false;
			if(obj instanceof OuterWall) {
				OuterWall ow=(OuterWall)obj;
				if(ow.window!=null) {
					windows=true;
					WindowSpec window=ow.window;
					// k is the index of the first of eight new vertices: k to k+3 are the face
					// corners and k+4 to k+7 the window corners.
					int k=gen.getNnd();
					float x1=n1.x+dx;float y1=n1.y+dy;float x2=n2.x+dx;float y2=n2.y+dy;
					gen.addNd(x1,y1,offset);
					gen.addNd(x2,y2,offset);
					gen.addNd(x2,y2,offset+height);
					gen.addNd(x1,y1,offset+height);
					// Window
					float wx1=x1+px*window.x;float wx2=wx1+px*window.width;
					// Take a wall of length 3 along y with window.x 0.2 and width 0.6; the opening
					// spans y1+0.6 to y1+2.4. With height 3 and window.y 0.3, the sill is at
					// offset+0.9.
					float wy1=y1+py*window.x;float wy2=wy1+py*window.width;
					float wz1=offset+height*window.y;float wz2=wz1+height*window.height;
					gen.addNd(wx1,wy1,wz1);
					gen.addNd(wx2,wy2,wz1);
					gen.addNd(wx2,wy2,wz2);
					gen.addNd(wx1,wy1,wz2);
					// Each quad joins one face edge to the matching window edge, tiling the face
					// around the opening.
					gen.addElm(k,k+1,k+5,k+4);
					gen.addElm(k+1,k+2,k+6,k+5);
					gen.addElm(k+2,k+3,k+7,k+6);
					gen.addElm(k+3,k,k+4,k+7);
					// other side of the wall
					k=gen.getNnd();
					x1=n1.x-dx;y1=n1.y-dy;x2=n2.x-dx;y2=n2.y-dy;
					gen.addNd(x1,y1,offset);
					gen.addNd(x2,y2,offset);
					gen.addNd(x2,y2,offset+height);
					gen.addNd(x1,y1,offset+height);
					// Window
					wx1=x1+px*window.x;wx2=wx1+px*window.width;
					wy1=y1+py*window.x;wy2=wy1+py*window.width;
					wz1=offset+height*window.y;wz2=wz1+height*window.height;
					gen.addNd(wx1,wy1,wz1);
					gen.addNd(wx2,wy2,wz1);
					gen.addNd(wx2,wy2,wz2);
					gen.addNd(wx1,wy1,wz2);
					// The vertex order is reversed from the first face, so the opposite face winds
					// the other way.
					gen.addElm(k+4,k+5,k+1,k);
					gen.addElm(k+5,k+6,k+2,k+1);
					gen.addElm(k+6,k+7,k+3,k+2);
					gen.addElm(k+7,k+4,k,k+3);
				}
			}
			// A plain wall, or an outer wall with no window, gets one full quad per side, the
			// second in reversed order.
			if(windows==false){
				int k=gen.getNnd();
				gen.addNd(n1.x+dx,n1.y+dy,offset);
				gen.addNd(n2.x+dx,n2.y+dy,offset);
				gen.addNd(n2.x+dx,n2.y+dy,offset+height);
				gen.addNd(n1.x+dx,n1.y+dy,offset+height);
				gen.addElm(k,k+1,k+2,k+3);
				gen.addNd(n1.x-dx,n1.y-dy,offset);
				gen.addNd(n2.x-dx,n2.y-dy,offset);
				gen.addNd(n2.x-dx,n2.y-dy,offset+height);
				gen.addNd(n1.x-dx,n1.y-dy,offset+height);
				gen.addElm(k+7,k+6,k+5,k+4);
			}
		}
	}
	AMq2 mq=(AMq2)gen.toAGS();
	AGSUtil.computeElemNormal(mq);
	return mq;
}
/**
 * Extrudes an edge mesh by copying its vertices at z=offset and again at z=height; each edge
 * (k1,k2) becomes quad k1,k2,k2+nnd,k1+nnd. With 8 vertices, edge (2,3) gives quad 2,3,11,10.
 */
AMq2 generate3DWalls(AEdg wall){
	FloatVector _nd=new FloatVector();
	int k;
	for(int a=0;a<wall.nnd;a++){
		k=a*3;
		_nd.addElement(wall.nd[k]);
		_nd.addElement(wall.nd[k+1]);
		_nd.addElement(offset);
	}
	for(int a=0;a<wall.nnd;a++){
		k=a*3;
		_nd.addElement(wall.nd[k]);
		_nd.addElement(wall.nd[k+1]);
		_nd.addElement(height);
	}
	IntVector _elm=new IntVector();
	for(int a=0;a<wall.nelm;a++) {
		k=a*2;
		int k1=wall.elm[k];
		int k2=wall.elm[k+1];
		int k3=k2+wall.nnd;
		int k4=k1+wall.nnd;
		_elm.addElement(k1);
		_elm.addElement(k2);
		_elm.addElement(k3);
		_elm.addElement(k4);
	}
	AMq2 walls=new AMq2();
	walls.nd=new float[_nd.size()];
	_nd.copyInto(walls.nd);
	walls.nnd=walls.nd.length/3;
	walls.elm=new int[_elm.size()];
	_elm.copyInto(walls.elm);
	walls.nelm=walls.elm.length/4;
	walls.ve.nrm=new float[walls.nelm*3];
	AGSUtil.computeElemNormal(walls.ve.nrm,walls);
	return walls;
}
}
