/*
 * Shows one master card, built from a default ChannelListCardModel (channel -1) inside a lowered
 * bevel. The PChannelMasterControl is created last because its constructor calls setMasterActions,
 * which needs cardModel. setModel only passes the model to the control and never refreshes the
 * card.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.panels.IconCard;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class PChannelMaster
		extends JPanel {
	
	ChannelListCardModel cardModel;
	IconCard card;
	
	PChannelMasterControl control;
	
	public PChannelMaster() {
		super( new BorderLayout() );
		
		setBorder( BorderFactory.createEmptyBorder(2,2,2,2));
		
		JPanel panel = new JPanel( new BorderLayout() );
		panel.setBorder( BorderFactory.createLoweredBevelBorder() );
		
		cardModel = new ChannelListCardModel();
		card = new IconCard(cardModel);
		
		panel.add( card );
		add( panel );
		
		control = new PChannelMasterControl( this );
	}
	
	public void setModel( PlotModel m ) {
		control.setModel(m);
	}
	
	public void setMasterActions( Action[] actions ) {
		// The array needs at least two entries: index 0 becomes the card click and index 1 the Yx
		// button listener.
		cardModel.setClickAction(actions[0]);
		cardModel.yAxisButton.addActionListener(actions[1]);
	}
}
