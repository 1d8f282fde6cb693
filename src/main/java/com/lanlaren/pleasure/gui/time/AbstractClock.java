/*
 * Keeps a clock's hour, minute and second, either following the system time or set by hand, and
 * passes time changes to registered listeners. In running mode a KTimer thread calls the
 * subclass's showValues every updateMilisecs milliseconds, and showValues is expected to call
 * setCurrentTime, which copies the system time and fires a TIME-UPDATED event when the hour,
 * minute or second has changed, as chosen by actionInterval. When stopped, modifyTime steps the
 * fields with wraparound. Every setter stores its fields and then calls showValues so the display
 * follows.
 */
package com.lanlaren.pleasure.gui.time;

import com.lanlaren.apputil.util.Time;
import com.lanlaren.pub.controlpanel.TimeControler;
import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;

import java.awt.Container;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public abstract class AbstractClock
        extends Container
        implements TimeControler, TimeControlable {

    boolean mode24 = true;
    boolean showSeconds = true;

    int t_hours = 12;
    int t_minutes = 0;
    int t_seconds = 0;
    int t_milliseconds = 0;
    /**
     * Static, so it is shared by every clock; setUpdateMills changes it for all of them, and
     * running timers use the new value on their next sleep.
     */
    public static int updateMilisecs = 250;

    public int getHour() {
        return t_hours;
    }

    public int getMinute() {
        return t_minutes;
    }

    public void setUpdateMills(int ms) {
        updateMilisecs = ms;
    }

// dealing with time:
    boolean runningMode = true;
    /**
     * Holds the full instant, so getTime can keep the date part while the fields hold the time of
     * day.
     */
    long _time = System.currentTimeMillis();
    int curPos;
    int modifyBase;

    public void setTime(long time) {
        _time = time;
        Time t = new Time(_time);
        setTime(t.hour, t.minute, t.second);
    }

    /**
     * Rebuilds the instant from the stored _time, replacing hour, minute and second with the
     * current fields.
     */
    public long getTime() {
        Time t = new Time(_time);
        t.hour = getHour();
        t.minute = getMinute();
        t.second = getSecond();
        return t.getTime();
    }

    public void setTime(AbstractClock newClock) {
        setTime(newClock.getTime());
    }

    public void setTime(int h, int m, int s) {
        t_seconds = s;
        t_hours = h;
        t_minutes = m;
        showValues();
    }

    /**
     * Seconds are left unchanged.
     */
    public void setTime(int h, int m) {
        t_hours = h;
        t_minutes = m;
        showValues();
    }

    public void setHour(int h) {
        t_hours = h;
        showValues();
    }

    public void setMinute(int m) {
        t_minutes = m;
        showValues();
    }

    public int getSecond() {
        return t_seconds;
    }

    public void setSecond(int s) {
        t_seconds = s;
        showValues();
    }

    /**
     * The old values are kept so an event fires only on a change. With actionInterval 60, for
     * example, the second branch is taken, and an event fires only when the minute or hour
     * changes, not on each new second.
     */
    void setCurrentTime() {
        Date now = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(now);
        int oh = t_hours;
        int om = t_minutes;
        int os = t_seconds;

        t_hours = cal.get(cal.HOUR_OF_DAY);
        t_minutes = cal.get(cal.MINUTE);
        t_seconds = cal.get(cal.SECOND);
        t_milliseconds = cal.get(cal.MILLISECOND);

        if (actionInterval < 60) {
            if (t_hours != oh || t_minutes != om || t_seconds != os) {
                processEvent(new TimeEvent(this, 0, "TIME-UPDATED",
                        getTime()));
            }
        } else if (actionInterval < 3600) {
            if (t_hours != oh || t_minutes != om) {
                processEvent(new TimeEvent(this, 0, "TIME-UPDATED",
                        getTime()));
            }
        } else {
            if (t_hours != oh) {
                processEvent(new TimeEvent(this, 0, "TIME-UPDATED",
                        getTime()));
            }
        }

    }

    abstract public void showValues();

    /**
     * Maps 3600 to curPos 0, 60 to 2 and 1 to 4. Any other base gives curPos 0, while modifyBase
     * still keeps the given value.
     */
    public void setModifyBase(int base) {
        modifyBase = base;
        switch (base) {
        case 3600:
            curPos = 0;
            break;
        case 60:
            curPos = 2;
            break;
        case 1:
            curPos = 4;
            break;
        default:
            curPos = 0;
            break;
        }
    }

    public int getModifyBase() {
        return modifyBase;
    }

// dealing with time event:
    int actionInterval = 1;
    TimeListener timeListener;
    KTimer timerThread;

    public void setActionInterval(int n) {
        actionInterval = n;
    }

    public void addTimeListener(TimeListener l) {
        // The multicaster chains listeners; the field is null while none are registered.
        timeListener = ControlPanelEventMulticaster.add(timeListener, l);
    }

    public void removeTimeListener(TimeListener l) {
        timeListener = ControlPanelEventMulticaster.remove(timeListener, l);
    }

    /**
     * Listeners run on the caller's thread, which in running mode is the KTimer thread.
     */
    public void processEvent(TimeEvent e) {
        if (timeListener != null) {
            timeListener.timeUpdated(e);
        }
    }

    public boolean getRunningMode() {
        return runningMode;
    }

    /**
     * Starts or stops the timer thread first, then redraws in the new mode.
     */
    public void setRunningMode(boolean later) {
        runningMode = later;
        setClockTimer(later);
        showValues();
    }

    public boolean get24hMode() {
        return mode24;
    }

    public void set24hMode(boolean ischanged) {
        mode24 = ischanged;
        showValues();
    }

    public void determinTime() {
        processEvent(new TimeEvent(this, 0, "TIME-UPDATED",
                getTime()));
    }

    /**
     * Ignored in running mode. Each field is normalised before the next is added, and the loops
     * handle any number of wraps. For example, 23:59:30 plus (0,0,45) gives 75 s, which becomes 15
     * s and 60 min, which becomes 0 min and hour 24, which becomes 0, so the result is 00:00:15.
     */
    public void modifyTime(int addition_hour, int addition_minute, int addition_second) {
        if (!runningMode) {
            t_seconds += addition_second;
            while (t_seconds < 0) {
                t_seconds += 60;
                t_minutes--;
            }
            while (t_seconds > 59) {
                t_seconds -= 60;
                t_minutes++;
            }
            t_minutes += addition_minute;
            while (t_minutes < 0) {
                t_minutes += 60;
                t_hours--;
            }
            while (t_minutes > 59) {
                t_minutes -= 60;
                t_hours++;
            }
            t_hours += addition_hour;
            while (t_hours < 0) {
                t_hours += 24;
            }
            while (t_hours > 23) {
                t_hours -= 24;
            }
            showValues();
        }

    }

    public boolean isRunningMode() {
        return runningMode;
    }

    public boolean is24hMode() {
        return mode24;
    }


    /**
     * Sleeps and then redraws its clock until requestStop is seen at the top of the loop. An
     * interrupt is printed and the loop carries on.
     */
    static class KTimer extends Thread {
        boolean requestStop;
        private final AbstractClock clock;

        KTimer(AbstractClock clock) {
            this.clock = clock;
        }

        public void run() {
            while (!requestStop) {
                try {
                    Thread.sleep(AbstractClock.updateMilisecs);
                    clock.showValues();
                } catch (InterruptedException ie) {
                    System.err.println(ie);
                }
            }
        }
    }


    /**
     * Starts a thread only if none is held. Stopping sets the flag and drops the reference, so the
     * old thread ends after its current sleep and a later start creates a new thread.
     */
    void setClockTimer(boolean requestStart) {
        if (requestStart) {
            if (timerThread == null) {
                timerThread = new KTimer(this);
                timerThread.start();
            }
        } else {
            if (timerThread != null) {
                if (timerThread.isAlive()) {
                    timerThread.requestStop = true;
                }
                timerThread = null;
            }
        }
    }

}
