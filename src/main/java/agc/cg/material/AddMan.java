/*
 * Merges a second mesh into a first one and saves the result, by default over the first file. The
 * second mesh's nodes are appended after the first mesh's nodes, and its element node indices are
 * shifted by the first mesh's node count. Its node colors and element segments are filled in
 * before both meshes' arrays are concatenated into a new Mt2.
 */
package agc.cg.material;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vector3;
import std.geo.Mt2;

class AddMan {

  //// DOC

  static final String[] ag = {
    "Room: ve.seg[], vn.col[]",
    "Mt2"
  };

  //// CODE

  public static void main(String[] argv) throws IOException {
    Cmdline cmdline = new Cmdline("AddMan", argv);

    String out = cmdline.gout(null); 
    String room = cmdline.gs("Room(MT2)"); 
    String man = cmdline.gs("Man(MT2)"); 

    cmdline.check();


    Mt2 room_ = new Mt2(room);
    Mt2 man_ = new Mt2(man);


    man_.vn.col = new int[man_.nnd];
    man_.ve.seg = new int[man_.nelm];

    int seg = 0;

    for (int i = 0; i < man_.nelm; i++) {
      // seg stays 0, so every node of the added mesh gets color 0x00ffffff.
      int col = (seg << 24) | 0xffffff;

      // Color the man's nodes and shift his node indices past the room's nodes.
      for (int j = 0; j < man_.elm[i].length; j++) {
        // The color is written with the unshifted index, so it must come before the shift; with
        // 100 room nodes, element {0,1,2} becomes {100,101,102}.
        man_.vn.col[man_.elm[i][j]] = col;
        man_.elm[i][j] += room_.nnd;
      }

      man_.ve.seg[i] = seg;
    }


    Mt2 mt2 = new Mt2();

    mt2.nnd = room_.nnd + man_.nnd;
    mt2.nd = new Vector3[mt2.nnd];
    mt2.vn.col = new int[mt2.nnd];

    mt2.nelm = room_.nelm + man_.nelm;
    mt2.elm = new int[mt2.nelm][];
    mt2.ve.seg = new int[mt2.nelm];

    System.arraycopy(room_.nd, 0, mt2.nd, 0, room_.nnd);
    System.arraycopy(man_.nd, 0, mt2.nd, room_.nnd, man_.nnd);

    System.arraycopy(room_.vn.col, 0, mt2.vn.col, 0, room_.nnd);
    System.arraycopy(man_.vn.col, 0, mt2.vn.col, room_.nnd, man_.nnd);

    System.arraycopy(room_.elm, 0, mt2.elm, 0, room_.nelm);
    System.arraycopy(man_.elm, 0, mt2.elm, room_.nelm, man_.nelm);

    System.arraycopy(room_.ve.seg, 0, mt2.ve.seg, 0, room_.nelm);
    System.arraycopy(man_.ve.seg, 0, mt2.ve.seg, room_.nelm, man_.nelm);

    if (out == null) {
      out = room;
    }

    mt2.save(out);
  }
}
