/*
 * Draws a magnifying glass in the foreground colour: an oval lens toward the upper right and a
 * diagonal handle.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class SearchIcon extends AbstractIcon {

    public SearchIcon() {
    }

    public SearchIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public SearchIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        g.setColor(secondColor);
        int x1 = x;
        int x2 = x + w - 1;
        // For 16x16 at 0,0, x3=5 and y4=10, so the lens oval's box spans x 5..15 and y 0..10, and
        // the handle runs from the bottom-left pixel (0,15) to that box's lower-left corner
        // (5,10).
        int x3 = x + w / 3;
        int x4 = x + w*2 / 3;
        int y1 = y;
        int y2 = y + h - 1;
        int y3 = y + h / 3;
        int y4 = y + h*2 / 3;
        int y5 = y + h / 2;

        g.setColor(foreground);
        // lens
        g.drawOval(x3,y1, w*2 / 3,h*2 / 3);
        // handle
        g.drawLine(x1, y2,x3,y4);
    }
}
