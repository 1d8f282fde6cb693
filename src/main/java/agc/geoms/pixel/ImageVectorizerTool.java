/*
 * Command-line tool that loads each image file and removes the alpha channel. It vectorizes the
 * pixels with ImageVectorizer and saves the polygons, scaled to unit coordinates, as graphics
 * metadata, one output file per input.
 */
package agc.geoms.pixel;

import agc.gui.meta2d.GraphicsMetaData;
import agc.gui.meta2d.MetaShape;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.PixelGrabber;
import java.io.IOException;

import std.awt.image.AppImage;
import std.basic.Cmdline;
import std.basic.Msg;
import std.io.Filename;

public class ImageVectorizerTool {
	static String output;
	static int baseColor;
	static float smoothingPixels = 0.1f;

public static void main (String[] args) {
	Cmdline cl = new Cmdline ("ImageVectorizerTool", args);
	// Options must be read before check(), which validates the command line; between one and 99
	// image files are accepted.
	output = cl.gout(output);
	smoothingPixels = cl.gf("-smooth", smoothingPixels, "Smoothing pixels");
	baseColor = cl.ghex("-base", baseColor, "Base background color in Hexa");
	String[] files = cl.getArgs("Image files", 1, 99);
	cl.check();
	try {
		for (int i=0; i<files.length;i++) {
			String file = files[i];
			Msg.infoln(file+" ");
			String ofile = Filename.getOutputName(file, null, ".gm", output, i, files.length);
			convert (file, ofile);
		}
	} catch (IOException ioe) {
		ioe.printStackTrace();
	}
	// Exits the JVM after the loop, including when an IOException ended it early and left later
	// files unconverted.
	System.exit(0);
}


/**
 * Vectorizes an image file and saves it as graphics metadata.
 */
static void convert (String file, String ofile) throws IOException {
	AppImage apim;
	apim = new AppImage(file);
	Image im = apim.getImage();
	int nx = apim.getWidth();
	int ny = apim.getHeight();
	PixelGrabber pg = new PixelGrabber(im, 0, 0, nx, ny, true);
	// A failed grab is only printed, and processing goes on with whatever getPixels returns.
	try { pg.grabPixels(); } catch (Exception e) { e.printStackTrace(); }
	int[] pixel = (int[] )pg.getPixels();
	// Removes alpha so pixels compare as plain 24-bit RGB against baseColor, which is given in
	// hex.
	for (int i=0; i<pixel.length; i++) pixel[i] &= 0x00FFFFFF;
	ImageVectorizer ivt = new ImageVectorizer(pixel, nx, ny, baseColor);
	ivt.setSmoothingPixels(smoothingPixels);
	ColorPolygon[] polygons = ivt.apply();
	GraphicsMetaData gmd = toGraphicsMetadata(nx, ny, polygons);
	GraphicsMetaData.save(ofile, gmd);
}


/**
 * toMetaShape divides by the image size, so a vertex at (9,4) in a 9x4 image becomes (1,1).
 */
static GraphicsMetaData toGraphicsMetadata (int nx, int ny, ColorPolygon[] polygons) {
	MetaShape[] metaShapes = new MetaShape[polygons.length];
	for (int i=0; i<polygons.length; i++) {
		ColorPolygon polygon = polygons[i];
		MetaShape metaShape = polygon.toMetaShape(nx, ny);
		metaShapes[i] = metaShape;
	}
	GraphicsMetaData gmd = new GraphicsMetaData(new Dimension(nx, ny), metaShapes);
	gmd.setBaseColor(new Color(baseColor));
	return gmd;
}

}
