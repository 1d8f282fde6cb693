/*
 * Attaches one drag gesture listener, allowing copy or move, to a component and, recursively, to
 * every component nested in it. When a class name is given, only components whose runtime class
 * name matches exactly get a recognizer, but the walk still descends through containers that do
 * not match.
 */
package com.lanlaren.apputil.datatransfer;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;

public class DragEnabler {
    DragGestureListener listener;
    DragSource dragSource;
    public DragEnabler(DragGestureListener listener){
	this.listener = listener;
	dragSource = DragSource.getDefaultDragSource();
    }
    public void makeDragEnabled(Component comp) {
	makeDragEnabled(comp, null);
    }
    /**
     * A null className enables every component visited; otherwise the match is against the fully
     * qualified name from getClass().getName().
     */
    public void makeDragEnabled(Component comp, String className) {
	if(className == null){
	    dragSource.createDefaultDragGestureRecognizer
		(comp, DnDConstants.ACTION_COPY_OR_MOVE, listener);
	}
	else if(comp.getClass().getName().equals(className)){
	    dragSource.createDefaultDragGestureRecognizer
		(comp, DnDConstants.ACTION_COPY_OR_MOVE, listener);
	}
	if(comp instanceof Container){
	    Container cont = (Container)comp;
	    int ccount = cont.getComponentCount();
	    for(int i = 0; i < ccount; i++){
		Component c = cont.getComponent(i);
		makeDragEnabled(c, className);
	    }
	}
    }
}
