/*
 * Prints a single page that holds the given image, drawn at its own pixel size with its top-left
 * corner at the imageable origin.
 */
package brivolor.printer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

/***
 * BufferedImage を印刷する Printable
 */
public class BufferedImagePrintable implements Printable {
	private BufferedImage image;
	public BufferedImagePrintable(BufferedImage image) {
		this.image = image;
	}
	/**
	 * 印刷可能領域の原点にイメージをそのままの大きさで印刷する.
	 * 
	 * @see java.awt.print.Printable#print(java.awt.Graphics,
	 *      java.awt.print.PageFormat, int)
	 * 
	 * @param graphics
	 *            {@link Graphics}
	 * @param format
	 *            {@link PageFormat}
	 * @param pageIndex
	 *            ページ配列のインデックス（最初は0）
	 */
	public int print(Graphics graphics, PageFormat format, int pageIndex) {
		// Only index 0 exists. Any later index returns NO_SUCH_PAGE, which stops the print job
		// after one page.
		if (pageIndex >= 1) {
			return NO_SUCH_PAGE;
		} else {
			double areaWidth, areaHeight,scale;
			areaWidth = format.getImageableWidth() / image.getWidth();
			areaHeight = format.getImageableHeight() / image.getHeight();
			// Takes the smaller of the width and height ratios. For example, a 468x648 imageable
			// area and a 936x648 image give 0.5 and 1.0, so scale is 0.5.
			scale = (areaWidth < areaHeight) ? areaWidth : areaHeight;
			System.out.println("print method");
			System.out.println("getImageableWidth()=" + format.getImageableWidth() );
			System.out.println("getImageableHeight()=" + format.getImageableHeight() );
        	Graphics2D g2 = (Graphics2D) graphics;
	        // Shifting the origin to the imageable area keeps the drawing at 0,0 out of the
	        // unprintable margin.
	        g2.translate (format.getImageableX(), format.getImageableY());
			g2.drawImage(image, 0, 0, null);
		}
		return PAGE_EXISTS;
	}
}
