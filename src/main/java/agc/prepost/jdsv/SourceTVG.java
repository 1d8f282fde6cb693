package agc.prepost.jdsv;

import agc.datatype.oze.TimeValuedGeom;

import java.io.IOException;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.D;
import std.basic.MappedValue;
import std.basic.Vcolor;
import std.geo.Mus;
import std.geo.Ndelm;
import std.geo.Values;

/**
 * Colors a mesh from named time-step data and saves it to the output file.
 */
public class SourceTVG extends Source {

 String outfile = "JDSV.out";

 TimeValuedGeom tvg;

  /**
   * Constructor using a VE.
   */
  public  SourceTVG ( String fname) throws IOException {

    tvg = new TimeValuedGeom ( fname);
  }

  /**
   * Constructor using a VE and a prepared Mus object.
   */
  public  SourceTVG ( String fname, Mus mus) throws IOException {

    tvg = new TimeValuedGeom ( fname, mus);
  }

  /**
   * Returns used time valued geom object.
   */
  public TimeValuedGeom getTVG() {

    return tvg;
  }

  /**
   * Execute a command and save the result as .mus file.
   *
   * cmd is an array of strings:
   * cmd[0]  Name of data
   * cmd[1]  N (time, ...)
   * cmd[2]  Not yet used.
   */
  public void execute ( final String[] cmd) {
  
    // Tells executePhase1 that a repeated N may reuse the mesh saved last time.
    myExecution = true;

    float[] elmVal = executePhase1( cmd);

    // Set by executePhase1 when N equals the previous N; then the stored mesh is saved again
    // without recoloring.
    if ( noProcMode) {
      try {
        getMus().save ( outfile);
      } catch ( IOException ex) {
        ex.printStackTrace();
      }
    } else {
      executePhase2 ( elmVal);
    }
    noProcMode = false;
    myExecution = false;
  }

//=====================================================

  private float lastN = -1;
  private boolean myExecution; // is true during 'execute'
  private boolean noProcMode; // someone else has set element values
  private float[] ovv; // overlapped DataValue
  private float[] ndv;
  private int[] col;
  private Mus musToSave;

  /**
   * Execute a command and do some collecting/processing up to setting element values.
   *
   * cmd is an array of strings:
   * cmd[0]  Name of data
   * cmd[1]  N (time, ...)
   * cmd[2]  Not yet used (now given from SourceTVGInterpolator.execute())
   */
  public float[] executePhase1 ( final String[] cmd) {
  
    Cmdline cmdline = new Cmdline ( "SourceTVG", cmd);
  
    String dataName = cmdline.gs ( "ValueBase");
    float n = cmdline.gf ( "N");
    cmdline.gs ( "Dummy");
    cmdline.checkForError();

    // Only inside execute; outside calls such as the interpolator's always recompute.
    if ( myExecution && lastN == n && musToSave != null) {
      noProcMode = true; // use musToSave
      return null;
    } else {
      lastN = n;
    }

    Ndelm mus = tvg.getMus();

    float[] elmVal = null;

    Object ov = null; // original
    Object nv = null; // next
    float s = 0f;

    // Get original (ov) and next (nv) values

    int n0 = 0; // Time step: important for suffix for data values
    if ( n < 0) { // time-independent value
      ov =  mus.ve.getNamedData ( dataName);
      if ( ov == null) {
	throw new RuntimeException ( "Failed to get value data for :"+dataName);
      }
    } else {
      // A fractional N blends step floor(N) with the next step; N=3.25 uses data ".3" and ".4"
      // with weight s=0.25 on ".4".
      n0 = (int)n;
      int baseS = n0+1;

      s = n-n0;

      String dataN = dataName + "." + n0;
      ov =  mus.ve.getNamedData ( dataN);
      if ( ov == null) {
	throw new RuntimeException ( "Failed to get value data for :"+dataN);
      }
      if ( s > 0) {  // fractional N: interpolate with the next step
	// If the next step is missing, nv stays null and the values of ".3" are used unblended.
	nv = mus.ve.getNamedData ( dataName + "." + baseS);
      }
    }

    // Process data

    if ( ov instanceof float[]) { // optimization

      float[] orgF = (float[])ov;

      if ( nv != null) {
	float[] nextF = (float[])nv;
	// The buffer is made once, at the size of the first data array, and reused on later calls, so
	// all steps must have the same length.
	if ( ovv == null) ovv = new float [orgF.length];

	for ( int i=0; i<ovv.length; i++) {
	  ovv[i] = (1-s)*orgF[i] + s*nextF[i];
	}
	// Returns the reused buffer, which the next call overwrites.
	elmVal = ovv;
      } else {
	elmVal = orgF;
      }

    } else if ( ov instanceof MappedValue) {
      Object ov2 = ((MappedValue)ov).getVal();

      if (ov2 instanceof float[]) { // handle only float arrays

	float[] orgF = (float[])ov2;

	if ( nv != null) { // interpolate

	  Object nv2 = ((MappedValue)nv).getVal();
	  float[] nextF = (float[])nv2;

	  if ( ovv == null) ovv = new float [orgF.length];

	  for ( int i=0; i<ovv.length; i++) {
	    ovv[i] = (1-s)*orgF[i] + s*nextF[i];
	  }

	  elmVal = (float[])((MappedValue)ov).getMappedValue ( ovv);

	} else { // no interpolation
	  elmVal = (float[])((MappedValue)ov).getMappedValue ( orgF);
	}
      }
    }

    return elmVal;
  }
  
  /**
   * Execute second phase: Set the colors from the element values and save.
   */
  public void executePhase2 ( float[] elmVal) {

    updateData ( tvg.getMus(), elmVal);

    try {
      getMus().save ( outfile);
    } catch ( IOException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Returns internally used Mus for saving it ('musToSave').
   */
  public Mus getMus() {

    return musToSave;
  }

  protected void updateData ( Mus mus, float[] elemValue) {

    // Node and color buffers are sized once, from the first mesh passed in.
    if ( ndv == null) ndv = new float [mus.nnd];
    mus.elmToNd ( ndv, elemValue);

    if ( col == null) col = new int [mus.nnd]; 
    ColorbarData colbar = SourceColorbar.getDefault().getColorbarData();
    colbar.valueToRGB ( col, ndv);
    D.b ( "colbar="+colbar);
    // Per-node vertex colors scale the colorbar color channel by channel.
    if ( mus.vn.vcol != null) {
      for ( int i=0; i<mus.nnd; i++) {
        float r = Vcolor.getRed ( col[i]);
        float g = Vcolor.getGreen ( col[i]);
        float b = Vcolor.getBlue ( col[i]);
        float r1 = (r*mus.vn.vcol[i].r);
        float g1 = (g*mus.vn.vcol[i].g);
        float b1 = (b*mus.vn.vcol[i].b);
        col[i] = Vcolor.toRGB ( r1, g1, b1);
      }
    }
    // The clone is made once and shares the col array, so later calls that fill col also change
    // the colors that are saved.
    if ( musToSave == null) {
      musToSave = (Mus)mus.clone();
      musToSave.vn = new Values();
      musToSave.ve = new Values();
      musToSave.vn.col = col;
    }
  }
}
