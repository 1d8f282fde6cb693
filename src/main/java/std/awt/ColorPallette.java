/*
 * Grid of PushButtons colored from a fixed 16-entry list in row-major order; a click posts a new
 * event with id 1001 (Event.ACTION_EVENT) from this panel, carrying the clicked button's
 * background Color as its argument.
 */
package std.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

public class ColorPallette extends Panel {
  PushButton[] colors;
  static final int BUTTON_SIZE = 4;
  Color[] colorList = {
    Color.white, Color.lightGray, Color.gray, Color.darkGray, Color.black,
    Color.red, Color.pink, Color.orange, Color.yellow,
    Color.green, Color.cyan, Color.blue, Color.magenta,
      new Color(255,255,128), new Color(128,255,255), new Color(255,128,255)
  };

  public ColorPallette(int row, int col) {
    super();
    setLayout(new GridLayout(row, col, 0, 0));

    // row*col must not exceed the 16 entries of colorList or the loop throws
    // ArrayIndexOutOfBoundsException; 4 by 4 uses every color.
    int num = row*col;
    colors = new PushButton[num];
    for(int i = 0; i < num; i++) {
      colors[i] = new PushButton();
      colors[i].setSize(BUTTON_SIZE, BUTTON_SIZE);
      colors[i].setBackground(colorList[i]);
      add(colors[i]);
    }
  }
  public boolean action(Event evt,Object o) {
    if(evt.target instanceof PushButton) {
      Color v = ((PushButton)evt.target).getBackground();
      deliverEvent(new Event(this, 1001, v));
      return true;
    }
    return false;
  }
}
