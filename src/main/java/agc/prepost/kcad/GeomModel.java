/*
 * Applet that hosts a BasicModeler on a 3D view. The modeler's ViewEditDialog is tied to the
 * applet's frame and uses the applet as command executer. init loads a ModelableStorage named by
 * the "file" parameter: from the local directory in "dir" when that is given, otherwise relative
 * to the document base URL. It then sets the default view and redraws, and finally copies the
 * applet's colors onto its frame.
 */
package agc.prepost.kcad;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import std.awt.WindowUtil;
import std.awt3d.View3D;
import std.awt3d.ViewEditDialog;
import std.basic.CommandExecuter;
import std.basic.Msg;
import std.cad3dtk.ModelableStorage;

public class GeomModel extends Applet implements CommandExecuter
{
  BasicModeler visualBox;

  public GeomModel()
  {
  	setForeground(Color.white);
  	setBackground(new Color(50,100,150));
  	
    View3D v = new View3D();

    ViewEditDialog pd = new ViewEditDialog(WindowUtil.getFrame(this),v,this);
    visualBox = new BasicModeler(v,pd);
    
    setLayout(new BorderLayout());
    add("Center",visualBox);
  }
  
  public String execute(Object src,String cmd)
  {
    // Commands are only logged through Msg, and the reply is "OK" for every command.
    Msg.infoln("execute():src="+src+" cmd="+cmd);
    return "OK";
  }

  public void init()
  {
    String file = getParameter("file");
      
    if (file  != null) {
      String dir = getParameter("dir");
      try {
      		if (dir != null) {
			File f = new File(dir,file);
			ModelableStorage gd = new ModelableStorage(f);
      			visualBox.setGeomData(gd);
      		} else {
			URL url = new URL(getDocumentBase(),file);
			ModelableStorage gd = new ModelableStorage(url);
			visualBox.setGeomData(gd);
		}
      		// The default view and redraw run only after a successful load. An IOException skips
      		// both and is printed to standard error.
      		visualBox.setDefaultView();
		visualBox.redraw();
      } catch (IOException e)  {
        System.err.println(e);
      }
    }
    // This runs whether or not a file was given or loaded.
    Component f = WindowUtil.getFrame(this);
    f.setBackground(getBackground());
    f.setForeground(getForeground());
  }
}
