package com.lanlaren.dataview.viewer3d;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Test;

import com.lanlaren.dataview.DefaultGraphModel;
import com.lanlaren.dataview.DefaultUniformPlotModel;

import agc.visual.AwtGeomViewer;
import std.geo.Mq2;

public class Abstract3DViewTest {
    JFrame frame;

    @After
    public void dispose() throws Exception {
        SwingUtilities.invokeAndWait(() -> { if (frame != null) frame.dispose(); });
        // the generator writes its mesh into the working folder
        new File("tmp.mq2").delete();
    }

    @Test
    public void uniformPlotModelBecomesAMeshThatFollowsTheTable() throws Exception {
        DefaultTableModel table = new DefaultTableModel(
            new Object[][] { { 0.0, 10.0 }, { 5.0, 30.0 }, { 10.0, 20.0 } }, new Object[] { "a", "b" });
        // the 3D view of the AWT viewer (the Java3D one needs its native library)
        Abstract3DView view = new Abstract3DView(new AwtGeomViewer()) {};
        SwingUtilities.invokeAndWait(() -> {
            frame = new JFrame("3D");
            frame.getContentPane().add(view);
            frame.setSize(400, 300);
            frame.setVisible(true);
        });
        view.setModel(new DefaultUniformPlotModel(new DefaultGraphModel(table)));

        Mq2 mesh = ((DefaultGeometry3DGenerator) view.geomGenerator).mq2;
        // a node per row and column, a quad between each two rows of two columns
        assertEquals(6, mesh.nnd);
        assertEquals(2, mesh.nelm);
        // x runs over the rows, y over the columns, z is the value in the table's range 0..30
        assertEquals(0.5, mesh.nd[1].x, 1e-6);
        assertEquals(1.0, mesh.nd[4].y, 1e-6);
        assertEquals(1.0, mesh.nd[4].z, 1e-6);
        assertEquals(20 / 30.0, mesh.nd[5].z, 1e-6);

        // a changed value reaches the mesh through the model's table events
        table.setValueAt(25.0, 2, 1);
        assertEquals(25 / 30.0, mesh.nd[5].z, 1e-6);
    }
}
