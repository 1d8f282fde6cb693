/*
 * Reads a file of r g b lines and shows each color as a labeled cell in a 10 by 5 grid in a
 * window. readSegColor parses the file into packed RGB ints, and main turns each one back into a
 * Color for a cell's background and its r g b label.
 */
package agc.cg.material;

import agc.gui.box.BoxSheet;
import agc.gui.box.LabelBox;

import java.awt.Color;
import java.awt.Frame;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Str;
import std.io.Fopen;

/**
 * Show the colors of a segment color file
 */
public class Color1File {

  public static void main(String[] argv) throws IOException {
    Cmdline cmdline = new Cmdline("matcol", argv);

    procOption(cmdline);

    String segcolorFile = cmdline.gs("segcolor-file"); 

// *Issue

    cmdline.setArgExplanation(new String[]{
      "<segcolor-file> format (As <r> <g> <b>",
      "  i.e.   0 0 0",
      "         255 255 255",
      "          ..."
    });

    cmdline.check();


// *Body

    int[] segColor = readSegColor(segcolorFile);

    Frame frame = new Frame();

    int nrow = 10;
    int ncol = 5;

    BoxSheet sheet = new BoxSheet(nrow,ncol);
    for (int j = 0; j < nrow; j++) {
      for (int i = 0; i < ncol; i++) {
        // Cells fill row by row, so index 7 lands in row 1, column 2; only the first 50 colors
        // fit, and missing ones leave cells empty.
        int idx = j * ncol + i;

        if (idx < segColor.length) {
          Color color = new Color(segColor[idx]);
          String label = color.getRed() + " " +
         		      color.getGreen() + " " +
         		      color.getBlue();

          LabelBox labelBox = new LabelBox(label);
          labelBox.setBackground(color);

          sheet.set(labelBox, j, i);
        }
      }
    }
    frame.add("Center", sheet);

    frame.setSize(500, 300);

    frame.setVisible(true);
  }


  //// OPTIONS



  static void procOption(Cmdline cmdline) {
  }


  //// INTERNALS



  /**
   * Read segment color file.
   */
  public static int[] readSegColor(String fileName) throws IOException {
    Fopen fo = new Fopen(fileName, "r");
    LineNumberReader in = fo.getLineNumberReader();

    Vector v = new Vector();

    try {
      for (String line; (line = in.readLine()) != null; ) {
        // Fields may be separated by spaces, tabs, commas, colons or semicolons.
        String[] fields = Str.toArray(line, " \t,:;");

        switch (fields.length) {
       	  // Lines with no field or one field are skipped, three fields make a color, and any other
       	  // count is an error.
       	  case 0: 
	  case 1:
          break;
          case 3:
           v.addElement(new Color(Integer.parseInt(fields[0]),
         	         Integer.parseInt(fields[1]),
       	       	         Integer.parseInt(fields[2])));
    	  break;
          default:
            throw new IllegalArgumentException("Bad line "+line);
        }
      }
    }
    catch (IllegalArgumentException e) {
      // NumberFormatException and Color's out-of-range error are both IllegalArgumentException, so
      // bad numbers also go through handleException.
      throw fo.handleException(e);
    }

    Color[] segColor = new Color[v.size()];

    v.copyInto(segColor);

    int[] rvalue = new int[v.size()];
    for (int ii = 0; ii < rvalue.length; ii++) {
      // getRGB packs each color with full alpha.
      rvalue[ii] = segColor[ii].getRGB();
    }

    return rvalue;
  }
}
