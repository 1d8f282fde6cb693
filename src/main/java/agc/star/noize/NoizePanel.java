/*
 * Container that hosts NoizeMainPanel on a single "Compute" tab and builds that panel only when
 * the tab is first prepared. openSession builds the tabbed pane once through init and then
 * prepares the selected page; every tab change prepares it again. Overlay strings are saved into
 * the shared model under "noize.<index>.ovl" at closeSession and restored after setModel and when
 * the main panel is first built. Copy, cut, paste, selectAll and print are passed to the component
 * inside the selected tab when it implements the matching interface; otherwise they do nothing or
 * return null.
 */
package agc.star.noize;

import agc.app.util.SysResource;
import agc.gui.box.OverlayObjectHolder;
import agc.gui.compo.KKTabbedPane;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;

import com.lanlaren.pub.appl.FunctionSheet;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The noize panel parent window frame.
 *
 */
public class NoizePanel extends JPanel implements
		FunctionSheet,
		ScreenCaptureable, PrintableComponent, TransferableComponent {
	Properties modelData;
	KKTabbedPane tabbedPane;
	// components
	NoizeMainPanel noizeMain;

	/**
	 * One BorderLayout wrapper per tab, indexed by NUM_PANEL. Its content is added on demand, so
	 * the wrapper is empty until getReadyForPage runs.
	 */
	Container[] panels = new Container[]{
		new JPanel(new BorderLayout()),
	};

	Properties settings;
	String sheetTitle = "noize";

	public NoizePanel() {
		setLayout(new BorderLayout());
	}
	/**
	 * Shows screen capture dialogue to get captured image.
	 */
	public ScreenCapture captureScreen() {
		return ScreenCapture.getInstance(this);
	}


	/**
	 * Cleans up before page closing.
	 */
	public void closeSession() {
		getOverlayObjectsFromAll();
	}

	/**
	 * @see agc.gui.compo.TransferableComponent#copy()
	 */
	public Object copy() {
		Component c = getCurrentPanel();
		if (c instanceof TransferableComponent) {
			return ((TransferableComponent)c).copy();
		} else {
			return null;
		}
	}

	/**
	 * @see agc.gui.compo.TransferableComponent#cut()
	 */
	public Object cut() {
		Component c = getCurrentPanel();
		if (c instanceof TransferableComponent) {
			return ((TransferableComponent)c).cut();
		} else {
			return null;
		}
	}

	/**
	 * Returns current panel displayed.
	 */
	protected Component getCurrentPanel() {
		// Requires init to have run, and a selected tab whose wrapper holds a component; an empty
		// wrapper makes getComponent(0) throw ArrayIndexOutOfBoundsException.
		Container panel = (Container)tabbedPane.getSelectedComponent();
		return panel.getComponent(0);
	}

	/*
	 * Gets overlay objects from panel[i] and stores them in the model.
	 */
	protected void getOverlayObjectsFrom(int index) {
		Component c = getPanel(index);
		if (c instanceof OverlayObjectHolder) {
			OverlayObjectHolder p = (OverlayObjectHolder)c;
			if (p.getOverlayObjectsEnabled()) {
				String s = p.getOverlayObjects();
				if (s != null) {
					// For index 0 the key is "noize.0.ovl".
					String id = sheetTitle +"."+ index +".ovl";
					modelData.put(id, s);
				}
			}
		}
	}

	/*
	 * Gets overlay objects from all panels and sets to model.
	 */
	protected void getOverlayObjectsFromAll() {
		for (int i = 0; i < panels.length; i++) {
			getOverlayObjectsFrom(i);
		}
	}

	/**
	 * Returns corresponding panel to index.
	 */
	protected Component getPanel(int index) {
		// Returns null while the wrapper is still empty; the instanceof checks in callers then
		// skip the panel.
		if (panels[index].getComponentCount() > 0) {
			return panels[index].getComponent(0);
		} else {
			return null;
		}
	}
	/**
	 * Builds noizeMain only the first time its tab is shown, and i is set only then, so overlays
	 * are restored once. setModel and setup run on every call, so a replaced model is picked up.
	 */
	void getReadyForPage() {
		int i = -1;
		Component c;
		c = tabbedPane.getSelectedComponent();
		NoizeMainPanel p = null;
		if (c == panels[NUM_PANEL]) {
			if (noizeMain == null) {
				noizeMain = new NoizeMainPanel();
				panels[NUM_PANEL].add(noizeMain, BorderLayout.CENTER);
				i = NUM_PANEL;
				p = noizeMain;
			}
			noizeMain.setModel(modelData);
			noizeMain.setup();
		}
		// Overlays are restored after setup, so the panel already has its model.
		if (i != -1) setOverlayObjectsTo(i, p);
	}

	final static int NUM_PANEL = 0;

	void init() {
		tabbedPane = new KKTabbedPane(); 
		add(tabbedPane, BorderLayout.CENTER);

		panels[NUM_PANEL].setBackground(Color.white);
		// Every change of the selected tab runs getReadyForPage again.
		tabbedPane.addChangeListener( new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				getReadyForPage();
			}
		});
		tabbedPane.addTab("Compute", panels[NUM_PANEL]);

		// Re-lays out after the tabbed pane is added.
		invalidate();
		validate();
	}
	public void loadSettingsFrom(java.util.Properties p) {
		settings = p;
	}
	/**
	 * Demo: the model must be set before openSession, since getReadyForPage passes modelData to
	 * the main panel.
	 */
	public static void main(String[] args) {
		SysResource.debug = true;

		Frame f = new Frame();
		NoizePanel nmp;
		f.add(nmp = new NoizePanel());
		f.setSize(700, 500);
		f.setVisible(true);

		nmp.setModel(new Properties());
		nmp.openSession();
	}
	/**
	 * Does setups before survey page entering.
	 */
	public void openSession() {
		// build the tabs on first opening
		if (tabbedPane == null) {
			// The tabbedPane null check makes init run only once per instance.
			init();
		}
		getReadyForPage();
	}

	/**
	 * @see agc.gui.compo.TransferableComponent#paste(Object)
	 */
	public void paste(Object a) {
		Component c = getCurrentPanel();
		if (c instanceof TransferableComponent) {
			((TransferableComponent)c).paste(a);
		}
	}


	/**
	 * @see agc.gui.compo.PrintableComponent#print(Graphics, Rectangle)
	 */
	public void print(Graphics g, Rectangle clip) {
		Component p;
		p = getCurrentPanel();
		if (p instanceof PrintableComponent) {
			((PrintableComponent)p).print(g, clip);
		}
	}

	/**
	 * @see agc.gui.compo.TransferableComponent#selectAll()
	 */
	public void selectAll() {
		Component c = getCurrentPanel();
		if (c instanceof TransferableComponent) {
			((TransferableComponent)c).selectAll();
		}
	}
	//////////////////////////////////
	// session methods
	//////////////////////////////////
	/**
	 * Sets document model to this page.
	 */
	public void setModel(java.util.Properties data) {
		// Stores the reference and restores overlays. Before the main panel exists, getPanel
		// returns null and nothing is applied, so restoring happens later in getReadyForPage.
		modelData = data;
		setOverlayObjectsToAll();
	}
	/*
	 * Sets model-assigned overlay objects to panel[i].
	 */
	
	protected void setOverlayObjectsTo(int index) {
		setOverlayObjectsTo(index, getPanel(index));
	}
	/*
	 * Sets model-assigned overlay objects to a given component.
	 */
	protected void setOverlayObjectsTo(int index, Component c) {
		if (c instanceof OverlayObjectHolder) {
			OverlayObjectHolder p = (OverlayObjectHolder)c;
			if (p.getOverlayObjectsEnabled()) {
				String id = sheetTitle +"."+ index +".ovl";
				// The stored overlay value is cast to String; any other type stored under this key
				// throws ClassCastException.
				String s = (String)modelData.get(id);
				if (s != null) p.setOverlayObjects(s);
			}
		}
	}
	/*
	 * Sets current model-assigned overlay objects to all panels.
	 */
	protected void setOverlayObjectsToAll() {
		for (int i = 0; i < panels.length; i++) {
			setOverlayObjectsTo(i);
		}
	}
}
