package com.lanlaren.pub.components;

/**
 * A component should realize UndoableComponent if it is responsive to "undo" process. It usually is also required that the component should remember its'previous status.
 */
public interface UndoableComponent {
	/**
	 * Undo previous modification.
	 */
	public void undo();
	/**
	 * Returns true if the component is undoable.
	 */
	public boolean isUndoable();
}
