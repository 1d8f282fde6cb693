/*
 * Translates every node of a Mus mesh by the vector end minus start, both read from -start and
 * -end, and saves the result. The output defaults to the input file. For example, -start 0,0,0
 * -end 1,1,1 shifts each node by (1,1,1). The class also holds a standalone range parser for
 * element numbers.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vect;
import std.basic.Vector3;
import std.geo.Geogroup;
import std.geo.Mus;

public class Pndtool {
  static String outfile;
  static int  func;
  /**
   * Both points default to the origin, so "move" with no options adds a zero vector and saves the
   * mesh unchanged in position.
   */
  static Vector3 start = new Vector3(0.0F, 0.0F, 0.0F);
  static Vector3 end = new Vector3(0.0F, 0.0F, 0.0F);


  static void procOptions(Cmdline cl) {
    outfile = cl.gout(outfile);
    start = cl.gv3("-start", start, "Start point");
    end = cl.gv3("-end", end, "End point");
  }

  static String[] argExp = {
    "Func:",
    "    move", "-start 0,0,0 -end 1,1,1",
  };

  static String[] examples = {
    "segc File.mq2",
  };

  public static void main(String[] args) {
    final String[] ds = { "" }; // Default args
    final String ver = "1.0(98/3)";

    Cmdline cl = new Cmdline("java agc.prepost.tools.Pndtool", args, ds, ver);
    procOptions(cl);

    final String func = cl.gs("Func");
    final String mus = cl.gs("Mus");

    cl.setArgExplanation(argExp);
    cl.setExamples(examples);
    cl.check();

    final Pndtool pndtool = new Pndtool();
    if (outfile == null) {
      outfile = mus;
    }

    try {
      pndtool.doProc(func, mus, outfile);
    }
    catch (java.io.IOException e) {
      Msg.err(e);
    }
  }

  public void doProc(String func, String fileMus, String fileOut) throws IOException {
    final Mus mus = Geogroup.loadMus(fileMus);

    if (func.startsWith("move")) {
      // The offset is computed once, and each node's add call then applies it to the node itself.
      Vector3 vec = Vect.subtract(end, start);
      for (int i = 0; i < mus.nnd; i++) {
        mus.nd[i].add(vec);
      }
      mus.save(fileOut);
    }
    else {
      throw new IllegalArgumentException(func);
    }

  }

  /**
   * Parses the same range syntax as the Mus subset tool, but the numbers are used directly as
   * zero-based indices. seln counts each newly set flag once, so overlapping ranges do not enlarge
   * the result. The second pass then collects the indices in ascending order, for example
   * "3-5,4-6" giving {3,4,5,6}.
   */
  static int[] parseSubsetSpec(String spec, Mus mus) {
    boolean[] jsel = new boolean[mus.nelm];
    int seln = 0;
    String[] subNlist = Str.toArray(spec, " \t\n,:;/");

    for (int jj = 0; jj < subNlist.length; jj++) {
      String sub = subNlist[jj];
      int N1, N2;
      String[] NPair = Str.toArray(sub, "-");
      if (NPair.length == 1) {
        if (sub.startsWith("-")) {
          N1 = 0;
          N2 = Integer.parseInt(NPair[0]);
        }
        else if (sub.endsWith("-")) {
          N1 = Integer.parseInt(NPair[0]);
          N2 = Integer.MAX_VALUE;
        }
        else {
          N1 = N2 = Integer.parseInt(NPair[0]);
        }
      }
      else if (NPair.length == 2) {
        N1 = Integer.parseInt(NPair[0]);
        N2 = Integer.parseInt(NPair[1]);
      }
      else {
        throw new IllegalArgumentException("Bad selectin: " + spec);
      }

      if (N1 < 0) N1 = 0;
      if (N2 >= mus.nelm) N2 = mus.nelm - 1;
      for (int ii = N1; ii <= N2; ++ii) {
        if (!jsel[ii]) {
          ++seln;
          jsel[ii] = true;
        }
      }
    }

    int[] iret = new int[seln];
    int in = 0;
    for (int ii = 0; ii < mus.nelm; ++ii) {
      if (jsel[ii]) {
        iret[in++] = ii;
      }
    }
    return iret;
  }

}
