/*
 * Shows a Swing calendar picker with a year combo box, a tabbed pane of twelve month grids and an
 * LED-style label of the chosen month and day. The chosen date lives in myYear, myMonth and myDay.
 * Year changes, tab changes and day-button clicks update those fields, rebuild the visible month
 * grid through setupDay, and notify registered DateListener objects with a DATE-UPDATED event.
 * Holiday names come from a properties resource keyed "month/day" and turn matching days red with
 * a tooltip. A running mode makes the label show the date captured at construction instead of the
 * chosen one.
 */
package agc.gui.calendar;

import agc.app.util.SysResource;
import agc.gui.box.ButtonBox;
import agc.gui.compo.KKComboBox;
import agc.gui.compo.LEDLabel;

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
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CalendarBox extends Container implements ActionListener, ChangeListener 
{
  static Font defaultFont;

  int myYear, myMonth, myDay; // 현재 setup 된 부분임
  /**
   * Today's date, captured once in the constructor; it drives the dark-green background in
   * getBackgroundDayColor and the running-mode display.
   */
  int currentYear, currentMonth, currentDay;

  LEDLabel dateDisplay;
  JPanel calendarPanel;
  JComboBox yearCombo;
  MonthPanel panels[];
  JTabbedPane monthTab;
  /**
   * Index into curDayButtons of the highlighted day button, or -1 when none is highlighted;
   * actionPerformed needs it to swap the old button's colors back.
   */
  int currentSelected = -1;
  
  /**
   * Button array of the month last laid out by setupDay, so that currentSelected indexes the right
   * grid.
   */
  ButtonBox curDayButtons[];
  Color bgColor = UIManager.getColor("Button.background");

  protected Properties holidays;
  /**
   * Carries state from one setSpecialDay call to the next: set by a holiday in the Sunday column,
   * it colors the following day red and is then cleared.
   */
  private boolean subsitituteHoliday = false;
  /**
   * Head of the multicaster chain; null while no listener is registered.
   */
  DateListener dateListener;

  boolean runningMode;
  Timer timer;

public CalendarBox() 
{
  init();  // holidays

  setLayout(new BorderLayout());

  Calendar cal = new GregorianCalendar();
  myYear = currentYear = cal.get(Calendar.YEAR);
  myMonth = currentMonth = cal.get(Calendar.MONTH)+1;
  myDay = currentDay = cal.get(Calendar.DATE);
  
  // The timer's events come to actionPerformed with a null action command, so each tick only
  // refreshes the label and fires a DATE-UPDATED event.
  timer = new Timer(10000, this);

  // for YEAR list
  yearCombo = new KKComboBox();
  yearCombo.setOpaque(false);
  if (defaultFont != null) yearCombo.setFont(defaultFont);
  // Fills forty consecutive years; a year outside this range cannot be picked from the combo box.
  for (int i = 1980; i < 2020; i++) 
    yearCombo.addItem(Integer.toString(i));
  yearCombo.setSelectedItem(Integer.toString(getYear()));
  yearCombo.addActionListener(new YearCombo());

  Container northPanel = new Box(BoxLayout.X_AXIS);
  northPanel.add(yearCombo);
  northPanel.add(Box.createRigidArea(new Dimension(10, 10)));
  // for DateDisplay
  dateDisplay = new LEDLabel(getDateString());
  northPanel.add(dateDisplay);
  northPanel.add(Box.createRigidArea(new Dimension(10, 10)));
  
  add("North", northPanel);

  // for calendar 
  calendarPanel = new JPanel(new BorderLayout());
  calendarPanel.setOpaque(false);
  add("Center", calendarPanel);

  // set up the Main area
  panels = new MonthPanel[12]; 
  // The tab change listener is added only after the initial tab selection and makeOnePage, so
  // building the component fires no DATE-UPDATED event.
  monthTab = new MonthTab(this);
  if (defaultFont != null) monthTab.setFont(defaultFont);
  for (int i = 0; i < 12; i++) 
  {
    panels[i] = new MonthPanel(this, this);
    String s = Integer.toString(i + 1);
    monthTab.addTab(s, panels[i]);
  }
  int month = getMonth();
  monthTab.setSelectedIndex(month-1);
  makeOnePage();
  monthTab.addChangeListener(this);
  
  // add to my calendar panel!
  calendarPanel.add(monthTab, "Center");  
}
protected final void _setDay(int day) 
{ 
  myDay = day; 
}
protected final void _setMonth(int month) 
{ 
  myMonth = month; 
}
protected final void _setYear(int year) 
{ 
  myYear = year; 
}
/**
 * Handles both day-button clicks and timer ticks. For a button in the day rows (index 7 or more),
 * it swaps foreground and background of the clicked button and of the previously selected one,
 * which moves the highlight, then takes the button's trimmed text as the new day if it is not
 * blank. Clicking the same button again skips the swap. Every call ends by refreshing the label
 * and notifying listeners.
 */
public void actionPerformed(ActionEvent event) 
{ 
  String cmd = event.getActionCommand();
  if (cmd != null && cmd.startsWith("")) 
  {
    int v = Integer.parseInt(cmd.substring(1));
    if (v >= 7) 
    {   
      if (v != currentSelected) 
      {
        ButtonBox btn = (ButtonBox)event.getSource();
        Color c = btn.getForeground();
        btn.setForeground(btn.getBackground());
        btn.setBackground(c);
        if (currentSelected != -1) 
        { 
          ButtonBox lb = curDayButtons[currentSelected];
          c = lb.getForeground();
          lb.setForeground(lb.getBackground());
          lb.setBackground(c);
        }
        currentSelected = v;
      }
      String s = ((ButtonBox)event.getSource()).getText().trim();
      if (s.length() != 0) 
      {
        _setDay(Integer.parseInt(s));
        showValues();
      }
    }
  }
  showValues();
  processEvent( new DateEvent(this, 0, "DATE-UPDATED", getYear(), getMonth(), getDay()) );
}
/**
 * @param listener com.lanlaren.pub.controlpanel.event.DateListener
 */
public void addDateListener(DateListener listener) 
{
  dateListener = ControlPanelEventMulticaster.add(dateListener, listener);
}
/**
 * @return 색.. 
 * @param year The year.
 * @param month The month. 
 * @param day The day
 */
public Color getBackgroundDayColor(int year, int month, int day) 
{
  // Only today's date gets the dark-green background; every other day uses the look-and-feel
  // button background.
  if (year == getCurrentYear() && month == getCurrentMonth() && day == getCurrentDay()) 
  { 
    return Color.green.darker().darker();
  }
  return bgColor;
}
protected final int getCurrentDay() 
{ 
  return currentDay; 
}
protected final int getCurrentMonth() 
{ 
  return currentMonth; 
}
protected final int getCurrentYear() 
{ 
  return currentYear; 
}
protected synchronized String getDateString() 
{
  int month = runningMode ? getCurrentMonth() : getMonth();
  int day = runningMode ? getCurrentDay() : getDay();
  // Pads one-digit values with a space so the width stays fixed: month 3, day 5 gives " 3 /  5".
  return (month < 10 ? " " : "") + month + " / " +  (day < 10 ? " " : "") + day;
}
public final int getDay() 
{ 
  return myDay; 
}
public final int getDayOfWeek() 
{
  GregorianCalendar cal = new GregorianCalendar(myYear, myMonth-1, myDay);
  return cal.get(Calendar.DAY_OF_WEEK);
}
/**
 * Gives the grid column of the month's first day, 0 for Sunday through 6 for Saturday; for a month
 * starting on a Wednesday DAY_OF_WEEK is 4, so it returns 3.
 */
private static int getFirstDayPosition(int y, int m) 
{ 
  // return int : the postion of onDaywk (0-6/ SUN-SAT)
  return new GregorianCalendar(y, m-1, 1).get(Calendar.DAY_OF_WEEK)-1;
}
public Color getForegroundDayColor(int y, int m, int d) 
{
  int onDyaOfWk = new GregorianCalendar(y, m-1, d).get(Calendar.DAY_OF_WEEK);
  // Calendar numbers Sunday 1 and Saturday 7, so Sundays are red and Saturdays blue.
  if (onDyaOfWk == 1) return Color.red;
  if (onDyaOfWk == 7) return Color.blue;
  return Color.black;
}
public final int getMonth() 
{ 
  return myMonth; 
}
public static int getMonthLength(int y, int m) 
{
  if (m == 2) 
  { 
    // Century years are common unless divisible by 400: 1900 returns 28 here, while 2000 falls
    // through to the divisible-by-4 check and returns 29.
    if ((y % 100) == 0 && (y % 400) != 0) return 28; 
    if ((y % 4) == 0)	return 29; 
    return 28; 
  }
  if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12) 
    return 31;
  return 30;
}
public final	int getYear() 
{ 
  return myYear; 
}
void init() 
{
  try 
  {
    // If the resource cannot be read the error is printed and holidays stays null; setSpecialDay
    // then marks no holidays.
    holidays = SysResource.getProperties("gui/holidays.uni");
  } 
  catch (IOException e) 
  { 
    System.out.println(e); 
  }
}
/**
 * Starts the application.  
 * @param args  an array of command-line arguments.
 */
public static void main(String[] args) 
{
  JFrame frame = new JFrame("CalendarBox");
  CalendarBox cal = new CalendarBox();
  frame.getContentPane().add(cal);
  frame.pack();
  frame.setVisible(true);
}
/**
 * Rebuilds both the weekday header row and the day rows of the chosen month's tab.
 */
void makeOnePage() 
{
  int month = getMonth();     
  setupWeek(month);     
  setupDay(month);    
}
/**
 * @param event com.lanlaren.pub.controlpanel.event.DateEvent
 */
public void processEvent(DateEvent event) 
{
  // A single call reaches every registered listener through the multicaster chain.
  if (dateListener != null) dateListener.dateUpdated(event);
}
/**
 * @param listener com.lanlaren.pub.controlpanel.event.DateListener
 */
public void removeDateListener(DateListener listener) 
{
  dateListener = ControlPanelEventMulticaster.remove(dateListener, listener);
}
public void setDate(int year, int month, int day) 
{
  _setYear(year);
  _setMonth(month);
  _setDay(day);
  // When the tab index changes, this fires stateChanged, which rebuilds the page and notifies
  // listeners before setupDay runs again below.
  monthTab.setSelectedIndex(month-1);
  setupDay(getMonth());  
  showValues();
}
public void setDay(int day) 
{ 
  _setDay(day); 
  showValues();
}
public static void setDefaultFont(Font newFont) 
{
  defaultFont = newFont;
}
public void setMonth(int mon) 
{ 
  _setMonth(mon); 
  // If the index actually changes, stateChanged rebuilds the grid and fires DATE-UPDATED;
  // selecting the tab already shown does neither.
  monthTab.setSelectedIndex(mon-1);
  showValues();
}
/**
 * Calls that do not change the mode do nothing, so the timer is never started or stopped twice.
 */
public void setRunningMode(boolean rt) 
{
  if (rt) 
  { 
    if (!runningMode) 
    { // If not starting alreay
      timer.start();
      runningMode = true;
      showValues();       
    }
  } 
  else 
  { 
    if (runningMode) 
    {
      timer.stop();
      runningMode = false;
      showValues();     
    }
  } 
}
void setSpecialDay(ButtonBox button, int position, int y, int month, int day) 
{
  button.setToolTipText("");
  // Keys have no zero padding, e.g. "3/1" for March 1.
  String key = Integer.toString(month) + "/" + Integer.toString(day);
  String name = holidays != null ? (String)holidays.get(key) : null;        
  if (subsitituteHoliday) 
  {
    button.setForeground(Color.red);
    button.setToolTipText("");
    subsitituteHoliday = false;
  }
  if (name != null) 
  {
    button.setForeground(Color.red);
    button.setToolTipText(name);
    // a holiday in the Sunday column makes the next day a substitute holiday
    if ((position % 7) == 0) subsitituteHoliday = true;
  }
}
/**
 * Updates only the chosen year and the grid; the combo box selection, the label and listeners are
 * left unchanged.
 */
public void setYear(int year) 
{
  _setYear(year);
  setupDay(getMonth());
}
/**
 * First blanks the 42 day buttons, then writes day numbers starting at the first-day column plus
 * 7. For a 31-day month starting on a Wednesday, days 1 to 31 land on buttons 10 to 40. Even a
 * 31-day month starting on a Saturday ends at button 43, inside the 49 buttons. The chosen day
 * gets its colors swapped and becomes currentSelected. Holiday marking runs last, so it can
 * override the foreground color.
 */
void setupDay(int month) 
{
  ButtonBox[] b = panels[month-1].b;
  for (int i = 7; i < 49; i++) 
  {
    b[i].setText(" ");
    b[i].setBackground(UIManager.getColor("Button.background"));
  }
  int y = getYear();
  ButtonBox b1[] = curDayButtons = panels[month-1].b;
  int x = getFirstDayPosition(y, month);  // 0-6
  int len = getMonthLength(y, month);     // 28-31
  x += 7; // Because week-number(SUN-SAT) places on 0-6.
  currentSelected = -1;
  for (int i = 1; i <= len; i++) 
  {
    b1[x].setText(Integer.toString(i));
    Color fg = getForegroundDayColor(y, month, i);
    Color bg = getBackgroundDayColor(y, month, i);
    if (y == getYear() && month == getMonth() && i == getDay()) 
    { 
      Color c = fg;
      fg = bg;
      bg = c;
      currentSelected = x; 
    }
    b1[x].setForeground(fg);
    b1[x].setBackground(bg);
    setSpecialDay(b1[x], x, y, month, i);
    x++;
  }
}
/**
 * Row 0 holds the weekday headings, white except the Sunday column in red and the Saturday column
 * in cyan.
 */
void setupWeek(int month) 
{
  String s[] = {"", "", "", "", "", "", ""};
  ButtonBox b[] = panels[month-1].b;
  for (int i = 0; i < 7; i++) 
  {
    b[i].setText(s[i]);
    b[i].setForeground(Color.white);
  }
  b[0].setForeground(Color.red);
  b[6].setForeground(Color.cyan);
}
public void showValues() 
{
  dateDisplay.setText(getDateString());
}
/**
 * @param event javax.swing.event.ChangeEvent
 */
public void stateChanged(ChangeEvent event) 
{
  // tabbed pane changed, now u can set
  _setMonth(((JTabbedPane)event.getSource()).getSelectedIndex() + 1);
  makeOnePage();
  showValues();
  processEvent( new DateEvent(this, 0, "DATE-UPDATED", getYear(), getMonth(), getDay()) );
}
/**
 * Applies a year picked in the combo box: it stores the year, redraws the current month grid and
 * notifies listeners.
 */
class YearCombo implements ActionListener 
{
  public void actionPerformed(ActionEvent event) 
  {
    JComboBox combo = (JComboBox)event.getSource();
    _setYear(Integer.parseInt((String)combo.getSelectedItem()));
    setupDay(getMonth());
    processEvent( new DateEvent(this, 0, "DATE-UPDATED", getYear(), getMonth(), getDay()) );
  }
}
/**
 * Lays out one month as a 7 by 7 grid of 49 buttons: row 0 holds weekday headings and buttons 7 to
 * 48 hold the days. Each button's action command is its index as text, and every button reports to
 * the listener passed in.
 */
static class MonthPanel extends Container { 
  protected JPanel dayPanel;
  protected ButtonBox b[];

  private final CalendarBox outer;

  MonthPanel(CalendarBox ooo, ActionListener actionListener) 
  { 
    setLayout(new BorderLayout());
    outer = ooo;
    dayPanel = new JPanel(); 
    dayPanel.setOpaque(false);
    add(dayPanel, "Center");
    dayPanel.setLayout(new GridLayout(7, 7, 0, 0));
    b = new ButtonBox[49];
    for (int i = 0; i < 49; i++) 
    {
      b[i] = new ButtonBox(" ");        
      if (defaultFont != null) b[i].setFont(defaultFont);
      b[i].setMargin(new Insets(0, 0, 0, 0));
      b[i].setActionCommand("" + i);
      b[i].addActionListener(actionListener);
      dayPanel.add(b[i]);
    }
  }
};
/**
 * Month tab pane with a fixed minimum and preferred size of 70 by 130; the Serif font set here is
 * replaced when a default font has been set.
 */
static class MonthTab extends JTabbedPane 
{
  private final CalendarBox outer;

  MonthTab(CalendarBox ooo) 
  { 
    super();
    outer = ooo;
    setFont(new Font("Serif", Font.PLAIN, 10));
  }
  public Dimension getMinimumSize() 
  {
    return new Dimension(70, 130); 
  }
  public Dimension getPreferredSize() 
  {
    return new Dimension(70, 130); 
  }
}
}
