/*
 * Lays out a container's visible components top to bottom at their preferred sizes; when the
 * inherited wrap flag is set, a component that would overrun the usable height starts a new column
 * to the right. layoutContainer sizes each component and tracks the current column's height and
 * widest member, then hands each finished column to moveComponents, which positions it using the
 * inherited alignment and gap fields. The two size methods measure a single unwrapped column. All
 * three public layout methods hold the container's tree lock while they read or move components.
 */
package com.lanlaren.apputil.layouts;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/** VerticalFlowLayout is a layout that lines up components Vertically, starting a new
column when the wrap flag is set and a column is full.  Components are laid out at their
preferred size.  Specializing with the alignment dimension permits LEFT, RIGHT, CENTER,
TOP and BOTTOM alignment. Horizontal and vertical gaps specify the distance between
components, both edge-to-edge as well as end-to-end. */

public class VerticalFlowLayout extends AbstractFlowLayout {

  public VerticalFlowLayout() { super(LEFT, TOP, 5, 5) ; }
  public VerticalFlowLayout(int halign, int valign) {
    super(halign, valign, 5, 5) ;
  }
  /**
   * The second argument here is the horizontal gap, not a vertical alignment, and the vertical
   * alignment is fixed at TOP.
   */
  public VerticalFlowLayout(int halign, int hgap, int vgap) {
    super(halign, TOP, hgap, vgap) ;
  }
  public VerticalFlowLayout(int halign, int valign, int hgap, int vgap) {
    super(halign, valign, hgap, vgap) ;
  }
  public Dimension preferredLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = null ;
      Dimension dim = new Dimension(0, 0) ;
      int i, n = target.getComponentCount();

      for (i = 0; i < n; i++) {
        Component m = target.getComponent(i) ;
        if (m.isVisible()) {
          Dimension d = m.getPreferredSize() ;
          dim.width = Math.max(dim.width, d.width) ;
          if (i > 0) dim.height += vgap ;
          dim.height += d.height ;
        }
      }
      insets = target.getInsets() ;
      // One gap on each side acts as a border margin, matching layoutContainer, which starts at
      // in.left + hgap and subtracts two gaps from the usable size.
      dim.width += insets.left + insets.right + hgap*2 ;
      dim.height += insets.top + insets.bottom + vgap*2 ;
      return dim ;
    }
  }
  public Dimension minimumLayoutSize(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = null ;
      Dimension dim = new Dimension(0, 0) ;
      int i, n = target.getComponentCount() ;

      for (i = 0; i < n; i++) {
        Component m = target.getComponent(i) ;
        if (m.isVisible()) {
          Dimension d = m.getMinimumSize() ;
          dim.width = Math.max(dim.width, d.width) ;
          if (i > 0) dim.height += vgap ;
          dim.height += d.height ;
        }
      }
      insets = target.getInsets() ;
      dim.width += insets.left + insets.right + hgap*2 ;
      dim.height += insets.top + insets.bottom + vgap*2 ;
      return dim ;
    }
  }
  private void moveComponents(Container target, int x, int y, int width, int height, int rowStart, int rowEnd) {
    synchronized (target.getTreeLock()) {
      // The height argument is the leftover space below the column: BOTTOM shifts the start by all
      // of it, CENTER by half. With maxheight 100 and a 60-high column, CENTER starts 20 below the
      // top.
      switch (valign) {
        case TOP: break ;
        case BOTTOM: y += height; break ;
        case CENTER: y += height/2; break ;
      }
      int i ;
      for (i = rowStart; i < rowEnd; i++) {
        Component m = target.getComponent(i) ;
        if (m.isVisible()) {
          // For a halign value other than these three, the component keeps its current location.
          switch (halign) {
            case LEFT: m.setLocation(x, y) ; break ;
            case CENTER: m.setLocation(x + (width-m.getSize().width)/2, y) ; break ;
            case RIGHT: m.setLocation(x+width-m.getSize().width, y) ; break ;
          }
          // Uses the size already set by layoutContainer, so the next component starts one gap
          // below this one.
          y += vgap+m.getSize().height ;
        }
      }
    }
  }
  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets in = target.getInsets() ;
      int maxwidth = target.getSize().width - (in.left + in.right + hgap*2) ;
      int maxheight = target.getSize().height - (in.top + in.bottom + vgap*2) ;
      int count =  target.getComponentCount() ;
      int height = 0 , rowWidth =0 , rowCount = 0 ;
      int x = in.left + hgap ;
      int i ;
      for (i = 0; i < count; i++) {
        Component m = target.getComponent(i) ;
        if (m.isVisible()) {
          Dimension d = m.getPreferredSize() ;
          m.setSize(d.width, d.height) ;
          // The height != 0 test lets the first component of a column in even when it alone
          // exceeds maxheight, so no column is ever left empty.
          if (wrapFlag && (height != 0) && (height+d.height) > maxheight) {
            // Places components rowCount up to but not including i as the finished column.
            moveComponents(target, x, in.top + vgap, rowWidth, maxheight-height, rowCount, i) ;
            height = d.height ;
            x += hgap + rowWidth ;
            rowWidth = d.width ;
            rowCount = i ;
          }
          else {
            if (height > 0) height += vgap ;
            height += d.height ;
            rowWidth = Math.max(rowWidth, d.width) ;
          }
        }
      }
      // Without wrapping there is a single column, widened to the full usable width so CENTER and
      // RIGHT align to the container's edge: with maxwidth 200 and an 80-wide label, RIGHT places
      // it 120 past x.
      if (wrapFlag == false) rowWidth = Math.max(rowWidth, maxwidth) ;
      moveComponents(target, x, in.top + vgap, rowWidth, maxheight - height, rowCount, count) ;
    }
  }

// #
// # MAIN TEST ROUTINES
// 

  public static void main(String[] args) {
    Frame f = new Frame() ;
      Panel p = new Panel(new VerticalFlowLayout(RIGHT, CENTER)) ;
      f.add(p) ;
      Component c ;
      p.add(c = new Label("This is")) ; c.setBackground(Color.white) ;
      p.add(c = new Label("the test")) ; c.setBackground(Color.white) ;
      p.add(c = new Label("of VerticalFlowLayout")) ; c.setBackground(Color.white) ;
      f.pack() ; f.setVisible(true) ;
  }

} /* endclass com.lanlaren.apputil.layouts.VerticalFlowLayout */
