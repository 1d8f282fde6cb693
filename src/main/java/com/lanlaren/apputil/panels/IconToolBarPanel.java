/*
 * Pairs each added FunctionModule with a toggle button in one ButtonGroup and a card in a
 * CardLayout, keyed by the module's identity hash, and keeps pages and buttons in two lists of the
 * same order. setCurrentPage is the one path that switches pages, whether from a button, from
 * addPage for the first page, or from a caller, and it tells the old page and the listeners before
 * the new one. removeAllPages clears everything without calling pageDeactivated or firing events.
 */
package com.lanlaren.apputil.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Pages (FunctionModules) with a tool bar of icon buttons, one a page; the chosen page is shown.
 * Choosing a page tells the item listeners: DESELECTED for the page left, SELECTED for the new
 * one. The first page added is shown first.
 */
public class IconToolBarPanel extends JPanel implements ItemSelectable {
    JToolBar toolBar = new JToolBar();
    JPanel pagePanel = new JPanel(new CardLayout());
    ButtonGroup group = new ButtonGroup();
    Vector pages = new Vector();
    Vector buttons = new Vector();
    Vector itemListeners = new Vector();
    FunctionModule currentPage;

    public IconToolBarPanel() {
        super(new BorderLayout());
        toolBar.setFloatable(false);
        add(toolBar, BorderLayout.NORTH);
        add(pagePanel, BorderLayout.CENTER);
    }

    public void addPage(final FunctionModule fm) {
        AbstractButton b = new JToggleButton(fm.getIcon());
        // A page with no icon shows its 1-based number instead, e.g. "3" for the third page added.
        if (fm.getIcon() == null) b.setText(String.valueOf(pages.size() + 1));
        b.setToolTipText(fm.getToolTip());
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCurrentPage(fm);
            }
        });
        group.add(b);
        toolBar.add(b);
        pages.addElement(fm);
        buttons.addElement(b);
        pagePanel.add(fm.getVisualComponent(), String.valueOf(System.identityHashCode(fm)));
        // Only the first page, or the first one after removeAllPages, becomes current on being
        // added.
        if (currentPage == null) {
            setCurrentPage(fm);
        }
        revalidate();
    }

    public void removeAllPages() {
        for (int i = 0; i < buttons.size(); i++) {
            group.remove((AbstractButton)buttons.elementAt(i));
        }
        toolBar.removeAll();
        pagePanel.removeAll();
        pages.removeAllElements();
        buttons.removeAllElements();
        currentPage = null;
        revalidate();
        repaint();
    }

    public int getPageCount() {
        return pages.size();
    }

    public FunctionModule getPageAt(int i) {
        return (FunctionModule)pages.elementAt(i);
    }

    public FunctionModule getCurrentPage() {
        return currentPage;
    }

    /**
     * Shows the page and tells the listeners; a page that is not added is ignored.
     */
    public void setCurrentPage(FunctionModule fm) {
        int index = pages.indexOf(fm);
        // Choosing the current page again, for example by pressing its button, does nothing and
        // fires no events.
        if (index < 0 || fm == currentPage) return;
        FunctionModule old = currentPage;
        if (old != null) {
            old.pageDeactivated();
            fireItemEvent(old, ItemEvent.DESELECTED);
        }
        // The button is selected here as well, so a page chosen by code shows the right button;
        // the ButtonGroup unselects the others.
        currentPage = fm;
        ((AbstractButton)buttons.elementAt(index)).setSelected(true);
        ((CardLayout)pagePanel.getLayout()).show(pagePanel, String.valueOf(System.identityHashCode(fm)));
        fm.pageActivated();
        fireItemEvent(fm, ItemEvent.SELECTED);
    }

    public Object[] getSelectedObjects() {
        // null rather than an empty array while no page is shown.
        return (currentPage == null) ? null : new Object[] {currentPage};
    }

    public void addItemListener(ItemListener l) {
        itemListeners.addElement(l);
    }

    public void removeItemListener(ItemListener l) {
        itemListeners.removeElement(l);
    }

    void fireItemEvent(FunctionModule fm, int stateChange) {
        ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, fm, stateChange);
        // Listeners are copied first, so one may remove itself while being told; a listener added
        // twice is told twice.
        Object[] ls = itemListeners.toArray();
        for (int i = 0; i < ls.length; i++) {
            ((ItemListener)ls[i]).itemStateChanged(e);
        }
    }
}
