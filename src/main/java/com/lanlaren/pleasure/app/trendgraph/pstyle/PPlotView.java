/*
 * Plot view for this style, built from a background-and-scale renderer, the plot renderer and an
 * accessing-position renderer, with a background colour that follows the enabled state.
 */
package com.lanlaren.pleasure.app.trendgraph.pstyle;

import com.lanlaren.dataview.advanced.PlotModelView;
import com.lanlaren.dataview.renderer.AccessingPositionRenderer;

public class PPlotView extends PlotModelView {

    public PPlotView () {
        super (new PBackgroundScaleRenderer(), new PPlotRenderer(), new AccessingPositionRenderer());
        setBackground(PStyleLF.graphBG);
    }

    public void setEnabled (boolean enabled) {
        super.setEnabled(enabled);
        if ( enabled ) {
            setBackground(PStyleLF.graphBG);
        } else {
            setBackground(PStyleLF.d_graphBG);
        }
    }
}
