/*
 * Dialog holding a BuildingModelBox and a Close button. It loads window settings under the
 * "building" key after packing, and each hide saves the box's values and the window settings.
 * getFloatParam gives the building values to a modeler.
 */
package std.cad3dtk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;

import std.awt.ButtonBar;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.basic.Preferences;

public class BuildingModelDialog extends GeomModelDialog {
	protected BuildingModelBox	buildingModelBox;
	protected PushButton closeButton;

	public BuildingModelDialog(Frame frm) {
		super(frm, "Building Parameters");
		Container cnt = new FrameBox(3, true);
		cnt.setLayout(new BorderLayout());
		buildingModelBox = new BuildingModelBox();
		Container btp = new ButtonBar();
		closeButton = new PushButton("Close");
		btp.add(closeButton);
		cnt.add("Center", buildingModelBox);
		cnt.add("South", btp);
		add("Center", cnt);
		pack();
		getProperties();
	}
	public void getProperties() {
		Preferences prp = Preferences.getDefault();
		prp.getWindowProperties(this, "building");
	}
	public void saveProperties() {
		Preferences prp = Preferences.getDefault();
		buildingModelBox.saveProperties();
		prp.setWindowProperties(this, "building");
	}
	public void hide() {
		// Each hide saves, Close included, so values persist however the dialog is hidden.
		super.hide();
		saveProperties();
	}
	public boolean action(Event evt, Object obj) {
		if(evt.target==closeButton) {
			hide();
			return true;
		}
		return false;
	}
	public float getFloatParam(String param) {
		// Names match exactly and by case; any other name throws an Error.
		if(param.equals("Height"))
			return buildingModelBox.getHeight_2();
		else if(param.equals("Offset"))
			return buildingModelBox.getOffset();
		else
			throw new Error("getFloatParam() name:"+param+" not available.");
	}
}
