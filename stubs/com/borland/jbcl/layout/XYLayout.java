// Stand-in for the XYLayout of a GUI builder's layout library (served by no registry):
// places each component at the x, y, width, height of its XYConstraints.
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

public class XYLayout implements LayoutManager2 {
  private int width = -1, height = -1;
  private final Map<Component, XYConstraints> constraints = new HashMap<Component, XYConstraints>();

  public XYLayout() {
  }

  /** The preferred width of the container; -1 means the extent of its components. */
  public void setWidth(int width) {
    this.width = width;
  }

  /** The preferred height of the container; -1 means the extent of its components. */
  public void setHeight(int height) {
    this.height = height;
  }

  public void addLayoutComponent(Component comp, Object c) {
    constraints.put(comp, c instanceof XYConstraints ? (XYConstraints) c : new XYConstraints());
  }

  public void addLayoutComponent(String name, Component comp) {
    constraints.put(comp, new XYConstraints());
  }

  public void removeLayoutComponent(Component comp) {
    constraints.remove(comp);
  }

  private XYConstraints get(Component c) {
    XYConstraints xy = constraints.get(c);
    return xy != null ? xy : new XYConstraints();
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    for (Component c : parent.getComponents()) {
      if (!c.isVisible())
        continue;
      XYConstraints xy = get(c);
      Dimension p = c.getPreferredSize();
      c.setBounds(in.left + xy.x, in.top + xy.y, xy.width < 0 ? p.width : xy.width,
          xy.height < 0 ? p.height : xy.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0, h = 0;
    for (Component c : parent.getComponents()) {
      if (!c.isVisible())
        continue;
      XYConstraints xy = get(c);
      Dimension p = c.getPreferredSize();
      w = Math.max(w, xy.x + (xy.width < 0 ? p.width : xy.width));
      h = Math.max(h, xy.y + (xy.height < 0 ? p.height : xy.height));
    }
    if (width > 0)
      w = width;
    if (height > 0)
      h = height;
    return new Dimension(in.left + in.right + w, in.top + in.bottom + h);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
