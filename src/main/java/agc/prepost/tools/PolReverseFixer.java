/*
 * Runs two fixes on each listed Pol file: it merges nodes, drops nodes left unused, and then runs
 * SurfDirectionFixer on the merged geometry. Each result is saved as base name, then ".fixed",
 * then suffix. The first IOException stops processing and exits with status 2.
 */
package agc.prepost.tools;

import agc.geoms.fixer.GeomFixer;
import agc.geoms.fixer.SurfDirectionFixer;
import agc.geoms.mesh.MusMergeExecuter;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.geo.Pol;
import std.io.Filename;

public class PolReverseFixer {
  public PolReverseFixer() {
    super();
  }

  public static void main(String[] argv) {
    final Cmdline cl = new Cmdline("agc.prepost.tools.PolReverseFixer", argv);
    String[] polFiles = cl.getArgs("Pol", 1, 99);
    cl.check();

    final PolReverseFixer polFixer = new PolReverseFixer();
    try {
      for (int i = 0; i < polFiles.length; i++) {
        D.b("----------------------------------------------");
        String ofBase = Filename.getBasename(polFiles[i]);
        String ofSuffix = Filename.getSuffix(polFiles[i]);
        String outputFile = new StringBuffer().append(ofBase).append(".fixed").append(ofSuffix).toString();
        polFixer.apply(polFiles[i], outputFile);
        D.b("----------------------------------------------");
      }
    }
    catch (java.io.IOException e) {
      Msg.err(e);
      System.exit(2);
    }

    System.exit(0);
  }

  public void apply(String file, String outFile) throws IOException {
    Pol mus = apply(new Pol(file));
    mus.save(outFile);
  }

  public Pol apply(Pol mus) {

    D.b("-----------------------------------");
    D.b("Merging nodes.");
    GeomFixer gf = new MusMergeExecuter();
    gf.setGeom(mus);
    gf.apply();
    // The merged geometry from getGeom replaces the working Pol, so the direction fixer below
    // works on it.
    mus = (Pol)gf.getGeom();
    mus.deleteUnlinkedNodes();

    D.b("-----------------------------------");
    D.b("Fixing opposite directed pols");
    gf = new SurfDirectionFixer();
    gf.setGeom(mus);
    gf.apply();
    mus = (Pol) gf.getGeom();

    return mus;
  }
}
