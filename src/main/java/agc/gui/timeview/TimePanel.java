package agc.gui.timeview;

import agc.gui.calendar.CalendarBox;

import com.lanlaren.pleasure.gui.time.AnalogClock;
import com.lanlaren.pleasure.gui.time.DigitalClock;
import com.lanlaren.pleasure.gui.time.DigitalClockPanel;
import com.lanlaren.pub.controlpanel.TimeControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.DateEvent;
import com.lanlaren.pub.controlpanel.event.DateListener;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Date;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.DateTimeData;

/**
The class <code>TimePanel</code> is a panel using analog and digital clocks and
calendar.<br>
<b>Extends:</b> Box.
<b>Implemtns:</b> DateListener,TimeListeber,TimeControler.<br>
<b>Events:</b>
<ul>
<li>DateEvent<br>
<li>TimeEvent<br>
</ul>
**/
public class TimePanel extends Box implements DateListener,TimeListener,TimeControler {
	/**
	 * Kept as a compile-time constant so the flag costs nothing at run time.
	 */
	private final static boolean debug = false;

    /**
    The sub-component for this control panel.<br>
    */
    AnalogClock aclock;
    /**
    The sub-component for this control panel.<br>
    */
    DigitalClock dclock;
    /**
    The sub-component for this control panel.<br>
    */
    DigitalClockPanel clockButtons;
    /**
    The sub-component for this control panel.<br>
    */
    CalendarBox calendar;
    /**
    The listener to communicate with the (outer) application object.
    */
    TimeListener timeListener;

    static Color fgColor = new Color(20,255,200);
    static Color bgColor = new Color(20,60,100);
    static String holidaysFile = "holidays.uni";

    /**
    Constructor of the class <code>TimePanel</code>.
	@param countUpDown set I am a count-up or count-down clock.
    */
    public TimePanel(boolean countUpDown) {
        // Lays the clock column and the calendar side by side, left to right.
        super(BoxLayout.X_AXIS);
        // aclock
        aclock = new AnalogClock(false);
        // A fixed 70 by 70 size keeps the analog face from being stretched to the full height of
        // the calendar beside it.
        aclock.setPreferredSize(70,70);
        // dclock
        dclock = new DigitalClock(countUpDown);
        // - up/down button
        clockButtons = new DigitalClockPanel();
        // The clock column is transparent, so the background of this box shows through behind the
        // three clock parts.
        JPanel cPanel = new JPanel(new BorderLayout());
        cPanel.setOpaque(false);
        cPanel.add(aclock,BorderLayout.NORTH);
        cPanel.add(dclock,BorderLayout.CENTER);
        cPanel.add(clockButtons,BorderLayout.SOUTH);
        add(cPanel);
        // calendar
        calendar = new CalendarBox();
        add(calendar);
        // The up/down buttons act on the digital clock only; the analog clock follows through the
        // timeUpdated callback.
        clockButtons.setTarget(dclock);
        calendar.addDateListener(this);
        // Both clocks report to this panel, which passes each change to the other clock and then
        // to the outer listener.
        aclock.addTimeListener(this);
        dclock.addTimeListener(this);
    }
    /**
     * The multicaster lets several outer listeners share the single timeListener field; after the
     * last one is removed it may become null, which processEvent checks for.
     */
    public void addTimeListener(TimeListener l) {timeListener = ControlPanelEventMulticaster.add(timeListener,l);}
    /**
    Callback function for DateListener function.<br>
    */
    public void dateUpdated(DateEvent evt) {
        // A date change is sent out as a time event carrying the full date and time, so outer
        // listeners need only handle TimeEvent.
        processEvent(new TimeEvent(this, 0, "TIME-UPDATE", getTime()));
    }
    /**
    Get current day.
    @return a day.
    */
    public final int getDay() {return calendar.getDay();}
    /**
    Get current hour.
   	@return a hour.
    */
    public final int getHour() {
    	return aclock.getHour();
    }
    /**
    Get current mimute.
    @return a mimute.
    */
    public final int getMinute() {return aclock.getMinute();}
    /**
    Get current month.
	@return a month.
    */
    public final int getMonth() {return calendar.getMonth();}
    /**
    Get current seconds.
   	@return a second.
    */
    public final int getSecond() {return aclock.getSecond();}
    /**
    Get current time as DateTimeData.
    @return a time long data.
    */
    public final long getTime() {
        // Built from the calendar date and the analog clock time, so the digital clock is not read
        // here.
        DateTimeData dtd
            = new DateTimeData(getYear(),getMonth(),getDay(),getHour(),getMinute(),getSecond());
        return dtd.getTime();
    }
    /**
    Get current year.
	@return a year.
    */
    public final int getYear() {
    	return calendar.getYear();
    }
    /**
    Functional entry.
    @param args cmd line args.
    */
    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("java agc.gui.timeview.TimePanel",args);
        holidaysFile = cmdline.gsf("-setup",holidaysFile,"Setup file");
        cmdline.check();
        JFrame fr = new JFrame();
        TimePanel panel = new TimePanel(true);
        fr.getContentPane().add("Center", panel);
        fr.getContentPane().setBackground(Color.blue);
        fr.pack();
        fr.setVisible(true);
    }
    /**
    Process some events.
    @param evt the event.
    @see DateListener
    */
    public void processEvent(TimeEvent evt) {
        // Skips a null listener, and does not send an event back to the listener it came from,
        // which would otherwise cause an endless loop.
        if((timeListener != null) && (evt.getSource() != timeListener)) {
            timeListener.timeUpdated(evt);
        }
    }
    public void removeTimeListener(TimeListener l) {timeListener = ControlPanelEventMulticaster.remove(timeListener,l);}
    /**
    Set the date. Not supported; always throws.
    @param date a date.
    */
    public final void setDate(Date date) {
    	// Every call fails on purpose; callers must set the fields one at a time or use
    	// setTime(long).
    	D.b("bug!!");
    	throw new RuntimeException("Please fix!");
    }
    /**
    Set the day.
    @param day a day.
    */
    public final void setDay(int day) {calendar.setDay(day);}
    /**
    set the current hour.
    @param h an hour.
    */
    public final void setHour(int h) {
    	// Both clocks are set directly and kept in step without going through timeUpdated.
    	aclock.setHour(h);
    	dclock.setHour(h);
    }
    /**
    Set current minute.
    @param m a mimute.
    */
    public final void setMinute(int m) {
    	aclock.setMinute(m);
    	dclock.setMinute(m);
    }
    /**
    set the month.
    @param month a month.
    */
    public final void setMonth(int month) {calendar.setMonth(month);}
    /**
    set current seconds.
   	@param s a second.
    */
    public final void setSecond(int s) {
    	aclock.setSecond(s);
    	dclock.setSecond(s);
    }
    /**
    set current time.
   	@param time a time.
    */
    public final void setTime(long time) {
        DateTimeData dtd = new DateTimeData(time);
        // The year is taken from the time but never set in the calendar, so getYear can differ
        // from the year passed in here.
        aclock.setTime(time);
        dclock.setTime(time);
        this.setMonth(dtd.month);
        this.setDay(dtd.day);
    }
    /**
    A callback function.<br>
    call processEvent to give a message to outer application
    function.<br>
    derive aclock/dclock sub compo.
    @param evt
    @see AnalogClock
    @see DigitalClock
    */
    public void timeUpdated(TimeEvent evt) {
        Object src = evt.getSource();
        // Only the clock that did not send the event is updated; an event from any other source
        // updates both clocks.
        if (src == dclock)
            aclock.setTime(evt.getTime());
        else
        if (src == aclock)
            dclock.setTime(evt.getTime());
        else {
            aclock.setTime(evt.getTime());
            dclock.setTime(evt.getTime());
        }
        // Forwarded to the outer listener only after both clocks agree, so getTime seen by
        // listeners is already updated.
        processEvent(evt);
    }

}
