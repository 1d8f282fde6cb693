package com.lanlaren.pub.appl;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A drawing of a given width and height that can be printed into any rectangle of a graphics.
 */
public interface Picture {
    public int getWidth();

    public int getHeight();

    public void print(Graphics g, Rectangle rect);
}
