/*
 * Draws a fixed reference grid inside a screen rectangle. The constructor reads the geometry,
 * color and the horizontal and vertical division counts from the command line. Each redraw strokes
 * divH+1 vertical and divV+1 horizontal lines in a darker shade, then overlays the two center axes
 * in the full color. The time argument is ignored, so every frame looks the same.
 */
package agc.prepost.jdsv;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.ScreenGeometry;

public class ObjGrid extends Obj {
    ScreenGeometry geometry = new ScreenGeometry(30, 50, 640, 460);
    Color foreground = Color.white;
    int divH = 12, divV = 8;
    
    public ObjGrid(String[] argv) throws IOException {
        procArgs(argv);
    }
    
    protected void procArgs(String[] argv) throws IOException {
        Cmdline cl = new Cmdline("ObjGrid", argv);
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        foreground = cl.gcolor("-fg", foreground, "foreground color");
        divH = cl.gi("-h", divH, "Horizontal divisions");
        divV = cl.gi("-v", divV, "Vertical divisions");
        cl.checkForError();
    }
    
    public void redraw(float ctime) {
        Graphics g = screen.create();

        int wid = geometry.width, hgt = geometry.height;
        int wid2 = wid/2, hgt2 = hgt/2;

        // Translating first makes every coordinate below relative to the rectangle's top-left
        // corner.
        g.translate(geometry.x, geometry.y);
        g.setColor(foreground.darker());
        // Multiplying before dividing keeps the last line exactly on the far edge; e.g. width 640
        // with 12 divisions gives x = 0, 53, 106, ..., 640. Both division counts must be nonzero,
        // since they are used as divisors.
        for (int ix = 0; ix < divH + 1; ix++) g.drawLine(ix*wid/divH, 0, ix*wid/divH, hgt);
        for (int iy = 0; iy < divV + 1; iy++) g.drawLine(0, iy*hgt/divV, wid, iy*hgt/divV);
        g.setColor(foreground);
        g.drawLine(0, hgt2, wid, hgt2);
        g.drawLine(wid2, 0, wid2, hgt);
    }
    
    /**
     * Shows a 700x540 black frame and waits three seconds before the one and only draw; the grid
     * is not redrawn afterwards.
     */
    public static void main(String[] argv) {
        new Cmdline("ObjGrid", argv);
        Frame window = new Frame();
        window.reshape(0, 0, 700, 540);
        window.setBackground(Color.black);
        window.show();
        try {
            ObjGrid vg = new ObjGrid(argv);
            vg.setGraphics(window.getGraphics());
            try { Thread.sleep(3000); } catch (InterruptedException e) {}
            vg.redraw(0);
        } catch (IOException e) {
            Msg.err(e);
        }

    }
}
