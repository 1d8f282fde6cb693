/*
 * A lightweight AWT component that fills a line of the given thickness in the foreground colour,
 * horizontal by default. Its preferred size is thickness by barLength, swapped for vertical bars,
 * while paint draws along the component's actual size.
 */
package com.lanlaren.install;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

//-------------------------------------------------------------------------
/**
  * Oridnary separator (horizontal or vertical).
  */
//-------------------------------------------------------------------------
public class Separator extends Component {
    
    boolean vertical;
    
    int thickness = 1;
    
    int barLength;
    
    Dimension preferredSize_h;
    
    Dimension preferredSize_v;
    
    Insets insets = new Insets(2, 2, 2, 2);
    
    /**
     * length becomes barLength; the shorter constructors default to 100 pixels and horizontal.
     */
    public Separator(boolean vertical, int length) {
        super();
        this.vertical = vertical;
        barLength = length;
    }

    public Separator(boolean vertical) {
        this(vertical, 100);
    }

    public Separator(int length) {
        this(false, length);
    }

    public Separator() {
        this(false);
    }

    public void setBarLength(int n) {
        barLength = n;
        repaint();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        repaint();
    }

    public Insets getInsets() {
        return insets;
    }

    /**
     * Each orientation reuses one cached Dimension, so a caller that edits the returned object
     * sees it overwritten on the next call.
     */
    public Dimension getPreferredSize() {
        if (vertical) {
            if (preferredSize_v == null) {
                preferredSize_v = new Dimension();
            }
            preferredSize_v.width = thickness;
            preferredSize_v.height = barLength;
            return preferredSize_v;
        }
        if (preferredSize_h == null) {
            preferredSize_h = new Dimension();
        }
        preferredSize_h.height = thickness;
        preferredSize_h.width = barLength;
        return preferredSize_h;
    }

    public void paint(Graphics g) {
        super.paint(g);
        g.setColor(getForeground());
        Dimension size = getSize();
        if (vertical) {
            // The bar is drawn at the left or top edge, not centred in the component.
            g.fillRect(0, 0, thickness, size.height);
        } else {
            g.fillRect(0, 0, size.width, thickness);
        }
    }
}
