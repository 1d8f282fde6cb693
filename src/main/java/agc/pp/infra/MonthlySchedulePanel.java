/*
 * Draws one month as a timeline: each day is a row with its date, weekday name and a band for the
 * hours startHour to endHour, and each schedule entry stored in the database for that day becomes
 * a colored bar in that band. setYearAndMonth works out the month length and the weekday of the
 * 1st, which drawHalfList uses to label the rows. On screen, paint draws a title and drawMainList
 * shows days 1–16 and 17 to month end side by side. print draws only the half holding selectedDay,
 * across the full clip width.
 */
package agc.pp.infra;

import agc.gui.compo.PrintableComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.GregorianCalendar;

import std.basic.Prop;

/**
 * MonthlySchedulePanel can show monthly schedule in a single panel.
 * MonthlySchedulePanel shows a month from 1 to 31 over two columns. 
 * Each row consists of 1 day with a space for mini schedule display.
 * The height of a mini schedule is "A row height" / 4 .
 * */
public class MonthlySchedulePanel extends Component implements PrintableComponent {
	/**
	 * Looked up once per day row by a day key; the stored values are cast to ScheduleFile.
	 */
	DatabaseFile db;
	int year;
	int month;
	/**
	 * Set by setYearAndMonth together with firstDay. Until it is first called both stay 0, so the
	 * 17..monthLength half draws no day rows.
	 */
	int monthLength;	/* The day size of a month.*/
	int firstDay;		/* The first day position of a month. Sun == 0 */
	/**
	 * Picks the half that print draws: below 17 gives days 1–16, otherwise 17 to month end. The
	 * default 0 picks the first half.
	 */
	int selectedDay;	/* temporary for printing.*/

	int stdFontSize = 10, titleFontSize = 12, printFontSize = 5, printTitleFontSize = 8;
	Font stdFont = new Font("Serif", Font.PLAIN, stdFontSize),
		stdTitleFont = new Font("Serif", Font.PLAIN, titleFontSize),
		printFont = new Font("Serif", Font.PLAIN, printFontSize),
		printTitleFont = new Font("Serif", Font.PLAIN, printTitleFontSize);

	int leftMargin = 5, rightMargin = 5, topMargin = 5, bottomMargin = 5,
		printLeftMargin = 30, printRightMargin = 10,
		centerSpaceMargin = 5,
		titleLeftMargin = 10, titleSpaceHeight = 20;
	Color gridColor = Color.black;
	/**
	 * numColumn is the number of day rows in each half. Both halves are split into 16 equal rows
	 * even when the second half has fewer days, which leaves empty rows at its bottom.
	 */
	int numColumn = 16,
		columnCharSpace = 2,	/* A space between strings and grid lines */
		dateSpace = 18,
		daySpace = 26;
	static String[] days = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
	Color sunColor = Color.red,
		satColor = Color.blue,
		weekColor = Color.black;
	/**
	 * An endHour of 25 runs the band one hour past midnight, so the band spans endHour - startHour
	 * = 20 hours.
	 */
	int startHour = 5, endHour = 25;	// daily time range
	/**
	 * These hours get a darker grid line and a number printed above the grid.
	 */
	int markHour[] = {6, 9, 12, 15, 18, 21, 24};
	Color hourColor = new Color(240, 240, 240),
		markHourColor = Color.lightGray,
		textColor = Color.black;
	/**
	 * Number of stacked lanes in each day row; a day's items take the lanes in turn.
	 */
	int miniColumns = 4;

	public MonthlySchedulePanel(DatabaseFile db) {
		this.db = db;
	}
	
	/**
	 * Draws one half of the month into the box x, y, width, height: light hourly lines, labelled
	 * mark-hour lines, the frame and column separators, then one row per day from startDay to
	 * lastDay with that day's schedule bars. A null font keeps the font already set on the
	 * Graphics.
	 */
	void drawHalfList(Graphics g, int x, int y, int width, int height, 
		int startDay, int lastDay, int firstDayPos, Font stringFont, Font scheduleFont) {
		int numColumn = this.numColumn;
		// The hour band is what is left of the row after the date and weekday columns.
		int lineWidth = width - dateSpace - daySpace;
		int workHours = endHour - startHour;
		int stringAsc;

		g.setColor(hourColor);
		for(int i = startHour + 1; i < endHour; i++) {
			// Hours map to x in a straight line: with lineWidth 400 and 20 work hours, hour 9 sits
			// (9-5)*400/20 = 80 pixels into the band.
			int xp = x + dateSpace + daySpace + (i - startHour) * lineWidth / workHours;
			g.drawLine(xp, y, xp, y + height);
		}
		if(stringFont != null) g.setFont(stringFont);
		FontMetrics fm = g.getFontMetrics();
		stringAsc = fm.getAscent();
		for(int i = 0; i < markHour.length; i++) {
			g.setColor(markHourColor);
			int hr = markHour[i];
			int xp = x + dateSpace + daySpace + (hr - startHour) * lineWidth / workHours;
			g.drawLine(xp, y, xp, y + height);
			g.setColor(textColor);
			String s = String.valueOf(hr);
			// The label is centred on its line and drawn just above the top of the frame, in the
			// title area.
			g.drawString(s, xp - fm.stringWidth(s) / 2, y - columnCharSpace);
		}

		g.setColor(gridColor);
		g.drawRect(x, y, width, height);
		g.drawLine(x + dateSpace, y, x + dateSpace, y + height);
		g.drawLine(x + dateSpace + daySpace, y, 
			x + dateSpace + daySpace, y + height);

		/* draw lines */
		int unitHeight = height / numColumn + 1;
		for(int i = startDay; i <= lastDay; i++) {
			int l = i - startDay + 1;
			// The last row's lower line is skipped because drawRect already drew the bottom edge
			// of the frame.
			if(l != numColumn)
				g.drawLine(x, y + (height * l / numColumn), x + width, y + (height * l / numColumn));
		}
		/* draw strings */
		for(int i = startDay; i <= lastDay; i++) {
			// firstDayPos is the weekday of the 1st (Sun == 0), so day i falls on (i + firstDayPos
			// - 1) % 7. If the 1st is a Thursday (4), day 3 gives 6 and is drawn in satColor.
			int d = (i + firstDayPos - 1) % 7;
			switch(d) {
			case 0:
				g.setColor(sunColor);
				break;
			case 6:
				g.setColor(satColor);
				break;
			default:
				g.setColor(weekColor);
			}
			int lineIdx = i - startDay;
			// Puts the baseline about halfway down the row at lineIdx.
			int yp = y + (height * lineIdx / numColumn) - unitHeight / 2 + stringAsc / 2 + unitHeight;
			if(stringFont != null) g.setFont(stringFont);
			fm = g.getFontMetrics();
			stringAsc = fm.getAscent();
			String s = String.valueOf(i);
			int stringLength = fm.stringWidth(s);
			g.drawString(s, x + dateSpace - stringLength - columnCharSpace, yp);
			s = days[d];
			stringLength = fm.stringWidth(s);
			g.drawString(s, x + dateSpace + columnCharSpace, yp);

			/**********************
			 * Draw schedule
			 **********************/
			String key = ScheduleBox.getDBKey(year, month, i);
			ScheduleFile sf = (ScheduleFile)db.get(key);
			// A day with no database entry shows only its date and weekday.
			if(sf == null) continue;
			// draw schedule list as ScheduleSpecs
			int lx = x + dateSpace + daySpace;
			int ly = y + (height * lineIdx / numColumn);
			// Each property key of the day's file becomes one ScheduleSpec, built from that key's
			// value.
			String[] keys = Prop.getKeys(sf);
			ScheduleSpec ss[] = new ScheduleSpec[keys.length];
			for(int si = 0; si < keys.length; si++) {
				String keyKey = keys[si];
				String prop = sf.getProperty(keyKey);
				ss[si] = new ScheduleSpec(prop, keyKey);
			}
			// sort 
			for(int m = 0; m < ss.length-1; m++)
				for(int n = m + 1; n < ss.length; n++) {
					// The sort compares only td.hour, so minutes within the same hour do not
					// affect the order.
					if(ss[m].td.hour > ss[n].td.hour) {
						ScheduleSpec tmp = ss[m];
						ss[m] = ss[n]; ss[n] = tmp;
					}
				}
			if(scheduleFont != null) g.setFont(scheduleFont);
			// The sorted index m chooses the lane, so items that start earlier take the upper
			// lanes.
			for(int m = 0; m < ss.length; m++) 
				drawScheduleItem(g, ss[m], lx + 1, ly + 1, lineWidth, unitHeight - 2, m);
		}
	}

	/**
	 * Splits the area below the title into two equal halves, separated by centerSpaceMargin. Both
	 * halves use the current font.
	 */
	void drawMainList(Graphics g) {
		Dimension size = getSize();
		// draw lines
		int lx = leftMargin;
		int rx = size.width / 2 + centerSpaceMargin;
		int y = topMargin + titleSpaceHeight;
		int lw =(size.width - leftMargin -  rightMargin) / 2 
				- centerSpaceMargin;
		int lh =size.height - topMargin - titleSpaceHeight -  bottomMargin;
		drawHalfList(g, lx, y, lw, lh, 
			1, 16, firstDay, null, null);
		drawHalfList(g, rx, y, lw, lh, 
			17, monthLength, firstDay, null, null);
	}

	/**
	 * Draws one schedule bar. Its x comes from the start time, its width from the duration, and
	 * count picks one of miniColumns lanes in the row.
	 */
	void drawScheduleItem(Graphics g, ScheduleSpec ss, 
			int x, int y, 		// start position x and y 
			int width, int height,	
			int count) {		// number of previous items
		/* compute area */
		float hr = ss.td.getFloatHour();
		float dur = ss.duration / 60f;	// in hour
		int workHours = endHour - startHour;
		// Example: with width 400, startHour 5 and 20 work hours, a start at 9.5 gives xp0 = x +
		// 4.5*400/20 + 0.5 = x + 90. A 90-minute duration gives xp1 = 1.5*400/20 = 30.
		int xp0 = x + (int)((float)(hr - startHour) * width / workHours + 0.5f);
		// count % miniColumns wraps around, so the fifth item (count 4) is drawn in the top lane
		// again.
		int yp0 = y + (count % miniColumns) * height / miniColumns;
		int xp1 = (int)(dur * width / workHours + 0.5f);
		int yp1 = height / miniColumns;
		/* draw */
		FontMetrics fm = g.getFontMetrics();
		int stringAsc = fm.getAscent();
		int stringLength = fm.stringWidth(ss.text);
		g.setColor(Color.white);
		g.fillRect(xp0 + xp1/2 - stringLength/2, 
			yp0 + yp1/2 - stringAsc/2 + 3,
			stringLength, stringAsc - 3);
		// The bar color comes from the item's category, and the text is then drawn centred on the
		// bar.
		g.setColor(CategoryList.getCategoryColor(ss.category));
		g.fillRect(xp0, yp0, xp1, yp1);
		g.setColor(textColor);
		g.drawString(ss.text, 
			xp0 + xp1/2 - stringLength/2, yp0 + yp1/2 + stringAsc/2);
	}

	private static int getFirstDayPosition(int year, int month) {
		// GregorianCalendar counts months from zero, hence month - 1.
		GregorianCalendar d = new GregorianCalendar(year, month - 1, 1);
		// DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives the Sun == 0 numbering that firstDay
		// expects.
		return d.get(GregorianCalendar.DAY_OF_WEEK) - 1;
	}

	private static int getMonthLength(int year, int month) {
		if(month == 2) {
			// Gregorian leap rule: a century year is a leap year only when divisible by 400, so
			// February 1900 has 28 days and February 2000 has 29.
			if((year % 100) == 0)
				return ((year % 400) == 0) ? 29 : 28;
			if((year % 4) == 0)
				return 29;
			else
				return 28;
		} else {
			switch(month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				return 31;
			default:
				return 30;
			}
		}
	}

	// simple test method
	public static void main(String[] arg) throws IOException {
		// arg[0] is the database file path; the panel then shows April 1999.
		DatabaseFile db = DatabaseFile.load(arg[0]);
		Frame f = new Frame();
		f.setBackground(Color.white);
		MonthlySchedulePanel m = new MonthlySchedulePanel(db);
		m.setYearAndMonth(1999, 4);
		f.add("Center", m);
		f.setSize(640, 480);
		f.setVisible(true);
	}

	/*************************************************************
	 * Component class
	 ************************************************************/
	public void paint (Graphics g) {
		// The title uses the component's own font, which MonthlyScheduleWindow.setFont passes on
		// to it.
		g.setFont(getFont());
		int stringAsc = g.getFontMetrics().getAscent();
		g.drawString(new StringBuffer().append(year).append(" , ").append(month).toString(),
			leftMargin+titleLeftMargin,topMargin+stringAsc);
		drawMainList(g);
	}

	/*************************************************************
	 *	PrintableComponent interface
	 ************************************************************/
	public void print(Graphics g, Rectangle clip) {
		g.setFont(printTitleFont);
		int stringAsc = g.getFontMetrics().getAscent();
		g.drawString(new StringBuffer().append(year).append(" , ").append(month).toString(),
			clip.x+printLeftMargin+titleLeftMargin,clip.y+topMargin+stringAsc);

		// draw lines
		int x0 = clip.x+printLeftMargin;
		int y0 = clip.y+topMargin+titleSpaceHeight;
		// x1 and y1 are a width and a height, not corner points; drawHalfList takes them as the
		// size of its box.
		int x1 = clip.width-printLeftMargin-printRightMargin;
		int y1 = clip.height-topMargin-titleSpaceHeight-bottomMargin;
		// Only one half is printed, and it fills the whole page width.
		if(selectedDay < 17) {
			drawHalfList(g, x0, y0, x1, y1, 
				1, 16, firstDay, printTitleFont, printFont);
		} else {
			drawHalfList(g, x0, y0, x1, y1, 
				17, monthLength, firstDay, printTitleFont, printFont);
		}
	}

	/*************************************************************
	 *	public methods
	 ************************************************************/
	public void setSelectedDay(int day) {
		selectedDay = day;
	}

	/** Set year and month. */
	public void setYearAndMonth(int year, int month) {
		this.year = year;
		this.month = month;
		monthLength = getMonthLength(year, month);
		firstDay = getFirstDayPosition(year, month);
		// The month fields are updated before repaint so that paint draws the new month.
		repaint();
	}
}
