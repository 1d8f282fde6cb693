/*
 * Animates the walking figure as a set of labelled boxes instead of edges. init binds the walk to
 * the body, sets up the 3D view and prints the starting boxes once to standard output as a line
 * list. The thread then repeatedly applies the walk phase, stores the box corners in curBox1,
 * raises active and repaints. paint draws each box's twelve edges from edgeTbl plus a numbered
 * label, then a horizontal line at the origin's projected height.
 */
package agc.vhf.demos;

import agc.vhf.bodypart.HumanBody;
import agc.vhf.motion.WalkMovement;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.io.PrintStream;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
 * オーサリング用アニメーション
 **/
public class LiveAnimB extends Applet implements Runnable
{
	HumanBody	human1	=new HumanBody(1.7f,1.0f);
	WalkMovement	walk=new WalkMovement();
	Thread		thread;
	
	Vector3[][]	curBox1;
	
	View		view	=new View3D();
	
	/**
	 * This is set only after curBox1 is first filled, so paint never reaches drawBox with a null
	 * list.
	 */
	boolean active;

	private void drawBox(Graphics g1,Vector3[][] boxList,
		int width,int height,Matrix44 m)
	{
		Vector3	P;
		int[] x	=new int[8];
		int[] y	=new int[8];
		
		// Each box must supply at least 8 corners, indexed as edgeTbl expects.
		for(int b=0;b<boxList.length;b++)
		{
			for(int i=0;i<8;i++)
			{
				P=m.translate(boxList[b][i]);
				x[i]=(int)(P.x*height+width);
				y[i]=(int)(-P.y*height+height);
			}
			
			g1.setColor(Color.blue);
			
			for(int j=0;j<edgeTbl.length;j++)
			{
				int x1	=edgeTbl[j][0];
				int x2	=edgeTbl[j][1];
				
				g1.drawLine(x[x1],y[x1],x[x2],y[x2]);
			}
					
			
			// Corners 0 and 6 are diagonally opposite (0 is on the 0-3 face, 6 on the opposite 4-7
			// face, across from 4). Their midpoint is therefore the projected box centre, and the
			// label sits 10 px above it.
			int lx=(x[0]+x[6])/2;
			int ly=(y[0]+y[6])/2-10;
			
			g1.setColor(Color.white);
			// A 7x11 white patch behind the number keeps it readable over the blue edges. The text
			// baseline at ly+10 sits inside the patch.
			g1.fillRect(lx,ly,7,11);
			
			g1.setColor(Color.black);
			// Labels are 1-based, so box index 0 shows as "1".
			g1.drawString(Integer.toString(b+1),lx,ly+10);
		}
	}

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
				pos1[ln2]=(int)(P.x*height+width);
				pos2[ln2]=(int)(-P.y*height+height);//y方向はy軸プラスが下なので-1を掛ける
			}
			g1.drawLine(pos1[0],pos2[0],pos1[1],pos2[1]);
		}
	}
	
	public void init()
	{
		human1.setMovement(walk);
		view.setDimension(2);
		view.setCenter(0,0,0.7f);
		
		Vector3[][] boxList=human1.getBoxList();
		
		// The dump is taken once, before any walk.apply call in run.
		printEdgeData(System.out,boxList);
		
	}
	
	/**
	 * Each box has corners 0-3 around one face and 4-7 around the opposite face. The first eight
	 * pairs close both faces and the last four join matching corners, giving 12 edges.
	 */
	private final static int[][] edgeTbl={
		{0,1},{1,2},{2,3},{3,0},
		{4,5},{5,6},{6,7},{7,4},
		{0,4},{1,5},{2,6},{3,7}
	};
	
	public void paint(Graphics g)
	{
		if(!active)
			return;
		
		//view関連
		int hn,wn;					//画面サイズの半分ずつ
		Vector3 P;
		
		hn=size().height/2;
		wn=size().width/2;
		
		Matrix44 m;
		m=view.getMatrix();
		
		drawBox(g,curBox1,wn,hn,m);
		
		// drawing H.L.
		P=m.translate(new Vector3(0,0,0));
		int y=(int)(-P.y*hn+hn);

		g.drawLine(0,y,wn*2,y);
		
	}
	
	private static void printBox(PrintStream out, Vector3[][] boxList)
	{
		for(int b=0;b<boxList.length;b++)
			for(int j=0;j<boxList[b].length;j++)
				out.println(boxList[b][j].toString());
	}
	
	private static void printEdgeData(PrintStream out, Vector3[][] boxList)
	{
		out.println("0");
		out.println("Lines");
		// This header count must equal the number of segments written below, which is 12 per box.
		// For example, 15 boxes give 180 segments.
		int in=boxList.length*12;
		out.println(Integer.toString(in));
		
		for(int b=0;b<boxList.length;b++)
			for(int i=0;i<edgeTbl.length;i++)
			{
				int x1	=edgeTbl[i][0];
				int x2	=edgeTbl[i][1];
				
				// Each segment takes two lines, start point then end point, so a box contributes
				// 24 coordinate lines.
				out.println(boxList[b][x1].toSimpleString());
				out.println(boxList[b][x2].toSimpleString());
			}
	}

	final private static int FRAMES=25;
	
	public void run()
	{
		float t;
		int count=0;
		
		while(true)
		{
			t=count/((float)FRAMES);
			walk.apply(t);
			
			curBox1		=human1.getBoxList();
	
			active=true;
			repaint();
				
			try
			{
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
