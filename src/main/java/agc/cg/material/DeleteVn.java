/*
 * Deletes the named value arrays from an Ary's per-node values by setting them to null, then saves
 * the Ary, by default over the input file.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Values;

/**
 * Delete Vn values
 */
public class DeleteVn {

  //// DOC

  static String[]  ds = {
    "This program deletes Ary.vn values"
  };

  //// CODE

  public static void main(String[] argv) throws IOException {
    Cmdline cmdline = new Cmdline("DeleteVn", argv);

    String out = cmdline.gout(null); 
    String ary_ = cmdline.gs("Ary"); 
    // At least one and at most 99 names are accepted.
    String[] args = cmdline.getArgs("ValueName", 1,99);

    cmdline.setDescription(ds);

    cmdline.check();


    if (out == null) {
      out = ary_;
    }

    Ary ary = Geogroup.loadAry(ary_);


    // An unknown name throws before save, so nothing is written; repeating a name is harmless.
    for (int i = 0; i < args.length; i++) {
      deleteValue(ary.vn, args[i]);
    }

    ary.save(out);
  }


  /**
   * Delete a value.
   * as "v", "col", "nrm", ...
   * An unknown name throws IllegalArgumentException.
   */
  static void deleteValue(Values values, String name) {
    // Names match case-insensitively, so COL and col both clear col.
    String name2 = name.toLowerCase();

    if (name2.equals("bflag")) {
      values.bflag = null;
    }
    else if (name2.equals("col")) {
      values.col = null;
    }
    else if (name2.equals("flag")) {
      values.flag = null;
    }
    else if (name2.equals("idx")) {
      values.idx = null;
    }
    else if (name2.equals("nrm")) {
      values.nrm = null;
    }
    else if (name2.equals("seg")) {
      values.seg = null;
    }
    else if (name2.equals("tpv")) {
      values.tpv = null;
    }
    else if (name2.equals("v")) {
      values.v = null;
    }
    else if (name2.equals("vcol")) {
      values.vcol = null;
    }
    else if (name2.equals("velo")) {
      values.velo = null;
    }
    else {
      // The message holds the lowercased name.
      throw new IllegalArgumentException(name2);
    }
  }
}
