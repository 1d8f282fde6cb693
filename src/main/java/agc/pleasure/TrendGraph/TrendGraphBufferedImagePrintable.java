/*
 * Prints a captured trend-graph image on a single page. Page 0 draws the image at its natural size
 * from the corner of the imageable area, then lets the parent graph draw text over it through
 * printString. Any higher page index reports NO_SUCH_PAGE.
 */
package agc.pleasure.TrendGraph;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

public class TrendGraphBufferedImagePrintable implements Printable{
    private BufferedImage image;
    /**
     * Must be set through setParent before printing, because print calls printString on it
     * directly.
     */
    private TrendGraph parent=null;

    public TrendGraphBufferedImagePrintable( BufferedImage image){
        this.image=image;
    }
    public void setParent(TrendGraph parent){
        this.parent=parent;
    }

    public int print(Graphics graphics,PageFormat pageFormat,int pageIndex) {
        if(pageIndex>=1){
            return Printable.NO_SUCH_PAGE;//1ページのみ印刷する
        }
        double scaleW=pageFormat.getImageableWidth()/image.getWidth();
        double scaleH=pageFormat.getImageableHeight()/image.getHeight();
        double scale=scaleW<scaleH?scaleW:scaleH;
        System.out.println("print method");
        System.out.println("getImageableWidth()="+pageFormat.getImageableWidth());
        System.out.println("getImageableHeight()="+pageFormat.getImageableHeight());


        Graphics2D g2=(Graphics2D)graphics;
        // Moves the origin to the printable corner so the image is not clipped by the page
        // margins.
        g2.translate(pageFormat.getImageableX(),pageFormat.getImageableY());
        g2.drawImage(image,0,0,null);
        parent.printString(g2);
        return Printable.PAGE_EXISTS;
    }

}
