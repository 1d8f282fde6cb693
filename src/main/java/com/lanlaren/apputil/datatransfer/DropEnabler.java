/*
 * Registers one DropTargetListener on a component and every component nested in it by creating a
 * DropTarget for each. Each level runs later on the event dispatch thread, so children are enabled
 * in later queued tasks, not within the call.
 */
package com.lanlaren.apputil.datatransfer;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

import javax.swing.SwingUtilities;

public class DropEnabler {
    DropTargetListener listener;
    public DropEnabler(DropTargetListener listener){
	this.listener = listener;
    }
    /**
     * Children are read when the queued task runs, so components added after that moment are not
     * covered.
     */
    public void makeDropEnabled(final Component comp) {
	SwingUtilities.invokeLater(new Runnable(){
		public void run(){
		    new DropTarget(comp, listener);
		    if(comp instanceof Container){
			Container cont = (Container)comp;
			int ccount = cont.getComponentCount();
			for(int i = 0; i < ccount; i++){
			    Component c = cont.getComponent(i);
			    makeDropEnabled(c);
			}
		    }
		}
	    });
    }
}
