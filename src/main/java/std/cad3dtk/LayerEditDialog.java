/*
 * Dialog hosting a LayerEditBox above a Close button. Edits take effect immediately through the
 * box, so Close only hides the dialog. redraw forwards to the box to reload checkbox states after
 * visibility changes elsewhere.
 */
package std.cad3dtk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;

import std.awt.ButtonBar;
import std.awt.CoolDialog;
import std.awt.DrawableObject;
import std.awt.DrawableStation;
import std.awt.FrameBox;
import std.awt.PushButton;

public class LayerEditDialog extends CoolDialog implements DrawableObject {
  protected LayerEditBox   layerEditBox;
  protected PushButton  closeButton;

  //============================================================= CONSTRUCTOR
  public LayerEditDialog(Frame parent, 
    DrawableStation canvas, LayerManager layerManager)
  {
    super(parent, "Layer", false);

    Container dframe = new FrameBox(3, true);
    // The box reads the current layer states from layerManager while it is constructed.
    layerEditBox = new LayerEditBox(canvas, layerManager);

    Container postPane  = new ButtonBar();
    closeButton     = new PushButton( "Close");
    postPane.add(closeButton);

    //  組み立て
    dframe.setLayout(new BorderLayout());
    dframe.add("Center",layerEditBox);
    dframe.add("South",postPane);
    this.add("Center",dframe);
    this.pack();
  }

  //============================================================= EVENTHANDLER
  public boolean action(Event evt, Object obj) {
    if (evt.target == closeButton) {
      hide();
      return true;
    }
    return false;
  }

  public void redraw() {
    layerEditBox.redraw();
  }
}
