package agc.prepost.jdsv;

import agc.anim.motobj.MotionobjManager;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;

/**
 * Takes a params file of agc.anim.motobj and provides mus's.
 */
public class SourceMotionobj extends Source {

 /**
  * Every execute overwrites this same file.
  */
 private String outfile = "JDSV.out";

 MotionobjManager motionobjManager;

  /**
   * Constructor using a params file.
   */
  public  SourceMotionobj ( String paramsFile) throws IOException {

    motionobjManager = new MotionobjManager ( paramsFile);
  }

  /**
   * Execute a command and save the result as .mus file.
   *
   * cmd is an array of strings:
   * cmd[0]  Command (currently only 'GET')
   * cmd[1]  ID
   * cmd[2]  Alpha (time, etc)
   * cmd[3]  Not yet used.
   */
  public void execute ( final String[] cmd) {

    Cmdline cmdline = new Cmdline ( "MOTIONOBJ", cmd);
  
    String command = cmdline.gs ( "Command");
    String id = cmdline.gs ( "ID");
    float alpha = cmdline.gf ( "Alpha");
    // The fourth word is read only so the argument count matches the protocol.
    cmdline.gf ( "Dummy");
    cmdline.checkForError();
  
    try {
      if ( command.equalsIgnoreCase("GET")) {
	motionobjManager.get ( id, alpha).save ( outfile);
      } else {
        throw new RuntimeException ( "Bad command "+command);
      }
    } catch ( IOException e) {
      Msg.err ( e);
      // Unlike SourceLES, a save failure is passed to the caller instead of ending the program.
      throw new RuntimeException ( e.getMessage());
    }
  }
}
