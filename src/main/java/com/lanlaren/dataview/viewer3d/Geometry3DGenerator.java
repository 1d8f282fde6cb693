/*
 * Builds a Geometry3D from a UniformPlotModel; setModel must come before generate.
 */
package com.lanlaren.dataview.viewer3d;

import com.lanlaren.dataview.UniformPlotModel;
import com.lanlaren.pub.geom.Geometry3D;

public interface Geometry3DGenerator {

	//アタッチされたデータを読み込んでgeometryを更新する
	public void setModel(UniformPlotModel model);
	public Geometry3D generate();
}
