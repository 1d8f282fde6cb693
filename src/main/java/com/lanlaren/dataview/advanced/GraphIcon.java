/*
 * Draws a 16 by 16 thumbnail of a PlotModel as an icon, and can also sit at the end of a data flow
 * that supplies that model. A CachedPlotRenderer does the drawing, and both setModel and
 * setInputObject retarget it. paintIcon clears the icon area and then has the renderer paint into
 * a reused bounds rectangle moved to the paint position.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.icons.AbstractIcon;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.renderer.CachedPlotRenderer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public class GraphIcon extends AbstractIcon 
	implements DestinationUnit {

    CachedPlotRenderer renderer;
    Rectangle bounds;
    boolean unitEnabled=true;
    Joint source;

    public GraphIcon() {
	this(null);
	setBackground( Color.black);
    }
    public GraphIcon( PlotModel model) {
	super(16,16);
	this.renderer = new CachedPlotRenderer( model);
	// Keeps the icon size and is reused for every paint; only its origin changes.
	this.bounds = new Rectangle( 0,0, iconWidth, iconHeight);
    }
    public void setModel( PlotModel model) {
	this.renderer.setModel( model);
    }
    public void paintIcon( Component c, Graphics g, int x, int y) {
	this.clear( g, x, y);
	bounds.x=x;
	bounds.y=y;
	this.renderer.paint( g, bounds);
    }
    public String getName() {
	return "GraphIcon";
    }
    public String getDescription() {
	return "GraphIcon";
    }
    public void notifyStructureChange() {
    }
    public boolean isUnitEnabled() {
	return unitEnabled;
    }
    public void setUnitEnabled( boolean b) {
	this.unitEnabled=b;
    }
    public void activateDestination() {
    }
    /**
     * Looked up once by name and shared by all icons.
     */
    static Class plotModelClass=null;
    public Class getInputType() {
	if ( plotModelClass==null) {
	    plotModelClass=classForName( "com.lanlaren.dataview.PlotModel");
	}
	return plotModelClass;
    }
    public Joint getSource() {
	return source;
    }
    /**
     * The flow must carry a PlotModel; anything else fails the cast.
     */
    public void setInputObject( DataFlow flow) {
	Object data = flow.getData();
	PlotModel model = (PlotModel)data;
	this.renderer.setModel( model);
    }
    public void setSource( Joint joint) {
	this.source=joint;
    }
    static Class classForName( String classname) {
	try {
	    return Class.forName( classname);
	} catch ( ClassNotFoundException e) {
	    throw new NoClassDefFoundError( e.getMessage());
	}
    }
}
