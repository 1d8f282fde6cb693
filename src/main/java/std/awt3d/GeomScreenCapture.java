package std.awt3d;

import com.lanlaren.pub.components.ScreenCapture;

import java.awt.Component;
import java.awt.Dimension;
import java.io.IOException;

import std.basic.D;
import std.geo.Ary;

/**
 * Saves the projected node positions of a Wire3DBox as texture coordinates, not pixels.
 */
public class GeomScreenCapture extends ScreenCapture {

	/**
	* UDS format.
	*/
	public final static int UDS = 0;

	protected String defaultSuffix = ".ary";
	protected int imageFormat = UDS;
	protected float[] capturedImage;
	protected View3D capturedView;
	protected Dimension screenSize;
	protected boolean scalingByH;

	/**
	* Creates new ScreenCapture.
	*/
	public GeomScreenCapture() {
	}

	/**
	* Creates new ScreenCapture and captures a given component image.
	* @param target component to capture.
	*/
	public GeomScreenCapture(Component target) {
		capture(target);
	}

	/**
	* Captures current image of a given component.
	* @param target component to capture.
	*/
	public void capture(Component target) {
		if (target instanceof Wire3DBox) {
			Wire3DBox wire = (Wire3DBox)target;
			scalingByH = wire.windowScalingByH;
			// Three floats per node; only x and y are used later.
			capturedImage = wire.getTransformedNodes(0);
			capturedView = (View3D)wire.getView();
			screenSize = target.getSize();
		} else {
			D.b("GeomScreenCapture: target is not Wire3DBox! " + target);
		}
	}

	public String getDefaultSuffix() {
		return defaultSuffix;
	}

	/**
	* Writes current capture image to file.
	* @param fileName Name of a file to which you want to write
	* current capture image.
	*/
	public void save(String fileName) throws IOException {
		switch (imageFormat) {
		case UDS:
			saveUDS(fileName);
			break;
		default:
			throw new RuntimeException("Invalid image format:" + imageFormat);
		}
	}

	protected void saveUDS(String fileName) throws IOException {
		// Check capture
		if (capturedImage == null) {
			throw new RuntimeException("Image has not been captured!");
		}
		Ary ary = new Ary();
		ary.nnd = capturedImage.length / 3;
		float[] texU = new float[ary.nnd];
		float[] texV = new float[ary.nnd];
		float uscale = 1, vscale = 1;
		// The shorter screen axis is scaled, e.g. an 800x400 screen scaled by height gives uscale
		// 0.5.
		if (scalingByH) {
			uscale   = (float)screenSize.height / screenSize.width;
		} else {
			vscale   = (float)screenSize.width  / screenSize.height;
		}
		for (int i = 0; i < ary.nnd; i++) {
			texU[i] = capturedImage[i * 3 + 0] * uscale;
			texV[i] = capturedImage[i * 3 + 1] * vscale;
		}
		ary.vn.put ("TextureU", texU);
		ary.vn.put ("TextureV", texV);
		// Saving the view spec lets the texture coordinates be matched to the camera that produced
		// them.
		String view = capturedView.getSpec();
		ary.attr.put ("View", view);
		ary.save(fileName);
	}

	public void dispose() {
		capturedImage = null;
	}
}
