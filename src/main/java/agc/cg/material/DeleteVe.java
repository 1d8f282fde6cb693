/*
 * Deletes the named value arrays from an Ndelm's per-element values and saves it, by default over
 * the input; it extends DeleteVn only to reuse deleteValue.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.geo.Geogroup;
import std.geo.Ndelm;

/**
 * Delete Ve values
 */
public class DeleteVe extends DeleteVn {

  //// DOC

  static String[]  ds = {
    "This program deletes Ndelm.ve values"
  };

  //// CODE

  public static void main(String[] argv) throws IOException {
    Cmdline cmdline = new Cmdline("DeleteVe", argv);

    String out = cmdline.gout(null); 
    String ndelm_ = cmdline.gs("Ndelm"); 
    // Takes from 1 to 99 names, each handled in order.
    String[] args = cmdline.getArgs("ValueName", 1,99);

    cmdline.setDescription(ds);

    cmdline.check();


    if (out == null) {
      out = ndelm_;
    }

    Ndelm ndelm = Geogroup.loadNdelm(ndelm_);


    for (int i = 0; i < args.length; i++) {
      deleteValue(ndelm.ve, args[i]);
    }

    ndelm.save(out);
  }
}
