/*
 * Swing view that shows a PlotModel as a pseudo-3D chart through a BasePlotView driven by a
 * VGraph3DRenderer, and accepts drops onto that plot view. Data arrives through setInputObject,
 * which hands the model to the plot view and keeps it so getURLRepresentation can wrap it for copy
 * and paste.
 */
package com.lanlaren.pleasure.app.graph3d;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.DropEnabler;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.BasePlotView;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class VGraph3DView
	extends DNDEnabledVisualComponent
	implements Graph3DView {

	BasePlotView trendView;
	PlotModel dataModel;

	Icon icon = IconFactory.createVGraph3DIcon();

    /**
     * PlotModel class, loaded by name on the first getInputType call and cached here.
     */
    static Class plotModelClass;

	/**
	 * Constructor for the VGraph3DView object
	 */
	public VGraph3DView() {
		super(new BorderLayout(5, 5));
		initGUI();
	}

	private void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		trendView = new BasePlotView(new VGraph3DRenderer());
		trendView.setPreferredSize(new Dimension(300, 250));
		add(trendView);

		// Add DND support
		DropEnabler de = new DropEnabler(this);
		// Registers the inner plot view as a drop target, with this component given to the
		// DropEnabler.
		de.makeDropEnabled(trendView);
	}

	public Icon getIcon() {
		return icon;
	}

	public String getToolTip() {
		return getDescription();
	}

	public Component getVisualComponent() {
		return this;
	}

	public void setModel(PlotModel main) {
		trendView.setModel(main);
		// Kept for getURLRepresentation.
		dataModel = main;
		repaint();
	}

    public Class getInputType() {
        return (plotModelClass == null) ? plotModelClass = loadClass("com.lanlaren.dataview.PlotModel") : plotModelClass;
    }

    public void setInputObject(DataFlow input) {
        // A null flow is only logged and leaves the current model in place.
        if (input == null) {
            D.b("VGraph3DView.setInputObject(). waring input is null");
            return;
        }

		// A super message clears the view; any other flow must carry a PlotModel, or the cast
		// throws ClassCastException.
		if (input.isSuperMessage())
			setModel(null);
		else
			setModel((PlotModel) input.getData());
	}

	public void pageActivated() {
		source.activateSource(this);
	}

	public void pageDeactivated() {
		// Passing null only logs, so the last model stays set while the page is hidden.
		setInputObject(null);
	}

	public URLRepresentation getURLRepresentation() {
		// The stored model must be a CloneableObject; a ResourceException is printed and yields
		// null.
		CopyPasteResource copyPaste = new CopyPasteResource((CloneableObject) dataModel);
		try {
			return new URLRepresentation(copyPaste);
		} catch (ResourceException e) {
			e.printStackTrace();
			return null;
		}
	}

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrown as an error so getInputType declares no checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
