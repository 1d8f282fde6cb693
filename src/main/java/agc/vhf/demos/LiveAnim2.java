/*
 * Animates two bodies of different heights walking side by side through one 2D view. Each frame,
 * run asks LiveMotion.walk to pose both bodies at the same phase t and stores their edge lists in
 * curEdge1 and curEdge2. paint projects both lists with the shared view matrix and draws a
 * horizontal line through the projected origin.
 */
package agc.vhf.demos;

import agc.vhf.bodypart.HumanBody;
import agc.vhf.bodypart.LiveMotion;

import java.applet.Applet;
import java.awt.Graphics;

import std.awt3d.View;
import std.awt3d.View2D;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * オーサリング用アニメーション
 **/

public class LiveAnim2 extends Applet implements Runnable
{
	/**
	 * The heights are given on a scale of thousands here, which matches the setDimension(4000)
	 * call in init rather than the small values used by the 3D demos.
	 */
	HumanBody	human1	=new HumanBody(1700,1);
	HumanBody	human2	=new HumanBody(1600,1);
	Thread		thread;
	Vector3[][]	curEdge1;
	Vector3[][]	curEdge2;
	Vector3[][]	curBox1;
	Vector3[][]	curBox2;
	
	View		view	=new View2D();
	
	/**
	 * @param g1		  画面に描くためのgraphics
	 * @param edgeL		  線分を代入した配列(x,y,z)st-ed
	 * @param width,height 縦横の幅
	 * @param m			   座標を移す行列
	 **/
	private void drawEdge(Graphics g1,Vector3[][] edgeL,
			int width,int height,Matrix44 m)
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
				// x and y are both scaled by the half-height and offset by the half-size. A
				// translated point (1,0) in a 600x400 window maps to x=1*200+300=500, y=200.
				pos1[ln2]=(int)(P.x*height+width);
				pos2[ln2]=(int)(-P.y*height+height);//y方向はy軸プラスが下なので-1を掛ける
			}
			g1.drawLine(pos1[0],pos2[0],pos1[1],pos2[1]);
		}
	}
	
	public void init()
	{
		view.setDimension(4000);
		
	}
	
	public void paint(Graphics g)
	{
		// paint waits until run has stored the first edge list; before that curEdge1 is null.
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
		drawEdge(g,curEdge2,wn,hn,m);
		
		// drawing H.L.
		P=m.translate(new Vector3(0,0,0));
		// Flipping the sign puts the world's positive y above the screen centre, because screen y
		// grows downward.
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
			// Both bodies share this one phase, so they stay in step. t cycles through 0 to 0.96
			// in steps of 0.04.
			t=count/((float)FRAMES);
			
			curEdge1=LiveMotion.walk(human1,t,1).getEdgeList();
			curEdge2=LiveMotion.walk(human2,t,1).getEdgeList();
			
			repaint();
			try
			{
				// A 50 ms pause gives at least 1.25 s per 25-frame cycle.
				Thread.sleep(50);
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
