/*
 * Displays a PlotModel inside a drag-and-drop capable component by handing the painting to a
 * pluggable renderer. setModel moves this view's table listener from the old model to the new one
 * and then passes the model to the renderer, so each model change repaints the view while it is
 * visible. The renderer only receives a model through setModel, so setModel must be called after
 * setRenderer for the renderer to see it. Once a trigger generator is set, each trigger notifies
 * the value-source listeners and then moves the model's viewport forward by one row step.
 * Viewport, value-source and URL requests go to the model when it supports them.
 */
package com.lanlaren.dataview;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.dataview.renderer.AbstractPlotRenderer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import std.basic.D;

/** Base view that paints a PlotModel through an AbstractPlotRenderer.*/
public abstract class AbstractPlotView 
  extends DNDEnabledVisualComponent implements DestinationUnit,
  TableModelListener, ValueSourceProvider, URLProvider
{  
  protected PlotModel dataModel;
  protected AbstractPlotRenderer renderer;

  public AbstractPlotView()
  {
  }

  public AbstractPlotView(LayoutManager layout)
  {
    super(layout);
  }


  /**
   * A null size makes getPreferredSize fall back to the size the superclass computes.
   */
  Dimension preferredSize = new Dimension( 320, 192 );

  public void setPreferredSize( Dimension d )
  {
    preferredSize = d;
  }
  public Dimension getPreferredSize()
  {
    if ( preferredSize == null )
      return super.getPreferredSize();
    else
      return preferredSize;
  }


  public void setRenderer(AbstractPlotRenderer newRenderer)
  {
    renderer = newRenderer;
  }

  public void setModel( PlotModel data )
  {
    // The listener moves only when the model really changes, so the same model is never registered
    // twice. The renderer is updated even when the model is unchanged, so calling setModel again
    // after setting a new renderer brings that renderer up to date.
    if ( dataModel != data )
    {
      if ( dataModel != null ) dataModel.removeTableModelListener(this);
      dataModel = data;
      if ( dataModel != null ) dataModel.addTableModelListener(this);
      repaint();
    }
    if ( renderer != null ) renderer.setModel( dataModel );
  }

  public void tableChanged(TableModelEvent event)
  {
    if ( isVisible()) repaint();
  }

  public void setViewport(Rect2D newViewport)
  {
    if ( dataModel != null) dataModel.setViewport(newViewport);
  }
  public Rect2D getViewport()
  {
    if ( dataModel != null)  return dataModel.getViewport();
    else  return null;
  }




  public ValueSource getValueSource()
  {
    // Returns null when the model is not a ValueSource, so listeners can receive events whose
    // source is null.
    return dataModel instanceof ValueSource? (ValueSource) dataModel: null;
  }
  Vector valueSourceListeners = new Vector();

  public void addValueSourceListener(ValueSourceListener vsl)
  {
    valueSourceListeners.addElement(vsl);
  }
  public void removeValueSourceListener(ValueSourceListener vsl)
  {
    valueSourceListeners.removeElement(vsl);
  }

  public void fireValueSourceEvent()
  {
    if ( valueSourceListeners.size() > 0 )
    {
      // The event is built only when at least one listener is registered, and every listener
      // receives the same event object.
      ValueSourceEvent e = new ValueSourceEvent(this, getValueSource());
      for(int i=0; i<valueSourceListeners.size(); i++)
      {
        ((ValueSourceListener) valueSourceListeners.elementAt(i)).
          valueSourceUpdated(e);
      }
    }
  }

  public void paint(Graphics g)
  {
    super.paint(g);

    // With a renderer the whole component is filled with the background first, so the renderer
    // only draws over a cleared area; views without one (made of child views) keep their children.
    if (renderer != null)
    {
      Dimension d = getSize();
      g.setColor(getBackground());
      g.fillRect(0,0, d.width, d.height);
      Rectangle r = new Rectangle(0, 0, d.width, d.height);
      renderer.paint(g, r);
    }
  }

  public void setTriggerGenerator(TriggerGenerator tg)
  {
    triggerGenerator = tg;
    // Each call adds a new listener to tg and removes none from an earlier generator.
    tg.addTriggerListener(
      new TriggerListener()
      {
        public void triggerGenerated(TriggerEvent event)
        {
          fireValueSourceEvent();
          // Listeners are notified before the viewport moves, so they see the value source as it
          // was before the shift.
          updateValueSource();
        }
      }
    );

  }
  TriggerGenerator triggerGenerator;


  // shift the viewport's x by one row step
  void updateValueSource()
  {
    // This needs a model. With 50 rows, x grows by 0.02 on each trigger; with 0 rows the division
    // gives Infinity.
    Rect2D viewport = dataModel.getViewport();

    int newRowI = dataModel.getRowCount();

    viewport.x += 1.0/newRowI;

    // The viewport object returned by the model is changed in place and then handed back, so the
    // model can react to the new value.
    dataModel.setViewport(viewport);
  }

  public Class  getInputType()
  {
    return  PlotModel.class;
  }
  public void setInputObject(DataFlow source)
  {
    // The cast throws ClassCastException when the flowed data is not a PlotModel, which is the
    // type getInputType declares.
    setModel((PlotModel)source.getData());
  }  

  /**When dataModel is a URLProvider
*/
  public URLRepresentation getURLRepresentation()
  {
    // Returns null when the model cannot supply a URL representation.
    if ( dataModel instanceof URLProvider )
    {
      URLRepresentation r = 
        ((URLProvider)dataModel).getURLRepresentation();
      D.b("AbstractPlotView: urlReps=" + r);
      return r;
    }
    D.b("AbstractPlotView: urlReps 0");
    return  null;
  } 

}
