/*
 * Shows and edits the selected unit of one side, or the wall when curUnit is -1. It has a name
 * row, two label rows, an area row, and text fields for width by height and for position. The
 * fields hold model values times 1000. Enter in any field with a unit selected copies the fields
 * into that unit as face fractions and clamps them. It then forces the window's ModelSideBox to
 * reposition, and the fields are refreshed from the model in every case.
 */
package agc.prepost.roommodel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

class SideInfoBox extends Panel {
	SideWindow parent;
	BoxroomModel boxroomModel;
	byte orientation;

	/**
	 * -1 means the wall itself is shown; otherwise this is the index of the selected unit.
	 */
	int curUnit = -1;

	Panel p1,p2,p3,p4,p5;
	Label nameLabel,groupName,productName,areaLabel,areaVal,sizeLabel,sizeSign,posLabel,posSign;
	TextField widthText,heightText,xText,yText;

	SideInfoBox(SideWindow arent, int rientation,BoxroomModel mode) {

		parent = arent;orientation = (byte)rientation;
		boxroomModel = mode;
		setBackground(Color.white);

		p1 = new Panel();
		p2 = new Panel();
		p3 = new Panel();
		p4 = new Panel();
		p5 = new Panel();
		nameLabel = new Label();
		groupName = new Label();
		productName = new Label();
		areaLabel = new Label("面積:");
		areaVal = new Label();
		sizeLabel = new Label("\u5e45\u00d7\u9ad8\u3055\uff08\ufffd\uff09\uff1a\u3000");
		sizeSign = new Label("×");
		posLabel = new Label("\u5de6\u4e0b\u4f4d\u7f6e\uff08\ufffd\uff09\uff1a\u3000");
		posSign = new Label("、");
		widthText = new TextField(8);
		heightText = new TextField(8);
		xText = new TextField(8);
		yText = new TextField(8);
		
		setLayout(new GridLayout(5, 1));
		FlowLayout rLayout = new FlowLayout(FlowLayout.LEFT,0,0);
		p1.setLayout(rLayout);
		p2.setLayout(rLayout);
		p3.setLayout(rLayout);
		p4.setLayout(rLayout);
		p5.setLayout(rLayout);
		
		add(p1);add(p2);add(p3);add(p4);add(p5);
		p1.add(nameLabel);
		p2.add(groupName);p2.add(productName);
		p3.add(areaLabel);p3.add(areaVal);
		p4.add(sizeLabel);p4.add(widthText);p4.add(sizeSign);p4.add(heightText);
		p5.add(posLabel);p5.add(xText);p5.add(posSign);p5.add(yText);
		
		// Runs with curUnit -1, so the panel opens showing the wall.
		showValues();
	}


	public boolean action(Event eve, Object obj) {
		if (eve.target instanceof TextField) {
			Component comp = (TextField) eve.target;
			// With no unit selected, typed values are discarded and the fields are reset from the
			// model.
			if (curUnit != -1) {
				applyValues();
				parent.modelSideBox.repositionModel(true);
			}
			showValues();
			comp.nextFocus();

			return true;
		}
		return false;
	}

	private void applyValues() {
		BoxFace sideFace = boxroomModel.boxroomSide[orientation].getFace();
		AssignedUnit aunit = boxroomModel.boxroomSide[orientation].getAssignedUnit(curUnit);

		try {
			// Text is in thousandths of the face unit, while the model keeps face fractions. On a
			// face 4 wide, width 1000 gives 1000 / 1000 / 4 = 0.25.
			aunit.width  = Float.valueOf(widthText.getText()).floatValue()/1000/sideFace.width;
			aunit.height = Float.valueOf(heightText.getText()).floatValue()/1000/sideFace.height;
			aunit.x      = Float.valueOf(xText.getText()).floatValue()/1000/sideFace.width;
			aunit.y      = Float.valueOf(yText.getText()).floatValue()/1000/sideFace.height;
		
		}
		catch (NumberFormatException e) {
			System.err.println(e);
		}
		// Clamps each value to 0..1, then moves x or y back so the unit ends inside the face. For
		// example, width 0.5 with x 0.7 gives x 0.5.
		if (aunit.width  < 0) aunit.width = 0;
		if (aunit.height < 0) aunit.height = 0;
		if (aunit.x < 0) aunit.x = 0;
		if (aunit.y < 0) aunit.y = 0;
		if (aunit.width  > 1) aunit.width = 1;
		if (aunit.height > 1) aunit.height = 1;
		if (aunit.width + aunit.x > 1) aunit.x = 1 - aunit.width;
		if (aunit.height + aunit.y > 1) aunit.y = 1 - aunit.height;
	}

	public boolean handleEvent(Event evt) {
		if (evt.id == Event.GOT_FOCUS) {
			if (evt.target instanceof TextField) {
				((TextField) evt.target).selectAll();
				return true;
			}
		}
		return super.handleEvent(evt);
	}

	public Insets insets() {
		return new Insets(5,5,5,5);
	}

	public void paint(Graphics g) {
		int siw = size().width;
		int sih = size().height;
		g.clipRect(0, 0, siw, sih);
		siw--;
		sih--;
		g.setColor(Color.black);		
		g.drawLine(0, 0, siw, 0);
		g.drawLine(siw, 0, siw, sih);
		g.setColor(Color.lightGray);
		g.drawLine(0, 0, 0, sih);
		g.drawLine(0, sih, siw, sih);
	}

	public void setSelected(int unitcnt) {
		curUnit = unitcnt;
		showValues();
	}

	public void showShapeValues() {
		// getShape is also called for curUnit -1, so the wall's own size shows when nothing is
		// selected. Every length is shown times 1000.
		BoxUnit u = boxroomModel.boxroomSide[orientation].getShape(curUnit);
		areaVal.setText(String.valueOf(u.width * u.height)+"(\ufffd)");
		widthText.setText(String.valueOf(u.width * 1000));
		heightText.setText(String.valueOf(u.height * 1000));
		xText.setText(String.valueOf(u.x * 1000));
		yText.setText(String.valueOf(u.y * 1000));
	}

	private void showValues() {
		// The name row shows a wall label for -1 and otherwise a unit label numbered from 1.
		switch (curUnit) {
				case -1:
						nameLabel.setText("壁面");
						break;
				default:	
						nameLabel.setText("窓"+(curUnit + 1));
		}
		showShapeValues();
	}

}
