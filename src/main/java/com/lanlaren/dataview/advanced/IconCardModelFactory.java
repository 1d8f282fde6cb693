/*
 * Picks the card model class for a dataset by its runtime type and returns a new instance wrapping
 * that dataset.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.panels.IconCardModel;
import com.lanlaren.dataview.dataset.DataFragment;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.MarkedDataFragment;
import com.lanlaren.dataview.dataset.TrendData;

public class IconCardModelFactory {

public static IconCardModel createIconCardModel(Dataset d) {
	// Tests run in this order and the first match wins, so MarkedDataFragment is tried before
	// DataFragment; a null d reaches getClass and throws NullPointerException.
	if (d instanceof ItemList)
		return new ILIconCardModel((ItemList) d);
	else if (d instanceof Database)
		return new DBIconCardModel((Database) d);
	else if (d instanceof TrendData)
		return new TDIconCardModel((TrendData) d);
	else if (d instanceof MarkedDataFragment)
		return new MDFIconCardModel((MarkedDataFragment) d);
	else if (d instanceof DataFragment)
		return new DFIconCardModel((DataFragment) d);

	else throw new IllegalArgumentException(d.getClass().getName());
}
}
