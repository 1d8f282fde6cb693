/*
 * Wires a ChannelList of fixed size to a plot model. For each channel slot the constructor builds
 * a Y-axis, load, delete and click action plus a drop accepter, and hands each array to the list.
 * The list also sends its visibility checks and min/max fields to actionPerformed, which writes
 * them into the model given by setModel. Loading by URL, typed or dropped, goes through one
 * IChannelHandler that shares that model. Until setModel is called, field and check events and
 * Y-axis selection are ignored.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.IChannelHandler;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Hands the channel cards of a <code>ChannelList</code> their actions and applies the
 * visibility check and min/max fields to the plot model.
 */
public class ChannelListControl implements ActionListener {
	
	ChannelList target;
	IChannelHandler handler;
	
	PlotModel dataModel;
	
	public ChannelListControl( ChannelList target ) {
		this.target = target;
		handler = new IChannelHandler(target);
		
		// In every array the entry at index i is built for channel i, so the list can match cards
		// to actions by position.
		int count = ChannelList.CHANNEL_COUNT;
		Action[] yAxisActions = new Action[count];
		Action[] aquireActions = new Action[count];
		Action[] deleteActions = new Action[count];
		Action[] clickActions = new Action[count];
		DropAccepter[] dropAccepters = new DropAccepter[count];
		for(int i=0; i<count; i++) {
			yAxisActions[i] = new ChannelListSetYAxisAction(this, i);
			aquireActions[i] = new ChannelListLoadTrendAction(this, i);
			deleteActions[i] = new ChannelListDeleteAction(this, i);
			clickActions[i] = new OpenChannelDialogAction(this, i);
			dropAccepters[i] = new ChannelDropAccepter(i);
		}
		target.setYAxisActions(yAxisActions);
		target.setAquireActions(aquireActions);
		target.setDeleteActions(deleteActions);
		target.setClickActions(clickActions);
		target.setDropAccepters(dropAccepters);
		target.addActionListener(this);
	}
	
	public void setModel(PlotModel m) {
		this.dataModel = m;
		handler.setModel(m);
	}
	
	/**
	 * The action command is the channel number for the visibility check, and "min:N" or
	 * "max:N" for the range fields.
	 */
	public void actionPerformed(ActionEvent ae) {
		if( dataModel==null )
			return;
		String cmd = ae.getActionCommand();
		// For "max:3", substring(4) yields "3", so channel 3 gets the new upper bound while its
		// current minimum is kept.
		if( cmd.startsWith("min:") || cmd.startsWith("max:") ) {
			int channel = Integer.parseInt(cmd.substring(4));
			String text = ((JTextField)ae.getSource()).getText();
			double value;
			try {
				value = Double.parseDouble(text);
			} catch(NumberFormatException ex) {
				// Text that is not a number leaves the model's range unchanged; the list is handed
				// the model again before returning.
				target.setModel(dataModel);
				return;
			}
			double min = dataModel.getCurrentColumnMin(channel);
			double max = dataModel.getCurrentColumnMax(channel);
			if( cmd.startsWith("min:") )
				min = value;
			else
				max = value;
			dataModel.setCurrentColumnMinmax(channel, min, max);
		} else {
			// Any other command is read as a bare channel number, and the source's selected state
			// becomes that column's visibility.
			int channel = Integer.parseInt(cmd);
			dataModel.setColumnVisible( ((AbstractButton)ae.getSource()).isSelected(), channel );
		}
	}
	
	/****************************************
	*	Command acceptor subroutines
	*****************************************/
	
	void setYAxisSelected(int channel) {
		if( dataModel!=null )
			dataModel.setYAxisColumn(channel);
	}
	
	void loadNewTrendData(int channel) {
		String url = JOptionPane.showInputDialog(target, "Trend data URL", "Set channel " + channel,
				JOptionPane.QUESTION_MESSAGE);
		// A cancelled dialog returns null and an empty entry is skipped, so only a non-empty
		// string reaches the handler.
		if( url!=null && url.length()>0 )
			handler.loadFromURLAt(channel, url);
	}
	
	/**
	 * Base of the per-channel card actions.
	 */
	abstract class ChannelAction extends AbstractAction {
		int channelNumber;
		ChannelAction(int channel) {
			this.channelNumber = channel;
		}
	}
	
	/**
	 * Loads a dropped URL representation into its channel.
	 */
	class ChannelDropAccepter implements DropAccepter {
		int channelNumber;
		ChannelDropAccepter(int channel) {
			this.channelNumber = channel;
		}
		public boolean isDropAcceptable(Object data, Point pt) {
			// Only URL representations are accepted, which lets setDropObject cast without a
			// check.
			return data instanceof URLRepresentation;
		}
		public boolean setDropObject(Object data, Point pt) {
			handler.loadFromURLAt(channelNumber, ((URLRepresentation)data).toURLString());
			return true;
		}
	}
}
