/*
 * Draws a shadow for its parent object, built from a surface that a ShadowComputer works out. Each
 * setLighting call recomputes that surface and wraps it in a MultiPolygon3D lit by the sky
 * lighting. draw shows it only after such a call has left a non-empty surface.
 */
package agc.gui.g3d;

import agc.cg.shadow.ShadowComputer;

import java.awt.Color;

import std.awt3d.light.Lighting;
import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.geo.Surf;

public class ShadowGenerator extends Object3D {

	MultiPolygon3D shadow;

	Color shadowColor = Color.black;


	ShadowComputer computer;


	public  ShadowGenerator(ShadowComputer computer){
		this.computer = computer;
	}

	public void draw(GraphicsContext cx , Matrix44 setup){
		// When the parent asks for dark shadows, per-element colors are cleared for the draw so
		// the black foreground is used, then put back.
		if(shadow != null){
			shadow.bwFlag = parent.bwFlag;
			if(((Object3D)parent).darkShadowFlag){
				Color[] colors = shadow.colorData.color;
				shadow.colorData.color = null;
				shadow.foreground = Color.black;
				shadow.draw(cx , setup);
				shadow.colorData.color = colors;
			}else{
				shadow.draw(cx , setup);
			}
		}
	}
	public GeomDimension getDimension(){
		return null;
	}
	public Object3D getShadow(){
		return shadow;
	}

	public void setLighting(Lighting sun){
		computer.setLighting(sun);
		computer.compute();

		Surf s = computer.getShadow();

		// A null or element-free surface leaves no shadow, so draw does nothing until lighting
		// changes.
		if(s == null || s.nelm == 0){
			shadow = null;
		}else{
			shadow = new MultiPolygon3D(s);
			shadow.foreground = getForeground();
			// Edge color is cleared so the shadow is drawn without outlines.
			shadow.getColorData().edgeColor = null;
			shadow.setLighting(sun.getSkyLighting());
		}
	}

	public String toString(){
		return new StringBuffer().append("computer=").append(computer).append(" shadow=" ).append(shadow ).toString() ;
	}
}
