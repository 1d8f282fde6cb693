/*
 * Lists a fixed 100 channel cards, each a ChannelListCardModel coloured by DefaultColorAssigner
 * for its index. The constructor builds the cards first and creates the ChannelListControl
 * afterwards. setModel(PlotModel) refreshes every card from the plot column with the same index,
 * hands the model to the control and clears the selection. The set*Actions methods pair array
 * entries with cards by index.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.panels.CardList;
import com.lanlaren.apputil.panels.CardListModel;
import com.lanlaren.apputil.panels.IconCardModel;
import com.lanlaren.dataview.ColorAssigner;
import com.lanlaren.dataview.DefaultColorAssigner;
import com.lanlaren.dataview.PlotModel;

import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JFrame;

public class ChannelList extends CardList {

	/**
	 * Only column indexes 0 to 99 ever get a card.
	 */
	public static final int CHANNEL_COUNT = 100;

	ChannelListCardModel[] channels;
	/**
	 * Field initializers run before the constructor body, so this is ready when createModel asks
	 * it for colours.
	 */
	ColorAssigner colorAssigner = new DefaultColorAssigner();
	ChannelListControl control;
	
	public ChannelList() {
		
		setModel( createModel(CHANNEL_COUNT) );
		control = new ChannelListControl(this);
	}

	/**
	 * Each card passes the listener to its checkbox and its min/max fields, whose action commands
	 * carry the channel number.
	 */
	public void addActionListener(ActionListener l) {
		for(int i=0; i<CHANNEL_COUNT; i++) {
			channels[i].addActionListener(l);
		}
	}

	private CardListModel createModel(int count) {
		channels = new ChannelListCardModel[count];
		for(int i=0; i<count; i++) {
			Color color = colorAssigner.getColorAt(i);
			channels[i] = new ChannelListCardModel( i, color );
		}
		CardListModel m = new CardListModel(channels);
		return m;
	}
	/**
	 * This overloads CardList's setModel. With a null model each card returns early and keeps its
	 * old content, but the control is still given null and the selection is cleared.
	 */
	public void setModel(PlotModel m) {
		for(int i=0; i<CHANNEL_COUNT; i++) {
			channels[i].fromPlotModel(m, i);
		}
		control.setModel(m);
		clearSelection();
	}
	
	public void setYAxisActions(Action[] actions) {
		int len = actions.length;
		// Stops at the shorter of the array and the card list, so three actions fill cards 0 to 2
		// and an array longer than 100 is cut off.
		for(int i=0; i<len && channels.length>i; i++) {
			ChannelListCardModel c = channels[i];
			if(c!=null) {
				c.yAxisButton.addActionListener( actions[i] );
			}
		}
	}
	public void setAquireActions(Action[] actions) {
		int len = actions.length;
		for(int i=0; i<len && channels.length>i; i++) {
			ChannelListCardModel c = channels[i];
			if(c!=null) {
				c.setButton.addActionListener( actions[i] );
			}
		}
	}
	public void setDeleteActions(Action[] actions) {
		int len = actions.length;
		for(int i=0; i<len && channels.length>i; i++) {
			IconCardModel c = channels[i];
			if(c!=null) {
				c.setDeleteAction( actions[i] );
			}
		}
	}
	public void setClickActions(Action[] actions) {
		int len = actions.length;
		for(int i=0; i<len && channels.length>i; i++) {
			IconCardModel c = channels[i];
			if(c!=null) {
				c.setClickAction( actions[i] );
			}
		}
	}
	public void setDropAccepters(DropAccepter[] dropAccepters) {
		int len = dropAccepters.length;
		for(int i=0; i<len && channels.length>i; i++) {
			IconCardModel c = channels[i];
			if(c!=null) {
				c.setDropAccepter(dropAccepters[i]);
			}
		}
	}
	
	/** For test usage */
	public static void main(String[] args) {
		JFrame f = new JFrame();
		ChannelList cl = new ChannelList();
		
		f.getContentPane().add(cl);
		f.pack();
		f.setVisible(true);
	}
}
