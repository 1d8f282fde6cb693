/*
 * A dialog wrapping a point box, using the three-coordinate box when is3D is set, with OK and
 * Cancel buttons below it. OK commits the fields into the shared point and triggers the canvas
 * redraw through the box, then hides. Cancel only hides, leaving typed but uncommitted text in the
 * fields. redraw forwards to the box so that changes made to the point elsewhere show up in the
 * fields.
 */
package std.cad3dtk;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;

import std.awt.ButtonBar;
import std.awt.CoolDialog;
import std.awt.DrawableObject;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.basic.Vector3;

public class CurPointDialog extends CoolDialog implements DrawableObject {
  protected CurPointBox    curPointBox;
  protected PushButton  okButton, cancelButton;

  //=================================================================== CONSTRUCTOR
  public CurPointDialog(Frame parent, boolean is3D) {
    // With no point the box's fields start empty, and reading and showing values do nothing. With
    // no canvas, committing only updates the point.
    this(parent, null, null, is3D);
  }

  //=================================================================== CONSTRUCTOR
  public CurPointDialog(Frame parent, Vector3 curPoint, boolean is3D) {
    this(parent, curPoint, null, is3D);
  }

  //=================================================================== CONSTRUCTOR
  public CurPointDialog(
    Frame parent, Vector3 curPoint, DrawableObject drawCanvas,
    boolean is3D) 
  {
    super(parent, "Current Point", false);

    if (is3D) {
      // The box keeps the given point and canvas, so every edit made through this dialog goes
      // straight into the caller's Vector3.
      curPointBox = new CurPoint3DBox(curPoint, drawCanvas);
    } else {
      curPointBox = new CurPointBox(curPoint, drawCanvas);
    }
    FrameBox  boxFrame    = new FrameBox(3, true);
    boxFrame.setMargin(new Insets(10,2,15,2));

    ButtonBar  buttonBar  = new ButtonBar();
    okButton              = new PushButton("  OK  ");
    cancelButton          = new PushButton("Cancel");
    buttonBar.add(okButton);
    buttonBar.add(cancelButton);

    //--  組み立て  --//
    this.add("Center",boxFrame);

    boxFrame.setLayout(new BorderLayout());
    boxFrame.add("Center",curPointBox);
    boxFrame.add("South",buttonBar);
    this.pack();
  }

  //============================================================ EVENTHANDLER
  public boolean action(Event evt, Object obj) {
    // Enter inside a text field is handled by the box itself. Here only the two buttons are
    // handled, and any other event returns false for default processing.
    if (evt.target == okButton) {
      curPointBox.performAction();
      hide();
      return true;
    } else if (evt.target == cancelButton) {
      hide();
      return true;
    }
    return false;
  }

  public void redraw() {
    curPointBox.redraw();
  }

}
