/*
 * Panel that embeds a GeomViewer component and redraws it from a UniformPlotModel, rebuilding the
 * geometry through a Geometry3DGenerator when the model is set or its table changes.
 */
package com.lanlaren.dataview.viewer3d;

import com.lanlaren.dataview.AbstractUniformPlotView;
import com.lanlaren.dataview.UniformPlotModel;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.GeomViewer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;

import javax.swing.event.TableModelEvent;

/**
  3D版プロットビューのベース実装
*/
public abstract class Abstract3DView extends AbstractUniformPlotView {

	GeomViewer geomViewer;
	Geometry3DGenerator geomGenerator;

	public Abstract3DView(GeomViewer geomViewer) {
		super(new BorderLayout());
        this.geomViewer = geomViewer;
		createGUI();
		geomGenerator = new DefaultGeometry3DGenerator();
	}

	/**
	 * The viewer must also be an AWT Component, or this cast fails; the constructor assigns it
	 * before this runs.
	 */
	private void createGUI() {
		((Container)this).add((Component)geomViewer);
	}
	
	/*== AbstractUniformPlotViewの実装 ==*/
	public void setModel(UniformPlotModel model) {
		super.setModel(model);
		geomGenerator.setModel(model);
		updateGeometry();
	}
	
	public void tableChanged(TableModelEvent event) {
		// The event's details are ignored; the whole geometry is rebuilt.
		updateGeometry();
	}
	
	/*==== 内部メソッド ====*/
	void updateGeometry() {
		Geometry3D geometry = geomGenerator.generate();
		geomViewer.setGeometry(geometry);
	}
	
}
