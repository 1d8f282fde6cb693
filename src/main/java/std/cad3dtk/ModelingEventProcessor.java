package std.cad3dtk;

import java.awt.Event;

import std.awt3d.View;

public class ModelingEventProcessor	extends	StationEventProcessor	{

/**
	Creates an instance.
*/
	public ModelingEventProcessor( ModelableStation c, View v )	{
		super( c, v );
	}

/**
	Process key down event.
	@param event	a keyDown event object.
	@param key		int code for a pressed key.
	@see std.cad3dtk.StationEventProcessor#keyDown
*/

	public	boolean	keyDown( Event event, int key )	{
		ModelableStation c = (ModelableStation)canvas;
		boolean processed	= true;
		switch( key )	{
		// Key codes are compared as raw ints; 1000 is not a character and is handled here as the
		// clear action.
		case 8: // Back space
			c.deleteAction();
			break;
		case 32: // Space
			c.mainAction();
			break;
		case 117: // u
		case 85: // U
			c.undoAction();
			break;
		case 61: // '=' for rendering.
			c.render();
			break;
		case 1000: // _clear
			c.clearAction();
			break;
		// Keys not listed are passed to the parent processor, which decides whether they were
		// handled.
		default:{
			processed = super.keyDown( event, key );
		}}
		return processed;
	}

}//class std.cad3dtk.ModelingEventProcessor

// end of ModelingEventProcessor.java
