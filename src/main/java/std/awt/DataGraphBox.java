/*
 * Pairs a DataGraphCanvas with a horizontal scrollbar whose value becomes the canvas origin, the
 * index of the first sample shown.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.awt.Scrollbar;

import std.io.FileImage;

public class DataGraphBox extends Panel {
	private DataGraphCanvas graph;
	private Scrollbar scrollbar;
	
	public DataGraphBox() {
		this.setLayout(new BorderLayout());

		graph = new DataGraphCanvas();
		scrollbar = new Scrollbar(Scrollbar.HORIZONTAL);
		scrollbar.resize(50, 15);

		this.add("Center", graph);
		this.add("South", scrollbar);
	}

	public boolean handleEvent(Event e) {
		if (e.target == scrollbar) {
			graph.setOrigin(scrollbar.getValue());
			return true;
		} else {
			return super.handleEvent(e);
		}
	}
	
	public void setFileImage(FileImage image) {
		// The current canvas width sets the page step, one eighth of it the line step; the visible
		// amount stays 512.
		int canvaswidth = graph.size().width;
		graph.setFileImage(image);

		scrollbar.setValues(0, 512, 0, image.length());
		scrollbar.setPageIncrement(canvaswidth);
		scrollbar.setLineIncrement(canvaswidth / 8);
	}


}
