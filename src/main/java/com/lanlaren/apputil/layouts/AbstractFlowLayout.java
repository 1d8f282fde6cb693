package com.lanlaren.apputil.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.Serializable;

/** AbstractFlowLayout is a base class for flow layouts, which line up components one after
another, starting over as necessary when wrapping is enabled.
Specializing with the alignment dimension permits LEFT, RIGHT, CENTER, TOP and BOTTOM alignment.
Horizontal and vertical gaps specify the distance between components, both edge-to-edge
as well as end-to-end. Constructor args are ordered halign, valign, hgap, vgap. */

public abstract class AbstractFlowLayout implements LayoutManager, Serializable {


  /**
   * Alignment values are compared by equality in switch statements, so a value that matches no
   * case is ignored by toString and by the layout code.
   */
  public static final int CENTER = 0 ;
  public static final int LEFT = 1 ;
  public static final int RIGHT = 2 ;
  public static final int TOP = 4 ;
  public static final int BOTTOM = 8 ;

  /**
   * The halign and valign values are not checked. CENTER is 0, so it is the value shared by both
   * axes.
   */
  int halign, valign, hgap , vgap ;
  boolean wrapFlag = false ;

  public AbstractFlowLayout() { this(LEFT, TOP, 5, 5); }
  public AbstractFlowLayout(int halign, int valign) {
    this(halign, valign, 5, 5);
  }
  public AbstractFlowLayout(int halign, int valign, int hgap, int vgap) {
    this.halign = halign;
    this.valign = valign;
    this.hgap = hgap;
    this.vgap = vgap;
  }
  public boolean getWrapFlag() { return wrapFlag; }
  public void setWrapFlag(boolean wrapFlag) { this.wrapFlag = wrapFlag; }
  public int getHorizontalAlignment() { return halign; }
  public void setHorizontalAlignment(int halign) { this.halign = halign; }
  public int getVerticalAlignment() { return valign; }
  public void setVerticalAlignment(int valign) { this.valign = valign; }
  public int getHgap() { return hgap; }
  public void setHgap(int hgap) { this.hgap = hgap; }
  public int getVgap() { return vgap; }
  public void setVgap(int vgap) { this.vgap = vgap; }
  /**
   * Components are not tracked here, because subclasses read them from the container at layout
   * time.
   */
  public void addLayoutComponent(String name, Component component) { }
  public void removeLayoutComponent(Component component) { }

  /**
   * An alignment that matches no case adds nothing to the label, so the result can end with just
   * the gaps.
   */
  public String toString() {
    // Create a vertical and horizontal alignment label for toString()
    String s = "";
    switch (halign) {
      case LEFT: s = ",halign=left"; break;
      case RIGHT: s = ",halign=right"; break;
      case CENTER: s = ",halign=center"; break;
    }
    switch (valign) {
      case TOP: s += ",valign=top"; break;
      case BOTTOM: s += ",valign=bottom"; break;
      case CENTER: s += ",valign=center"; break;
    }

    // Return a string of the form:
    // <class name>[hgap=R,vgap=S,halign=...,valign=...]
    return getClass().getName()+"[hgap="+hgap+",vgap="+vgap+s+"]";
  }

  public abstract void layoutContainer(Container container);
  public abstract Dimension minimumLayoutSize(Container container);
  public abstract Dimension preferredLayoutSize(Container container);

} /* endclass com.lanlaren.apputil.layouts.AbstractFlowLayout */
