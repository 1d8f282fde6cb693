/*
 * A command-line mesh utility that loads a Mus mesh and writes a changed copy, chosen by the
 * prefix of the Func argument. main reads the options into static fields, picks an output name and
 * hands off to doProc. doProc loads the mesh and runs one branch: segmented connectivity, element
 * subset or valued subset, removal of unlinked nodes, boundary extraction, or tracing of
 * face-connected elements. The element-picking branches share parseSubsetSpec, readSelnumFile and
 * parseFaces. Each of these converts user numbers to array indices with the static indexBase, so
 * procOptions must run before any of them.
 */
package agc.prepost.tools;

import agc.geofile.Geofile;
import agc.prepost.meshtool.FaceTracer;
import agc.prepost.meshtool.LinearFaceTracer;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Util;
import std.geo.GeneralGeo;
import std.geo.Mus;
import std.io.Filename;
import std.io.Fopen;

public class Mustool {
  static String outfile;
  static int  func;
  /**
   * Subtracted from user-given element and face numbers to turn them into zero-based array
   * indices; procOptions also passes it to GeneralGeo.
   */
  static int  indexBase; // Could be overridden by -idxbase n.

  static String selnumFile; // File containing index-list of element selection

  /**
   * The default "0-" runs from element 0 to Integer.MAX_VALUE, which parseSubsetSpec clamps to
   * nelm-1, so every element is selected.
   */
  static String subsetSpec = "0-";

  static void procOptions(Cmdline cl) {
    indexBase = cl.gi("-idxbase", indexBase, "Index base for handling elem/node number");
    GeneralGeo.setIndexBase(indexBase);
    outfile = cl.gout(outfile);

    selnumFile = cl.gs("-selfile", selnumFile, "file of elem-num list to select");

    subsetSpec = cl.gs("-selection", subsetSpec, "subset selection");
  }

  static String[] argExp = {
    "Func:",
    "    segcnct \t:Generate segmented connectivity-2",
    "    subset \t:Extract subset",
    "    vsubset \t:Extract valued subset",
    "    del \t:Delete unlinked nodes",
    "    xbound \t:Extract boundary elements",
    "    facetrace:<Elem-num>:<Face-num> \t:Extract face connected elements",
  };

  static String[] examples = {
    "segccnct File.mq2",
    "seg File.mq2 (Short cut format)",
    "xbound mesh.mh3",
    "xbo mesh.mh3 (Short cut format)",
    "subset -selfile choice.txt mesh.mh3",
    "subset -selection 0-10,20-50 mesh.mh3",
    "facetracel:8233:3456 mesh.mh3",
    "facetrace:8233:1 mesh.mh3",
  };

  public static void main(String[] args) {
    final String[] ds = { "" }; // Default args
    final String ver = "1.0(98/3)";

    Cmdline cl = new Cmdline("java agc.prepost.tools.Mustool", args, ds, ver);
    procOptions(cl);

    final String func = cl.gs("Func");
    final String mus = cl.gs("Mus");

    cl.setArgExplanation(argExp);
    cl.setExamples(examples);
    // Called only after every option and positional argument has been requested and the help texts
    // set.
    cl.check();

    final Mustool mustool = new Mustool();
    // With no output name given, the name becomes "out" followed by whatever Filename.getSuffix
    // returns for the input.
    if (outfile == null) {
      String suffix = Filename.getSuffix(mus);
      outfile = new StringBuffer("out").append(suffix).toString();
    }

    try {
      mustool.doProc(func, mus, outfile);
    }
    catch (java.io.IOException e) {
      Msg.err(e);
    }
  }

  /**
   * Reads element numbers separated by spaces, tabs or commas, on any number of lines, and keeps
   * them in file order; the numbers are used as read, with no indexBase subtracted.
   */
  int[] readSelnumFile(String file) throws IOException {
    final Fopen f = new Fopen(file, "r");
    LineNumberReader lnr = new LineNumberReader(f.getReader());
    try {
      Vector v = new Vector();
      String line;
      for (; (line = lnr.readLine()) != null; ) {
        String [] tok = Str.toArray(line, " \t,");
        for (int ii = 0; ii < tok.length; ++ii) {
          v.addElement(new Integer(Str.parseInt(tok[ii])));
        }
      }

      f.close();
      return Util.toIntArray(v);
    }
    catch (NumberFormatException e) {
      // A token that does not parse becomes an IOException naming the file and the reader's
      // current line number, so main reports it through Msg.err.
      throw new IOException(new StringBuffer().append(file).append("(Line ").append(lnr.getLineNumber()).append("):").append(e.getMessage()).toString());
    }
  }

  public void doProc(String func, String fileMus, String fileOut) throws IOException {
    final Mus mus = Geofile.loadMus(fileMus);

    // Branches are matched by prefix, so "seg" and "segcnct" both reach the same branch.
    if (func.startsWith("seg")) {
      mus.setCnct(true); // Force element connectivity-2 to be segmented among elem
      mus.save(fileOut);
    }
    else if (func.startsWith("sub")) {
      // A -selfile list takes precedence; the -selection range text is used only when no file is
      // given.
      mus.subset(selnumFile != null? readSelnumFile(selnumFile): parseSubsetSpec(subsetSpec, mus)).save(fileOut);
    }
    else if (func.startsWith("vsu")) {
      mus.valuedSubset(selnumFile != null? readSelnumFile(selnumFile): parseSubsetSpec(subsetSpec, mus)).save(fileOut);
    }
    else if (func.startsWith("del")) {
      mus.deleteUnlinkedNodes();
      mus.save(fileOut);
    }
    else if (func.startsWith("xbo")) {
      {
        // Gives each element its own index (0 to nelm-1) in ve.idx before the valued subset below.
        mus.ve.idx = new int[mus.nelm];
        for (int i = 0; i < mus.nelm; i++) mus.ve.idx[i] = i;
      }

      mus.setCnct();
      // An element having an open face (-1 connectivity) is on the boundary
      boolean[] selm = new boolean[mus.nelm];
      // An element is marked once its first -1 entry is found; the break skips its remaining
      // faces.
      for (int i = 0; i < mus.nelm; i++) {
        for (int j = 0; j < mus.cnct[i].length; j++) {
          if (mus.cnct[i][j] == -1) {
            selm[i] = true;
            break;
          }
        }
      }

      // The marked elements are subset, and then nodes no longer used by any kept element are
      // dropped before saving.
      Mus omus = mus.valuedSubset(Util.toIntArray(selm, true));
      omus.deleteUnlinkedNodes();
      omus.save(fileOut);
    }
    else if (func.startsWith("facetracel")) {
      // Input function spec. syntax: "facetracel:<Elem-num>:<Face-num>"
      String[] fa = Str.toArray(func, ":", 3);
      // This test must stay before the "facetrace" one, because "facetracel:..." also starts with
      // "facetrace" and would otherwise never reach the linear tracer.
      LinearFaceTracer tracer = new LinearFaceTracer(mus);
      // Str.toArray with limit 3 splits "facetracel:8233:3456" into the name, element 8233 and the
      // face digits "3456"; the element is shifted by indexBase.
      int[] ae = tracer.traceLinear(Str.parseInt(fa[1]) - indexBase, parseFaces(fa[2]));

      Mus omus = mus.subset(ae);
      omus.deleteUnlinkedNodes();
      omus.save(fileOut);
    }
    else if (func.startsWith("facetrace")) {
      // Input function spec. syntax: "facetrace:<Elem-num>:<Face-num>"
      String[] fa = Str.toArray(func, ":", 3);
      FaceTracer tracer = new FaceTracer(mus);
      int[] ae = tracer.tracePlanear(Str.parseInt(fa[1]) - indexBase, parseFaces(fa[2]));

      Mus omus = mus.subset(ae);
      omus.deleteUnlinkedNodes();
      omus.save(fileOut);
    }
    else {
      throw new IllegalArgumentException(func);
    }
  }

  /**
   * Each character of the text is one face digit, which must lie between indexBase and
   * indexBase+5. For example, with indexBase 1, "16" sets flags 0 and 5, "7" throws, and a
   * repeated digit just sets its flag again.
   */
  static final int[] parseFaces(String facesFormat) {
    boolean[] facdig = new boolean[6];

    for (int i = 0; i < facesFormat.length(); i++) {
      int iface = Str.parseInt(facesFormat.substring(i, i+1));
      if (iface < indexBase ||  iface > indexBase + 5) {
        throw new IllegalArgumentException("Bad face spec " + facesFormat);
      }
      facdig[iface - indexBase] = true;
    }

    return Util.toIntArray(facdig, true);
  }

  static int[] getArgs(String mssg, String s, int n ) {
    String[] astr = Str.toArray(mssg, s, n + 1);
    int[] iret = new int[n];
    iret[0] = Str.parseInt(astr[1]);
    iret[1] = Str.parseInt(astr[2]);
    return iret;
  }

  /**
   * Turns text such as "0-10,20-50" into a sorted list of element indices. Items are split on
   * whitespace, comma, colon, semicolon or slash. Each item is a single number, "a-b", "-b" (from
   * the start) or "a-" (to the end). Numbers are shifted by indexBase and clamped to the mesh, and
   * overlapping ranges mark an element only once.
   */
  static int[] parseSubsetSpec(String spec, Mus mus) {
    boolean[] jsel = new boolean[mus.nelm];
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

      // Example: with indexBase 1 and 30 elements, "5-40" becomes 4..39, and the clamp below cuts
      // it to 4..29; if N1 ends above N2, the loop selects nothing.
      N1 -= indexBase;
      N2 -= indexBase;

      if (N1 < 0) N1 = 0;
      if (N2 >= mus.nelm) N2 = mus.nelm - 1;
      for (int ii = N1; ii <= N2; ++ii) {
        if (!jsel[ii]) {
          jsel[ii] = true;
        }
      }
    }

    return Util.toIntArray(jsel, true);
  }
}
