/*
 * Maps an index to a colour, with a shared default instance of DefaultColorAssigner.
 */
package com.lanlaren.dataview;

import java.awt.Color;

/**Basic singleton, and general color assigner*/
public abstract class ColorAssigner
{
  public abstract Color getColorAt(int i);

  static ColorAssigner defaultInstance;

  public static ColorAssigner getDefault()
  {
    // Created on the first call; later calls return the same instance.
    if ( defaultInstance == null)
      defaultInstance = new DefaultColorAssigner();

    return defaultInstance;
  }
}
