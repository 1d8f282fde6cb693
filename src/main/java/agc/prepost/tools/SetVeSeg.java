/*
 * Loads a Mus mesh, sets every element's ve.seg entry to the given segment number and saves it, by
 * default over the input file.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Geogroup;
import std.geo.Mus;

public class SetVeSeg {
  public static void main(String[] argv) throws IOException {
    final Cmdline cl = new Cmdline("agc.prepost.tools.SetVeSeg", argv);
    String outfile = cl.gout(null);
    String mus = cl.gs("Mus");
    int segno = cl.gi("Segment-Number");
    cl.check();

    if (outfile == null) {
      outfile = mus;
    }

    Mus inmus = Geogroup.loadMus(mus);
    inmus.ve.seg = new int[inmus.nelm];
    for (int i = 0; i < inmus.nelm; i++) {
      inmus.ve.seg[i] = segno;
    }
    inmus.save(outfile);
  }
}
