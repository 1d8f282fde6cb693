/*
 * Shows the same unit square as a layered 3D object, again split into four triangles meeting at
 * its centre, but with no motion and drawn in parallel projection. The constructor attaches a view
 * controller to the 3D panel. main parses the command line and shows the frame, then builds both
 * connectivity sets over one node table, adds the object to the panel and fits the view to it.
 */
package agc.gui.util;

import agc.gui.g3d.GraphicsResource;
import agc.gui.g3d.LayeredObject3D;
import agc.gui.g3d.MultiPolygon3D;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.ViewControler;

import java.awt.Color;

import javax.swing.JFrame;

import std.awt3d.View3D;
import std.basic.AppResource;
import std.basic.Cmdline;
import std.basic.NodeSharing;
import std.basic.SharedNodes;
import std.basic.Vector3;

/**
The class TestCADPara displays layerd objet with parallel projection.
@usage java agc.gui.util.TestCADPara
@target application,applet
*/
public class TestCADPara extends JFrame {
    Panel3D panel = new Panel3D();
    ViewControler vcont = new ViewControler();
    /**
    Constructor.
    */
    public TestCADPara() {
        super();
        panel.addActionControler(vcont);
        panel.setBackground(Color.black);
        getContentPane().add(panel);
        pack();
    }
    /** Main method. This is for test purpose.
        @param args file name (ex. shelldata/p400.lod) */
    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("TestCADPara", args);
        cmdline.gs("GeomFile");
        cmdline.check();
        TestCADPara frame = new TestCADPara();
        frame.setVisible(true);
        // Every index in elm and sub0 refers to one of the five points in nd, so both element sets
        // share this node table.
        SharedNodes shn = new SharedNodes(nd);
        NodeSharing vEle = new NodeSharing(shn, elm, -2);
        NodeSharing sEle = new NodeSharing(shn, sub0, 0);
        LayeredObject3D lo3d = new LayeredObject3D(vEle, elm);
        MultiPolygon3D mp3d = new MultiPolygon3D(sEle, sub0);
        // The triangles become sub-data slot 0 of the square and are handled as part of the
        // layered object.
        lo3d.setSubdata(0, mp3d);
        lo3d.setForeground(Color.green);
        mp3d.setForeground(Color.cyan);
        frame.panel.addData("Surf", lo3d);
        View3D av = (View3D)frame.panel.getView();
        av.setDimension(lo3d.getDimension());
        // Turning perspective off gives parallel projection; it is set before the view is handed
        // back to the panel with setView.
        av.perspective = false;
        frame.panel.setView(av);
        AppResource v3dres = new GraphicsResource("resource.prop");
        frame.panel.setProperties(v3dres.getProperties());
    }
    /**
     * Corners of a unit square in the z = 0 plane in order around its edge, and at index 4 its
     * centre (0.5, 0.5, 0).
     */
    static Vector3[] nd = {
        new Vector3(0, 0, 0),
        new Vector3(1, 0, 0),
        new Vector3(1, 1, 0),
        new Vector3(0, 1, 0),
        new Vector3(0.5, 0.5, 0),
    };
    static int[][] elm = {
        {0, 1, 2, 3},
    };
    /**
     * Each triangle joins one edge of the square to the centre node 4, e.g. {2, 3, 4} spans (1,1)
     * to (0,1) to (0.5,0.5).
     */
    static int[][] sub0 = {
        {0, 1, 4},
        {1, 2, 4},
        {2, 3, 4},
        {3, 0, 4},
    };
}
