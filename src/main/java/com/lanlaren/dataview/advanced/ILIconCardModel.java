/*
 * Gives an ItemList dataset a card model whose icon is one static CircleIcon shared by every
 * instance.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.icons.CircleIcon;
import com.lanlaren.dataview.dataset.ItemList;

import java.awt.Color;

import javax.swing.Icon;

public class ILIconCardModel extends DatasetCardModel {
	
static Icon ilIcon = new CircleIcon(Color.green, Color.black, 10, 10);

public ILIconCardModel(ItemList dataset) {
	super(dataset, ilIcon);
}
}
