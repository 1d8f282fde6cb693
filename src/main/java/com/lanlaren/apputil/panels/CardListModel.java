/*
 * Keeps IconCardModels in a list that allows duplicates and fires a model event after each change,
 * so views such as CardList rebuild.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.mvc.AbstractMVCModel;

import java.util.Vector;

/**
 * The cards of a card list, in order; each change is told to the model listeners.
 */
public class CardListModel extends AbstractMVCModel {
    Vector items = new Vector();

    public CardListModel() {
    }

    public CardListModel(IconCardModel[] cards) {
        // Fires nothing, as no listener can be registered yet.
        for (int i = 0; i < cards.length; i++) items.addElement(cards[i]);
    }

    public int getItemCount() { return items.size(); }

    public IconCardModel getItemAt(int i) { return (IconCardModel)items.elementAt(i); }

    public int indexOf(IconCardModel item) { return items.indexOf(item); }

    public void addItem(IconCardModel item) {
        items.addElement(item);
        fireModelEvent();
    }

    public void removeItem(IconCardModel item) {
        // Fires only when the item was found, whereas removeAllItems fires even on an empty list.
        if (items.removeElement(item)) fireModelEvent();
    }

    public void removeAllItems() {
        items.removeAllElements();
        fireModelEvent();
    }
}
