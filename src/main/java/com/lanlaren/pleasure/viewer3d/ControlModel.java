/*
 * Holds the chosen graph type and grid type and lets listeners register for changes to them.
 */
package com.lanlaren.pleasure.viewer3d;

public interface ControlModel
{
  /**
   * Values meant for setModelType; the GRID_ constants below serve setGridType.
   */
  public static final int MODEL_LINE=0, MODEL_SURF=1, MODEL_GEOM3D=2;
  public static final int GRID_SIMPLE=0, GRID_MESH=1;

  public void addControlModelListener(ControlModelListener l);
  public void removeControlModelListener(ControlModelListener l);

  public void setModelType(int type);
  public void setGridType(int type);

  public int getModelType();
  public int getGridType();
}
