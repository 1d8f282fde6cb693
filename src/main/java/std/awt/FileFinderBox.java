/*
 * Declares fields for a directory field, a file list and single or multiple selection checkboxes;
 * the constructor only runs Panel's, so none of them are created or added.
 */
package std.awt;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;

/**
 * ファイルの選択を行うためのパネルです。
 */
public class FileFinderBox extends Panel {
	///////////////////////////////////
	protected FrameBox mainFrame;
	protected Panel panel1, panel2, dirPanel, namePanel, optionPanel;
	protected TextField dirText;
	protected List fileList;
	protected CheckboxGroup selectOption;
	protected Checkbox singleSelection, multiSelection;
	
	public FileFinderBox() {
		super();
	}
}
