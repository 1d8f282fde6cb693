/*
 * Draws hour and minute hands over an image loaded by its parent class. The displayed time comes
 * from a Timerange indexed by the animation value. Options are parsed first by the parent and then
 * here, and the image file follows them as a positional argument. Hands are centred on the
 * geometry area, shifted by the motion offset if one exists. When the geometry width is 0, the
 * image's own size is used. Each hand is thickened by drawing shifted copies of one line.
 */
package agc.prepost.jdsv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.io.IOException;
import java.util.Date;

import std.awt.image.AppImage;
import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Timerange;

public class ObjClock extends ObjImage {
    /**
     * The default range starts at the time the object is constructed.
     */
    Timerange range = new Timerange(new Date(), 3600L);
    Color foreground = Color.yellow;
    /**
     * Hand lengths as fractions of half the drawing width.
     */
    float hrLenRatio = 0.6f;
    float miLenRatio = 0.8f;
    private Component dummyComp;

    public ObjClock(String argv[]) throws IOException {
        Cmdline cmdline = new Cmdline("ObjClock", argv);

        // Parent options are read before the clock's own, all from the same Cmdline and before the
        // image file argument.
        super.parseOptions(cmdline);
        parseOptions(cmdline);

        String fimage = cmdline.gs("Image File");
        cmdline.checkForError();

        AppImage appimage = new AppImage(fimage, geometry);
        image = appimage.getImage();
        // This component serves as the image observer when the image size is queried in redraw.
        dummyComp = appimage.getComponent();
    }

    public void parseOptions(Cmdline cmdline) {
        range = cmdline.grange("-range", range, "Time range");
        foreground =
            cmdline.gcolor("-fg", foreground, "Foreground color");
    }

    public void redraw(float anim) {
        super.redraw(anim);
        screen.create();
        Point offs = geometry.getPoint();
        // With a motion, the clock is shifted by the motion's point for this animation value.
        if (motion != null) {
            Point mo = motion.getPoint(anim);
            offs.translate(mo.x, mo.y);
        }
        // A geometry width of 0 means the loaded image's size is used as the clock area.
        if (geometry.width != 0)
            drawClock(screen, offs, geometry.getDimension(), anim);
        else
            drawClock(
                screen,
                offs,
                new Dimension(
                    image.getWidth(dummyComp),
                    image.getHeight(dummyComp)),
                    anim);
    }

    private void drawClock(
        Graphics g,
        Point off,
        Dimension dim,
        float anim) {
        Date now = range.getDate(anim);
        float hour = now.getHours();
        float min = now.getMinutes();
        float sec = now.getSeconds();
        // Angles are measured clockwise from 12. At 30 min 0 s, minrad is π and the minute hand
        // points straight down. At 3:00, hourrad is π/2 and the hour hand points right.
        double minrad = 2. * Math.PI * (min + sec / 60.) / 60.;
        double hourrad = 2. * Math.PI * (hour + min / 60.) / 12.;

        // The hands start at the centre of the area.
        int xoffs = off.x + dim.width / 2, yoffs = off.y + dim.height / 2;

        g.setColor(foreground);
        drawLine(
            g,
            xoffs,
            yoffs,
            xoffs + (int) (Math.sin(hourrad) * dim.width / 2.0 * hrLenRatio + 0.5),
            yoffs - (int) (Math.cos(hourrad) * dim.width / 2.0 * hrLenRatio + 0.5),
            7);
        drawLine(
            g,
            xoffs,
            yoffs,
            xoffs + (int) (Math.sin(minrad) * dim.width / 2.0 * miLenRatio + 0.5),
            yoffs - (int) (Math.cos(minrad) * dim.width / 2.0 * miLenRatio + 0.5),
            5);
    }

    public static void drawLine(
        Graphics g,
        int x1,
        int y1,
        int x2,
        int y2,
        int w) {
        // Halves the width and draws offset copies in a square. For w = 7, w becomes 4 and the
        // offsets run from -4 to 4, giving 81 lines; for w = 5 they give 49.
        w = (w + 1) / 2;
        for (int x = -w; x <= w; x++)
            for (int y = -w; y <= w; y++)
                g.drawLine(x1 + x, y1 + y, x2 + x, y2 + y);
    }

    /**
     * Standalone test: opens a 300x300 frame and draws the clock once at animation value 0.
     */
    public static void main(String argv[]) {
        Frame f = new Frame();
        f.resize(300, 300);
        f.show();

        try {
            ObjClock ac = new ObjClock(argv);
            ac.setGraphics(f.getGraphics());
            ac.redraw(0.f);
        } catch (IOException e) {
            Msg.err(e);
        }
    }
}
