package agc.gui.draw;

import agc.gui.compo.PrintableComponent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;

import std.basic.Str;

/**
 * A simple DrawComponent with a filled body and an edge.<BR>
 * The edge is printed and rendered edgeWidth pixels thick.
 */
public class RectangleComponent extends DrawComponent implements PrintableComponent {
    static final long serialVersionUID = -7038195035081005237L;

    /**
     * A null colour turns off that part of the drawing; fill has no colour, and so is not drawn,
     * by default.
     */
    protected Color edgeColor = Color.black, fillColor;

    // Thickness of the edge of the Rect or Poly
    protected int edgeWidth = 1;

    public Color getEdgeColor() {
        // Unselectable components are drawn in washed-out colours.
        if (unselectable) return brigher(edgeColor);
        return edgeColor;
    }

    public Color getFillColor() {
        if (unselectable) return brigher(fillColor);
        return fillColor;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // A flat background for the visible component
        Dimension dim = this.getSize();
        print(g, new Rectangle(0, 0, dim.width, dim.height));
    }

    /**
     * Fill the rectangle 
     * @param fill The color to fill the rectangle
     */
    public void setFillColor(Color fill) {
        fillColor = fill;
    }

    public void setEdgeColor(Color edge) {
        edgeColor = edge;
    }

    public void print(Graphics g, Rectangle bound) {
        if (fillColor != null) {
            g.setColor(getFillColor());
            // keep the fill inside the edge
            g.fillRect(bound.x + edgeWidth, bound.y + edgeWidth, bound.width - edgeWidth
                    * 2, bound.height - edgeWidth * 2);
        }

        if (edgeColor != null) {
            g.setColor(getEdgeColor());
            // Draws edgeWidth nested one-pixel rectangles, each inset by one more pixel. drawRect
            // spans width+1 pixels, hence the -1.
            for (int t = 0; t < edgeWidth; t++)
                g.drawRect(bound.x + t, bound.y + t, bound.width - 1 - t * 2,
                        bound.height - 1 - t * 2);
        }

    }

    /**
     * A simple rectangle can take width and height as well as its default properties.
     * Note the width and the height will be reset with the current component's size
     */
    public void setProperties(Properties props) {
        super.setProperties(props);

        // User has the chances to override the dimension (width, height)
        Dimension dim = this.getSize();

        // Now if there's width and height specified, use it
        final String str_width = props.getProperty("width");
        if (str_width != null) {
            int width = Str.parseInt(str_width);
            if (width != dim.width) {
                dim.width = width; // Ok, update the width first
            }
            // The size is reapplied even when it is unchanged.
            this.setSize(dim);
        }

        final String str_height = props.getProperty("height");
        if (str_height != null) {
            int height = Str.parseInt(str_height);
            if (height != dim.height) {
                dim.height = height;
            }
            this.setSize(dim);
        }

    }

    /** brighter this color from 00 to 80 so we can see this is not selected */
    public static Color brigher(Color color) {
        final int r = color.getRed(), g = color.getGreen(), b = color.getBlue();

        // Each channel is mapped into 127..253; for example, 0 becomes 127 and 255 becomes 253
        // (255*127/256 = 126 in integer division).
        final int r2 = 127 + r * 127 / 256, g2 = 127 + g * 127 / 256, b2 = 127 + b * 127
                / 256;

        final Color brighter = new Color(r2, g2, b2);
        return brighter;
    }
}
