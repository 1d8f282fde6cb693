/*
 * Turns a color name into an AWT Color by first checking a fixed name table and then parsing
 * hexadecimal text. It returns null when neither step matches.
 */
package std.basic;

import java.awt.Color;
import java.util.Hashtable;

public class Colorname {
  /**
   * Keys are case-sensitive: "lightGray" matches, "Red" does not.
   */
  static Hashtable colors;
  static {
    colors = new Hashtable();
    colors.put("white",Color.white);
    colors.put("lightGray",Color.lightGray);
    colors.put("gray",Color.gray);
    colors.put("darkGray",Color.darkGray);
    colors.put("black",Color.black);
    colors.put("red",Color.red);
    colors.put("pink",Color.pink);
    colors.put("orange",Color.orange);
    colors.put("yellow",Color.yellow);
    colors.put("green",Color.green);
    colors.put("magenta",Color.magenta);
    colors.put("cyan",Color.cyan);
    colors.put("blue",Color.blue);
  }

public static Color parse(String colorname) {
  Color c = parseNamedColor(colorname);
  if (c != null) return(c);
  return(parseNumericalColor(colorname));
}
  public static Color parseNamedColor(String colorname) {
    Object obj = colors.get(colorname);
    if (obj == null) return(null);
    else return((Color)obj);
  }
public static Color parseNumericalColor(String colorname) {
    // "#rrggbb" または "0xrrggbb" 形式の16進表記
  try {
    if (colorname.trim().startsWith("#")) {
      String str = colorname.trim().substring(1).trim();
      // The mask keeps the low 24 bits and Color(int) makes the color opaque, so "#ff0000" gives
      // opaque red. Eight hex digits above 7fffffff make parseInt throw.
      int i = Integer.parseInt(str, 16) & 0xffffff;
      return new Color(i);
    }
    else if (colorname.trim().toLowerCase().startsWith("0x")) {
      // The prefix test lowercases the text, so "0X" is accepted as well; the substring is cut
      // from the trimmed text, which has the same length.
      String str = colorname.trim().substring(2);
      int i = Integer.parseInt(str, 16) & 0xffffff;
      return new Color(i);
    }
    else {
      return(null);
    }
  }
  catch (IllegalArgumentException e) {
    e.printStackTrace();
      return(null);
  }
}
}
