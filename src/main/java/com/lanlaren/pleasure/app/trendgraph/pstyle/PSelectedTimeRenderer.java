/*
 * Draws the time at the model's accessing position as a label, centred horizontally over that
 * position and vertically in the strip. Painting is skipped when there is no model, no accessing
 * position or no indexing, or when the position lies outside the viewport.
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

public class PSelectedTimeRenderer extends AbstractPlotRenderer {
    Color accessPosIndicatorColor = new Color(255,200,100);
    
    public void paint (Graphics g, Rectangle plotArea ) {
        PlotModel model = getModel();
        if ( model == null ) return;
        if ( ! model.isValueAccessingAvailable() ) return;
        Indexing indexing = model.getIndexing();
        if ( indexing == null ) return;
        
        double accessPos = model.getValueAccessingPosition();
        Rect2D viewport = model.getViewport();
        
        if ( accessPos < viewport.x || accessPos > viewport.x + viewport.width )
            return;
        
        double normalizedPos = (accessPos - viewport.x) / viewport.width;
        
        int width = plotArea.width;
        int height = plotArea.height;
        
        int plotX = plotArea.x;
        int plotY = plotArea.y;
        
        // Example: a plot area at x 10 with width 200, a viewport at x 0 with width 1, and a
        // position of 0.25 give screen x 60.
        int scrX = plotX + (int)Math.round(normalizedPos * width);
        
        g.setColor(accessPosIndicatorColor);
        // Precision passed to the indexing is a twentieth of the visible range.
        String timeString = indexing.getStringAt(accessPos, viewport.width / 20.0);
        FontMetrics fm = g.getFontMetrics();
        int timeStringLength = fm.stringWidth(timeString);
        int strX = scrX-(int)(timeStringLength/2);
        int strY = plotY + (int)(height/2)+(int)(fm.getAscent()/2);
        
        // Keeps the label between 0 and the area width when centring would push it past an edge.
        if ( strX < 0 )
            strX = 0;
        else if ( strX + timeStringLength > width )
            strX = width - timeStringLength;
        
        g.drawString(timeString, strX, strY);
    }
}
