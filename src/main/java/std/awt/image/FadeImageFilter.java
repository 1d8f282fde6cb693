/*
 * Blends every pixel toward a fixed fade color by a weight alpha, keeping alpha of the original
 * and 1 - alpha of the fade color in each channel; main applies it to one image as a
 * demonstration.
 */
package std.awt.image;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import std.awt.ImageViewCanvas;

/**
 * An ImageFilter which makes the image more "faded" by
 * blending in extra proportions of a "fade color" into
 * each of the pixels in the original image.
 */

public class FadeImageFilter extends RGBImageFilter {
	/**
	 * Weight of the original color; at the default 0 every pixel becomes the fade color. Values
	 * within 0..1 keep each channel within 0..255.
	 */
	protected float alpha = 0.0f;
	protected float fade_r, fade_g, fade_b;

	public FadeImageFilter(Color fadeColor) {
		setFadeColor(fadeColor);	
		// The result depends only on rgb, not on x or y, so the filter may be applied once per
		// color-map entry instead of per pixel.
		canFilterIndexColorModel = true;		
	}

	public int filterRGB(int x, int y, int rgb) {
		float r, g, b;
		r = (float)((rgb >> 16) & 0xff) / (float)255;
		g = (float)((rgb >>  8) & 0xff) / (float)255;
		b = (float)( rgb		& 0xff) / (float)255;
		r = r * alpha + (1-alpha) * fade_r;
		g = g * alpha + (1-alpha) * fade_g;
		b = b * alpha + (1-alpha) * fade_b;
		// Source alpha is dropped and the output is always opaque. Example: channel 0 with alpha
		// 0.5 and a white fade gives 0.5 * 255 = 127.5, truncated to 127.
		rgb = (0xff000000)
			| (((int)(r * 255)) << 16)
			| (((int)(g * 255)) << 8)
			| ((int)(b * 255));
		return rgb;
	}

	public static void main(String args[]) {
		Frame f = new Frame("MyFrame");
		Image img = f.getToolkit().getImage("title0.gif");
		FadeImageFilter filter = new FadeImageFilter(Color.black);
		filter.setAlpha(0.5);
		ImageProducer prod = img.getSource();
		FilteredImageSource fprod  = new FilteredImageSource(prod, filter);
		img = f.getToolkit().createImage(fprod);
		ImageViewCanvas imc = new ImageViewCanvas(img);
		f.add("Center", imc);
		f.pack();
		f.show();
	}
	
	public void setAlpha(double a) {
		alpha = (float)a;
	}

	public void setFadeColor(Color c) {
		int ic = c.getRGB();
		fade_r = (float)((ic >> 8*2) & 0xff) / (float)255;
		fade_g = (float)((ic >> 8*1) & 0xff) / (float)255;
		fade_b = (float)( ic		 & 0xff) / (float)255;
	}

}
