/*
 * Shows the time as an analog face drawn by an AnalogClockParts object. showValues pushes the hour
 * and minute to the parts object only when they have changed, and repaints only then; paint hands
 * the whole component size to the parts for drawing. The parts object also receives the
 * component's mouse events and gets the clock as its target.
 */
package com.lanlaren.pleasure.gui.time;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JFrame;

public class AnalogClock
        extends AbstractClock {
    Dimension mySize = new Dimension(150, 150);

    ClockParts clockParts = new AnalogClockParts(LEDLamp.defaultColor, 2);

    public AnalogClock(){
        this(false);
    }

    /**
     * The parts object is wired up before setRunningMode, because that call runs showValues, which
     * uses clockParts.
     */
    public AnalogClock(boolean running) {
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setBackground(Color.black);
        setSize(mySize);
        addMouseListener(clockParts);
        addMouseMotionListener(clockParts);
        clockParts.setTarget(this);
        setRunningMode(running);
    }

    public ClockControler getClockControler(){
        return clockParts;
    }

    /**
     * In running mode the fields are first refreshed from the system time.
     */
    public void showValues() {
        if (runningMode) {
            setCurrentTime();
        }
        showAmpm();
        showIndicator();
        showHours();
        showMinutes();
        showSeconds();
    }

    int lastAmpmMode = 0;

    void showAmpm() {}

    int lastIndicator = -1;

    void showIndicator() {}

    /**
     * Starting at -1 makes the first showValues always push the hour and repaint.
     */
    int lastHours = -1;

    void showHours() {
        if (lastHours != t_hours) {
            clockParts.setHour(t_hours);
            lastHours = t_hours;
            repaint();
        }
    }

    int lastMinutes = -1;

    void showMinutes() {
        if (lastMinutes != t_minutes) {
            clockParts.setMinute(t_minutes);
            lastMinutes = t_minutes;
            repaint();
        }
    }

    int lastSeconds = -1;

    void showSeconds() {
        if (showSeconds) {
            if (lastSeconds != t_seconds) {
                lastSeconds = t_seconds;
            }
        } else {
            if (lastSeconds != -2) {
                lastSeconds = -2;
            }
        }
    }

    public Dimension getPreferredSize() {
        return mySize;
    }

    /**
     * Changes the same Dimension that getPreferredSize returns and that set the initial size.
     */
    public void setPreferredSize(int width, int height) {
        mySize.width = width;
        mySize.height = height;
    }

    /**
     * Draws at the component's current size, not its preferred size.
     */
    public void paint(Graphics g) {
        super.paint(g);
        Dimension wholeSize = getSize();
        clockParts.paint(g, wholeSize);
    }

    /**
     * The no-argument constructor leaves the clock stopped, so it shows the initial 12:00.
     */
    public static void main(String[] args) {
        JFrame f = new JFrame();
        f.setTitle("Test");
        AnalogClock clock = new AnalogClock();
        f.getContentPane().add(clock);
        f.pack();
        f.setVisible(true);
    }
}
