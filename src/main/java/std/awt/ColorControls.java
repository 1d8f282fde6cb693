/*
 * Panel of three labelled four-column text fields stacked North, Center and South, one panel per
 * color model in ColorControlBox. Pressing Enter in a field hands this panel to the owner, which
 * recalculates from all three fields, and then selects that field's whole text.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class ColorControls extends Panel {
  TextField f1;
  TextField f2;
  TextField f3;
  private ColorControlBox outerParent;
  private Panel p1;
  private Panel p2;
  private Panel p3;

  ColorControls(ColorControlBox outerParent
		,String s1, String s2, String s3
		, int value1, int value2, int value3) 
  {
    super();
    setLayout(new BorderLayout(0, 0));
    this.outerParent = outerParent;
    p1 = new Panel();
    p2 = new Panel();
    p3 = new Panel();
    f1 = new TextField(String.valueOf(value1), 4);
    f2 = new TextField(String.valueOf(value2), 4);
    f3 = new TextField(String.valueOf(value3), 4);
    // Label alignment 2 is Label.RIGHT.
    p1.add(new Label(s1, 2));
    p1.add(f1);
    p2.add(new Label(s2, 2));
    p2.add(f2);
    p3.add(new Label(s3, 2));
    p3.add(f3);
    add("North", p1);
    add("Center", p2);
    add("South", p3); 
  }

  public Insets insets() {
    return new Insets(2, 2, 2, 2);
  }

  /**
   * Returning false for other targets lets the event keep propagating under the AWT 1.0 event
   * model.
   */
  public boolean action(Event evt, Object o) {
    if (evt.target instanceof TextField) {
	outerParent.updateAppearence(this);
	((TextField)evt.target).selectAll();
	return true;
    }
    return false;
  } // action();
}
