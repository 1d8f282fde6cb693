/*
 * Keeps one ChannelAdjustmentDialog per top-level window. The first request for a window builds
 * the dialog with that Frame or Dialog as owner and caches it in shareHash. Later requests from
 * any component in the same window get the cached dialog back.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.D;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.JDialog;

public class DialogFactory {

    static Hashtable shareHash = new Hashtable();
    public static JDialog createChannelAdjustmentDialog( JComponent target) {
	Container container = target.getTopLevelAncestor();
	JDialog d = (JDialog)shareHash.get(container);
	if ( d!=null) return d;
	if ( container instanceof Frame) {
	    d = new ChannelAdjustmentDialog((Frame)container, target);
	} else if ( container instanceof Dialog) {
	    d = new ChannelAdjustmentDialog((Dialog)container, target);
	} else {
	    throw D.bug();
	}
	shareHash.put( container, d);
	return d;
    }
}
