/*
 * Draws one text string in a chosen font and color. The constructor parses the color, geometry,
 * motion and font options first and then takes the label text as the positional argument. Redraw
 * places the text at the geometry's x and y and ignores its time argument, so the label stays put.
 */
package agc.prepost.jdsv;

import agc.gui.compo.StdFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Motion;
import std.basic.Msg;
import std.basic.ScreenGeometry;

public class ObjLabel extends Obj {
    ScreenGeometry geometry = new ScreenGeometry();
    Motion motion;
    Font font = StdFonts.getFont(24);
    Color foreground = Color.yellow;
    String label;

    public ObjLabel(String[] argv) throws IOException {

        Cmdline cl = new Cmdline("ObjLabel", argv);
        parseOptions(cl);
        label = cl.gs("Label");
        cl.check();
    }
    
    public void parseOptions(Cmdline cl) {
        foreground = cl.gcolor("-fg", foreground, "Foreground color");
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
        font = cl.gfont("-font", font, "font");
    }
    
    public void redraw(float ctime) {
        Graphics g = screen.create();
        g.setFont(font);
        g.setColor(foreground);
        // drawString treats y as the text baseline, so glyphs rise above the geometry's y.
        g.drawString(label, geometry.x, geometry.y);
    }
    
    /**
     * Shows a blue 300x300 frame and redraws the label every 100 ms in an endless loop, so the
     * text comes back after the window has been repainted.
     */
    public static void main(String[] argv) {
        Frame window = new Frame();
        window.setSize(300, 300);
        window.show();
        window.setBackground(Color.blue);
        try {
            ObjLabel label = new ObjLabel(argv);
            label.setGraphics(window.getGraphics());
            while (true) {
                label.redraw(0);
                try { Thread.sleep(100); } catch (InterruptedException ex) { }
            }
        } catch (IOException e) {
            Msg.err(e);
        }
        
    }
}
