/*
 * Horizontal scroll bar that pans a plot model's viewport along x and mirrors the viewport back
 * onto the bar. The bar runs from 0 to 300, with 100 units per unit of viewport x, so x = -1 sits
 * at value 0 and x = 2 at value 300. updateView writes the viewport into the bar with
 * noEventDispatch raised, so the adjustment events it causes do not feed back into updateModel;
 * user drags do reach updateModel, which moves the viewport. Viewports narrower than 30 units
 * switch to a mode where the thumb stays a fixed 30 units wide and moves relative to a stored
 * centre.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.SwingConstants;

public class PRangeScrollBar extends JScrollBar {
    PlotModel dataModel;
    /**
     * Caches of the last values sent to the bar, so unchanged values are not set again. The
     * starting values match no real position.
     */
    int lastValue = -9999;
    int lastVisibleAmount = -1;
    double lastWidth;
    double lastX;
    double specialCenter;
    
    boolean noEventDispatch;
    
    static final int MINIMUM_AMOUNT = 30;
    
    public PRangeScrollBar() {
        super(SwingConstants.HORIZONTAL);
        setMinimum(0);
        setMaximum(MINIMUM_AMOUNT*10);
        setValue(MINIMUM_AMOUNT*10/3);
        setVisibleAmount(MINIMUM_AMOUNT*10/3);
        
        addAdjustmentListener(new AdjustmentListener() {
            public void adjustmentValueChanged (AdjustmentEvent event ) {
                if ( noEventDispatch ) return;
                updateModel();
            }
        });
    }
    
    public void setModel (PlotModel dataModel) {
        this.dataModel = dataModel;
        updateView();
    }
    
    void updateModel () {
        if ( dataModel == null ) return;
        
        Rect2D viewport = dataModel.getViewport();
        double relPos = 0.0;
        // Keeps the accessing position at the same fraction of the viewport after the move; for
        // example, a position 0.25 of the way across stays 0.25 of the way across.
        if ( dataModel.isValueAccessingAvailable() )
            relPos = (dataModel.getValueAccessingPosition() - viewport.x) / viewport.width;
        
        int scrollBarPos = getValue();
        int scrollBarWidth = getVisibleAmount();
        
        // Narrow mode: a thumb centre of 150 puts x back at specialCenter minus half the width,
        // and each 30 units of offset moves the viewport by half its width. For example, a centre
        // of 180 shifts it right by width/2.
        if (scrollBarWidth <= MINIMUM_AMOUNT) {
            int scrollBarCenter = scrollBarPos +(int)(scrollBarWidth/2);
            double newX = specialCenter + viewport.width*(scrollBarCenter-MINIMUM_AMOUNT*5)/(MINIMUM_AMOUNT)/2.0 - viewport.width/2.0;
            if ( viewport.x != newX ) {
                viewport.x = newX;
                dataModel.setActive(false);
                dataModel.setViewport(viewport);
                if ( dataModel.isValueAccessingAvailable() )
                    dataModel.setValueAccessingPosition(viewport.x + relPos * viewport.width);
                dataModel.setActive(true);
                dataModel.fireModelEvent();
            }
        } else {
            // Inverse of updateView's mapping: value 100 gives x 0, and value 250 gives x 1.5.
            double newX = (scrollBarPos-MINIMUM_AMOUNT*10/3)/(double)(MINIMUM_AMOUNT*10/3);
            if ( viewport.x != newX ) {
                viewport.x = newX;
                dataModel.setActive(false);
                dataModel.setViewport(viewport);
                if ( dataModel.isValueAccessingAvailable() )
                    dataModel.setValueAccessingPosition(viewport.x + relPos * viewport.width);
                dataModel.setActive(true);
                dataModel.fireModelEvent();
            }
        }
        
        
    }
    
    void updateView() {
        if ( dataModel == null ) return;
        Rect2D viewport = dataModel.getViewport();
        
        // narrow viewports keep a centred thumb and scroll relative to specialCenter
        boolean specialMode = false;
        
        // Example: x 0.5 and width 0.2 give value 150 and bar width 20, which is at most 30 and so
        // switches to narrow mode.
        int scrollBarPos = (int)Math.round((100 + viewport.x * (MINIMUM_AMOUNT*10/3)));
        int scrollBarWidth = (int)Math.round(viewport.width * (MINIMUM_AMOUNT*10/3));

        if ( scrollBarWidth <= MINIMUM_AMOUNT ) {
            scrollBarWidth = MINIMUM_AMOUNT;
            specialMode = true;
        }
        else if ( scrollBarWidth > MINIMUM_AMOUNT*10 )
            scrollBarWidth = MINIMUM_AMOUNT*10;
        
        noEventDispatch = true;
        if ( ! specialMode ){
            if ( scrollBarPos < 0 )
                scrollBarPos = 0;
            else if ( scrollBarPos + scrollBarWidth > 10*MINIMUM_AMOUNT ) {
                scrollBarPos = MINIMUM_AMOUNT*10 - scrollBarWidth;
            }
            
            if ( scrollBarWidth != lastVisibleAmount ) {
                setVisibleAmount(scrollBarWidth);
                lastVisibleAmount = scrollBarWidth;
            }
            
            if ( scrollBarPos != lastValue ) {
                setValue(scrollBarPos);
                lastValue = scrollBarPos;
            }
                   
        } else {
            // In narrow mode the thumb is recentred and specialCenter reset only when the viewport
            // width changes, so panning does not snap the thumb back to the middle.
            if ( viewport.width != lastWidth ) {
                if ( scrollBarWidth != lastVisibleAmount ) {
                    setVisibleAmount(scrollBarWidth);
                    lastVisibleAmount = scrollBarWidth;
                }               
                int scrollBarPosMiddle = MINIMUM_AMOUNT*5 -(int)(scrollBarWidth/2);
                if ( scrollBarPosMiddle != lastValue ) {
                    setValue(scrollBarPosMiddle);
                    lastValue = scrollBarPosMiddle;
                }
                specialCenter = viewport.x + viewport.width/2.0;                
            }
        }
        noEventDispatch = false;
        lastWidth = viewport.width;
    }
}
