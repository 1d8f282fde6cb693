package agc.gui.meta2d;

import java.awt.Frame;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;

/**
 * View meta files.
 */
public class Meta2DViewer extends Frame
{
 Panel2D panel2D;

/**
 * Initialize the GUI.
 */
public Meta2DViewer() {
	setupGUI();
}

/**
 * Main function for the 2D viewer. Processes the commandline arguments.
 */
public static void main(String[] args) throws IOException {
 Cmdline cmd = new Cmdline("agc.gui.meta2d.Panel2D", args);
 String[] infiles = cmd.getArgs("2D Metafiles", 99);
 cmd.check();

 for(int i=0;i<infiles.length;i++) {
	GraphicsMetaData m = GraphicsMetaData.load(infiles[i]);
	Msg.infoln(infiles[i]+": "+m.getMetaShapeCount()+" shapes");
	Meta2DViewer p2d = new Meta2DViewer();
	p2d.panel2D.setMetaData(m);
	p2d.pack();
	p2d.setVisible(true);
 }
}

/**
 * Initialize the GUI.
 */
void setupGUI() {
 panel2D = new Panel2D();
 add(panel2D);
}
}
