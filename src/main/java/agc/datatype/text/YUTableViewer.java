/*
 * Top-level window that hosts a YUTableBox for one YUTableModelData, with file actions driven by a
 * DefaultMenuBar and a ModelManager. The main constructor positions the window, optionally asks
 * the ModelManager to open a file, builds the GUI from the model's data, sets the title and trims
 * the window to the screen. openFile and newWindow create further viewers. Closing goes through
 * the menu bar and disposes only when the ModelManager allows clearing. main parses options, loads
 * preferences and colors, and sets look and feel and language. It then opens one window per file
 * argument, or one empty window.
 */
package agc.datatype.text;

import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.FileManageableComponent;
import agc.gui.compo.KKComponent;
import agc.gui.compo.ModelManager;
import agc.gui.compo.OpeningWindow;
import agc.gui.compo.WindowComponent;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.components.GUIInitializerLoader;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JFrame;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.ScreenGeometry;

public class YUTableViewer extends JFrame 
implements WindowComponent, FileManageableComponent 
{
	static final String APPLICATION_NAME = "tblview";
	static final String VERSION = "ver.1.1";

static final String PREFERENCES_FILE = "tblview.pref";
static final boolean debug = true;

	String fileName;
	DefaultMenuBar menuBar;
	YUTableBox tableBox;
	YUTableModelData modelData;
	ModelManager modelManager;
public YUTableViewer() { this((Frame)null, new YUTableModelData(), false); }

public YUTableViewer(Frame layoutParent, boolean openImmediately) {
	this(layoutParent, new YUTableModelData(), openImmediately);
}
public YUTableViewer(String fileName) throws IOException {
	this((Frame)null, new YUTableModelData(fileName), false);
}

public YUTableViewer(YUTableFile fdata, Frame layoutParent) {
	this(layoutParent, new YUTableModelData(fdata), false);
}

public YUTableViewer(Frame layoutParent, YUTableModelData mdata, boolean openImmediately) {
	// Offsets the window 10 px right and down from the parent's bounds so new windows cascade.
	if(layoutParent != null) {
		Rectangle w = layoutParent.getBounds();
		setBounds(w.x + 10, w.y + 10, w.width, w.height);
	}
	this.modelData = mdata; // set here because setGUI() uses this modelData.

	
	modelManager = new ModelManager(this, mdata);
	modelManager.setDefaultSuffix(".csv");
	

	// Runs before setGUI, so the YUTableBox is built from whatever data modelData holds after this
	// call.
	if(openImmediately) {
		modelManager.openFile();
	}
	setGUI();

	String mname = mdata.getName();
	if(mname == null) {
		setTitle("Undefined");
	}
	else {
		setTitle(mname);
	}
	pack();
	
	//---- Size Adjust -----
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	Rectangle win = getBounds();
	boolean sizeChanged = false;
	// Keeps a 50 px margin to the screen edge. E.g. screen width 1280, x 600, width 750:
	// 600+750+50 > 1280, so width becomes 1280-600-50 = 630. Height is trimmed the same way.
	if(win.x + win.width + 50 > screen.width) { // 50 pix margin
		win.width = (screen.width - win.x - 50);
		sizeChanged = true;
	}
	if(win.y + win.height + 50 > screen.height) { // 50 pix margin
		win.height = (screen.height - win.y - 50);
		sizeChanged = true;
	}
	if(sizeChanged) {
		setSize(win.width, win.height);
	}
}
private void setGUI() {
	menuBar = new DefaultMenuBar(this, this);
	setMenuBar(menuBar);
	YUTableFile data = (YUTableFile)modelData.getData();
	// preferences is static and is set by main or setPreferences; it is null if neither has run.
	tableBox = new YUTableBox(data, preferences);
	getContentPane().add(tableBox, BorderLayout.CENTER);
}
public ModelData getModelData() {
	return modelData;
}
public ModelManager getModelManager() {
	return modelManager;
}
public void open(String filename, AppAttribute prop) throws IOException {
	if(prop != null && prop.getLocation() != null) {
		setLocation(prop.getLocation());
	}
	setVisible(true);
	setTitle(modelData.getName());
}
/**
 * Window closing is routed to the menu bar, whose close logic decides whether to dispose; all
 * other events keep default handling.
 */
public void processWindowEvent(WindowEvent e) {
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
		menuBar.closeWindow();
	}
	else {
		super.processWindowEvent(e);
	}
}
public boolean isNewWindowAvailable() {
	return false;
}
public boolean newWindow() { 
	// Opens an empty viewer cascaded from this one and marks it as a base app.
	YUTableViewer smi = new YUTableViewer(this, false);
	smi.menuBar.setBaseApp(true);
	smi.setVisible(true);
	return true;
}
public boolean closeWindow() {
	// The window is disposed only when the ModelManager reports that clearing is acceptable;
	// otherwise it stays open and false is returned.
	if(modelManager.isClearOK()) {
		setVisible(false);
		dispose();
		return true;
	}
	else { 
		return false; 
	}
}
public boolean isNewFileAvailable() {
	return false;
}
public boolean newFile() { 
	return false;
}
public boolean openFile() { 
	// Builds a viewer that opens a file during construction. A null model name means no file was
	// loaded, so that window is disposed and false is returned.
	YUTableViewer smi = new YUTableViewer(this, true);
	if(smi.getModelData().getName() == null) { // no file was opened
		smi.dispose();
		return false;
	}
	smi.setVisible(true);
	return true;
}
public boolean isSaveSupported() {
	return true;
}
public boolean saveFile() { 
	D.b("YUTableViewer.saveFile()");
	if(modelManager.saveFile()) {
		// The title is refreshed because saving can change the model's name.
		setTitle(modelData.getName());
		return true;
	}
	else {
		return false;
	}
}

public boolean saveFileAs() { 
	D.b("YUTableViewer.saveFileAs()");
	if(modelManager.saveFileAs()) {
		setTitle(modelData.getName());
		return true;
	}
	else {
		return false;
	}
}

public boolean saveFileCopyAs() { 
	D.b("YUTableViewer.saveFileCopyAs()");
	return modelManager.saveFileCopyAs();
}
public boolean isModified() {	return modelManager.isModified(); }
int leftMargin = 40;
int topMargin = 20;
/**
 * Shared by all viewers and passed to each YUTableBox when it is built.
 */
static Preferences preferences;

public void print(Graphics g, Rectangle printAble) {
}
public void selectAll() { }
public Object copy() { 
	return null;
}
public Object cut() { 
	return null;
}
public void paste(Object object) { 
}

static ScreenGeometry screenGeom = new ScreenGeometry(0, 0, 800, 540);
static int memoryLimit = 64;

public static void setPreferences(Preferences prop) {
	preferences = prop;
}
static public void main(String argv[]) {
	Cmdline cmdl = new Cmdline("YUTableViewer", argv);
	String propFile = cmdl.gs("-pref", PREFERENCES_FILE, "Preferences file name");

	screenGeom = cmdl.gsgeom("-g", screenGeom, "Screen geometry");
	String languageFile = cmdl.gs("-language", "en", "Language");
	String plaf = cmdl.gs("-plaf", null, "Look and feel[Metal Win Motif Mac]");
	String colSettFile = cmdl.gs("-colfile", "colors.csv", "Color Setting File");


	String[] args = cmdl.getArgs("Text", 0, 99);
	cmdl.check();
	
	OpeningWindow progressBar = new OpeningWindow(APPLICATION_NAME + " " + VERSION, FrameManager.getReservedFrame());

	// Preferences are created before the color file is read so its settings are written into them.
	// A color file that cannot be read is reported, and startup continues.
	preferences = new Preferences(propFile);
	try {
		TextTableFile colFile = new TextTableFile(colSettFile);
		colFile.saveSettingsTo(preferences);
	} catch(IOException ioe) {
		Msg.err(ioe.getMessage());
	}

	// Look and feel and language are set before any window is created, so components pick them up.
	GUIInitializerLoader.newInstance().initialize(plaf);
	KKComponent.setLanguage(languageFile);

	// With no file arguments one empty viewer opens. Otherwise each file gets its own window,
	// cascaded by 10 px, and a file that fails to load ends the program with status 2.
	if(args.length == 0) { // MainViewer

		YUTableViewer smi = new YUTableViewer();
		smi.setVisible(true);
		smi.menuBar.setBaseApp(true);
	}
	else {
		try {
			YUTableViewer smi = null;
			for(int i = 0; i < args.length; ++i) 
				{	smi = new YUTableViewer(args[i]);
					smi.setLocation(i * 10, i * 10);
					smi.setVisible(true);
					smi.menuBar.setBaseApp(true);
				}
		} catch(IOException e) { 
			e.printStackTrace();
			System.exit(2); 
		}
	}
}
}
