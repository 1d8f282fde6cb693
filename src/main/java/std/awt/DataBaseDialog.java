/*
 * Wraps a DataBaseBox and a Close button in a framed, non-modal dialog, and forwards list,
 * directory, info and format calls to the box.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;

/**
 * DataBaseBox に buttonbar とフレームを付加して
 * ダイアログにしたものです。
 */
public class DataBaseDialog extends CoolDialog {
	protected DataBaseBox dataBaseBox;

	protected FrameBox mainFrame;
	protected ButtonBar buttonBar;
	protected PushButton closeButton;

	public DataBaseDialog(Frame f, String title, BasicDataSet dat) {
		// false makes the dialog non-modal, so the owner frame stays usable while it is open.
		super(f, title, false);
		this.mainFrame = new FrameBox(3, true);
		mainFrame.setLayout(new BorderLayout());

		dataBaseBox = new DataBaseBox(dat);
		buttonBar = new ButtonBar();
		closeButton = new PushButton("Close");
		buttonBar.add(closeButton);
		
		mainFrame.add("Center", dataBaseBox);
		mainFrame.add("South", buttonBar);
		
		this.setLayout(new BorderLayout());
		this.add("Center", mainFrame);
		// pack sizes the dialog to the preferred sizes of its contents.
		this.pack();
	}

	public boolean action(Event e, Object arg) {
		if (e.target == closeButton) {
			// Close only hides the dialog, so the caller can show the same instance again with its
			// list and directory kept.
			this.hide();
			return true;
		} else {
			return false;
		}
	}

	public void addDataFormat(String dataformat) {
		dataBaseBox.addDataFormat(dataformat);
	}
	
	///////////////////////////////////
	public void setList(String[] lst) {
		this.dataBaseBox.setList(lst);
	}

	///////////////////////////////////
	public void setDirectory(String dir) {
		this.dataBaseBox.setDirectory(dir);
	}
	
	///////////////////////////////////
	public String getDirectory() {
		return this.dataBaseBox.getDirectory();
	}
	
	///////////////////////////////////
	public void setInfo(String info) {
		this.dataBaseBox.setInfo(info);
	}
}
