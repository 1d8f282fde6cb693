// Stand-in for the XYConstraints of a GUI builder's layout library (served by no registry):
// the place and size of one component; a width or height of -1 (or less) means its preferred size.
package com.borland.jbcl.layout;

public class XYConstraints {
  public int x, y, width, height;

  public XYConstraints() {
    this(0, 0, -1, -1);
  }

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
