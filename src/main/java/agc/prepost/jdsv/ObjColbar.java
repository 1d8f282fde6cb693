/*
 * Draws a titled color bar in a given area. Options and the title build a ColorbarData, which is
 * registered with the default SourceColorbar, and a Colorbar is made from it. Each redraw paints
 * that bar through a copy of the screen Graphics, shifted to the geometry position and set to the
 * chosen font.
 */
package agc.prepost.jdsv;

import agc.gui.compo.StdFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.IOException;

import std.awt.Colorbar;
import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.Minmax;
import std.basic.Msg;
import std.basic.ScreenGeometry;

public class ObjColbar extends Obj {
    ScreenGeometry geometry = new ScreenGeometry(0, 0, 80, 400);
    Minmax minmax = new Minmax(0.f, 1.f);
    Color foreground = Color.white;
    Font font = StdFonts.getFont(24);
    String colorset;
    /**
     * numScales starts at 0, and values of 1 or less leave the Colorbar's own scale count
     * unchanged.
     */
    int numColors = 256, numScales;
    Colorbar colorbar;

    public ObjColbar(String argv[]) throws IOException {
        procArgs(argv);
    }

    protected void procArgs(String argv[]) throws IOException {
        Cmdline cmdline = new Cmdline("ObjColbar", argv);

        geometry =
            cmdline.gsgeom(
                "-geometry",
                geometry,
                "Screen geometry 'WxH+X+Y'");
        minmax = cmdline.gminmax("-minmax", minmax, "min/max");
        foreground =
            cmdline.gcolor("-fg", foreground, "foreground color");
        font = cmdline.gfont("-font", font, "font");
        colorset =
            cmdline.gs("-set", colorset, "Color set(Rainbow, Gray, DarkRainbow)");
        numColors =
            cmdline.gi(
                "-colors",
                numColors,
                "Number of color cells in the color-bar");
        numScales =
            cmdline.gi(
                "-scales",
                numScales,
                "Number of value-scales beside the bar");

        // The title is the one positional argument. It is used for both name arguments of
        // ColorbarData.
        String title = cmdline.gs("Title");

        cmdline.checkForError();

        ColorbarData colbarData =
            new ColorbarData(title, title, minmax, numColors);
        // The color set is applied only when -set is given.
        if (colorset != null)
            colbarData.setColorset(colorset);
        // Registers the bar data with the shared default SourceColorbar, the same type that
        // JdsvServer maps commands to under COLORBAR.
        SourceColorbar.getDefault().registerColorbarData(colbarData);

        colorbar = new Colorbar(colbarData);
        colorbar.setForeground(foreground);
        if (numScales > 1)
            colorbar.setNumScales(numScales);
    }

    public void redraw(float anim) {
        // Draws on a copy, so the translate and font change do not carry over to the screen
        // Graphics.
        Graphics g = screen.create();
        g.translate(geometry.x, geometry.y);
        g.setFont(font);
        // Logs every redraw to standard error.
        System.err.println("Redraw()");
        colorbar.paint(g, geometry.getDimension());
    }

    /**
     * Standalone test: opens a black 300x400 frame, waits one second, then draws the bar once.
     */
    public static void main(String argv[]) {
        new Cmdline("ObjColbar", argv);
        Frame f = new Frame();
        f.resize(300, 400);
        f.setBackground(Color.black);
        f.show();

        try {
            ObjColbar aci = new ObjColbar(argv);
            aci.setGraphics(f.getGraphics());
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
            }
            aci.redraw(0.f);
        } catch (IOException e) {
            Msg.err(e);
        }
    }
}
