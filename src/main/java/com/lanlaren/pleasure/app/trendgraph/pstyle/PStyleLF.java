/*
 * Shared colour palette: frame and graph colours for the enabled state, and d_ variants used when
 * components are disabled.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import java.awt.Color;

public class PStyleLF {
    static Color frameFG = Color.white;
    static Color frameBG = new Color(50, 50, 50);
    static Color graphBG = Color.black;
    
    static Color d_frameFG = Color.white;
    static Color d_frameBG = Color.lightGray;
    static Color d_graphBG = Color.lightGray;
}
