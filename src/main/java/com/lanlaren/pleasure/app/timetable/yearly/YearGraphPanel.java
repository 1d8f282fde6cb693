/*
 * Draws a year as twelve month rows, each painted by its own TimePlotRenderer over a clone of the
 * shared model whose horizontal viewport is clipped to that month's time span. drawPage paints the
 * rows and records each row's rectangle in drawArea. isSelectedAt and getMyDragObject read those
 * rectangles to map a mouse point into the month's plot and test it against the model's
 * selections. Because drawArea is filled only while painting, no row can be hit before the first
 * paint.
 */
package com.lanlaren.pleasure.app.timetable.yearly;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.datatransfer.DragEnabler;
import com.lanlaren.apputil.datatransfer.DragProvider;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.panels.DragDropPanel;
import com.lanlaren.apputil.panels.gridchart.YearPanel;
import com.lanlaren.apputil.selection.RangedValue;
import com.lanlaren.apputil.selection.Selection;
import com.lanlaren.apputil.selection.SelectionUtilities;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.dataview.AlphaRange;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Point2D;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.time.TimeIndexing;
import com.lanlaren.dataview.time.TimeRange;
import com.lanlaren.pleasure.app.timetable.TimePlotMoveControl;
import com.lanlaren.pleasure.app.timetable.TimePlotRenderer;
import com.lanlaren.pleasure.app.timetable.TimePlotView;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

import javax.swing.JComponent;

public class YearGraphPanel extends YearPanel implements TimePlotView{
  /**
   * Sizes plotRenderers and drawArea; the row index equals the 0-based month.
   */
  final static int NMONTHS=12;// year - 12
  public YearGraphPanel(){
    initGUI(NMONTHS);
  }
  /**
   * Called from the constructor; numberOfSheets must not exceed NMONTHS, the length of
   * plotRenderers.
   */
  protected void initGUI(int numberOfSheets){
    for(int month=0;month<numberOfSheets;month++){
      plotRenderers[month]=new TimePlotRenderer();
    }
    moveManager=new TimePlotMoveControl(this,"YEAR");
    doDrag();
  }
  public void updateView(){
    // A null model leaves every renderer with the model it last had.
    if(dataModel==null)return;
    if(!(dataModel instanceof CloneableObject)){
      throw new IllegalArgumentException("Unsupported type!");
    }
    int year=getYear();
    for(int month=0;month<NMONTHS;month++){
      // Time takes a 1-based month while the row index is 0-based.
      int monthOfYear=month+1;
      // Each month gets its own clone so its viewport can change without touching the shared model
      // or the other months.
      PlotModel model=(PlotModel)((CloneableObject)dataModel).createClone();
      plotRenderers[month].setModel(model);
      Time startTime=new Time(year,monthOfYear,1,0,0);
      long t0InMilliSeconds=startTime.getTime();
      int days=startTime.getMonthLength();
      // The int product 86,400,000 is widened to long before it is multiplied by days, so a 30-day
      // month gives 2,592,000,000 ms without int overflow.
      TimeRange myRange=new TimeRange(t0InMilliSeconds,(long)(24*60*60*1000)*days);
      TimeIndexing indexing=(TimeIndexing)model.getIndexing();
      if(indexing!=null){
        TimeRange timeRangeOfData=indexing.getTimeRange();
        // The alpha and width derived from the data range and this month's range become the
        // viewport's x and width; without indexing, the clone keeps the source viewport.
        AlphaRange alphaRange=timeRangeOfData.getClipperFor(myRange);
        Rect2D viewport=model.getViewport();
        viewport.x=(double)alphaRange.alpha;
        viewport.width=(double)alphaRange.width;
        model.setViewport(viewport);
      }
    }
    repaint();
  }
  /**
   * Rows share the height evenly, and plots start at sps[1] so the column to its left, drawn by
   * super, stays clear. Row tops use h*irow/nrows rather than dy*irow, so rounding does not add
   * up: with h=100 and nrows=12, dy is 8 but row 11 starts at y+91.
   */
  protected void drawPage(Graphics g,
    Rectangle bounds,int startRow,int nrows){
    super.drawPage(g,bounds,startRow,nrows);
    int x=bounds.x;
    int y=bounds.y;
    int w=bounds.width;
    int h=bounds.height;
    int sps[]=computeGridX(x,w);
    int maxrows=getRowCount();
    int gx=sps[1];
    int w1=w-gx;
    int dy=h/nrows;
    Rectangle rect=new Rectangle(gx,0,w1,dy);
    for(int irow=0;irow<nrows;irow++){
      int mrow=startRow+irow;
      // Rows past getRowCount are neither painted nor given a new rectangle.
      if(mrow>=maxrows)break;
      int y1=y+h*irow/nrows;
      rect.y=y1;
      plotRenderers[mrow].paint(g,rect);
      // Keeps the last painted rectangle per month for the hit tests.
      if(drawArea[mrow]==null){
        drawArea[mrow]=new Rectangle(rect);
      }
      else{
        drawArea[mrow].setBounds(rect);
      }
    }
  }
  /**
   * The shared source model; it is never rendered directly, only through per-month clones.
   */
  PlotModel dataModel;
  TimePlotRenderer plotRenderers[]=new TimePlotRenderer[NMONTHS];
  Rectangle[] drawArea=new Rectangle[NMONTHS];
  public PlotModel getPlotModel(){
    return dataModel;
  }
  public JComponent getKeyEventComponent(){
    return this;
  }
  /**
   * updateView runs even when the same model is passed again, so re-setting it rebuilds the
   * clones.
   */
  public void setPlotModel(PlotModel model){
    if(this.dataModel!=model){
      this.dataModel=model;
    }
    updateView();
  }
  public void modelUpdated(ModelEvent evt){
    updateView();
  }
  TimePlotMoveControl moveManager;
  DragDropPanel dragManager;
  void doDrag(){
    dragManager=new DragDropPanel();
    // A drag can start only over a selected area, and its payload comes from getMyDragObject.
    dragManager.setDragProvider(new DragProvider(){
      public boolean isDragEnabledAt(Point at){
        return isSelectedAt(at);
      }
      public Object getDragObject(Point at){
        return getMyDragObject(at);
      }
    });
    DragEnabler enabler=new DragEnabler(dragManager);
    enabler.makeDragEnabled(this);
  }
  /**
   * The row rectangle is clipped by the reversed viewport ranges before unitCoordOf turns the
   * point into the coordinates that SelectionUtilities tests against the model's selections. A
   * miss in one row lets the loop go on to the next.
   */
  boolean isSelectedAt(Point at){
    for(int irow=0;irow<drawArea.length;irow++){
      if(drawArea[irow]!=null&&drawArea[irow].contains(at)){
        PlotModel mod=plotRenderers[irow].getModel();
        if(mod!=null){
          Rect2D viewport=mod.getViewport();
          AlphaRange arange=viewport.getRangeX().getReverse();
          AlphaRange vrange=viewport.getRangeY().getReverse();
          Rect2D rect=new Rect2D(drawArea[irow]);
          rect=rect.getClip(arange,vrange);
          Point2D pt=rect.unitCoordOf(at);
          boolean isSelected=SelectionUtilities.inSelectedArea(pt.x,pt.y,mod);
          if(isSelected){
            return true;
          }
        }
      }
    }
    return false;
  }
  /**
   * Only the first row containing the point is examined. The result is null when no selection is
   * hit, the model is not CloneableObject, the selection's x object is not an AlphaRange, or
   * registration fails. For a selection with alpha 0.2 and width 0.1, the clone's viewport spans
   * exactly that range and its value position is 0.25.
   */
  Object getMyDragObject(Point at){
    for(int irow=0;irow<drawArea.length;irow++){
      if(drawArea[irow]!=null&&drawArea[irow].contains(at)){
        PlotModel _model=plotRenderers[irow].getModel();
        if(_model!=null){
          Rect2D viewport=_model.getViewport();
          AlphaRange arange=viewport.getRangeX().getReverse();
          AlphaRange vrange=viewport.getRangeY().getReverse();
          Rect2D rect=new Rect2D(drawArea[irow]);
          rect=rect.getClip(arange,vrange);
          Point2D pt=rect.unitCoordOf(at);
          int selectionIndex=SelectionUtilities.getSelectionIndexFor(
            pt.x,pt.y,_model);
          if(selectionIndex==-1)return null;
          Selection sel=_model.getSelectionAt(selectionIndex);
          if(!(_model instanceof CloneableObject))return null;
          RangedValue rv=sel.getXObject();
          if(!(rv instanceof AlphaRange))return null;
          AlphaRange range=(AlphaRange)rv;
          PlotModel cmodel=(PlotModel)((CloneableObject)_model).createClone();
          Rect2D viewport2=cmodel.getViewport();
          viewport2.x=range.alpha;
          viewport2.width=range.width;
          cmodel.setViewport(viewport2);
          double centerValuePosition=range.alpha+range.width/2.;
          cmodel.setValueAccessingPosition(centerValuePosition);
          // The zoomed clone is registered once with ResourceManager, and the returned id, wrapped
          // in a URLRepresentation, is the drag payload.
          SharedOneTimeResource resource=new SharedOneTimeResource(cmodel);
          String id;
          try{
            id=ResourceManager.register(resource);
            return new URLRepresentation(id);
          }
          catch(IOException ex){
            ex.printStackTrace();
          }
        }
        return null;
      }
    }
    return null;
  }
}
