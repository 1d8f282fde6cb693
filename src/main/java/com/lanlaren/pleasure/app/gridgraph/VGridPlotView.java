/*
 * Function-module page that shows one plot model through a BasePlotView with a VGridPlotRenderer
 * and accepts drag-and-drop onto the plot area. Input arrives via setInputObject, which casts the
 * DataFlow's data to PlotModel for setModel; setModel forwards it to the panel, keeps it for
 * getURLRepresentation and repaints.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.panels.FunctionModule;
import com.lanlaren.dataview.BasePlotView;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;

import javax.swing.BorderFactory;
import javax.swing.Icon;

public class VGridPlotView extends DNDEnabledVisualComponent
		implements
			DestinationUnit,
			FunctionModule {

	BasePlotView trendView;
	PlotModel dataModel;

	public VGridPlotView() {
		super(new BorderLayout(5, 5));
		initGUI();
	}

	private void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		trendView = new BasePlotView(new VGridPlotRenderer());

		trendView.setPreferredSize(new Dimension(300, 250));

		add(trendView);
		// Makes this component the drop listener for the plot panel; the DropTarget constructor
		// attaches itself to the panel, so no reference needs to be kept.
		new DropTarget(trendView, this);

	}

	public Icon getIcon() {
		// Builds a new icon on every call.
		return IconFactory.createVGridGraphIcon();
	}

	public String getToolTip() {
		return getDescription();
	}

	public Component getVisualComponent() {
		return this;
	}

	public void pageActivated() {
		getSource().activateSource(this);
	}

	/**
	 * Leaves the model in place when the page is hidden.
	 */
	public void pageDeactivated() {
	}

	public void setModel(PlotModel p) {
		trendView.setModel(p);
		this.dataModel = p;
		repaint();
	}

	static Class plotModelClass = null;

	/**
	 * The input type is looked up once into a static cache.
	 */
	public Class getInputType() {
		return plotModelClass == null ? (plotModelClass = classForName("com.lanlaren.dataview.PlotModel")) : plotModelClass;
	}
	public void setInputObject(DataFlow p) {
		// Every message's data is cast to PlotModel, with no super-message check.
		setModel((PlotModel) p.getData());
	}

	public URLRepresentation getURLRepresentation() {
		PlotModel p = this.dataModel;
		// Wraps the last model passed to setModel; on failure the error is printed and null is
		// returned.
		CopyPasteResource cpr = new CopyPasteResource((CloneableObject) p);
		try {
			return new URLRepresentation(cpr);
		} catch (ResourceException re) {
			re.printStackTrace();
		}
		return null;

	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
