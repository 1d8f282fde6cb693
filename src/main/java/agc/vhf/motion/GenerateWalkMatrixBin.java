/*
 * Runs the same 300-frame walk as the text generator and shows the body as wireframe boxes, but
 * writes the matrices in binary to walk1.bmtx in the working directory and writes no edge model.
 * The file is a big-endian int frame count. Each frame follows as an int matrix count and then 16
 * floats per matrix in row-major order.
 */
package agc.vhf.motion;

import agc.vhf.bodypart.HumanBody;
import agc.vhf.bodypart.LiveMotion;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import std.awt3d.View;
import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Vector3;

public class GenerateWalkMatrixBin extends Applet implements Runnable {

	/******** Testing routines ************/

	static String baseDir = ".";
	static File matrixOut = new File(baseDir, "walk1.bmtx");
	DataOutputStream out;

	static Vector3 startPoint = new Vector3(1.2f, 2.8f, 0f);
	static Vector3 endPoint   = new Vector3(3f, 0f, 0f);

	HumanBody human1 = new HumanBody(1.7f, 1.0f);

	// Applet drawing stuff
	Thread thread;

	Vector3[][] curBox1;
	View view = new View3D();
	/**
	 * Stays false until run has stored the first frame's boxes, so paint never reads curBox1
	 * before it is set.
	 */
	boolean active;

	private void drawBox(Graphics g, Vector3[][] box, int xOrig, int yOrig, Matrix44 mat) {
		int x[] = new int[8];
		int y[] = new int[8];

		for (int i = 0; i < box.length; ++i) {
			for (int j = 0; j < 8; ++j) {
				Vector3 vec = mat.translate(box[i][j]);
				// Half the window height scales both axes to keep proportions, and y is negated
				// for screen coordinates.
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

	public void init() {
		try {
			 out = new DataOutputStream(new BufferedOutputStream(
				new FileOutputStream(matrixOut)));
		}
		catch (IOException e) { System.err.println(e); }

		view.setDimension(6f);
		view.setCenter(3f, 1.5f, 2f);
	}

	public static void main(String[] args) {
		Frame f = new Frame("GenerateWalkMatrixBin");
		Applet ap = new GenerateWalkMatrixBin();
		f.add("Center", ap);
		f.resize(300, 200);
		f.show();
		ap.init();
		ap.start();
	}

	private final static int FRAMES = 300; 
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
	 * Each frame takes 4 bytes for the count plus 64 per matrix, so 10 matrices make 644 bytes.
	 */
	private void outputMatrix(DataOutputStream out, HumanBody body) throws IOException {
		Matrix44[] list = body.getMatrixList(human1);
		out.writeInt(list.length);
		for (int i = 0; i < list.length; ++i) {
			for (int row = 0; row < 4; ++row) {
				for (int col = 0; col < 4; ++col) {
					out.writeFloat(list[i].val[row][col]);
				}
			}
		}
	}

	public void paint(Graphics g) {
		if (!active) return;
		int yOrig = size().height / 2;
		int xOrig = size().width / 2;
		Matrix44 mat = view.getMatrix();
		drawBox(g, curBox1, xOrig, yOrig, mat);

	}
	public void run() {
		try {
			out.writeInt(FRAMES);
			for (int j = 0; j < FRAMES; ++j) {
				// scale goes from 0 to exactly 1 because the divisor is FRAMES-1.
				float scale = (j / (float)(FRAMES-1));
				HumanBody body = LiveMotion.walkStartEndSmooth(human1, 
					scale * 4, 0.5f, startPoint, endPoint,scale, 0.3f, 0.7f);
				outputMatrix(out, body);
	
				curBox1 = body.getBoxList();
				active = true;
				// Draws the new pose at once, then sleeps 50 ms, so frames appear at most about 20
				// per second.
				update(getGraphics());
				try { Thread.sleep(50); } catch (InterruptedException e) {}
			}
			// Closing flushes the buffered stream; an IOException anywhere ends the loop and is
			// only printed.
			out.close();
		} catch (IOException e) { System.err.println(e); }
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
