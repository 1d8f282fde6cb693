/*
 * Builds a black side panel whose top grid stacks eight view buttons above a zoom box, with a
 * cursor box centred below. Button and cursor-box actions go straight to the listeners given to
 * addActionListener, which also keeps them for fireAction. Zoom listeners and get/setZoom are
 * handed on to the zoom box, so the panel itself serves as the zoom control.
 */
package agc.j3d.solar3d;

import agc.gui.box.ButtonBox;
import agc.gui.compo.CursorBox;
import agc.gui.compo.KKComponent;
import agc.gui.compo.LEDLamp;
import agc.gui.compo.ZoomingBox;

import com.lanlaren.pub.controlpanel.ZoomControler;
import com.lanlaren.pub.controlpanel.event.ZoomListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ViewToolBar extends JPanel implements ZoomControler {
	/**
	 * Each entry makes one button: the raw text becomes the action command that listeners compare
	 * against, while the shown label is whatever KKComponent.get returns for it.
	 */
	String[] buttons={"Top View","South","East","North","West","Isometric","Perspective","Whole View"};
	ButtonBox[] button;
	ZoomingBox zoomingBox;
	CursorBox cursorBox;	
	JPanel bar;
	public ViewToolBar() {
		super(new BorderLayout(0,0));
		setBackground(Color.black);
		// Nine rows: one for each of the eight entries of buttons plus one for the zoom box.
		bar=new JPanel(new GridLayout(9,1,0,0));
		bar.setOpaque(false);
		setBorder(BorderFactory.createEtchedBorder());
		button=new ButtonBox[buttons.length];
		for (int i=0; i<buttons.length; i++) {
			button[i]=new ButtonBox(KKComponent.get(buttons[i]));
			button[i].setForeground(LEDLamp.defaultColor);
			button[i].setBorderColor(LEDLamp.defaultColor);
			button[i].setActionCommand(buttons[i]);
			bar.add(button[i]);
		}
		bar.add(zoomingBox=new ZoomingBox());
		zoomingBox.setForeground(LEDLamp.defaultColor);
		// The zoom is shown against a base of 100 with a "%" unit, with limits of 5 and 3200 and
		// rounding to 0.1.
		zoomingBox.setUnitBase(100.,"%");
		zoomingBox.setMinZoom(5.);
		zoomingBox.setMaxZoom(3200.);
		zoomingBox.setRoundBase(0.1);

		add(bar,BorderLayout.NORTH);

		JPanel bottom=new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		bottom.setOpaque(false);
		cursorBox=new CursorBox();
		cursorBox.setForeground(LEDLamp.defaultColor);

		bottom.add(cursorBox);
		add(bottom,BorderLayout.CENTER);
	}
	/**
	 * Calls listeners in the order they were added; a listener added twice is called twice.
	 */
	void fireAction(ActionEvent e) {
		for (int i=0; i<llist.size(); i++) {
			ActionListener l=(ActionListener)llist.elementAt(i);
			l.actionPerformed(e);
		}
	}
	Vector llist=new Vector();
	/**
	 * The listener is attached to every button and to the cursor box, so it gets their events
	 * directly, and is also stored in llist for fireAction.
	 */
	public void addActionListener(ActionListener l) {
		for (int i=0; i<buttons.length; i++) {
			button[i].addActionListener(l);
		}
		llist.addElement(l);
		cursorBox.addActionListener(l);
	}
	public void addZoomListener(ZoomListener l) {
		zoomingBox.addZoomListener(l);
	}
	public void removeZoomListener(ZoomListener l) {
		zoomingBox.removeZoomListener(l);
	}
	public double getZoom() {
		return zoomingBox.getZoom();
	}
	public void setZoom(double z) {
		zoomingBox.setZoom(z);
	}
}
