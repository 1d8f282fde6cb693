package agc.gui.util;

import agc.gui.g3d.Cast;
import agc.gui.g3d.GraphicsResource;
import agc.gui.g3d.MusObject3D;
import agc.gui.g3d.Panel3D;
import agc.gui.g3d.ViewControler;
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
The class DisplayWindow is a window including view controler.
@target application,applet
*/
public class DisplayWindow extends JFrame {
    /**
     * Read only in setup, so this must be set before setup runs; the second constructor assigns it
     * first.
     */
    public String resourceFile = "resource.prop";
    public Panel3D v3d = new Panel3D();
    /**
     * The property panel is tied to v3d when built, so v3d must be created before it, as the field
     * order gives.
     */
    public GraphicsPropPanel gpanel = new GraphicsPropPanel(v3d);
    public ViewControler vcont = new ViewControler();
    /**
    Constructor.
    */
    public DisplayWindow() {
        setup();
    }
    /**
    Constructor.
    @param resourceFile, resoures file (property-type)
    */
    public DisplayWindow(String resourceFile) {
        this.resourceFile = resourceFile;
        setup();
    }
    /**
    Add data.
    */
    public void addData(String name, Cast data) {
        v3d.addData(name,data);
        // Resets the layer list from all data names so the panel stays in step with the view.
        gpanel.setLayers(v3d.getAllDataNames());
    }
    /** add items for value menu choice
        @param items item strings */
    public void addValueItems(String[] items) {
        gpanel.addValueItems(items);
    }
    /**
    Return the v3d View.
    */
    public View getView() {return v3d.getView();}
    /** Main method. This is for test purpose.
        @param args file name (ex. shelldata/p400.lod) */
    public static void main(String[] args) {
        DisplayWindow dwindow = new DisplayWindow();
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
    public void removeAllData() {v3d.removeAllData(); gpanel.setLayers(v3d.getAllDataNames());}
    /** setDimension method. Changes the view to fit the given dimension
        @param dim the geometry dimension */
    public void setDimension(GeomDimension dim) {
        View v = getView();
        v.setDimension(dim);
        // The view changed through getView is set again so that the view edit box shows the new
        // dimension too.
        setView(v);
    }
    /**
    Set the v3d view.
    @param v view.
    */
    public void setView(View v) {
        v3d.setView(v);
        // set current view into GUI.
        ((ViewEditBox)gpanel.getViewBox()).setView(v);
    }
    /**
    Set up the components, resources and lighting, and show the window.
    */
    void setup(){
        // for key events
        v3d.addActionControler(vcont);
        // for value change
        v3d.addActionControler(gpanel.getViewBox());
        // focus for key commands
        v3d.requestFocus();
        // attach Frame
        JPanel screenPane = new JPanel(new BorderLayout());
        // The window is packed and shown before resources and lighting are loaded, so the first
        // frame may use default settings.
        getContentPane().add("Center",screenPane);
        screenPane.add("Center", v3d);
        screenPane.add("North", gpanel);
        // pack all compo resize
        pack();
        setVisible(true);
        // resource
        AppResource res = new GraphicsResource(resourceFile);
        v3d.setProperties(res.getProperties());
        // lighting
        v3d.setLighting(Lighting.getStdLighting());
        // add items
        gpanel.addValueItem("Gray");
    }
}
