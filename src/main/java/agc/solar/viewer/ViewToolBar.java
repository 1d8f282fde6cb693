/*
 * Builds a framed side toolbar with eight view buttons, a zoom box and a cursor box below them.
 * Each button's action command is its raw entry in buttons, while its text comes from
 * KKComponent.get, so listeners can match the fixed strings. addActionListener wires one listener
 * to every button and the cursor box and records it in llist, which fireAction replays events to.
 * Zoom get, set and listener calls are passed straight to the ZoomingBox.
 */
package agc.solar.viewer;

import agc.gui.box.ButtonBox;
import agc.gui.compo.CursorBox;
import agc.gui.compo.KKComponent;
import agc.gui.compo.LEDLamp;
import agc.gui.compo.ZoomingBox;

import com.lanlaren.pub.controlpanel.ZoomControler;
import com.lanlaren.pub.controlpanel.event.ZoomListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ViewToolBar extends JPanel implements ZoomControler {

	String[] buttons = {"Top View","South","East","North","West","Isometric","Perspective","Whole View"};
	ButtonBox button[];
	ZoomingBox zoomingBox;
	CursorBox cursorBox;
	JPanel bar;
	/**
	 * Only listeners given to addActionListener are stored here; nothing removes them.
	 */
	Vector llist = new Vector();

	public ViewToolBar(){
		super(new BorderLayout(0,0));
		setOpaque(false);
		// The nine rows hold the eight view buttons plus the zoom box, so adding a button means
		// changing this count.
		bar = new JPanel(new GridLayout(9,1,0,0));
		bar.setOpaque(false);
		setBorder(BorderFactory.createEtchedBorder());
		button = new ButtonBox[buttons.length];
		for (int n=0; n<buttons.length; n++){
			button[n] = new ButtonBox(KKComponent.get(buttons[n]));
			button[n].setForeground(LEDLamp.defaultColor);
			button[n].setBorderColor(LEDLamp.defaultColor);
			button[n].setActionCommand(buttons[n]);
			bar.add(button[n]);
		}
		bar.add(zoomingBox = new ZoomingBox());
		zoomingBox.setForeground(LEDLamp.defaultColor);
		zoomingBox.setUnitBase(100., "%");
		add(bar, BorderLayout.NORTH);
		
		JPanel cursorPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,0,0));
		cursorPanel.setOpaque(false);
		add(cursorPanel, BorderLayout.CENTER);
		cursorPanel.add(cursorBox = new CursorBox());
		cursorBox.setForeground(LEDLamp.defaultColor);
	}

	public void addActionListener(ActionListener listener){
		for (int n=0; n<buttons.length; n++){
			button[n].addActionListener(listener);
		}
		llist.addElement(listener);
		// The cursor box shares the listener, so its commands reach the same handler as the view
		// buttons.
		cursorBox.addActionListener(listener);
	}
	public void addZoomListener(ZoomListener listener){
		zoomingBox.addZoomListener(listener);
	}
	void fireAction(ActionEvent e){
		// Replays the event to each stored listener in the order they were added, without going
		// through the buttons.
		for (int n=0; n<llist.size(); n++){
			ActionListener listener = (ActionListener)llist.elementAt(n);

			listener.actionPerformed(e);
		}
	}
	public double getZoom(){
		return zoomingBox.getZoom();
	}
	public void removeZoomListener(ZoomListener listener){
		zoomingBox.removeZoomListener(listener);
	}
	public void setZoom(double zoom){
		zoomingBox.setZoom(zoom);
	}
}
