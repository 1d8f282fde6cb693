/*
 * Draws a foreground border around the whole icon, split into four quadrants by a vertical and a
 * horizontal midline in secondColor.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class TrendGraph4xIcon extends AbstractIcon {

    public TrendGraph4xIcon() {
    }

    public TrendGraph4xIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public TrendGraph4xIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        int x2 = x + w / 2;
        int x3 = x + w - 1;
        int y2 = y + h / 2;
        int y3 = y + h - 1;
        
        g.setColor(secondColor);
        // Midlines go first so the border lines drawn after them keep the foreground colour where
        // they cross; at 16x16 both midlines fall at offset 8.
        g.drawLine(x2,y,x2,y3);
        g.drawLine(x,y2,x3,y2);
        g.setColor(foreground);
        g.drawLine(x,y,x3,y);
        g.drawLine(x,y3,x3,y3);
        g.drawLine(x,y,x,y3);
        g.drawLine(x3,y,x3,y3);
    }
}
