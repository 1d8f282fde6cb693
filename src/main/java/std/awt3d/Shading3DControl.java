/*
 * Provides a row of AWT widgets that edits the display settings of one Shading3DBox: fill, edges,
 * colour rotation, z-sort, culling and lighting, plus a view reset. The constructor builds the
 * widgets, then calls updateState to copy the box's current settings into them. action uses the
 * old AWT event model to write changes back and asks the box to redraw or recompute its colours.
 * With a null master, the panel only shows its default states.
 */
package std.awt3d;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

public class Shading3DControl extends Panel {
	Shading3DBox master;  // null ok
	Button resetButton = new Button("Reset");
	Checkbox fillCheckbox = new Checkbox("Fill", Wire3DBox.defaultFillFlag);
	Checkbox edgeCheckbox = new Checkbox("Edge", Wire3DBox.defaultEdgeFlag);
	Button colorButton = new Button("<");
	Button colorButton2 = new Button(">");
	Checkbox zsortCheckbox = new Checkbox("Sort", Wire3DBox.defaultZsortFlag);
	Choice lightingChoice = new Choice();
	Choice cullChoice = new Choice();

	/**
	 * マスタ 3D ボックスを指定してインスタンスを生成する。
	 */
	public Shading3DControl(Shading3DBox master) {
		super();
		this.master = master;

		// Item order fixes the mapping to cullMode: Both is 1, Front is 2, Back is 3.
		cullChoice.addItem("Both");
		cullChoice.addItem("Front");
		cullChoice.addItem("Back");
		// This default applies only without a master; updateState overwrites it otherwise.
		cullChoice.select(1);
		lightingChoice.addItem("None");
		lightingChoice.addItem("Shade1");
		lightingChoice.addItem("Shade2");
		lightingChoice.addItem("Shade3");
		lightingChoice.addItem("Shade4");
		lightingChoice.addItem("Shade5");
		lightingChoice.addItem("Shade6");
		lightingChoice.select(Wire3DBox.defaultLightingType);

		this.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		this.add(resetButton);
		this.add(fillCheckbox);
		this.add(edgeCheckbox);
		if (master != null) {
			colorButton.setBackground(master.stringColor);
			colorButton2.setBackground(master.stringColor);
		}
		this.add(colorButton);
		this.add(colorButton2);
		this.add(zsortCheckbox);
		this.add(cullChoice);
		this.add(lightingChoice);

		updateState();
	}

	/**
	 * Java3D モードを設定する。
	 */
	public void setJava3DMode(boolean mode) {
		// Java3D mode disables reset, colour and sort, while fill, edge, cull and lighting stay
		// enabled.
		boolean flag = !mode;
		resetButton.setEnabled(flag);
		colorButton.setEnabled(flag);
		colorButton2.setEnabled(flag);
		zsortCheckbox.setEnabled(flag);
	}

	public boolean action(Event evt, Object arg) {
		// Without a box, every event is consumed and nothing changes.
		if (master == null) return true;
		if (evt.target instanceof Checkbox) {
			if (evt.target == fillCheckbox)
				master.fillFlag = fillCheckbox.getState();
			if (evt.target == edgeCheckbox)
				master.edgeFlag = edgeCheckbox.getState();
			if (evt.target == zsortCheckbox)
				master.setZsortFlag(zsortCheckbox.getState());
			master.redraw();
			return true;
		}
		if (evt.target == colorButton
			|| evt.target == colorButton2) {
			// "<" rotates the colours by +1 and ">" by -1, and both buttons then show the new
			// label colour.
			int dir = (evt.target == colorButton2 ? 2 : 0);
			master.rotateColors(dir == 2 ? -1 : +1);
			colorButton.setBackground(master.stringColor);
			colorButton2.setBackground(master.stringColor);
			master.redraw();
		}
		if (evt.target == cullChoice) {
			master.cullMode = cullChoice.getSelectedIndex() + 1;
			master.redraw();
			return true;
		}
		if (evt.target == lightingChoice) {
			master.lightingType = lightingChoice.getSelectedIndex();
			// Changing the lighting recomputes the colours rather than just redrawing.
			master.recomputeColors();
			return true;
		}
		if (evt.target == resetButton) {
			master.resetView();
			return true;
		}
		return false;
	}

	void updateState() {
		if (master == null) return;
		fillCheckbox.setState(master.fillFlag);
		edgeCheckbox.setState(master.edgeFlag);
		zsortCheckbox.setState(master.zsortFlag);
		// Reverses the mapping made in action, turning cullMode 1..3 back into choice index 0..2.
		cullChoice.select(master.cullMode - 1);
		lightingChoice.select(master.lightingType);
	}

}
