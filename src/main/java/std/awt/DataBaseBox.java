/*
 * A panel that lets the user browse files and load, merge or save them through a BasicDataSet.
 * action routes each button or list activation to a method. load and saveFile build a File from
 * the directory field and the chosen name. They show a wait cursor on the enclosing frame while
 * the data set does the I/O, and report an IOException in an ErrorDialog. Save As opens a name
 * dialog, and that dialog's own action event saves under the entered name.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.io.File;
import java.io.IOException;

/**
 * すべての DataSet で利用できる汎用的なデータベース入出力機能を
 * もつパネルです。
 */
public class DataBaseBox extends Panel {
	
	///////////////////////////////////
	protected BasicDataSet data;

	///////////////////////////////////
	protected FileListInfoBox fileListBox;
	protected ButtonBar buttonBar;
	protected PushButton newButton, loadButton, mergeButton,
		saveButton, saveAsButton;
	protected Choice fileFormatChoice;
	protected NameInputDialog nameInputDialog;
	
	///////////////////////////////////
	public DataBaseBox(BasicDataSet dat) {
		data = dat;
		fileListBox = new FileListInfoBox();
		buttonBar = new ButtonBar();
		newButton = new PushButton("New");
		loadButton = new PushButton("Load");
		mergeButton = new PushButton("Merge");
		saveButton = new PushButton("Save");
		saveAsButton = new PushButton("Save As");
		fileFormatChoice = new Choice();

		buttonBar.spacing = 5;
		buttonBar.innerMargin.left = 3;
		buttonBar.innerMargin.right = 3;
		buttonBar.add(newButton);
		buttonBar.add(loadButton);
		buttonBar.add(mergeButton);
		buttonBar.add(saveButton);
		buttonBar.add(saveAsButton);
		buttonBar.add(fileFormatChoice);
		// Two rows of three cells hold the five buttons and the format choice.
		buttonBar.setLayout(new GridLayout(2, 3));
		
		this.setLayout(new BorderLayout());
		this.add("Center", fileListBox);
		this.add("South", buttonBar);
	}
	
	///////////////////////////////////
	public boolean action(Event e, Object arg) {
        System.err.println("===" + e);
		// The file list sits inside FileListBox, whose action consumes directory entries, so this
		// branch only sees activations it passed on, such as plain files.
		if (e.target == fileListBox.getList()) {
			this.loadFile();
			return true;

		} else if (e.target == newButton) {
			data.newFile();
			return true;

		} else if (e.target == loadButton) {
			this.loadFile();
			return true;

		} else if (e.target == mergeButton) {
			this.mergeFile();
			return true;

		} else if (e.target == saveButton) {
			this.saveFile();
			return true;
			
		} else if (e.target == saveAsButton) {
			this.openNameInputDialog();
			return true;
			
		} else if (e.target == nameInputDialog) {
			this.saveFile(nameInputDialog.getName());
			fileListBox.listUpFiles();
			return true;
			
		} else {
			return false;
		}
	}

	///////////////////////////////////
	public void addDataFormat(String dataformat) {
		fileFormatChoice.addItem(dataformat);
	}
	
	///////////////////////////////////
	public void setList(String[] lst) {
		this.fileListBox.setList(lst);
	}
	
	///////////////////////////////////
	public void setDirectory(String dir) {
		this.fileListBox.setDirectory(dir);
	}
	
	///////////////////////////////////
	public String getDirectory() {
		return this.fileListBox.getDirectory();
	}
	
	///////////////////////////////////
	public String getFile() {
		// null when nothing is selected.
		return this.fileListBox.getList().getSelectedItem();
	}
	
	///////////////////////////////////
	public void setInfo(String info) {
		this.fileListBox.setInfo(info);
	}
	
	///////////////////////////////////
	public void loadFile() {
		this.load(this.getFile(), false);
	}
	
	///////////////////////////////////
	public void mergeFile() {
		this.load(this.getFile(), true);
	}
	
	///////////////////////////////////
	public void load(String name, boolean merge) {
		Frame f = WindowUtil.getFrame(this);
		String dir = this.getDirectory();
		File file = new File(dir, name);
		
		// The cursor is reset below after a successful load or a reported IOException.
		f.setCursor(Frame.WAIT_CURSOR);
		try {
			if (merge)
				data.mergeFile(file);
			else
				data.loadFile(file);
		} catch (IOException e) {
			new ErrorDialog(f, e.toString()).show();
		}
		f.setCursor(Frame.DEFAULT_CURSOR);
	}
	
	///////////////////////////////////
	public void saveFile() {
		this.saveFile(this.getFile());
	}
	
	///////////////////////////////////
	public void saveFile(String name) {
		Frame f = WindowUtil.getFrame(this);
		String dir = this.getDirectory();
		File file = new File(dir, name);
		
		f.setCursor(Frame.WAIT_CURSOR);
		// The format is read from the choice at each save, so the data set writes in whatever
		// format is currently selected.
		data.setSaveFormat(this.fileFormatChoice.getSelectedItem());
		try {
			data.saveFile(file);
		} catch (IOException e) {
			new ErrorDialog(f, e.toString()).show();
		}
		f.setCursor(Frame.DEFAULT_CURSOR);
	}
	
	///////////////////////////////////
	protected void openNameInputDialog() {
		// Created on first use and reused afterwards.
		if (nameInputDialog == null) {
			Frame f = WindowUtil.getFrame(this);
			nameInputDialog =
				new NameInputDialog(f, this, "File Name", "Enter new file name");
		}
		nameInputDialog.show();
	}
}
