/*
 * Shows plot views in a fixed 10 by 10 grid, each cell a drop target whose events go to this
 * panel. initGUI creates every cell at construction, and each setModel call binds the next free
 * cell, keeping modelList and viewList aligned by index.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.dataview.AbstractTableView;
import com.lanlaren.dataview.BasePlotView;
import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.GraphModel;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.dnd.DropTarget;
import java.util.Vector;

import javax.swing.table.TableModel;

public class IconListPanel extends AbstractTableView {
	Vector modelList = new Vector();
	Vector viewList = new Vector();
	int iconSize = 60;
	static int hgrid = 10, vgrid = 10;
	Rect2D viewport;

public IconListPanel() {
	super(new GridLayout(vgrid, hgrid, 5, 5));
	setBackground(Color.darkGray);
	// With iconSize 60 and a 10 by 10 grid the preferred size is 600 by 600.
	setPreferredSize(new Dimension(iconSize * hgrid, iconSize * vgrid));
	initGUI();
}

public Vector getModelList() {
	return modelList;
}

void initGUI() {
	for (int y = 0; y < vgrid; y++) {
		for (int x = 0; x < hgrid; x++) {
			BasePlotView v = new BasePlotView();
			viewList.addElement(v);

			/* create drop target */
			new DropTarget(v, this);

			/* add to the panel */
			add(v);
		}
	}
}

public void setViewport(Rect2D rect) {
	viewport = rect;
}

public Rect2D getViewport() {
	return viewport;
}

public void setModel(TableModel tm) {
	int index;
	PlotModel pm;
	GraphModel gr;

	// A TableModel that is not already a PlotModel is wrapped in a GraphModel if needed, then in a
	// DefaultPlotModel.
	if (tm instanceof PlotModel)
		pm = (PlotModel) tm;
	else {
		if (tm instanceof GraphModel)
			gr = (GraphModel) tm;
		else
			gr = new DefaultGraphModel(tm);

		pm = new DefaultPlotModel(gr);
	}

	// Models fill cells in call order; after 100 calls viewList has no element at this index and
	// elementAt throws ArrayIndexOutOfBoundsException.
	index = modelList.size(); // remember index
	modelList.addElement(pm);
	BasePlotView v = (BasePlotView) viewList.elementAt(index);
	v.setModel(pm);

	v.setToolTipText(v.getURLRepresentation().toString());
}
}
