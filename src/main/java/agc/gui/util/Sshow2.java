package agc.gui.util;

import agc.gui.g3d.Sshow3D;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

import std.awt3d.GeomData3D;
import std.awt3d.GeomDataLoader;
import std.awt3d.View;
import std.basic.Cmdline;

/**
Slide show with View3D(JFC).
@target application,applet
*/
public class Sshow2 {
    /**
     * Capital M; this is the worker method that main calls once the files have been parsed.
     */
    static public void Main(String[] args) {
        DisplayWindow w3d = new DisplayWindow("vr.prop");
        Sshow3D shsh = new Sshow3D();
        shsh.component.setData(args,false);
        // set value items and view from the first data.
        Object[] data = shsh.component.getAllData();
        // Until it is drawn the data is held by its loader; loading it now gives the first data.
        if (data.length>0 && data[0] instanceof GeomDataLoader) {
            ((GeomDataLoader)data[0]).immediateLoad();
            data = shsh.component.getAllData();
        }
        // With no data, value items and view dimension are left as they are.
        if (data.length>0) {
            GeomData3D g3d = (GeomData3D)data[0];
            Enumeration enm = g3d.namedData.keys();
            Vector v = new Vector();
            // "Gray" stays as the first entry, ahead of the data's own value names.
            v.addElement("Gray");
            for(;enm.hasMoreElements();) v.addElement(enm.nextElement());
            // set value items
            String[] kys = new String[v.size()];
            v.copyInto(kys);
            w3d.gpanel.setValueItems(kys);
            View v3dv = w3d.v3d.getView();
            v3dv.setDimension(g3d.getDimension());
		    w3d.v3d.setView(v3dv);
        }
        // Added after the view is set up, so the view dimension comes only from the first data
        // set.
        w3d.v3d.setBackground(Color.black);
        w3d.v3d.addData("geoms",shsh);
        // file names as layers.
        w3d.gpanel.setLayers(args);
        w3d.pack();
        w3d.setVisible(true);
    }
    /**
    java Sshow2 sh/p3.*
    */
    public static void main(String[] args) {
        Cmdline cmdline = new Cmdline("Sshow2",args);
        // Input file
        String[] files = cmdline.getArgs("GeomFiles",1,99);
        cmdline.check();
        Main(files);
    }
}
