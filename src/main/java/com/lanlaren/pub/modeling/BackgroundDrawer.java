/*
 * Draws a background into a graphics context within given clip bounds.
 */
package com.lanlaren.pub.modeling;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface BackgroundDrawer {
  void print(Graphics g, Rectangle clipBounds);
}
