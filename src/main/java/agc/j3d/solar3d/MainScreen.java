/*
 * An AWT container with a 3D geometry viewer in the centre and a GraphicsPropPanel below it. The
 * viewer and the panel's viewing controller are both attached to one ViewingControlCenter.
 * setGeometry first syncs the layer checkbox list with the geometry's visible object names, then
 * applies the checked state as visibility and displays the geometry. View edits rebuild a View3D
 * from the viewer's current Viewing, change it and write it back, with the shared scaleFactor
 * scaling distances.
 */
package agc.j3d.solar3d;

import agc.gui.compo.PrintableComponent;
import agc.gui.g3d.ViewControler;
import agc.gui.gpanel.GraphicsPropPanel;

import com.lanlaren.pub.appl.Minmax3D;
import com.lanlaren.pub.components.CheckboxList;
import com.lanlaren.pub.geom.Geometry3D;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.GeomViewerLoader;
import com.lanlaren.pub.visualizer.Viewing;
import com.lanlaren.pub.visualizer.ViewingControler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Properties;
import java.util.Vector;

import std.awt3d.View3D;
import std.basic.GeomDimension;
import std.basic.Msg;

public class MainScreen extends Container implements PrintableComponent
{
    // 1. Viewer
    GeomViewer viewer;

    // 2. settable-properties panel
    GraphicsPropPanel gpanel;

    // 3. viewingcontroller
    ViewingControlCenter viewingControlCenter;

    // 4. layer-controler
    CheckboxList layerControler, graphicsControler;

    /**
     * Current model scale: setView divides its distance scales by it, and setScaleFactor rescales
     * the view by old over new before storing the new value.
     */
    float scaleFactor = 1;


    // automatic viewing controler
    ViewControler g3d_vc = new ViewControler(); 

    /**
     * Set at the end of setGeometry and read by LayerItemListener, which needs it to be non-null.
     */
    Geometry3D currentGeometry;


    public MainScreen()
    {
        setLayout( new BorderLayout());

        viewer = GeomViewerLoader.newInstance();

        gpanel = new GraphicsPropPanel();
        ViewingControler vc = gpanel.getViewingControler();

        viewingControlCenter = new ViewingControlCenter();
        viewingControlCenter.attachViewingControler( viewer);
        viewingControlCenter.attachViewingControler( vc);

	layerControler = gpanel.getLayerControler();
	graphicsControler = gpanel.getGraphicsControler();

        // The loader's result is cast to Component, so the viewer instance must be an AWT
        // component.
        add( (Component) viewer,  BorderLayout.CENTER);
        add( gpanel,  BorderLayout.SOUTH);
    }


    public CheckboxList getLayerControler() { return  layerControler; }
    public CheckboxList getGraphicsControler() { return  graphicsControler; }


    public void print( Graphics g, Rectangle rect)
    {
        Msg.err( "MainScreen.print is not implemented!");
    }

    /**
     * The controller is updated first so that getAttributeData reflects the new layer list before
     * visibility is applied.
     */
    public void setGeometry( Geometry3D geom)
    { 
	// 1. update
	updateLayerControler( geom);

	// 2. reset visibility
	geom.setVisibility( layerControler.getAttributeData());

        viewer.setGeometry( geom);
	currentGeometry = geom;
    }

    public void setModelDimension( Minmax3D modeldim)
    { 
        viewer.setModelDimension( modeldim);
    }

    public void setView( float angle_x, float angle_y, float viewdistscale,
			 float modeldimscale, boolean perspective, Minmax3D minmax3D)
    { 
        GeomDimension gdim = new GeomDimension( minmax3D);
        View3D view3d = new View3D( gdim.centroid, angle_x, angle_y);

	view3d.setDimension( gdim.getMaxSize());

	// With viewdistscale 2 and scaleFactor 4, the computed view distance is halved.
	view3d.viewdist *= viewdistscale/scaleFactor;
	view3d.modeldim *= modeldimscale/scaleFactor;
        view3d.perspective = perspective;
	// The viewer's current zoom is carried over, so changing the view angles does not reset the
	// zoom.
	view3d.zoom = (float) viewer.getViewing().zoom;
        viewer.setViewing( view3d.toViewing());
    }


    public void motion2( int x, int y)
    { 
	Viewing viewing = viewer.getViewing();
	View3D view3d = new View3D( viewing);
	view3d.motion2( x, y);
	viewer.setViewing( view3d.toViewing());
    }

    public void setZoom( float zoom)
    { 
	Viewing viewing = viewer.getViewing();
	View3D view3d = new View3D( viewing);
	view3d.zoom = zoom;
	viewer.setViewing( view3d.toViewing());
    }

    public void setScaleFactor( float scale)
    { 
	Viewing viewing = viewer.getViewing();
	View3D view3d = new View3D( viewing);

	// Going from scale 1 to 2 gives ratio 0.5; a scale of 0 makes the float ratio Infinity.
	float ratio = scaleFactor / scale;
	g3d_vc.modifyDimension(  view3d, ratio);
	viewer.setViewing( view3d.toViewing());

	scaleFactor = scale;
    }
	

    public void setBackgroundColor( float r, float g, float b)
    {
        viewer.setBackgroundColor( r, g, b);
    }

    public void loadSettingsFrom( 
	Properties settings)
    { 
        viewer.loadSettingsFrom( settings);
        gpanel.loadSettingsFrom( settings);
    }

    // ----------------------

    Vector visibleLayers = new Vector();

    /**
     * Only visible objects whose names do not start with "_" become layer items. The checkbox list
     * is rebuilt only when the count or any name in order differs, so an unchanged layer set keeps
     * the user's check states.
     */
    void updateLayerControler( Geometry3D geom)
    {
	int m = geom.size();

	// 1. load layer names
	visibleLayers.removeAllElements();
	for ( int i = 0; i < m; i++)
	    if ( geom.getModelObjectAt( i).getVisible())
	    { 
		String name = geom.objectNameAt( i);
		if ( !name.startsWith( "_"))
		    visibleLayers.addElement( name);
	    }

	// 2. check items
	if ( visibleLayers.size() == layerControler.getItemCount())
	{
	    boolean modified = false;
	    for ( int i = 0; i < visibleLayers.size(); i++)
		if ( !((String) visibleLayers.elementAt( i)).equals(
			 layerControler.getItemAt( i)) )
		{
		    modified = true;
		    break;
		}

	    if ( !modified)
		return;
	}


	// 3. update
	layerControler.removeAllItems();
	for ( int i= 0; i < visibleLayers.size(); i++)
	{
	    String name = (String) visibleLayers.elementAt( i);
	    // Every rebuilt item starts checked, which discards earlier check states for all layers.
	    layerControler.addItem( name, true);
	}
    }

    // ------------------

    public static void main( String[] args)
    {
	// Standalone demo: an empty screen in an 800x600 frame with no geometry loaded.
	MainScreen mainscreen = new MainScreen();
	java.awt.Frame frame = new java.awt.Frame( "MainScreen");
	frame.add( mainscreen, BorderLayout.CENTER);
	frame.setSize( 800, 600);
	frame.setVisible( true);
    }


}
