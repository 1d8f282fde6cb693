/*
 * Reads a node list from a file and writes an edge file that links each node to the next in order,
 * forming an open polyline. main settles the output name before doProc runs, because doProc reads
 * it from the static field.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Edg;
import std.geo.Geogroup;
import std.geo.Pnd;
import std.io.Filename;

public class PndToEdg {
  static String outfile;
  static void procOptions(Cmdline c){
    outfile = c.gout(outfile);
  }
	
  static String[] ds = {""};
  static String ver = "1.0(97/6)";
  public static void main(String[] args){
    Cmdline c = new Cmdline("PndToEdg", args, ds, ver);
    procOptions(c);
    String filename = c.gs("filename");
    c.check();
      
    PndToEdg app = new PndToEdg();
    try {
      // if output file is not given, set default outfile
      if (outfile == null) {
        outfile = new StringBuffer().append(Filename.getBasename(filename)).append(".edg").toString();
      }
      app.doProc(filename);
    }catch(IOException e){
      Msg.err(e);
    }
  }

  public void doProc(String filename) throws IOException {
    Pnd pnd = Geogroup.loadPnd(new File(filename));
    // Make edg from pnd
    Edg edg = new Edg();
    // Edges join consecutive indices, so nnd nodes give nnd-1 edges: with 4 nodes the pairs are
    // (0,1),(1,2),(2,3); with 0 or 1 node no edge is added.
    for (int i=0; i<pnd.nnd-1; i++) {
      edg.addElement(i,i+1);
    }
    edg.nd = pnd.nd;
    edg.nnd = pnd.nnd;
    edg.save(new File(outfile));
  }
}
