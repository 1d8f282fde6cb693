/*
 * Adds a z position and depth to DrawObject2D, along with solidity and edit flags, a component
 * name and a Geometry3D.
 */
package com.lanlaren.pub.modeling;

import com.lanlaren.pub.geom.Geometry3D;

import java.awt.Component;
import java.util.Properties;

public interface DrawObject3D extends DrawObject2D {
  public double getZsize();
  public double getZpos();
  public void setZpos(double zpos);
  public void setZsize(double zsize);
  /**
   * Takes a list of components together with an index into it.
   */
  public void updateZpos(Component[] objectList, int beyondIndex);
  public boolean isSolid();
  public boolean isZsizeEditable();
  public boolean isZposEditable();
  public String getComponentName();
  public Geometry3D getGeometry();
  public void loadSettingsFrom(Properties props);
}
