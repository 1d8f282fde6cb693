/*
 * Draws a wireframe box in the foreground colour with its front face filled in scolor, sized from
 * the inherited iconWidth and iconHeight after the inherited clear runs at the same origin.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class SGraph3DIcon extends AbstractIcon {
    Color scolor = Color.pink;   // front face color

    public SGraph3DIcon() {
    }

    public SGraph3DIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public SGraph3DIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        // Spreads a grid over 9/7 of the size, starting a seventh before the origin, in sixths
        // across and fifths down; at 16x16 from 0,0 this gives x1=1, x2=4, x4=11, x5=14, y1=2,
        // y2=6, y3=10, y4=14.
        int mx1 = x - w / 7;
        int smw = w * 9 / 7;
        int x1 = mx1 + smw * 1 / 6;
        int x2 = mx1 + smw * 2 / 6;
        int x3 = mx1 + smw * 3 / 6;

        int x4 = mx1 + smw * 4 / 6;
        int x5 = mx1 + smw * 5 / 6;
        int x6 = mx1 + smw * 6 / 6;

        int my1 = y - h / 7;
        int smh = h * 9 / 7;
        int y1 = my1 + smh * 1 / 5;
        int y2 = my1 + smh * 2 / 5;
        int y3 = my1 + smh * 3 / 5;
        int y4 = my1 + smh * 4 / 5;
        int y5 = my1 + smh - 1;

        // edges
        g.setColor(foreground);
        g.drawLine(x1,y4,x4,y4);
        g.drawLine(x2,y3,x5,y3);
        g.drawLine(x1,y2,x4,y2);
        g.drawLine(x2,y1,x5,y1);
        g.drawLine(x1,y2,x1,y4);
        g.drawLine(x2,y1,x2,y3);
        g.drawLine(x4,y2,x4,y4);
        g.drawLine(x5,y1,x5,y3);
        g.drawLine(x1,y4,x2,y3);
        g.drawLine(x1,y2,x2,y1);
        g.drawLine(x4,y4,x5,y3);
        g.drawLine(x4,y2,x5,y1);
        
        // front face
        g.setColor(scolor);
        // Filled after the edges, so it hides the lines at x1 and y2, while those at x4 and y4
        // stay visible because fillRect spans only x1..x4-1 and y2..y4-1.
        g.fillRect(x1,y2,x4-x1,y4-y2);
        
    }
}
