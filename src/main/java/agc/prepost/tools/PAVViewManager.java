package agc.prepost.tools;

import java.io.IOException;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.util.Vector;

import std.awt3d.View3D;
import std.basic.Msg;
import std.io.Fopen;

/**
  PAV view setup data manager.
 Saves the current view (viewpoint) into each file listed
 in the setup file.
 In this class, information of files are written in 
 following format.
 (format)
  Center:	      X.XXX Y.YYY Z.ZZZ
  Zoom:		     X.XXX
  AngZ:		    X.XXX
  AngUp:		   X.XXX
  Vdist:		   X.XXX
  MdlDim:		  X.XXX
  Perspec:	      0 or 1
  Angc:		 <angc>

  If you change information of a file, you should modify
  method 'saveView()'.
 */
public class PAVViewManager {
  public String setupFile = "pavview.setup";

  public String[] views;

  /**
   * Errors while reading the setup file or writing a view are only logged. Views already written
   * are kept.
   */
  static public void saveAll(View3D view3d) {
    // Save views by using this.
    PAVViewManager avm = new PAVViewManager();
    
    try {
      avm.loadSetupFile();
    }
    catch(IOException ex) {
      Msg.infoln(ex.getMessage());
      return;
    }

    try {
      avm.save(view3d);
    }
    catch(IOException ex) {
      Msg.infoln(ex.getMessage());
      return;
    }
  }

  public void save(View3D view3d) throws IOException {
    for(int i = 0; i < views.length; i++) {
      saveView(views[i], view3d);
    }
  }

  /**
   * Each line, trimmed, names one output file. Blank lines are kept as empty names.
   */
  public void loadSetupFile() throws IOException {
    Fopen fo = new Fopen(setupFile, "r");
    LineNumberReader lnr = fo.getLineNumberReader();
    Vector v = new Vector(); //views
    String line;
    for ( ; (line = lnr.readLine()) != null; ) {
      v.addElement(line.trim());
    }
    views = new String[v.size()];
    v.copyInto(views);
  }

  public void saveView(String name, View3D v3d) throws IOException {
    Msg.infoln("Generating " + name);
    Fopen fo = new Fopen(name, "w");
    PrintWriter pw = fo.getPrintWriter();
    pw.println("Center:\t" + v3d.center.x + " " + v3d.center.y + " " + v3d.center.z);
    pw.println("Zoom:\t" + v3d.zoom);
    pw.println("AngZ:\t" + v3d.angz);
    pw.println("AngUp:\t" + v3d.angup);
    pw.println("Vdist:\t" + v3d.viewdist);
    pw.println("MdlDim:\t" + v3d.modeldim);
    pw.println("Perspec:\t" + ((v3d.perspective)? 1: 0));
    pw.println("Angc:\t" + v3d.angc);
    pw.close();
  }
}
