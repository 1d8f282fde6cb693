/*
 * Plays a start-to-end walk once while recording it to two files. init opens matrix.dat and
 * model.dat, captures the body's starting UVW frames as the reference pose, and writes the
 * starting boxes as line data to model.dat. run then steps through FRAMES phases; for each it
 * writes one 4x4 matrix per body part, mapping the reference frame onto the current one, updates
 * the drawn boxes and repaints. After the last frame run closes matrix.dat and the thread ends.
 */
package agc.vhf.demos;

import agc.vhf.bodypart.BodyMovement;
import agc.vhf.bodypart.HumanBody;
import agc.vhf.motion.StartEndWalk;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.GeomException;
import std.basic.Matrix44;
import std.basic.Vect;
import std.basic.Vector3;

/**
 * オーサリング用アニメーション
 **/
public class LiveAnimD extends Applet implements Runnable
{
	HumanBody	human1	=new HumanBody(1.7f,2f);
	
	BodyMovement walk=new StartEndWalk(startPoint,endPoint,2.5f,0.3f,0.7f);
	PrintStream	out;
	PrintStream	model;
	Thread		thread;
	
	Vector3[][]	curBox1;
	/**
	 * Each row appears to hold point 0 as an origin and points 1-3 as axis points, as
	 * printOutOneMatrix reads them.
	 */
	Vector3[][] curUVW,origUVW;
	
	View		view	=new View3D();
	
	boolean active;

	private void drawBox(Graphics g1,Vector3[][] boxList,
		int width,int height,Matrix44 m)
	{
		Vector3	P;
		int[] x	=new int[8];
		int[] y	=new int[8];
		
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
	
	/**
	 * startPoint and endPoint are static, so they are set before the instance initialiser builds
	 * walk from them.
	 */
	private static Vector3 startPoint	=new Vector3(1.2f,2.8f,0);
	private static Vector3 endPoint		=new Vector3(3,0,0);
	
	public void init()
	{
		human1.setMovement(walk);
		
		try
		{
			out = new PrintStream(new BufferedOutputStream(
				new FileOutputStream(new File("matrix.dat"))));
		}
		catch(IOException e)
		{
			System.err.println(e);
		}	
	
		try
		{
			model = new PrintStream(new BufferedOutputStream(
				new FileOutputStream(new File("model.dat"))));
		}
		catch(IOException e)
		{
			System.err.println(e);
		}
	
	
		view.setDimension(6);	
		view.setCenter(3,1.5f,2);
		
		// The reference frames are taken once, before run applies any phase, so every written
		// matrix is relative to this pose.
		origUVW		=human1.getUVWList();	
		Vector3[][] boxList=human1.getBoxList();
		
		printEdgeData(model, boxList);
		// model.dat is complete after this single write; only matrix.dat stays open for run.
		model.close();
		
		
	}
	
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
		// The header count below is boxes times 12, followed by two point lines per edge.
		out.println("1");
		out.println("Lines");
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
	
	private void printOutMatrix(PrintStream out,
			Vector3[][] curUVW,Vector3[][] origUVW)
	{
		// The part count comes first, then one matrix per part. origUVW needs at least as many
		// rows as curUVW.
		out.println(String.valueOf(curUVW.length));
		for(int i=0;i<curUVW.length;i++)
			printOutOneMatrix(out,curUVW[i],origUVW[i]);
	}
	
	private void printOutOneMatrix(PrintStream out,
			Vector3[] curUVW,Vector3[] origUVW)
	{
		Matrix44 outMatrix=new Matrix44();
		
		// The first step moves the reference origin to zero, so the axis changes below act about
		// that point.
		outMatrix.move(origUVW[0],-1);
		
		try
		{
			// Each u is the unit direction between point 0 and an axis point of the current frame;
			// each r is the same for the reference frame.
			Vector3 u1=Vect.unitDirection(curUVW[1],curUVW[0]);
			Vector3 u2=Vect.unitDirection(curUVW[2],curUVW[0]);
			Vector3 u3=Vect.unitDirection(curUVW[3],curUVW[0]);

			Vector3 r1=Vect.unitDirection(origUVW[1],origUVW[0]);
			Vector3 r2=Vect.unitDirection(origUVW[2],origUVW[0]);
			Vector3 r3=Vect.unitDirection(origUVW[3],origUVW[0]);
		
			Matrix44 setUvw=new Matrix44();
			setUvw.toUVW(r1,r2,r3);
			
			// n1-n3 are the current axes passed through the matrix built from the reference axes.
			Vector3 n1=setUvw.translate(u1);
			Vector3 n2=setUvw.translate(u2);
			Vector3 n3=setUvw.translate(u3);
			
			// These three calls run in this order, between the two moves: toUVW with the reference
			// axes, fromUVW with the n axes, then fromUVW with the reference axes.
			outMatrix.toUVW(r1,r2,r3);
			outMatrix.fromUVW(n1,n2,n3);
			outMatrix.fromUVW(r1,r2,r3);
		}
		catch(GeomException ex)
		{
			// If a direction or axis call throws, the calls after it are skipped, but the final
			// move and the output line still happen.
			System.err.println(ex);
		}
		// The last step moves the result to the current origin, so the matrix ends at the part's
		// present position.
		outMatrix.move(curUVW[0]);
		
		out.println(outMatrix.toString());
	}
	

	final private static int FRAMES=300;
	
	public void run()
	{

		// The frame count is written once at the top of matrix.dat, before the per-frame blocks.
		out.println(FRAMES);

		for(int count=0;count<FRAMES;count++)
			{
			// Dividing by FRAMES-1 makes the last frame reach t=1. With 300 frames t steps by
			// 1/299, so the walk ends exactly at its end state.
			float t=count/((float)(FRAMES-1));
			
			walk.apply(t);
		
			curUVW		=human1.getUVWList();
			// The matrices are written before the boxes are read, right after walk.apply. Both
			// come from the same phase.
			printOutMatrix(out,curUVW,origUVW);

			curBox1		=human1.getBoxList();
	
			active		=true;
			
			repaint();
				
			try
			{
				Thread.sleep(50);
			}
			catch(InterruptedException e)
			{			}
			
			}
		// run makes a single pass. Closing here flushes the buffered matrix data, and the thread
		// then ends.
		out.close();
		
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
