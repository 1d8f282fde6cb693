/*
 * Draws five labels down the value-scale strip. When the model has no y-axis column (-1), the
 * labels are fixed percentages. Otherwise they run from the column's current maximum at the top to
 * its minimum at the bottom, rounded to a precision chosen from the size of that range.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class PValueScaleRenderer extends AbstractPlotRenderer {
    
    public void paint (Graphics g, Rectangle area ) {
        PlotModel plotModel = super.plotModel;
        if ( plotModel == null )
            return;
        
        int yAxisColumn = plotModel.getYAxisColumn();
        if ( yAxisColumn == -1 ) {
            paintPercent (g, area);
        } else {
            paintValues (g, area, plotModel.getCurrentColumnMin(yAxisColumn), plotModel.getCurrentColumnMax(yAxisColumn) );
        }
    }
    
    static final String[] percentScale = {"100%", "75%", "50%", "25%", "0%" };
    
    void paintPercent (Graphics g, Rectangle area) {
        int insetsLeft, insetsTop, insetsBottom;
        
        insetsLeft = area.x;
        insetsTop = area.y;
        insetsBottom = area.height;
        
        if ( foreground != null )
            g.setColor(foreground);
        
        FontMetrics fm = g.getFontMetrics();
        int fontHeight = fm.getAscent();
        // Baselines start one ascent below the top and are spread over the remaining height. For
        // example, y 0, height 100 and ascent 10 give baselines 10, 33, 55, 78 and 100.
        int startY = insetsTop+fontHeight;
        int height = insetsBottom-fontHeight;
        
        for ( int i = 0 ; i < 5 ; i++ ) {            
            int y = startY + Math.round(i/4.0f*height);
            g.drawString(percentScale[i], insetsLeft, y);
        }        
    }
    
    void paintValues (Graphics g, Rectangle area, double min, double max ){
        int insetsLeft, insetsTop, insetsBottom;
        
        insetsLeft = area.x;
        insetsTop = area.y;
        insetsBottom = area.height;
        
        if ( foreground != null )
            g.setColor(foreground);    
        
        FontMetrics fm = g.getFontMetrics();
        int fontHeight = fm.getAscent();
        int startY = insetsTop+fontHeight;
        int height = insetsBottom-fontHeight;
        
        for ( int i = 0 ; i < 5 ; i++ ) {            
            float f;
            int y = startY + Math.round((f=i/4.0f)*height);
            // f = 0 at the top gives max, and f = 1 at the bottom gives min.
            String str = toString (min+(1.0f-f) * (max-min), min, max);
            
            g.drawString(str, insetsLeft, y);
        }
    }
    
    /**
     * Decimals shrink as the range grows: none above 1000, one above 100, two above 10, otherwise
     * three. Example: a range of 0 to 50 and a value of 12.3456 give 12.35.
     */
    final static String toString (double val, double min, double max) {
        double diff = max - min;
        float round_val;
        if ( diff > 1000.0 )
            return String.valueOf(Math.round(val));
        else if ( diff > 100.0 ) {            
            round_val = Math.round(val * 10) / 10.f;
            return String.valueOf(round_val);
        } else if ( diff > 10.0 ) {            
            round_val = Math.round(val * 100) / 100.f;
            return String.valueOf(round_val);
        } else {
            round_val = Math.round(val * 1000) / 1000.f;
            return String.valueOf(round_val);
        }
        
    }
}
