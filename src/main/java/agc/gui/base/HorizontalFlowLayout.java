/*
 * Arranges a container's visible children in left-to-right rows, each child sized to its preferred
 * size. layoutContainer walks the children, adding up row width and keeping the tallest height,
 * and passes every finished row to moveComponents, which applies the horizontal and vertical
 * alignment while placing the children. The wrap flag, alignment codes and gaps are inherited
 * fields. preferredLayoutSize and minimumLayoutSize report a single unwrapped row of preferred or
 * minimum sizes, padded by the insets and a gap on every side. All methods hold the container's
 * tree lock while they read children.
 */
package agc.gui.base;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

public class HorizontalFlowLayout extends AbstractFlowLayout {
  /**
   * The default alignment codes 1 and 4 make moveComponents fall to left and top, with 5-pixel
   * gaps.
   */
  public HorizontalFlowLayout() {
    super(1, 4, 5, 5);
  }
  public HorizontalFlowLayout(int halign,int valign) {
    super(halign,valign,5,5);
  }
  public HorizontalFlowLayout(int halign, int valign, int hgap, int vgap) {
    super(halign, valign, hgap, vgap);
  }
  /**
   * Width is the sum of visible widths plus one hgap before each child after index 0; height is
   * the tallest child. With no insets, gaps of 5 and children 50x20 and 30x10, width is
   * 50+5+30+10=95 and height is 20+10=30.
   */
  public Dimension preferredLayoutSize(Container target) {
    synchronized(target.getTreeLock()) {
      Dimension dim = new Dimension(0, 0);
      int nmembers = target.getComponentCount();
      for (int i = 0 ; i < nmembers ; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          Dimension d = m.getPreferredSize();
          dim.height = Math.max(dim.height, d.height);
          if (i > 0) {
            dim.width += hgap;
          }
          dim.width += d.width;
        }
      }
      Insets insets = target.getInsets();
      dim.width += insets.left + insets.right + hgap * 2;
      dim.height += insets.top + insets.bottom + vgap * 2;
      return dim;
    }
  }
  /**
   * Same sums as preferredLayoutSize, but taken from each child's minimum size.
   */
  public Dimension minimumLayoutSize(Container target) {
    synchronized(target.getTreeLock()) {
      Dimension dim = new Dimension(0, 0);
      int nmembers = target.getComponentCount();
      for (int i = 0 ; i < nmembers ; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          Dimension d = m.getMinimumSize();
          dim.height = Math.max(dim.height, d.height);
          if (i > 0) {
            dim.width += hgap;
          }
          dim.width += d.width;
        }
      }
      Insets insets = target.getInsets();
      dim.width += insets.left + insets.right + hgap * 2;
      dim.height += insets.top + insets.bottom + vgap * 2;
      return dim;
    }
  }
  /**
   * x is the left margin and width is the space left unused on the row, so a right-aligned row
   * shifts by all of it and a centered row by half: with 80 spare pixels, centering moves every
   * child 40 to the right.
   */
  private void moveComponents(Container target,
    int x, int y, int width, int height, int rowStart, int rowEnd) {
    synchronized(target.getTreeLock()) {
      // horizontal alignment: 0 = centered, 2 = right, otherwise left
      switch (halign) {
      case 0:
        x += width / 2;
        break;
      case 2:
        x += width;
        break;
      default:
        break;
      }
      for (int i = rowStart ; i < rowEnd ; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          // vertical alignment: 4 = top, 0 = centered, 8 = bottom
          switch (valign) {
          case 4:
            m.setLocation(x, y);
            break;
          case 0:
            // A row height of 20 and a child height of 10 give a downward offset of 5.
            m.setLocation(x, y + (height - m.getSize().height) / 2);
            break;
          case 8:
            m.setLocation(x, y + (height - m.getSize().height));
            break;
          default:
            break;
          }
          x += hgap + m.getSize().width;
        }
      }
    }
  }
  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      Insets insets = target.getInsets();
      // The available width and height exclude the insets and one gap on each side.
      int maxwidth = target.getSize().width -(insets.left + insets.right + hgap*2); 
      int maxheight = target.getSize().height -(insets.top + insets.bottom + vgap*2); 
      int nmembers = target.getComponentCount();
      int x = 0, y = insets.top + vgap;
      int rowh = 0, start = 0;
      for (int i = 0 ; i < nmembers ; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          Dimension d = m.getPreferredSize();
          m.setSize(d.width, d.height);
          // A child joins the current row when wrapping is off, when the row is still empty (so a
          // child wider than maxwidth gets a row of its own), or when it still fits.
          if (!wrapFlag || (x == 0) || ((x + d.width) <= maxwidth)) {
            if (x > 0) {
              x += hgap;
            }
            x += d.width;
            rowh = Math.max(rowh, d.height);
          } else {
            // Places the finished row [start, i), then starts a new row holding only this child,
            // one row height plus vgap lower.
            moveComponents(target, insets.left + hgap, y,
                           maxwidth - x, rowh, start, i);
            x = d.width;
            y += vgap + rowh;
            rowh = d.height;
            start = i;
          }
        }
      }
      // Without wrapping there is a single row, stretched to the full inner height so vertical
      // alignment uses the whole container.
      if (!wrapFlag) {
        rowh=Math.max(rowh,maxheight);
      }
      // Places the last row, which is still open.
      moveComponents(target, insets.left + hgap, y,
                     maxwidth - x, rowh, start, nmembers);
    }
  }
  /**
   * Shows three labels right-aligned (code 2) and vertically centered (code 0).
   */
  static public void main(String[] args) {
    Frame frame=new Frame();
    Container panel=new Panel(new HorizontalFlowLayout(2, 0));
    frame.add(panel);
    Component label;
    panel.add(label=new Label("This is"));
    label.setBackground(Color.white);
    panel.add(label=new Label("the test"));
    label.setBackground(Color.white);
    panel.add(label=new Label("of HorizontalFlowLayout"));
    label.setBackground(Color.white);
    frame.pack();
    frame.setVisible(true);
  }
}
