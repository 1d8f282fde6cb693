/*
 * Exercises the personal planner. It checks that items typed into a day panel end up as a
 * Properties entry keyed by getDBKey in a DatabaseFile, and that the entry survives a save and
 * load. It also checks that today's schedule follows the system clock, parses schedule text for
 * duration and category, and shows the month, list, scale and trip windows. Each window is
 * disposed in a finally block, so a failed assert leaves no window open.
 */
package agc.pp.infra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import agc.pp.trip.TripExpenseWin;

import java.awt.Frame;
import java.io.File;
import java.util.Calendar;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import std.basic.DateTimeData;

/**
 * The personal planner: the day schedule keeps items typed into it in its database, which is
 * saved and loaded again, and the month view, lists, time scale and trip window come up on it.
 */
public class PlannerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void dayScheduleStoresTypedItemsInTheDatabase() throws Exception {
        DatabaseFile db = new DatabaseFile();
        SchedulePanel panel = new SchedulePanel(new DateTimeData(2026, 12, 1, 0, 0), db);
        JFrame f = new JFrame();
        try {
            f.getContentPane().add(panel);
            f.setSize(600, 700);
            f.setVisible(true);
            // Items are separated by newlines. "Meeting(2h, 1)" is expected to give 120 minutes at
            // hour 9, and "Lunch(45)" 45 minutes at hour 10.
            panel.addScheduleItem("Meeting(2h, 1)\nLunch(45)");
            // The items are only read from db after this call, so it must come before the lookup
            // below.
            panel.scheduleBox.updateScheduleFile();
            // The day entry maps each item name to a text that ScheduleSpec parses back into
            // duration and start time.
            Properties day = (Properties)db.get(ScheduleBox.getDBKey(2026, 12, 1));
            assertNotNull(day);
            ScheduleSpec meeting = new ScheduleSpec(day.getProperty("Meeting"), "Meeting");
            assertEquals(120, meeting.duration);
            assertEquals(9, meeting.td.hour);
            ScheduleSpec lunch = new ScheduleSpec(day.getProperty("Lunch"), "Lunch");
            assertEquals(45, lunch.duration);
            assertEquals(10, lunch.td.hour);
        } finally {
            f.dispose();
        }
        File saved = new File(tmp.getRoot(), "schedule.dat");
        // The saved object is loaded back and the day entry is compared by equals.
        DatabaseFile.saveAsObject(saved.getPath(), db);
        DatabaseFile back = DatabaseFile.load(saved.getPath());
        assertEquals(db.get(ScheduleBox.getDBKey(2026, 12, 1)), back.get(ScheduleBox.getDBKey(2026, 12, 1)));
    }

    /** Today's schedule and the today check take the year of the clock, not DateTimeData's 2000. */
    @Test
    public void todayIsInTheCurrentYear() throws Exception {
        SchedulePanel panel = new SchedulePanel(new DateTimeData(2026, 12, 1, 0, 0), new DatabaseFile());
        Calendar now = Calendar.getInstance();
        panel.showTodaysSchedule();
        DateTimeData shown = panel.getDateTimeData();
        assertEquals(now.get(Calendar.YEAR), shown.year);
        assertEquals(now.get(Calendar.MONTH) + 1, shown.month);
        assertTrue(panel.itIsToday());
        // The same month and day in the year 2000 must no longer count as today.
        panel.showSchedule(2000, shown.month, shown.day);
        assertEquals(false, panel.itIsToday());
    }

    @Test
    public void scheduleTextGivesDurationAndCategory() {
        ScheduleBox box = new ScheduleBox(new TimeScaleBar());
        // "(3H, 2)" yields 3 × 60 = 180 minutes and category "2". A bracket holding "x" is
        // expected to give 30. Without a bracket, the category stays that of the SP passed in.
        ScheduleBox.SP sp = box.figureOutScheduleParam("Trip (3H, 2)", box.new SP("0"));
        assertEquals(180, sp.duration);
        assertEquals("2", sp.category);
        assertEquals(30, box.figureOutScheduleParam("Call (x)", box.new SP("4")).duration);
        assertEquals("4", box.figureOutScheduleParam("Call", box.new SP("4")).category);
        // The text before "(" is kept, trailing space included. The key is the year, a comma, then
        // the two-digit month and day joined by "/".
        assertEquals("Trip ", ScheduleBox.toScheduleText("Trip (3H, 2)"));
        assertEquals("2026,03/07", ScheduleBox.getDBKey(2026, 3, 7));
    }

    @Test
    public void monthListsScaleAndTripWindowsComeUp() throws Exception {
        DatabaseFile db = new DatabaseFile();
        Frame f = new Frame();
        JFrame g = new JFrame();
        TripExpenseWin trip = new TripExpenseWin(new Properties());
        try {
            MonthlySchedulePanel m = new MonthlySchedulePanel(db);
            m.setYearAndMonth(2026, 12);
            f.add("Center", m);
            f.setSize(640, 480);
            f.setVisible(true);
            g.getContentPane().setLayout(new java.awt.GridLayout(1, 3));
            g.getContentPane().add(new NotScheduledList(new String[] {"a", "b"}));
            g.getContentPane().add(new NotDoingList(new String[] {"c"}));
            g.getContentPane().add(new TimeScaleBar());
            g.setSize(300, 300);
            g.setVisible(true);
            trip.pack();
            trip.setVisible(true);
            assertTrue(trip.isShowing());
        } finally {
            f.dispose();
            g.dispose();
            trip.dispose();
        }
    }
}
