/*
 * Displays ColorPolygon arrays read by Java deserialization, one AWT frame per file. The input
 * filter limits what may be deserialized, and the viewer component scales the vertices once and
 * then fills and outlines every polygon each time it paints.
 */
package agc.geoms.pixel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;

import std.basic.Cmdline;
import std.basic.Msg;
import std.io.Fopen;

public class ImageVectorizerViewer {
	/**
	 * Scale factor applied to the vertex coordinates before drawing.
	 */
	static float magnify = 1f;

public static void main (String[] args) {
	Cmdline cl = new Cmdline ("ImageVectorizerViewer", args);
	magnify = cl.gf("x", magnify, "Magnifying ratio");
	String[] files = cl.getArgs("Vectorized-Image-files", 1, 99);
	cl.check();
	try {
		ImageVectorizerViewer app = new ImageVectorizerViewer();
		for (int i=0; i<files.length;i++) {
			String file = files[i];
			Msg.infoln(file+" ");
			app.view(file);
		}
	} catch (IOException ioe) {
		ioe.printStackTrace();
	}
}


/**
 * Reads a serialized ColorPolygon array and shows it in a frame.
 */
void view (String filePath) throws IOException {
	ObjectInputStream is = new ObjectInputStream(new Fopen(filePath, "r").in());
	// A rejected class makes readObject throw InvalidClassException, an IOException. It leaves
	// view and reaches the catch in main, so any remaining files are skipped.
	is.setObjectInputFilter(ImageVectorizerViewer::checkPolygonClass);
	try {
		Object o = (Object )is.readObject();
		is.close();
		Frame fr = new Frame();
		fr.add(new Viewer(this, (ColorPolygon[] )o));
		fr.setSize(500,500);
		fr.setVisible(true);
	} catch (ClassNotFoundException e) {
		e.printStackTrace();
	}
}


private static ObjectInputFilter.Status checkPolygonClass (ObjectInputFilter.FilterInfo info) {
	Class<?> c = info.serialClass();
	// UNDECIDED when the check is not about a class, such as depth or reference limits.
	if (c == null) return ObjectInputFilter.Status.UNDECIDED;
	while (c.isArray()) c = c.getComponentType();
	// Allows primitives, ColorPolygon and arrays of these at any depth; every other class is
	// rejected.
	if (c.isPrimitive() || c == ColorPolygon.class) return ObjectInputFilter.Status.ALLOWED;
	return ObjectInputFilter.Status.REJECTED;
}


static class Viewer extends Component {
	private ImageVectorizerViewer owner;
	ColorPolygon[] pol;
	int[] xx, yy;

/**
 * Scales the polygon coordinates in place by the magnifying ratio.
 */
Viewer (ImageVectorizerViewer owner, ColorPolygon[] pol) {
	super();
	this.owner = owner;
	this.owner = owner;
	// Start-size buffers for rounded vertices; paint enlarges them, with 100 spare slots, when a
	// polygon has more points.
	xx = new int[500];
	yy = new int[500];
	this.pol = pol;
	for (int i=0; i<pol.length; i++) {
		float[] vx = new float[pol[i].npoints];
		float[] vy = new float[pol[i].npoints];
			for (int j=0; j<pol[i].npoints; j++) {
				vx[j] = pol[i].xpoints[j] * magnify;
				vy[j] = pol[i].ypoints[j] * magnify;
			}
			pol[i].xpoints = vx;
			pol[i].ypoints = vy;
	}
}


@Override
public void paint (Graphics g) {
	for (int i=0; i<pol.length; i++) {
		ColorPolygon polygon = pol[i];
		if (xx.length < polygon.npoints) {
			xx = new int[polygon.npoints+100];
			yy = new int[polygon.npoints+100];
		}
		for (int j=0; j<polygon.npoints; j++) {
			xx[j] = Math.round(polygon.xpoints[j]);
			yy[j] = Math.round(polygon.ypoints[j]);
		}
		// Fills in the polygon's color, then draws a black outline over it.
		g.setColor(new Color(polygon.color));
		g.fillPolygon(xx, yy, polygon.npoints);
		g.setColor(Color.black);
		g.drawPolygon(xx, yy, polygon.npoints);
	}
}

}

}
