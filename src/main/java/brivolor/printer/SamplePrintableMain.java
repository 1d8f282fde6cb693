/*
 * Shows the print dialog and then the page dialog. If a new page format comes back, it draws a red
 * frame and text into an image one pixel smaller than the imageable area and prints it through
 * BufferedImagePrintable. Any exception is printed, and the program always exits at the end.
 */
package brivolor.printer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * BufferedImagePrintable を使った印刷のサンプル
 */
public class SamplePrintableMain {
	private SamplePrintableMain() {
	}

	/** メイン */
	public static void main(String[] args) {
		try {
			PrinterJob job = PrinterJob.getPrinterJob();
			if (job.printDialog()) {
				PageFormat pf = job.defaultPage();
				PageFormat pfDlg = job.pageDialog(pf);
				// pageDialog returns the same object when the dialog is cancelled, so printing
				// happens only when a different format is returned.
				if (pfDlg != pf) {
					System.out.println(pfDlg);
					System.out.println("main method");
					System.out.println("getImageableWidth()=" + pfDlg.getImageableWidth() );
					System.out.println("getImageableHeight()=" + pfDlg.getImageableHeight() );
					// Truncation then minus one gives, for example, 450 pixels for an imageable
					// width of 451.3.
					int w = (int) pfDlg.getImageableWidth() - 1;
					int h = (int) pfDlg.getImageableHeight() - 1;
					BufferedImage image = new BufferedImage(w, h,
							BufferedImage.TYPE_3BYTE_BGR);
					Graphics2D g = image.createGraphics();
					g.setColor(Color.white);
					g.fillRect(0, 0, w + 1, h + 1);
					g.setColor(Color.red);
					String str = "Hello World!";
					// Using w-1 and h-1 keeps the outline's right and bottom edges inside the w by
					// h image.
					g.drawRect(0, 0, w - 1, h - 1);
					g.drawGlyphVector(new Font("SansSerif", Font.PLAIN, 40)
							.createGlyphVector(g.getFontRenderContext(), str),
							5.0f, 60.0f);
					job.setPrintable(
							new BufferedImagePrintable(image),
							job.validatePage(pfDlg));
					// 出力を開始
					job.print();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			System.exit(0);
		}
	}
}
