/*
 * Loads a Mus geometry, replaces its node values with an empty set and its element values with a
 * set holding only the segment array, and saves it to out.mus unless an output name is given.
 */
package agc.cg.material;

import agc.geofile.Geofile;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Mus;
import std.geo.Values;

/**
 * Make a base geometry that keeps only the element segments
 */
public class MakeBaseGeom {

  //// OPTIONS

  static String outfile = "out.mus";

  public static void main(String[] argv) {
    Cmdline cmdline = new Cmdline("matcol", argv);

    outfile = cmdline.gout(outfile);

    String geomfile= cmdline.gs("geom-file"); 

    cmdline.check();

// *Body

    try {
      Mus mus = Geofile.loadMus(geomfile);

      Values vn = new Values();
      Values ve= new Values();
      ve.seg = mus.ve.seg;

      mus.vn = vn;
      mus.ve = ve;

      mus.save(outfile);
    }
    catch (IOException e) {
      // A load or save error is printed and ends the process with status 1.
      System.err.println(e);
      System.exit(1);
    }
      
    System.exit(0);
  }

}
