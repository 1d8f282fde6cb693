/*
 * Builds a 3D shading control panel on top of the inherited wire-frame controls. A Panel holds a
 * shading control in its center and a mouse-click control on its east side, and the whole panel is
 * added to the south of mainBar. State refreshes and Java3D mode changes go to the added controls
 * as well as to the superclass.
 */
package std.awt3d;

import agc.gui.base.AWTTranslator;
import agc.gui.base.CSVInterpreter;

import com.lanlaren.pub.comm.Communicator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;
import java.io.IOException;

import std.awt.BaseTerminalDisplay;

/**
 * Control functionlaties for 3D shading (including Wire control)
 */
public class Shading3DControlBox extends Wire3DControlBox {
	protected Shading3DControl shadingControl;
	protected MouseClickControl mouseClickControl;

	public Shading3DControlBox (Shading3DBox box) {
		super(box);
		Container p = new Panel(new BorderLayout(0, 10));

		shadingControl = new Shading3DControl(box);
		p.add(shadingControl, "Center");

		mouseClickControl = new MouseClickControl();
		mouseClickControl.setTarget(box);
		p.add(mouseClickControl, "East");

		mainBar.add("South", p);

	}

	public void updateState() {
		shadingControl.updateState();
		super.updateState();
	}

	public static void main(String[] args) throws IOException {
		Frame fr = new Frame();
		// Built with a null box for a standalone run. An AWTTranslator-driven Communicator is then
		// connected to a terminal display that reads a tab-separated table.
		Shading3DControlBox stcb = new Shading3DControlBox(null);
		fr.add(stcb);
		fr.pack();
		fr.setVisible(true);

		AWTTranslator trans = new AWTTranslator(stcb);
		Communicator ipipe = new Communicator(trans);
		CSVInterpreter st = new CSVInterpreter("tmp.tbl", '\t');

		BaseTerminalDisplay std = new BaseTerminalDisplay();
		std.setVisible(true);
		ipipe.setTarget(std, st);
	}

	public void setJava3DMode(boolean b) {
		super.setJava3DMode(b);
		shadingControl.setJava3DMode(b);
		mouseClickControl.setJava3DMode(b);
	}
}
