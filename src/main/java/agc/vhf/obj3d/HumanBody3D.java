/*
 * Draws a human figure as a group of box segments, each moved by its own matrix motion. The
 * constructor attaches a walking movement to the body model and builds one box object per body
 * segment. Each draw advances the walk from the scene time, copies the body's per-segment matrices
 * into the segment motions, then draws the group under the group's own motion. The main method
 * shows the figure in a display window sized to it.
 */
package agc.vhf.obj3d;

import agc.anim.motion.MatrixMotion;
import agc.anim.motion.Motion3D;
import agc.gui.g3d.G3dParams;
import agc.gui.g3d.GraphicsContext;
import agc.gui.g3d.MusObject3D;
import agc.gui.g3d.Object3D;
import agc.gui.g3d.SortGroup;
import agc.gui.util.DisplayWindow2;
import agc.vhf.bodypart.BodyMovement;
import agc.vhf.bodypart.HumanBody;
import agc.vhf.motion.WalkMovement;

import java.awt.Color;

import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Vector3;
import std.geo.Mh3;
import std.geo.Mq2;
import std.geo.Xchg;

public class HumanBody3D extends SortGroup {
	HumanBody human=new HumanBody(1.7f,1.0f);
	BodyMovement walk=new WalkMovement(0.5f);
	Motion3D[] motions;
	
	public HumanBody3D(){
		human.setMovement(walk);
		setGeomModel();
	}
	
	public void draw(GraphicsContext gc,Matrix44 lastMat){
		if(!this.visibility){
			return;
		}
		Matrix44 mat;
		if(motion!=null){
			motion.setTime(gc.time);
			mat=motion.getMatrix();
			mat.multiply(lastMat);
		}
		else{
			mat=lastMat;
		}
		float t=gc.time.getTime();
		// Scene time is scaled by 1/30 before driving the walk, so a time of 60 applies walk
		// parameter 2.
		t/=30;
		walk.apply(t);
		Matrix44[] mats=human.getMatrixList();
		// Segment i takes matrix i, so the matrix list must have at least as many entries as the
		// box list used to build the motions.
		for(int i=0;i<this.motions.length;i++){
			((MatrixMotion)motions[i]).setMatrix(mats[i]);
		}
		super.draw(gc,mat);
	}
	
	public static void main(String[] args) {
		G3dParams.defaultForeground=Color.white;
		DisplayWindow2 dw2=new DisplayWindow2();
		Object3D obj3d=new HumanBody3D();
		dw2.v3d.addData("human",obj3d);
		View3D v3d0=(View3D)dw2.v3d.getView();
		v3d0.setDimension(obj3d.getDimension());
		dw2.v3d.setView(v3d0);
	}
	
	void setGeomModel(){
		// One 8-node solid element with node indices 0 to 7 (slot 0 keeps its default 0) is turned
		// into surface faces, and those faces serve as the connectivity for every box's eight
		// corners.
		int[][] v=new int[1][];
		v[0]=new int[8];
		v[0][1]=1;
		v[0][2]=2;
		v[0][3]=3;
		v[0][4]=4;
		v[0][5]=5;
		v[0][6]=6;
		v[0][7]=7;
		Mh3 s=new Mh3();
		s.nnd=8;s.nelm=1;
		s.elm=v;
		int[][] v1=Xchg.solidToSurf(s).elm;
		Vector3[][] boxes=human.getBoxList();
		motions=new Motion3D[boxes.length];
		boolean flag=G3dParams.defaultCullFlag;
		// Culling is off only while the segment objects are created, and the previous global
		// setting is restored afterwards.
		G3dParams.defaultCullFlag=false;
		for(int i=0;i<boxes.length;i++){
			Mq2 mq2=new Mq2(boxes[i],v1);
			Object3D obj3d=new MusObject3D(mq2);
			motions[i]=new MatrixMotion();
			obj3d.setMotion(motions[i]);
			this.addData("seg-"+i,obj3d);
		}
		G3dParams.defaultCullFlag=flag;
	}

}
