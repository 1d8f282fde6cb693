/*
 * Combines a path text field, a Choose button and an optional label into one panel. Pressing the
 * button opens a file dialog and writes the chosen path back into the field. One static FileDialog
 * is shared by all instances and is created on first use with the top frame of the first chooser
 * opened. The field's text both seeds the dialog and serves as the component's value, exposed
 * through getFile and the TextDocument methods. In save mode, an existing target file may need a
 * yes/no overwrite confirmation before its path is accepted.
 */
package agc.gui.base;

import agc.app.util.SysResource;

import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.TextDocument;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class FileChooserButton extends Panel implements TextDocument{

	TextDocument text;
	Button button;
	boolean saveMode;
	/**
	 * Field initializers run before the constructor body, so editable is already true when the
	 * constructor checks it.
	 */
	boolean editable = true;
	boolean directoryChoosable;

	/**
	 * Shared by every instance, so its parent frame is whichever frame was on top when it was
	 * first needed.
	 */
	static FileDialog fileDialog;

	/**
	 * Constructor.
	 * @param saveMode specifies the mode of FileDialog
	 */
	public FileChooserButton(String text, int columns, boolean saveMode){
		super(new BorderLayout(5, 5));
		this.saveMode = saveMode;
		if (editable){
			add((Component)(this.text = new BaseTextField(columns)), BorderLayout.CENTER);
			((Component)this.text).setForeground(Color.black);
		} else {
			add((Component)(this.text = new BaseLabel(columns)), BorderLayout.CENTER);
		}
		add(button = new Button(I18N.get("Choose")), BorderLayout.EAST);
		if (text != null)
			add(new Label(text), BorderLayout.WEST);

		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				popupFileDialog();
			}
		});
	}

	/**
	 * Constructor.
	 * @param saveMode specifies the mode of FileDialog
	 */
	public FileChooserButton(int columns, boolean saveMode){
		this(null, columns, saveMode);
	}

	/**
	 * Constructor. Sets the value of columns = 40.
	 * @param saveMode specifies the mode of FileDialog
	 */
	public FileChooserButton(boolean saveMode){
		this(40, saveMode);
	}

	/**
	 * Constructor. Sets the value of saveMode = false.
	 * @param columns the number of columns
	 */
	public FileChooserButton(int columns){
		this(columns, false);
	}

	/**
	 * Constructor. Sets saveMode = false, columns = 40.
	 */
	public FileChooserButton(){
		this(40, false);
	}

	/**
	 * These constructors set the path after construction through setFile, which a subclass may
	 * override.
	 */
	public FileChooserButton(String defaultFile, boolean saveMode){
		this(40, saveMode);
		setFile(defaultFile);
	}

	public FileChooserButton(String text, String defaultFile, boolean saveMode){
		this(text, 40, saveMode);
		setFile(defaultFile);
	}

	protected void setDirectoryChoosable(boolean choosable){
		directoryChoosable = choosable;
	}

	void popupFileDialog(){
		if (fileDialog == null){
			Frame parent = FrameManager.getTopFrame(this);
			fileDialog = new FileDialog(parent, "Choose a file");
		}
		// The current text seeds the dialog: as the start directory in directory mode, otherwise
		// as the file name.
		String path = getFile();
		fileDialog.setMode(saveMode ? FileDialog.SAVE : FileDialog.LOAD);
		if (directoryChoosable){
			fileDialog.setDirectory(path);
		} else {
			fileDialog.setFile(path);
		}
		// FileDialog is modal, so the lines below read the result only after the dialog closes.
		fileDialog.show();
		String fileName = fileDialog.getFile();
		// With no file name returned, a directory chooser still takes the dialog's current
		// directory, and a file chooser keeps its old text.
		if (fileName != null){
			String dirName = fileDialog.getDirectory();
			File file = new File(dirName, fileName);
			// Confirmation is asked only in save mode, for an existing file, and when SysResource
			// requires it.
			if (saveMode && file.exists() && SysResource.isOverwriteComfirmNeeded()){
				// Comfirm overwrite
				String comfirmMsg = fileName + ": " + I18N.get("File exists. Overwrite? ");
				// Any answer other than 0 leaves the field unchanged.
				if (DialogPopperLoader.getDefault().comfirmYesNo(this, comfirmMsg) != 0){
					return;
				}
			}
			// The directory and name are joined, e.g. directory /tmp/ and name a.txt give
			// /tmp/a.txt.
			setFile(file.getPath());
		} else if (directoryChoosable){
			setFile(fileDialog.getDirectory());
		}
	}

	public void setFile(String eq){
		text.setText(eq);
	}

	public String getFile(){
		return text.getText();
	}

	/** Same as setFile() */
	public void setText(String s){
		setFile(s);
	}

	/** Same as getFile() */
	public String getText(){
		return getFile();
	}

	public static void main(String args[]){
		Frame frame = new Frame();
		frame.add(new FileChooserButton(40));
		frame.pack();
		frame.setVisible(true);
	}
}
