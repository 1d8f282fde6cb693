/*
 * Flat ground-field shape with zero height, a thick black edge and no size indicator, reported as
 * solid, rotatable, scalable and on layer 1.
 */
package agc.star.unit;

import agc.gui.draw2d.Component3D;

import java.awt.Color;


public class AbstractGroundField extends Component3D {

	public AbstractGroundField() {
		super();
		edgeColor = Color.black;
		edgeWidth = 3;
		sizeIndicator = false;
		zsize = 0.0f;
	}

	public boolean isSolid() {
		return true;
	}

	public boolean isRotatable() {return true;}
	public boolean isScalable() {return true;}

	public int getDefaultLayer() {return 1;}

	public String getComponentName() {
		return "field";
	}
}
