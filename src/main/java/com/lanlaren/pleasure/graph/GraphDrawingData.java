/*
 * Point buffer that GraphModel.fillInto fills: nitem points starting at index offset in x and y,
 * drawn in color.
 */
package com.lanlaren.pleasure.graph;

import java.awt.Color;
import java.io.Serializable;

public class GraphDrawingData implements Serializable{

  public float[] x;
  public float[] y;
  public int offset, nitem;
  public Color color;
}
