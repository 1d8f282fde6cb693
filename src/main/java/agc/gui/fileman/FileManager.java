/*
 * Window that shows a directory as a file tree and opens a chosen file through an application
 * database. Both constructors install the menu bar. open(String) builds a FileTree and TreePanel
 * for the directory and registers a listener. For events whose source is a TreePath, that listener
 * hands the file's path to the DefaultAppDatabase together with this frame. The static
 * baseDirname, set by main, is the directory each new window shows.
 */
package agc.gui.fileman;

import agc.app.util.AppDatabase;
import agc.app.util.DefaultAppDatabase;
import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.FileTree;
import agc.gui.compo.TreePanel;
import agc.gui.compo.WindowComponent;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.FileOpener;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.tree.TreePath;

import std.basic.Cmdline;
import std.basic.D;

public class FileManager
	extends JFrame
	implements WindowComponent, FileOpener{

	DefaultMenuBar menuBar;
	TreePanel panel;
	AppDatabase	appDB=new DefaultAppDatabase();
	/**
	 * Kept so the anonymous listener in open can pass this window to AppAttribute.
	 */
	Frame frame;

	public FileManager(){
		menuBar= new DefaultMenuBar(this, this);
		setMenuBar(menuBar);
		frame=this;
		pack();
	}

	public FileManager(String str) throws IOException{
		menuBar= new DefaultMenuBar(this, this);
		setMenuBar(menuBar);
		frame=this;
		open(str);
		pack();
	}

	public boolean	isNewWindowAvailable(){
		return true;
	}

	/**
	 * An IOException while building the window only prints its trace; true is still returned.
	 */
	public boolean	newWindow(){
		try{
			FileManager win = new FileManager(baseDirname);
			win.menuBar.setBaseApp(true);
			win.setVisible(true);
		}catch (IOException e){
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Only hides the window; it is not disposed.
	 */
	public boolean closeWindow(){
		setVisible(false);
		return true;
	}

	/**
	 * Opened from outside, the window gets a fixed 300 by 500 size and, when atr carries a
	 * location, that position.
	 */
	public void	open(String str, AppAttribute atr) throws IOException{
		open(str);
		setSize(300, 500);
		if ((atr != null) && (atr.getLocation() != null)) {
			setLocation(atr.getLocation());
		}
		setVisible(true);
	}

	/**
	 * Each call adds another panel to the content pane's center; the panel is held in a local
	 * variable, not in the field.
	 */
	void	open(String dir){
		FileTree flist=new FileTree(dir);
		TreePanel panel=new TreePanel(flist);

		panel.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){
					Object src=e.getSource();
					D.b("class="+src.getClass());
					if (src instanceof TreePath){
						String	filename = FileTree.getFile((TreePath)src).getPath();
						D.b("src="+filename);
						try{
						 appDB.open(filename, new AppAttribute(frame));
						}catch(IOException ex){
							ex.printStackTrace();
						}
					}
				}
			});

		getContentPane().add(panel,BorderLayout.CENTER);
	}


	static String baseDirname = ".";

	/**
	 * Takes at most one directory argument, defaulting to the current directory.
	 */
	public static void main(String args[]) throws IOException{
		Cmdline cmdline = new Cmdline("ftree", args);
		String[] path = cmdline.getArgs("Dir", 0, 1);
		cmdline.check();
		baseDirname = (path.length>0) ? path[0] : ".";
		
		FileManager win = new FileManager(baseDirname);
		win.setVisible(true);
		win.menuBar.setBaseApp(true);
	}
}
