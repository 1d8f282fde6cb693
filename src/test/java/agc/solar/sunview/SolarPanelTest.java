/*
 * Checks that SolarPanel gives back the time it is set to, to the minute, and that its sun height
 * is above 60 at 12:30 and below zero at 23:00 of the same date.
 */
package agc.solar.sunview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import std.basic.DateTimeData;

public class SolarPanelTest {
    @Test
    public void keepsTimeAndShowsSunOnlyByDay() {
        SolarPanel panel = new SolarPanel();
        long t = new DateTimeData(2000, 6, 21, 12, 30).getTime();
        panel.setTime(t);
        DateTimeData back = new DateTimeData(panel.getTime());
        assertEquals(12, back.hour);
        assertEquals(30, back.minute);
        assertTrue(panel.getSunHeight() > 60f);
        panel.setTime(new DateTimeData(2000, 6, 21, 23, 0).getTime());
        assertTrue(panel.getSunHeight() < 0f);
    }
}
