/*
 * Describes shapes edited by their vertices and edges at pixel positions. Edits start with a hit
 * test, then a start move, then moves that pass through a DragSnapper. Vertices can be inserted
 * and deleted at a point, and edit handles are drawn.
 */
package com.lanlaren.pub.modeling;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public interface VertexEditable {
  public boolean isVertexEditable();

  public boolean onVertex(int xpix, int ypix);
  public boolean onEdge(int xpix, int ypix);
  /**
   * Both start methods return an int for the grabbed vertex or edge.
   */
  public int startVertMove(int xpix, int ypix);
  public int startEdgeMove(int xpix, int ypix);
  public int moveVert(int xpix, int ypix, DragSnapper dragSnapper);
  public int moveEdge(int xpix, int ypix, DragSnapper dragSnapper);
  public void selectEditPoint(Point p);
  public int insertVertex(Point xpix);
  public int deleteVertex(Point xpix);
  public boolean intersects(Rectangle r);
  public void drawHandles(Graphics g);

}
