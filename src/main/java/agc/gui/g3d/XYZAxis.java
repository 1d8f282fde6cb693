package agc.gui.g3d;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import std.awt3d.View3D;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Vector3;

/**
	An 3D object that represent XYZ axis.
*/
public class XYZAxis extends Object3D{
	/**
		length of axis lines in pixels.
	*/
	public int axisLength = 20;
	/**
		color of axis lines and letters
	*/
	public Color outlineColor = Color.cyan;
	
	/**
		axis vertex to be drawn.
	*/
	Vector3[] axis = {
		new Vector3(),
		new Vector3(),
		new Vector3()
	};
	/**
		axis orientation to be drawn at origin.
	*/
	Vector3[] orig = {
		new Vector3(1,0,0),
		new Vector3(0,1,0),
		new Vector3(0,0,1)
	};

	public void draw(GraphicsContext context, Matrix44 matrix){
		if (!visibility) return;
		
		drawAxis(context.g, context.view, context.size);
	}
	void drawAxis(Graphics g, View3D v, Dimension size){
		Vector3 center = v.center;
		Matrix44 matrix = new Matrix44();
		
		// Rotation runs opposite to ViewControler's view rotation, mapping world axes into screen
		// orientation, scaled to axisLength pixels.
		matrix.rotateZ(-v.angz);
		matrix.rotateX(v.angup - 90F);
		matrix.scale(axisLength, axisLength, axisLength);
		// The unit axes in orig are transformed into the axis array on every draw, and orig is
		// never changed.
		matrix.translate(axis, orig, axis.length);
		
		g.setColor(outlineColor);
		// The axis icon is fixed near the top-left corner, 17 pixels beyond the axis length, in
		// screen space. Screen y is flipped when drawing.
		int xorg = axisLength + 17;
		int yorg = axisLength + 17;
		g.drawLine(xorg, yorg, Math.round(xorg + axis[0].x), Math.round(yorg - axis[0].y));
		g.drawLine(xorg, yorg, Math.round(xorg + axis[1].x), Math.round(yorg - axis[1].y));
		g.drawLine(xorg, yorg, Math.round(xorg + axis[2].x), Math.round(yorg - axis[2].y));
		// Draws a 10-pixel crosshair at the middle of the component.
		g.drawLine(size.width/2-5, size.height/2, size.width/2+5, size.height/2);
		g.drawLine(size.width/2, size.height/2-5, size.width/2, size.height/2+5);
		// mark the origin while the view is in motion
		if (v.motionType != 0){
			g.setColor(Color.green);
			g.fillRect(xorg-4, yorg-4, 9, 9);
		}
		g.setColor(Color.red);
		g.fillRect(xorg-1, yorg-1, 3, 3);
		xorg -= 5; // for writing letters XYZ
		yorg += 3;
		g.drawString("X", Math.round(xorg + axis[0].x), Math.round(yorg - axis[0].y));
		g.drawString("Y", Math.round(xorg + axis[1].x), Math.round(yorg - axis[1].y));
		g.drawString("Z", Math.round(xorg + axis[2].x), Math.round(yorg - axis[2].y));
	}
	/**
	 * Fixed unit dimension at the origin, so the view reset still works with only this object
	 * present.
	 */
	public GeomDimension getDimension(){
		return new GeomDimension(new Vector3(), 1.0f);
	}
}
