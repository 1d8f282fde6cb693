/*
 * Lays out a container's visible components top to bottom in columns, sizing each one to its
 * preferred size. The preferred and minimum size methods stack every visible component into a
 * single column. layoutContainer walks the children and starts a new column when wrapFlag is set
 * and the next component would overflow the usable height. It hands each finished column to
 * moveComponents, which places it. The inherited gap, alignment and wrap fields are only read
 * here, and all three layout methods hold the container's tree lock.
 */
package com.lanlaren.install;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

/*
    VerticalFlowLayout is similar to the class java.awt.FlowLayout
    but organizes the components vertically rather than horizontally.
*/
public class VerticalFlowLayout extends AbstractFlowLayout {
    /**
     * Uses valign 1 and halign 4 with 5-pixel gaps; moveComponents gives valign 1 no offset, so
     * columns start at the top.
     */
    public VerticalFlowLayout() {
        super(1, 4, 5, 5);
    }
    
    public VerticalFlowLayout(int valign, int halign) {
        super(valign, halign, 5, 5);
    }
    
    /**
     * Keeps halign at 4 and only lets the caller choose valign and the gaps.
     */
    public VerticalFlowLayout(int valign, int hgap, int vgap) {
        super(valign, 4, hgap, vgap);
    }
    
    public VerticalFlowLayout(int valign, int halign, int hgap, int vgap) {
        super(valign, halign, hgap, vgap);
    }
    
    /**
     * Width is the widest visible preferred width, and height is the sum of visible preferred
     * heights plus one vgap before each visible component whose index is above 0; both then get
     * the insets and a gap on each side. Two visible children of 40x20 and 60x10, with both gaps 5
     * and zero insets, give 60+10 = 70 wide and 20+5+10+10 = 45 high.
     */
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension dim = new Dimension(0, 0);
            int n = parent.getComponentCount();
            
            for (int i = 0; i < n; ++i) {
                Component c = parent.getComponent(i);
                
                if (c.isVisible()) {
                    Dimension d = c.getPreferredSize();
                    
                    dim.width = Math.max(dim.width, d.width);
                    
                    if (i > 0) {
                        dim.height += vgap;
                    }
                    
                    dim.height += d.height;
                }
            }
            
            Insets insets = parent.getInsets();
            
            dim.width += insets.left + insets.right + hgap * 2;
            dim.height += insets.top + insets.bottom + vgap * 2;
            
            return dim;
        }
    }
    
    /**
     * Same sums as preferredLayoutSize but over minimum sizes, so the result always describes one
     * column whatever wrapFlag is.
     */
    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
            Dimension dim = new Dimension(0, 0);
            int n = parent.getComponentCount();
            
            for (int i = 0; i < n; ++i) {
                Component c = parent.getComponent(i);
                
                if (c.isVisible()) {
                    Dimension d = c.getMinimumSize();
                    
                    dim.width = Math.max(dim.width, d.width);
                    
                    if (i > 0) {
                        dim.height += vgap;
                    }
                    
                    dim.height += d.height;
                }
            }
            
            Insets insets = parent.getInsets();
            
            dim.width += insets.left + insets.right + hgap * 2;
            dim.height += insets.top + insets.bottom + vgap * 2;
            
            return dim;
        }
    }
    
    /**
     * Places the visible components with indices from first up to but not including last as one
     * column at x, starting at y. height is the space left under the column, so centering shifts
     * the start down by half of it and bottom alignment by all of it; any other valign, such as 1
     * or 2, starts at the top. Inside the column width each component goes to the left edge, the
     * center or flush right, and y then advances by its height plus vgap.
     */
    private void moveComponents(Container parent, int x, int y, int width, int height, int first, int last) {
        synchronized (parent.getTreeLock()) {
            switch (valign) {
                case 0: // center
                    y += height / 2;
                    break;
                    
                case 8: // bottom
                    y += height;
                    break;
                    
                default:
                    break;
            }
            
            for (int i = first; i < last; ++i) {
                Component c = parent.getComponent(i);
                
                if (c.isVisible()) {
                    switch (halign) {
                        case 1: // left
                            c.setLocation(x, y);
                            break;
                            
                        case 0: // center
                            c.setLocation(x + (width - c.getSize().width) / 2, y);
                            break;
                            
                        case 2: // right
                            c.setLocation(x + width - c.getSize().width, y);
                            break;
                            
                        default:
                            break;
                    }
                    
                    y += vgap + c.getSize().height;
                }
            }
        }
    }
    
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
            Insets insets = parent.getInsets();
            // maxheight holds the inner width and maxwidth the inner height, each net of insets
            // and a gap on both sides.
            int maxheight = parent.getSize().width - (insets.left + insets.right + hgap * 2);
            int maxwidth = parent.getSize().height - (insets.top + insets.bottom + vgap * 2);
            int n = parent.getComponentCount();
            int x = insets.left + hgap;
            // y is the height used so far in the current column, width is its widest component and
            // start is the index of its first component.
            int y = 0, width = 0, start = 0;
            
            for (int i = 0; i < n; ++i) {
                Component c = parent.getComponent(i);
                
                if (c.isVisible()) {
                    Dimension d = c.getPreferredSize();
                    
                    // Sizing happens here, before any placement, so moveComponents can read each
                    // final size.
                    c.setSize(d.width, d.height);
                    
                    // A new column starts only when wrapping is on, the column already holds
                    // something and this component would pass the usable height, so a component
                    // taller than the space still gets a column to itself. With height 50, vgap 5
                    // and three 20-high components, y is 20 and then 45, and the third (45+20 >
                    // 50) flushes the first two with 5 pixels left over.
                    if (wrapFlag && (y != 0) && ((y + d.height) > maxwidth)) {
                        moveComponents(parent, x, insets.top + vgap, width, maxwidth - y, start, i);
                        y = d.height;
                        // The next column begins past the finished column's widest component plus
                        // hgap, and this component opens it.
                        x += hgap + width;
                        width = d.width;
                        start = i;
                    } else {
                        if (y > 0) {
                            y += vgap;
                        }
                        
                        y += d.height;
                        width = Math.max(width, d.width);
                    }
                }
            }
            
            // Without wrapping there is one column, widened to at least the inner width so that
            // horizontal alignment is relative to the whole container.
            if (!wrapFlag) {
                width = Math.max(width, maxheight);
            }
            
            // Places the last column, or the only one; any trailing invisible components in the
            // range are skipped by moveComponents.
            moveComponents(parent, x, insets.top + vgap, width, maxwidth - y, start, n);
        }
    }
    
    /**
     * Opens a frame with three white labels laid out with valign 2 and halign 0, which
     * moveComponents treats as top and centered.
     */
    public static void main(String args[]) {
        Frame frame = new Frame();
        Container panel;
        
        frame.add(panel = new Panel(new VerticalFlowLayout(2, 0)));
        
        Component comp;
        
        panel.add(comp = new Label("This is"));
        comp.setBackground(Color.white);
        panel.add(comp = new Label("the test"));
        comp.setBackground(Color.white);
        panel.add(comp = new Label("of VerticalFlowLayout"));
        comp.setBackground(Color.white);
        
        frame.pack();
        frame.setVisible(true);
    }
}
