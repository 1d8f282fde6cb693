/*
 * Merges one or more Pol files into a single Pol, starting from an empty Pol and merging each
 * loaded file into it in argument order. The result is written to the -o style output name, which
 * defaults to "merged.pol". Exit status is 2 on an IOException and 0 otherwise.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.geo.Pol;
import std.io.Filename;

public class PolMerger {
  public PolMerger() {
    super();
  }

  static String outfile = "merged.pol";

  public static void main(String[] argv) {
    final Cmdline cl = new Cmdline("agc.prepost.tools.PolMerger", argv);
    outfile = cl.gout(outfile);
    String[] files = cl.getArgs("Pol", 1, 99);
    cl.check();

    final PolMerger pm = new PolMerger();
    try {
      Pol pol = new Pol();
      for (int i = 0; i < files.length; i++) {
        D.b("----------------------------------------------");
        String ofBase = Filename.getBasename(files[i]);
        String ofSuffix = Filename.getSuffix(files[i]);
        Pol p = new Pol(files[i]);
        if (pol == null) {
          pol = p;
        }
        else {
          pol.merge(p);
        }
        D.b("----------------------------------------------");
      }

      pol.save(outfile);
    }
    catch (java.io.IOException e) {
      Msg.err(e);
      System.exit(2);
    }

    System.exit(0);
  }
}
