/*
 * Simulates a 300-frame walk between two points and writes each frame's matrix list as text, while
 * drawing the body as wireframe boxes in an applet window. init must run before start: it opens
 * both output files and writes the base body's boxes as an edge model. start launches run on a
 * thread. For each frame, run computes a pose, prints its matrices, stores its boxes for paint and
 * repaints.
 */
package agc.vhf.motion;

import agc.vhf.bodypart.HumanBody;
import agc.vhf.bodypart.LiveMotion;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Vector3;

public class GenerateWalkMatrix extends Applet implements Runnable {

	/******** Testing routines ************/

	static String baseDir = "/Studio HD/Data/Simulation/ClientProject";
	static File matrixOut = new File(baseDir, "walk1.mtx");
	static File modelOut = new File(baseDir, "humanBox.edge");
	PrintStream out, model;

	static Vector3 startPoint = new Vector3(1.2f, 2.8f, 0f);
	static Vector3 endPoint   = new Vector3(3f, 0f, 0f);

	HumanBody human1 = new HumanBody(1.7f, 1.0f);

	// Applet drawing stuff
	Thread thread;

	/**
	 * Written by the run thread for each frame and read by paint.
	 */
	Vector3[][] curBox1;
	View view = new View3D();
	boolean active;

	/**
	 * Projects each box's eight corners through the view matrix and draws the twelve edges of
	 * edgeTbl in blue.
	 */
	private void drawBox(Graphics g, Vector3[][] box, int xOrig, int yOrig, Matrix44 mat) {
		int x[] = new int[8];
		int y[] = new int[8];

		for (int i = 0; i < box.length; ++i) {
			for (int j = 0; j < 8; ++j) {
				Vector3 vec = mat.translate(box[i][j]);
				// Both axes are scaled by half the window height, so proportions are kept, and y
				// is negated because screen y grows downward. In a 300x200 window, the point (0.5,
				// 0.5) lands at pixel (200, 50).
				x[j] = (int)(vec.x * yOrig + xOrig);
				y[j] = (int)(-vec.y * yOrig + yOrig);
			}
			g.setColor(Color.blue);
			// draw the lines
			for (int j=0; j < 12; j++) {
				int start = edgeTbl[j][0];
				int end = edgeTbl[j][1];
				g.drawLine(x[start], y[start], x[end], y[end]);
			}
		}
	}
	private void drawEdge(Graphics g, Vector3[][] box, int xOrig, int yOrig, Matrix44 mat) {
		int x[] = new int[2];
		int y[] = new int[2];

		for (int i = 0; i < box.length; ++i) {
			for (int j = 0; j < 2; ++j) {
				Vector3 vec = mat.translate(box[i][j]);
				x[j] = (int)(vec.x * yOrig + xOrig);
				y[j] = (int)(-vec.y * yOrig + yOrig);
			}
		}
	}

	public void init() {
		try {
			 out = new PrintStream(new BufferedOutputStream(
				new FileOutputStream(matrixOut)));
		}
		catch (IOException e) { System.err.println(e); }

		try {
			 model = new PrintStream(new BufferedOutputStream(
				new FileOutputStream(modelOut)));
		}
		catch (IOException e) { System.err.println(e); }

		view.setDimension(6f);
		view.setCenter(3f, 1.5f, 2f);
		Vector3[][] humanBox = human1.getBoxList();
		printEdgeData(model, humanBox);
		model.close();
	}

	public static void main(String[] args) {
		Frame f = new Frame("GenerateWalkMatrix");
		Applet ap = new GenerateWalkMatrix();
		f.add("Center", ap);
		f.resize(300, 200);
		f.show();
		ap.init();
		ap.start();
	}

	public void paint(Graphics g) {
		if (!active) return;
		int yOrig = size().height / 2;
		int xOrig = size().width / 2;
		Matrix44 mat = view.getMatrix();
		drawBox(g, curBox1, xOrig, yOrig, mat);
		
	}

	private static void printBox(PrintStream out, Vector3[][] box) {
		for (int i = 0; i < box.length; ++i) {
			for (int j = 0; j < box[i].length; ++j)
				out.println(box[i][j].toString());
		}
	}

	private final static int FRAMES = 300; 
	/**
	 * Index pairs for a box's twelve edges: corners 0-3 form one face ring, 4-7 form the opposite
	 * ring, and the last four pairs join corner k to k+4.
	 */
	private final static int edgeTbl[][] = {
		{ 0, 1 },
		{ 1, 2 },
		{ 2, 3 },
		{ 3, 0 },
		{ 4, 5 },
		{ 5, 6 },
		{ 6, 7 },
		{ 7, 4 },
		{ 0, 4 },
		{ 1, 5 },
		{ 2, 6 },
		{ 3, 7 },
	};
	/**
	 * Text edge model: the header lines "1" and "Lines", then the edge count at 12 per box, then
	 * each edge as its start and end corner on two lines.
	 */
	private static void printEdgeData(PrintStream out, Vector3[][] box) {
		out.println("1");
		out.println("Lines");
		out.println(Integer.toString(box.length * 12));
		for (int i = 0; i < box.length; ++i) {
			for (int j = 0; j < 12; j++) {
				int start = edgeTbl[j][0];
				int end = edgeTbl[j][1];
				out.println(box[i][start].toSimpleString());
				out.println(box[i][end].toSimpleString());
			}
		}
	}
	
	private void printOutMatrix(PrintStream out, HumanBody body) {
		Matrix44[] list = body.getMatrixList(human1);
		out.println(Integer.toString(list.length));
		for (int i = 0; i < list.length; ++i)
			out.println(list[i].toString());
	}

	public void run() {
		// The frame count leads the file, so a reader knows how many matrix blocks follow.
		out.println(FRAMES);
		for (int j = 0; j < FRAMES; ++j) {
			// Dividing by FRAMES-1 makes scale run from 0 at frame 0 to exactly 1 at frame 299.
			float scale = (j / (float)(FRAMES-1));
			HumanBody body = LiveMotion.walkStartEndSmooth(human1, 
				scale * 4, 0.5f, startPoint, endPoint,scale, 0.3f, 0.7f);
			printOutMatrix(out, body);

			curBox1 = body.getBoxList();
			active = true;
			// Repaints at once from this thread; the 50 ms sleep paces the frames.
			update(getGraphics());
			try { Thread.sleep(50); } catch (InterruptedException e) {}
		}
		out.close();
	}

	public void start() {
		if (thread == null) {
			thread = new Thread(this);
		}
		thread.start();
	}

	public void stop() {
		if (thread != null) {
			thread.stop();
		}
	}
}
