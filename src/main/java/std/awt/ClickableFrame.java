/*
 * Frame that forwards each mouse press to its CommandExecuter as the text command "mouseDown x y",
 * with itself as source, and consumes the event.
 */
package std.awt;

import java.awt.Event;
import java.awt.Frame;

import std.basic.CommandExecuter;

public class ClickableFrame extends Frame {
  protected CommandExecuter target; 

  public ClickableFrame(String title, CommandExecuter target) {
    super(title);
    this.target = target;
  }
    
  public boolean mouseDown(Event evt, int x, int y) {
    target.execute(this, "mouseDown "+x+" "+y);
    return true;
  }
} // ClickableFrame
