/*
 * Sets every node's velocity in an array file to the vector given by -velo, zero by default,
 * through the ConverterApp convert hook.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.ConverterApp;
import std.geo.Geogroup;

public class SetVelo extends ConverterApp {
  public static void main(String[] args){
    new SetVelo().appMain("SetVelo", args);
  }


  Vector3 valDef = new Vector3(0, 0, 0);

  public void procOptions(Cmdline c){
    valDef = c.gv3("-velo", valDef, "Velo values");
  }

  public void convert(String inFile, String outFile) throws IOException{
    // Load the array and set the same velocity to every node
    Ary ary = Geogroup.loadAry(new File(inFile));
    ary.vn.velo = new Vector3[ary.nnd];
    for(int i = 0; i<ary.nnd; i++){
        // Each slot refers to the same Vector3 instance as valDef rather than a copy.
        ary.vn.velo[i] = valDef;
    }
    ary.save(new File(outFile));
  }
}
