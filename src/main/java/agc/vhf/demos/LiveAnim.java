/*
 * Animates one walking figure as a wireframe. The constructor binds a WalkMovement to the first
 * body. A background thread steps the walk phase, copies the body's current edge list into
 * curEdge1 and asks for a repaint. paint projects those edges through the view matrix and adds a
 * horizontal line at the projected height of the origin.
 */
package agc.vhf.demos;

import agc.vhf.bodypart.HumanBody;
import agc.vhf.motion.WalkMovement;

import java.applet.Applet;
import java.awt.Graphics;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * オーサリング用アニメーション
 **/
public class LiveAnim extends Applet implements Runnable
{
	HumanBody	human1	=new HumanBody(1.70f,1);
	HumanBody	human2	=new HumanBody(1.60f,1);
	WalkMovement	walk=new WalkMovement();
	Thread		thread;
	Vector3[][]	curEdge1;
	Vector3[][]	curEdge2;
	Vector3[][]	curBox1;
	Vector3[][]	curBox2;
	
	View		view	=new View3D();
	
	public LiveAnim()
	{
		// Binding the movement here is what lets walk.apply(t) in run change the pose that
		// human1.getEdgeList later returns.
		human1.setMovement(walk);
	}
	
	/**
	 * @param g1		  画面に描くためのgraphics
	 * @param edgeL		  線分を代入した配列(x,y,z)st-ed
	 * @param width,height 縦横の幅
	 * @param m			   座標を移す行列
	 **/
	private void drawEdge(Graphics g1,Vector3[][] edgeL,int width,int height,Matrix44 m)
	{
		Vector3 P;	//仮の座標移動後変数
		int[] pos1=new int[2];
		int[] pos2=new int[2];
		// for序列順==edgeL
		for(int ln1=0;ln1<edgeL.length;ln1++)
		{
			for(int ln2=0;ln2<2;ln2++)
			{
				P=m.translate(edgeL[ln1][ln2]);//backは0st,1ed
				// width and height are half the window size, and both axes are scaled by the
				// half-height so the aspect is kept. For example, in a 400x300 window P=(0.5,0.5)
				// lands at x=0.5*150+200=275, y=-0.5*150+150=75.
				pos1[ln2]=(int)(P.x*height+width);
				pos2[ln2]=(int)(-P.y*height+height);//y方向はy軸プラスが下なので-1を掛ける
			}
			g1.drawLine(pos1[0],pos2[0],pos1[1],pos2[1]);
		}
	}
	
	public void init()
	{
		view.setDimension(4);
		view.setCenter(0,0,1);
	}
	
	public void paint(Graphics g)
	{
		// paint can run before the thread has built the first edge list, so it draws nothing until
		// then.
		if(curEdge1==null)
			return;
		
		//view関連
		int hn,wn;					//画面サイズの半分ずつ
		Vector3 P;
		
		hn=size().height/2;
		wn=size().width/2;
		
		Matrix44 m;
		m=view.getMatrix();
		
		drawEdge(g,curEdge1,wn,hn,m);
		
		// drawing H.L.
		P=m.translate(new Vector3(0,0,0));
		// This is the screen y of the world origin, used for a ground line across the full width
		// wn*2.
		int y=(int)(-P.y*hn+hn);
		
		g.drawLine(0,y,wn*2,y);
		
	}
	
	final static private int FRAMES=25;
	
	public void run()
	{
		float t;
		int count=0;
		
		while(true)
		{
			// t takes 0, 0.04, … 0.96 and then wraps, so the walk repeats as a 25-step cycle with
			// at least 750 ms of sleep per cycle.
			t=count/((float)FRAMES);
			walk.apply(t);
			curEdge1=human1.getEdgeList();
			repaint();
			
			try
			{
				Thread.sleep(30);
			}
			catch(InterruptedException e)
			{}
			
			count=(count+1)%FRAMES;
		}
	}
	
	public void start()
	{
		
		if(thread==null)
			thread=new Thread(this);
		
		thread.start();
		
	}
	
	public void stop()
	{
		if(thread!=null)
		{
			thread.stop();
		}
	}
}
