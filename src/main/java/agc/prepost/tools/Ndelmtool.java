/*
 * Converts an Ndelm file by copying each element's tpv time value, its t field, into a new
 * per-element float array ve.v and saving the result. When no output name is given, the result
 * overwrites the input file.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Ndelm;

public class Ndelmtool {
  static String outfile;
  static int  func;


  static void procOptions(Cmdline cl) {
    outfile = cl.gout(outfile);
  }

  static String[] argExp = {
    "Func:",
    "    etpvt2v",
  };

  static String[] examples = {
    "segc File.mq2",
  };

  public static void main(String[] args) {
    final String[] ds = { "" }; // Default args
    final String ver = "1.0(98/3)";

    Cmdline cl = new Cmdline("java agc.prepost.tools.Ndelmtool", args, ds, ver);
    procOptions(cl);

    final String func = cl.gs("Func");
    final String ndelm = cl.gs("Ndelm");

    cl.setArgExplanation(argExp);
    cl.setExamples(examples);
    cl.check();

    final Ndelmtool ndelmtool = new Ndelmtool();
    if (outfile == null) {
      outfile = ndelm;
    }

    try {
      ndelmtool.doProc(func, ndelm, outfile);
    }
    catch (java.io.IOException e) {
      Msg.err(e);
    }
  }

  public void doProc(String func, String ndelmFile, String fileOut) throws IOException {
    final Ndelm ndelm = Geogroup.loadNdelm(ndelmFile);

    if (func.startsWith("etpvt2v")) {
      // A fresh array sized to nelm replaces any earlier ve.v, so every element gets exactly one
      // copied value.
      ndelm.ve.v = new float[ndelm.nelm];
      for (int i = 0; i < ndelm.nelm; i++) {
        ndelm.ve.v[i] = ndelm.ve.tpv[i].t;
      }
      ndelm.save(fileOut);
    }
    else {
      throw new IllegalArgumentException(func);
    }

  }
}
