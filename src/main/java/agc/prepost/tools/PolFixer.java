/*
 * Cleans polygon surface files: for each input it loads a Pol, runs a fixed chain of GeomFixer
 * steps and saves the result as the base name, then ".fixed", then the suffix. Each step receives
 * the current geometry through setGeom, runs apply, and hands back a possibly new object through
 * getGeom; that object replaces the working Pol, usually followed by deleteUnlinkedNodes. With
 * -edgejoin, only the edge-joining step runs.
 */
package agc.prepost.tools;

import agc.geoms.fixer.GeomFixer;
import agc.geoms.fixer.SurfEdgeJoiner;
import agc.geoms.fixer.DoubleElemRemover;
import agc.geoms.fixer.SurfDirectionFixer;
import agc.geoms.fixer.SurfHoleFixer;
import agc.geoms.fixer.ZeroAreaElemRemover;
import agc.geoms.fixer.ZeroLenEdgeRemover;
import agc.geoms.mesh.MusMergeExecuter;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.geo.Pol;
import std.io.Filename;

public class PolFixer {
  static boolean edgeJoinOnly = false;

  public PolFixer() {
    super();
  }

  public static void main(String[] args) {
    final Cmdline cl = new Cmdline("agc.prepost.tools.PolFixer", args);
    // Kept in a static field that the instance method apply(Pol) reads, so it must be set before
    // apply is called.
    edgeJoinOnly = cl.gb("-edgejoin", "Only apply edge-joining");
    String[] polFiles = cl.getArgs("Pol", 1, 99);
    cl.check();

    final PolFixer polFixer = new PolFixer();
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
      // The first failing file stops the loop, so later files are not processed, and the process
      // exits with status 2; status 0 means every file was saved.
      Msg.err(e);
      System.exit(2);
    }

    System.exit(0);
  }

  public void apply(String file, String outFile) throws IOException {
    Pol mus = apply(new Pol(file));
    mus.save(outFile);
  }

  /**
   * The order matters: zero-area removal and node merging run before edge joining, and the
   * removers run again at the end on the geometry returned by the hole fixer.
   */
  public Pol apply(Pol mus) {

    if (!edgeJoinOnly) {
      D.b("-----------------------------------");
      D.b("Removing zero-area elements.");
      GeomFixer gf = new ZeroAreaElemRemover();
      gf.setGeom(mus);
      gf.apply();
      // The fixer may return a different object, so the working reference is replaced by getGeom
      // and cast back to Pol.
      mus = (Pol) gf.getGeom();
      mus.deleteUnlinkedNodes();

      D.b("-----------------------------------");
      D.b("Merging nodes.");
      gf = new MusMergeExecuter();
      gf.setGeom(mus);
      gf.apply();
      mus = (Pol) gf.getGeom();
      mus.deleteUnlinkedNodes();

      D.b("-----------------------------------");
      D.b("Removing zero-length edges.");
      gf = new ZeroLenEdgeRemover();
      gf.setGeom(mus);
      gf.apply();

      mus = (Pol) gf.getGeom();
      mus.deleteUnlinkedNodes();
    }

    D.b("-----------------------------------");
    D.b("Dividing(Joining) edges by free nodes.");
    GeomFixer gf = new SurfEdgeJoiner();
    gf.setGeom(mus);
    gf.apply();
    mus = (Pol) gf.getGeom();
    mus.deleteUnlinkedNodes();

    if (!edgeJoinOnly) {

      D.b("-----------------------------------");
      D.b("Removing double elements");
      gf = new DoubleElemRemover();
      gf.setGeom(mus);
      gf.apply();
      mus = (Pol) gf.getGeom();

      D.b("-----------------------------------");
      D.b("Fixing opposite directed pols");
      gf = new SurfDirectionFixer();
      gf.setGeom(mus);
      gf.apply();
      mus = (Pol) gf.getGeom();

      D.b("-----------------------------------");
      D.b("Fixing holes");
      gf = new SurfHoleFixer();
      gf.setGeom(mus);
      gf.apply();
      mus = (Pol) gf.getGeom();

      D.b("-----------------------------------");
      D.b("Removing zero-length edges.");
      gf = new ZeroLenEdgeRemover();
      gf.setGeom(mus);
      gf.apply();
      mus = (Pol) gf.getGeom();
      mus.deleteUnlinkedNodes();

      D.b("-----------------------------------");
      D.b("Removing zero-area elements.");
      gf = new ZeroAreaElemRemover();
      gf.setGeom(mus);
      gf.apply();
      mus = (Pol) gf.getGeom();
      mus.deleteUnlinkedNodes();
    }

    return mus;
  }
}
