/*
 * Turns mouse drags around a clock face into hour and minute changes on a TimeControlable target,
 * leaving the drawing to subclasses. paint(Graphics, Dimension) records the face center that
 * computeAngle measures from, so it must run before drags yield meaningful angles. mousePressed
 * stores a start angle, and each mouseDragged converts the change in angle into a new time through
 * processRotation. The target's determinTime runs after each drag step unless quickMoveMode is
 * set, and always on release.
 */
package com.lanlaren.pleasure.gui.time;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

public abstract class ClockParts extends MouseAdapter
    implements MouseMotionListener, ClockControler {

    Color foreground = LEDLamp.defaultColor;
    int t_hours, t_minutes, t_seconds;
    TimeControlable target;
    boolean quickMoveMode;
    int cx, cy;
    float baseAngle;

    public ClockParts () {
    }

    public ClockParts(Color color) {
	foreground = color;
    }

    public void setTime(int hours, int minutes) {
	t_hours = hours;
	t_minutes = minutes;
    }

    public void setTime(int hours, int minutes, int seconds) {
	t_hours = hours;
	t_minutes = minutes;
	t_seconds = seconds;
    }

    public void setHour(int hours) { t_hours = hours; }
    public void setMinute (int minutes) { t_minutes = minutes; }
    public void setSeconds(int seconds) { t_seconds = seconds; }

    public void paint(Graphics g, Dimension d) {
	cx = d.width / 2; cy = d.height / 2;
	paint(g, d, null);
    }
    
    public abstract void paint(Graphics g, Dimension d, Point p);

    public void setTarget(TimeControlable t) { target = t; }

    public TimeControlable getTarget() { return target; }

    public void mouseMoved(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
	baseAngle = computeAngle(e.getX(), e.getY());
    }

    public void mouseDragged(MouseEvent e) {
	float curAngle = computeAngle(e.getX(), e.getY());
	// The difference is wrapped to -180..180 so crossing 12 o'clock counts as a small step; going
	// from 350 to 10 gives -340, which becomes 20.
	float rot = curAngle - baseAngle;
	if (rot > 180) rot -= 360;
	if (rot < -180) rot += 360;
	if (target != null) {
	    // baseAngle moves only when the minute actually changed, so small movements accumulate
	    // until they add up to a minute.
	    if (processRotation(target, rot)) baseAngle = curAngle;
	    if (!quickMoveMode)
		target.determinTime();
	}
    }

    public void mouseReleased(MouseEvent e) {
	if (target != null) target.determinTime();
    }

    boolean processRotation(TimeControlable t, float rot) {
	int bh = t.getHour(), bm = t.getMinute();
	// The rotation moves the time by rot / 90 hours, so a quarter turn is one hour; 10:30 plus 45
	// degrees gives 10.5 + 0.5 = 11:00. The result wraps into 0..24, and seconds are reset to 0.
	float tmh = (float)t.getHour() + (float)t.getMinute() / (float)60 + ((float)12 * rot / (float)360 / 3);
	if (tmh < 0) tmh += 24;
	else if (tmh >= 24) tmh -= 24;
	int  ih = (int)tmh;
	int  im = (int)(tmh * 60 - ih * 60);
	if (bh == ih && bm == im) return false;
	t.setTime(ih, im, 0);
	return true;
    }

    float computeAngle(int x, int y) {
	// Returns degrees clockwise from 12 o'clock, with y flipped to point up: a point right of
	// center gives 90, left gives 270 and straight below gives 180.
	int dx = x - cx, dy = y - cy;
	{
	    double px = dx, py = -dy;
	    if (px == 0.0) {
		if (py > 0) return 0;
		else return 180;
	    }
	    double tan = py / px;
	    double rad = Math.atan(tan);
	    if (px < 0) rad += Math.PI;
	    float angle = 90 - (float)(rad * 180 / Math.PI);
	    if (angle < 0) angle += 360;
	    return angle;
	}
    }
}
