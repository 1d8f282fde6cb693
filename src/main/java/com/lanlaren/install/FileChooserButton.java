/*
 * Panel with a path text field, a "Choose" button on the right and an optional label on the left.
 * The button opens a FileDialog seeded from the current text, and the chosen full path is written
 * back into the field. setText and getText pass to setFile and getFile, so the panel itself works
 * as a TextDocument.
 */
package com.lanlaren.install;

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

public class FileChooserButton extends Panel implements TextDocument {
	TextDocument text;
	Button button;
	boolean saveMode;
	boolean editable = true;	
	//ファイル名表示作成．ディレクトリの設定も可能とする．
	
	public FileChooserButton(String label, int columns, boolean save) {
		super(new BorderLayout(5, 5));
		saveMode = save;
		if (editable) {
			// The text component is held only as a TextDocument, so setFile and getFile work on
			// either kind.
			add((Component)(text=new BaseTextField(columns)), BorderLayout.CENTER);
			((Component)text).setForeground(Color.black);
		} else {
			add((Component)(text=new BaseLabel(columns)), BorderLayout.CENTER);
		}
		add((button=new Button(I18N.get("Choose"))), BorderLayout.EAST);
		if (label!=null) {
		add((new Label(label)), BorderLayout.WEST);
		}
		
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				popupFileDialog();
			}
		});
	}
	
	public FileChooserButton(int columns, boolean save) {
		this(null, columns, save);
	}
	public FileChooserButton(boolean save) {
		this(40, save);
	}
	
	public FileChooserButton(int columns) {
		this(columns, false);
	}
	public FileChooserButton() {
		this(40, false);
	}
	
	public FileChooserButton(String file, boolean save) {
		this(40, save);
		setFile(file);
	}
	
	public FileChooserButton(String label, String file, boolean save) {
		this(label, 40, save);
		setFile(file);
	}
	
	boolean directoryChoosable;
	
	protected void setDirectoryChoosable(boolean b) {
		directoryChoosable = b;
	}
	
	/**
	 * One dialog is shared by every instance and is created on first use, with the top frame of
	 * the button that opened it first as its parent.
	 */
	static FileDialog fileDialog;
	
	void popupFileDialog() {
		if (fileDialog==null) {
			Frame frame = FrameManager.getTopFrame(this);
			fileDialog = new FileDialog(frame, "Choose a file");
		}
		
		String fname = this.getFile();
		
		fileDialog.setMode(saveMode ? FileDialog.SAVE : FileDialog.LOAD);
		
		// In directory mode the current text seeds the dialog's directory; otherwise it seeds the
		// file name.
		if (directoryChoosable) {
			fileDialog.setDirectory(fname);
		} else {		
			fileDialog.setFile(fname);
		}
		// FileDialog is modal, so this blocks until the user closes it, and the reads below see
		// the choice.
		fileDialog.show();
		
		String selectedString = fileDialog.getFile();
		if (selectedString != null) {
			String dirString = fileDialog.getDirectory();
			File selected = new File(dirString, selectedString);
			//上書きチェックがいる場合，コンファームする．
			if (saveMode && selected.exists() && SysResource.isOverwriteComfirmNeeded()) {
				String oString = I18N.get("File exists. Overwrite? ");
				if (DialogPopperLoader.getDefault().comfirmYesNo(this, selectedString+": "+oString)!=0) return;
			}
			// Directory and name are joined, so the field always gets a full path.
			setFile(selected.getPath());	//完全パス
		} else {
			// No file was picked, so in directory mode the directory the dialog ended in is
			// stored.
			if (directoryChoosable) {
				//ディレクトリ選択可の場合，選択された親ディレクトリを設定．
				setFile(fileDialog.getDirectory());
			}
		}
		
	}
	
	
	public void setFile(String path) {
		//pathはstrictに完全パス．default条件を入れるのはここの外．
		text.setText(path);
	}
	
	public String getFile() {
		String s = "";
		s = text.getText();
		return s;
	}
	
	public void setText(String t) {
		setFile(t);
	}
	
	public String getText() {
		return getFile();
	}
	
	/**
	 * Opens a frame holding a 40-column chooser for manual testing.
	 */
	public static void main(String[] args) {
		Frame frame = new Frame();
		frame.add(new FileChooserButton(40));
		frame.pack();
		frame.setVisible(true);
	}
	
}
