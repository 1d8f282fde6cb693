/*
 * Command-line tool that runs each named file through XPMFile.toBigEndien. When that returns true
 * it saves the result to the -o name, or over the input when -o is absent. Files already at
 * byte_order 1 only get a warning, and nothing is written for them.
 */
package agc.datatype.image;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;

public class XPMLE2BE
{
    public static void main(final String[] args)
        throws IOException {
        final Cmdline cmd = new Cmdline("agc.datatype.image.XPMLE2BE", args);
        final String oname = cmd.gout(null);
        final String[] inames = cmd.getArgs("XPM", 1, 99);
        cmd.setDescription(new String[] { "Convert Little Endien XPM to Bit Endien XPM", "  Typically, for images captured in DEC screen." });
        // With several inputs a single output name would be overwritten by each one in turn, so
        // this case is reported as an error.
        if (oname != null && inames.length != 1) {
            cmd.setError("-o is only available for single argument!");
        }
        cmd.check();
        for (int i = 0; i < inames.length; ++i) {
            final String filename = inames[i];
            final String oname2 = (oname == null) ? filename : oname;
            final XPMFile xpm = new XPMFile(filename);
            if (xpm.toBigEndien()) {
                xpm.save(oname2);
            }
            else {
                Msg.warnln(new StringBuffer(String.valueOf(filename)).append(" is already Big Endien XPM. No output written.").toString());
            }
        }
    }
}
