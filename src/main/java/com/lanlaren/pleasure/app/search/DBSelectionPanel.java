/*
 * A panel holding an editable DefaultItemListView inside a titled "Search domain" border.
 * getItemList and setItemList expose the view's model, which RunModel reads as the databases and
 * channels to search.
 */
package com.lanlaren.pleasure.app.search;

import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.dataview.advanced.DefaultItemListView;
import com.lanlaren.dataview.dataset.ItemList;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class DBSelectionPanel extends AbstractVisualComponent {

  static final boolean debug = true;

  DefaultItemListView itemListView;

  public DBSelectionPanel() {
    super(new BorderLayout());

    initGUI();
  }

  void initGUI() {
    setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    // b1 carries the titled border and b0 adds inner padding around the list view.
    JPanel b1 = new JPanel(new BorderLayout(10, 10));
    b1.setBorder(BorderFactory.createTitledBorder("Search domain"));

    JPanel b0 = new JPanel(new BorderLayout());
    b0.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

    itemListView = new DefaultItemListView();
    itemListView.setEditable(true);
    b0.add(itemListView);
    b1.add(b0);

    add(b1);
  }

  public ItemList getItemList() {
    return itemListView.getModel();
  }

  /**
   * Null is ignored and the current list stays.
   */
  public void setItemList(ItemList itemList) {
    if (itemList != null) {
      itemListView.setModel(itemList);
    }
  }

  // Called by DatabaseUrlListener; there is no URL selection to update.
  void updateDatabaseURL() {
  }
}
