/*
 * Shows the items of a CardListModel as a column of IconCards, rebuilt whenever the model fires.
 * The selection is kept as IconCard objects and read back as indices into the model. Delete
 * presses, double clicks and drops go to the actions and accepter set by the owner, and each is
 * ignored or rejected while none is set.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.datatransfer.DataTransferUtilities;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A list of live cards (IconCard) of a CardListModel, one under the other. A click selects a
 * card (with Ctrl, adds it), a double click runs the double click action, the Delete key the
 * delete action, and a drop goes to the drop accepter.
 */
public class CardList extends JPanel implements ModelListener {
    CardListModel dataModel;
    JPanel cardPanel = new JPanel();
    Vector cards = new Vector();
    Vector selected = new Vector();
    ActionListener doubleClickAction;
    ActionListener deleteAction;
    DropAccepter dropAccepter;
    URLProvider urlProvider;

    public CardList() {
        super(new BorderLayout());
        cardPanel.setLayout(new BoxLayout(cardPanel, BoxLayout.Y_AXIS));
        cardPanel.setBackground(Color.white);
        // cardPanel sits at the north of a holder, so the cards keep their preferred heights at
        // the top of the viewport instead of being stretched over it; the white holder fills the
        // rest.
        JPanel holder = new JPanel(new BorderLayout());
        holder.add(cardPanel, BorderLayout.NORTH);
        holder.setBackground(Color.white);
        add(new JScrollPane(holder), BorderLayout.CENTER);
        // The panel must be focusable for its key listener to get the Delete key; a press on a
        // card asks for the focus.
        setFocusable(true);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DELETE && deleteAction != null)
                    deleteAction.actionPerformed(new ActionEvent(CardList.this, 0, "DELETE"));
            }
        });
        new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
            public void drop(DropTargetDropEvent e) {
                if (dropAccepter == null) {
                    e.rejectDrop();
                    return;
                }
                // The drop is accepted as a copy before its data is read, and whether it worked is
                // reported afterwards through dropComplete; setDropObject runs only when the
                // object is not null and isDropAcceptable agreed.
                e.acceptDrop(DnDConstants.ACTION_COPY);
                Object obj = DataTransferUtilities.fromTransferable(e.getTransferable());
                boolean ok = obj != null && dropAccepter.isDropAcceptable(obj, e.getLocation())
                    && dropAccepter.setDropObject(obj, e.getLocation());
                e.dropComplete(ok);
            }
        });
    }

    public CardListModel getModel() {
        return dataModel;
    }

    public void setModel(CardListModel model) {
        // The old model stops notifying this list before the new one is hooked up, and rebuild
        // shows the new items at once, or an empty list for null.
        if (dataModel != null) dataModel.removeModelListener(this);
        dataModel = model;
        if (dataModel != null) dataModel.addModelListener(this);
        rebuild();
    }

    public void addItem(IconCardModel item) {
        // With no model yet, a new empty one is set first; its event then makes rebuild show the
        // new card.
        if (dataModel == null) setModel(new CardListModel());
        dataModel.addItem(item);
    }

    public void removeAllItems() {
        if (dataModel != null) dataModel.removeAllItems();
    }

    public void modelUpdated(ModelEvent e) {
        rebuild();
    }

    /**
     * Every model change throws away all cards and the selection and makes new IconCards, so
     * indices from getSelectedIndices hold only until the next model event.
     */
    void rebuild() {
        cardPanel.removeAll();
        cards.removeAllElements();
        selected.removeAllElements();
        int n = (dataModel == null) ? 0 : dataModel.getItemCount();
        for (int i = 0; i < n; i++) {
            final IconCard card = new IconCard(dataModel.getItemAt(i));
            card.setAlignmentX(0f);
            card.addMouseListener(new MouseAdapter() {
                public void mousePressed(MouseEvent e) {
                    requestFocusInWindow();
                    // A second press of a double click clears the selection and selects the same
                    // card again, so that card is still selected when the double click action
                    // runs.
                    select(card, e.isControlDown());
                }
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2 && doubleClickAction != null)
                        doubleClickAction.actionPerformed(new ActionEvent(CardList.this, 0, "DOUBLE_CLICK"));
                }
            });
            cards.addElement(card);
            cardPanel.add(card);
            cardPanel.add(Box.createVerticalStrut(2));
        }
        revalidate();
        repaint();
    }

    void select(IconCard card, boolean add) {
        // A plain press clears the selection first, so the card is then always added and ends up
        // the only one selected; with add set (Ctrl held), a selected card is removed and any
        // other card is added.
        if (!add) clearSelection();
        if (selected.contains(card)) {
            selected.removeElement(card);
            card.setSelected(false);
        } else {
            selected.addElement(card);
            card.setSelected(true);
        }
    }

    /**
     * Indices follow card order, not the order of selection: pressing the card at 2 and then, with
     * Ctrl, the one at 0 gives {0, 2}.
     */
    public int[] getSelectedIndices() {
        Vector v = new Vector();
        for (int i = 0; i < cards.size(); i++) {
            if (selected.contains(cards.elementAt(i))) v.addElement(Integer.valueOf(i));
        }
        int[] r = new int[v.size()];
        for (int i = 0; i < r.length; i++) r[i] = ((Integer)v.elementAt(i)).intValue();
        return r;
    }

    public void clearSelection() {
        for (int i = 0; i < selected.size(); i++) ((IconCard)selected.elementAt(i)).setSelected(false);
        selected.removeAllElements();
    }

    public void setDoubleClickAction(ActionListener action) { doubleClickAction = action; }

    public void setDeleteAction(ActionListener action) { deleteAction = action; }

    public void setDropAccepter(DropAccepter accepter) { dropAccepter = accepter; }

    public URLProvider getURLProvider() { return urlProvider; }

    public void setURLProvider(URLProvider provider) { urlProvider = provider; }
}
