/*
 * Runs one named function over one or more value files loaded as Ary. main takes the function name
 * followed by the files. For each file, doProc either rebuilds per-node velocity and Tpv arrays
 * with vtov6 and saves the result, or prints the minimum, maximum and mean of speed and
 * temperature over all nodes. Output goes to the -o name when one is given; otherwise the input
 * path is used.
 */
package agc.prepost.tools;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Tpv;
import std.geo.Values;

/**
 * Valuestools
 */
public class Valuestool {
    static String outfile;
    static int func;
    static String subsetSpec = "0-";

    /** set program description/version */
    static String[] ds = {
        ""
    };
    /** version */
    static String ver = "1.0(98/7)";
    
    static void procOptions(Cmdline cmdline) {
        outfile = cmdline.gout(outfile);
        Geofile.parseDefaultType(cmdline);
    }

    static String[] argExp = { "Func:",
                               "    vtov6",
                               "    cfdstats",
                             };
    static String[] examples = { "vtov6 file.ary",
                                 "cfdstats gsmac.flt",
                               };
    public static void main(String[] argv) {
        Cmdline cmdline = new Cmdline("java agc.prepost.tools.Valuestool", argv, ds, ver);
        procOptions(cmdline);

        // At least two arguments are required: the function name, then one or more value files.
        String[] args = cmdline.getArgs("Func Value-files", 2, 99);
        
        cmdline.setArgExplanation(argExp);
        cmdline.setExamples(examples);
        cmdline.check();

        String f = args[0];
        Valuestool valuestool = new Valuestool();
        try {
            for (int i = 1; i < args.length; i++) {
                String inf = args[i];
                String out = outfile;
                // Without -o, each input path is reused as the output, which matters only for
                // vtov6 because cfdstats saves nothing.
                if (outfile == null) out = inf;
                valuestool.doProc(f, inf, out);
            }
        } catch(IOException e) {
            Msg.err(e);
        }
    }
    
    public void doProc(String f, String valuesFile, String out) throws IOException {
        Ary values = Geofile.loadAry(valuesFile);
        // Function names are matched by prefix, so both "cfdstat" and "cfdstats" select the
        // statistics branch. Any other name throws IllegalArgumentException after the file has
        // already been loaded.
        if (f.startsWith("vtov6")) {
            vtov6(values.vn, values.nnd);
            values.save(out);
        } else if (f.startsWith("cfdstat")) {
            // Minimums start at Float.MAX_VALUE and maximums at -Float.MAX_VALUE, so the first
            // node replaces both. With nnd equal to zero, these extremes are printed unchanged and
            // the averages become 0/0, which is NaN.
            float veloMax = -Float.MAX_VALUE;
            float veloMin = Float.MAX_VALUE;
            float veloAvr = 0.0f;
            float tempMax = -Float.MAX_VALUE;
            float tempMin = Float.MAX_VALUE;
            float tempAvr = 0.0f;
            for (int i = 0; i < values.nnd; i++) {
                // Speed is the length of each node's velocity vector and temperature is the t
                // field of its Tpv, so both arrays must be filled for all nnd nodes.
                float veloLen = values.vn.velo[i].length();
                float temp = values.vn.tpv[i].t;
                if (veloMin > veloLen)
                    veloMin = veloLen;
                if (veloMax < veloLen)
                    veloMax = veloLen;
                if (tempMin > temp)
                    tempMin = temp;
                if (tempMax < temp)
                    tempMax = temp;
                // The sums accumulate in float, so for large node counts the printed mean loses
                // precision.
                veloAvr += veloLen;
                tempAvr += temp;
            }
            System.out.println(values.pathname);
            System.out.print("Velo min = " + veloMin);
            System.out.print(" max = " + veloMax);
            System.out.println(" avr = " + veloAvr / values.nnd);
            System.out.print("Temp min = " + tempMin);
            System.out.print(" max = " + tempMax);
            System.out.println(" avr = " + tempAvr / values.nnd);
        } else {
            throw new IllegalArgumentException(f);
        }
    }
    
    void vtov6(Values vn, int nnd) {
        float[] v = vn.v;
        // Existing velo and tpv arrays are reused rather than resized, so they must hold at least
        // nnd entries.
        if (vn.velo == null)
            vn.velo = new Vector3[nnd];
        if (vn.tpv == null)
            vn.tpv = new Tpv[nnd];

        // Each node's velocity is set to zero, and its scalar v[i] is copied into all three Tpv
        // arguments; for example, v[i] = 300 gives new Tpv(300, 300, 300).
        for (int i = 0; i < nnd; i++) {
            vn.velo[i] = new Vector3(0.0f, 0.0f, 0.0f);
            vn.tpv[i] = new Tpv(v[i], v[i], v[i]);
        }
    }   
}
