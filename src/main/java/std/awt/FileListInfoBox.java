/*
 * Extends the file list panel with a four-row text area at the bottom whose text setInfo replaces.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.TextArea;

public class FileListInfoBox extends FileListBox {
	protected FrameBox infoFrame;
	protected TextArea infoText;
	
	public FileListInfoBox() {
		super();
		infoFrame = new FrameBox("Info", 2, false);
		infoFrame.setLayout(new BorderLayout());
		infoText = new TextArea(4, 25);
		infoFrame.add("Center", infoText);
		this.add("South", infoFrame);
	}

	public void setInfo(String info) {
		infoText.setText(info);
	}
}
