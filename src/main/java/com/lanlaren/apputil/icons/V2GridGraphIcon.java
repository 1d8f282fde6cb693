/*
 * Draws a two-column, three-row grid: secondColor dividers inside, foreground rules across the top
 * and bottom, and no side borders.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class V2GridGraphIcon extends AbstractIcon {

    public V2GridGraphIcon() {
    }

    public V2GridGraphIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public V2GridGraphIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        int x2 = x + w / 2;
        int x3 = x + w - 1;
        // Rows split in thirds and columns in halves; at 16x16 from 0,0 the dividers sit at x=8
        // and y=5 and 10, with the rules at y=0 and 15.
        int y2 = y + h / 3;
        int y3 = y + h*2 / 3;
        int y4 = y + h - 1;

        g.setColor(secondColor);
        g.drawLine(x2,y,x2,y4);
        g.drawLine(x,y2,x3,y2);
        g.drawLine(x,y3,x3,y3);
        g.setColor(foreground);
        g.drawLine(x,y,x3,y);
        g.drawLine(x,y4,x3,y4);
    }
}
