package com.lanlaren.pleasure.gui.time;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Timer;

/**
 * Standard Controler for DigitalClock.
 * Mouse clicks and held presses modify the target's time.
 */
public class DigitalControler extends MouseAdapter 
								implements ActionListener, ClockControler {
   TimeControlable target;


public void setTarget(TimeControlable tc)
{	target= tc;
}

public TimeControlable getTarget()
{	return(target);
}


public void mouseClicked(MouseEvent me)
{	int x, y;

		// If a held press has already repeated, the click that ends it must not add one more step.
		if (timerCount > 0)
			return;
		x= me.getX();
		y= me.getY();
		alternativeMotions(me, 1, 5);
}


void alternativeMotions(MouseEvent me, int alt1, int alt2)
{	int hoursModifying= 0;
	int minutesModifying= 0;
	int secondsModifying= 0;
	int modifying;
	int base= 60;

		if (target != null)
				base= target.getModifyBase();
		// Shift makes the step 5 instead of 1; a base other than 3600, 60 or 1 leaves all deltas
		// zero.
		modifying= me.isShiftDown()? alt2: alt1;
		switch (base) {
		case 3600: hoursModifying= modifying; break;
		case 60: minutesModifying= modifying; break;
		case 1: secondsModifying= modifying; break;
		}
		// with meta down (right button) we subtract
		if (me.isMetaDown()) {
				hoursModifying= - hoursModifying;
				minutesModifying= - minutesModifying;
				secondsModifying= - secondsModifying;
		}
		modify(hoursModifying, minutesModifying, secondsModifying);
}




/**
 * Ticks every 25 ms. timerCount starts at -20, so repeating starts after about 500 ms, then one
 * step per tick.
 */
Timer pressTimer= new Timer(25, this);
MouseEvent timerEvent;
int timerCount;

public void mousePressed(MouseEvent e)
{
		timerEvent = e;
	    pressTimer.restart();
		timerCount= -20;
}


public void mouseReleased(MouseEvent e)
{
		// Stops the repeat; timerCount keeps its value so mouseClicked can tell a held press from
		// a short click.
		pressTimer.stop();
}

/**
 * Here the latency between mousePress and real modification is implemented.
 */
public void actionPerformed(ActionEvent ae)
{

		timerCount++;
		if (timerCount > 0) {	// modify
			alternativeMotions(timerEvent, 1, 5);
		}
}

/**
 * Modifies the target by this values.
 * @param dh the number of hours to roll the time.
 */
public void modify(int dh, int dm, int ds)
{
	if (target != null) {
		target.modifyTime(dh, dm, ds);
		target.determinTime();
	}
}

}
