/*
 * Draws a small line chart: two axes along the left and bottom edges in secondColor, then a
 * three-segment foreground line over them.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class TrendGraphIcon extends AbstractIcon {

    public TrendGraphIcon() {
    }

    public TrendGraphIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public TrendGraphIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintGraph(g, x, y, iconWidth, iconHeight);
    }

    void paintGraph(Graphics g, int x, int y, int w, int h) {
        g.setColor(secondColor);
        int x1 = x;
        int x2 = x + w / 3;
        int x3 = x + w*2 / 3;
        int x4 = x + w - 1;
        int y1 = y + h / 3;
        int y2 = y + h*2 / 3;
        int y3 = y + h / 2;
        int y4 = y + h - 1;
        
        // axes
        g.drawLine(x1,y4,x4,y4);
        g.drawLine(x1,y,x1,y4);
        g.setColor(foreground);
        // The line runs (x1,y3) to (x2,y1) to (x3,y2) to (x4,y3); at 16x16 from 0,0 that is (0,8),
        // (5,5), (10,10), (15,8), so it rises, falls, then rises again.
        g.drawLine(x1,y3,x2,y1);
        g.drawLine(x2,y1,x3,y2);
        g.drawLine(x3,y2,x4,y3);
    }
}
