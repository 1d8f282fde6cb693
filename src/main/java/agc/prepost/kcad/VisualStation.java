package agc.prepost.kcad;

import java.util.Vector;

import std.awt.DrawableObject;
import std.awt.DrawableStation;
import std.awt3d.View;
import std.basic.CommandExecuter;
import std.cad3dtk.GeomDataStorage;
import std.cad3dtk.GeomProjector;
import std.cad3dtk.StationEventProcessor;

/**
 * Drawing surface that forwards each redraw to itself and to every registered DrawableObject.
 */
public class VisualStation
	extends PickableBox
	implements DrawableStation
{
	protected Vector objectList=new Vector();
public VisualStation(
	GeomDataStorage g, View v,
	GeomProjector p, CommandExecuter c)
{
	super(g,v,p,c);
	eventProcessor=new StationEventProcessor(this,v);
	// The station registers itself first, so dispatchRedraw always redraws it before any child.
	objectList.addElement(this);
	}
/**
 * Register of child DrawableObject.
 * return the stack number of registed items.
 */
public int addDrawableObject(DrawableObject daw) {
	objectList.addElement(daw);
	// The count includes the station itself, so the first child registered returns 2.
	return objectList.size();
	}
/**
 * This method is to dispatch redraw to all registered objects.
 */
public void dispatchRedraw() {
	int n=objectList.size();
	// Size is read once, so objects added during the loop are not redrawn this pass.
	for(int i=0;i<n;i++) {
		((DrawableObject)objectList.elementAt(i)).redraw();
		}
	}
/**
 * Overridden pickAction.
 */
public void pickAction(boolean power) {
	super.pickAction(power);	// call PickableBox.pickAction
	dispatchRedraw();
	}
}
