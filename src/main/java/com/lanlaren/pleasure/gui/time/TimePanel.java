/*
 * Combines a calendar, an analog clock and a button-driven digital clock into one date-and-time
 * control that keeps both clocks in step. Each widget reports changes to this panel, which copies
 * a clock change to the other clock and rebroadcasts every change, date changes included, as a
 * TimeEvent to its own listeners. Reads take the date from the calendar and the time of day from
 * the analog clock alone.
 */
package com.lanlaren.pleasure.gui.time;

import com.lanlaren.apputil.util.Time;
import com.lanlaren.pub.controlpanel.TimeControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.DateEvent;
import com.lanlaren.pub.controlpanel.event.DateListener;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * <pre>
 * This class hosts a AnalogClock, a DigitalClock and
 * a CalendarBox widgets.
 *
 * The members of AnalogClock implements TimeSource.
 * This class is built by delegating method calls on TimeSource
 * to those AnalogClock.
 * </pre>
 */
public class TimePanel extends JPanel implements DateListener,TimeListener,TimeControler {
	private static final boolean debug=false;

	AnalogClock aclock;
	DigitalClock dclock;
	DigitalClockPanel clockButtons;
	CalendarBox calendar;
	TimeListener timeListener;

	public TimePanel() {
		this(false);
	}

	public TimePanel(boolean hasSecondDisplay) {
		// One row, two columns with 10-pixel gaps: the calendar fills the left cell and the clock
		// stack the right.
		super(new GridLayout(1,2,10,10) );
		calendar=new CalendarBox();
		aclock=new AnalogClock(false);
		aclock.setPreferredSize(70,70);
		dclock=new DigitalClock(hasSecondDisplay);
		clockButtons = new DigitalClockPanel();

		// The buttons act only on the digital clock; the analog clock follows through timeUpdated
		// when the digital clock reports the change.
		clockButtons.setTarget(dclock);

		calendar.addDateListener(this);
		aclock.addTimeListener(this);
		dclock.addTimeListener(this);

		JPanel down = new JPanel(new BorderLayout());
		JPanel timePanel = new JPanel(new BorderLayout());
		JPanel clockPanel = new JPanel(new BorderLayout());

		timePanel.setBorder(BorderFactory.createLoweredBevelBorder());
		timePanel.add(aclock);
		timePanel.add(dclock, "South");
		clockPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		clockPanel.add(clockButtons);
		down.add(timePanel);
		down.add(clockPanel, "South");

		add(calendar);
		add(down);
	}

	/**
	 * Mirrors the change onto whichever clock did not originate it, and applies an event from any
	 * other source to both; the event is then passed on with its original source.
	 */
	public void timeUpdated(TimeEvent e) {
		Object src = e.getSource();
		if (src == dclock) {
			aclock.setTime(e.getTime());
		} else if (src == aclock) {
			dclock.setTime(e.getTime());
		} else {
			aclock.setTime(e.getTime());
			dclock.setTime(e.getTime());
		}
		processEvent(e);
	}

	/**
	 * The date event carries no time of day, so the full time is rebuilt from the calendar and
	 * analog clock and sent as a TIME-UPDATE event sourced from this panel.
	 */
	public void dateUpdated(DateEvent e) {
		processEvent(new TimeEvent(this, 0, "TIME-UPDATE", getTime()));
	}

	public void addTimeListener(TimeListener l) {
		timeListener = ControlPanelEventMulticaster.add(timeListener, l);
	}

	public void removeTimeListener(TimeListener l) {
		timeListener = ControlPanelEventMulticaster.remove(timeListener, l);
	}

	/**
	 * Skips delivery when the listener itself is the event's source, so a lone listener that fed
	 * the event in does not get it back; with no listeners nothing happens.
	 */
	public void processEvent(TimeEvent e) {
		if ((timeListener != null) && (e.getSource() != timeListener))
			timeListener.timeUpdated(e);
	}

	// Delegation methods on TimeSource //
	public final int getYear()  {return calendar.getYear();}
	public final int getMonth() {return calendar.getMonth();}
	public final int getDay()   {return calendar.getDay();}
	public final int getHour()  {return aclock.getHour();}
	public final int getMinute(){return aclock.getMinute();}
	public final int getSecond(){return aclock.getSecond();}

	public final void setYear(int y)  {calendar.setYear(y);}
	public final void setMonth(int m) {calendar.setMonth(m);}
	public final void setDay(int d)   {calendar.setDay(d);}
	/**
	 * Time-of-day setters write both clocks, whereas the getters read only the analog one.
	 */
	public final void setHour(int h)  {aclock.setHour(h);dclock.setHour(h);}
	public final void setMinute(int m){aclock.setMinute(m);dclock.setMinute(m);}
	public final void setSecond(int s){aclock.setSecond(s);dclock.setSecond(s);}

	public final void setDate(Date date) {
		throw new RuntimeException("Please fix!");
	}

	/**
	 * The clocks take the raw long; year, month and day are split out through Time and pushed into
	 * the calendar.
	 */
	public final void setTime(long time) {
		Time t=new Time(time);
		aclock.setTime(time);
		dclock.setTime(time);
		setYear(t.year);
		setMonth(t.month);
		setDay(t.day);
	}

	public final long getTime() {
		return new Time(getYear(  ),getMonth(  ),getDay(  ),getHour(),getMinute(),getSecond()).getTime();
	}

	// GUI Test //
	static Color fgColor = new Color(20, 255, 200);
	static Color bgColor = new Color(20, 60, 100);
	static String holidaysFile="holidays.uni";

	public static void main(String[] args) {
		JFrame f = new JFrame();
		TimePanel tp=new TimePanel(false);
		f.getContentPane(  ).add("Center",tp);
		f.pack(  );
		f.setVisible(true);
	}
}
