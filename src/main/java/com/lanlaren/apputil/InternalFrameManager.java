package com.lanlaren.apputil;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JInternalFrame;

/**
 * Places new internal frames in a cascade offset from a base frame and clamps them to the parent
 * container.
 */
public class InternalFrameManager
{
  /**
   * Cascade step in pixels; it is also the grid that sizes are rounded up to.
   */
  static final int DD = 20;
  /**
   * Pixels kept free at the bottom of the screen when choosing a cascade position.
   */
  static final int BOTTOM_MARGIN = 50;

  /**
   * Find a suitable position for displaying a new frame.
   * Given that frame size may be very large in many circumstances, it is possible
   * w/ this scheme to end up w/ some frames completely covering the window(s)
   * below. We don't really insist that there be no frame overlap.
   */
  static public void setBoundsAppropriately(
    JInternalFrame newFrame, Rectangle preferredBounds, JInternalFrame baseFrame)
  {
    Point p = getPreferredLocation(preferredBounds, baseFrame);

    Rectangle r = new Rectangle(
      p.x,
      p.y,
      preferredBounds.width,
      preferredBounds.height);

    // The frame must already be added to a container, or getParent() yields null here.
    Dimension cSize = newFrame.getParent().getSize();

    //
    // make sure the new bounds fit into the detail pane
    //
    if (r.width > cSize.width)
    {
      // Too wide to fit: the width is cut to the container and the frame is pinned to the left
      // edge.
      r.width = cSize.width;
      r.x = 0;
    }
    else if (r.width < 10)
      r.width = 10;

    if (r.height > cSize.height)
    {
      r.height = cSize.height;
      r.y = 0;
    }
    else if (r.height < 10)
      r.height = 10;

    //
    // make sure r remains inside the allowable area
    //
    if (r.x < 0)
      r.x = 0;
    if (r.y < 0)
      r.y = 0;

    // Runs after the size clamps, so width never exceeds the container and x never goes below
    // zero.
    if (r.x+r.width > cSize.width)
      r.x = cSize.width-r.width;

    if (r.y+r.height > cSize.height)
      r.y = cSize.height-r.height;

    //
    // now really move&resize the internal frame
    //
    newFrame.setBounds(r);
  }

  /**
   * Find a suitable position for a new frame.
   */
  public static Point getPreferredLocation(
    Rectangle preferredBounds, JInternalFrame baseFrame)
  {
    Point lastLocation =
      (baseFrame == null) ?
        new Point(preferredBounds.x, preferredBounds.y) : baseFrame.getLocation();

    // The new frame starts one DD step right of and below the base frame, or of the preferred
    // origin.
    Point p = new Point(lastLocation.x + DD, lastLocation.y + DD);

    // round the width/height up to a multiple of DD
    int w = ((preferredBounds.width + DD - 1) / DD) * DD;
    // For example a height of 105 rounds up to 120.
    int h = ((preferredBounds.height + DD - 1) / DD) * DD;

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    screenSize.height -= BOTTOM_MARGIN;

    int dx = screenSize.width - w;
    int dy = screenSize.height - h;
    // When the frame nearly fills the screen there is no room to cascade, so it goes to the
    // origin.
    if (dx < 10 || dy < 10)
    {
      p.x = 0;
      p.y = 0;
    }
    else
    {
      // Modulo wraps the cascade back toward the top left; x=1010 with dx=1000 gives 10.
      p.x = p.x % dx;
      p.y = p.y % dy;
    }

    return p;
  }
}
