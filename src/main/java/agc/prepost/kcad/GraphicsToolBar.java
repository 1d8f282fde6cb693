/*
 * Builds a panel that controls how a GeomProjector draws the model. It holds an optional layer
 * box, a "Show" box with a preset mode choice and five checkboxes, and a view control box. Picking
 * a preset writes a full set of projector flags, while each checkbox sets one flag, and every
 * change is followed by a redraw of the station. setCheckboxes copies the projector flags back
 * onto the checkboxes; it runs at construction, after a preset is applied, and from redraw().
 * getView and setView pass straight through to the view control box.
 */
package agc.prepost.kcad;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;

import std.awt.DrawableObject;
import std.awt.DrawableStation;
import std.awt.FrameBox;
import std.awt3d.View;
import std.awt3d.View3D;
import std.awt3d.ViewEditDialog;
import std.basic.Vector3;
import std.cad3dtk.CurPointDialog;
import std.cad3dtk.GeomProjector;
import std.cad3dtk.LayerManager;

/**
 * Toolbox panel for control of 3 or 2 dimensional object view.
 */
public class GraphicsToolBar extends Panel implements DrawableObject
{
 // Constructor
 public GraphicsToolBar(View view, Vector3 curPoint, LayerManager lm,
						VisualStation vs, GeomProjector pr,ViewEditDialog ved)
 {
 visualBox = vs;
 projector = pr;
 setLayout(new FlowLayout(FlowLayout.LEFT));
 // The layer box is added only when a LayerManager is given; with null, layerControlBox stays null
 // and no "Layer" frame appears.
 if(lm!=null) {
	Container lbox = new FrameBox("Layer");
	layerControlBox = new LayerControlBox(vs,lm);
	lbox.add(layerControlBox);
	add(lbox);
 }
 // create show panel
 Container fbox = new FrameBox("Show");
 // This must run before fbox.add(showModeChoice), since the Choice field is null until it is
 // created here.
 createShowModeChoice();
 checkFrame = new FrameBox(2,false);
 checkFrame.innerMargin = new Insets(0,0,0,0);
 shadeCheckbox  = new Checkbox("S");
 edgeCheckbox   = new Checkbox("E");
 vertexCheckbox = new Checkbox("N");
 idCheckbox = new Checkbox("I");
 axisCheckbox = new Checkbox("X");
 checkFrame.add(shadeCheckbox);
 checkFrame.add(edgeCheckbox);
 checkFrame.add(vertexCheckbox);
 checkFrame.add(idCheckbox);
 checkFrame.add(axisCheckbox);
 fbox.add(showModeChoice);
 fbox.add(checkFrame);
 add(fbox);
 // create view control box
 if(view instanceof View3D) {
 	viewControlBox = new View3DControlBox((View3D)view,curPoint,vs,ved);
	threeDimensional = true;
	} else
 	viewControlBox = new ViewControlBox(view,curPoint,vs,ved);
 add(viewControlBox);
 // Called once all five checkboxes exist, so they start out matching the projector's current flags
 // rather than unchecked.
 setCheckboxes();
 // Registering with the station lets it call redraw() on this panel.
 vs.addDrawableObject(this);
 } // end constructor
/** handle action event
*/
public boolean action(Event evt, Object driver)
{

    if (evt.target == showModeChoice)
	{
	// The indices follow the order of the items in createShowModeChoice, so reordering those items
	// changes which preset each one applies. For example, index 3 ("CHEK") turns on shading,
	// edges, ids, axis, polygon-only and culling, and turns vertices off.
	switch ( showModeChoice.getSelectedIndex() )
	    {
            case 0: // Normal
	projector.shadeFlag=false;
	projector.edgeFlag =true;
	projector.vertexFlag=true;
	projector.idFlag = true;
	projector.axisFlag = true;
	projector.polygonOnly=false;
	projector.cullFlag=false;
		break;
            case 1: // WireFrame
	projector.shadeFlag=false;
	projector.edgeFlag =false;
	projector.vertexFlag=false;
	projector.idFlag = false;
	projector.axisFlag = true;
	projector.polygonOnly=false;
	projector.cullFlag=false;
	    break;
	    case 2: // Modeling
	projector.shadeFlag=false;
	projector.edgeFlag =true;
	projector.vertexFlag=true;
	projector.idFlag = false;
	projector.axisFlag = true;
	projector.polygonOnly=false;
	projector.cullFlag=true;
		break;
	    case 3: // Check pol
	projector.shadeFlag=true;
	projector.edgeFlag =true;
	projector.vertexFlag=false;
	projector.idFlag = true;
	projector.axisFlag = true;
	projector.polygonOnly=true;
	projector.cullFlag=true;
		break;
	    case 4: // Shading
	projector.shadeFlag=true;
	projector.edgeFlag =false;
	projector.vertexFlag=false;
	projector.idFlag = false;
	projector.axisFlag = false;
	projector.polygonOnly=true;
	projector.cullFlag=true;
	    break;
	    // For any other index the flags are left as they are, but the checkboxes are still
	    // resynced and the view is still redrawn.
	    default:
		break;
		}
	// A preset changes several flags at once, so all checkboxes are refreshed from the projector.
	setCheckboxes();
	visualBox.redraw();
	return true; 
	} // end of showModeChoice
    // Each checkbox sets only its own flag. The mode choice is not updated, so it can still show a
    // preset that no longer matches the flags.
    if(evt.target==shadeCheckbox) {
	projector.shadeFlag = shadeCheckbox.getState();
	visualBox.redraw();
	return true;
	}
    if(evt.target==edgeCheckbox) {
	projector.edgeFlag = edgeCheckbox.getState();
	visualBox.redraw();
	return true;
	}
    if(evt.target==vertexCheckbox) {
	projector.vertexFlag = vertexCheckbox.getState();
	visualBox.redraw();
	return true;
	}
    if(evt.target==idCheckbox) {
	projector.idFlag = idCheckbox.getState();
	visualBox.redraw();
	return true;
	}
    if(evt.target==axisCheckbox) {
	projector.axisFlag = axisCheckbox.getState();
	visualBox.redraw();
	return true;
	}
     // Returning false leaves events from other components unhandled here.
     return false;
    } // end action
/* Create the show mode menu button.
*/  private void createShowModeChoice() {
	showModeChoice = new Choice();
	showModeChoice.addItem("STD");
	showModeChoice.addItem("WIRE");
	showModeChoice.addItem("MODL");
	showModeChoice.addItem("CHEK");
	showModeChoice.addItem("SHAD");
}
public View getView()
{ return viewControlBox.getView(); }
/**
 * Redrawing this panel only resyncs the checkboxes with the projector flags, so flag changes made
 * elsewhere show up here.
 */
public void redraw() {
	setCheckboxes();
}
protected void setCheckboxes() {
	shadeCheckbox.setState(projector.shadeFlag);
	edgeCheckbox.setState(projector.edgeFlag);
	vertexCheckbox.setState(projector.vertexFlag);
	idCheckbox.setState(projector.idFlag);
	axisCheckbox.setState(projector.axisFlag);
}
public void setView(View vw) 
{ viewControlBox.setView(vw); }
// Instance vars
private Choice showModeChoice;
private FrameBox checkFrame;
/* checkbox to show/not shading image.
*/
 private Checkbox shadeCheckbox;
/* checkbox to show/not edge lines.
*/
 private Checkbox edgeCheckbox;
/* checkbox to show/not vertex points.
*/
 private Checkbox vertexCheckbox;
 private Checkbox idCheckbox;
/** Check Box to show axis.
 */
 private Checkbox axisCheckbox;
 private LayerControlBox layerControlBox;
 private ViewControlBox viewControlBox;
/** Dialog box to control the current picked point.
    @see VisualStation
 */
 private CurPointDialog curPointDialog;
 private DrawableStation visualBox;
 /** projector with display mode.
    It is updated when the display mode is changed.
  */
 private GeomProjector projector;
 /** True only when the view point is threeDimensional.
  */
 private boolean threeDimensional;
}
// end of GraphicsToolBar.java
