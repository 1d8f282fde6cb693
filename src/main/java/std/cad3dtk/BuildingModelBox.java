/*
 * Panel holding height and offset text fields in a "Geometry" frame, filled from the default
 * Preferences keys building.height and building.offset and written back by saveProperties.
 * Pressing Enter in either field parses both and writes the parsed values back as text.
 */
package std.cad3dtk;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Properties;

import std.awt.FrameBox;
import std.awt.QuickTextField;
import std.basic.Preferences;

public class BuildingModelBox extends Panel {
	public BuildingModelBox() {
		// heightBar and geomFrame come from field initialisers, which run before this body;
		// offsetBar is created here.
		Container pnl = heightBar;
		pnl.setLayout(new FlowLayout(FlowLayout.RIGHT));
		heightTitle = new Label("Height:");
		heightText = new QuickTextField(5);
		pnl.add(heightTitle);
		pnl.add(heightText);

		offsetBar = new Panel();
		pnl = offsetBar;
		pnl.setLayout(new FlowLayout(FlowLayout.RIGHT));
		offsetTitle = new Label("Offset:");
		offsetText = new QuickTextField(5);
		pnl.add(offsetTitle);
		pnl.add(offsetText);
		pnl = geomFrame;
		pnl.setLayout(new GridLayout(2, 1));
		pnl.add(heightBar);
		pnl.add(offsetBar);

		setLayout(new BorderLayout());
		add("Center", geomFrame);

		// Runs last, once both text fields exist.
		getProperties();
	}
	protected FrameBox geomFrame = new FrameBox("Geometry");
	protected Panel heightBar = new Panel();
	protected Panel offsetBar;
	protected Label heightTitle;
	protected Label offsetTitle;
	protected TextField heightText;
	protected TextField offsetText;

	public void getProperties() {
		Properties prp = Preferences.getDefault();
		heightText.setText(prp.getProperty("building.height", "1.0"));
		offsetText.setText(prp.getProperty("building.offset", "0.0"));
	}
	public void saveProperties() {
		Preferences prp = Preferences.getDefault();
		prp.setProperty("building.height", heightText.getText());
		prp.setProperty("building.offset", offsetText.getText());
	}
	public boolean action(Event evt, Object obj) {
		if(evt.target instanceof TextField) {
			performAction();
			return true;
		}
		return false;
	}
	public void performAction() {
		// Writes the parsed values back, so "2" becomes "2.0" and unreadable text becomes "0.0".
		setHeight(getHeight_2());
		setOffset(getOffset());
	}
	public float getHeight_2() {
		return parseFloat(heightText, 0.f);
	}
	public float getOffset() {
		return parseFloat(offsetText, 0.f);
	}
	public void setHeight(float val) {
		heightText.setText(String.valueOf(val));
	}
	public void setOffset(float val) {
		offsetText.setText(String.valueOf(val));
	}
	/**
	 * On any parse failure the field is reset to the default text and the default is returned.
	 */
	protected float parseFloat(TextField txt, float def) {
		try {
			return Float.valueOf(txt.getText());
		} catch(Exception ex) {
			txt.setText(String.valueOf(def));
			return def;
		}
	}
}
