package agc.prepost.jdsv;

import agc.prepost.dsv.Params;
import agc.prepost.dsv.SolidSlicer;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;

/**
 * Takes a params file and provides mus's.
 */
public class SourceLES extends Source {

 /**
  * Every execute overwrites this same file.
  */
 private String outfile = "JDSV.out";

 SolidSlicer solidSlicer;
 Params params;

  /**
   * Constructor using a params file.
   */
  public  SourceLES ( String paramsFile) throws IOException {

    params = new Params ( paramsFile);
    solidSlicer = new SolidSlicer ( params);
  }

  /**
   * Execute a command and save the result as .mus file.
   *
   * cmd is an array of strings:
   * cmd[0]  Command
   * cmd[1]  Plane id
   * cmd[2]  Plane coordinate
   * cmd[3]  Not yet used.
   */
  public void execute ( final String[] cmd) {

    Cmdline cmdline = new Cmdline ( "LES", cmd);
  
    String command = cmdline.gs ( "Command");
    String plane = cmdline.gs ( "Plane");
    float offs = cmdline.gf ( "Alpha");
    // The fourth word is read only so the argument count matches the protocol.
    cmdline.gf ( "Dummy");
    cmdline.checkForError();
  
    try {
      solidSlicer.execute ( command, plane, offs).save ( outfile);
    } catch ( IOException e) {
      Msg.err ( e);
      // A failed save ends the whole program with status 2.
      System.exit ( 2);
    }
  }
}
