/*
 * Command-line tool that overwrites the node coordinates of a base PND group with those of a
 * second group and saves the result, by default back into the base file. doProc loads both groups
 * and rejects differing node counts unless the check is off. It then copies the node array and
 * saves.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Geogroup;
import std.geo.Pnd;

// Copies the node coordinates of one PND group into another PND group
public class AttachNodes {
  static String[] ds = { "" };
  static String ver = "1.0(98/3)";
  static String outfile;
  static boolean nnd_check = true;

  public static void main(String[] args) {
    Cmdline cmd= new Cmdline("java agc.prepost.tools.AttachNodes", args,ds,ver);
    procOptions(cmd);
    String base = cmd.gs("Base(PND Group)");
    String node = cmd.gs("Node(PND Group)");
    cmd.check();
    AttachNodes obj = new AttachNodes();

    if(outfile == null) outfile = base; // default == in place
    try {
      obj.doProc(base, node, outfile);
    } catch(java.io.IOException ex) {
      Msg.err(ex);
    }
  }
  static void procOptions(Cmdline cmd) {
    outfile = cmd.gout(outfile);
    nnd_check  = cmd.gboff("-nocheck",   "does not check number of nodes(nnd)");
  }
  public void doProc(String base_file, String node_file, String out_file)
  throws java.io.IOException {
    Pnd base = Geogroup.loadPnd(base_file);
    Pnd node = Geogroup.loadPnd(node_file);
    if(base.nnd != node.nnd && nnd_check)
      throw new java.io.IOException(
        node_file + "(nnd="+ node.nnd +")"
        + " does not match " + base_file + "(nnd=" + base.nnd + ")" + " !");
    // With the check off, only the shorter count is copied: a base of 100 nodes and a node group
    // of 80 copy 80 nodes and keep base nodes 80 to 99.
    int num = (base.nnd <= node.nnd)?base.nnd:node.nnd;
    System.arraycopy(node.nd, 0, base.nd, 0, num);
    base.save(out_file);
  }
}
