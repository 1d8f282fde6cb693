/*
 * Wraps an IconListPanel in a scroll pane with a 300 by 300 preferred size and forwards the table
 * model and model list calls to it. The viewport rectangle is only stored and returned here.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.dataview.AbstractTableView;
import com.lanlaren.dataview.Rect2D;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

public class ScrollingIconListPanel extends AbstractTableView {
	IconListPanel view;
	Rect2D  viewport;

	public ScrollingIconListPanel() {
		super( new BorderLayout() );
		initGUI();
	}

	void initGUI() {
		setPreferredSize( new Dimension( 300, 300 ) );
		view = new IconListPanel();
		add( new JScrollPane( view ) );
	}

	public void setViewport( Rect2D rect ) {
		viewport = rect;
	}

	public Rect2D getViewport() {
		return viewport;
	}

	public void setModel( TableModel model ) {
		view.setModel( model );
	}

	public Vector getModelList() {
		return view.getModelList();
	}
}
