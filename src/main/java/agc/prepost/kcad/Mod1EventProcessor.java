/*
 * Handles key presses on a VisualModelingBox. Letter keys run its show and hide actions or move
 * the view centre, digit keys and '!' toggle single GeomProjector flags, and each handled key
 * triggers a redraw. Keys not handled here go on to ModelingEventProcessor.
 */
package agc.prepost.kcad;

import java.awt.Event;

import std.awt3d.View;
import std.basic.Vector3;
import std.cad3dtk.GeomProjector;
import std.cad3dtk.ModelingEventProcessor;

/** A processor to handle keyboard events on VisualModelingBox.
*/
public class Mod1EventProcessor extends ModelingEventProcessor
{
 // instance vars
 Vector3 curPoint;
 GeomProjector projector;

 public Mod1EventProcessor(VisualModelingBox vb,View view,GeomProjector p)
  { super(vb,view); projector=p; }
 
 // dispatches events.
 public boolean keyDown(Event evt, int key) {
	// The cast relies on canvas being the VisualModelingBox passed to the constructor through
	// super(vb,view).
	VisualModelingBox vb = (VisualModelingBox)canvas;
	switch (key) {
	case 'A': case 'a': vb.showAllAction(); redraw(); return true;
	case 'W': case 'w': vb.showSwapAction(); redraw(); return true;
	case 'S': case 's': vb.showAction(); redraw(); return true;
	case 'X': case 'x': vb.noshowAction(); redraw(); return true;
	// Moves the view centre to the box's current picked point.
	case 'C': case 'c': view.setCenter( vb.getCurPoint() );
			redraw(); return true;
	// Keys '1' to '5' flip shade, edge, vertex, id and axis in that order, and '!' flips culling;
	// pressing the same key twice restores the flag.
	case '1': 
		projector.shadeFlag = !projector.shadeFlag;
		redraw();  return true;
	case '2': 
		projector.edgeFlag = !projector.edgeFlag;
		redraw();  return true;
	case '3':
		projector.vertexFlag = !projector.vertexFlag; 
		redraw();  return true;
	case '4': 
		projector.idFlag = !projector.idFlag; 
		redraw();  return true;
	case '5':
		projector.axisFlag = !projector.axisFlag; 
		redraw();  return true;
	case '!' : 
		projector.cullFlag = !projector.cullFlag; 
		redraw();  return true;
	}
	// Keys not matched above, including other letters, are passed to the superclass handler.
	return super.keyDown(evt, key);
}
private void redraw(){
	((VisualModelingBox)canvas).dispatchRedraw();
}
}
// end of Mod1EventProcessor.java
