/*
 * Carries the state needed for one draw: the AWT Graphics and surface size, plus view, viewpoint,
 * time, detail level and a direction matrix; flag holds bits from the ALL, MATRIX and SCRSIZE
 * masks.
 */
package agc.gui.g3d;

import java.awt.Dimension;
import java.awt.Graphics;

import std.awt3d.View3D;
import std.basic.Matrix44;
import std.basic.Timecode;
import std.basic.Vector3;

public class GraphicsContext {
	static public final int ALL = 0xFFFF;
	static public final int MATRIX = 0x0001;
	static public final int SCRSIZE = 0x0002;

	public Graphics g;
	public Dimension size;
	
	public View3D view;
	public Vector3 vp;
	public Timecode time;
	public int detailLevel;
	public Matrix44 dirMtx;

	public int flag;
	
	public GraphicsContext() {}
	public GraphicsContext(GraphicsContext gc) {
		set(gc);
	}
	/**
	 * Copies references rather than objects, and leaves flag unchanged.
	 */
	public void set(GraphicsContext gc) {
		g = gc.g;
		size = gc.size;
		view = gc.view;
		vp = gc.vp;
		time = gc.time;
		detailLevel = gc.detailLevel;
		dirMtx = gc.dirMtx;
	}
}
