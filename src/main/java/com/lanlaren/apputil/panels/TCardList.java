/*
 * Shows a list of icon cards as rows of a JTable inside a scroll pane. setModel, or the first
 * addItem, connects a CardListModel, wraps it in a CardListTableAdapter for the table and
 * registers this panel as the model's listener, so modelUpdated can forward changes to the
 * adapter. Every cell whose column class is IconCardModel is drawn by one shared IconCard that is
 * reloaded with that cell's model on each call, and the row height is taken from the first card.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * JTable based card list component.
 */
public class TCardList extends JPanel implements ModelListener {

    //
    //------------------------------------------------------------------------
    // Local variables.
    //------------------------------------------------------------------------
    JScrollPane pane;
    JTable table;

    CardListModel dataModel;
    CardListTableAdapter tableModel;

    /**
     * A single instance acts as a stamp for every cell; the renderer changes its model and
     * selection state on each call, so nothing may hold on to it between paints.
     */
    IconCard iconCard = new IconCard(null, false);  // for renderer

    //
    //------------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------------
    public TCardList() {
        super(new BorderLayout());
        
        createGUI();
    }

    //
    //------------------------------------------------------------------------
    // create components.
    //------------------------------------------------------------------------
    void createGUI(){
        table = new JTable();

        pane = new JScrollPane(table);

        add(pane);

        TableCellRenderer r = new TableCellRenderer(){
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                           boolean hasFocus, int row, int column){
                // The cast relies on this renderer being registered only for the IconCardModel
                // column class.
                IconCardModel model = (IconCardModel)value;
                IconCard ic = iconCard;
                ic.setModel(model);
                ic.setSelected(isSelected);
                return ic;
            }
        };

        // The class is looked up by name once, cached in iconCardModelClass, and used as the
        // column-class key by which JTable picks its default renderer.
        table.setDefaultRenderer((iconCardModelClass == null ) ? (iconCardModelClass = loadClass("com.lanlaren.apputil.panels.IconCardModel")): iconCardModelClass, r);
    }

    //
    //------------------------------------------------------------------------
    // Set data model.
    //------------------------------------------------------------------------
    public void setModel(CardListModel model){
        // Unregisters from the previous model first so an old model no longer drives this table.
        if ( this.dataModel != null )
            this.dataModel.removeModelListener(this);

        this.dataModel = model;
        // model must not be null here, because a listener is added to it directly.
        this.dataModel.addModelListener(this);

        this.tableModel = new CardListTableAdapter(model);
        table.setModel(this.tableModel);

        // Every row gets the height of the first card.
        readjustCellHeight();
    }

    //
    //------------------------------------------------------------------------
    // Add new card.
    //------------------------------------------------------------------------
    public void addItem(IconCardModel item){
        // Creates an empty model lazily, so addItem works without an earlier setModel.
        if ( dataModel == null )
            setModel(new CardListModel());

        dataModel.addItem(item);
        // Recomputed after each add so that the first item added to an empty list sets the row
        // height.
        readjustCellHeight();
    }

    //
    //------------------------------------------------------------------------
    // Set the row height from the first card's size.
    //------------------------------------------------------------------------
    void readjustCellHeight(){
        CardListModel model = this.dataModel;
        // An empty model leaves the row height as it was.
        int count = model.getItemCount();
        if ( count > 0 ){
            IconCardModel item = model.getItemAt(0);
            int ch = item.getCardSize().height;
            D.b("     cellHeight=" + ch);
            table.setRowHeight(ch);
        }
    }

    //
    //------------------------------------------------------------------------
    // Invoked by model.
    //------------------------------------------------------------------------
    public void modelUpdated(ModelEvent e){
        // Reached through the model's listener list; tableModel is assigned in setModel together
        // with the listener registration, so it is set by the time this runs.
        tableModel.fireModelEvent();
    }

    //
    //------------------------------------------------------------------------
    // clean
    //------------------------------------------------------------------------
    public void removeAllItems(){
        // Does nothing before any model has been set.
        if ( dataModel == null ) return;
        dataModel.removeAllItems();
    }
    
    //
    //------------------------------------------------------------------------
    // For debug
    //------------------------------------------------------------------------
    public static void main(String[] args){
        Frame f = new Frame();
        TCardList cl = new TCardList();
        // Twelve cards: the same four name and comment pairs repeated three times.
        cl.setModel(new CardListModel(new IconCardModel[]{
            new IconCardModel("No.1", "Comment 1"),
            new IconCardModel("No.2", "Comment 2"),
            new IconCardModel("No.3", "Comment 3"),
            new IconCardModel("No.4", "Comment 4"),
            new IconCardModel("No.1", "Comment 1"),
            new IconCardModel("No.2", "Comment 2"),
            new IconCardModel("No.3", "Comment 3"),
            new IconCardModel("No.4", "Comment 4"),
            new IconCardModel("No.1", "Comment 1"),
            new IconCardModel("No.2", "Comment 2"),
            new IconCardModel("No.3", "Comment 3"),
            new IconCardModel("No.4", "Comment 4")
        }));
        f.add(cl);
        f.pack();
        f.setVisible(true);
    }

    static Class iconCardModelClass;
    static Class loadClass(String s) {
        try { return Class.forName(s); } catch (ClassNotFoundException x) { throw new NoClassDefFoundError(x.getMessage()); } }
}
