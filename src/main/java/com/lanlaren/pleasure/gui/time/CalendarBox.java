/*
 * Builds a Swing date picker with a year combo box and an LED-style date readout above a tabbed
 * pane of twelve month pages. Each month page is a 7x7 grid of buttons whose first row is a
 * weekday header. The selected date lives in myYear/myMonth/myDay, with month 1 to 12 and tab
 * index month - 1, and today's date lives in the current* fields. Setters update these fields,
 * redraw the page through makeOnePage or setupDay, and refresh the readout with showValues. Tab
 * changes, year choices, day clicks and timer ticks each end by sending a DATE-UPDATED DateEvent
 * to listeners registered through addDateListener.
 */
package com.lanlaren.pleasure.gui.time;

import com.lanlaren.pub.controlpanel.event.ControlPanelEventMulticaster;
import com.lanlaren.pub.controlpanel.event.DateEvent;
import com.lanlaren.pub.controlpanel.event.DateListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CalendarBox extends Container implements ActionListener, ChangeListener {
    /**
     * Used for the year combo and month tabs only if it is set before a CalendarBox is built;
     * changing it later does not restyle existing instances.
     */
    static Font defaultFont;

    public static void main(String[] args) {
	JFrame f =  new JFrame("CalendarBox");
	CalendarBox cb = new CalendarBox();
	f.getContentPane().add(cb);
	f.pack();
	f.setVisible(true);
    }

    public static void setDefaultFont(Font newFont) {
	defaultFont = newFont;
    }

    /**
     * Selected date, with the month 1-based.
     */
    int myYear, myMonth, myDay;
    /**
     * Today's date, set only in the constructor in this class; the running-mode readout and the
     * today highlight use it.
     */
    int currentYear, currentMonth, currentDay;
    LEDLabel dateDisplay;
    JPanel calendarPanel;
    JComboBox yearCombo;
    MonthPanel[] panels;
    JTabbedPane monthTab;
    /**
     * Index into curDayButtons of the cell drawn as selected, or -1 when the page shown holds no
     * selected day.
     */
    int currentSelected = -1;
    /**
     * Button array of the page last filled by setupDay; currentSelected indexes into it.
     */
    JButton[] curDayButtons;
    Color bgColor = UIManager.getColor("Button.background");
    
    /**
     * Calls <i>init()</i> before any other setup.
     */
    public CalendarBox() {
	// init must run first because makeOnePage below reaches setSpecialDay, which reads the
	// holidays table that init creates.
	init();
	setLayout(new BorderLayout());
        Calendar cal = new GregorianCalendar();
        myYear = currentYear = cal.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added to keep months in 1..12 throughout this
        // class.
        myMonth = currentMonth = cal.get(Calendar.MONTH) + 1;
        myDay = currentDay = cal.get(Calendar.DAY_OF_MONTH);
	// Once setRunningMode starts it, this calls actionPerformed every 10 seconds, which refreshes
	// the readout and notifies listeners.
	timer = new Timer(10000, this);
	yearCombo = new JComboBox();
	yearCombo.setOpaque(false);
	if (defaultFont != null)
	    yearCombo.setFont(defaultFont);
	// Offers 1970 through 2029; _setYear derives its clamping range from the first item and the
	// item count.
	for (int year = 1970; year < 1970 + 60; year++)
	    yearCombo.addItem(Integer.toString(year));
	yearCombo.setSelectedItem(Integer.toString(getYear()));
	yearCombo.addActionListener(new YearCombo());

	Container in = new Box(BoxLayout.X_AXIS);
	in.add(yearCombo);
	in.add(Box.createRigidArea(new Dimension(10, 10)));
	dateDisplay = new LEDLabel(getDateString());
	in.add(dateDisplay);
	in.add(Box.createRigidArea(new Dimension(10, 10)));
	add("North", in);

	calendarPanel = new JPanel(new BorderLayout());
	calendarPanel.setOpaque(false);
	add("Center", calendarPanel);
	panels = new MonthPanel[12];
	monthTab = new MonthTab(this);
	if (defaultFont != null)
	    monthTab.setFont(defaultFont);
	for (int i = 0; i < 12; i++) {
	    panels[i] = new MonthPanel(this);
	    String labelString = Integer.toString(i + 1);
	    monthTab.addTab(labelString, panels[i]);
	}

	int month = getMonth();
	monthTab.setSelectedIndex(month - 1); // set the position of tab
	makeOnePage();

	// Added only after the initial tab selection and page fill, so construction triggers no
	// stateChanged and sends no DateEvent.
	monthTab.addChangeListener(this);
	calendarPanel.add(monthTab, "Center");
    }

    /**
     * Initializes the fields used by this CalendarBox; called first in the constructor.
     */
    void init() {
	holidays = new Properties();
    }

    public void showValues() {
	dateDisplay.setText(getDateString());
    }

    protected synchronized String getDateString() {
	// These locals shadow the fields. In running mode the readout shows today's date, otherwise
	// the selected date.
	int currentDay = 0, currentMonth = 0;
	if (runningMode) {
	    currentDay = getCurrentDay();
	    currentMonth = getCurrentMonth();
	} else {
	    currentDay = getDay();
	    currentMonth = getMonth();
	}
	StringBuffer sb = new StringBuffer();
	// Single-digit values get a leading space to keep the width fixed; for example, month 3 and
	// day 7 give " 3 /  7".
	sb.append(currentMonth < 10 ? " " : "");
	sb.append(currentMonth);
	sb.append(" / ");
	sb.append(currentDay < 10 ? " " : "");
	sb.append(currentDay);
	return sb.toString();
    }

    protected final int getCurrentYear() { return currentYear; }
    protected final int getCurrentMonth() { return currentMonth; }
    protected final int getCurrentDay() { return currentDay; }
    public final int getYear() { return myYear; }
    public final int getMonth() { return myMonth; }
    public final int getDay() { return myDay; }

    protected final void _setYear(int year) {
	// Clamps to the combo's range and syncs the combo before storing the year; with 60 items from
	// 1970, 2040 becomes 2029 and 1960 becomes 1970.
	int base = Integer.parseInt((String)yearCombo.getItemAt(0));
	int num = yearCombo.getItemCount();
	if (year < base) year = base;
	else if (year >= base + num)
	    year = base + num - 1;
	yearCombo.setSelectedIndex(year - base);
	myYear = year;
    }
    
    protected final void _setMonth(int month) {
	// Stored without a range check; other code indexes panels and tabs with month - 1, so the
	// caller must keep the month within 1..12.
	myMonth = month;
    }
    
    protected final void _setDay(int day) {
	myDay = day;
    }

    public final int getDayOfWeek() {
	// GregorianCalendar takes a 0-based month; the result runs from Calendar.SUNDAY (1) to
	// Calendar.SATURDAY (7).
	return new GregorianCalendar(myYear, myMonth - 1, myDay).get(Calendar.DAY_OF_WEEK);
    }

    public void setDate(int year, int month, int day) {
	_setYear(year);
	_setMonth(month);
	_setDay(day);
	// If the tab changes, this fires stateChanged, which redraws and notifies; setupDay then
	// redraws again with the new year and day in every case.
	monthTab.setSelectedIndex(month - 1);
	setupDay(getMonth());
	showValues();
    }

    public void setYear(int year) {
	_setYear(year);
	// Only the day cells are redrawn; the readout is not refreshed here.
	setupDay(getMonth());
    }

    public void setMonth(int month) {
	_setMonth(month);
	// The page redraw comes from stateChanged, and only when the selected tab actually changes.
	monthTab.setSelectedIndex(month - 1); // set the position of tab
	showValues();
    }

    public void setDay(int day) {
	_setDay(day);
	showValues();
    }
    
    void makeOnePage() {
	int month = getMonth();
 	setupWeek(month);
	setupDay(month);
    }

    void setupWeek(int month) {
	// The header labels are left empty and only the colors are set: white by default, red for the
	// Sunday column and cyan for the Saturday column.
	String[] buf = {"", "", "", "", "", "", ""};
	JButton[] b = panels[month - 1].dayButtons;
	for (int weekDay = 0; weekDay < 7; weekDay++) {
	    b[weekDay].setText(buf[weekDay]);
	    b[weekDay].setForeground(Color.white);
	}
	b[0].setForeground(Color.red);
	b[6].setForeground(Color.cyan);
    }

    void setupDay(int month) {
	JButton[] b = panels[month - 1].dayButtons;
	// Cells 7..48 are cleared first so that days from a previous layout do not remain.
	for (int i = 7; i < 49; i++) {
	    b[i].setText(" ");
	    b[i].setBackground(UIManager.getColor("Button.background"));
	}
	int year = getYear();
	curDayButtons = b = panels[month - 1].dayButtons;
	// This is the column of the 1st with Sunday as 0, shifted past the header row. A month
	// starting on Wednesday gives 3 + 7 = 10, and 31 days end at cell 40; the latest case, a
	// Saturday start with 31 days, ends at 43.
	int st = getFirstDayPosition(year, month) + 7;
	int num = getMonthLength(year, month);
	currentSelected = -1;
	for (int day = 1, pos = st; day <= num; day++, pos++) {
	    b[pos].setText(Integer.toString(day));
	    Color fg = getForegroundDayColor(year, month, day);
	    Color bg = getBackgroundDayColor(year, month, day);
	    // The selected day's colors are swapped to highlight it, and its cell is recorded so
	    // actionPerformed can swap it back later.
	    if (year == getYear() && month == getMonth() && day == getDay()) {
		Color t = fg; fg = bg; bg = t;
		currentSelected = pos;
	    }
	    b[pos].setForeground(fg);
	    b[pos].setBackground(bg);
	    // This runs after the colors are set, so holiday red overrides the weekday color.
	    setSpecialDay(b[pos], pos, year, month, day); // if this is festival, do some effect...
	}
    }

    private static int getFirstDayPosition(int year, int month) {
	return new GregorianCalendar(year, month - 1, 1).get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getMonthLength(int year, int month) {
	// For February, 2000 is special-cased to 29, other century years give 28, and otherwise years
	// divisible by 4 give 29; for example, 2024 gives 29, 1900 gives 28 and 2023 gives 28.
	if (month == 2) {
	    if (year == 2000) return 29;
	    if (year % 100 == 0) return 28;
	    if (year % 4  == 0) return 29; else return 28;
	}
	if (month == 1 || month == 3 || month == 5 || month == 7
	    || month == 8 || month == 10 || month == 12) return 31;
	return 30;
    }

    public Color getForegroundDayColor(int year, int month, int day) {
	// Sundays are red, Saturdays blue and all other days black.
	int dayOfWeek = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK);
	if (dayOfWeek == 1) return Color.red;
	else if (dayOfWeek == 7) return Color.blue;
	return Color.black;
    }

    public Color getBackgroundDayColor(int year, int month, int day) {
	// Today gets a dark green background; every other day uses the look-and-feel button color.
	if (year == getCurrentYear() && month == getCurrentMonth() && day == getCurrentDay())
	    return Color.green.darker().darker();
	return bgColor;
    }

    /**
     * Carries a holiday that falls on a Sunday over to the next day that setSpecialDay draws,
     * which is then shown in red.
     */
    private boolean subsitituteHoliday = false;
    DateListener dateListener;
    boolean runningMode;
    Timer timer;
    
    void setSpecialDay(JButton b, int pos, int year, int month, int day) {
	// The key is the month and day without padding, for example "5/3".
	String key = Integer.toString(month) + "/" + Integer.toString(day);
	String holidayName = (String)holidays.get(key);
	b.setToolTipText("");
	if (subsitituteHoliday) {
	    b.setForeground(Color.red);
	    b.setToolTipText("");
	    subsitituteHoliday = false;
	}
	if (holidayName != null) {
	    b.setForeground(Color.red);
	    b.setToolTipText(holidayName);
	    // Cells with pos % 7 == 0 are in the Sunday column, so the following day is marked as a
	    // substitute holiday.
	    if (pos % 7 == 0) subsitituteHoliday = true;
	}
    }

    public void addDateListener(DateListener l) {
	// Listeners are chained through the multicaster; dateListener stays null while none are
	// registered.
	dateListener = ControlPanelEventMulticaster.add(dateListener, l);
    }
    
    public void removeDateListener(DateListener l) {
	dateListener = ControlPanelEventMulticaster.remove(dateListener, l);
    }

    public void processEvent(DateEvent e) {
	if (dateListener != null)
	    dateListener.dateUpdated(e);
    }

    public void stateChanged(ChangeEvent e) {
	JTabbedPane pane = (JTabbedPane)e.getSource();
	_setMonth(pane.getSelectedIndex() + 1); // setMonth() would reselect the tab as well
	// Redraws the header and day cells for the newly chosen month.
	makeOnePage();
	showValues();
	processEvent(new DateEvent(this, 0, "DATE-UPDATED",
				   getYear(), getMonth(), getDay()));
    }

    public void actionPerformed(ActionEvent e) {
	// Day buttons carry their grid index as the action command; timer ticks also arrive here.
	String cmd = e.getActionCommand();
	if (cmd != null && cmd.startsWith("")) {
	    int p = Integer.parseInt(cmd.substring(1));
	    // Header cells 0..6 never change the selection.
	    if (p >= 7) {
		// Clicking the already-selected day leaves the colors alone. Otherwise the clicked button
		// and the previously selected one each swap foreground and background.
		if (p != currentSelected) {
		    {
			JButton b = (JButton)e.getSource();
			Color foreground = b.getForeground();
			b.setForeground(b.getBackground());
			b.setBackground(foreground);
		    }
		    if (currentSelected != -1) {
			JButton b = (JButton)curDayButtons[currentSelected];
			Color foreground = b.getForeground();
			b.setForeground(b.getBackground());
			b.setBackground(foreground);
		    }
		    currentSelected = p;
		}
		// Empty cells hold a single space that trims to nothing, so clicking them does not change
		// the day.
		String strDay = ((JButton)e.getSource()).getText().trim();
		if (strDay.length() != 0) {
		    _setDay(Integer.parseInt(strDay));
		    showValues();
		}
	    }
	}
	// Runs for every action, including timer ticks, so listeners are notified each time.
	showValues();
	processEvent(new DateEvent(this, 0, "DATE-UPDATED",
				  getYear(), getMonth(), getDay()));
    }

    public void setRunningMode(boolean b) {
	// The timer starts or stops only when the mode actually changes; the readout then switches
	// between today's date and the selected date.
	if (b) {
	    if (!runningMode) {
		timer.start();
		runningMode = true;
		showValues();
	    }
	} else {
	    if (runningMode) {
		timer.stop();
		runningMode = false;
		showValues();
	    }
	}
    }
    
    class YearCombo implements ActionListener {
        public void actionPerformed(ActionEvent evt) {
	    JComboBox cb = (JComboBox)evt.getSource();
	    // Only the current month page is redrawn. The DateEvent source below is this listener
	    // object, not the CalendarBox.
	    _setYear(Integer.parseInt((String)cb.getSelectedItem()));
	    setupDay(getMonth());
	    processEvent(new DateEvent(this, 0, "DATE-UPDATED",
				       getYear(), getMonth(), getDay()));
        }
    }

    /* MonthPanel, used in a tab  */
    static class MonthPanel extends Container {
	protected JPanel  dayPanel;
	protected JButton[] dayButtons;
	Insets margin = new Insets(0, 0, 0, 0);

	MonthPanel(ActionListener l) {
	    setLayout(new BorderLayout());
	    dayPanel = new JPanel();
	    dayPanel.setOpaque(false);
	    add(dayPanel, "Center");
	    // Row 0 holds the seven weekday headers, and rows 1..6 hold the day cells at indices
	    // 7..48.
	    dayPanel.setLayout(new GridLayout(7, 7, 0, 0));
	    dayButtons = new JButton[49];
	    for (int i = 0; i < 49; i++) {
		dayButtons[i] = new JButton(" ");
		dayButtons[i].setMargin(margin);
		dayButtons[i].setMargin(new Insets(0, 0, 0, 0));
		// The command is the cell index, which actionPerformed reads to find the clicked cell.
		dayButtons[i].setActionCommand(new StringBuffer().append("").append(i).toString());
		// All 49 buttons share one listener, which is the enclosing CalendarBox.
		dayButtons[i].addActionListener(l);
		dayPanel.add(dayButtons[i]);
	    }
	}
    }

    /* MonthTab,  JTabbedPane for each month */
    static class MonthTab extends JTabbedPane {
	private final CalendarBox calendarBox;

	MonthTab(CalendarBox calendarBox) {
	    this.calendarBox = calendarBox;
	    // A defaultFont set on CalendarBox replaces this font after construction.
	    setFont(new Font("Serif", Font.PLAIN, 10));
	}

	public Dimension getMinimumSize() {
	    return new Dimension(70, 130);
	}
    }

    protected Properties holidays;
}
