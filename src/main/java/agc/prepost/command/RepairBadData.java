/*
 * Scales down the P and T values of chosen elements in an array file that stores one value per
 * mesh element for each of several frames, frame after frame. main parses the element numbers and
 * defaults the output to overwrite the input file. doProc then loads both files, checks that their
 * sizes agree, scales the values in place and saves.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;

/**
 * RepairBadData scales down the P and T values of the given elements in every frame.
 */
public class  RepairBadData{

  static String outfile;
  static void procOptions(Cmdline c){
    outfile = c.gout(outfile);
  }

  /**
   * Multipliers applied in place: P becomes 60% and T 90% of its value, and running the tool twice
   * compounds them.
   */
  static float pRepairCoef = 0.6f;
  static float tRepairCoef = 0.9f;

  static String[] ds = {""};
  static String ver = "1.0(97/6)";
	
  public static void main(String[] argv){
      Cmdline c = new Cmdline("RepairBadData", argv,ds,ver);
      procOptions(c);
      int frames   = c.gi("frames"); 
      String valFile = c.gs("valfile"); 
      String meshFile = c.gs("meshfile");
      String[] badIds = c.getArgs("Element no", 999);
      c.check();
	
      RepairBadData op = new RepairBadData();
      try{
        int[] nNos = Str.parseInts(badIds);
        if(outfile==null)outfile = valFile;
        op.doProc(valFile, meshFile, frames, nNos);
      }catch(IOException e){
        Msg.err(e);
      }
  }

  /**
   * Repair bad data
   */
  public void doProc(String valFile, String meshFile, int frames, int[] nNos) throws IOException{
    // Load file
    Ary   a     = Geogroup.loadAry(new File(valFile));
    Ndelm mesh  = Geogroup.loadSurf(new File(meshFile));

    // Check
    if(a.nnd != mesh.nelm*frames){
        Msg.errln(new StringBuffer().append(valFile).append(": nnd=").append(a.nnd).append(" is not compatible with ").append(meshFile).append(":nelm=").append(mesh.nelm).append(" !").toString());
        throw new IOException("Uncompatible data!");
    }

    // Correct
    for(int i = 0; i<nNos.length; i++){
        for(int iFrame = 0; iFrame<frames; iFrame++){
            // Element numbers are zero-based offsets within a frame: with nelm=100, element 7 in
            // frame 2 is index 207.
            int index = nNos[i] + iFrame * mesh.nelm;
            a.vn.tpv[index].p *= pRepairCoef;
            a.vn.tpv[index].t *= tRepairCoef;
        }
    }

    // Save
    a.save(new File(outfile));
  }
}
