/*
 * Lets a component draw itself for printing into a given Graphics within a given rectangle.
 */
package com.lanlaren.apputil;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Printable component.
 */
public interface PrintableComponent
{
  public void print(Graphics g, Rectangle r);
}
