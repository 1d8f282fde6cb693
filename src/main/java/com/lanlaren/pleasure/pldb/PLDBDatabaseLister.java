package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.panels.MessageWindow;
import com.lanlaren.apputil.plugin.PluginModule;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseLister;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Implements listing of local PLDB databases.
 * A directory is taken as a database when it contains
 * a <tt>layerdata</tt> file.
 *<br>
 *Implements {@link DatabaseLister} interface.
 */
public class PLDBDatabaseLister
extends PluginModule implements DatabaseLister
{
	static I18NSupport i18n=I18NSupport.get(getClassForName("com.lanlaren.pleasure.pldb.PLDBDatabaseLister"));
	boolean verboseFlag=true;
	String[] winRoots={"c:/","d:/","e:/","f:/"};
	String[] unixRoots={"/home"};
	Database[] list;
	int maxSubdirLevel=3;
	
	static PLDBDatabaseDriver driver;
	
	Frame dummyFrame;
	MessageWindow messageWindow;
	
	public PLDBDatabaseLister() {
		setName("PLDBDatabaseLister");
		setDescription("Implements listing of local PLDB databases.");
	}
	
	/**
	 * The list is built once and cached, so new databases are not seen until list is cleared.
	 */
	public Database[] getDatabases() {
		showMessageWindow();
		if (list==null) {	// update list
			updateList();
		}
		closeMessageWindow();
		return list;
	}
	
	/**
	 * Try to update the database list. Then, cache the result.
	 */
	void updateList() {
		String os=System.getProperty("os.name");
		os=os.toLowerCase();
		// Windows scans the fixed drive roots; every other system scans /home.
		if (os.startsWith("win")) {
			updateList(winRoots);
			return;
		}
		
		// use UNIX style for other OS
		updateList(unixRoots);
	}
	void updateList(String[] roots) {
		Vector vector=new Vector();
		
		for (int i=0; i<roots.length; i++) {
			File node=new File(roots[i]);
			traverse(vector,node,0);
		}
		list=new Database[vector.size()];
		vector.copyInto(list);
	}
	/**
	 * Searches the node and its subdirectories for databases.
	 */
	void traverse(Vector vector, File node, int depth) {
		// Reports each visited path in the progress window.
		if (verboseFlag) {
			showMessage(node.getPath());
		}
	
		// check if this directory contains database
		if (isDatabase(node)) {
			D.b("Found db! "+node);
			// Open failures are logged and skipped so one bad database does not stop the scan.
			try {
				vector.add(openDB(node));
			} catch (IOException ex) {
				D.b("PLDBDatabaseLister: "+ex.getMessage());				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		}
		
		
		if (!node.isDirectory()) return;
		
		// depth starts at 0 at each root, so children are visited up to depth maxSubdirLevel+1.
		if (depth>maxSubdirLevel) return;
	
		File[] children=node.listFiles();
		// listFiles returns null when the directory cannot be read.
		if (children==null) return;	// unreadable directory
		for (int i=0; i<children.length; i++) {
			traverse(vector,children[i],depth+1);
		}
	}
	
	/**
	 * Judges if this directory contains database.
	 */
	boolean isDatabase(File node) {
		if (!node.isDirectory()) return false;
		File layerData=new File(node,"layerdata");
		if (!layerData.exists()) return false;
		return true;
	}
	
	/**
	 * Opens and initializes specified <tt>Database</tt> object.
	 */
	Database openDB(File node) throws IOException {
		return new PleasureDatabase(Fopen.createURL(node));
	}
	
	/**
	 * Opens a message window for displaying current progress.
	 */
	void showMessageWindow() {
		if (messageWindow==null) {
			dummyFrame=new Frame();
			messageWindow=new MessageWindow(
				dummyFrame,i18n.s("Scanning local Pleasure Databases...")
				+i18n.s("Pleasse wait!"));
		}
		messageWindow.setVisible(true);
		try {
			// Holds the window for one second each time the list is requested.
			Thread.sleep(1000);	// wait
		} catch (InterruptedException ex) {}
	}
	/**
	 * Closes message window.
	 */
	void closeMessageWindow() {
		messageWindow.setVisible(false);
	}
	/**
	 * Shows specified message.
	 */
	void showMessage(String txt) {
		if (messageWindow!=null) {
			messageWindow.setMessage(txt);
		}
	}
	
    /**
     * Turns a missing class into an Error during static initialisation.
     */
    private static Class getClassForName(String className) {
    	try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
    }
}
