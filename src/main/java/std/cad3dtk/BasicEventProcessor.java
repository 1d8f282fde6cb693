/*
 * Turns AWT key and mouse events into motions of a view and repaints the canvas. A press stores
 * the anchor point and clears the drag state; each drag sends the step since the last position to
 * one of three view motions, chosen by the modifier keys, and calls view.push once per gesture
 * before the first motion. Arrow keys move in fixed steps and '<' or '>' halve or double the
 * scale.
 */
package std.cad3dtk;

import java.awt.Component;
import java.awt.Event;

import std.awt.DrawableObject;
import std.awt3d.View;

public class BasicEventProcessor extends EventProcessor {	public DrawableObject canvas;
	public View view;
	protected int baseX, baseY;
	protected boolean movedAny;
	protected int dragAmount;

	public BasicEventProcessor(DrawableObject canvas, View view) {
		this.canvas = canvas;
		this.view = view;
	}
	/**
	 * Adds the step's Manhattan length to dragAmount and reports true once the total passes 20;
	 * steps (5,-3) then (8,6) give 8 and then 22, so true on the second.
	 */
	protected boolean checkMovedAny(int delX, int delY) {
		int del = delX>0 ? delX : -delX;
		if(delY>0) del += delY;
		else	del += -delY;
		dragAmount += del;
		if(dragAmount>20) return true;
		return false;
	}
	/**
	 * 2 and 3 pick motion2 and motion3; any other number, 1 included, falls to motion1.
	 */
	protected void invokeMotion(int num, int delX, int delY) {
		switch(num) {
		case 2:
			view.motion2(delX, delY); break;
		case 3:
			view.motion3(delX, delY); break;
		default:
			view.motion1(delX, delY); break;
		}
	}
	public boolean keyDown(Event evt, int key) {
		// Keys default to motion 2, with shift for 1 and control for 3; shift wins if both are
		// held.
		int num = 2;
		if(evt.shiftDown()) num = 1;
		else if(evt.controlDown()) num = 3;
		// Meta gives one-pixel steps instead of ten.
		int del = 10;
		if(evt.metaDown()) del = 1;
		switch(key) {
		case Event.UP:
			invokeMotion(num, 0, -del); canvas.redraw(); break;
		case Event.DOWN:
			invokeMotion(num, 0, del); canvas.redraw(); break;
		case Event.LEFT:
			invokeMotion(num, -del, 0); canvas.redraw(); break;
		case Event.RIGHT:
			invokeMotion(num, del, 0); canvas.redraw(); break;
		case '<':
			view.scaling(0.5f); canvas.redraw(); break;
		case '>':
			view.scaling(2.f); canvas.redraw(); break;
		}
		return true;
	}
	public boolean mouseDown(Event evt,int x,int y) {
		baseX = x; baseY = y;
		movedAny = false;
		dragAmount = 0;
		// Focus moves to the canvas so that key presses that follow reach keyDown.
		if(canvas instanceof Component)
		 ((Component)canvas).requestFocus();
		return true;
	}
	public boolean mouseDrag(Event evt,int x,int y) {
		int delX = x-baseX;
		int delY = y-baseY;
			// The view state is pushed only on the first drag after a press.
			if(!movedAny) {
				movedAny = true;
				view.push();
			}
			// The anchor moves to each position, so every motion gets the step since the last
			// drag, not the total.
			baseX = x; baseY = y;
			int num = 1;
			if(evt.shiftDown()) num = 2;
			else if(evt.controlDown()) num = 3;
			invokeMotion(num, delX, delY);
			canvas.redraw();
			return true;
	}
	public boolean mouseUp(Event evt,int x,int y) {
		if(movedAny) {
			canvas.redraw();
			movedAny = false;
		}
		return true;
	}
}
