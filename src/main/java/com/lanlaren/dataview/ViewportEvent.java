/*
 * Event carrying a Rect2D viewport from its source; the rectangle is stored as given and returned
 * by getViewport.
 */
package com.lanlaren.dataview;

import java.util.EventObject;

/**
 * ViewportEvent is fired by ViewportPane
 */
public class ViewportEvent extends EventObject{
	
	Rect2D viewport;
		
    public ViewportEvent(Object source, Rect2D viewport){
    	super(source);
    	
    	this.viewport = viewport;
    }
    
    public Rect2D getViewport(){
    	return viewport;	
    }
}
