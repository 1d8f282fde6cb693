/*
 * Shows a single "Edit" button for the layers of the viewed object. The first press creates a
 * LayerEditDialog owned by the enclosing Frame for the given LayerManager and registers it with
 * the drawing station. Later presses show that same dialog again.
 */
package agc.prepost.kcad;

import java.awt.Button;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;

import std.awt.DrawableStation;
import std.awt.WindowUtil;
import std.cad3dtk.LayerEditDialog;
import std.cad3dtk.LayerManager;

/** Toolbox panel for control of layer of viewed object
 */
public class LayerControlBox extends Panel {
 // Constructor
public LayerControlBox(DrawableStation vs, LayerManager lm)
{
 visualBox = vs;
 layerManager = lm;
 layerWinButton =  new Button("Edit");
 layerWinButton.setSize(34,25);
 this.setLayout(new FlowLayout(FlowLayout.CENTER));
 this.add(layerWinButton);
}
/** handle action event
*/
public boolean action(Event evt, Object driver)
  {
      if (evt.target == layerWinButton)
	{
	openLayerEditDialog();
	return true; 
	} // end of layerWinButton
     return false;
    } // end action
/** Create editng dialog.
*/
protected void openLayerEditDialog()
{
	// The dialog is created and registered only once, so the station never receives the same
	// dialog twice.
	if(layerEditDialog==null) {
		Frame win = WindowUtil.getFrame(this);
		layerEditDialog = new LayerEditDialog(
				win,visualBox,layerManager);
		visualBox.addDrawableObject(layerEditDialog);
	}
	layerEditDialog.show();
}
protected Button layerWinButton;
protected LayerEditDialog layerEditDialog;
protected DrawableStation visualBox;
protected LayerManager layerManager;

} // end of LayerControlBox.
