/*
 * Renders a digital time readout whose shown time and screen position follow an animation time
 * value. The constructor reads range, color, geometry, motion and font size from the command line,
 * and only then builds the clock painter, so the painter gets the final color and font size. Each
 * redraw starts from the geometry's origin and adds the motion offset for that time if a motion
 * was given. It then maps the time to a date through the range and hands the hour and minute to
 * the painter.
 */
package agc.prepost.jdsv;

import com.lanlaren.pleasure.gui.time.ClockParts;
import com.lanlaren.pleasure.gui.time.DigitalClockParts;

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

public class ObjDigitalClock extends Obj {
    ClockParts clockParts;
    Timerange range = new Timerange(new Date(), 3600L);
    Color foreground = Color.green;
    ScreenGeometry geometry = new ScreenGeometry(30, 50, 640, 460);
    Motion motion;
    int fontSize = 44;

    public ObjDigitalClock(String[] argv) throws IOException {
        Cmdline cl = new Cmdline("ObjDigitalClock", argv);
        parseOptions(cl);
        cl.checkForError();
        clockParts = new DigitalClockParts(foreground, fontSize);
    }
    
    public void parseOptions(Cmdline cl) {
        range = cl.grange("-range", range, "Time range");
        foreground = cl.gcolor("-fg", foreground, "Foreground color");
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
        fontSize = cl.gi("-fontsz", fontSize, "Font size");
    }
    
    public void redraw(float ctime) {
        screen.create();

        Point pt = geometry.getPoint();
        if (motion != null) {
            Point vec = motion.getPoint(ctime);
            pt.translate(vec.x, vec.y);
        }
        // A zero width means there is no area to paint, so the clock is skipped for this frame.
        if (geometry.width == 0) return;
        else drawClock(screen, pt, geometry.getDimension(), ctime);
    }
    
    /**
     * Only hours and minutes reach the painter; the seconds of the mapped date are dropped, so the
     * readout changes at most once per mapped minute.
     */
    private void drawClock(Graphics g, Point p0, Dimension dim, float ctime) {
        Date date = range.getDate(ctime);
        int ihh = date.getHours();
        int imm = date.getMinutes();
        clockParts.setTime(ihh, imm);
        clockParts.paint(g, dim, p0);
    }
    
    /**
     * Thickens a line by stroking it once for every offset in a square of side 2*sh+1; e.g. lw 3
     * gives sh 2 and 25 one-pixel strokes, lw 1 gives sh 1 and 9 strokes, lw 0 gives a single
     * stroke.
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
