/*
 * Prints a single target through the Java printing API. A Printable target is used directly, while
 * a PrintableComponent is wrapped so it draws into the page's imageable area. Setup and print
 * report enabled only once a target is set, and preview is never offered. The page format chosen
 * in setup is kept and reused by later print jobs. Errors from printing are written to Msg.out
 * instead of being thrown.
 */
package agc.gui.base;

import agc.gui.compo.PrintableComponent;

import com.lanlaren.pub.appl.PrintManager;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import std.basic.Msg;

public class DefaultPrintManager implements PrintManager{

	Printable printTarget;
	PrinterJob printerJob;
	PageFormat pageFormat;

	public DefaultPrintManager(){
		printerJob = PrinterJob.getPrinterJob();
	}

	/**
	 * Fills in the job and default page format only when missing; both dialog methods call it
	 * first.
	 */
	void init(){
		// Set default print configuration
		if (printerJob == null)
			printerJob = PrinterJob.getPrinterJob();
		if (pageFormat == null)
			pageFormat = printerJob.defaultPage();
	}

	public void setTarget(Object o){
		// Printable is checked first, so an object implementing both types is printed directly.
		// Any other type leaves the previous target unchanged.
		if (o instanceof Printable)
			printTarget = (Printable)o;
		else if (o instanceof PrintableComponent){
			PrintableComponent t = (PrintableComponent)o;
			printTarget = new Wrapper(t);
		}
	}

	public boolean isSetupEnabled(){
		return printTarget != null;
	}

	public boolean isPreviewEnabled(){
		return false;
	}

	public boolean isPrintEnabled(){
		return printTarget != null;
	}

	public void showSetupWindow(){
		init();
		if (printerJob != null){
			// A cancelled page dialog returns the format it was given, so the earlier choice
			// survives.
			pageFormat = printerJob.pageDialog(pageFormat);
		}
	}

	public void showPreviewWindow(){
	}

	public void showPrintWindow(){
		init();
		if (printerJob != null){
			printerJob.setPrintable(printTarget, pageFormat);

			// Printing starts only if the user confirms the print dialog.
			if (printerJob.printDialog()){
				try {
					printerJob.print();
				} catch (Exception ex){
					ex.printStackTrace(Msg.out);
				}
			}
		}
	}

	//## Nested class "Wrapper" ###########################################

    public static class Wrapper implements Printable{

    	PrintableComponent target;

    	public Wrapper(PrintableComponent target){
    		this.target = target;
    	}

	    /**
	     * Produces exactly one page: page 0 exists and every higher page number ends the job.
	     */
	    public int print(Graphics pg, PageFormat pf, int pageNum) throws PrinterException{
		    if (pageNum >= 1)
		        return Printable.NO_SUCH_PAGE;
		    Graphics2D g2 = (Graphics2D)pg;
			g2.translate(pf.getImageableX(), pf.getImageableY());
			Font f = new Font("Monospaced", Font.PLAIN, 12);
			g2.setFont(f);
			double x = pf.getImageableWidth();
			double y = pf.getImageableHeight();
			// Imageable sizes are rounded to whole pixels, e.g. a width of 451.5 becomes 452 and
			// 451.3 becomes 451.
			Rectangle clip = new Rectangle(0, 0, (int)(x + .5), (int)(y + .5));
			target.print(pg, clip);
			return Printable.PAGE_EXISTS;
	   }
    }

}
