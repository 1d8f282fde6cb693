/*
 * Checks that a TimePanel's clocks follow both a directly set time and a time event from outside,
 * and that the event time is passed on to its listeners. It also checks that a CalendarBox colours
 * a holiday red. Finally it checks that a RuntimeMonitor reports memory, changes colour with
 * state, and can switch its running mode back and forth.
 */
package agc.gui.timeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;

import org.junit.Test;

import agc.gui.box.ButtonBox;
import agc.gui.calendar.CalendarBox;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import std.basic.DateTimeData;

public class TimePanelTest {
    @Test
    public void clocksAndCalendarFollowTheTimeSet() {
        TimePanel p = new TimePanel(false);
        final long[] heard = new long[1];
        p.addTimeListener(e -> heard[0] = e.getTime());
        // The month is given as 5 and read back as 5, so months are 1-based here.
        p.setTime(new DateTimeData(2015, 5, 5, 13, 45, 30).getTime());
        assertEquals(13, p.getHour());
        assertEquals(45, p.getMinute());
        assertEquals(5, p.getMonth());
        assertEquals(5, p.getDay());

        // a change from outside reaches both clocks and is passed on
        long t = new DateTimeData(2015, 5, 5, 8, 10, 0).getTime();
        // The time arrives inside the event. The panel must both show it and send it on unchanged
        // to its own listeners.
        p.timeUpdated(new TimeEvent(this, 0, "TIME-UPDATE", t));
        assertEquals(8, p.getHour());
        assertEquals(t, heard[0]);
    }

    /**
     * Depth-first search for the first ButtonBox whose trimmed label equals the text, so padded
     * labels such as " 5" still match.
     */
    static ButtonBox findDay(Container c, String text) {
        for (Component k : c.getComponents()) {
            if (k instanceof ButtonBox && text.equals(((ButtonBox) k).getText().trim())) return (ButtonBox) k;
            if (k instanceof Container) {
                ButtonBox b = findDay((Container) k, text);
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void calendarMarksHolidaysFromTheSetupFile() {
        CalendarBox cal = new CalendarBox();
        // Only the month is set. The day 5 button is then found by its label, and its foreground
        // colour marks the holiday.
        cal.setMonth(5);
        // May 5 is in the holiday file
        assertEquals(Color.red, findDay(cal, "5").getForeground());
    }

    @Test
    public void runtimeMonitorPausesAndMarksState() {
        RuntimeMonitor mon = new RuntimeMonitor(true);
        // Memory in use must be reported as a positive number.
        assertTrue(mon.getCurMemory() > 0);
        Color before = mon.getBackground();
        // Updating to state 2 must change the background from its starting colour.
        mon.updateColor(2);
        assertNotEquals(before, mon.getBackground());
        // No assertion follows. These calls only have to run without throwing when the mode is
        // switched off, on and off again.
        mon.setRunningMode(false);
        mon.setRunningMode(true);
        mon.setRunningMode(false);
    }
}
