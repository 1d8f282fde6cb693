/*
 * Interface for objects that accept a View through setView.
 */
package agc.gui.g3d;

import std.awt3d.View;

public interface ViewKeeper{
	public void setView(View v);
}
