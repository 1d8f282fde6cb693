/*
 * Applies a plot view's channel operations to its PlotModel: exporting channels as URL
 * representations for dragging, loading dropped URLs into a channel, deleting a channel and
 * opening the shared adjustment dialog. Incoming data is routed by type. A Database contributes
 * its trend list, an ItemList is walked recursively, trend data replaces the target channel, and a
 * data fragment also adds a time selection. Writing needs a TrendDataPlotModel; for other models
 * the setters throw IOException, which loadFromURLAt shows in an error dialog. Most methods
 * dereference dataModel, so setModel comes first.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseManager;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.SelectedItemList;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;
import com.lanlaren.dataview.time.TimeIndexing;

import java.awt.Component;
import java.awt.Cursor;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * This class handles the channels of a plot model.
 * This class allows paster to set the <code>TrendData</code> in
 * the channel. This class also provides URL representations of
 * channels so that they can be dragged to another plot view.
 */
public class IChannelHandler {
    PlotModel dataModel;
    /**
     * Used to find the dialog's owner window, as the error-dialog parent, and to show the wait
     * cursor.
     */
    JComponent target;
    
    public IChannelHandler( JComponent target) {
	this.target = target;
    }
    public void setModel( PlotModel model) {
	this.dataModel=model;
    }
    /**
     * Gathers the trend data of the given channels into one list, skipping empty channels, and
     * registers it as a one-time shared resource. Returns null when no channel holds trend data or
     * when registration fails.
     */
    public URLRepresentation getMultiSelectedChannelURL(int[] channels) {
	TrendDataPlotModel tdpm=(TrendDataPlotModel)dataModel;
	ItemList list = new SelectedItemList();
	for(int i=0; i<channels.length; i++) {
	    TrendData td = tdpm.getTrendDataAt(channels[i]);
	    if ( td != null) {
		list.addItem(td);
	    }
	}
	if ( list.getItemCount()==0) return null;
	SharedOneTimeResource sotr = new SharedOneTimeResource(list);
	try {
	    String resourceDescription = ResourceManager.register(sotr);
	    return new URLRepresentation(resourceDescription);
	} catch ( IOException e) {
	    e.printStackTrace();
	    return null;
	}
    }
    /**
     * Does nothing for a column that is not plottable. Because the dialog is shared per window,
     * its model is refilled from this column each time before it is shown.
     */
    public void openChannelDialog( int plottableColumn) {
	if ( dataModel.isColumnPlottable(plottableColumn) ) {
	    Component jd = DialogFactory.
		createChannelAdjustmentDialog( target);
	    ChannelAdjustmentDialog d = (ChannelAdjustmentDialog)jd;
	    d.getModel().copyFrom( dataModel, plottableColumn);
	    D.b("IChannelHandler:Opening dialog for dataModel="+dataModel);
	    jd.setVisible( true);
	}
    }
    /**
     * Returns the URL of the channel's trend data, or null for models other than
     * TrendDataPlotModel.
     */
    public URLRepresentation getURLRepresentationFor( int channel) {
	if ( dataModel instanceof TrendDataPlotModel) {
	    TrendDataPlotModel ml = (TrendDataPlotModel)dataModel;
	    TrendData td = ml.getTrendDataAt( channel);
	    return td.getURLRepresentation();
	} else {
	    // Not supported yet
	    return null;
	}
    }
    /**
     * Shows the wait cursor while loading, and the finally block restores the previous cursor even
     * on error. Resource URLs hand over the in-memory object. Other URLs are loaded through
     * DatabaseManager, and a URL of none of the three known kinds is ignored without a message.
     */
    public void loadFromURLAt( int channel, String url) {
	Cursor saveCursor=target.getCursor();
	target.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR));
	URLRepresentation dropped=new URLRepresentation(url);
	String urlstring = dropped.toURLString();
	try {
	    if( ResourceManager.isResourceURL(urlstring)) {
		Object dragged=ResourceManager.retrieve( urlstring).getData();
		if ( dragged instanceof Database){
		    setItemList(((Database)dragged).getTrendList(), channel);
		} else if ( dragged instanceof TrendData) {
		    setTrendData( (TrendData)dragged, channel);
		} else if ( dragged instanceof DataFragment) {
		    setDataFragment( (DataFragment) dragged, channel);
		} else if ( dragged instanceof ItemList) {
		    setItemList( (ItemList)dragged, channel);
		} else {
		    // An unsupported type is raised as IOException so that it reaches the same error
		    // dialog as load failures.
		    throw new IOException( "Cannot set :" + 
					   dragged.getClass().getName());
		}
	    } else {
		if ( DatabaseManager.isDatabaseURL( urlstring)) {
		    setItemList( DatabaseManager.openDatabase(
			Fopen.createURL(urlstring)).getTrendList(),
				 channel);
		} else if ( DatabaseManager.isTrendDataURL( urlstring)) {
		    setTrendData( DatabaseManager.loadTrendData(
			Fopen.createURL(urlstring)),
				  channel);
		} else if ( DatabaseManager.isDataFragmentURL( urlstring)) {
		    setDataFragment( DatabaseManager.loadDataFragment(
			Fopen.createURL(urlstring)),
				     channel);
		}
	    }
	} catch ( IOException e) {
	    e.printStackTrace();
	    javax.swing.JOptionPane.showMessageDialog( target, 
			e.getMessage(), "Error", 
			javax.swing.JOptionPane.ERROR_MESSAGE);
	} finally {
	    target.setCursor( saveCursor);
	}
    }
    public void deleteChannel( int channel) {
	TrendDataPlotModel model = (TrendDataPlotModel)dataModel;
	// Clears the channel by storing null trend data.
	model.setTrendDataAt( null, channel);
    }
    public void setTrendData(TrendData trendData, int channel) throws IOException {
	if ( dataModel instanceof TrendDataPlotModel) {
	    TrendDataPlotModel ml = (TrendDataPlotModel)dataModel;
	    D.b("IChannelHandler:Setting trend data "+trendData+" at "+channel);
	    ml.setTrendDataAt( trendData, channel);
	} else {
	    throw new IOException( "Cannot set trend data to the plot model:"
				   +dataModel.getClass().getName());
	}
    }
    /**
     * Places the fragment's trend data in the channel only if the model does not show it anywhere
     * yet (columnOf gives -1). Either way, the fragment's range clipped to the data's time range
     * is added as a selection. So two fragments of the same trend data dropped on different
     * channels fill the first one and then only add a second selection.
     */
    public void setDataFragment( DataFragment df, int channel) throws IOException {
	if ( dataModel instanceof TrendDataPlotModel) {
	    TrendData trendData = df.getTrendData();
	    TrendDataPlotModel ml = (TrendDataPlotModel)dataModel;
	    int column=ml.columnOf( trendData);
	    if ( column == -1) {
		D.b("PChannelControl:Setting trend data "+trendData+" at "+channel);
		ml.setTrendDataAt( trendData, channel);
	    }
	    AlphaRange ar = df.getRange();
	    // Requires the trend data's indexing to be time based; other indexing fails the cast.
	    ml.addSelection( ((TimeIndexing)trendData.getIndexing()).getTimeRange().getClip( ar));
	} else {
	    throw new IOException( "Cannot set trend data to the plot model:"
				   +dataModel.getClass().getName());
	}
    }
    /**
     * Fills consecutive channels starting at channel and returns the next free one. Trend data and
     * fragments each take one channel, nested databases and lists recurse, and unknown items are
     * logged and take none. Example: [trend A, database of trends B and C, trend D] from channel 2
     * puts A at 2, B at 3, C at 4 and D at 5, and returns 6.
     */
    public int setItemList( ItemList newItems, int channel) throws IOException {
	if ( dataModel instanceof TrendDataPlotModel) {
	    TrendDataPlotModel ml = (TrendDataPlotModel)dataModel;
	    int newchannel=channel;
	    for( int i=0; i< newItems.getItemCount(); i++) {
		Dataset newItem = newItems.getItemAt(i);
		if ( newItem instanceof TrendData) {
		    setTrendData( (TrendData)newItem, newchannel);
		    newchannel++;
		} else if ( newItem instanceof DataFragment) {
		    setDataFragment( (DataFragment)newItem, newchannel);
		    newchannel++;
		} else if ( newItem instanceof Database) {
		    newchannel=setItemList( ((Database)newItem).getTrendList(), newchannel);
		} else if ( newItem instanceof ItemList) {
		    newchannel=setItemList( (ItemList)newItem, newchannel);
		} else {
		    D.b("Cannot set "+newItem);
		}
	    }
	    return newchannel;
	} else {
	    throw new IOException( "Cannot set trend data to the plot model:"
				   +dataModel.getClass().getName());
	}
    }
}
