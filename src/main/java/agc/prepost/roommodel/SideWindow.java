/*
 * Modal dialog for editing one side of the room. It holds a zoom box at the top, the ModelSideBox
 * drawing in the center, the SideInfoBox below it, and add, delete and close buttons. Both child
 * panels get this dialog as their parent and reach each other through its public fields. Closing,
 * by button or by the window's close event, hides the dialog and repaints the ModelLineBox so
 * edits show in the main drawing.
 */
package agc.prepost.roommodel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Panel;

import std.awt.ZoomBox;

class SideWindow extends Dialog {
	ZoomBox zoomBox;
	private Button addButton, delButton, okButton;

	public ModelSideBox modelSideBox;
	public SideInfoBox sideInfoBox;

	byte orientation;

	private ModelLineBox modelLineBox;

	SideWindow(Frame parent, int rientation, BoxroomModel mode, ModelLineBox modeBox) {
		super(parent, BoxroomSide.OrientationString[rientation], true);
		orientation = (byte)rientation;
		modelLineBox = modeBox;
		// The info box is built first, so it exists by the time ModelSideBox calls
		// parent.sideInfoBox.
		sideInfoBox = new SideInfoBox(this,rientation,mode);
		modelSideBox = new ModelSideBox(this,rientation,mode);
		
		Container p1 = new Panel();
		Container p2 = new Panel();
		Container p3 = new Panel();
		zoomBox = new ZoomBox();
		addButton = new Button("窓追加");
		delButton = new Button("窓削除");
		okButton = new Button("閉じる");

		setLayout(new BorderLayout(0, 0));
		p1.setLayout(new FlowLayout(FlowLayout.LEFT,0,0));
		p2.setLayout(new BorderLayout(2, 2));
		p3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));

		add("North", p1);
		add("Center", p2);
		add("South", p3);

		p1.add(zoomBox);
		p2.add("Center", modelSideBox);
		p2.add("South", sideInfoBox);

		p3.add(addButton);
		p3.add(delButton);
		p3.add(okButton);
		pack();		// Pack the window
	}

	/**
	 * Zoom, add and delete are forwarded to ModelSideBox; close hides the modal dialog and
	 * repaints the line view.
	 */
	public boolean action(Event evt, Object arg) {
		if (evt.target == zoomBox.in) {
			modelSideBox.zoomIn();
			return true;
		} else if (evt.target == zoomBox.out) {
			modelSideBox.zoomOut();
			return true;
		} else if (evt.target == addButton) {
			addNewUnit();
			return true;
		} else if (evt.target == delButton) {
			delCurUnit();
			return true;
		} else if (evt.target == okButton) {
			hide();
			modelLineBox.repaint();
			return true;
		}
		return false;
	}

	public void addNewUnit() {
		modelSideBox.addNewUnit();
	}

	public void delCurUnit() {
		modelSideBox.delCurUnit();
	}

	public boolean handleEvent(Event evt) {
		switch (evt.id) {
			case Event.WINDOW_DESTROY:
				// This hides the dialog, but doesn't get rid of it.
				hide();
				// Repainting here as well means edits appear however the dialog is closed.
				modelLineBox.repaint();
				return true;
		}
		return super.handleEvent(evt);
	}


	public Insets insets() {
		return new Insets(2,2,2,2);
	}
	
	public void show(){
	  // Fields are refreshed from the model each time the dialog opens, not only when it is built.
	  super.show();
	  sideInfoBox.showShapeValues();
	}
}
