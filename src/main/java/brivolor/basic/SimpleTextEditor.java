/*
 * Menu-driven AWT text editor: the constructor builds a single TextArea plus File, Edit and Help
 * menus, and attaches one SymAction to the Open, Save, Save As, About and Exit items. Open reads
 * the chosen file through ReadTextFileToString into the text area, Save As writes the text area
 * through WriteStringToFile to a chosen path, and Save writes to the path last set. FileName is
 * the state these three share; closing the window ends the process.
 */
package brivolor.basic;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Menu;
import java.awt.MenuShortcut;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import brivolor.File.ReadTextFileToString;
import brivolor.File.WriteStringToFile;

public class SimpleTextEditor extends Frame
{
	/**
	 * Window listener that acts only when the closing window is the editor it was built with, and
	 * then hides, disposes and exits through Frame1_WindowClosing.
	 */
	static class SymWindow extends WindowAdapter
	{
		private SimpleTextEditor editor;

		public void windowClosing(WindowEvent e)
		{
			if (e.getSource() == editor)
				editor.Frame1_WindowClosing(e);
		}

		SymWindow(SimpleTextEditor editor)
		{
			this.editor = editor;
		}
	}

	/**
	 * Inner class, so it reads and sets the editor's FileName and text area directly.
	 */
	class SymAction implements java.awt.event.ActionListener
	{
		public void actionPerformed(java.awt.event.ActionEvent event)
		{
			Object object = event.getSource();
			if (object == miOpen) {
				System.out.println("open");
				// A cancelled dialog returns null and overwrites FileName, so a later Save writes
				// nothing until a file is opened or saved as again.
				FileName=miOpen_Action(event);
				if(FileName!=null){
					RTFTS =new ReadTextFileToString(FileName);
					textArea1.setText(RTFTS.allstr);
				}
			}
			else if (object == miAbout)
				miAbout_Action(event);
			else if (object == miExit)
				miExit_Action(event);
			else if (object == miSaveAs){
				FileName=miSaveAs_ActionPerformed(event);
				if(FileName!=null){
					System.out.println("FileName");
					WSTF=new WriteStringToFile(FileName,textArea1.getText());
				}
			}
			else if (object == miSave){
				// Save needs a path from an earlier Open or Save As; with none it does nothing.
				if(FileName!=null){
					WSTF=new WriteStringToFile(FileName,textArea1.getText());
				}
			}
		}
	}

	public SimpleTextEditor()
	{
		setLayout(new GridLayout(1, 1, 0, 0));
		//{{INIT_CONTROLS
		setVisible(false);
		setSize(493,378);
		openFileDialog1 = new java.awt.FileDialog(this);
		openFileDialog1.setMode(java.awt.FileDialog.LOAD);
		openFileDialog1.setTitle("Open");
		saveFileDialog = new java.awt.FileDialog(this);
		saveFileDialog.setMode(java.awt.FileDialog.SAVE);
		saveFileDialog.setTitle("Save");
		textArea1 = new java.awt.TextArea();
		textArea1.setBounds(0,0,493,378);
		add(textArea1);
		//}}

		//{{INIT_MENUS
		setTitle("SimpleTextEditor");
		mainMenuBar = new java.awt.MenuBar();
		menu1 = new Menu("ﾌｧｲﾙ");
		miNew = new java.awt.MenuItem("新規作成");
		miNew.setShortcut(new MenuShortcut(KeyEvent.VK_N, false));
		menu1.add(miNew);
		miOpen = new java.awt.MenuItem("開く...");
		miOpen.setShortcut(new MenuShortcut(KeyEvent.VK_O, false));
		menu1.add(miOpen);
		miSave = new java.awt.MenuItem("上書き保存");
		miSave.setShortcut(new MenuShortcut(KeyEvent.VK_S, false));
		menu1.add(miSave);
		miSaveAs = new java.awt.MenuItem("名前を付けて保存...");
		menu1.add(miSaveAs);
		menu1.addSeparator();
		miExit = new java.awt.MenuItem("終了");
		menu1.add(miExit);
		mainMenuBar.add(menu1);
		menu2 = new Menu("編集");
		miCut = new java.awt.MenuItem("切り取り");
		miCut.setShortcut(new MenuShortcut(KeyEvent.VK_X, false));
		menu2.add(miCut);
		miCopy = new java.awt.MenuItem("ｺﾋﾟｰ");
		miCopy.setShortcut(new MenuShortcut(KeyEvent.VK_C, false));
		menu2.add(miCopy);
		miPaste = new java.awt.MenuItem("貼り付け");
		miPaste.setShortcut(new MenuShortcut(KeyEvent.VK_V, false));
		menu2.add(miPaste);
		mainMenuBar.add(menu2);
		menu3 = new Menu("ﾍﾙﾌﾟ");
		mainMenuBar.setHelpMenu(menu3);
		miAbout = new java.awt.MenuItem("ﾊﾞｰｼﾞｮﾝ情報..");
		menu3.add(miAbout);
		mainMenuBar.add(menu3);
		setMenuBar(mainMenuBar);
		//}}

		addWindowListener(new SymWindow(this));

		SymAction lSymAction = new SymAction();
		miOpen.addActionListener(lSymAction);
		miAbout.addActionListener(lSymAction);
		miExit.addActionListener(lSymAction);
		miSave.addActionListener(lSymAction);
		miSaveAs.addActionListener(lSymAction);

	}

	public SimpleTextEditor(String sTitle)
	{
		this();
		setTitle(sTitle);
	}

	/**
	 * Every show moves the frame to 50,50; hiding, as the constructor does, leaves the position
	 * alone.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation(50, 50);
		}
		super.setVisible(b);
	}

	public static void main(String args[])
	{
		(new SimpleTextEditor()).setVisible(true);
	}

	/**
	 * Runs when the native peer is created, the point at which the insets become known.
	 */
	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension d = getSize();

		super.addNotify();

		// The adjustment runs once; the frame then grows by its insets so the client area keeps
		// the recorded size, e.g. 493 by 378 with insets left 4, right 4, top 23, bottom 4 becomes
		// 501 by 405.
		if (fComponentsAdjusted)
			return;
		// Adjust components according to the insets

		setSize(insets().left + insets().right + d.width, insets().top +
				insets().bottom + d.height);
		// Shift every child right and down by the left and top insets so none sits under the
		// border or title bar.
		Component components[] = getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets().left, insets().top);
			components[i].setLocation(p);
		}
		fComponentsAdjusted = true;
	}

	// Used for addNotify check.
	boolean fComponentsAdjusted = false;

	//{{DECLARE_CONTROLS
	java.awt.FileDialog openFileDialog1;
	java.awt.FileDialog saveFileDialog;
	java.awt.TextArea textArea1;
	//}}

	//{{DECLARE_MENUS
	java.awt.MenuBar mainMenuBar;
	java.awt.Menu menu1;
	java.awt.MenuItem miNew;
	java.awt.MenuItem miOpen;
	java.awt.MenuItem miSave;
	java.awt.MenuItem miSaveAs;
	java.awt.MenuItem miExit;
	java.awt.Menu menu2;
	java.awt.MenuItem miCut;
	java.awt.MenuItem miCopy;
	java.awt.MenuItem miPaste;
	java.awt.Menu menu3;
	java.awt.MenuItem miAbout;
	//}}
	ReadTextFileToString RTFTS;
	WriteStringToFile WSTF;
	String FileName;


	void Frame1_WindowClosing(WindowEvent event)
	{
		setVisible(false);			// hide the Frame
		dispose();					// free the system resources
		System.exit(0);			// close the application
	}

	void miAbout_Action(ActionEvent event)
	{
		// 情報ポップアップに表示するダイアログを作成
		AboutDialogSE dlg = new AboutDialogSE(this, true);

		// ダイアログを表示
		dlg.setVisible(true);
	}

	void miExit_Action(ActionEvent event)
	{
		// 終了確認のダイアログを作成
		QuitDialog dlg = new QuitDialog(this, true);

		// ダイアログを表示
		dlg.setVisible(true);
	}
	String miOpen_Action(ActionEvent event)
	{
		int pMode=openFileDialog1.getMode();
		String pTitle=openFileDialog1.getTitle();
		String pDirectory=openFileDialog1.getDirectory();
		String pFile=openFileDialog1.getFile();
		// The open dialog is rebuilt each time with the previous mode, title, directory and file
		// copied over, so it reopens at the last choice.
		openFileDialog1=new FileDialog(this,pTitle,pMode);
		openFileDialog1.setDirectory(pDirectory);
		openFileDialog1.setFile(pFile);
		openFileDialog1.setVisible(true);
		// Directory and file are joined with no separator added; null means the dialog was
		// cancelled.
		if(openFileDialog1.getFile()==null)return null;
		else return  openFileDialog1.getDirectory() +openFileDialog1.getFile() ;
	}

	String miSaveAs_ActionPerformed(ActionEvent event)
	{
		// The save dialog object is reused as is; a cancel returns null.
		saveFileDialog.setVisible(true);
		if(saveFileDialog.getFile()==null)return null;
		else return saveFileDialog.getDirectory() +saveFileDialog.getFile();
	}
}
