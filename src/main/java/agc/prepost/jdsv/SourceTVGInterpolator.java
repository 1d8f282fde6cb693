package agc.prepost.jdsv;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Str;

public class SourceTVGInterpolator extends Source {

 SourceTVG src1;
 SourceTVG src2;

 private float[] vv;

  /**
   * Constructor using a VE.
   * @param str  filename1 and filename2, separated by '/' or ','
   */
  public  SourceTVGInterpolator ( String str) throws IOException {

    // Splits into at most two parts at '/' or ','.
    String[] str2 = Str.toArray ( str, "/,", 2);

    load ( str2[0], str2[1]);
  }

  /**
   * Constructor using a VE.
   */
  public  SourceTVGInterpolator ( String fname1, String fname2) throws IOException {

    load ( fname1, fname2);
  }

  /**
   * Load the time steps.
   */

  public void load ( String fname1, String fname2) throws IOException {

    src1 = new SourceTVG ( fname1);
    // The second source reuses the first one's mesh, so both value arrays refer to the same
    // elements.
    src2 = new SourceTVG ( fname2, src1.getTVG().getMus());
  }

  /**
   * Execute a command and save the result as .mus file.
   *
   * cmd is an array of strings:
   * cmd[0]  Name of value
   * cmd[1]  Alpha (interpolation factor between both sources)
   * cmd[2]  Not yet used.
   */
  public void execute ( final String[] cmd) {

    Cmdline cmdline = new Cmdline ( "SourceTVGInterpolator", cmd);
  
    String valName = cmdline.gs ( "ValueName");
    float alpha = cmdline.gf ( "Alpha");
    cmdline.gf ( "Dummy");
    cmdline.checkForError();

    float[] ov;
    float[] nv;

    // N=-1 reads the time-independent data named by valName from each file.
    ov =  src1.executePhase1 ( new String[] { valName, "-1", "0"});
    nv =  src2.executePhase1 ( new String[] { valName, "-1", "0"});

    if ( vv == null) {
      // The buffer is sized once from the first result, and both sources must give arrays of that
      // length.
      vv = new float [ov.length];
    }
    for ( int i=0; i<vv.length; i++) {
      // alpha 0 gives the first file's values and 1 the second's; 0.5 gives their mean.
      vv[i] = (1f-alpha)*ov[i] + alpha*nv[i];
    }
    // Coloring and saving always go through the first source.
    src1.executePhase2 ( vv);
  }
}
