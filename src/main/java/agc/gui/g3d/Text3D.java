/*
 * Draws a text label at a 3D point. The point is projected through the setup matrix, mapped to
 * pixels, and the text is centered on that pixel over an optional padded background box.
 */
package agc.gui.g3d;

import java.awt.Dimension;
import java.awt.FontMetrics;

import std.basic.GeomDimension;
import std.basic.Matrix44;
import std.basic.Vector3;

public class Text3D extends Object3D {
	public Vector3 position = new Vector3();

	public String text;

	/**
	 * Padding in pixels added on each side of the background box.
	 */
	public int bw = 2;

	Vector3 positionTransformed = new Vector3();

	int pixelX ;

	int pixelY ;

	FontMetrics fm;

	int tw;

	int th;


	int h_shift;

	int v_shift;

	public Text3D(Vector3 c , String text){
		position.set(c);
		this.text = text;
	}

	private void computePixelXY(Dimension size){

		// Both scales use half the height, so x and y keep the same pixel scale. With an 800x600
		// size, view point (0.5,0.5) maps to pixelX=(int)(150+400+0.5)=550 and
		// pixelY=(int)(-150+300+0.5)=150.
		float xs = size.height/2.0f;
		float ys = size.height/2.0f;
		float xt = (float)(size.width/2);
		float yt = (float)(size.height/2);

		pixelX = (int) (positionTransformed.x * xs + xt + 0.5f);
		pixelY = (int) (- positionTransformed.y * ys + yt + 0.5f);
	}


	public void draw(GraphicsContext cx , Matrix44 setup){
		if(! visibility) return;

		setup.translate(positionTransformed , position);
		computePixelXY(cx.size);
		// Metrics and text size are measured only on the first draw, so later text or font changes
		// use those first values.
		if(fm == null){
		 	fm = cx.g.getFontMetrics();
			tw = fm.stringWidth(text);
			h_shift = - tw/2;
			th = fm.getAscent() + fm.getDescent();
			// Moves the baseline so the ascent-plus-descent box is centered vertically on pixelY.
			v_shift = fm.getAscent() - th/2;
		}
		if(background != null){
			cx.g.setColor(background);
			cx.g.fillRect(pixelX - tw/2 - bw , pixelY - th/2 - bw, tw + bw*2  , th + bw*2);
		}
		cx.g.setColor(foreground);
		cx.g.drawString(text , pixelX + h_shift , pixelY + v_shift);
	}

	public GeomDimension getDimension(){
		// Zero radius: the label counts as a single point for bounds and sorting.
		return new GeomDimension(position,0.0f);
	}

}
