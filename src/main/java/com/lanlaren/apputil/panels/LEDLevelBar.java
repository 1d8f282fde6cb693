package com.lanlaren.apputil.panels;

import java.awt.Color;
import java.awt.Dimension;

/**
 * LED level bar of the apputil panels; the drawing stands in agc.gui.compo.LEDLevelBar. The
 * preferred size is the one set, else the default.
 */
public class LEDLevelBar extends agc.gui.compo.LEDLevelBar {
    static final int DEFAULT_WIDTH = 100;
    static final int DEFAULT_HEIGHT = 16;

    Dimension preferredSize;

    public LEDLevelBar(int division) {
        super(division, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public LEDLevelBar(Color c, int division) {
        super(c, division, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    public void setPreferredSize(Dimension d) {
        super.setPreferredSize(d);
        preferredSize = d;
    }

    public Dimension getPreferredSize() {
        return (preferredSize != null) ? preferredSize : super.getPreferredSize();
    }
}
