/*
 * Supplies a plot model backed by the sample sine table, wrapped in a default graph model.
 */
package com.lanlaren.pleasure.Graph3D;

import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultPlotModel;
import com.lanlaren.dataview.GraphModel;

public class TestPlotModel extends DefaultPlotModel {

    public TestPlotModel() {
        super(createGraphModel());
    }

    /**
     * Static because it runs as an argument to super(), before any instance exists.
     */
    static GraphModel createGraphModel() {
        TestTableModel tableModel = new TestTableModel();
        return new DefaultGraphModel(tableModel);
    }
}
