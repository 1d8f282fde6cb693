/*
 * A Swing sheet with a 3D tab showing a Solar3DViewer and a Table tab holding a
 * SunshadeTablePanel, both fed from a model Properties object. The host calls setModel, then
 * openSession, which builds the tabs on first use and prepares the selected tab; every tab switch
 * prepares it again. closeSession copies overlay text back into the model. Preparing the 3D tab
 * decodes the model's modeler.obj string into components, runs them through NewGeometryGenerator,
 * and hands the scene and site coordinates to the viewer. Clipboard, print and capture calls go to
 * the first child of the selected tab's container.
 */
package agc.star.sunshade;

import agc.datatype.comporeps.ComporepsConverter;
import agc.datatype.comporeps.FormatException;
import agc.gui.box.OverlayObjectHolder;
import agc.gui.compo.KKTabbedPane;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;

import com.lanlaren.pub.appl.AttributeData;
import com.lanlaren.pub.appl.FunctionSheet;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.geom.ModelObject;
import com.lanlaren.pub.modeling.DrawObject;
import com.lanlaren.pub.modeling.DrawObject3D;
import com.lanlaren.pub.visualizer.Solar3DViewer;
import com.lanlaren.pub.visualizer.Solar3DViewerLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import std.basic.GeomDimension;
import std.geo.DefaultGeometry3D;
import std.geo.DefaultModelObject;
import std.geo.Mus;
import std.geo.Surf;

public class SunshadePanel extends JPanel implements FunctionSheet,
		PrintableComponent, TransferableComponent, ScreenCaptureable {
	
    static final boolean debug = true;

    Properties modelData;
    KKTabbedPane tabbedPane;
	
	long lastChecksum = -1;
	ComporepsConverter cconv;
	NewGeometryGenerator ggen;
	/**
	 * Index 0 holds the 3D tab and index 1 the Table tab; the index is also part of the overlay
	 * key in the model.
	 */
	Container[] panels = { new JPanel(new BorderLayout()),
			new JPanel(new BorderLayout()) };
	Solar3DViewer solar3D;
	SunshadeTablePanel rcTable;
	Properties sharedProperties;

	/**
	 * Model code of the last scene sent to the viewer. A different code on the next pass resets
	 * the view.
	 */
	int lastModelCode;

	final static boolean alwaysUpdate3DScreen = true;
 
	public SunshadePanel() throws IOException {
        super(new BorderLayout());
    }

	/**
	 * Forwards the settings to whichever collaborators already exist. If the viewer exists, the
	 * current tab is prepared again so the change shows, and collaborators created later receive
	 * the settings when they are made.
	 */
	public void loadSettingsFrom(Properties sharedProperties) {
		this.sharedProperties = sharedProperties;
		if (ggen != null) {
			ggen.loadSettingsFrom(this.sharedProperties);
		}
		if (solar3D != null) {
			solar3D.loadSettingsFrom(this.sharedProperties);
			getReadyForPage();
		}
		if (rcTable != null) {
			rcTable.loadSettingsFrom(this.sharedProperties);
		}
	}

	/**
	 * Runs once, because openSession only calls it while tabbedPane is null. The listener makes
	 * every tab switch call getReadyForPage.
	 */
	void init() {
        tabbedPane = new KKTabbedPane();
        add(tabbedPane);
        
		solar3D = Solar3DViewerLoader.newInstance();
		if (sharedProperties != null) {
			solar3D.loadSettingsFrom(sharedProperties);
		}
		panels[0].add((Component) solar3D, BorderLayout.CENTER);
        panels[0].setBackground(Color.black);
        panels[1].setBackground(Color.white);
        tabbedPane.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                getReadyForPage();
            }
        });
        tabbedPane.addTab("3D", panels[0]);
        tabbedPane.addTab("Table", panels[1]);
        invalidate();
        validate();
    }

    /**
     * modelData must be set beforehand, since it is read without a null check. With no modeler.obj
     * the viewer is cleared and lastModelCode becomes 0, so the next non-empty model (code at
     * least 1) always resets the view. Location and screen refresh run in every 3D case, including
     * after a FormatException.
     */
    void getReadyForPage() {
		int panelIndex = -1;
		SunshadeTablePanel trc = null;
		Component c = tabbedPane.getSelectedComponent();
		if (c == panels[0]) {
			String comporeps = (String) modelData.get("modeler.obj");
			long checksum = 0;
			if (comporeps == null) {
				solar3D.setGeometry(null);
				lastModelCode = 0;
			} else {
				try {
					lastChecksum = checksum;
					if (cconv == null) {
						cconv = new ComporepsConverter();
					}
					Object[] objs = cconv.decodeAll(comporeps);
					// Decoded objects that aren't Components stay null here, and the later
					// instanceof checks skip them.
					Component[] comps = new Component[objs.length];
					for (int i = 0; i < objs.length; i++) {
						if (objs[i] instanceof Component) {
							comps[i] = (Component) objs[i];
						}
					}
					// Apply settings and update z positions, last component first.
					for (int i = comps.length - 1; i >= 0; i--) {
						if (comps[i] instanceof DrawObject) {
							DrawObject d = (DrawObject) comps[i];
							if (this.sharedProperties != null) {
								d.loadSettingsFrom(this.sharedProperties);
							}
							if (d instanceof DrawObject3D) {
								((DrawObject3D) d).updateZpos(comps, i);
							}
						}
					}
					if (ggen == null) {
						ggen = new NewGeometryGenerator();
						if (this.sharedProperties != null) {
							ggen.loadSettingsFrom(this.sharedProperties);
						}
					}
					// The four getters must run after setComponents and before the two dimension
					// calls, because they are what fill the generator's bounds.
					ggen.setComponents(comps);
					int modelCode = ggen.calculateModelCode();
					Mus[] house = ggen.getHouseUnits();
					Mus[] consts = ggen.getOtherConsts();
					Mus[] fields = ggen.getFieldObjects();
					Mus[] grounds = ggen.getGroundObjects();
					GeomDimension mainDim = ggen.getHouseDimension();
					GeomDimension allDim = ggen.getAllDimension();
					// The view is reset by a change in the coarse code, not in the geometry
					// itself. Adding a sixth house unit to five keeps 5/10 = 0 and leaves the
					// view, while adding a field raises the code by 1 and resets it.
					boolean changed = (modelCode != lastModelCode);
					setGeometry(changed, house, consts, fields, grounds,
							mainDim, allDim);
					lastModelCode = modelCode;
				} catch (FormatException ex) {
					ex.printStackTrace();
				}
			}
			// The defaults apply when either the degree or the minute property is missing or
			// unparsable.
			float lati = getLatitude(modelData, 135);
			float longi = getLongitude(modelData, 40);
			solar3D.setLocation(lati, longi);
			solar3D.updateScreen();
		} else if (c == panels[1]) {
			// The table is created on the first selection only, and only then are stored overlays
			// applied to it. Model and setup are refreshed on every selection.
			if (rcTable == null) {
				try {
					rcTable = new SunshadeTablePanel(solar3D);
					if (this.sharedProperties != null) {
						rcTable.loadSettingsFrom(this.sharedProperties);
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				panels[1].add(rcTable, BorderLayout.CENTER);
				panelIndex = 1;
				trc = rcTable;
			}
			rcTable.setModel(modelData);
			rcTable.setup();
		}
		if (panelIndex != -1) {
			setOverlayObjectsTo(panelIndex, trc);
		}
	}
	 
	/**
	 * Expects the selected tab container to already hold a child.
	 */
	protected Component getCurrentPanel() {
        return ((Container)tabbedPane.getSelectedComponent()).getComponent(0);
    }

    public void selectAll() {
        Component panel = getCurrentPanel();
        if (panel instanceof TransferableComponent) {
            ((TransferableComponent)panel).selectAll();
        }
    }

    public Object copy() {
        Component panel = getCurrentPanel();
        if (panel instanceof TransferableComponent) {
            return ((TransferableComponent)panel).copy();
        }
        return null;
    }

    public Object cut() {
        Component panel = getCurrentPanel();
        if (panel instanceof TransferableComponent) {
            return ((TransferableComponent)panel).cut();
        }
        return null;
    }

    public void paste(Object contents) {
        Component panel = getCurrentPanel();
        if (panel instanceof TransferableComponent) {
            ((TransferableComponent)panel).paste(contents);
        }
    }

    /**
     * Returns null when the tab container has no child yet, which the overlay methods treat as
     * nothing to do.
     */
    protected Component getPanel(int index) {
        if (panels[index].getComponentCount() > 0) {
            return panels[index].getComponent(0);
        }
        return null;
    }

    String sheetTitle = "sunshade";
	
    protected void setOverlayObjectsToAll() {
		for (int i = 0; i < panels.length; i++) {
			setOverlayObjectsTo(i);
		}
    }

    protected void getOverlayObjectsFromAll() {
		for (int i = 0; i < panels.length; i++) {
			getOverlayObjectsFrom(i);
		}
    }

    protected void setOverlayObjectsTo(int panelIndex) {
        setOverlayObjectsTo(panelIndex, getPanel(panelIndex));
    }

    /**
     * Loads the overlay text stored under sunshade.<index>.ovl. It only does so when the panel is
     * an overlay holder with overlays enabled and the model has a value.
     */
    protected void setOverlayObjectsTo(int panelIndex, Component panel) {
        if (panel instanceof OverlayObjectHolder) {
            OverlayObjectHolder pane = (OverlayObjectHolder)panel;
            if (pane.getOverlayObjectsEnabled()) {
                String key = sheetTitle+"."+panelIndex+".ovl";
                String ovl = (String)modelData.get(key);
                if (ovl != null) {
                    pane.setOverlayObjects(ovl);
                }
            }
        }
    }

    /**
     * A null overlay from the panel leaves any earlier stored value in place.
     */
    protected void getOverlayObjectsFrom(int panelIndex) {
        Component panel = getPanel(panelIndex);
        if (panel instanceof OverlayObjectHolder) {
            OverlayObjectHolder pane = (OverlayObjectHolder)panel;
            if (pane.getOverlayObjectsEnabled()) {
                String ovl = pane.getOverlayObjects();
                if (ovl != null) {
                    String key = sheetTitle+"."+panelIndex+".ovl";
                    modelData.put(key, ovl);
                }
            }
        }
    }

    /**
     * Overlays apply at once only to tabs that already have a child; the table gets them when it
     * is first shown.
     */
    public void setModel(Properties model) {
        modelData = model;
        setOverlayObjectsToAll();
    }

    public void openSession() {
        if (tabbedPane == null) {
            init();
        }
        getReadyForPage();
    }

    public void closeSession() {
        getOverlayObjectsFromAll();
    }

    public Properties getModel() {
        return modelData;
    }

    public void print(Graphics g, Rectangle area) {
        Component panel = ((Container)tabbedPane.getSelectedComponent())
            .getComponent(0);
        if (panel != null && panel instanceof PrintableComponent) {
            ((PrintableComponent)panel).print(g, area);
        }
    }
    
	/**
	 * Adds the minutes over 60 to the degrees: deg 139 and min 45 give 139.75. If either property
	 * is missing or isn't a number, the default is returned.
	 */
	public static float getLongitude(Properties md, float defaultValue) {
		String key1 = "area.longitude.deg";
		String key2 = "area.longitude.min";
		String value1 = (String) (md.getProperty(key1));
		String value2 = (String) (md.getProperty(key2));
		if (value1 != null && value2 != null) {
			try {
				float deg = Float.valueOf(value1).floatValue();
				float min = Float.valueOf(value2).floatValue();
				return deg + (min / 60);
			} catch (NumberFormatException ex) {
			}
		}
		return defaultValue;
	}

    /**
     * Same rule as getLongitude, using the latitude keys.
     */
    public static float getLatitude(Properties md, float defaultValue) {
        String key1 = "area.latitude.deg";
		String key2 = "area.latitude.min";
		String value1 = (String) (md.getProperty(key1));
		String value2 = (String) (md.getProperty(key2));
		if (value1 != null && value2 != null) {
			try {
				float deg = Float.valueOf(value1).floatValue();
				float min = Float.valueOf(value2).floatValue();
				return deg + (min / 60);
			} catch (NumberFormatException ex) {
			}
		}
        return defaultValue;
	}



	/**
	 * Shared attributes: shadow is on for house, constructions and fields, and off for ground.
	 */
	static AttributeData shadowOn = new AttributeData("shadow", true);
	static AttributeData shadowOff = new AttributeData("shadow", false);

	/**
	 * Builds a scene of four model objects named by their I18N labels, plus a hidden
	 * ShadowingObjects entry holding every non-ground surface, each given element normals and a
	 * Centroid entry. House bounds become the primary dimension and the union of all bounds the
	 * secondary one. The view is reset only when changed is true.
	 */
	public void setGeometry(boolean changed, Mus[] house, Mus[] consts,
			Mus[] fields, Mus[] grounds, GeomDimension mainDim,
			GeomDimension allDim) {
		Geometry3D scene;
		Vector v;
		Surf[] surfs;

		v = new Vector();
		for (int i = 0; i < house.length; i++) {
			v.addElement(house[i]);
		}
		for (int i = 0; i < consts.length; i++) {
			v.addElement(consts[i]);
		}
		for (int i = 0; i < fields.length; i++) {
			v.addElement(fields[i]);
		}
		surfs = new Surf[v.size()];
		// copyInto a Surf array needs every element to be a Surf, which holds for
		// NewGeometryGenerator output because makeSurf only returns Surf.
		v.copyInto(surfs);
		for (int i = 0; i < surfs.length; i++) {
			surfs[i].setElemNormal();
			Surf s = surfs[i];
			s.ve.addNamedData("Centroid", surfs[i].getCentroid());
		}

		scene = new DefaultGeometry3D();
		ModelObject house3d, consts3d, fields3d, grounds3d, shadowings3d;

		String key = I18N.get("house");
		scene.setModelObject(key, house3d = new DefaultModelObject(house));
		house3d.setName(key);
		house3d.setModelAttribute(shadowOn);

		key = I18N.get("consts");
		scene.setModelObject(key, consts3d = new DefaultModelObject(consts));
		consts3d.setName(key);
		consts3d.setModelAttribute(shadowOn);

		key = I18N.get("field"); // fields
		scene.setModelObject(key, fields3d = new DefaultModelObject(fields));
		fields3d.setName(key);
		fields3d.setModelAttribute(shadowOn);

		key = I18N.get("ground"); // grounds
		scene.setModelObject(key, grounds3d = new DefaultModelObject(grounds));
		grounds3d.setName(key);
		grounds3d.setModelAttribute(shadowOff);

		key = "ShadowingObjects";
		scene.setModelObject(key,
                             shadowings3d = new DefaultModelObject(surfs));
		shadowings3d.setName(key);
		shadowings3d.setVisible(false);

		scene.setPrimaryDimension(mainDim.getMinmax3D());
		scene.setSecondaryDimension(allDim.getMinmax3D());

		solar3D.setGeometry(scene);
		if (changed) {
			solar3D.reset();
		}
	}

	/**
	 * ScreenCaptureable
	 */
	public ScreenCapture captureScreen() {
		// Delegates when the current tab's child can capture itself; otherwise the whole panel is
		// captured.
		if (getCurrentPanel() instanceof ScreenCaptureable) {
			return ((ScreenCaptureable) getCurrentPanel()).captureScreen();
		}
		return ScreenCapture.getInstance(this);
	}

	/**
	 * Main method for debugging purpose.
	 */
	public static void main(String[] args) throws IOException {
		// With an empty model there is no modeler.obj, so the viewer gets no geometry and the
		// default coordinates.
		JFrame frame = new JFrame();
		SunshadePanel panel;

		panel = new SunshadePanel();
		frame.getContentPane().add(panel);
		frame.setSize(700, 550);
		frame.setVisible(true);

		Properties model;

		model = new Properties();
		panel.setModel(model);
		panel.openSession();
	}

}
