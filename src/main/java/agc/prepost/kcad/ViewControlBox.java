/*
 * Builds the "Viewing" panel of edit, back, zoom and current-point controls for a shared View, and
 * redraws the drawing station after each change. Most view changes follow one pattern: modify the
 * view, redraw, then push its state so a later click on the back button can pop to it. The current
 * point vector and the edit dialog are held by reference, so the Cur button centers on whatever
 * the point holds when it is clicked.
 */
package agc.prepost.kcad;

import java.awt.Event;

import std.awt.DrawableStation;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt.ZoomBox;
import std.awt3d.View;
import std.awt3d.ViewEditDialog;
import std.basic.Vector3;

public class ViewControlBox extends FrameBox {
	protected PushButton viewWinButton;
	protected PushButton backButton;
	protected ZoomBox zoomBox;
	protected PushButton curPointButton;
	protected DrawableStation visualBox; // for calling dispatchRedraw
	protected View view;
	protected Vector3 curPoint;
	protected ViewEditDialog viewEditDialog;
public ViewControlBox(
	View v, Vector3 cp,
	DrawableStation lis, ViewEditDialog ved)
{
	super("Viewing");
	view=v;
	curPoint=cp;
	visualBox=lis;
	viewWinButton=new PushButton("Edit");
	viewWinButton.setSize(20,20);
	backButton=new PushButton("<-");
	backButton.setSize(20,20);
	curPointButton=new PushButton("Cur");
	curPointButton.setSize(20,20);
	zoomBox=new ZoomBox();
	add(viewWinButton);
	add(backButton);
	add(zoomBox);
	add(curPointButton);
	viewEditDialog=ved;
	}
/**
 * If the true is returned,
 * the event is not processed any more.
 */
public boolean action(Event e,Object o) {
	if(e.target==viewWinButton) {
		openViewEditDialog();
		return true;
		}
	else if(e.target==backButton) {
		// pop returns false when it did not change the view, and only then is the redraw skipped.
		// The click is consumed either way.
		if(view.pop())
			visualBox.dispatchRedraw();
		return true;
		}
	else if(e.target==zoomBox.in) {
		// Zoom in scales by 2.0 and zoom out by 0.5. Each step is pushed, so back undoes one zoom
		// at a time.
		view.scaling(2.0f);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	else if(e.target==zoomBox.out) {
		view.scaling(0.5f);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	else if(e.target==zoomBox.reset) {
		view.reset();
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	else if(e.target==curPointButton) {
		// curPoint is the same Vector3 given to the constructor, so the center is its value at
		// click time.
		view.setCenter(curPoint);
		visualBox.dispatchRedraw();
		view.push();
		return true;
		}
	// A "VIEW-CHANGED" argument from any other source, such as the edit dialog, calls the
	// station's redraw rather than dispatchRedraw and then records the new view state.
	if(e.arg instanceof String
		&& ((String)e.arg).equals("VIEW-CHANGED")) {
		visualBox.redraw();
		view.push();
		return true;
		}
	// Returning false leaves unmatched events unconsumed.
	return false;
	}
public View getView() {
	return view;
	}
protected void openViewEditDialog() {
viewEditDialog.show();
}
/**
 * Only the reference changes. Later actions, and subclasses that cast it, use the new view.
 */
public void setView(View view) {
	this.view=view;
	}
}
