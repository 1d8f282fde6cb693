/*
 * A single-row box sheet with three columns sized 10, 3 and 25; the Properties argument isn't
 * read.
 */
package agc.pp.trip;

import agc.gui.box.BoxSheet;

import java.util.Properties;

class TopBox extends BoxSheet {
	
	public TopBox(Properties db) {
		super(1, new int[] {
			10, 3, 25});
	}
}
