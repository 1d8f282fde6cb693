/*
 * Replaces every node's TPV in an array file with one value taken from the -tpv option, zeros by
 * default, through the ConverterApp convert hook.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.ConverterApp;
import std.geo.Geogroup;
import std.geo.Tpv;

public class SetTpv extends ConverterApp {
  public static void main(String[] args){
    new SetTpv().appMain("SetTpv", args);
  }


  Vector3 valDef = new Vector3(0, 0, 0);

  public void procOptions(Cmdline c){
    valDef = c.gv3("-tpv", valDef, "Tpv values");
  }

  public void convert(String inFile, String outFile) throws IOException{
    // Load the array and set the same tpv to every node
    Ary ary = Geogroup.loadAry(new File(inFile));
    ary.vn.tpv = new Tpv[ary.nnd];
    // One Tpv object is stored in every slot, so all nodes share it.
    Tpv t = new Tpv(valDef.x, valDef.y, valDef.z);
    for(int i = 0; i<ary.nnd; i++){
        ary.vn.tpv[i] = t;
    }
    ary.save(new File(outFile));
  }
}
