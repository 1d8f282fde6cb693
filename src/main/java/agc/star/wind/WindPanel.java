/*
 * Shows a wind sheet as five tabs: all seasons, then one tab per season. Each tab's WindMainPanel
 * is built only when that tab is first selected, and setModel and setup run on it at every
 * selection. Overlay strings move between the tab panels and the shared modelData Properties under
 * keys of the form wind.<index>.ovl. setModel pushes stored strings into panels already built,
 * getReadyForPage pushes them into a panel it has just built, and closeSession copies each enabled
 * panel's current string back. Copy, cut, paste, select-all and print go to the selected tab's
 * panel when it supports them, and the model is set before openSession, which builds the tabs on
 * its first call.
 */
package agc.star.wind;

import agc.app.util.SysResource;
import agc.gui.box.OverlayObjectHolder;
import agc.gui.compo.KKTabbedPane;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;

import com.lanlaren.pub.appl.FunctionSheet;
import com.lanlaren.pub.appl.Picture;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class WindPanel extends JPanel
implements FunctionSheet, ScreenCaptureable, PrintableComponent, TransferableComponent
{
	Properties modelData;
	KKTabbedPane tabbedPane;

	/**
	 * One slot per tab, indexed like panels; a slot stays null until its tab is first shown.
	 */
	WindMainPanel[] windMain = new WindMainPanel[5];
	Picture draftPicture;
	Properties settings;
	/**
	 * Tab containers in tab order (0 is all seasons, 1 to 4 are spring to winter); each holds at
	 * most its WindMainPanel, as child 0.
	 */
	Container[] panels = {
		new JPanel(new BorderLayout()),
		new JPanel(new BorderLayout()),
		new JPanel(new BorderLayout()),
		new JPanel(new BorderLayout()),
		new JPanel(new BorderLayout()),
	};
	/**
	 * Prefix of the overlay keys in modelData, so tab 3 is stored under wind.3.ovl.
	 */
	String sheetTitle = "wind";

public WindPanel()
{
	setLayout(new BorderLayout());
}
public ScreenCapture captureScreen() {
	return ScreenCapture.getInstance(this);
}
public void closeSession()
{
	getOverlayObjectsFromAll();
}
public Object copy() {
	Component component = getCurrentPanel();
	if (component instanceof TransferableComponent) {
		return ((TransferableComponent) component).copy();
	}
	return null;
}
public Object cut()
{
	Component component = getCurrentPanel();
	if (component instanceof TransferableComponent) {
		return ((TransferableComponent) component).cut();
	}
	return null;
}
/**
 * Relies on getReadyForPage having added a child to the selected tab; on an empty container
 * getComponent(0) throws.
 */
protected Component getCurrentPanel()
{
	Container panel = (Container) tabbedPane.getSelectedComponent();
	return panel.getComponent(0);
}
/**
 * Skips tabs not yet built, panels that are not OverlayObjectHolder, disabled ones and null
 * strings, so a value stored earlier under that key is kept in those cases.
 */
protected void getOverlayObjectsFrom(int i)
{
	Component component = getPanel(i);
	if (component instanceof OverlayObjectHolder) {
		OverlayObjectHolder ooh = (OverlayObjectHolder) component;
		if (ooh.getOverlayObjectsEnabled()) {
			String s = ooh.getOverlayObjects();
			if (s != null) {
				String key = new StringBuffer().append(sheetTitle).append('.').append(i).append(".ovl").toString();
				modelData.put(key, s);
			}
		}
	}
}
protected void getOverlayObjectsFromAll()
{
	for (int i = 0; i < panels.length; i++) {
		getOverlayObjectsFrom(i);
	}
}
/**
 * Returns null for a tab that has never been selected, which the overlay methods then pass over.
 */
protected Component getPanel(int i)
{
	if (panels[i].getComponentCount() > 0) {
		return panels[i].getComponent(0);
	} else {
		return null;
	}
}
/**
 * Only a newly built panel gets its overlay string here; a panel that already existed keeps its
 * current overlays but still gets the model again and reruns setup. idx stays -1 when the panel
 * already exists or the selection matches no tab.
 */
void getReadyForPage()
{
	int idx = -1;
	WindMainPanel newt = null;
	Component component = tabbedPane.getSelectedComponent();
	for (int i = 0; i < panels.length; i++) {
		if (component == panels[i]) {
			if (windMain[i] == null) {
				windMain[i] = new WindMainPanel(i);
				panels[i].add(windMain[i], BorderLayout.CENTER);
				idx = i;
				newt = windMain[i];
			}
			windMain[i].setModel(modelData);
			windMain[i].setup();
			break;
		}
	}
	if (idx != -1) {
		setOverlayObjectsTo(idx, newt);
	}
}
/**
 * The change listener is added after the tabs, so a selection change made while tabs are being
 * added is not heard; openSession covers the first tab by calling getReadyForPage itself.
 */
void init()
{
	tabbedPane = new KKTabbedPane();
	panels[0].setBackground(Color.white);
	panels[1].setBackground(Color.white);
	panels[2].setBackground(Color.white);
	panels[3].setBackground(Color.white);
	panels[4].setBackground(Color.white);
	tabbedPane.addTab("Each Season", panels[0]);
	tabbedPane.addTab("Spring", panels[1]);
	tabbedPane.addTab("Summer", panels[2]);
	tabbedPane.addTab("Autumn", panels[3]);
	tabbedPane.addTab("Winter", panels[4]);
	tabbedPane.addChangeListener(new ChangeListener() {
		public void stateChanged(ChangeEvent ev) {
			getReadyForPage();
		}
	});
	add(tabbedPane, BorderLayout.CENTER);
	invalidate();
	validate();
}
public void loadSettingsFrom(Properties props)
{
	settings = props;
}
public static void main(String[] args) {
	SysResource.debug = true;
	JFrame f = new JFrame();
	WindPanel wp = new WindPanel();
	f.getContentPane().add(wp);
	f.setSize(700, 500);
	f.setVisible(true);
	wp.setModel(new Properties());
	wp.openSession();
}
/**
 * A second call skips init and only prepares the selected tab again.
 */
public void openSession()
{
	if (tabbedPane == null) {
		init();
	}
	getReadyForPage();
}
public void paste(Object contents) {
	Component component = getCurrentPanel();
	if (component instanceof TransferableComponent) {
		((TransferableComponent) component).paste(contents);
	}
}
public void print(Graphics g, Rectangle pf) {
	Container panel = (Container) tabbedPane.getSelectedComponent();
	Component component = panel.getComponent(0);
	if (component instanceof PrintableComponent) {
		((PrintableComponent) component).print(g, pf);
	}
}
public void selectAll() {
	Component component = getCurrentPanel();
	if (component instanceof TransferableComponent) {
		((TransferableComponent) component).selectAll();
	}
}
public void setDraftPicture(Picture draftPicture)
{
	this.draftPicture = draftPicture;
}
/**
 * Only tabs already built receive overlays here; unbuilt ones are filled when getReadyForPage
 * builds them.
 */
public void setModel(Properties props)
{
	modelData = props;
	setOverlayObjectsToAll();
}
protected void setOverlayObjectsTo(int i)
{
	setOverlayObjectsTo(i, getPanel(i));
}
/**
 * Reads the same wind.<i>.ovl key that getOverlayObjectsFrom writes; a null component or a missing
 * key leaves the panel unchanged.
 */
protected void setOverlayObjectsTo(int i, Component component)
{
	if (component instanceof OverlayObjectHolder) {
		OverlayObjectHolder ooh = (OverlayObjectHolder) component;
		if (ooh.getOverlayObjectsEnabled()) {
			String key = new StringBuffer().append(sheetTitle).append('.').append(i).append(".ovl").toString();
			String s = (String) modelData.get(key);
			if (s != null) {
				ooh.setOverlayObjects(s);
			}
		}
	}
}
protected void setOverlayObjectsToAll()
{
	for (int i = 0; i < panels.length; i++) {
		setOverlayObjectsTo(i);
	}
}
}
