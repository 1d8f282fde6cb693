/*
 * Keeps an ordered Vector of icon card models plus one selected model, and notifies registered
 * listeners after changes. The add and remove methods edit the vector and then call
 * fireIconCardListModelEvent, which hands each listener the same IconCardListModelEvent. Selection
 * changes fire the same event. The vector itself is exposed and replaceable, and edits made
 * directly on it fire nothing.
 */
package com.lanlaren.pleasure.gui;

import java.util.Vector;

/*-------------------------------------------------------------------------------------------------*/
/** A default implementation of IconCardListModel. */
/*-------------------------------------------------------------------------------------------------*/

public class DefaultIconCardListModel implements IconCardListModel {
	public DefaultIconCardListModel() {
	}

	public DefaultIconCardListModel(IconCardModel[] icons) {
		setIconCards(icons);
	}

	public int getIconCardCount() {
		return iconCardList.size();
	}

	/**
	 * An index outside 0..count-1 makes Vector.elementAt throw ArrayIndexOutOfBoundsException.
	 */
	public IconCardModel getIconCardAt(int i) {
		return (IconCardModel)iconCardList.elementAt(i);
	}

	public void addIconCard(IconCardModel c) {
		iconCardList.addElement(c);
		fireIconCardListModelEvent();
	}

	/**
	 * The clear goes through removeAllIconCards, which fires one event while the list is empty;
	 * the cards appended afterwards raise no further event.
	 */
	public void setIconCards(IconCardModel[] c) {
		removeAllIconCards();
		for(int i=0;i<c.length;i++)
			this.iconCardList.addElement(c[i]);
	}

	public void removeIconCard(IconCardModel c) {
		// Removes only the first element equal to c; the event fires even when c was not in the
		// list.
		iconCardList.removeElement(c);
		fireIconCardListModelEvent();
	}
	public void removeIconCardAt(int i) {
		iconCardList.removeElementAt(i);
		fireIconCardListModelEvent();
	}

	public void removeAllIconCards() {
		iconCardList.removeAllElements();
		fireIconCardListModelEvent();
	}

	// -----------------------------------------------------------------| Selection
	IconCardModel selected;
	/**
	 * Any model, or null, is accepted, whether or not it is in the list.
	 */
	public void setSelected(IconCardModel selected) {
		this.selected=selected;
		fireIconCardListModelEvent();
	}
	public IconCardModel getSelected() { return selected; }
	
	/**
	 * Compares by identity, so with nothing selected isSelected(null) is true.
	 */
	public boolean isSelected(IconCardModel m) { return m==selected; }	

	public void deselectAll() {
		selected=null;
		fireIconCardListModelEvent();
	}

	// -----------------------------------------------------------------| Listener
	Vector iconCardListModelListeners = new Vector();
	public void addIconCardListModelListener(IconCardListModelListener l) {
		this.iconCardListModelListeners.addElement(l);
	}
	public void removeIconCardListModelListener(IconCardListModelListener l) {
		this.iconCardListModelListeners.removeElement(l);
	}
	/**
	 * With no listeners, it returns before creating an event object.
	 */
	protected void fireIconCardListModelEvent() {
		if(iconCardListModelListeners.size()<=0) return;
		IconCardListModelEvent e = new IconCardListModelEvent(this);
		for(int i=0;i<iconCardListModelListeners.size();i++) {
			IconCardListModelListener c = (IconCardListModelListener)
										   iconCardListModelListeners.elementAt(i);
			c.iconCardListChanged(e);
		}
	}

	// ---------------------------------------------------------------------------| Property
	Vector iconCardList = new Vector();
	/**
	 * Returns the live vector, so a caller's changes alter this model directly.
	 */
	public Vector getIconCardList() { return iconCardList; }
	/**
	 * Replaces the storage without firing; later calls such as getIconCardCount read the new
	 * vector.
	 */
	public void setIconCardList(Vector x) { iconCardList = x; }

}
