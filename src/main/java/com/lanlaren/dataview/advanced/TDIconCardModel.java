/*
 * Card model for a trend data item that uses one static channel icon, created once for the class
 * and shared by all instances.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.IconFactory;
import com.lanlaren.dataview.dataset.TrendData;

import javax.swing.Icon;

public class TDIconCardModel extends DatasetCardModel {
	static Icon tdIcon = IconFactory.createIChannelIcon();
	public TDIconCardModel( TrendData data ) {
		super( data, tdIcon );
	}

}
