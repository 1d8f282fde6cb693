/*
 * On every paint, the projector's matrix is built from the current view before the geometry is
 * drawn, so any change to the view or the data appears on the next repaint. setGeomData, setView
 * and setDefaultView each end with redraw, which only asks AWT for a repaint. Mouse and key events
 * all pass on to the event processor, which starts as a BasicEventProcessor that shares this
 * canvas's View.
 */
package std.cad3dtk;

import java.awt.Canvas;
import java.awt.Event;
import java.awt.Graphics;

import std.awt.DrawableObject;
import std.awt3d.View;

/**
 * Canvas that draws a GeomDataStorage through its GeomProjector and hands mouse and key events
 * to its eventProcessor.
 */
public class VisualBox extends Canvas implements DrawableObject {
  protected GeomDataStorage data;
  protected View            view;
  protected GeomProjector   projector;
  protected EventProcessor  eventProcessor;

  //================================================================ CONSTRUCTOR
  public VisualBox(GeomDataStorage data, View view, GeomProjector projector) {
    this.data      = data;
    this.view      = view;
    this.projector = projector;
    // The processor holds this canvas and the same View, so its moves change what paint draws.
    eventProcessor = new BasicEventProcessor(this, view);
  }

  //============================================================= ACCESSOR
  public GeomDataStorage getGeomData()       { return data; }

  /**
   * Throws NullPointerException if no geometry data has been set.
   */
  public TextureStorage  getTextureStorage() { return data.getTextureStorage(); }

  public View            getView()           { return view; }

  public void setGeomData(GeomDataStorage data) {
    this.data = data;
    redraw();
  }

  public void setView(View view) {
    this.view = view;
    // Only a BasicEventProcessor gets the new View; any other processor keeps the one it had, and
    // then its moves no longer reach the drawn view.
    if (eventProcessor instanceof BasicEventProcessor)
      ((BasicEventProcessor)eventProcessor).view = view;
    redraw();
  }

  /**
   * Fits the view to the size of the stored geometry.
   */
  public void setDefaultView() {
    // The view takes the geometry's dimension first, so reset starts from the size of the current
    // data.
    view.setDimension(data.getDimension());
    view.reset();
    redraw();
  }

  //============================================================= ACTION
  public void paint(Graphics g) {
    projector.setMatrix(view);
    // size() is the older AWT accessor for the canvas's current width and height.
    projector.draw(g, data, view, size());
  }

  public void redraw() {
    repaint();
  }

  //============================================================= EVENTHANDLER
  public boolean keyDown(Event evt, int key) {
    return eventProcessor.keyDown(evt, key);
  }

  public boolean keyUp(Event evt, int key) {
    return eventProcessor.keyUp(evt, key);
  }

  public boolean mouseDown(Event evt, int x, int y) {
    return eventProcessor.mouseDown(evt, x, y);
  }

  public boolean mouseDrag(Event evt, int x, int y) {
    return eventProcessor.mouseDrag(evt, x, y);
  }

  public boolean mouseUp(Event evt, int x, int y) {
    return eventProcessor.mouseUp(evt, x, y);
  }
}
