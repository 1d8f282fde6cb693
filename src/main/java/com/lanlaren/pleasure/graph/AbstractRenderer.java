/*
 * Base for renderers that draw the GraphModel given through setModel into a rectangle of a
 * Graphics; the model may be null.
 */
package com.lanlaren.pleasure.graph;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class AbstractRenderer {
  GraphModel modelData;

  public void setModel(GraphModel model){
    modelData = model;
  }

  public abstract void paint(Graphics g, Rectangle bounds);
}
