/*
 * An applet that plots one Table column against another as square dots. init loads the table named
 * by the "name" applet parameter, relative to the document base, and fixes a 0 to 20 range on both
 * axes using columns 0 and 1. paint works out the content area inside the margins, then draws the
 * axes, titles, min and max labels and dots in that order. Each drawing helper derives the same
 * left, right, top and bottom edges from the margins and the content size.
 */
package std.awt;

import java.applet.Applet;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class GraphBox extends Applet {

    String          title = new String( "Graph XY" );
    Table           table;
    GraphParams     graphParams;

    int             leftMargin   = 50;
    int             topMargin    = 20;
    int             rightMargin  = 20;
    int             bottomMargin = 50;
    int             dotSize = 5;

    /**
     * Gaps between the axes and the column-name titles.
     */
    private int xTitleMargin = 15;
    private int yTitleMargin = 15;

    public void init() {
        loadTable();
        // This double overload narrows every bound to float.
        graphParams = new GraphParams( 0.0, 0.0, 20.0, 20.0, 0, 1 );
    }

    public void paint( Graphics g ) {
        // Example: a 400x300 applet gives a content area of 330x230.
        Dimension content = new Dimension( size().width - leftMargin - rightMargin,
                                           size().height - topMargin - bottomMargin );
        drawAxis( g, content );
        drawTitles( g, content );
        drawScales( g, content );
        drawGraph( g, content );
    }

    private void loadTable() {
        String name = getParameter( "name" );
        table = new Table( getDocumentBase(), name );
    }

    private void drawAxis( Graphics g, Dimension content ) {
        int left = leftMargin;
        int right = left + content.width;
        int bottom = topMargin + content.height;
        int top = topMargin;
        g.drawLine( left, bottom, right, bottom );
        g.drawLine( left, bottom, left, top );
    }

    private void drawTitles( Graphics g, Dimension content ) {
        int left = leftMargin;
        int right = left + content.width;
        int bottom = topMargin + content.height;
        int top = topMargin;
        FontMetrics font = g.getFontMetrics();
        String xItem = table.columnName[ graphParams.xitem ];
        String yItem = table.columnName[ graphParams.yitem ];
        if( title != null ) {
            int tw = font.stringWidth( title );
            // The title is centered over the plot, with its baseline on the top margin line so it
            // sits above the axes.
            int x = (left + right) / 2 - tw / 2;
            g.drawString( title, x, top );
        }
        if( table.columnName != null ) {
            int xw = font.stringWidth( xItem );
            int yw = font.stringWidth( yItem );
            /* x title */
            int x = (left + right) / 2 - xw / 2;
            int y = bottom + xTitleMargin + font.getAscent();
            g.drawString( xItem, x, y );
            /* y title */
            x = left - yTitleMargin - yw;
            y = (bottom + top) / 2; 
            g.drawString( yItem, x, y );
        }
    }

    private void drawScales( Graphics g, Dimension content ) {
        int left = leftMargin;
        int right = left + content.width;
        int bottom = topMargin + content.height;
        int top = topMargin;
        FontMetrics fm = g.getFontMetrics();
        String xMin = Float.toString( graphParams.origX );
        String xMax = Float.toString( graphParams.maxX );
        String yMin = Float.toString( graphParams.origY );
        String yMax = Float.toString( graphParams.maxY );
        int xMaxLen = fm.stringWidth( xMax );
        int yMinLen = fm.stringWidth( yMin );
        int yMaxLen = fm.stringWidth( yMax );
        /* x min & max */
        g.drawString( xMin, left, bottom+fm.getAscent()+3 );
        g.drawString( xMax, right-xMaxLen, bottom+fm.getAscent()+3 );
        /* y min & max */
        g.drawString( yMin, left-yMinLen-3, bottom );
        g.drawString( yMax, left-yMaxLen-3, top );
    }

    private void drawGraph( Graphics g, Dimension content ) {
        /* origin */
        int x0 = leftMargin - dotSize / 2;
        int y0 = topMargin + content.height - dotSize / 2;
        /* coef */
        float xcoef = content.width / (graphParams.maxX-graphParams.origX);
        float ycoef = content.height / (graphParams.maxY-graphParams.origY);
        /* draw */
        for( int i=0; i<table.rows; i++ ) {
            float xval = table.value[i][graphParams.xitem];
            float yval = table.value[i][graphParams.yitem];
            int x = x0 + (int)((xval-graphParams.origX)*xcoef);
            // Subtracted because screen y grows downward.
            int y = y0 - (int)((yval-graphParams.origY)*ycoef);
            System.err.println( "" + x + ", " + y );
            g.fillRect( x, y, dotSize, dotSize );
        }
    }
}
