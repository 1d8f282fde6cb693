/*
 * Shows a number taken from a space-separated text table, with a color chosen from a colorbar. The
 * constructor parses the options, reads the table file named by the positional argument, and
 * builds the colorbar from the parsed min/max range and cell count. Each redraw uses the time to
 * choose a row, reads column 1, draws the rounded value at the geometry's x and y, and colors it
 * with the colorbar.
 */
package agc.prepost.jdsv;

import agc.datatype.text.TextTableFile;
import agc.gui.compo.StdFonts;

import com.lanlaren.pub.enterprize.Table;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.io.IOException;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.Minmax;
import std.basic.Motion;
import std.basic.Msg;
import std.basic.ScreenGeometry;

public class ObjTableSelector extends Obj {
    ScreenGeometry geometry = new ScreenGeometry();
    Motion motion;
    int column = 1;
    Font font = StdFonts.getFont(24);
    Color foreground = Color.yellow;
    Table table;
    Minmax minmax;
    String colorset;
    int numColors;
    ColorbarData colorbarData;

    public ObjTableSelector(String[] argv) throws IOException {

        Cmdline cl = new Cmdline("ObjTableSelector", argv);
        parseOptions(cl);
        String tabFileName = cl.gs("TableFile");
        cl.check();
        table = new TextTableFile(tabFileName, ' ');
        // The colorbar is built only after parsing, because it needs the final min/max and cell
        // count; parseOptions defaults the set to Rainbow, so the null check matters only when the
        // color-set lookup returns null.
        colorbarData = new ColorbarData(null, null, minmax, numColors);
        if (colorset != null) colorbarData.setColorset(colorset);
    }
    
    public void parseOptions(Cmdline cl) {
        foreground = cl.gcolor("-fg", foreground, "Foreground color");
        geometry = cl.gsgeom("-geometry", geometry, "Screen geometry 'WxH+X+Y'");
        motion = cl.gmot("-motion", motion, "Time controled motion");
        font = cl.gfont("-font", font, "font");
        minmax = cl.gminmax("-minmax", new Minmax(0f, 1f), "min/max");
        colorset = cl.gs("-set", "Rainbow", "Color set(Rainbow, Gray, DarkRainbow)");
        numColors = cl.gi("-colors", 128, "Number of color cells in the color-bar");
    }
    
    public void redraw(float ctime) {
        Graphics g = screen.create();
        float val = getValue(ctime, column);
        g.setFont(font);
        g.setColor(colorbarData.getColor(val));
        // The drawn text is the value rounded to an integer, while the color comes from the
        // unrounded value.
        g.drawString(String.valueOf(Math.round(val)), geometry.x, geometry.y);
    }

    /**
     * Maps ctime in [0, 1] linearly onto rows 0..rowCount-1 with rounding; e.g. 11 rows at ctime
     * 0.45 gives round(4.5) = 5. A row past the end, such as ctime 1.1 with 11 rows giving 11, or
     * any empty table at ctime 0, returns -9999. A cell that is not a number makes Float.valueOf
     * throw NumberFormatException.
     */
    public float getValue(float ctime, int col) {
        String sval = null;
        int rowCount = table.getRowCount();
        int row = Math.round(ctime * (rowCount - 1));
        if (row < rowCount) {
            sval = (String)table.getValueAt(row, col);
            return Float.valueOf(sval).floatValue();
        }
        return -9999;
    }
    
    /**
     * Redraws every 100 ms at time 0, so the display always shows the first row's value.
     */
    public static void main(String[] argv) {
        Frame window = new Frame();
        window.setSize(300, 300);
        window.show();
        window.setBackground(Color.blue);
        try {
            ObjTableSelector label = new ObjTableSelector(argv);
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
