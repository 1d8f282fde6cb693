/*
 * Animates the figure as boxes walking from a start point to an end point. A StartEndWalk built
 * from two static points is bound to the body in init. The thread sweeps the phase t across each
 * pass, reads the box corners into curBox1, raises active and repaints. paint projects every box
 * through the view matrix and outlines its twelve edges in blue.
 */
package agc.vhf.demos;

import agc.vhf.bodypart.BodyMovement;
import agc.vhf.bodypart.HumanBody;
import agc.vhf.motion.StartEndWalk;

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
public class LiveAnimC extends Applet implements Runnable
{
	HumanBody	human1	=new HumanBody(1.7f,1.0f);
	
	/**
	 * The static startPoint and endPoint fields appear lower in the class but are set when the
	 * class initialises, which happens before this instance field runs, so the walk receives both
	 * vectors.
	 */
	BodyMovement walk=new StartEndWalk(startPoint,endPoint,2.5f,0.3f,0.7f);
	Thread		thread;
	
	Vector3[][]	curBox1;
	
	View		view	=new View3D();
	boolean active;

	private void drawBox(Graphics g1,Vector3[][] boxList,
		int width,int height,Matrix44 m)
	{
		Vector3	P;
		int[] x	=new int[8];
		int[] y	=new int[8];
		
		// Every box needs at least 8 corners, as edgeTbl indexes them 0-7.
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
		}
	}
	
	private static Vector3 startPoint	=new Vector3(0,0,0);
	private static Vector3 endPoint		=new Vector3(5,0,0);
		
	public void init()
	{
		human1.setMovement(walk);
		view.setDimension(6);
		// A centre of x=3 sits near the middle of the path from x=0 to x=5, with a view dimension
		// of 6.
		view.setCenter(3,0,1);
		
		human1.getBoxList();
	}
	
	/**
	 * Corners 0-3 and 4-7 form the two opposite faces. The last four pairs join matching corners,
	 * for 12 edges per box.
	 */
	private final static int[][] edgeTbl={
		{0,1},{1,2},{2,3},{3,0},
		{4,5},{5,6},{6,7},{7,4},
		{0,4},{1,5},{2,6},{3,7}
	};
	
	public void paint(Graphics g)
	{
		// active turns true only after curBox1 is filled, so the first paint calls draw nothing.
		if(!active)
			return;
		
		//view関連
		int hn,wn;					//画面サイズの半分ずつ
		
		hn=size().height/2;
		wn=size().width/2;
		
		Matrix44 m;

		m=view.getMatrix();
		
		drawBox(g,curBox1,wn,hn,m);
		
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
		// The segment count is 12 per box, and each segment is then written as two point lines.
		int in=boxList.length*12;
		out.println(Integer.toString(in));
		
		for(int b=0;b<boxList.length;b++)
			for(int i=0;i<edgeTbl.length;i++)
			{
				int x1	=edgeTbl[i][0];
				int x2	=edgeTbl[i][1];
				
				out.println(boxList[b][x1].toSimpleString());
				out.println(boxList[b][x2].toSimpleString());
			}
	}

	final private static int FRAMES=100;
	
	public void run()
	{
		float t;
		
		while(true)
		{
			for(int count=0;count<FRAMES;count++)
			{
			// t moves from 0 toward 1 within a pass and restarts at 0 on the next pass of the
			// outer loop.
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
			
			// Together with the loop's own increment, count advances by two each frame. t
			// therefore takes 0, 0.02, … 0.98, which is 50 frames per pass.
			count=(count+1)%FRAMES;
			}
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
