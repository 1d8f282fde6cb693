/*
 * Renders an analog clock face whose time and screen position follow an animation time value. The
 * constructor reads range, color, geometry, motion and line width from the command line, and only
 * then builds the analog painter, so the painter gets the final color and line width. Each redraw
 * offsets the geometry's origin by the motion for that time. It then maps the time to a date
 * through the range and passes hours, minutes and seconds to the painter.
 */
package agc.prepost.jdsv;

import com.lanlaren.pleasure.gui.time.AnalogClockParts;
import com.lanlaren.pleasure.gui.time.ClockParts;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.util.Date;

import std.basic.Cmdline;
import std.basic.Motion;
import std.basic.Msg;
import std.basic.ScreenGeometry;
import std.basic.Timerange;

public class ObjNewClock extends Obj {
    ClockParts clockParts;
    Timerange range = new Timerange(new Date(), 3600L);
    Color foreground = Color.green;
    ScreenGeometry geometry = new ScreenGeometry(30, 50, 640, 460);
    Motion motion;
    int lineWidth = 1;

    public ObjNewClock(String[] argv) throws IOException {
        Cmdline cl = new Cmdline("ObjNewClock", argv);
        parseOptions(cl);
        cl.checkForError();
        clockParts = new AnalogClockParts(foreground, lineWidth);
    }
    
    public void parseOptions(Cmdline cl) {
        range = cl.grange("-range", range, "Time range");
        foreground = cl.gcolor("-fg", foreground, "Foreground color");
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
        lineWidth = cl.gi("-lw", lineWidth, "LineWidth");
    }
    
    public void redraw(float ctime) {
        screen.create();

        Point pt = geometry.getPoint();
        if (motion != null) {
            Point vec = motion.getPoint(ctime);
            pt.translate(vec.x, vec.y);
        }
        // A zero width means there is no area to paint, so nothing is drawn for this frame.
        if (geometry.width == 0) return;
        else drawClock(screen, pt, geometry.getDimension(), ctime);
    }
    
    /**
     * Unlike the digital readout, the seconds are passed as well, so the painter receives the full
     * mapped time down to the second.
     */
    private void drawClock(Graphics g, Point p0, Dimension dim, float ctime) {
        Date date = range.getDate(ctime);
        int ihh = date.getHours();
        int imm = date.getMinutes();
        int iss = date.getSeconds();

        clockParts.setTime(ihh, imm, iss);
        clockParts.paint(g, dim, p0);
    }
    
    /**
     * Strokes the line once for every offset in a square of half-width sh = (lw+1)/2; e.g. lw 2
     * gives sh 1, nine strokes and a band three pixels wide, and lw 4 gives sh 2 and 25 strokes.
     */
    public static void drawLine(Graphics g, int x0, int y0, int x1, int y1, int lw) {
        int sh = (lw + 1) / 2;
        for (int dx = -sh; dx <= sh; dx++) {
            for (int dy = -sh; dy <= sh; dy++) {
                g.drawLine(x0 + dx, y0 + dy, x1 + dx, y1 + dy);
            }
        }
    }
    
    /**
     * Shows a 300x300 frame, builds a drawing object from the arguments, binds it to the frame's
     * graphics and draws a single frame for time 0; errors raised while reading the arguments are
     * reported through Msg.
     */
    public static void main(String[] argv) {
        Frame window = new Frame();
        window.setSize(300, 300);
        window.show();
        try {
            ObjClock jdsv = new ObjClock(argv);
            jdsv.setGraphics(window.getGraphics());
            jdsv.redraw(0);
        } catch (IOException e) {
            Msg.err(e);
        }
        
    }
}
