/*
 * Draws three rows across the icon: two horizontal dividers in secondColor between foreground
 * rules at the top and bottom edges, with no columns or side borders.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class VGridGraphIcon extends AbstractIcon {

    public VGridGraphIcon() {
    }

    public VGridGraphIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public VGridGraphIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        int x2 = x + w/3;         // 3 of cols
        int x3 = x + 2*w/3;
        int x4 = x + w - 1;
        // At 16 high from y=0 the dividers fall on rows 5 and 10 and the rules on 0 and 15, since
        // 2*h/3 multiplies before dividing.
        int y2 = y + h/3;         // 3 of rows
        int y3 = y + 2*h/3;
        int y4 = y + h - 1;
        
        g.setColor(secondColor);
        g.drawLine(x,y2,x4,y2);
        g.drawLine(x,y3,x4,y3);
        g.setColor(foreground);
        g.drawLine(x,y,x4,y);
        g.drawLine(x,y4,x4,y4);
    }
}
