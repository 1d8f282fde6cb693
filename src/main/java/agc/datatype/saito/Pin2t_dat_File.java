/*
 * Reads a text parameter file of NAME = value lines into this hashtable and then copies named
 * entries into the public fields. load upper-cases each line, splits it at '=', and stores the
 * first two parts of the value under the name with spaces turned into underscores. parse then
 * reads required keys as int or float and builds four coordinate points. The file-name constructor
 * runs load and then parse; the empty constructor keeps the field defaults below.
 */
package agc.datatype.saito;

import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Hashtable;

import std.basic.D;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Vector3;
import std.io.Fopen;

public class Pin2t_dat_File extends Hashtable {
  /**
   * Defaults kept by the empty constructor; parse overwrites every one of them.
   */
  public int     rewind = 1;
  public float   uref   = 10.0F;
  public float   to     = 0.0F;
  public float   delt   = 100.0F;
  public float   dt     = (float) 0.01;
  public int     npmax  = 6000;
  public int     npset  = 10;
  public int     u_point= 30;
  public int     v_point= 30;
  public Vector3[] coord;

  public Pin2t_dat_File() {}

  public Pin2t_dat_File(String fileName) throws IOException {
    load(fileName); parse();
  }

  public int getFormattedInt(String key) throws IOException {
    return Integer.parseInt(getFormattedNumber(key));
  }

  public float getFormattedFloat(String key) throws IOException {
    return Float.valueOf(getFormattedNumber(key)).floatValue();
  }

  /**
   * Each entry is a two-element array; the first element is read as a format token but only the
   * second, the value text, is returned. A missing key raises IOException.
   */
  public String getFormattedNumber(String key) throws IOException {
    String[] da = (String[]) get(key);
    if (da == null) throw new IOException(key + " is not defined!");
    String  fmt = da[0];
    String  val = da[1];
    return val;
  }

  void parse() throws IOException {
    rewind = getFormattedInt  ("REWIND");
    uref   = getFormattedFloat("UREF");
    to     = getFormattedFloat("TO");
    delt   = getFormattedFloat("DELT");
    dt     = getFormattedFloat("DT");
    npmax  = getFormattedInt  ("NPMAX");
    npset  = getFormattedInt  ("NPSET");
    u_point= getFormattedInt  ("U_POINT");
    v_point= getFormattedInt  ("V_POINT");
    // The point keys depend on load, which prefixes a bare X, Y or Z name with the ordinal of the
    // most recent "1st X" to "4th X" line.
    float x1= getFormattedFloat  ("1st_X");
    float  y1= getFormattedFloat  ("1st_Y");
    float  z1= getFormattedFloat  ("1st_Z");
    float  x2= getFormattedFloat  ("2nd_X");
    float  y2= getFormattedFloat  ("2nd_Y");
    float  z2= getFormattedFloat  ("2nd_Z");
    float  x3= getFormattedFloat  ("3rd_X");
    float  y3= getFormattedFloat  ("3rd_Y");
    float  z3= getFormattedFloat  ("3rd_Z");
    float  x4= getFormattedFloat  ("4th_X");
    float  y4= getFormattedFloat  ("4th_Y");
    float  z4= getFormattedFloat  ("4th_Z");
    coord = new Vector3[]{
      new Vector3(x1, y1, z1),
      new Vector3(x2, y2, z2),
      new Vector3(x3, y3, z3),
      new Vector3(x4, y4, z4),
    };
  }

  public void load(String fileName) throws IOException {
    Fopen in = new Fopen(fileName, "r");
    // Prefix given to bare X, Y and Z names that appear before any ordinal X line.
    String space = "Error-----";
    try {
      LineNumberReader input = in.getLineNumberReader();
      while (true) {
        String line = input.readLine();
        if (line == null) break;
        // Upper-casing happens before the split, so names and values are stored in upper case,
        // apart from the ordinal prefix added below.
        line = line.toUpperCase();
        String[] props = Str.toArray(line, "=");
        // A line with no '=' is warned about and then falls through to the default case. Lines
        // with more than one '=' are dropped silently.
        switch (props.length) {
          case 1:
            Msg.warnln(line + ": ignored!");
          default:
            break;
          case 2:
            String name = props[0].trim();
            // For example, a "Y = ..." line that follows "2nd X = ..." is stored under the key
            // "2nd_Y".
            if (name.equalsIgnoreCase("1st X")) space = "1st";
            else if (name.equalsIgnoreCase("2nd X")) space = "2nd";
            else if (name.equalsIgnoreCase("3rd X")) space = "3rd";
            else if (name.equalsIgnoreCase("4th X")) space = "4th";
            else if (name.equalsIgnoreCase("X") || name.equalsIgnoreCase("Y") || name.equalsIgnoreCase("Z"))
              name = space + " " + name;
            String key =  name.replace(' ', '_');
            String val = props[1].trim();
            D.b("key=" + key + " prop=" + val);
            // The value text is split on space, tab or '|', and the first two parts are stored
            // trimmed as format and value.
            String[] a = Str.toArray(val, " \t|", 2);
            put(key, new String[]{a[0].trim(), a[1].trim()});
            break;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Every failure is printed and then rethrown as the exception returned by the Fopen's
      // handleException.
      throw in.handleException(e);
    }
  }

  public static void main(String[] args) throws IOException {
    Pin2t_dat_File f = new Pin2t_dat_File(args[0]);
  }

}
