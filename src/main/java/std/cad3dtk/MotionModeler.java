package std.cad3dtk;

import std.awt3d.View;
import std.basic.CommandExecuter;
import std.basic.Vect;
import std.basic.Vector3;

/**
	A motion modeler implementation.
*/


public class MotionModeler	extends GeometryModeler	{

	protected Vector3 startPoint;
	protected Vector3 endPoint;
	protected int index;

/**
	Creates a plug-in instance.
	@param	caller	an interface provides common access to the GUI.
	@param	modelable	an interface provides common access to the data.
	@param	v	a 3D view interface.
	@param	ce	a command executer.
	@see std.cad3dtk.GeometryModeler#GeometryModeler
*/
	public MotionModeler( ModelableStation caller, ModelableStorage modelable, View v, CommandExecuter ce ){
		super( "Motion Modeler", caller, modelable, v, ce );
	}

/**
	clears action.
	@see #initAction
*/
	public boolean clearAction()	{
		initAction();
		return true;
	}

/**
	initializes action.
*/
	public void initAction()	{
		startPoint = null;
		endPoint = null;
		data.clearCurPolyline();
		message( "Initialized." );
	}

/**
	Execute main action of the modeler.
	@return	true if an action successfully done.
*/
	public boolean mainAction()	{
		if( endPoint == null ) {
			message( "End point not selected!" );
			return false;
		}
		// Both points are copied so that clearing the modeler's fields later does not change the
		// stored motion.
		data.defineMotion( 
			new Vector3( startPoint ), new Vector3( endPoint ) );
		message( new StringBuffer().append( "Motion(" )
			.append( startPoint )
			.append( " -> " ).append( endPoint )
			.append( ") defined." ).toString() );
		// The points are reset after a motion is defined, so the next pick starts a new motion.
		startPoint = null;
		endPoint = null;
		data.clearCurPolyline();
		return true;
	}

/**
	Set a next point of the motion.
	@param p	point defined.
	@param _index	index of the picked element.
*/
	public boolean setNextVertex( Vector3 p, int _index )	{
		// Picking the same element a second time after the start point is set runs the main action
		// at once.
		if( startPoint != null && index == _index ) {
			return mainAction();
		}
		if( startPoint == null ) {
			startPoint = new Vector3( p );
			index = _index;
			data.setCurPolyline( startPoint );
			message( new StringBuffer().append( "Point 1 " )
				.append( startPoint )
				.append( " defined" ).toString() );
			return false;
		} else if( Vect.distance( startPoint, p ) < view.modeldim / 1000.0f ){
			message( new StringBuffer().append( "Point " )
				.append( p )
				.append( " too close!" ).toString() );
			return false;
		}
		endPoint = new Vector3( p );
		index = _index;
		data.setCurPolyline( startPoint, endPoint );
		message( new StringBuffer().append( "Point 2 " )
			.append( endPoint )
			.append( " defined" ).toString() );
		return mainAction();
	}

/**
	Undo action of the modeler.
	@return	true if an action successfully undone.
*/
	public boolean undoAction()	{
		initAction();
		return true;
	}

}	//class std.cad3dtk.MotionModeler

// end of MotionModeler.java
