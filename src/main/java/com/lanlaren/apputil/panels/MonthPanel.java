package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.util.Time;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Calendar;

import javax.swing.JPanel;

/**
 * The days of a month as two lists side by side (days 1 to 16, then 17 to the end), one row a
 * day: the date, the day of the week (Sundays in red), and the rest of the row for subclasses,
 * which draw there by overriding drawHalfList.
 */
public class MonthPanel extends JPanel {
    /** rows of each half list */
    protected static final int ROWS = 16;

    /** width of the date column */
    protected int dateSpace = 24;
    /** width of the day of the week column */
    protected int daySpace = 36;

    int year;
    /** 1 for January */
    int month;

    protected Font dateFont = new Font("SansSerif", Font.BOLD, 12);
    protected Font dayFont = new Font("SansSerif", Font.PLAIN, 10);

    public MonthPanel() {
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        setBackground(Color.white);
        setPreferredSize(new Dimension(640, 400));
    }

    public int getYear() { return year; }

    /** 1 for January */
    public int getMonth() { return month; }

    public void setYearAndMonth(int year, int month) {
        this.year = year;
        this.month = month;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        Dimension d = getSize();
        int half = d.width / 2;
        int last = Time.getMonthLengthOf(year, month);
        drawHalfList(g, 0, 0, half, d.height, 1, ROWS, 0, dateFont, dayFont);
        drawHalfList(g, half, 0, d.width - half, d.height, ROWS + 1, last, 1, dateFont, dayFont);
    }

    /**
     * Draws the rows of the days fromDay to toDay (1-based, inclusive) into the rectangle, each
     * ROWS-th of its height.
     * @param page 0 for the left list, 1 for the right one
     */
    protected void drawHalfList(Graphics g, int x, int y, int width, int height,
                                int fromDay, int toDay, int page, Font dateFont, Font dayFont) {
        for (int day = fromDay; day <= toDay; day++) {
            int row = day - fromDay;
            int y0 = y + height * row / ROWS;
            int y1 = y + height * (row + 1) / ROWS;
            Time t = new Time(year, month, day, 0, 0);
            boolean sunday = t.getDayOfWeek() == 1;

            g.setColor(sunday ? Color.red : Color.black);
            g.setFont(dateFont);
            FontMetrics fm = g.getFontMetrics();
            int base = (y0 + y1 + fm.getAscent() - fm.getDescent()) / 2;
            String date = String.valueOf(day);
            g.drawString(date, x + dateSpace - 4 - fm.stringWidth(date), base);
            g.setFont(dayFont);
            g.drawString(t.getDayOfWeekString().substring(0, 3), x + dateSpace + 2, base);

            g.setColor(Color.lightGray);
            g.drawLine(x, y1 - 1, x + width - 1, y1 - 1);
        }
        g.setColor(Color.gray);
        g.drawLine(x + dateSpace + daySpace - 1, y, x + dateSpace + daySpace - 1, y + height - 1);
        g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
    }
}
