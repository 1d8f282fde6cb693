/*
 * Shows one number from a table column, chosen by the animation value, colored from a ColorbarData
 * built from the -minmax, -set and -colors options. The row is the rounded animation value. Rows
 * past the end give -9999.
 */
package agc.prepost.jdsv;

import java.awt.Graphics;
import java.io.IOException;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.Minmax;

public class ObjColoredTableSelector extends ObjTableSelector {
    Minmax minmax;
    String colorset;
    int numColors;

    public ObjColoredTableSelector(String[] argv) throws IOException {
        super(argv);
        if (colorset != null)
            colorbarData.setColorset(colorset);
    }

    /**
     * Java runs this initializer only after super(argv) returns, so it uses whatever minmax and
     * numColors hold at that point.
     */
    ColorbarData colorbarData = new ColorbarData(
        null, null, minmax, numColors);
    
    public void parseOptions(Cmdline cmdline) {
        super.parseOptions(cmdline);
        // Defaults are 0 to 1 for min/max, Rainbow for the set and 128 colors.
        minmax =
            cmdline.gminmax("-minmax", new Minmax(0.f, 1.f), "min/max");
        colorset =
            cmdline.gs("-set", "Rainbow", "Color set(Rainbow, Gray, DarkRainbow)");
        numColors =
            cmdline.gi(
                "-colors",
                128,
                "Number of color cells in the color-bar");
    }

    public void redraw(float anim) {
        Graphics g = screen.create();
        float value = getFloat(anim, column);
        g.setFont(font);
        // The text color is looked up from the value. The value is then drawn rounded to a whole
        // number at the geometry's x,y.
        g.setColor(colorbarData.getColor(value));
        g.drawString(
            String.valueOf(Math.round(value)),
            geometry.x,
            geometry.y);
    }

    public float getFloat(float alpha, int col) {
        Object row = null;
        int rc = table.getRowCount();
        // alpha is rounded to a row index, so 2.6 reads row 3. An index at or past the row count
        // returns -9999.
        int ri = Math.round(alpha);
        if (ri < rc)
            return Float.valueOf((String)table.getValueAt(ri, col)).floatValue();
       return -9999;
    }
}
