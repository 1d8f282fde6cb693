/*
 * Hosts the area sheets in a tabbed pane, creating a page's sheet only when its tab is first
 * selected and handing it the shared Properties model on every selection. Overlay drawings live in
 * that model as strings under keys of the form sheetTitle.page.ovl. setModel and first creation of
 * a page copy them into any BoxSheet page with overlays enabled, and closeSession copies them back
 * out. openSession must follow setModel, because it builds the tabs once and then readies the
 * selected page, which reads modelData. Copy, cut, paste, select-all and print all go to the sheet
 * inside the selected tab.
 */
package agc.star.area;

import agc.gui.box.BoxSheet;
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
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AreaPanel
        extends JPanel
        implements FunctionSheet,
                   PrintableComponent,
                   ScreenCaptureable {
	
	Properties modelData;
	
	KKTabbedPane tabbedPane;
	/**
	 * Fixed page containers; a page's position in this array is the index used in its overlay key,
	 * and each container holds at most one sheet, in its center.
	 */
	Container[] panels = {new JPanel(new BorderLayout()),
					   	 	new JPanel(new BorderLayout()),
						 	new JPanel(new BorderLayout())};
	CustomerInfoPanel customerInfo;
	AreaInfoPanel areaInfo;
	AmedasTablePanel amedasTable;
	Properties settings;

	/**
	 * Prefix of every overlay key, so page 1 is stored under "area.1.ovl".
	 */
	String sheetTitle = "area";

	public AreaPanel() {
		setLayout(new BorderLayout());
	}
	public ScreenCapture captureScreen() {
		return ScreenCapture.getInstance(this);
	}
	public void closeSession() {
		// Writes every page's overlays into modelData; pages whose container is still empty are
		// skipped because getPanel returns null for them.
		getOverlayObjectsFromAll();
	}
	public Object copy() {
	    Component p = getCurrentPanel();
		if (p instanceof TransferableComponent) return ((TransferableComponent) p).copy();
		else return null;
	}
	public Object cut() {
	    Component p = getCurrentPanel();
		if (p instanceof TransferableComponent) return ((TransferableComponent) p).cut();
		else return null;
	}
	protected Component getCurrentPanel() {
	    // Assumes the selected tab's container already holds its sheet; getComponent(0) throws on
	    // an empty container.
	    return ((Container) tabbedPane.getSelectedComponent()).getComponent(0);
	}
	protected void getOverlayObjectsFrom(int pageIndex) {
	    Component c = getPanel(pageIndex);
		if (c instanceof BoxSheet) {
			BoxSheet s = (BoxSheet) c;
			if (s.getOverlayObjectsEnabled()) {
				String ovl = s.getOverlayObjects();
				if (ovl != null) {
					String key = sheetTitle + "." + pageIndex + ".ovl";
					modelData.put(key, ovl);
				}
			}
		}
	}
	
	protected void getOverlayObjectsFromAll() {
		for (int i = 0; i < panels.length; i++) {
			getOverlayObjectsFrom(i);
		}
	}
	protected Component getPanel(int pageIndex) {
	    // Returns null while the container is empty, which makes both overlay methods skip that
	    // page.
	    if (panels[pageIndex].getComponentCount() > 0) {
			return panels[pageIndex].getComponent(0);
		} else {
		    return null;
		}
	}
	void getReadyForPage() {
	    // Stays null unless the page's sheet is created in this call, so stored overlays reach a
	    // sheet only at creation; on later visits setOverlayObjectsTo receives null and does
	    // nothing.
	    BoxSheet newComp = null;
	    
		int pageNo = -1;
	    Component c = tabbedPane.getSelectedComponent();
		if (c == panels[0]) {
		    pageNo = 0;
		    // customerInfo
		    if (customerInfo == null) {
		        customerInfo = new CustomerInfoPanel();
			    panels[0].add(customerInfo, BorderLayout.CENTER);
				newComp = customerInfo;
			}
		    // Every selection, first or repeated, hands the current model to the page and calls
		    // setup so it reloads from it.
		    customerInfo.setModel(modelData);
		    customerInfo.setup();
		} else
		if (c == panels[1]) {
		    pageNo = 1;
			// areaInfo
		    if (areaInfo == null) {
		        areaInfo = new AreaInfoPanel();
			    panels[1].add(areaInfo, BorderLayout.CENTER);
				newComp = areaInfo;
			}
		    areaInfo.setModel(modelData);
		    areaInfo.setup();
		} else
		if (c == panels[2]) {
		    pageNo = 2;
			// amedasTable
		    if (amedasTable == null) {
		        amedasTable = new AmedasTablePanel();
			    panels[2].add(amedasTable, BorderLayout.CENTER);
				newComp = amedasTable;
			}
		    amedasTable.setModel(modelData);
		    amedasTable.setup();
		}
		
		// set overlay objects
		if (pageNo != -1) {
		    setOverlayObjectsTo(pageNo, newComp);
		}
	}
	void init() {
	    tabbedPane = new KKTabbedPane();
		add(tabbedPane, BorderLayout.CENTER);
		
		// The first page is filled here rather than lazily; the other two containers stay empty,
		// with a white background, until getReadyForPage fills them.
		customerInfo = new CustomerInfoPanel();
		panels[0].add(customerInfo, BorderLayout.CENTER);
		panels[1].setBackground(Color.white);
		panels[2].setBackground(Color.white);
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
		        getReadyForPage();
			}
		});
		tabbedPane.addTab("CustomerInfo", panels[0]);
		tabbedPane.addTab("AreaInfo", panels[1]);
		invalidate();
		validate();
	}
	public void loadSettingsFrom(Properties p) {
		settings = p;
	}
	public static void main(String[] args) throws IOException {
	    JFrame f = new JFrame();
		AreaPanel panel;
	    f.getContentPane().add(panel = new AreaPanel());
		f.setSize(800, 580);
		f.setVisible(true);
		panel.setModel(new Properties());
		panel.openSession();
	}
	public void openSession() {
	    // init runs once per panel; later sessions reuse the tabs and only ready the selected
	    // page.
	    if (tabbedPane == null) {
	        init();
	    }
		getReadyForPage();
	}
	public void paste(Object obj) {
	    Component p = getCurrentPanel();
		if (p instanceof TransferableComponent) ((TransferableComponent) p).paste(obj);
	}
	public void print(Graphics g, Rectangle printableRect) {
		Container c = (Container) tabbedPane.getSelectedComponent();
		Component c2 = c.getComponent(0);
		if (c2 instanceof PrintableComponent) {
			PrintableComponent pc = (PrintableComponent) c2;
			pc.print(g, printableRect);
		}
	}
	public void selectAll() {
	    Component p = getCurrentPanel();
		if (p instanceof TransferableComponent) ((TransferableComponent) p).selectAll();
	}
	public void setModel(Properties p) {
		modelData = p;
		// Before init every container is empty, so this does nothing then; afterwards it reloads
		// overlays into each existing BoxSheet page that has a stored key.
		setOverlayObjectsToAll();
	}
	protected void setOverlayObjectsTo(int pageIndex) {
	    setOverlayObjectsTo(pageIndex, getPanel(pageIndex));
	}
	protected void setOverlayObjectsTo(int pageNo, Component c) {
	    if (c instanceof BoxSheet) {
	        BoxSheet s = (BoxSheet) c;
			if (s.getOverlayObjectsEnabled()) {
				String key = sheetTitle + "." + pageNo + ".ovl";
			    String ovl = (String) modelData.get(key);
				if (ovl != null) {
					s.setOverlayObjects(ovl);
				}
			}
		}
	}
	protected void setOverlayObjectsToAll() {
		for (int i = 0; i < panels.length; i++) {
			setOverlayObjectsTo(i);
		}
	}
}
