package std.awt;

public interface DrawableStation extends PickableObject {
	// add a DrawableObject, the added object will be
	// visible after the return of current event or method.
	public int addDrawableObject(DrawableObject comp);

	// dispatch DrawableObject.redraw method.
	public void dispatchRedraw();
}
