/*
 * Lets a caller set and read the view and set the detail level.
 */
package agc.gui.g3d;

import std.awt3d.View;

public interface ViewControlable {

	void setView(View view);

	View getView();

	void setDetailLevel(int detailLevel);
}
