/*
 * Removes chosen value arrays from the node values (vn) or, with -elem, from the element values
 * (ve) of each file named on the command line, and saves the result. main has procOptions set the
 * static flags, then calls doProc for each file with its output name. An IOException on one file
 * is reported and the loop goes on to the next. -all sets every flag.
 */
package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;
import std.geo.Values;
import std.io.Filename;

/**
Delete vn.* or ve.*
*/
public class DeleteVn {
    static String outfile;
    static String[] ds = { "" };
    static String ver = "1.0(97/12)";
    static boolean elemFlag, allFlag;
    static boolean bflag, col, flag, idx, nrm, seg, tpv, v, vcol, velo;

    public static void main(String[] av) {
        Cmdline cmdline = new Cmdline("java DeleteVn", av, ds, ver);
        DeleteVn.procOptions(cmdline);
        // Requires between 1 and 99 file names.
        String[] names = cmdline.getArgs("filename..", 1, 99);
        cmdline.check();
        DeleteVn deleteVn = new DeleteVn();
        int n = 0;
        for (; n < names.length; ++n) {
            Msg.infoln("" + names[n] + " ");
            // Output name derived by Filename.getOutputName from the input, the -o value, and the
            // file's position and count.
            String name2 = Filename.getOutputName(names[n], null, null, outfile, n, names.length);
            try {
                deleteVn.doProc(names[n], name2);
            }
            catch (IOException e) {
                Msg.err(e);
            }
        }
    }

    static void procOptions(Cmdline cmdline) {
        DeleteVn.outfile = cmdline.gout(DeleteVn.outfile);
        DeleteVn.elemFlag = cmdline.gb("-elem", "delete element values");
        DeleteVn.allFlag = cmdline.gb("-all", "delete all values");
        // Only changes the help text, naming which value set the flags act on.
        String tmp = DeleteVn.elemFlag ? "ve" : "vn";
        DeleteVn.bflag = cmdline.gb("-bflag", "delete " + tmp + ".bflag");
        DeleteVn.col = cmdline.gb("-col", "delete " + tmp + ".col");
        DeleteVn.flag = cmdline.gb("-flag", "delete " + tmp + ".flag");
        DeleteVn.idx = cmdline.gb("-idx", "delete " + tmp + ".idx");
        DeleteVn.nrm = cmdline.gb("-nrm", "delete " + tmp + ".nrm");
        DeleteVn.seg = cmdline.gb("-seg", "delete " + tmp + ".seg");
        DeleteVn.tpv = cmdline.gb("-tpv", "delete " + tmp + ".tpv");
        DeleteVn.v = cmdline.gb("-v", "delete " + tmp + ".v");
        DeleteVn.vcol = cmdline.gb("-vcol", "delete " + tmp + ".vcol");
        DeleteVn.velo = cmdline.gb("-velo", "delete " + tmp + ".velo");
        // -all turns on every flag, whatever the single options were.
        if (DeleteVn.allFlag) {
            DeleteVn.velo = true;
            DeleteVn.vcol = true;
            DeleteVn.v = true;
            DeleteVn.tpv = true;
            DeleteVn.seg = true;
            DeleteVn.nrm = true;
            DeleteVn.idx = true;
            DeleteVn.flag = true;
            DeleteVn.col = true;
            DeleteVn.bflag = true;
        }
    }

    public void doProc(String name, String name2) throws IOException {
        Values vn = null;
        Ary ary = null;
        // Node values are loaded through an Ary; element values need an Ndelm and its ve, and the
        // Ndelm is also kept as ary so the same save call writes it.
        if (!DeleteVn.elemFlag) {
            ary = Geogroup.loadAry(name);
            vn = ary.vn;
        } else {
            Ndelm ndelm = Geogroup.loadNdelm(name);
            vn = ndelm.ve;
            ary = ndelm;
        }
        // Each selected field is set to null on the loaded object; fields not selected remain as
        // loaded.
        if (DeleteVn.bflag)
            vn.bflag = null;
        if (DeleteVn.col)
            vn.col = null;
        if (DeleteVn.flag)
            vn.flag = null;
        if (DeleteVn.idx)
            vn.idx = null;
        if (DeleteVn.nrm)
            vn.nrm = null;
        if (DeleteVn.seg)
            vn.seg = null;
        if (DeleteVn.tpv)
            vn.tpv = null;
        if (DeleteVn.v)
            vn.v = null;
        if (DeleteVn.vcol)
            vn.vcol = null;
        if (DeleteVn.velo)
            vn.velo = null;
        // Writes the whole modified object to the derived output name.
        ary.save(name2);
    }
}
