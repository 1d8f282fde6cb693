/*
 * Adds four buttons that snap a 3D view to preset orientations, set in one row inside a nested
 * frame below the parent's viewing controls. Each click sets a preset on the view, redraws through
 * the station, then pushes the view so the parent's back button can pop back to it. Any other
 * event goes to the parent's handling of the edit, back, zoom and current-point controls.
 */
package agc.prepost.kcad;

import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Insets;

import std.awt.DrawableStation;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt3d.View3D;
import std.awt3d.ViewEditDialog;
import std.basic.Vector3;

public class View3DControlBox extends ViewControlBox {
	protected FrameBox viewResetBox=new FrameBox(2, false);
	protected PushButton xyzViewButton;
	protected PushButton xyViewButton;
	protected PushButton xzViewButton;
	protected PushButton yzViewButton;
public View3DControlBox(
	View3D v, Vector3 cp,
	DrawableStation lis, ViewEditDialog ved) {
	super(v,cp,lis,ved);
	
	// Zero margins and a 1x4 grid keep the four preset buttons in a single row with no gaps.
	viewResetBox.innerMargin=new Insets(0,0,0,0);
	viewResetBox.setLayout(new GridLayout(1,4,0,0));
	
	xyzViewButton=new PushButton("XYZ");
	xyViewButton=new PushButton("XY");
	xzViewButton=new PushButton("XZ");
	yzViewButton=new PushButton("YZ");
	xyzViewButton.setSize(20,20);
	xyViewButton.setSize(20,20);
	xzViewButton.setSize(20,20);
	yzViewButton.setSize(20,20);
	viewResetBox.add(xyzViewButton);
	viewResetBox.add(xyViewButton);
	viewResetBox.add(xzViewButton);
	viewResetBox.add(yzViewButton);
	add(viewResetBox);
	}
/**
 * If the true is returned,
 * the event is not processed any more.
 */
public boolean action(Event e,Object o) {
	// The cast runs before any target check, so every event, including those the parent handles,
	// needs the held view to be a View3D even after setView has replaced it.
	View3D view=(View3D)this.view;
	if(e.target==xyzViewButton) {
		// Preset codes 1 to 4 follow the buttons XYZ, XY, XZ and YZ in order, and each branch does
		// the same set, redraw and push steps.
		view.setView(1);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	else if(e.target==xyViewButton) {
		view.setView(2);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	else if(e.target==xzViewButton) {
		view.setView(3);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	else if(e.target==yzViewButton) {
		view.setView(4);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	// Events from none of the four buttons go on to ViewControlBox.action.
	return super.action(e,o);
	}
}
