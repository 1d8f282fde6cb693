/*
 * Single-panel counterpart of V3GridGraphView: one PlotModelView whose VGridGraphRenderer draws
 * every plottable column as stacked strips. DataFlow input is unwrapped by setInputObject into
 * setModel, which forwards the model to the panel and repaints.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.PlotModelView;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Icon;

/**
 * The View that displays general X-Y trend plot data.
 *
 */

public class VGridGraphView extends AbstractVisualComponent implements GridGraphView {

	PlotModelView trendView;
	PlotModel dataModel;

	Icon icon = IconFactory.createVGridGraphIcon();

	public VGridGraphView() {
		super(new BorderLayout(5, 5));
		initGUI();
	}

	private void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		trendView = new PlotModelView(new VGridGraphRenderer());

		trendView.setPreferredSize(new Dimension(300, 250));

		add(trendView);

	}

	public Icon getIcon() {
		return this.icon;
	}

	public String getToolTip() {
		return getDescription();
	}

	public Component getVisualComponent() {
		return this;
	}

	public void setModel(PlotModel p) {
		trendView.setModel(p);
		this.dataModel = p;
		repaint();
	}

	static Class plotModelClass = null;

	public Class getInputType() {
		// The class is looked up once into a static cache; a missing class becomes
		// NoClassDefFoundError.
		return plotModelClass == null ? (plotModelClass = classForName("com.lanlaren.dataview.PlotModel")) : plotModelClass;
	}

	public void setInputObject(DataFlow p) {
		if (p == null) {
			D.b("VGridGraphView.setInputObject(). waring input is null");
			return;
		}
		// A super message clears the plot; any other data is cast to PlotModel.
		if (p.isSuperMessage())
			setModel(null);
		else
			setModel((PlotModel) p.getData());
	}

	public void pageActivated() {
		source.activateSource(this);
	}

	public void pageDeactivated() {
		// Takes the null branch of setInputObject, which only logs, so the shown model stays.
		setInputObject(null);
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
