/*
 * Holds one min/max range, starting at 0 to 1, and copies it into each ColorbarData registered
 * with it whenever a RANGE command sets new bounds. getDefault hands out one shared instance,
 * creating it on first use if no instance exists yet.
 */
package agc.prepost.jdsv;

import java.util.Vector;

import std.awt.ColorbarData;
import std.basic.Cmdline;
import std.basic.Minmax;

/** Colorbars as data source */
public class SourceColorbar extends Source {

  static private SourceColorbar defaultObj;
  private Vector colbars;   // ColorbarData
  private Minmax minmax;

  public static SourceColorbar getDefault() {
    if ( defaultObj == null) defaultObj = new SourceColorbar();
    return defaultObj;
  }

  public SourceColorbar () {

    colbars = new Vector();
    minmax = new Minmax ( 0.0f, 1.0f);

     // The first instance built becomes the shared default, whether it was created here or through
     // getDefault.
     if (defaultObj == null) defaultObj = this;
  }

  /**
   * Registers a ColorbarData object for propagating of minmax changes.
   *
   * Note: The registered ColorbarData object(s) are modified !
   */
  public void registerColorbarData ( ColorbarData cb) {

    colbars.addElement ( cb);
  }

  public void setupColorbars() {

    for ( int i=0; i<colbars.size(); i++)
      ((ColorbarData)colbars.elementAt(i)).setMinmax ( minmax);
  }

  public ColorbarData getColorbarData() {
    
    if ( colbars.size() > 0) return (ColorbarData)colbars.elementAt (0);

    // With nothing registered, a new ColorbarData over the current range is returned; it is not
    // registered, so later RANGE commands do not reach it.
    return new ColorbarData ( minmax);
  }

  /** Execute a command. */
  public void execute ( final String[] str) {

    Cmdline cmd = new Cmdline ( "COLORBAR", str);

    String command = cmd.gs("Command");

    // For example {"RANGE","2","5"} sets min 2 and max 5, then pushes that range to every
    // registered colorbar.
    if ( command.equals ( "RANGE")) {
      minmax.min = cmd.gf("min");
      minmax.max = cmd.gf("max");
      cmd.checkForError();
      setupColorbars();
    } else {
      cmd.setError ( "Bad command '"+command+"'");
      cmd.usage();
    }
  }
}
