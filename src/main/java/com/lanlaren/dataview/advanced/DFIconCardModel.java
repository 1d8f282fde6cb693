/*
 * Card model for a data fragment: it shows a pink and red circle icon, then appends a trend plot
 * of the fragment as an extra content item.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.icons.CircleIcon;
import com.lanlaren.dataview.BasePlotView;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.TrendDataPlotModel;

import java.awt.Color;

import javax.swing.Icon;

/**
 * データ・フラグメントのアイコンカードモデル。
 **/
public class DFIconCardModel extends DatasetCardModel {
    static Icon dfIcon = new CircleIcon (Color.pink, Color.red, 10, 10);

    public DFIconCardModel (DataFragment data) {
	super (data, dfIcon);
	// Runs after the superclass has added the icon, name, type and index entries, so the plot is
	// the last content item.
	showGraphIcon (data);
    }

    void showGraphIcon (DataFragment data) {
	TrendDataPlotModel m = new TrendDataPlotModel (data);
	BasePlotView v = new BasePlotView (m);
	addContent (v);
    }
}
