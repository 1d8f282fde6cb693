/*
 * Shows the time as a row of LED-style labels: two digits each for hours, minutes and seconds,
 * with AM/PM labels, blinking lamps and a 24h marker on the left. The constructor builds the
 * labels and attaches the mouse, key and DigitalControler listeners. showValues then refreshes
 * each group, and each show method caches what it last drew so that unchanged labels are left
 * alone. A mouse press picks which unit the controller changes, and typed digits overwrite the
 * time one position at a time.
 */
package com.lanlaren.pleasure.gui.time;

import com.lanlaren.pub.controlpanel.event.TimeEvent;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Implements a standard variant of a digital clock.
 * It displays hours, minutes and optionally seconds.
 * Clicking with the mouse let you modify the time displayed. Hitting return will cause this
 * object to send an TimeEvent.
 * 
 * @see AbstractClock
 * @see TimeControlable
 */
public class DigitalClock extends AbstractClock {

	public static Color	defaultBackground	= Color.black;

	/**
	 * These colors are read only by the constructor, so changing them later does not recolor
	 * existing labels.
	 */
	Color					amOnColor			= Color.red;
	Color					pmOnColor			= Color.cyan;
	Color					h24OnColor			= Color.red;
	Color					runningOnColor		= Color.red;

	LEDLabel				amBox;
	LEDLabel				pmBox;
	LEDLamp				amIndicator;
	LEDLamp				pmIndicator;
	LEDLabel				h24Indicator;

	LEDLabel				hoursH;
	LEDLabel				hoursL;
	LEDLabel				separator1;
	LEDLabel				minutesH;
	LEDLabel				minutesL;
	LEDLabel				separator2;
	LEDLabel				secondsH;
	LEDLabel				secondsL;

	DigitalControler		controler;


/**
 * Constructs an DigitalClock in STATIC-MODE
 */
public DigitalClock()
{	this(false);
}


/**
 * Constructs an DigitalClock in the given running mode
 */
public DigitalClock(boolean runningMode)
{	Box box;

		// The controller is created first and gets this clock as its target at the end of the
		// constructor.
		controler = new DigitalControler();
		setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
		setBackground(defaultBackground);

		box= new Box(BoxLayout.Y_AXIS); {
			amBox= new LEDLabel("AM", amOnColor);
			// LEDLabel.setSize(int) picks a font, not a pixel size: -1 selects the half font.
			amBox.setSize(-1);		// half size
			pmBox= new LEDLabel("PM", pmOnColor);
			pmBox.setSize(-1);		// half size
			box.add(amBox);
			box.add(pmBox);
		}
		add(box);
		box= new Box(BoxLayout.Y_AXIS); {
			amIndicator= new LEDLamp(runningOnColor);
			pmIndicator= new LEDLamp(runningOnColor);
			box.add(amIndicator);
			box.add(pmIndicator);
		}
		add(box);
		box= new Box(BoxLayout.Y_AXIS); {
			h24Indicator= new LEDLabel("24h", h24OnColor);
			h24Indicator.setSize(-2);	// small size
			// A blank label fills the upper row so that the 24h marker lines up with the PM row.
			box.add(new JLabel(" "));
			box.add(h24Indicator);
		}
		add(box);

		hoursH= new LEDLabel(""); add(hoursH);
		hoursL= new LEDLabel(""); add(hoursL);
		separator1= new LEDLabel(":");
		add(separator1);
		minutesH= new LEDLabel(""); add(minutesH);
		minutesL= new LEDLabel(""); add(minutesL);
		separator2= new LEDLabel(":");
		add(separator2);
		secondsH= new LEDLabel(""); add(secondsH);
		secondsL= new LEDLabel(""); add(secondsL);

		addMouseListener(new MouseAdapter() {

		public void mousePressed(MouseEvent me)
		{	Component c;

				// Focus is taken on every press so that later typed keys reach processType.
				requestFocus();
				// The component under the pointer decides the unit. Hour digits or the first colon
				// give 3600, minute digits or the second colon give 60, and second digits give 1.
				// Anything else gives 0, which DigitalControler matches to no unit, so clicks
				// there change nothing.
				c= getComponentAt(me.getX(), me.getY());
				if (c == hoursH || c == hoursL || c == separator1)
					setModifyBase(3600);
				else if (c == minutesH || c == minutesL || c == separator2)
					setModifyBase(60);
				else if (c == secondsH || c == secondsL)
					setModifyBase(1);
				else	
					setModifyBase(0);
		}} );

		addMouseListener(controler);

		addKeyListener(new KeyAdapter() {

		public void keyTyped(KeyEvent ke)
		{
			processType(ke.getKeyCode(), ke.getKeyChar());
		}} );

		controler.setTarget(this);
		// The running mode is applied only after every label and listener is in place.
		setRunningMode(runningMode);
}


public ClockControler getClockControler()
{	return(controler);
}


/**
 * Handles the keyboard input.
 */
void processType(int keyCode, int keyChar)
{
/* Each typed digit fills the next of the 6 time positions
 * (hh mm ss); return sends the time and restarts at the first position.
 */
		switch (keyCode) {
		case '\n':
			processEvent(new TimeEvent(this, 0, "TIME-UPDATED", getTime()));
			return;

		case '0': keyCode= 0; break;
		case '1': keyCode= 1; break;
		case '2': keyCode= 2; break;
		case '3': keyCode= 3; break;
		case '4': keyCode= 4; break;
		case '5': keyCode= 5; break;
		case '6': keyCode= 6; break;
		case '7': keyCode= 7; break;
		case '8': keyCode= 8; break;
		case '9': keyCode= 9; break;
		default:  keyCode= -1;
		}

		// Return sends the current time as a TIME-UPDATED event and restarts at position 0. A
		// digit becomes its value, and any other key is ignored.
		switch (keyChar) {
		case '\n':
			processEvent(new TimeEvent(this, 0, "TIME-UPDATED", getTime()));
			curPos= 0;
			return;
		case '0': keyChar= 0; break;
		case '1': keyChar= 1; break;
		case '2': keyChar= 2; break;
		case '3': keyChar= 3; break;
		case '4': keyChar= 4; break;
		case '5': keyChar= 5; break;
		case '6': keyChar= 6; break;
		case '7': keyChar= 7; break;
		case '8': keyChar= 8; break;
		case '9': keyChar= 9; break;
		default:  keyChar= -1;
		}
		if (keyChar < 0)
			return;

		int h= getHour();
		int m= getMinute();
		int s= getSecond();

		// Positions 0 to 5 are the tens and units of hours, minutes and seconds. A tens digit
		// above 2 for hours, or above 5 for minutes and seconds, leaves the value unchanged but
		// still advances the position. For example, with h=14, typing 0 at position 0 gives 14 %
		// 10 + 0 = 4; typing 9 next gives 4/10*10 + 9 = 9.
		switch (curPos) {
		case 0: if (keyChar <= 2) h= h % 10 + keyChar * 10; break;
		case 1: h= h/10 * 10 + keyChar; break;
		case 2: if (keyChar <= 5) m= m % 10 + keyChar * 10; break;
		case 3: m= m/10 * 10 + keyChar; break;
		case 4: if (keyChar <= 5) s= s % 10 + keyChar * 10; break;
		case 5: s= s/10 * 10 + keyChar; break;
		}
		curPos++;
		if (curPos > 5)
			curPos= 0;
		setTime(h, m, s);
}



/**
 * In running mode the time is first refreshed from the clock, and the show methods then redraw
 * only what changed.
 */
public void showValues()
{
		if (runningMode)
			setCurrentTime();
		showAmpm();
		showIndicator();
		showHours();
		showMinutes();
		showSeconds();
}


/**
 * 1 means 24h mode, 2 before noon and 3 from noon on. The initial 0 matches none of these, so the
 * first call always sets the labels.
 */
int lastAmpmMode= 0;

void showAmpm()
{	int newmode;

		if (mode24)
			newmode= 1;
		else
		if (t_hours < 12)
			newmode= 2;
		else
			newmode= 3;
		if (newmode == lastAmpmMode)
			return;
		switch (newmode) {
		case 1:
			amBox.setState(false);
			pmBox.setState(false);
			h24Indicator.setState(true);
			break;
		case 2:
			amBox.setState(true);
			pmBox.setState(false);
			h24Indicator.setState(false);
			break;
		case 3:
			amBox.setState(false);
			pmBox.setState(true);
			h24Indicator.setState(false);
			break;
		}
		lastAmpmMode= newmode;
}


int lastIndicator= -1;

void showIndicator()
{	int indicator;

		// The lamp lights only in the first 500 ms of each second while running, so it blinks once
		// per second. Static mode keeps both lamps dark.
		if (t_milliseconds < 500 && runningMode) {
			if (t_hours < 12)
				indicator= 1;
			else
				indicator= 2;
		}
		else
			indicator= 0;
		if (lastIndicator != indicator) {
			switch (indicator) {
			case 1:
				amIndicator.setState(true);
				pmIndicator.setState(false);
				break;
			case 2:
				amIndicator.setState(false);
				pmIndicator.setState(true);
				break;
			default:
				amIndicator.setState(false);
				pmIndicator.setState(false);
			}
			lastIndicator= indicator;
		}
}


int lastHours= -1;

void showHours()
{
	// In 12h mode, 0 becomes (0 + 11) % 12 + 1 = 12, 13 becomes 1, and 12 stays 12.
	int hours= mode24? t_hours: (t_hours + 11) % 12 + 1;
	if (lastHours != hours) {
		// A single-digit hour shows a blank instead of a leading zero; minutes and seconds always
		// show two digits.
		if (hours/10 == 0)
			hoursH.setText(" ");
		else
			hoursH.setText(String.valueOf(hours/10));
		hoursL.setText(String.valueOf(hours % 10));
		lastHours = hours;
	}
}


int lastMinutes= -1;

void showMinutes()
{
	if (lastMinutes != t_minutes) {
		minutesH.setText(String.valueOf(t_minutes/10));
		minutesL.setText(String.valueOf(t_minutes % 10));
		lastMinutes = t_minutes;
	}
}



/**
 * -1 forces the first draw. -2 marks the hidden state, which no real second equals, so switching
 * seconds back on redraws them.
 */
int lastSeconds= -1;

void showSeconds()
{
	if (showSeconds) {
		if (lastSeconds != t_seconds) {
			secondsH.setText(String.valueOf(t_seconds/10));
			secondsL.setText(String.valueOf(t_seconds % 10));
			separator2.setText(":");
			lastSeconds = t_seconds;
		}
	}
	else
		if (lastSeconds != -2) {
			secondsH.setText("  ");
			secondsL.setText("  ");
			separator2.setText(" ");
			lastSeconds= -2;
		}
}


/**
 * Opens a frame holding a clock in static mode.
 */
public static void main(String[] args)
{	JFrame f;

		f= new JFrame();
		f.setTitle("Test");
		DigitalClock c= new DigitalClock();
		f.getContentPane().add(c);
		f.pack();
		f.setVisible(true);
}

}
