/*
 * Holds the two master actions for a PChannelMaster together with the current PlotModel. The
 * constructor calls setTarget, which builds the actions once and installs them on the target:
 * index 0 opens the dialog and index 1 clears the y axis. openChannelDialog builds a dialog for
 * the target, copies the model's state for the given channel into it and shows it.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.D;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.ChannelAdjustmentDialog;
import com.lanlaren.dataview.advanced.DialogFactory;

import java.awt.Component;

import javax.swing.Action;

public class PChannelMasterControl {
	
	Action[] masterActions;
	PChannelMaster target;
	
	PlotModel dataModel;
	
	public PChannelMasterControl( PChannelMaster target ) {
		setTarget(target);
	}
	
	public void setModel(PlotModel m) { this.dataModel=m; }
	
	public void setTarget( PChannelMaster target ) {
		this.target = target;
		
		//+++++
		target.setMasterActions( getMasterActions() );
	}
	
	public Action[] getMasterActions() {
		// Built lazily and cached, so a repeated setTarget installs the same two action objects
		// again.
		if( masterActions==null ) {
			masterActions = new Action[] {
				new MasterOpenDialogAction( this ),
				new MasterClearYAxisAction( this )
			};
		}
		return masterActions;
	}
	
	/****************************************
	*	Command acceptor subroutines
	*****************************************/
	
	void openChannelDialog(int channel) {
		// The cast assumes the factory returns a ChannelAdjustmentDialog.
		Component c = DialogFactory.createChannelAdjustmentDialog(target);
		((ChannelAdjustmentDialog)c).getModel().copyFrom( dataModel, channel );
		D.b("PChannelMasterControl:Opening dialog for dataModel=" + dataModel );
		c.setVisible(true);
	}
}
