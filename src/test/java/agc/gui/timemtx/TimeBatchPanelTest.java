/*
 * Applies default preferences so ClassInstanceGenerator yields a TimeBatchPanel for the
 * TimeMatrixControler key. The test fills the panel's fields, checks that CANCEL fires nothing,
 * and checks that OK fires one event carrying a matrix of times. Finally it sets a matrix from
 * outside and expects the fields to show its day, times and interval again.
 */
package agc.gui.timemtx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import agc.pvs.main.Customizer;

import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.controlpanel.ControlPanel;
import com.lanlaren.pub.controlpanel.event.TimeMatrixEvent;

import org.junit.Test;

import std.basic.DateTimeData;
import std.basic.Preferences;

public class TimeBatchPanelTest {
    @Test
    public void okSendsOneRowPerMonthAndOneColumnPerStep() {
        // This must run before getInstance, since the test expects the returned object to be a
        // TimeBatchPanel.
        Customizer.apply(new Preferences(), false);
        Object o = ClassInstanceGenerator.getInstance("TimeMatrixControler");
        assertTrue(o instanceof TimeBatchPanel);
        TimeBatchPanel p = (TimeBatchPanel) o;
        final TimeMatrixEvent[] heard = new TimeMatrixEvent[1];
        p.addTimeMatrixListener(e -> heard[0] = e);

        p.nameText.setText("Morning");
        p.dayText.setText("15");
        p.startText.setText("9:00");
        p.endText.setText("10:30");
        p.intervalText.setText("30");
        p.controlPerformed(ControlPanel.CANCEL);
        assertEquals(null, heard[0]);
        p.controlPerformed(ControlPanel.OK);

        assertEquals("Morning", heard[0].getName());
        long[][] m = heard[0].getTimeMatrix();
        // 9:00 to 10:30 every 30 minutes gives 4 columns (9:00, 9:30, 10:00, 10:30), with both
        // ends included. The 12 rows are one per month.
        assertEquals(12, m.length);
        assertEquals(4, m[0].length);
        // Row 5 holds the sixth month, and column 3 is its last step, 10:30 on day 15.
        DateTimeData last = new DateTimeData(m[5][3]);
        assertEquals(6, last.month);
        assertEquals(15, last.day);
        assertEquals("10:30", last.toTimeString());
        // Neighbouring columns differ by the interval in milliseconds: 30 × 60000 = 1,800,000.
        assertEquals(30 * 60000L, m[11][1] - m[11][0]);

        // a matrix set from outside is shown again in the fields
        p.setTimeMatrix(TimeBatchPanel.makeTimeMatrix(21, 6 * 60, 18 * 60, 60));
        // Start and end are passed as minutes after midnight. 6 × 60 = 360 is shown zero-padded as
        // 06:00.
        assertEquals("21", p.dayText.getText());
        assertEquals("06:00", p.startText.getText());
        assertEquals("18:00", p.endText.getText());
        assertEquals("60", p.intervalText.getText());
    }
}
