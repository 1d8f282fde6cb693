/*
 * Card model for a MarkedDataFragment that adds the fragment's mark as a percent label and a blue
 * indicator bar.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.dataview.dataset.MarkedDataFragment;

import java.awt.Color;

public class MDFIconCardModel extends DFIconCardModel {

public MDFIconCardModel(MarkedDataFragment dataset) {
	
	super(dataset);
	showMark(dataset);
}

void showMark(MarkedDataFragment dataset) {
	float m = dataset.getMark();

	addContent(toPercentString(m));
	addContent(new MarkIndicatorBar(m), Color.blue, null, 2);
}

static String toPercentString(float m) {
	// For m 0.12345: 123.45 rounds to 123, and dividing by 10 gives "12.3 %".
	float f = Math.round(m * 1000f) / 10f;
	return new StringBuffer().append(f).append(" %").toString();
}
}
