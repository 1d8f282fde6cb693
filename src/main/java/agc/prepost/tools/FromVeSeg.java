/*
 * Loads a mesh and writes a text file holding the element count, then one line per element with
 * its 1-based index and its ve.seg value.
 */
package agc.prepost.tools;

import java.io.IOException;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.geo.Geogroup;
import std.geo.Ndelm;
import std.io.Fopen;

/**
 * Translates to Lay file.
 */
public class FromVeSeg {

  public static void main(String[] args) throws IOException {
    Cmdline c = new Cmdline("agc.prepost.tools.FromVeSeg", args);
    String outfile = c.gout("out.lay");
    String infile = c.gs("Mus(with ve.seg)");
    c.check();

    Ndelm mus = Geogroup.loadMus(infile);

    PrintWriter pw = new Fopen(outfile, "w").getPrintWriter();
    pw.println(mus.nelm);
    for (int i=0; i<mus.nelm; i++) {
      pw.println(""+(i+1)+" "+mus.ve.seg[i]);
    }
    pw.close();

  }
}
