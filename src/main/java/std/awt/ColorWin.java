/*
 * Frame wrapping a ColorControlBox, with main as a standalone launcher. Closing hides the window
 * rather than disposing it, so it can be shown again; setColor passes a color straight to the box.
 */
package std.awt;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;

public class ColorWin extends Frame {
  private ColorControlBox colorBox;
  private Frame parent;

  public static void main(String[] args) {
    ColorWin cw = new ColorWin(null);
    cw.setVisible(true);
  }

  public ColorWin(Frame p) {
    super("Color Pallete");
    this.parent = p;
    colorBox = new ColorControlBox();
    add("Center", colorBox);
    pack();
  }

  public boolean handleEvent(Event evt) {
   if (evt.id == Event.WINDOW_DESTROY) {
      hide();
      return true;
    }
    return super.handleEvent(evt);
  } // handleEvent()

  public void setColor(Color color) {
     colorBox.setColor(color);
  }
}
