package agc.cg.shadow;

import agc.geoms.base.Plane;

import java.awt.Color;

import std.awt3d.light.Lighting;
import std.geo.Surf;

public
interface ShadowComputer {
  /**
   * initialization method.
   * @param models this must be only Surf or Solid
   */
  void setModels(Object[] models);

  void setLighting(Lighting lighting);
  void setMaterialColor(Color materialColor);
  void setConsiderationSection(Plane farSection,Plane nearSection);

  /** performs computation. */
  void compute();

  /**
   * @return Surf (probably Pol is returned)
   */
  Surf getShadow();
}
