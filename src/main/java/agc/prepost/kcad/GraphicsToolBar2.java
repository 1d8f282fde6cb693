package agc.prepost.kcad;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;

import std.awt.DrawableStation;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt.WindowUtil;
import std.basic.Vector3;
import std.cad3dtk.CurPointDialog;

/**
 * Toolbox panel for picking control of viewed object
 */
public class GraphicsToolBar2 extends Panel {
 // Constructor
public GraphicsToolBar2(Vector3 curPoint, VisualStation vs)
{
	Container bx;
	// save instance.

	this.curPoint = curPoint;
	visualBox = vs;

	bx = new FrameBox("Pick");
	curPointWinButton =  new PushButton("Win");
	// GridLayout resizes its cells, so these sizes only apply until the box is laid out.
	curPointWinButton.setSize(25,25);

	pickCheckedButton =  new PushButton("CHK");
	pickCheckedButton.setSize(25,25);
	pickAllButton =  new PushButton("All");
	pickAllButton.setSize(25,25);
	pickSwapButton =  new PushButton("Swap");
	pickSwapButton.setSize(25,25);
	createPickingModeChoice();

	bx.setLayout(new GridLayout(5,1,0,0));
	bx.add(curPointWinButton);
	bx.add(pickCheckedButton);
	bx.add(pickAllButton);
	bx.add(pickSwapButton);
	bx.add(pickingModeChoice);

	this.setLayout(new FlowLayout(FlowLayout.CENTER,0,0));
	this.add(bx);
} // end constructer(curPoint);
/** handle action event
*/
public boolean action(Event evt, Object driver)
  {

      if (evt.target == curPointWinButton)
	{
	openCurPointDialog();
	return true; 
	} // end of curPointWinButton
      // There is no return here, so after picking checked items the remaining target tests still
      // run but match nothing.
      if (evt.target == pickCheckedButton)
	{
	visualBox.pickChecked();
	visualBox.redraw();
	} // end of pickCheckedButton
      if (evt.target == pickAllButton)
	{
	visualBox.pickAll();
	visualBox.redraw();
	return true; 
	} // end of pickAllButton
      if (evt.target == pickSwapButton)
	{
	visualBox.pickSwap();
	visualBox.redraw();
	return true; 
	} // end of pickSwapButton
      if (evt.target == pickingModeChoice)
	{
	// The selected label is passed as the mode string, so renaming a choice item changes the mode
	// requested.
	visualBox.setPickTargetMode(pickingModeChoice.getSelectedItem());
	return true; 
	} // end of pickingModeChoice
     return false;
    } // end action
/* Create the picking mode menu button.
*/  private void createPickingModeChoice()
	{
	pickingModeChoice = new Choice();
	pickingModeChoice.addItem("All");
	pickingModeChoice.addItem("Pol");
	pickingModeChoice.addItem("Wire");
	pickingModeChoice.addItem("Point");
	pickingModeChoice.addItem("None");
}
/**  dialog to change the current picked point.
	@see VisualStation
*/
protected void openCurPointDialog()
{
	// The dialog is made once and reused; registering it keeps it updated on redraws.
	if(curPointDialog==null) {
		Frame win = WindowUtil.getFrame(this);
		curPointDialog = new CurPointDialog(
			win,curPoint,visualBox,threeDimensional);
		visualBox.addDrawableObject(curPointDialog);
	}
	curPointDialog.show();
}
private Choice pickingModeChoice;
private PushButton curPointWinButton;
private PushButton pickCheckedButton;
private PushButton pickAllButton;
private PushButton pickSwapButton;
/** dialog to change the current picked point
	@see VisualStation
	@see CurPointDialog
*/
 private CurPointDialog curPointDialog;
/** The vector which retains current picked point.
	It is connected to the editing dialog of current point CurPointDialog.
 */
 private Vector3 curPoint;
 private DrawableStation visualBox;
 /** True only when the view point is threeDimensional.
  */
 private boolean threeDimensional;

} // end of GraphicsToolBar2.
