/*
 * Applies the same adjustment as ChangeNdCol to the float colors in vn.vcol rather than to packed
 * ints. Each node's color goes through brightness and offset, vividness blending toward the
 * channel mean, then tone, and the Ary is saved, by default over the input.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;

/**
 * Modify Ary.vn.vcol
 */
public class ChangeNdVcol {

    //// DOC

    static String[]  ds = {
        "This program changes Ary.vn.vcol"
    };

    //// CODE

    public static void main(String[] argv) throws IOException {
        Cmdline cmdline = new Cmdline("ChangeNdVcol", argv);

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
            // The Vcolor taken from the array is changed in place, so the steps below act on the
            // object the Ary holds.
            Vcolor vcol = ary.vn.vcol[i]; 

            vcol.r = vcol.r * bright + offset;
            vcol.g = vcol.g * bright + offset;
            vcol.b = vcol.b * bright + offset;

            // Blend toward the gray level to change vividness.
            float dark = (vcol.r + vcol.g + vcol.b) / 3;
            // A vivid of 0 sets all three channels to their mean.
            vcol.r = vcol.r * vivid + dark * (1-vivid);
            vcol.g = vcol.g * vivid + dark * (1-vivid);
            vcol.b = vcol.b * vivid + dark * (1-vivid);

            vcol.r *= tone.r;
            vcol.g *= tone.g;
            vcol.b *= tone.b;

            ary.vn.vcol[i] = vcol;
        }

        ary.save(out);
    }

}
