/*
 * Connects an application component to Java printing through a shared PrinterJob and PageFormat.
 * setTarget turns the component into a Printable, either using it directly or wrapping a
 * PrintableComponent. Each show method first calls init, so the job and a default page exist
 * before any dialog uses them. The page format picked in the setup dialog is kept and reused by
 * later preview and print calls. The preview dialog is built once and then reused.
 */
package com.lanlaren.apputil;

import com.lanlaren.apputil.panels.PreviewDialog;
import com.lanlaren.pub.appl.PrintManager;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class DefaultPrintManager implements PrintManager {
	/**
	 * The job is created here at construction; init recreates it only if it is null.
	 */
	PrinterJob printerJob = PrinterJob.getPrinterJob();

	PageFormat pageFormat;	
	Printable printable;
	Component target;

	PreviewDialog previewDialog;

	/**
	 * Initialize the print job and the page format.
	 */
	void init() {
		if (printerJob == null) {
			printerJob = PrinterJob.getPrinterJob();
		}
		if (pageFormat == null) {
			pageFormat = printerJob.defaultPage();			
		}
	}
		
	/**
	 * The target must be a Component, or the first cast throws ClassCastException. If it is
	 * neither Printable nor PrintableComponent, printable keeps its previous value (null on first
	 * use), so setup and print stay disabled.
	 */
	public void setTarget(Object target) {
		this.target = (Component) target;
		if (target instanceof Printable) {
			printable = (Printable) target; 
		} else if (target instanceof PrintableComponent) {
			PrintableComponent comp = (PrintableComponent) target;
			printable = new DefaultPrintManager.Wrapper(comp);
		}
	}

	public boolean isSetupEnabled() {
		return (printable != null);
	}

	public boolean isPreviewEnabled() {
		return false;
	}

	public boolean isPrintEnabled() {
		return (printable != null);
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	public void showSetupWindow() {
		init();
		if (printerJob != null) {		
			// PrinterJob.pageDialog returns the format it was given when the user cancels, so this
			// assignment keeps the old settings on cancel.
			PageFormat npf = printerJob.pageDialog(pageFormat);
			pageFormat = npf;
		}
	}

	public void showPreviewWindow() {
		init();
		// The print target is bound only when the dialog is first created; later calls reuse that
		// binding and refresh only the page format.
		if (previewDialog == null) {
		    Frame topWindow = (Frame) AppUtilities.getTopLevelAncestor(target);
			previewDialog = new PreviewDialog(topWindow);
			previewDialog.setPrintTarget(printable);
		}
		previewDialog.setPageFormat(getPageFormat());
		previewDialog.setVisible(true);
		// The dialog's flags are read after setVisible returns, and they choose a follow-up:
		// properties reopens page setup, and print opens the print dialog.
		if (previewDialog.isProperties()) {
			showSetupWindow();
		} else if (previewDialog.isPrint()) {
			showPrintWindow();
		}		
	}

	public void showPrintWindow() {
		init();
		if (printerJob != null) {
			printerJob.setPrintable(printable, pageFormat);	
			// printDialog returns false on cancel, so nothing is printed; print failures are only
			// logged.
			if (printerJob.printDialog()) {  				
				try {
					printerJob.print();					 					
				} catch (Exception e) {
				    e.printStackTrace();
				}
			}	
		}
	}

	//
	//===== Inner Classes =====
	//
	public static class Wrapper implements Printable {
		PrintableComponent target;
		public Wrapper(PrintableComponent target) {
			this.target = target;
		}

		public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
			// Only page index 0 exists, so any further page request ends the job.
			if (pageIndex >= 1) {
				// Only one page now!!
				return Printable.NO_SUCH_PAGE;
			}
		
			Graphics2D g2 = (Graphics2D) g;
			g2.translate(pf.getImageableX(), pf.getImageableY());
			g2.setFont(new Font("Monospaced", Font.PLAIN, 12));

			double pw = pf.getImageableWidth();
			double ph = pf.getImageableHeight();
			
			// Scale the screen-sized area down to the printable width
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// The whole screen-sized area is scaled to fit the imageable width. For example, 468
			// pt over a 1920 px screen gives 0.24375, so a 1920x1080 area prints about 468 x 263
			// pt.
			double scale = pw / (double) screenSize.width;
			g2.scale(scale, scale);

			Rectangle r = new Rectangle(0, 0, screenSize.width, screenSize.height);
			target.print(g2, r);

			return Printable.PAGE_EXISTS;		
		}
	}
}
