/*
 * Turns mouse presses and modifier keys into a navigation button number from 1 to 3 plus a Shift
 * flag, and shows a matching cursor on the target component. Mouse and key events both rewrite the
 * shared buttonNum and shiftDown fields, mostly through fetchEventStatus, and then setCursor picks
 * the cursor. Register one instance as both mouse and key listener, so that a held key can set the
 * mode on release.
 */
package com.lanlaren.pub.visualizer;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Tracks mouse button and modifier key state for navigation and sets the target 
 * cursor accordingly. Alt or Shift selects button 2, Meta or Ctrl selects button 3.
 */
public class InputNavigationHandler implements MouseListener,
		KeyListener {
	Component target;
	/**
	 * first press position as mouse base position.
	 */
	Point base = new Point();
	int buttonNum;
	int mouseCount = 0;
	boolean shiftDown;
	KeyEvent lastKeyEvent;

	public InputNavigationHandler() {
	}

	public InputNavigationHandler(Component target) {
		setTarget(target);
	}

	public void setTarget(Component target) {
		this.target = target;
	}

	public int getButtonNum() {
		return buttonNum;
	}

	public boolean isShiftDown() {
		return shiftDown;
	}

	/**
	 * Alt gives button 2, otherwise Meta or Ctrl gives 3, and Shift alone turns 1 into 2. Shift
	 * with Ctrl stays 3 with shiftDown set, which selects the resize cursor.
	 */
	void fetchEventStatus(InputEvent ev) {
		buttonNum = 1;
		if (ev.isAltDown())
			buttonNum = 2;
		else if (ev.isMetaDown()) //Right Button on windows
			buttonNum = 3;
		else if (ev.isControlDown())
			buttonNum = 3;
		shiftDown = ev.isShiftDown();
		if (shiftDown && buttonNum == 1)
			buttonNum = 2;
	}

	public void mousePressed(MouseEvent ev) {
		base.setLocation(ev.getPoint());
		buttonNum = 1;
		// Only the first press before a release reads modifiers; a further press before release,
		// such as a second button, forces button 2.
		if (mouseCount == 0) {
			fetchEventStatus(ev);
			mouseCount = 1;
		} else {
			buttonNum = 2;
		}
		setCursor();
	}

	public void mouseReleased(MouseEvent ev) {
		// A key still held decides the mode after release; with no key held the mode falls back to
		// button 1.
		if (lastKeyEvent != null)
			fetchEventStatus(lastKeyEvent);
		else {
			fetchEventStatus(ev);
			buttonNum = 1;
		}
		mouseCount = 0;
		setCursor();
	}

	public void mouseEntered(MouseEvent ev) {
		curs(Cursor.MOVE_CURSOR);
	}

	public void mouseExited(MouseEvent ev) {
		dflcurs();
	}

	public void mouseClicked(MouseEvent ev) {
	}

	public void keyPressed(KeyEvent ev) {
		lastKeyEvent = ev;
		fetchEventStatus(ev);
		setCursor();
	}

	public void keyReleased(KeyEvent ev) {
		lastKeyEvent = null;
		buttonNum = 1;
		shiftDown = false;
		setCursor();
	}

	public void keyTyped(KeyEvent ev) {
	}

	void curs(int n) {
		if (target != null)
			target.setCursor(Cursor.getPredefinedCursor(n));
	}

	void dflcurs() {
		if (target != null)
			target.setCursor(Cursor.getDefaultCursor());
	}

	void setCursor() {
		switch (buttonNum) {
		case 2:
			curs(Cursor.MOVE_CURSOR);
			break;
		case 3:
			if (shiftDown)
				curs(Cursor.N_RESIZE_CURSOR);
			else
				curs(Cursor.HAND_CURSOR);
			break;
		default:
			curs(Cursor.CROSSHAIR_CURSOR);
		}
	}
}
