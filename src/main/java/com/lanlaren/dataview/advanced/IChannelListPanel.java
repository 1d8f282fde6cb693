/*
 * Turns a PlotModel's plottable columns into coloured name rows and rebuilds them on every event
 * from the model it listens to. Drags and drops on each row go, by row position, through a
 * DNDHandler to an IChannelHandler, which does the model work. The spacer below the rows takes
 * drops with index -1, which places the data in the column after the last plottable one.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.datatransfer.DragProvider;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mvc.MVCControl;
import com.lanlaren.apputil.mvc.MVCView;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.panels.DragDropPanel;
import com.lanlaren.apputil.panels.DropAccepterPanel;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;

import javax.swing.JLabel;
import javax.swing.JPanel;

/*
  Panel listing the plottable channels of a plot model.  Each
  channel accepts dropped URL representations and can be dragged.
*/
public class IChannelListPanel extends JPanel
					implements MVCView {
  PlotModel        dataModel;
  /**
   * Indexed by position among the plottable columns, not by model column. The array and label have
   * the same length and only ever grow.
   */
  DragDropPanel[]  dpanel;
  JLabel[]         label;
  JPanel           listPanel;
  DropAccepterPanel spacer;
  IChannelHandler  handler;
  int              lastN; // The number of labels filled by the last update.

  public IChannelListPanel() {
    super( new BorderLayout());
    initGUI();
  }
  void initGUI() {
    this.setPreferredSize( new Dimension( 50, 50));
    listPanel = new JPanel();
    spacer = new DropAccepterPanel();
    this.add( listPanel, BorderLayout.NORTH);
    this.add( spacer, BorderLayout.CENTER);
    // -1 tells setURLRepsFor that a drop here adds a new channel.
    spacer.setDropAccepter( new DNDHandler(-1));
    handler = new IChannelHandler(this);
    setBackground( Color.black);
    listPanel.setBackground( Color.black);
    spacer.setBackground( Color.black);
  }
  /**
   * Moves the listener from the old model to the new one, so a replaced model no longer triggers
   * updates, then redraws.
   */
  public void setModel( PlotModel model) {
    if ( this.dataModel!=null) {
      this.dataModel.removeModelListener( this);
    }
    if ( model!=null) {
      model.addModelListener( this);
    }
    this.dataModel=model;
    handler.setModel( model);
    updateView();
  }
  public PlotModel getModel() {
    return this.dataModel;
  }
  public void modelUpdated( ModelEvent me) {
    this.updateView();
  }
  public void setControl( MVCControl c) {
    // Do nothing
  }
  /**
   * Grows the rows to at least n, keeping existing rows and their handlers and adding new ones for
   * the new indices. It never shrinks, so leftover rows stay in the grid and updateView blanks
   * them. For example, going from 3 to 5 channels keeps rows 0 to 2 and creates rows 3 and 4.
   */
  void ensureChannelCount( final int n) {
    if ( this.dpanel == null
	 || this.dpanel.length < n) {
      // The grid gets exactly n rows, since every row is re-added below.
      this.listPanel.setLayout( new GridLayout( n, 1));
      DragDropPanel[] newpanel = new DragDropPanel[n];
      JLabel[]        newlabel = new JLabel[n];
      int offset=0;
      if ( dpanel!=null) {
	offset=dpanel.length;
	for( int i=0; i<dpanel.length; i++) {
	  newpanel[i]=dpanel[i];
	  newlabel[i]=label[i];
	}
      }
      for(int i=offset; i<n; i++) {
	newlabel[i] = new JLabel();
	newpanel[i] = new DragDropPanel(newlabel[i]);
	newpanel[i].setBackground( Color.black);
	DNDHandler dndh = new DNDHandler(i);
	newpanel[i].setDropAccepter( dndh);
	newpanel[i].setDragProvider( dndh);
      }
      this.listPanel.removeAll();
      for(int i=0; i<n; i++) {
	this.listPanel.add( newpanel[i]);
      }
      this.label = newlabel;
      this.dpanel = newpanel;
    } else {
      // do nothing
    }
  }
  /*
    Handles drop/drag.
   */
  class DNDHandler implements DragProvider, DropAccepter {
    /**
     * Row position among the plottable columns, or -1 for the spacer.
     */
    int channel;
    DNDHandler( int x) {
      this.channel=x;
    }
    public boolean isDropAcceptable( Object data, Point dpoint) {
      return data instanceof URLRepresentation;
    }
    public boolean setDropObject( Object data, Point dpoint) {
      return setURLRepsFor( channel, (URLRepresentation)data);
    }
    public boolean isDragEnabledAt( Point p) {
      return true;
    }
    public Object getDragObject( Point p) {
      return getURLRepsFor( this.channel);
    }
  }
  /**
   * Maps a row position to its model column and asks the handler for that column's URL. Returns
   * null for rows past the current plottable count; the cast requires a TrendDataPlotModel.
   */
  URLRepresentation getURLRepsFor( int tentative) {
    if ( label==null || label.length <= tentative) {
      return null; // Obviously no channel exists.
    }
    TrendDataPlotModel tdpm = (TrendDataPlotModel)dataModel;
    if ( tentative >= tdpm.getPlottableColumnCount()) return null;
    return handler.getURLRepresentationFor( tdpm.getPlottableColumnAt( tentative));
  }
  /**
   * A spacer drop targets the column after the last plottable one: plottable columns 1 and 4 give
   * column 5, and no plottable columns give column 0. A row drop targets that row's model column.
   * Rows left over from an earlier, larger model are refused.
   */
  boolean setURLRepsFor( int channel, URLRepresentation urlr) {
    String url = urlr.toURLString();
    PlotModel model=dataModel;
    /*
      The argument "channel" is -1 if a new channel is
      to be added.
    */
    if ( channel == -1) { // The intention is the addition of the new channel
      final int nplottables=model.getPlottableColumnCount();
      final int tentative = (nplottables>0)? 
	model.getPlottableColumnAt(nplottables-1):-1;
      final int newcolumn=tentative+1;
      handler.loadFromURLAt( newcolumn, url);
      return true;
    } else if ( channel < dataModel.getPlottableColumnCount()) {
      final int dropped=model.getPlottableColumnAt( channel);
      handler.loadFromURLAt( dropped, url);
      return true;
    } else {
      return false; // Invalid location.
    }
  }
  public void updateView() {
    PlotModel model = dataModel;
    int n=0;
    if ( model!=null) {
	n=model.getPlottableColumnCount();
	this.ensureChannelCount( n);
	for( int i=0; i<n; i++) {
	    int ii=model.getPlottableColumnAt(i);
	    String text=model.getColumnName( ii);
	    this.label[i].setText( text);
	    this.label[i].setForeground( model.getColumnColor(ii));
	}
    }
    // Blanks rows that showed channels last time but lie beyond the current count. label is read
    // here only when lastN exceeds n, so an earlier update has already created it.
    for( int i=n; i<this.lastN; i++) {
      label[i].setText("");
    }
    lastN=n;
    this.invalidate();
    this.validate();
    this.repaint();
  }
}
