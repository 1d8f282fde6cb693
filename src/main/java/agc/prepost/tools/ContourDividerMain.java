/*
 * Batch converter that divides Mt2 surface elements along contour levels of a nodal scalar and
 * saves the divided surface. main hands this object and the default suffixes to
 * ConverterApp.appMain. procOptions reads the range, the step and the flags, and convert handles
 * one input file. convert picks the scalar and passes the settings to the divider from
 * ContourDivider.getInstance. It runs the divider and, when the scalar came from tpv, stores the
 * element results back as tpv before saving.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Minmax;
import std.basic.Msg;
import std.geo.ConverterApp;
import std.geo.Mt2;
import std.geo.Ndelm;
import std.geo.Surf;
import std.geo.Tpv;

public class ContourDividerMain extends ConverterApp {
  // Default file suffixes for ConverterApp
  static String origSuffix = ".mt2";
  static String newSuffix = ".c.mt2";

  // Options
  Minmax minmax= new Minmax(0f,100f); // Value range
  float delta = 1;
  boolean lineFlag = false;
  boolean noMerge = false;
  boolean useVelo = false;
  int mergeScope = 100; // #of elms. dynamic merge range
  static boolean noErrorDetect = false; // Skip input with no vn.v or vn.tpv instead of failing

  public static void main(String [] cmdArgs) {
    new ContourDividerMain().appMain("java ContourDividerMain",cmdArgs,
      origSuffix, newSuffix);
  }

  public void procOptions(Cmdline cmd) {
    minmax = cmd.gminmax("-minmax", minmax,"Min/max value");
    delta = cmd.gf("-delta",delta,"Delta value of division");
    noMerge = cmd.gb("-nomerge", "Do not merge nodes");
    noErrorDetect = cmd.gb("-noerror", "Turn off error detect exit.");
    useVelo = cmd.gb("-velo", "User velosity for deviding");
  }

  public void convert(String origFile, String newFile)
  throws java.io.IOException {
    Mt2 t = new Mt2(origFile);
    float[] v;
    int from;
    // vn.v takes priority. Only when it is absent is the scalar taken from vn.tpv, using its v
    // field with -velo and its t field otherwise, copied into a new per-node array.
    if(t.vn.v==null) {
      if(t.vn.tpv==null) {
        if(noErrorDetect) return; // exit with no error
        throw new java.io.IOException(origFile+": with no vn.v or vn.tpv!");
      }
      from = TPV;
      v = new float[t.nnd];
      if(useVelo) {
        for(int i=0; i<t.nnd; i++) {
          v[i] = t.vn.tpv[i].v;
        }
      } else {
        for(int i=0; i<t.nnd; i++) {
          v[i] = t.vn.tpv[i].t;
        }
      }
    } else {
      from = V;
      v = t.vn.v;
    }

    // getInstance ignores the type argument and always returns an Mt2ContourDivider.
    ContourDivider div = ContourDivider.getInstance("Mt2");
    div.noMerge = noMerge;
    div.mergeScope = mergeScope;
    div.setMinmax(minmax);
    div.setDelta(delta);
    Msg.sayln("Start dividing surface elements...");
    Surf res= div.execute(t,v);
    Msg.infoln(
      res.nelm + " elements generated."
    );
    // convert element values back to tpv when the source held tpv
    switch(from) {
      case TPV:
        toTpv(res);
        break;
      default:
    }
    // Write
    res.save(newFile);
  }
  static final int V = 0;
  static final int TPV = 1;

  /**
   * Wraps each element value as a Tpv, with the value as the first component and zeroes for the
   * rest, then drops ve.v so the saved surface carries only tpv.
   */
  void toTpv(Ndelm sd) {
    sd.ve.tpv = new Tpv[sd.nelm];
    for(int i=0; i<sd.nelm; i++) {
      sd.ve.tpv[i] = new Tpv(sd.ve.v[i], 0, 0);
    }
    sd.ve.v = null;
  }
}
