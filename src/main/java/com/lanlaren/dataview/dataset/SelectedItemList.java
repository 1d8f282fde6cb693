/*
 * An ItemList subtype with no added members, so selected items are told apart by type.
 */
package com.lanlaren.dataview.dataset;

public class SelectedItemList extends ItemList {
}
