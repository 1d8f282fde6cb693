/*
 * Builds a right-click menu that inserts or deletes a vertex of one polygon component at a time.
 * setTarget rebinds the menu and rebuilds its items, so one instance can be reused across
 * polygons. actionPerformed forwards the chosen item to the current target and then repaints it.
 */
package agc.gui.draw;

import agc.gui.compo.KKComponent;
import agc.gui.compo.KMenuItem;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * a polygon's popup menu
 */

public class PolygonPopup extends PopupMenu implements ActionListener {
    protected PolygonComponent target;
    protected MenuItem insert = new KMenuItem(KKComponent.get("Insert Point") + "("
            + KKComponent.get("Space-key") + ")");
    protected MenuItem delete = new KMenuItem(KKComponent.get("Delete Point") + "("
            + KKComponent.get("Space-key") + ")");

    public PolygonPopup() {
        insert.addActionListener(this);
        delete.addActionListener(this);
    }

    public PolygonPopup(PolygonComponent target) {
        super(KKComponent.get("Select"));
        KKComponent.setup(this);

        setTarget(target);

        insert.addActionListener(this);
        delete.addActionListener(this);
    }

    public void setTarget(PolygonComponent target) {
        this.target = target;

        removeAll();
        // The two items are added only when the target is both reshapable and vertex-editable;
        // otherwise the menu stays empty.
        if (this.target.isReshapable() && this.target.isVertexEditable()) {
            add(insert);
            add(delete);
        }
    }

    // Catch the menu's callbacks
    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();
        // The event source is compared by identity with the two item fields. The target's
        // no-argument insert and delete act at its stored pick point and change nothing when that
        // point is null or misses an edge or vertex.
        if (src == insert) {
            target.insertVertex();
            target.repaint();
        } else if (src == delete) {
            target.deleteVertex();
            target.repaint();
        }
    }
}
