/*
 * Builds a magnifier cursor once and caches it. It falls back to the crosshair when custom cursors
 * cannot be made.
 */
package com.lanlaren.apputil;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * Cursors that the platform does not predefine.
 */
public class CursorFactory {
  /**
   * Shared by all callers; the synchronized method keeps the cursor from being built twice.
   */
  static Cursor findCursor;

  /**
   * A magnifying glass cursor; the crosshair where the toolkit has no custom cursors.
   */
  public static synchronized Cursor createFindCursor() {
    if (findCursor != null) return findCursor;
    try {
      Dimension d = Toolkit.getDefaultToolkit().getBestCursorSize(16, 16);
      // A best size of zero means the toolkit has no custom cursors, and throwing here leads to
      // the crosshair fallback.
      if (d.width <= 0 || d.height <= 0) throw new RuntimeException("no custom cursor");
      BufferedImage img = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = img.createGraphics();
      // For a 32 x 32 best size, r = 12: a 24-pixel circle from (1,1) and a handle from (24,24) to
      // (30,30).
      int r = Math.min(d.width, d.height) * 3 / 8;
      g.setColor(Color.black);
      g.setStroke(new BasicStroke(2f));
      g.drawOval(1, 1, r * 2, r * 2);
      g.drawLine(r * 2, r * 2, d.width - 2, d.height - 2);
      g.dispose();
      // The hotspot is the circle's center.
      findCursor = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(r + 1, r + 1), "find");
    } catch (Exception e) {
      // The fallback is cached as well, so later calls do not retry.
      findCursor = Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }
    return findCursor;
  }
}
