/*
 * Shows one plot model as three side-by-side panels, each a PlotModelView whose
 * V3GridGraphRenderer is numbered 0, 1 or 2 so that it draws its own share of the plottable
 * columns as stacked strips. DataFlow input is unwrapped by setInputObject into setModel, which
 * hands the same model to all three panels and keeps it for getURLRepresentation.
 */
package com.lanlaren.pleasure.app.gridgraph;

import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.IconFactory;
import com.lanlaren.apputil.datatransfer.CopyPasteResource;
import com.lanlaren.apputil.datatransfer.ResourceException;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.advanced.PlotModelView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.Icon;

/**
 * The View that displays general X-Y trend plot data.
 */

public class V3GridGraphView extends AbstractVisualComponent implements GridGraphView {

	PlotModelView trendView1;
	PlotModelView trendView2;
	PlotModelView trendView3;
	PlotModel dataModel;

	Icon icon = IconFactory.createV3GridGraphIcon();

	public V3GridGraphView() {
		// One row of three equal cells with 1-pixel gaps, filled left to right in renderer order
		// 0, 1, 2.
		super(new GridLayout(1, 3, 1, 1));
		initGUI();
	}

	private void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// The number sets the renderer's channel offset when a model arrives: with 7 columns each
		// part gets 3 strips, at offsets 0, 3 and 6.
		trendView1 = new PlotModelView(new V3GridGraphRenderer(0));
		trendView2 = new PlotModelView(new V3GridGraphRenderer(1));
		trendView3 = new PlotModelView(new V3GridGraphRenderer(2));

		trendView1.setPreferredSize(new Dimension(300, 250));
		trendView2.setPreferredSize(new Dimension(300, 250));
		trendView3.setPreferredSize(new Dimension(300, 250));

		add(trendView1);
		add(trendView2);
		add(trendView3);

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

	/**
	 * Every panel needs the model, since each renderer works out its column range inside its own
	 * setModel.
	 */
	public void setModel(PlotModel p) {
		trendView1.setModel(p);
		trendView2.setModel(p);
		trendView3.setModel(p);
		this.dataModel = p;
		repaint();
	}

	static Class plotModelClass = null;

	public Class getInputType() {
		return plotModelClass == null ? (plotModelClass = classForName("com.lanlaren.dataview.PlotModel")) : plotModelClass;
	}

	public void setInputObject(DataFlow p) {
		if (p == null) {
			D.b("V3GridGraphView.setInputObject(). waring input is null");
			return;
		}
		// A super message clears all three panels; any other message's data is cast to PlotModel.
		if (p.isSuperMessage())
			setModel(null);
		else
			setModel((PlotModel) p.getData());
	}

	public void pageActivated() {
		source.activateSource(this);
	}

	public void pageDeactivated() {
		// Takes the null branch of setInputObject, which only logs, so the current model stays
		// set.
		setInputObject(null);
	}

	/**
	 * Returns an URLRepresentation encapsulating the current data model.
	 * 
	 * @return URLRepresentation
	 */
	public URLRepresentation getURLRepresentation() {
		PlotModel p = this.dataModel;
		// Wraps the last model passed to setModel; if building the representation fails, the error
		// is printed and null is returned.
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
