package std.cad3dtk;

import java.awt.Event;
import java.awt.Rectangle;

import std.awt.DrawableStation;
import std.awt3d.View;

/**
 * Event processor of a DrawableStation: a click picks the nearest object, a drag with the right
 * button (meta) picks all in the rectangle, other drags move the view; shift adds to the
 * selection. Every change is redrawn through the station, so its registered objects follow.
 */
public class StationEventProcessor extends BasicEventProcessor {
	protected DrawableStation station;
	protected Rectangle selection;

	public StationEventProcessor(DrawableStation station, View view) {
		super(station, view);
		this.station = station;
	}
	public boolean keyDown(Event evt, int key) {
		boolean processed = super.keyDown(evt, key);
		station.dispatchRedraw();
		return processed;
	}
	public boolean mouseDown(Event evt, int x, int y) {
		super.mouseDown(evt, x, y);
		if(evt.metaDown()) {
			selection = new Rectangle(x, y, 0, 0);
			station.setSelection(selection);
		}
		return true;
	}
	public boolean mouseDrag(Event evt, int x, int y) {
		if(selection!=null) {
			selection.width = x-selection.x;
			selection.height = y-selection.y;
			// The station draws the rectangle with a positive size.
			station.setSelection(new Rectangle(
				Math.min(selection.x, x), Math.min(selection.y, y),
				Math.abs(selection.width), Math.abs(selection.height)));
			canvas.redraw();
			return true;
		}
		return super.mouseDrag(evt, x, y);
	}
	public boolean mouseUp(Event evt, int x, int y) {
		if(selection!=null) {
			Rectangle r = selection;
			selection = null;
			station.setSelection(null);
			// A rectangle too small to hold anything counts as a click.
			if(!station.pick(r.x, r.y, r.width, r.height, evt.shiftDown()))
				station.pick(x, y, evt.shiftDown());
			station.dispatchRedraw();
			return true;
		}
		if(movedAny) {
			movedAny = false;
			station.dispatchRedraw();
			return true;
		}
		station.pick(x, y, evt.shiftDown());
		station.dispatchRedraw();
		return true;
	}
}
