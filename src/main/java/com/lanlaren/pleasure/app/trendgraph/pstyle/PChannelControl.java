/*
 * Gives a channel view two per-channel operations, opening the channel dialog and loading trend
 * data from a URL, both carried out by an IChannelHandler built on the view. setModel passes the
 * plot model on to the handler, and a URL to load is asked for in a dialog placed over the view.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.IChannelHandler;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Per-channel actions of a channel view: open the channel dialog, load trend data from a URL.
 */
public class PChannelControl {
	
	JComponent target;
	IChannelHandler handler;
	
	PlotModel dataModel;
	
	public PChannelControl( JComponent target ) {
		this.target = target;
		handler = new IChannelHandler(target);
	}
	
	public void setModel(PlotModel m) {
		this.dataModel = m;
		handler.setModel(m);
	}
	
	/****************************************
	*	Command acceptor subroutines
	*****************************************/
	
	void openChannelDialog(int channel) {
		handler.openChannelDialog(channel);
	}
	
	void loadURLAt(int channel, String url) {
		handler.loadFromURLAt(channel, url);
	}
	
	void loadNewTrendData(int channel) {
		String url = JOptionPane.showInputDialog(target, "Trend data URL", "Set channel " + channel,
				JOptionPane.QUESTION_MESSAGE);
		// Null from a cancelled dialog and an empty entry are both skipped.
		if( url!=null && url.length()>0 )
			loadURLAt(channel, url);
	}
	
	/**
	 * Base of the per-channel actions.
	 */
	abstract class ChannelAction extends AbstractAction {
		int channelNumber;
		ChannelAction(int channel) {
			this.channelNumber = channel;
		}
	}
}
