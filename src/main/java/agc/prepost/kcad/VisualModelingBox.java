/*
 * Drives interactive geometry modeling on a 3D drawing station. Menu calls choose a mode (none,
 * create, edit or delete) and an object type, which installs a matching modeler bound to the same
 * storage and view. Picks and double-picks are then routed by mode: create feeds picked vertices
 * to the modeler until it reports a shape done, edit fills the point edit box, and delete removes
 * picked items. Other actions apply storage operations to the picked objects, such as color,
 * layer, move, reverse, visibility, polygon division and vertex edits. The modelingInProgress flag
 * decides whether undo goes to the modeler or to the storage.
 */
package agc.prepost.kcad;

import java.awt.Color;
import java.awt.Graphics;

import std.awt.WindowUtil;
import std.awt3d.PointEditBox;
import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Matrix44;
import std.basic.Vector3;
import std.cad3dtk.BuildingModelDialog;
import std.cad3dtk.BuildingModeler;
import std.cad3dtk.GeomElement;
import std.cad3dtk.GeomModelDialog;
import std.cad3dtk.GeomProjector;
import std.cad3dtk.GeometryModeler;
import std.cad3dtk.LineModeler;
import std.cad3dtk.ModelableStation;
import std.cad3dtk.ModelableStorage;
import std.cad3dtk.MotionModeler;
import std.cad3dtk.PointModeler;
import std.cad3dtk.Polygon3D;
import std.cad3dtk.PolygonModeler;
import std.cad3dtk.TrimeshModeler;

public class VisualModelingBox
	extends VisualStation
	implements ModelableStation
{
	/**
	 * Null until setModelingObject installs one. mainAction, doCreate, clearAction and
	 * setNextVertex check for null, and doCreateMulti is reached only from mainAction after that
	 * check.
	 */
	protected GeometryModeler modeler;

	protected static final int NONE=0;	// None of the modeling mode
	protected static final int CREATE=1;
	protected static final int EDIT=2;
	protected static final int DELETE=3;

	/**
	 * Changed only by setModelingAction. It selects the branch taken in pickAction and
	 * doublePickAction.
	 */
	protected int modelingMode=NONE;

	protected static final int POINT=11;
	protected static final int LINE=12;
	protected static final int POL=13;
	protected static final int TRIMESH=20;
	protected static final int BUILDING=21;
	protected static final int MOTION=29;

	/**
	 * Starts at POINT even though no modeler exists until setModelingObject runs.
	 */
	protected int modelingObject=POINT;

	/**
	 * True while the modeler holds vertices of an unfinished shape. It is kept in step with
	 * curPointPickable through setModelingInProgress.
	 */
	protected boolean modelingInProgress;
	private PointEditBox pointEditBox;
	protected BuildingModelDialog buildingModelDialog;
	/**
	 * Its parameters are copied into the modeler before each main action. Only the BUILDING type
	 * assigns it.
	 */
	protected GeomModelDialog curModelDialog;
public VisualModelingBox(
	ModelableStorage g, View v, GeomProjector p, CommandExecuter e)
{
	super(g,v,p,e);
	// Replaces the event processor that VisualStation's constructor installed.
	eventProcessor=new	Mod1EventProcessor(this,v,p);
	}
public void clearAction() {
	// With no modeler this returns without even a redraw.
	if(modeler==null)
		return;
	modeler.clearAction();
	dispatchRedraw();
	}
/**
 * True if a node of a polygon (type 3) is picked.
 */
private boolean curpolOK(CurrentObject curObj	) {
	// A node pick of polygon 5 has type 3 and subIndex 0 or more. A pick of the whole polygon has
	// subIndex -1 and fails this test.
	return curObj!=null
		&& curObj.subIndex!=-1
		&& curObj.type==3;
	}
public void deleteAction() {
	ModelableStorage g=(ModelableStorage)data;
	// The count removed goes into the message, for example "3 items deleted".
	int n=g.removePicked();
	setMessage(new StringBuffer().append(n)
						.append(" items deleted").toString());
	dispatchRedraw();
	}
/**
 * Poligon division
 */
public void divideAction() {
	ModelableStorage g=(ModelableStorage)data;

	// The current and previous picks must be two different nodes of the same polygon. Picking
	// nodes 1 and 4 of one polygon replaces it with the two pieces. Any other pair only redraws,
	// with no message.
	if(curpolOK(curObj) && curpolOK(prevObj)
	   && curObj.index==prevObj.index
	   && curObj.subIndex!=prevObj.subIndex) {
		Polygon3D	p=g.getPolygon(curObj.index);
		if(p!=null) {
			Polygon3D[]	res=p.divide(curObj.subIndex,prevObj.subIndex);
			if(res!=null) {
				g.addPolygon(res[0]);
				g.addPolygon(res[1]);
				g.removePolygon(p);
				setMessage(
					new StringBuffer().append(p.id)
						.append(" divided.").toString());
				}
			else {
				setMessage("Polygon division impossible!");
				}
			}
		}
	dispatchRedraw();
	}
/**
 * In the create mode, one node is created by one pick action.
 */
private void doCreate() {
	if(modeler==null) {
		setMessage("Modeler is not defined!");
		return;
		}
	
	if(curObj==null) {
		// Create-mode picks must set curObj. A null here throws an Error instead of returning.
		throw new Error("curObj is null!");
		}
	// Every vertex of a multi-node pick is fed with its own unique index. A polygon (type 3) then
	// closes the shape at once through mainAction. Other types leave the vertices pending and do
	// not change modelingInProgress.
	if(curObj.isMultiNodes()) {
		for(int i=0;i<curObj.length;i++) {
			modeler.setNextVertex(new Vector3(curObj.vertex[i]),
				curObj.getUniqueIndex(i));
			}
		switch(curObj.type) {
			case 3:
				// Use of polygon as curPoint is admitted only
				// when it is picked.
				mainAction();
				return;
			default:
				return;
			}
		}

	// A true return means the shape is complete, which ends progress. False means more vertices
	// are needed.
	if(modeler.setNextVertex(new Vector3(curObj.point1),
		curObj.getUniqueIndex()))	// setNextVertex returns TRUE in a modeling,
		setModelingInProgress(false);
	else
		setModelingInProgress(true);	// modeling in progress
	}
/**
 * In the create mode, series of nodes is created by one pick action. (Poly, Motion)
 */
private void doCreateMulti() {
	ModelableStorage g=(ModelableStorage)data;
	// LINE is not listed, so with the line modeler a multi-pick builds nothing.
	switch(modelingObject) {
		case POINT:
		case POL:
		case TRIMESH:
		case BUILDING:
		case MOTION:
			Polygon3D[]	p=g.getPickedPolygonList();
			if(curModelDialog!=null)
				modeler.setParams(curModelDialog);
			// Clears pending vertices once, so earlier single picks do not merge into the first
			// picked polygon.
			modeler.clearAction();
			for(int i=0;i<p.length;i++) {
				Polygon3D pol=p[i];
				for(int j=0;j<pol.length;j++) {
					// Each polygon becomes its own shape. Polygon 2, vertex 3 gets index
					// 2*255+3=513, which stays distinct while polygons have fewer than 255
					// vertices.
					modeler.setNextVertex(
						// uniqueIndex of multi-picked node is '*255'
						new Vector3(pol.vertex[j]),i*255+j);
					}
				modeler.mainAction();
				}
			}
	}
/**
 * pointEditBox is set for polygon node edit. At that time curObj.index is 0.
 * subIndex=0 is for polygon, subIndex>=1 is for its node
 * curObj==null means 'multi-sel' which is already set in pointEditBox.
 */
private void doEdit(){
	// pointEditBox must be set through setPointEditBox before edit mode is used, since it is used
	// without a check.
	if(curObj==null) {
		pointEditBox.setID("Multi Sel");
		pointEditBox.setIndex(0);
		pointEditBox.setPoint(curPoint.point);
		}
	else {
		pointEditBox.setID(curObj.id);
		// When polygon node is picked, subIndex+1 is index of the node
		// When polygon is picked, subIndex[0]=-1,
		// then subIndex+1=0 when polygon is selected.
		if(curObj.subIndex==-1)
			pointEditBox.setIndex(0);
		else
			pointEditBox.setIndex(curObj.subIndex+1);
		pointEditBox.setPoint(curObj.point1);
		}
	}
/**
 * This is the default action for double-pick (double-click).
 */
public void doublePickAction(Vector3 p){
	// In create mode a double pick finishes the shape. In delete mode it also hides the current
	// point.
	switch(modelingMode) {
		case CREATE:
			mainAction();
			break;
		case EDIT:
			doEdit();
			dispatchRedraw();
			break;
		case DELETE:
			deleteAction();
			curPoint.hide();
			dispatchRedraw();
			break;
		default:
			// NONE mode falls back to the inherited double-pick handling.
			super.doublePickAction(p);
		}
	}
public void loadVisibleSet(int id)
{
	((ModelableStorage)data).loadVisibleSet(id);
	// The slot shows one-based: id 0 prints "Visibility Set 1 : loaded."
	setMessage(new StringBuffer().append("Visibility Set ").append(id+1)
		 .append(" : loaded.").toString());
	dispatchRedraw();
}
/**
 * Called when the main button is pushed.
 */
public void mainAction(){
	if(modeler!=null) {
		if(curModelDialog!=null)
			modeler.setParams(curModelDialog);
		// A multi-pick skips the modeler's own completion result and nulls curObj, so a following
		// edit shows "Multi Sel".
		if(curObj!=null && curObj.isMultiPick()) {
			doCreateMulti();
			setModelingInProgress(false);
			curObj=null;
			}
		else {
			// Only a true return, meaning the shape is finished, ends progress. False keeps the
			// collected vertices.
			if(modeler.mainAction())
				setModelingInProgress(false);
			}
		}
	else {
		setMessage("Modeling Object Type is not selected.");
		}
// Pick lists are cleared in every branch, even when no modeler is set.
data.clearAllPickList();
	dispatchRedraw();
	}
/*
 * Move the picked object.
 */
public void moveAction(float t){
	ModelableStorage g=(ModelableStorage)data;
	
	// Needs a stored motion. The matrix for parameter t is applied to the picked objects through
	// translationAction.
	if(g.getMotion()==null) {
		setMessage("Please define motion by Create/Motion menu!");
		return;
		}
	Matrix44	m=g.getMotionMatrix(t);
	translationAction(m);
	}
public void noshowAction() {
	ModelableStorage g=(ModelableStorage)data;
	g.noshowPicked();
	dispatchRedraw();
	}
public void pickAction(boolean power) {
	// The inherited action records the pick and redraws before the mode-specific handling below.
	super.pickAction(power);  // default action

	if(power)	// No further action for multi-pick.
		return;

	switch(modelingMode) {
		case CREATE:
			doCreate();
			// Clearing picks after each create step makes the next pick start fresh.
			data.clearAllPickList();
			dispatchRedraw();
			break;
		case EDIT:
			doEdit();
			dispatchRedraw();
			break;
		case DELETE:
			// Every pick in delete mode removes all currently picked items.
			deleteAction();
			dispatchRedraw();
			break;
		}
	}
/**
 * Rerender the scene. 
 */
public void render() {
	Graphics g=getGraphics();
	
	projector.render(g,(ModelableStorage)data,view,size());
	}
public void reverseAction() {
	ModelableStorage g=(ModelableStorage)data;
	int n=g.reversePicked();
	setMessage(new StringBuffer().append(n)
						.append(" reversed").toString());
	dispatchRedraw();
	}
public void saveVisibleSet(int id)
{
	((ModelableStorage)data).saveVisibleSet(id);
	// Mirrors loadVisibleSet, with the slot shown one-based.
	setMessage(new StringBuffer().append("Visibility Set ").append(id+1)
			 .append(" : saveed.").toString());
	dispatchRedraw();
}
public void setColorAction(Color c) {
	ModelableStorage g=(ModelableStorage)data;
	int n=g.setColorOfPicked(c);
	setMessage(new StringBuffer().append(n)
		.append(" Object's Color Changed to ").append(c).toString());
	dispatchRedraw();
	}
public void setCurrentColor(Color c) {
	// Sets the shared static default only. Already-picked objects are recolored through
	// setColorAction.
	GeomElement.defaultColor=c;
	setMessage(new StringBuffer()
			.append("Current Color Changed to ").append(c).toString());
	dispatchRedraw();
	}
public void setCurrentLayer(int id) {
	GeomElement.defaultLayer=id;
	setMessage(new StringBuffer()
			.append("Current Layer Changed to ").append(id).toString());
	dispatchRedraw();
	}
public void setGeomData(ModelableStorage g) {
	super.setGeomData(g);
	}
public void setLayerAction(int id) {
	ModelableStorage g=(ModelableStorage)data;
	int n=g.setLayerOfPicked(id);
	setMessage(new StringBuffer().append(n)
		.append(" Object's Layer Changed to ").append(id).toString());
	dispatchRedraw();
	}
/*
 * Menu select
 */
public void setModelingAction(String action) {
	// Any pending shape is dropped first. Object picking stays on for every mode except Create.
	pickObjEnabled=true;
	setModelingInProgress(false);

	if(action.equalsIgnoreCase("None")) {
		modelingMode=NONE;
		}
	else if(action.equalsIgnoreCase("Create")) {
		modelingMode=CREATE;
		pickObjEnabled=false;
		if(modeler!=null) {
			modeler.initAction();
			}
		}
	else if(action.equalsIgnoreCase("Edit")) {
		modelingMode=EDIT;
		}
	else if(action.equalsIgnoreCase("Delete")) {
		modelingMode=DELETE;
		}
	else
		throw new Error("Program Error!");
	}
/**
 * False also clears the storage's current polyline and redraws. True only makes the current point
 * pickable.
 */
private void setModelingInProgress(boolean b) {
	modelingInProgress=b;
	if(b) {
		// When modeling in progress, current point is created,
		// and curPolyline is displayed.
		curPointPickable=true;
		}
	else {
		curPointPickable=false;
		((ModelableStorage)data).clearCurPolyline();
		dispatchRedraw();
		}
	}
/*
 * Menu select 
 */
public void setModelingObject(String object) {
	// A visible type dialog is hidden and released before switching types.
	if(curModelDialog!=null && curModelDialog.isVisible()) {
		curModelDialog.hide();
		curModelDialog=null;
		}

	if(object.equalsIgnoreCase("POINT")) {
		modelingObject=POINT;
		// Each branch builds a fresh modeler, so vertices held by the previous one are lost.
		// modelingInProgress is not reset here.
		modeler=new PointModeler(this,(ModelableStorage)data,
					view,messageDisplayer);
		}
	else if(object.equalsIgnoreCase("LINE")) {
		modelingObject=LINE;
		modeler=new LineModeler(this,(ModelableStorage)data,
					view,messageDisplayer);
		}
	else if(object.equalsIgnoreCase("POL")) {
		modelingObject=POL;
		modeler=new PolygonModeler(this,(ModelableStorage)data,
					view,messageDisplayer);
		}
	else if(object.equalsIgnoreCase("TRIMESH")) {
		modelingObject=TRIMESH;
		modeler=new TrimeshModeler(this,(ModelableStorage)data,
					view,messageDisplayer);
		}
	else if(object.equalsIgnoreCase("BUILDING")) {
		modelingObject=BUILDING;
		modeler=new BuildingModeler(this,(ModelableStorage)data,
					view,messageDisplayer);
		// The building dialog is created once and reused on later switches.
		if(buildingModelDialog==null) {
			buildingModelDialog=new BuildingModelDialog(
								WindowUtil.getFrame(this));
			}
		curModelDialog=buildingModelDialog;
		curModelDialog.show();
		}
	else if(object.equalsIgnoreCase("MOTION")) {
		modelingObject=MOTION;
		modeler=new MotionModeler(this,(ModelableStorage)data,
					view,messageDisplayer);
		}
	else
		throw new Error(object+" : Bad object name!");
	dispatchRedraw();
	}
/**
 * This method is to set the nextPoint in Modeler.
 */
public void setNextVertex(Vector3 p,int index) {
	if(modeler==null)
		return;
	// Same completion rule as doCreate, followed by a redraw, so each vertex entered here shows at
	// once.
	if(modeler.setNextVertex(new Vector3(p),index))// returns TRUE in a modeling,
		setModelingInProgress(false);
	else
		setModelingInProgress(true);	// modeling in progress
	dispatchRedraw();
	}
public void setPointEditBox(PointEditBox box) {
	pointEditBox=box;
	}
public void showAction() {
	((ModelableStorage)data).showOnlyPicked();
	dispatchRedraw();
	}
public void showAllAction() {
	((ModelableStorage)data).showAll();
	dispatchRedraw();
	}
public void showSwapAction() {
	((ModelableStorage)data).showSwap();
	dispatchRedraw();
	}
/**
 * Move the picked object by trans
 */
public void translationAction(Matrix44 trans) {
	int n=((ModelableStorage)data).translatePicked(trans);
	setMessage(new StringBuffer().append(n)
						.append(" moved").toString());
	dispatchRedraw();
	}
/*
 * Undo a create action.
 * Undo sequence is stacked in ModelableStorage.
 */
public void undoAction() {
	ModelableStorage g=(ModelableStorage)data;
	// While a shape is being built, undo steps the modeler back. Otherwise it undoes the last
	// action on the storage's undo stack.
	if(modelingInProgress) {
		modeler.undoAction();
		}
	else {
		if(g.undoAction()) {
			setMessage("Undo done.");
			}
		else
			setMessage("Cannot Undo!");
		}
	// The current point is switched off after either kind of undo.
	curPoint.on=false;
	dispatchRedraw();
	}
public void vertDeleteAction() {
	ModelableStorage g=(ModelableStorage)data;

	if(curpolOK(curObj)) {
		Polygon3D	p=g.getPolygon(curObj.index);
		if(p!=null) {
			// The message shows the vertex one-based: subIndex 2 prints "Vertex 3 deleted."
			if(p.deleteVertex(curObj.subIndex)) {
		setMessage(new StringBuffer().append(p.id)
			.append(" Vertex ").append(curObj.subIndex+1)
			.append(" deleted.").toString());
				}
			else {
				setMessage("Can't delete vertex!");
				}
			}
		}
	dispatchRedraw();
	}
public void vertInsertAction() {
	ModelableStorage g=(ModelableStorage)data;

	if(curpolOK(curObj)) {
		Polygon3D	p=g.getPolygon(curObj.index);
		if(p!=null) {
			// The new vertex goes in at the picked node's subIndex and is placed at the pick's
			// centroid.
			if(p.insertVertex(curObj.subIndex,
						new Vector3(curObj.centroid))) {
				setMessage(new StringBuffer().append(p.id)
					.append(" Vertex ").append(curObj.subIndex+1)
					.append(" inserted.").toString());
				}
			else {
				setMessage("Can't insert vertex!");
				}
			}
		}
	dispatchRedraw();
	}
} // End of class
