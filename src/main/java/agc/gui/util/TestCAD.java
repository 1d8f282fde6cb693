/*
 * Shows a unit square, split into four triangles that meet at its centre, as a layered 3D object
 * that a motion panel can animate. The constructor wires the view controller, motion panel and
 * timecode generator to the 3D panel. main parses the command line and shows the frame, then
 * builds both connectivity sets over one node table, attaches the triangles to the square, adds
 * the result to the panel and fits the view to its size.
 */
package agc.gui.util;

import agc.anim.motion.LinearMovement;
import agc.anim.motion.TimecodeGenerator;
import agc.gui.compo.MotionPanel;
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
The class TestCAD displays layerd objet with linear anim. motion.
@usage java agc.gui.util.TestCAD
@target application,applet
*/
public class TestCAD extends JFrame {
    Panel3D panel = new Panel3D();
    ViewControler vcont = new ViewControler();
    MotionPanel mpanel = new MotionPanel();
    TimecodeGenerator tgen = new TimecodeGenerator();
    /**
    Constructor.
    */
    public TestCAD() {
        super();
        panel.addActionControler(vcont);
        panel.setBackground(Color.black);
        // The motion panel's actions go to the generator, which in turn drives the 3D panel.
        tgen.setTarget(panel);
        mpanel.addActionListener(tgen);
        getContentPane().add("Center", panel);
        getContentPane().add("South", mpanel);
        pack();
    }
    /** Main method. This is for test purpose.
        @param args file name (ex. shelldata/p400.lod) */
    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("TestCAD", args);
        cmdline.gs("GeomFile");
        cmdline.check();
        TestCAD frame = new TestCAD();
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
        // The displacement vector (2, 0, 0) moves the object along the x axis.
        lo3d.setMotion(new LinearMovement(new Vector3(2, 0, 0), 60));
        lo3d.setForeground(Color.green);
        mp3d.setForeground(Color.cyan);
        frame.panel.addData("Surf", lo3d);
        // The cast requires the panel's view to be a View3D; the view is fitted to the object's
        // extent and then handed back with setView.
        View3D av = (View3D)frame.panel.getView();
        av.setDimension(lo3d.getDimension());
        frame.panel.setView(av);
        AppResource v3dres = new GraphicsResource("resource.prop");
        frame.panel.setProperties(v3dres.getProperties());
    }
    /**
     * Corners of a unit square in the z = 0 plane in order around its edge, and at index 4 its
     * centre (0.5, 0.5, 0).
     */
    static float[][] nd = {
        {0, 0, 0},
        {1, 0, 0},
        {1, 1, 0},
        {0, 1, 0},
        {0.5f, 0.5f, 0},
    };
    /**
     * One quadrilateral through the four corners 0 to 3.
     */
    static int[][] elm = {
        {0, 1, 2, 3},
    };
    /**
     * Each triangle joins one edge of the square to the centre node 4, e.g. {0, 1, 4} spans (0,0)
     * to (1,0) to (0.5,0.5).
     */
    static int[][] sub0 = {
        {0, 1, 4},
        {1, 2, 4},
        {2, 3, 4},
        {3, 0, 4},
    };
}
