package agc.gui.util;

import agc.anim.motion.TimecodeGenerator;
import agc.gui.compo.MotionPanel;
import agc.gui.g3d.Cast;
import agc.gui.g3d.GraphicsResource;
import agc.gui.g3d.MusObject3D;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.ViewControler;
import agc.gui.g3d.ViewManager;
import agc.gui.gpanel.GraphicsPropPanel;
import agc.gui.gpanel.ViewEditBox;

import java.awt.BorderLayout;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;

import std.awt3d.View;
import std.awt3d.light.Lighting;
import std.basic.AppResource;
import std.basic.GeomDimension;
import std.geo.Geogroup;
import std.geo.Surf;

/**
The class DisplayWindow2 is a window including view controler
and view manager and motion panel.
@see agc.gui.g3d.ViewManager
@target application,applet
*/
public class DisplayWindow2 extends JFrame {
    public String resourceFile = "resource.prop";
    public Panel3D v3d = new Panel3D();
    public GraphicsPropPanel gpanel = new GraphicsPropPanel(v3d);
    public ViewControler vcont = new ViewControler();
    public ViewManager vman = new ViewManager();
    /**
     * Motion panel button actions drive the timecode generator, which is wired to v3d in setup.
     */
    MotionPanel mpanel = new MotionPanel();
    TimecodeGenerator tgen = new TimecodeGenerator();
    /**
    Constructor.
    */
    public DisplayWindow2() {setup();}
    /**
    Constructor.
    @param resourceFile, resoures file (property-type)
    */
    public DisplayWindow2(String resourceFile) {
        this.resourceFile = resourceFile;
        setup();
    }
    /**
    Add data.
    */
    public void addData(String name, Cast data) {
        v3d.addData(name,data);
        gpanel.setLayers(v3d.getAllDataNames());
    }
    /**
    return current View.
    */
    public View getView() {return v3d.getView();}
    /** Main method. This is for test purpose.
        @param args file name (ex. shelldata/p400.lod) */
    public static void main(String[] args) {
        DisplayWindow2 dwindow = new DisplayWindow2();
        try {
            Surf surf = Geogroup.loadSurf(args[0]);
            // Adds the default value array under the name "Value" so that it shows up in the value
            // menu list.
            if (surf.ve.v != null) {
                surf.ve.addNamedData("Value", surf.ve.v);
            }
            dwindow.gpanel.setValueItems(surf.ve.getNamedValues().getNameList());
            dwindow.addData("Data", new MusObject3D(surf));
            dwindow.setDimension(surf.getDimension());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The layer list is then replaced by the command-line names, overriding the list addData
        // set.
        dwindow.gpanel.setLayers(args);
        dwindow.pack();
        dwindow.setVisible(true);
    }
    /**
    Remove data.
    */
    public void removeAllData() {
        v3d.removeAllData();
        gpanel.setLayers(v3d.getAllDataNames());
    }
    /**
    Setup the view with GeomDimension
    @param gd geom dimension.
    */
    public void setDimension(GeomDimension gd) {
        View view = this.getView();
        view.setDimension(gd);
        // The view changed through getView is set again so that the view edit box shows the new
        // dimension too.
        setView(view);
    }
    /**
    Setup View3D.
    @param v the view to set.
    */
    public void setView(View v) {
        v3d.setView(v);
        // set current view into GUI
        ((ViewEditBox)gpanel.getViewBox()).setView(v);
    }
    /**
    Set up the components, resources, lighting and motion, and show the window.
    */
    void setup(){
        // for key events
        v3d.addActionControler(vcont);
        // The view manager gets the same key and action events as the view controller.
        v3d.addActionControler(vman);
        // for value change
        v3d.addActionControler(gpanel.getViewBox());
        v3d.requestFocus();
        JPanel screenPane = new JPanel(new BorderLayout());
        getContentPane().add("Center",screenPane);
        screenPane.add("Center", v3d);
        // Motion controls go above the view and the property panel below it, unlike DisplayWindow.
        screenPane.add("North", mpanel);
        screenPane.add("South", gpanel);
        // pack all compo resize
        pack();
        // The window is shown before resources, lighting and motion are set up.
        setVisible(true);
        // resource
        AppResource res = new GraphicsResource(resourceFile);
        v3d.setProperties(res.getProperties());
        // lighting
        v3d.setLighting(Lighting.getStdLighting());
        // motion
        tgen.setTarget(v3d);
        // Motion starts only after the window is shown; the generator drives v3d from the motion
        // panel actions.
        mpanel.addActionListener(tgen);
    }
}
