/*
 * Draws a square outline inset a fifth from each edge, with a small handle dot on its top-right
 * corner, all in the foreground colour.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class SelectionIcon extends AbstractIcon {

    public SelectionIcon() {
        super(16,16);
    }

    public SelectionIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public SelectionIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        g.setColor(secondColor);
        int x2 = x + w / 5;
        int x3 = x + w*4 / 5;
        int x4 = x + w - 1;
        int y2 = y + h / 5;
        int y3 = y + h*4 / 5;
        int y4 = y + h - 1;

        g.setColor(foreground);
        g.drawRect(x2,y2,x3-x2,y3-y2);
        // Starts one pixel up and left of (x3, y2), so the 3x3 dot is centred on the corner; at
        // 16x16 from 0,0 that corner is (12,3) and the dot covers x 11..13, y 2..4.
        g.fillRect(x3-1,y2-1,3,3);
    }
}
