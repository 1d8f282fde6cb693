/*
 * Grid view that shows a PlotModel in two side-by-side PlotModelViews, each with a
 * V2GridGraphRenderer covering half of the columns. Models arrive through setInputObject and go to
 * both panes; the last one is kept for getURLRepresentation.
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

public class V2GridGraphView
	extends AbstractVisualComponent
	implements GridGraphView {

	PlotModelView trendView1;
	PlotModelView trendView2;
	PlotModel dataModel;

	Icon icon = IconFactory.createV2GridGraphIcon();

	/**
	 * Constructor for the V2GridGraphView object
	 */
	public V2GridGraphView() {
		// One row, two columns, 1-pixel gaps.
		super(new GridLayout(1, 2, 1, 1));
		initGUI();
	}

	private void initGUI() {
		setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Renderer 0 draws the first half of the plottable columns and renderer 1 the rest.
		trendView1 =
			new PlotModelView(
				new V2GridGraphRenderer(0));
		trendView2 =
			new PlotModelView(
				new V2GridGraphRenderer(1));
		trendView1.setPreferredSize(new Dimension(300, 250));
		trendView2.setPreferredSize(new Dimension(300, 250));
		add(trendView1);
		add(trendView2);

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
		trendView1.setModel(main);
		trendView2.setModel(main);
		// Kept for getURLRepresentation.
		dataModel = main;
		repaint();
	}

  public Class getInputType() {
      return (plotModelClass == null) ? plotModelClass = loadClass("com.lanlaren.dataview.PlotModel") : plotModelClass;
  }

  public void setInputObject(DataFlow input) {
      // A null flow is only logged and leaves the current model shown.
      if (input == null) {
          D.b("V2GridGraphView.setInputObject(). waring input is null");
          return;
      }

		// A super message clears both panes; other flows must carry a PlotModel.
		if (input.isSuperMessage())
			setModel(null);
		else
			setModel((PlotModel) input.getData());
	}

	public void pageActivated() {
		source.activateSource(this);
	}

	public void pageDeactivated() {
		// Passing null only logs, so both panes keep their model while the page is hidden.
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
  /**
   * PlotModel class, loaded by name on the first getInputType call; a missing class becomes
   * NoClassDefFoundError.
   */
  static Class plotModelClass;
  static Class loadClass(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
  }
}
