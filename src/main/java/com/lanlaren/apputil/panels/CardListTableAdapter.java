package com.lanlaren.apputil.panels;

import javax.swing.table.AbstractTableModel;

/**
 * Shows a CardListModel as a table of one column, a card a row.
 */
public class CardListTableAdapter extends AbstractTableModel {
    CardListModel model;

    public CardListTableAdapter(CardListModel model) {
        this.model = model;
    }

    public int getRowCount() { return (model == null) ? 0 : model.getItemCount(); }

    public int getColumnCount() { return 1; }

    public Object getValueAt(int row, int column) { return model.getItemAt(row); }

    public Class getColumnClass(int column) { return IconCardModel.class; }

    public String getColumnName(int column) { return ""; }

    /**
     * Tells the table that the cards have changed.
     */
    public void fireModelEvent() {
        fireTableDataChanged();
    }
}
