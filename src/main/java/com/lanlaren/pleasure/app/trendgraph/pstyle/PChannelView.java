/*
 * Stacks a PChannelMaster above a ChannelList. As a DestinationUnit it receives a PlotModel
 * through setInputObject. It detaches from the previous model, passes the new one to both children
 * and registers itself as a table listener. From then on, every table change refills the channel
 * list from the model. cleanUp removes the listener from the current model.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.CleanUpSupport;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class PChannelView
		extends AbstractVisualComponent
		implements DestinationUnit, TableModelListener, CleanUpSupport {
	
	PChannelMaster pchannelMaster;
	ChannelList channelList;
	
	PlotModel dataModel;
	
	public PChannelView() {
		super( new BorderLayout() );
		
		initGUI();
	}
	
	private void initGUI() {
		pchannelMaster = new PChannelMaster();
		channelList = new ChannelList();
		
		add( pchannelMaster, BorderLayout.NORTH );
		add( channelList );
	}
	
	/** Implementation */
	static Class plotModelClass;
	public Class getInputType() {
		if(plotModelClass==null) {
			plotModelClass = classForName("com.lanlaren.dataview.PlotModel");
		}
		return plotModelClass;
	}
	/** Sets input object */
	public void setInputObject(DataFlow flow) {
		// This must run before dataModel is replaced, because cleanUp unregisters through that
		// field. The null check matters because cleanUp dereferences it.
		if(dataModel!=null) cleanUp();
		
		dataModel = (PlotModel)flow.getData();
		pchannelMaster.setModel(dataModel);
		channelList.setModel(dataModel);
		
		// A null model still reaches both children but gets no listener.
		if(dataModel!=null)
			dataModel.addTableModelListener(this);
		
		repaint();
	}
	/** Removes internal objects */
	public void cleanUp() {
		dataModel.removeTableModelListener(this);
	}
	
	/** Implements <code>TableModelListener</code> */
	public void tableChanged(TableModelEvent e) {
		// Only the channel list is refreshed, because the master panel reads the model only when
		// its dialog opens.
		channelList.setModel(dataModel);
	}
	
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch(ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
