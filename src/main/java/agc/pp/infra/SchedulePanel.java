/*
 * Builds a one-day schedule view with a time scale on the left, the day's schedule box in the
 * centre, and a right column holding a clock, calendar, zoom buttons and category list. Picking a
 * date in the calendar goes through showSchedule. It stores the current date, reloads the
 * unscheduled list and schedule box from the shared DatabaseFile, and keeps the shared monthly and
 * trip windows in step. The DND listener drags items from either list into the schedule box, drops
 * them, and then writes the change back through updateContents. Static fields track every open
 * frame, so the program exits, offering to save, once none is showing.
 */
package agc.pp.infra;

import agc.app.util.SysResource;
import agc.gui.calendar.CalendarBox;
import agc.gui.compo.KKComponent;
import agc.gui.compo.LEDLamp;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import com.lanlaren.pleasure.gui.time.DigitalClock;
import agc.pp.trip.TripExpenseWin;

import com.lanlaren.pub.controlpanel.event.DateEvent;
import com.lanlaren.pub.controlpanel.event.DateListener;
import com.lanlaren.pub.controlpanel.event.TimeEvent;
import com.lanlaren.pub.controlpanel.event.TimeListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.DateTimeData;
import std.basic.Msg;

public class SchedulePanel extends JPanel implements PrintableComponent, TransferableComponent
{
    /**
     * File written by executeSave; main replaces it with the command-line database path unless
     * that path is a directory.
     */
    public static String defaultFileName = "schedule.dat";
    int stdFontSize = 8;
    Font stdFont = new Font("Serif", Font.PLAIN, stdFontSize);
    int printFontSize = 5;
    Font printFont = new Font("Serif", Font.PLAIN, printFontSize); 
    /**
     * Shared with the monthly and trip windows, which are built from it; it must be set before the
     * first showSchedule call, which reads it.
     */
    DatabaseFile db;
    TimeScaleBar scaleBar;
    ScheduleBox scheduleBox;
    Box rightPane;
    JPanel clockBar;
    DigitalClock clock;
    CalendarBox calendarBox;
    NotScheduledList notScheduledList;
    Component zoomingBar;
    CategoryList categoryList;

    /**
     * Payload of the drag in progress. From a JList it is a String array of the selected text and
     * "2"; otherwise it is the category list's selected value. It is reset to null on release.
     */
    Object dragObject;
    /**
     * ScheduleBox last hovered during a drag, kept so mouseReleased can clear its bounding box.
     */
    Component lastComponent;
    int curYear, curMonth, curDay;

    /**
     * Shared by every SchedulePanel instance and created on first request.
     */
    static MonthlyScheduleWindow monthWin;
    static TripExpenseWin tripWin;

    /**
     * Each row is a button label and an action command; the commands match the keys of
     * TimeScaleBar.zoomingParams, and createZoomingBar lays the rows out as length/2 rows of two
     * buttons.
     */
    static final String[][] zoomingList =
    {
        { "1 Day", "1 DAY" },
        { "Long Day", "LONG DAY" },
        { "7-12", "7-12" },
        { "11-16", "11-16" },
        { "15-20", "15-20" },
        { "19-24", "19-24" },
    };
    /**
     * Every frame opened by executeNewWindow, executeMonthPanel or executeTripPanel; destroyWindow
     * counts the showing ones to decide when to exit.
     */
    static Vector curWindows = new Vector();
    /**
     * Panels ever created, never decremented, so it keeps numbering titles and cascade positions
     * upward.
     */
    static int instanceCount = 0;
    /**
     * Cascade step in pixels used by getPositionByCount.
     */
    static final int DD = 20;
    static String lookAndFeel = "Mac"; // Metal | Win | Motif | Mac
    static final boolean debug = true;

    public SchedulePanel(DateTimeData td, DatabaseFile fdb)
    {
        super(new BorderLayout());
        setRequestFocusEnabled(true);

        setFont(stdFont);
        KKComponent.setDefaultFontSize(stdFontSize);
        CalendarBox.setDefaultFont(stdFont);

        scaleBar = new TimeScaleBar();
        scaleBar.setFont(stdFont);
        scheduleBox = new ScheduleBox(scaleBar);
        scheduleBox.setFont(stdFont);
        clockBar = new JPanel();
        clockBar.setBackground(Color.black);
        clockBar.add(Box.createRigidArea(new Dimension(5, 35)));
        // The red default is in force only while the clock is constructed, then set back to black
        // for components built later.
        LEDLamp.defaultColor = Color.red;
        clock = new DigitalClock(true);
        clockBar.add(clock);
        LEDLamp.defaultColor = Color.black;
        calendarBox = new CalendarBox();
        notScheduledList = new NotScheduledList();
        notScheduledList.setFont(stdFont);
        categoryList = new CategoryList();
        categoryList.setFont(stdFont);
        
        zoomingBar = createZoomingBar();
        zoomingBar.setFont(stdFont);

        add(scaleBar, BorderLayout.WEST);
        add(scheduleBox, BorderLayout.CENTER);
        
        rightPane = new Box(BoxLayout.Y_AXIS);
        rightPane.setFont(stdFont);
        rightPane.add(clockBar);
        rightPane.add(calendarBox);
        rightPane.add(zoomingBar);
        rightPane.add(categoryList);
        add(rightPane, BorderLayout.EAST);

        DND dnd = new DND(this);
        notScheduledList.list.addMouseListener(dnd);
        notScheduledList.list.addMouseMotionListener(dnd);
        categoryList.addMouseListener(dnd);
        categoryList.addMouseMotionListener(dnd);
        
        // Each date change reloads the day's view and keeps the clock only when that date is
        // today.
        calendarBox.addDateListener(
          new DateListener()
          {
            public void dateUpdated(DateEvent e) 
            {
              int y = calendarBox.getYear();
              int m = calendarBox.getMonth();
              int d = calendarBox.getDay();
              showSchedule(y, m, d);
              showOrHideClock();
            }
          }
        );      

        // On each clock tick, alarms are checked and the time marker moved only when today is
        // displayed; on other days -1 is passed, which TimeScaleBar treats as no marker.
        clock.addTimeListener(
          new TimeListener()
          {
            public void timeUpdated(TimeEvent e) 
            {
              if (itIsToday())
              {
                int minute = clock.getMinute();
                int hour = clock.getHour();
                scheduleBox.checkForAlarm(hour, minute);
                scaleBar.setCurrentTime(hour, minute);
              }
              else scaleBar.setCurrentTime(-1, 0);
            }
          }
        );      
        clock.setActionInterval(60);
        // db is assigned before showSchedule runs below, because showSchedule reads it.
        this.db = fdb;
        try
        {
            // A null date opens today's schedule.
            if (td == null) showTodaysSchedule();
            else showSchedule(td);
        }
        catch(IOException e) { e.printStackTrace(); }
        showOrHideClock();
    }

    public void addScheduleItem(String text)
    {
        scheduleBox.addScheduleItem(text);
    }

    /**
     * Joins the toString of each selected component with newlines, with no trailing newline; an
     * empty selection gives an empty string.
     */
    public Object copy()
    {
       Component sel[] = getSelectedComponents();
       String v = "";
       for (int i = 0; i < sel.length; i++) 
       {
           v += sel[i];
           if (i < sel.length-1) v += "\n";
       }
       return v;
    }

    /**
     * Six entries in two columns give a 3-row grid; one shared listener forwards the clicked
     * button's action command to the schedule box.
     */
    Component createZoomingBar()
    {
        int nCol = 2;
        int nRow = zoomingList.length/nCol;
        JPanel zoomingBox = new JPanel(new GridLayout(nRow, nCol, 0, 0));
        ActionListener taskPerformer = new ActionListener()
        {          
            public void actionPerformed(ActionEvent ae)
            {
                 String command = ae.getActionCommand();
                 scheduleBox.setZooming(command);
            }
        };
        for (int i = 0; i < zoomingList.length; i++)
        {
           JButton button = new JButton(zoomingList[i][0]);
           button.setActionCommand(zoomingList[i][1]);
           button.addActionListener(taskPerformer);
           button.setFont(stdFont);
           zoomingBox.add(button);
        }
        return zoomingBox;
    }

    /**
     * Builds the same text as copy but removes each item as it goes; every selected component must
     * be a ScheduleItem or the cast throws.
     */
    public Object cut()
    {
       Component sel[] = getSelectedComponents();
       String v = "";
       for (int i = 0; i < sel.length; i++) 
       {
           v += sel[i];
           if (i < sel.length-1) v += "\n";
           ((ScheduleItem)sel[i]).removeMyself();
       }
       scheduleBox.deselectAllComponents();
       repaint();
       return v;
    }

    /**
     * After f is removed, the frames still showing are counted; when none remain the whole program
     * ends through executeExit.
     */
    public void destroyWindow(Frame f)
    {
        f.setVisible(false);
        f.dispose();
        curWindows.removeElement(f);
        int nShowingWin = 0;
        for (int i = 0; i < curWindows.size(); i++)
           if (((Frame)curWindows.elementAt(i)).isShowing()) nShowingWin++;

        if (nShowingWin == 0)
           executeExit();
    }

    /**
     * Asks only when the database is modified. Yes saves and then exits, No exits, and Cancel
     * returns and keeps running; any other answer, such as closing the dialog, matches no case and
     * falls through to exit.
     */
    public void executeExit () 
    {
        if (db.isModified())
        {
             String s = "Schedule changed. Save file?";
             s = KKComponent.get(s); 
             int n = JOptionPane.showConfirmDialog(this, s, "Save",
                               JOptionPane.YES_NO_CANCEL_OPTION,
                               JOptionPane.WARNING_MESSAGE);
             switch (n)
             {
                 case 0: 
                    executeSave(); break;
                 case 1: break;
                 case 2: return;
             }
        }
        System.exit(0);
    }

    /**
     * Creates the monthly window once and places it to the right of this panel using the screen
     * size. For example, a 1280x800 screen and a 400-pixel-wide panel give bounds (407, 0, 870,
     * 720). Later calls reuse the window and only move it to the current month.
     */
    public void executeMonthPanel() 
    {
        if (monthWin == null)
        {
           monthWin = new MonthlyScheduleWindow(db);
           // The shared window's menu stays bound to whichever panel first opened it.
           monthWin.setMenuBar(new MainMenuBar(monthWin, monthWin, this));
           curWindows.addElement(monthWin);
           Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
           Dimension myS = getSize();
           int w = scr.width - myS.width - 10;
           int h = scr.height - 80;
           monthWin.setBounds(myS.width+7, 0, w, h);
           monthWin.setFont(stdFont);
        }
        monthWin.setVisible(true);
        monthWin.setYearAndMonth(curYear, curMonth);
    }

    /**
     * The count is incremented before the panel is built, so the title and cascade position both
     * use the new number.
     */
    public static void executeNewWindow(DateTimeData td, DatabaseFile fds) 
    {
        JFrame f = new JFrame();
        instanceCount++;
        curWindows.addElement(f);
        SchedulePanel panel = new SchedulePanel(td, fds);
        MainMenuBar mp = new MainMenuBar(f, panel, panel);
        mp.setDestroyWhenClosing(true);
        f.setMenuBar(mp);
        f.getContentPane().add(panel);
        f.setTitle("Schedule Panel "+instanceCount);
        f.pack();
        // Placed after pack because getPositionByCount needs the packed size.
        f.setLocation(getPositionByCount(instanceCount, f.getSize()));
        f.setVisible(true);
    }

    /**
     * Writes db to defaultFileName, then clears the modified flag so executeExit will not ask
     * again.
     */
    public void executeSave() 
    {
        D.b("Saving ..");
        DatabaseFile.saveAsObject(defaultFileName, db);
        db.setModified(false);
    }

    /**
     * Works like executeMonthPanel for the shared trip expense window, which also gets the print
     * font and is set to the current day.
     */
    public void executeTripPanel() 
    {
        if (tripWin == null)
        {
           tripWin = new TripExpenseWin(db);
           tripWin.setMenuBar(new MainMenuBar(tripWin, tripWin, this));
           tripWin.setFont(stdFont);
           tripWin.setPrintFont(printFont);
           curWindows.addElement(tripWin);
           Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
           Dimension myS = getSize();
           int w = scr.width - myS.width - 10;
           int h = scr.height - 80;
           tripWin.setBounds(myS.width+7, 0, w, h);
        }
        tripWin.setVisible(true);
        tripWin.setDate(curYear, curMonth, curDay);
    }

    public DatabaseFile getDatabaseFile() { return db; }

    public DateTimeData getDateTimeData() 
    {
        // The time of day is always 0:00; only the displayed date is carried.
        return new DateTimeData(curYear, curMonth, curDay, 0, 0);
    }

    // Cascades new windows diagonally, wrapping around within the screen.
    static Point getPositionByCount(int i, Dimension size)
    {
         // Count 1 lands at the origin. Sizes are rounded up to multiples of DD, and the offset
         // wraps modulo the remaining screen space, or 2*DD if the window is larger than the
         // screen. Example: count 21, size 330x470 and screen 1280x800 give p=(400,400), w=340,
         // h=480, mw=940 and mh=320, so the result is (400,80).
         i--;
         Point p = new Point(i * DD, i * DD);
         int w = ((size.width + DD - 1) / DD) * DD;
         int h = ((size.height + DD - 1) / DD) * DD;
         Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();
         int mw = maxSize.width - w;
         int mh = maxSize.height - h;
         if (mw < 0) mw = 2 * DD;
         if (mh < 0) mh = 2 * DD;
         p.x = p.x % mw;
         p.y = p.y % mh;
         return p;
    }

    public Component[] getSelectedComponents() 
    {
        return scheduleBox.getSelectedComponents();
    }

    public boolean itIsToday()
    {
        // Date.getYear counts from 1900, so the year is rebuilt before comparing it with the
        // displayed date.
        Date date = SysResource.getDate();
        DateTimeData td = new DateTimeData(date);
        td.year = 1900 + date.getYear();
        return td.year == curYear && td.month == curMonth
             && td.day == curDay;
    }

    public static void main(String[] args)
    {
        Cmdline cl = new Cmdline("agc.pp.infra.SchedulePanel", args);
        try
        {
            // Metal keeps the default look and feel, while Win, Motif and Mac load the named
            // class; any failure is reported by Msg.err and start-up continues.
            if (lookAndFeel.equalsIgnoreCase("Metal"));
            else if (lookAndFeel.equalsIgnoreCase("Win"))
                UIManager.setLookAndFeel( 
                   "com.sun.java.swing.plaf.windows.WindowsLookAndFeel"); 
            else if (lookAndFeel.equalsIgnoreCase("Motif"))
                UIManager.setLookAndFeel( 
                   "com.sun.java.swing.plaf.motif.MotifLookAndFeel"); 
            else if (lookAndFeel.equalsIgnoreCase("Mac"))
                UIManager.setLookAndFeel( 
                   "com.sun.java.swing.plaf.mac.MacLookAndFeel"); 
            else 
               cl.setError("Unknown platform "+lookAndFeel+" !");
       }
       catch (Exception e) { Msg.err(e); }

       String fileName = cl.gs("DatabaseFile"); 
       cl.check();
       Msg.set(false, false, false);
       DatabaseFile db;
       try { 
          // A file that cannot be loaded starts an empty database instead of aborting.
          db = DatabaseFile.load(fileName); 
      }
      catch (IOException e) 
      { 
          Msg.info(e.getMessage());
          db = new DatabaseFile(); 
      }
      // Later saves go to the file named on the command line unless it names a directory.
      if (!(new File(fileName).isDirectory())) defaultFileName = fileName;
      executeNewWindow(null, db);
   }

    public void paste(Object value)
    {
       // value must be a String; it becomes a new item in the schedule box.
       addScheduleItem((String)value);
    }

    public void print(Graphics g, Rectangle bounds) 
    {
        scheduleBox.print(g, bounds);
    }

    public void selectAll() 
    {
        scheduleBox.selectAllComponents();
    }

    void showOrHideClock()
    {
        if (itIsToday())
        {
            // Inserted at index 0 so it sits before the rigid spacer, and only when absent, so
            // repeated calls add it once.
            if (!clockBar.isAncestorOf(clock))
                clockBar.add(clock, 0);
            int minute = clock.getMinute();
            int hour = clock.getHour();
            scaleBar.setCurrentTime(hour, minute);
        }
        else
        {
            if (clockBar.isAncestorOf(clock))
                clockBar.remove(clock);
            scaleBar.setCurrentTime(-1, 0);
        }
    }

    public void showSchedule(int y, int m, int d)
    {
        // The date is stored first because itIsToday, getDateTimeData and the secondary windows
        // read these fields.
        curYear = y; curMonth = m; curDay = d;
        calendarBox.setDate(y, m, d);        
        scheduleBox.setCurrentDate(y, m, d);        
        notScheduledList.showContents(db);
        // A white background marks a day for which scheduleBox.showSchedule returns true;
        // otherwise a null background inherits the parent's.
        if (scheduleBox.showSchedule(db)) this.setBackground(Color.white);
        else this.setBackground(null);
        repaint();
        // Only visible secondary windows follow the date; a hidden one is set again when its
        // execute method reopens it.
        if (monthWin != null && monthWin.isVisible())
        {
                monthWin.setYearAndMonth(curYear, curMonth);
                monthWin.setSelectedDay(curDay);
        }
        if (tripWin != null && tripWin.isVisible())
           tripWin.setDate(curYear, curMonth, curDay);
    }

    public void showSchedule(DateTimeData td) throws IOException
    {
         showSchedule(td.year, td.month, td.day);
    }

    public void showTodaysSchedule() throws IOException
    {
         // Uses the same 1900-based year correction as itIsToday.
         Date date = SysResource.getDate();
         DateTimeData td = new DateTimeData(date);
         td.year = 1900 + date.getYear();
         showSchedule(td.year, td.month, td.day);
    }

    void updateContents(Object caller)
    {
         // The schedule is written back unless the change came from the schedule box itself. DND
         // passes itself as caller, so every drop triggers a write.
         if (caller != scheduleBox) scheduleBox.updateScheduleFile();
         if (monthWin != null && monthWin.isVisible())
             monthWin.repaint();
         repaint();
    }

    /**
     * One listener serves both source lists and routes a drag by translating mouse positions from
     * the source list into this panel's coordinates.
     */
    public static class DND extends MouseAdapter implements MouseMotionListener
    {
       private final SchedulePanel panel;

       public DND(SchedulePanel sp)
       {
          panel = sp;
       }

       public void mouseDragged(MouseEvent mouseevent)
       {
           Component c = (Component)mouseevent.getSource();
           // Event coordinates are relative to the source list. Adding its screen origin and
           // subtracting the panel's gives panel coordinates: event (10,5) in a list at screen
           // (600,300), with the panel at (100,100), becomes (510,205). The schedule box is then
           // given screen coordinates.
           Point pointThis = c.getLocationOnScreen();
           Point pointParent = panel.getLocationOnScreen();
           c = panel.getComponentAt(mouseevent.getX() + pointThis.x - pointParent.x,
             mouseevent.getY() + pointThis.y - pointParent.y);
           if (c != null && (c instanceof ScheduleBox))
           {
                ScheduleBox comp2 = (ScheduleBox)c;
                // false only previews the drop; the item is placed on release.
                comp2.dragItemAtMouse(mouseevent.getX() + pointThis.x,
                   mouseevent.getY() + pointThis.y, panel.dragObject, false);
                panel.lastComponent = comp2;
            }
        }


        public void mouseMoved(MouseEvent mouseevent)
        {
        }

        public void mousePressed(MouseEvent mouseevent)
        {
            // A JList source, the unscheduled list, yields a two-element String array of its
            // selected text and "2"; any other source is cast to CategoryList.
            Object comp = mouseevent.getSource();
            if (comp instanceof JList)
            {
                JList list = (JList)comp;
                String data = (String)list.getSelectedValue();
                panel.dragObject = ((new String[] {
                    data, "2"
                }));
            } else
            {
                CategoryList list2 = (CategoryList)comp;
                panel.dragObject = list2.getSelectedValue();
            }
        }

        public void mouseReleased(MouseEvent mouseevent)
        {
            Component c = (Component)mouseevent.getSource();
            Point pointThis = c.getLocationOnScreen();
            Point pointParent = panel.getLocationOnScreen();
            c = panel.getComponentAt(mouseevent.getX() + pointThis.x - pointParent.x,
              mouseevent.getY() + pointThis.y - pointParent.y);
            if (c != null && (c instanceof ScheduleBox))
            {
                ScheduleBox comp2 = (ScheduleBox)c;
                // true commits the drop, and updateContents then writes the schedule file.
                comp2.dragItemAtMouse(mouseevent.getX() + pointThis.x,
                   mouseevent.getY() + pointThis.y, panel.dragObject, true);
                panel.updateContents(this);
            }
            // Clears the preview outline in the box last hovered, even when the mouse is released
            // outside it.
            if (panel.lastComponent != null && (panel.lastComponent instanceof ScheduleBox))
            {
                ScheduleBox comp2 = (ScheduleBox)panel.lastComponent;
                comp2.setBoundingBox(null);
                panel.lastComponent = null;
            }
            panel.dragObject = null;
        }
    }
}
