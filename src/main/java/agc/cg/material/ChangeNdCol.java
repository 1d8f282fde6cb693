/*
 * Loads an Ary, recolors every node's packed vn.col value and saves it, by default over the input
 * file. Each color is scaled by -bright plus -offset, blended toward its channel mean by -vivid,
 * then multiplied per channel by -tone before being packed back.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;

/**
 * Modify Ary.vn.col
 */
public class ChangeNdCol {

    //// DOC

    static String[]  ds = {
        "This program changes Ary.vn.col"
    };

    //// CODE

    public static void main(String[] argv) throws IOException {
        Cmdline cmdline = new Cmdline("ChangeNdCol", argv);

        float bright = cmdline.gf("-bright", 1.0f, "Brightness factor");
        float offset = cmdline.gf("-offset", 0.0f, "Offset value");
        float vivid = cmdline.gf("-vivid", 1.0f, "Vivid vlaue");
        Vcolor tone = cmdline.gvcol("-tone", new Vcolor(1.0f, 1.0f, 1.0f), "Color tone");

        String out = cmdline.gout(null); 
        String ary_ = cmdline.gs("Ary"); 

        cmdline.setDescription(ds);

        cmdline.check();

        if (out == null) {
            out = ary_;
        }
        Ary ary = Geogroup.loadAry(ary_);

        for (int i = 0; i < ary.nnd; i++) {
            int col = ary.vn.col[i]; 

            Vcolor vcol = new Vcolor(col);
            vcol.r = vcol.r * bright + offset;
            vcol.g = vcol.g * bright + offset;
            vcol.b = vcol.b * bright + offset;

            // Blend toward the gray level to change vividness.
            float dark = (vcol.r + vcol.g + vcol.b) / 3;
            vcol.r = vcol.r * vivid + dark * (1-vivid);
            vcol.g = vcol.g * vivid + dark * (1-vivid);
            vcol.b = vcol.b * vivid + dark * (1-vivid);

            vcol.r *= tone.r;
            vcol.g *= tone.g;
            vcol.b *= tone.b;

            ary.vn.col[i] = vcol.getRGB();
        }

        ary.save(out);
    }

}
