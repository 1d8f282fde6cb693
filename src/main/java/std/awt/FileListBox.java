/*
 * A panel with a directory text field above a file list. Entering a path lists that directory.
 * Activating a directory entry, or ".." for its parent, moves there and relists, while plain files
 * and names that do not exist are left unconsumed for enclosing components. The list shows ".."
 * first everywhere except the root.
 */
package std.awt;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.io.File;

/**
 * 一般的な fileListBox を作成します。
 */
public class FileListBox extends Panel {
	///////////////////////////////////
	protected FrameBox dirFrame, listFrame;
	protected TextField dirText;
	protected List fileList;
	
	///////////////////////////////////
	protected Color listBackground =  Color.black;

	///////////////////////////////////
	public FileListBox() {
		this(false);
	}

	///////////////////////////////////
	public FileListBox(boolean multy) {
		super();

		dirFrame = new FrameBox("Directory", 2, false);
		dirFrame.setLayout(new BorderLayout());
		dirText = new TabTextField();
		dirFrame.add("Center", dirText);
		
		listFrame = new FrameBox("Files", 2, false);
		listFrame.setLayout(new BorderLayout());
		fileList = new List(15, multy);
		listFrame.add("Center", fileList);

		this.setLayout(new BorderLayout(5, 5));
		this.add("Center", listFrame);
		this.add("North", dirFrame);
	}
		
	///////////////////////////////////
	private final static char[] sepchar = {File.separatorChar};
	/**
	 * The separator alone, e.g. "/" on Unix-like systems, is what the directory field holds at the
	 * root.
	 */
	private final static String rootDir = new String(sepchar);

	public boolean action(Event e, Object arg) {
		if (e.target == dirText) {
			this.listUpFiles();
			return true;

		} else if (e.target == fileList) {
			String dirname = this.getDirectory(); 
			String fname = this.getFile();
			
			if (fname == null) return false;

			File f;
			if (dirname.equals(rootDir)) f = new File("", fname);
			else f = new File(dirname, fname);
			
			if (!f.exists()) return false;
			
			if (f.isDirectory()) {
				String rdir = f.getAbsolutePath();
				System.err.println("file is " + rdir);

				// The absolute path of ".." would keep the ".." segment, so the parent of the
				// current directory is used instead; with no parent the root is used.
				if (fname.equals("..")) { // fname is parent dir
					File f1 = new File(dirname);
					rdir = f1.getParent();
					System.err.println("Parent=" + rdir);
					if (rdir == null) rdir = rootDir;
				}
				
				dirText.setText(rdir);
				this.listUpFiles();
				return true;
			} else {
				// Returning false lets an enclosing panel handle the activation of a plain file.
				return false;
			}
		} else {
			return false;
		}
	}

	public void setList(String[] lst) {
		int startNo = 0;
		fileList.clear();
		// Example: directory "/tmp" and names {"a","b"} give "..", "a", "b"; at the root only the
		// two names are shown.
		if (!this.getDirectory().equals(rootDir)) {
			fileList.addItem("..");
			startNo += 1;
		}
			
		for (int i=0; i<lst.length; i++) {
			fileList.addItem(lst[i], startNo + i);
		}
	}

	public void select(int n) {
		fileList.select(n);
	}

	public void deselectAll() {
		fileList.deselect(fileList.getSelectedIndex());
	}

	public String[] getSelectedItems() {
		return fileList.getSelectedItems();
	}
	
	public void setDirectory(String dir) {
		dirText.setText(dir);
		this.listUpFiles();
	}

	public String getDirectory() {
		return dirText.getText();
	}

	public String getFile() {
		return fileList.getSelectedItem();
	}

	public List getList() {
		return fileList;
	}
	
	public void listUpFiles() {
		fileList.clear();
		
		String dirname = this.getDirectory(); 
		File f = new File(dirname);
		// A missing path or a plain file leaves the list empty.
		if (!f.exists()) return;
		if (!f.isDirectory()) return;

		this.setList(f.list());
	}
}
