/*
 * Draws a solid box: two dark side faces, a top face in scolor and a front face in a darker shade,
 * painted in that order so later faces cover earlier ones where they overlap.
 */
package com.lanlaren.apputil.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

public class VGraph3DIcon extends AbstractIcon {
    Color scolor = Color.pink;   // top color
    /**
     * Derived once from scolor when the object is built, so assigning scolor later leaves dscolor
     * and ddscolor unchanged; each must stay declared after the field it reads.
     */
    Color dscolor = scolor.darker();

    Color ddscolor = dscolor.darker(); 

    public VGraph3DIcon() {
    }

    public VGraph3DIcon(Color color, Color color2) {
        this(color, color2, 16, 16);
    }

    public VGraph3DIcon(Color color, Color color2, int width, int height) {
        super(color, color2, width, height);
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        clear(g, x, y);
        paintList(g, x, y, iconWidth, iconHeight);
    }

    void paintList(Graphics g, int x, int y, int w, int h) {
        int mx1 = x - w / 7;
        int smw = w * 9 / 7;
        // At 16x16 from 0,0 this grid gives x1=1, x2=4, x4=11, x5=14 and y1=2, y2=6, y3=10, y4=14.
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

        int[] xA = new int[4];
        int[] yA = new int[4];

        // left side
        g.setColor(ddscolor);
        xA[0] = x1; xA[1] = x2; xA[2] = x2; xA[3] = x1;
        yA[0] = y4; yA[1] = y3; yA[2] = y1; yA[3] = y2;
        g.fillPolygon(xA,yA, 4);
        // right side
        xA[0] = x4; xA[1] = x5; xA[2] = x5; xA[3] = x4;
        g.fillPolygon(xA,yA, 4);

        // top
        g.setColor(scolor);
        xA[0] = x1; xA[1] = x4; xA[2] = x5; xA[3] = x2;
        yA[0] = y2; yA[1] = y2; yA[2] = y1; yA[3] = y1;
        g.fillPolygon(xA,yA, 4);

        // front
        g.setColor(dscolor);
        g.fillRect(x1,y2,x4-x1,y4-y2);
    }
}
