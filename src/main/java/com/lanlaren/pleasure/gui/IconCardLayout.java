package com.lanlaren.pleasure.gui;

import com.lanlaren.apputil.layouts.ProportionalGridLayout;

/**
A 2D layout. Note that this Layout performs proportional placement.
*/
public class IconCardLayout extends ProportionalGridLayout {
	public IconCardLayout() {
		// Numbers are read by ProportionalGridLayout as proportional placement values; how they
		// split into rectangles is defined there.
		this(new float[] { 
			1, 1,20,16,22,
			1,80, 4,32, 5,
			70, 4,32, 9,
			70, 4,52,13,
			50, 4,
		});
	}

	public IconCardLayout(float[] x) {
		super(x);
	}
}
