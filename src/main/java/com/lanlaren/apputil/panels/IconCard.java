/*
 * Builds a panel of child components from an IconCardModel and rebuilds them whenever the model of
 * a listening card fires. rebuild turns each content into a component, applies its colours and
 * border, then sets the card's own border and background; setSelected only recolours the
 * background. The preferred size comes from the model, so the card takes whatever size the model
 * holds.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.mvc.ModelEvent;
import com.lanlaren.apputil.mvc.ModelListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows an IconCardModel: its contents in its layout, on its background, or on its select
 * colour when selected. A click runs the model's click action.
 */
public class IconCard extends JPanel implements ModelListener {
    IconCardModel model;
    boolean listening;
    boolean selected;

    public IconCard(IconCardModel model) {
        this(model, true);
    }

    /**
     * @param listening false for a card used only to draw (a renderer): it does not follow the
     * model's changes nor take clicks
     */
    public IconCard(IconCardModel model, boolean listening) {
        // listening is set before setModel runs, because setModel reads it to decide whether to
        // hook up the model listener.
        this.listening = listening;
        if (listening) {
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (IconCard.this.model != null && IconCard.this.model.getClickAction() != null)
                        IconCard.this.model.getClickAction().actionPerformed(
                            new java.awt.event.ActionEvent(IconCard.this, 0, "CLICK"));
                }
            });
        }
        setModel(model);
    }

    public IconCardModel getModel() { return model; }

    public void setModel(IconCardModel m) {
        // A card that is not listening never registers, so it also never tries to remove itself.
        if (listening && model != null) model.removeModelListener(this);
        model = m;
        if (listening && model != null) model.addModelListener(this);
        rebuild();
    }

    public boolean isSelected() { return selected; }

    public void setSelected(boolean f) {
        selected = f;
        updateColors();
    }

    public void modelUpdated(ModelEvent e) {
        rebuild();
    }

    void rebuild() {
        removeAll();
        // A null model leaves the card empty, with its old layout, border and colours.
        if (model == null) return;
        setLayout(model.getLayout());
        int n = model.getContentCount();
        for (int i = 0; i < n; i++) {
            Object c = model.getContentAt(i);
            Component comp;
            // Components are added as they are, which takes them out of any earlier parent; icons
            // become icon labels and anything else becomes a text label, so null content shows
            // "null".
            if (c instanceof Component) comp = (Component)c;
            else if (c instanceof Icon) comp = new JLabel((Icon)c);
            else comp = new JLabel(String.valueOf(c));
            if (model.getForegroundAt(i) != null) comp.setForeground(model.getForegroundAt(i));
            if (model.getBackgroundAt(i) != null) {
                comp.setBackground(model.getBackgroundAt(i));
                // Labels are transparent by default, so the content is made opaque for its
                // background colour to show.
                if (comp instanceof JComponent) ((JComponent)comp).setOpaque(true);
            }
            if (comp instanceof JComponent) {
                // Values other than etched and lowered leave the border of the content as it was.
                switch (model.getBorderTypeAt(i)) {
                    case IconCardModel.BORDER_ETCHED: ((JComponent)comp).setBorder(BorderFactory.createEtchedBorder()); break;
                    case IconCardModel.BORDER_LOWERED: ((JComponent)comp).setBorder(BorderFactory.createLoweredBevelBorder()); break;
                }
            }
            comp.setEnabled(model.isEnabled());
            add(comp);
        }
        switch (model.getBorderType()) {
            case IconCardModel.BORDER_ETCHED: setBorder(BorderFactory.createEtchedBorder()); break;
            case IconCardModel.BORDER_LOWERED: setBorder(BorderFactory.createLoweredBevelBorder()); break;
            default: setBorder(null);
        }
        updateColors();
        revalidate();
        repaint();
    }

    void updateColors() {
        if (model == null) return;
        Color bg = selected ? model.getSelectColor() : model.getBackground();
        // With no colour set, a selected card falls back to light gray and an unselected one to
        // white.
        setBackground(bg != null ? bg : (selected ? Color.lightGray : Color.white));
    }

    public Dimension getPreferredSize() {
        return (model == null) ? super.getPreferredSize() : model.getCardSize();
    }
}
