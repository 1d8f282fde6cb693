/*
 * Draws a vertical time ruler with hour labels, quarter-hour and hour ticks, and a red triangle at
 * the current time. These are spread linearly from startHour to endHour over the height between
 * the top and bottom margins. The bar is handed to ScheduleBox at construction and exposes that
 * mapping through TimeScaleComponent. setZooming swaps the hour range using the zoomingParams
 * table.
 */
package agc.pp.infra;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.JFrame;

public class TimeScaleBar extends Component implements TimeScaleComponent
{
    int startHour  = 6; // 6:00
    int endHour    = 24; //24:00
    int topMargin    = 20;
    int bottomMargin = 5;
    int leftMargin   = 1;
    int rightMargin  = 1;
    int textScaleSpace = 1;
    int scaleLength    = 3;
    FontMetrics fm;
    float currentHour = -1;
    int textWidth;
    Color scale15Color    = Color.lightGray;
    Color scaleColor    = Color.black;
    Color stringColor   = Color.black;
    Color currentTimeColor   = Color.red;
    Dimension ms = new Dimension(30, 450);
    /**
     * Keys match the zoom buttons' action commands; each value is {startHour, endHour}.
     */
    static Object[][] zoomingParams = {
        {"1 DAY", new int[] {7, 24}},
        {"LONG DAY", new int[] {5, 27}},
        {"7-12", new int[] {7, 12}},
        {"11-16", new int[] {11, 16}},
        {"15-20", new int[] {15, 20}},
        {"19-24", new int[] {19, 24}},
    };
    /**
     * Triangle vertices for the current-time marker, reused on every paint.
     */
    private int[] xxx;
    private int[] yyy;

    public TimeScaleBar()
    {
        xxx = new int[3];
        yyy = new int[3];
        setSize(40, 700);
    }

    /**
     * Each tick's y is topMargin plus the fraction of the range times the usable height, rounded.
     * For 7-24 on a 700-pixel bar, scaleLen is 675 and 12:00 lands at 20 + 675*5/17 ≈ 219. Reads
     * leftMargin and textWidth, so drawTimes must run first.
     */
    void drawScales(Graphics g)
    {
        Dimension size = getSize();
        int xBase = leftMargin + textWidth + textScaleSpace;
        int scaleLen = size.height - topMargin - bottomMargin;

        g.setColor(scale15Color);
        for (int i = startHour*4; i <= endHour*4; i++)
        {
          float r = (float)(i - startHour*4)/(endHour - startHour)/4.f;
          int y = (int)(topMargin + r * scaleLen + 0.5f);
          g.drawLine(xBase, y, xBase + scaleLength, y);
        }
        g.setColor(scaleColor);
        for (int i = startHour; i <= endHour; i++)
        {
          float r = (float)(i - startHour)/(endHour - startHour);
          int y = (int)(topMargin + r * scaleLen + 0.5f);
          g.drawLine(xBase, y, xBase + scaleLength, y);
        }
        g.setColor(scaleColor);
        g.drawLine(xBase + scaleLength, topMargin,
               xBase + scaleLength, size.height - bottomMargin);
        if (currentHour >= 0)
        {
          // The triangle's tip touches the axis, and its 10-pixel base sits 8 pixels to the left.
          g.setColor(currentTimeColor);
          float r = (float)(currentHour - startHour)/(endHour - startHour);
          int x = xBase + scaleLength;
          int y = (int)(topMargin + r * scaleLen + 0.5f);
          xxx[0] = x;
          xxx[1] = x - 8;
          xxx[2] = x - 8;
          yyy[0] = y;
          yyy[1] = y - 5;
          yyy[2] = y + 5;
          g.fillPolygon(xxx, yyy, 3);
        }    
    }

    void drawTimes(Graphics g)
    {
        Dimension size = getSize();
        // The half-ascent offsets cancel in scaleLen, so labels share the ticks' spacing but sit
        // half an ascent lower, centring each label on its tick.
        int yBase = topMargin + fm.getAscent()/2;
        int yEnd  = bottomMargin - fm.getAscent()/2;

        // The widest label and leftMargin are computed only on the first paint and right-align
        // labels against the scale.
        if (textWidth == 0)
        {
           for (int i = startHour; i <= endHour; i++)
           {
               String label = ""+i+":00";
               int w = fm.stringWidth(label);
               if (textWidth < w) textWidth = w;
           }
           leftMargin = size.width - rightMargin 
                 - scaleLength - textScaleSpace - textWidth;
        }
        int scaleLen = size.height - yEnd - yBase;

        g.setColor(stringColor);
        for (int i = startHour; i <= endHour; i++)
        {
          int y = (int)(yBase + scaleLen * (float)(i - startHour)/(endHour - startHour) + 0.5f); 
          String label = ""+i+":00";
          int w = fm.stringWidth(label);
          g.drawString(label, leftMargin + textWidth - w, y);
        }
    }

    public int getDeltaMinute()
    {
        // Ranges over 14 hours (1 DAY, LONG DAY) use 15-minute steps; the 5-hour zooms use 1
        // minute.
        if (endHour - startHour > 14) return 15;
        else return 1;
    }

    public final float getEndHour()
    { return endHour; }

    public Dimension getMinimumSize()
    {
        return ms;
    }

    public Dimension getPreferredSize()
    {
        return ms;
    }

    public final float getStartHour()
    {
        return startHour;
    }

    public final int getXBase()
    {
        return leftMargin;
    }

    public final int getXSize()
    { return getSize().width - leftMargin - rightMargin; }

    public final int getYBase()
    {
        return topMargin;
    }

    public final int getYSize()
    { return getSize().height - topMargin - bottomMargin; }

    public static void main(String[] args)
    {
        javax.swing.JFrame f = new javax.swing.JFrame();
        f.getContentPane().add(new TimeScaleBar());
        f.setSize(200, 600);
        f.setVisible(true);
    }

    public void paint(Graphics g)
    {
        if (fm == null) fm = g.getFontMetrics();
        drawTimes(g);
        drawScales(g);
    }

    public void setCurrentTime(int hour, int minute)
    {
        // 13:30 becomes 13.5; a negative hour hides the marker.
        currentHour = hour + minute/60.f;
        repaint();
    }

    public void setZooming(String command)
    {
        // An unknown command leaves the range unchanged.
        for (int i = 0; i < zoomingParams.length; i++)
           if (command.equals((String) zoomingParams[i][0]))
           {
               int[] st = (int[])zoomingParams[i][1];
               startHour = st[0];
               endHour = st[1];
           }
        repaint();
    }
}
