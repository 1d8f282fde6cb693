/*
 * Builds a form of labeled text fields for the model outline's width, length, height and rotation,
 * filled from boxroomModel.modelOutline when the form is built. Pressing Enter in a size field
 * copies the three sizes into the model and writes them back to the fields. It then repaints the
 * ModelLineBox so the drawing follows the new numbers. Focusing any field selects its text.
 */
package agc.prepost.roommodel;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class OutlineBox extends Panel {
	BoxroomModel boxroomModel;

	ModelLineBox modelLineBox;

	Panel ww, ll, hh, rote;

	TextField widthText, heightText, lengthText, roteText;

	OutlineBox(BoxroomModel box, ModelLineBox mBox) {
		boxroomModel = box;

		this.modelLineBox = mBox;

		Container w = new Panel();
		Container l = new Panel();
		Container h = new Panel();
		Container rotate = new Panel();

		//width
		widthText = new TextField(String.valueOf(boxroomModel.modelOutline.width), 4);
		//height
		heightText = new TextField(String.valueOf(boxroomModel.modelOutline.height), 4);
		//length
		lengthText = new TextField(String.valueOf(boxroomModel.modelOutline.length), 4);
		//rote
		roteText = new TextField(String.valueOf(boxroomModel.modelOutline.rotation), 4);

		// Four rows, one per field, each right-aligned with its label and its unit.
		setLayout(new GridLayout(4, 1));

		w.setLayout(new FlowLayout(FlowLayout.RIGHT));
		l.setLayout(new FlowLayout(FlowLayout.RIGHT));
		h.setLayout(new FlowLayout(FlowLayout.RIGHT));
		rotate.setLayout(new FlowLayout(FlowLayout.RIGHT));

		w.add(new Label("W(\u5e45)"));
		w.add(widthText);
		w.add(new Label("m"));

		l.add(new Label("L(\u5965\u884c\u304d)"));
		l.add(lengthText);
		l.add(new Label("m"));

		h.add(new Label("H(\u9ad8\u3055)"));
		h.add(heightText);
		h.add(new Label("m"));

		rotate.add(new Label("R(\u56de\u8ee2\u89d2)"));
		rotate.add(roteText);
		rotate.add(new Label("\u309c"));

		add(w);
		add(l);
		add(h);
		add(rotate);
	}

	/**
	 * Enter in width, length or height reads all three into the model and writes them back in
	 * float form, so 3 shows as 3.0. It then repaints the line view and moves focus on. The
	 * rotation field and any other target return false.
	 */
	public boolean action(Event eve, Object obj) {
		if (eve.target == heightText
				|| eve.target == lengthText
				|| eve.target == widthText) {
			getValues();
			showValues();
			modelLineBox.repaint();

			((TextField) eve.target).nextFocus();

			return true;
		}
		return false;
	}
	/**
	 * Fields are written in width, length, height order. Text that Float.valueOf cannot parse
	 * throws NumberFormatException out of this method.
	 */
	private void getValues() {
		String
			w = widthText.getText(), l = lengthText.getText(), h =
				heightText.getText();
		boxroomModel.modelOutline.width = Float.valueOf(w).floatValue();
		boxroomModel.modelOutline.length = Float.valueOf(l).floatValue();
		boxroomModel.modelOutline.height = Float.valueOf(h).floatValue();
	}
	
	public boolean handleEvent(Event evt) {
		// Selecting all on focus lets typing replace the old value.
		if (evt.id == Event.GOT_FOCUS) {
			if (evt.target instanceof TextField) {
				((TextField) evt.target).selectAll();
				return true;
			}
		}
		return super.handleEvent(evt);
	}

	public Insets insets() {
		// Two-pixel insets keep the child rows off the border drawn in paint.
		return new Insets(2, 2, 2, 2);
	}

	public void paint(Graphics g) {
		Dimension d = size();
		setForeground(Color.black);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
	}

	
	private void showValues() {
		widthText.setText(String.valueOf(boxroomModel.modelOutline.width));
		lengthText.setText(String.valueOf(boxroomModel.modelOutline.length));
		heightText.setText(String.valueOf(boxroomModel.modelOutline.height));
	}
}
