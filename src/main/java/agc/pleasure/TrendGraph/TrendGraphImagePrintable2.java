/*
 * Prints the attached TrendGraph on a single page by giving its drawing routine a Graphics2D
 * shifted to the page's printable area, plus that area's size.
 */
package agc.pleasure.TrendGraph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class TrendGraphImagePrintable2 implements Printable {
	
	private TrendGraph parent = null;
	
	public TrendGraphImagePrintable2() {}
	
	public void setParent(TrendGraph p)
	{
		parent = p;
	}
	
	/**
	 * Index 0 is the only page, and setParent must have run first. Sizes are truncated to int, so
	 * 451.8 points becomes 451.
	 */
	public int print(Graphics gg, PageFormat pageFormat, int pageIndex) {
		if(pageIndex >= 1)
		{
			return NO_SUCH_PAGE;
		}
		
		System.out.println("print method");
		
		
		System.out.println("getImageableWidth()="+pageFormat.getImageableWidth());
		System.out.println("getImageableHeight()="+pageFormat.getImageableHeight());
		
		Graphics2D g2 = (Graphics2D)gg;
		g2.translate(pageFormat.getImageableX(),  pageFormat.getImageableY());
			
		parent.printGraphicsDrawer2(g2, (int)pageFormat.getImageableWidth(), (int)pageFormat.getImageableHeight());
		
		return PAGE_EXISTS;
	}
}
