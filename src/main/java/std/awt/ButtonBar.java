/*
 * Arranges added components in a single row of equal-size cells, spacing pixels apart; each add
 * widens the GridLayout by one column before adding the component.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;

public class ButtonBar extends FrameBox{
  public int spacing = 30; 
  protected int buttons = 0; 

  /**
   * The BorderLayout set here lasts only until the first add replaces it.
   */
  public ButtonBar() {
    super();
    innerMargin.left = 20;
    innerMargin.right = 20;
    setLayout(new BorderLayout());
  }

  public Component add(Component c) {
    buttons++;
    updateLayout();
    super.add(c);
    return c;
  }

  public Component add(String p, Component c) {
    buttons++;
    updateLayout();
    super.add(p,c);
    return c;
  }

  private void updateLayout() {
    setLayout(new GridLayout(1, buttons, spacing, 0));
  }
}
