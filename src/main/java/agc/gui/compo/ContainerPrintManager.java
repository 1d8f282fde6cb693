package agc.gui.compo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import std.basic.D;

/**
 * Container printer.
 * By default, it adjusts areas and clipping area for each child object.
 */
public class ContainerPrintManager implements PrintableComponent {
    Container target;
    boolean adjusted;
    boolean clippedPrint = true;

    public ContainerPrintManager(Container target, boolean adjust) {
        this.target = target;
        this.adjusted = adjust; //adjust print region
    }

    /**
     * If clipped, each object (child) is clipped by children's bounds.
     */
    public void setClipped(boolean b) {
        this.clippedPrint = b;
    }

    /**
     * @param g Graphics
     * @param area printable area.
     */
    public void print(Graphics g, Rectangle area) {
        // The area is fitted to the target's aspect ratio only when requested in the constructor.
        if (adjusted) area = adjustArea(area, target);
        _print(g, area, target);
    }

    /**
     * @param g Graphics
     * @param area shape of paper if scaled is not true.
     * @param scalerComponent component to adjust screen position coordinates to printer position coordinates.
     */
    public void print(Graphics g, Rectangle area, PrintableComponent scalerComponent) {
        if (adjusted) area = adjustArea(area, target);
        // The printing is delegated to the scaler component and the target's children are not
        // walked here.
        scalerComponent.print(g, area);
    }

    /**
     * Shrinks the area to the target's aspect ratio and centres it. Example: area 200x100 and
     * target 100x100 give h_scale 1 and w_scale 2, so the width becomes 100 and x moves by 50. A
     * target with zero width or height makes a scale infinite or NaN.
     */
    public static Rectangle adjustArea(Rectangle area, Component target) {
        Dimension ts = target.getSize();
        float w_scale = (float) area.width / (float) ts.width;
        float h_scale = (float) area.height / (float) ts.height;
        int px = area.x, py = area.y, pw = area.width, ph =
                area.height;
        if (h_scale > w_scale) {
            ph = (int) (w_scale * (float) ts.height);
            py += (area.height - ph) / 2;
        } else {
            pw = (int) (h_scale * (float) ts.width);
            px += (area.width - pw) / 2;
        }
        return new Rectangle(px, py, pw, ph);
    }

    /**
     * screen_shape_bounds: object shape in component's geometry coordinates.
     * adjusted_area_bounds: child's area adjusted in printable paper.
     * component_bound: component-area including margin.
     */
    public static Rectangle getNewBounds(Rectangle screen_shape_bounds,
                                         Rectangle adjusted_area_bounds,
                                         Dimension component_bound) {
        // Maps a child's screen bounds into the adjusted area. Both edges are scaled before the
        // width is taken so neighbouring children share edges despite integer rounding. Example: x
        // 10, width 20, area width 200 and component width 100 give x0 20 and x1 60, so the width
        // is 40.
        int x0 = screen_shape_bounds.x * adjusted_area_bounds.width /
                component_bound.width;
        int y0 = screen_shape_bounds.y * adjusted_area_bounds.height /
                component_bound.height;
        int x1 = (screen_shape_bounds.x + screen_shape_bounds.width) *
                adjusted_area_bounds.width / component_bound.width;
        int y1 = (screen_shape_bounds.y + screen_shape_bounds.height) *
                adjusted_area_bounds.height / component_bound.height;
        int w = x1 - x0;
        int h = y1 - y0;
        x0 += adjusted_area_bounds.x;
        y0 += adjusted_area_bounds.y;
        return new Rectangle(x0, y0, w, h);
    }

    void _print(Graphics gr, Rectangle bounds0, Container container) {
        Component[] cps = container.getComponents();
        Dimension size = container.getSize();

        // Walks backwards so the rearmost child is printed first and the front ones are drawn over
        // it.
        for (int i = cps.length - 1; i >= 0; --i) { // array => Element[0] is most front component.
            Component c = cps[i];
            Rectangle rect = getNewBounds(c.getBounds(), bounds0, size);
            Graphics g; Rectangle bounds1;
            // When clipped, a child graphics is created with its origin at the child's corner, so
            // bounds1 starts at 0,0. When not clipped, the shared graphics and absolute bounds are
            // used.
            if (clippedPrint) {
                g = gr.create(rect.x, rect.y, rect.width, rect.height);
                bounds1 = new Rectangle(0, 0, rect.width, rect.height);
            } else {
                g = gr;
                bounds1 = rect;
            }
            try {
                if (c instanceof PrintableComponent)
                    ((PrintableComponent) c).print(g, bounds1);
                else if (c instanceof Container)
                    _print(g, bounds1, (Container) c);
                else D.b(c + ": not a printable component!");
            } finally {
                // Only the graphics created here is disposed. The caller's graphics stays usable
                // for the remaining children.
                if (clippedPrint) {
                    g.dispose();
                }
            }
        }
    }
}
