/*
 * 3D plot view that shows its geometry in a J3dGeomViewer.
 */
package com.lanlaren.dataview.viewer3d;

import agc.j3d.viewer.J3dGeomViewer;

public class J3DView extends Abstract3DView {

	public J3DView() {
		super(new J3dGeomViewer());
	}
	
}
