/*
 * Draws the time axis under the plot: evenly spaced cyan tick dots across the strip, each with the
 * indexing's time string for that x, split into up to three stacked lines. The number of divisions
 * is the largest of 10, 8, 6, 4, 3, 2 or 1 whose labels fit, judged from the width of a sample
 * date string.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PTimeScaleRenderer extends AbstractPlotRenderer {
    Color dotColor = Color.cyan;
    
    public void paint (Graphics g, Rectangle plotArea ) {
        PlotModel model = getModel();
        if ( model == null ) return;
        Indexing indexing = model.getIndexing();
        if ( indexing == null ) return;
        
        int x = plotArea.x + 1;
        int y = plotArea.y + 1;
        
        int width = plotArea.width - 2;
        
        FontMetrics fm = g.getFontMetrics();        
        int fontHeight = fm.getAscent();
        
        Rect2D viewport = model.getViewport();
        
        int divideCount;
        // Space reserved per label is one and a half times the sample string width plus 10 pixels.
        // Example: a 100-pixel sample gives 160, so a 700-pixel strip is above 640 but not above
        // 960 and gets 4 divisions, drawn as 5 ticks.
        int stringPixelWidth = 4+fm.stringWidth("2000,12/1,00,00,00")*3/2+6;
        
        if ( width > stringPixelWidth*10 ) 
            divideCount = 10;
        else if ( width > stringPixelWidth*8 ) 
            divideCount = 8;
        else if ( width > stringPixelWidth*6 ) 
            divideCount = 6;            
        else if ( width > stringPixelWidth*4 ) 
            divideCount = 4;
        else if ( width > stringPixelWidth*3 ) 
            divideCount = 3;
        else if ( width > stringPixelWidth*2 ) 
            divideCount = 2;
        else 
            divideCount = 1;
        
        // Half a division in viewport units, used as the precision for each label.
        double plPrecision =  viewport.width / divideCount / 2.0;
        int scrBottom = y;
        
        // Inclusive loop, so divideCount divisions draw divideCount + 1 ticks. The first label is
        // left-aligned, the last right-aligned and the rest centred, so the end labels stay inside
        // the strip.
        for ( int i = 0 ; i <= divideCount ; i++ ) {
            g.setColor(dotColor);
            g.fillRect(x+width*i/divideCount, scrBottom, 2, 2);
            g.setColor(foreground);
            
            int anchor;
            if ( i == 0 ) anchor = -1;
            else if ( i == divideCount ) anchor = 1;
            else anchor = 0;
            
            drawText(g, fm, fontHeight, 
                    indexing.getStringAt(viewport.x+viewport.width*i/divideCount, plPrecision),                
                    x+width*i/divideCount, scrBottom + 1, anchor
                    );
        }
    }    
    
    void drawText (Graphics g, FontMetrics fm, int fontHeight,
            String timeString, int x, int y, int anchor) {        
        String line1;
        String line2;
        String line3;
        
        // Line breaking depends only on whether a comma is present and on fixed character
        // positions.
        int in = timeString.indexOf(",");
        
        if ( in == -1 ) {
            // Without a comma, strings of up to six characters are drawn on one line.
            if (timeString.length() <= 6) {
                line1 = timeString;
                line2 = null;
                line3 = null;
            } else {
                line1 = timeString.substring(0, 5);
                int in2 = timeString.substring(6).indexOf(" ");
                if ( in2 != -1 ) {
                    line2 = timeString.substring(0, in2);
                    line3 = timeString.substring(in2 + 1);
                } else {
                    line2 = timeString;
                    line3 = null;
                }
            }
            
        } else {
            // With a comma, characters 0–3 form the first line and position 4 is skipped. For
            // example, a 15-character string gives lines from positions 0–3, 5–9 and 11 onward,
            // dropping positions 4 and 10.
            if ( timeString.length() <= 10 ) {
                line1 = timeString.substring(0, 4);
                line2 = timeString.substring(5);
                line3 = null;
            } else {
                line1 = timeString.substring(0, 4);
                line2 = timeString.substring(5, 10);
                line3 = timeString.substring(11);
            }
        }                
        
        // Line k is drawn with its baseline k ascents below y. Anchor -1 puts the left edge at x,
        // 1 puts the right edge at x, and any other value centres each line on x.
        switch (anchor) {
            case -1:
                g.drawString (line1, x, y + fontHeight );
                if ( line2 != null )
                    g.drawString (line2, x, y + fontHeight * 2);
                if ( line3 != null )
                    g.drawString (line3, x, y + fontHeight * 3);                
                break;
            case 1:
                g.drawString (line1, x - fm.stringWidth(line1), y + fontHeight );
                if ( line2 != null )
                    g.drawString (line2, x - fm.stringWidth(line2), y + fontHeight * 2);
                if ( line3 != null )
                    g.drawString (line3, x - fm.stringWidth(line3), y + fontHeight * 3);                        
                break;
            default:
                g.drawString (line1, x - fm.stringWidth(line1)/2, y + fontHeight );
                if ( line2 != null )
                g.drawString (line2, x - fm.stringWidth(line2)/2, y + fontHeight * 2);
                if ( line3 != null )
                    g.drawString (line3, x - fm.stringWidth(line3)/2, y + fontHeight * 3);
                break;
        }
    }
}
