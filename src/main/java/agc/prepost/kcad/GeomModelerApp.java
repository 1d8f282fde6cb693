package agc.prepost.kcad;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.File;
import java.io.IOException;

import std.awt.AnswerListener;
import std.awt.BasicDataSet;
import std.awt.DataBaseDialog;
import std.awt.ErrorDialog;
import std.awt.FrameBox;
import std.awt.QuestionDialog;
import std.awt3d.JpavSenderBox;
import std.awt3d.View;
import std.awt3d.View3D;
import std.awt3d.ViewEditDialog;
import std.basic.Cmdline;
import std.basic.CommandExecuter;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.ScreenGeometry;
import std.cad3dtk.ModelDatabase;
import std.cad3dtk.ModelableStorage;
import std.cad3dtk.TextureStorage;

/* A Main class for Geometry editor
*/
public class GeomModelerApp extends Frame implements
		BasicDataSet, CommandExecuter
	{
	/* Main method
	*/
	public static void main(String argv[])
		{
		// Options are read before the positional geometry files so flags are not taken as file
		// names; check() then rejects anything left over.
		Cmdline cmdline = new Cmdline("kcad",argv);
		procArgs(cmdline);
		String[] geomfiles
			= cmdline.getArgs("Geom file",0,99);
		cmdline.check();

		// Preferences must be loaded before the frame is built, because the constructor reads
		// window properties from the default set.
		Preferences.loadDefault("kcad1");
		GeomModelerApp app = new GeomModelerApp();
		app.show();

		try	{
			// Each file is loaded without merging, so with several files only the last one remains
			// in the model.
			for(int i=0;i<geomfiles.length;i++)
				app.loadFile(new File(geomfiles[i]),false);
			// The reshape runs only after loading, so a -geometry size given on the command line
			// wins over the size stored in preferences.
			if(geometry.isSizeValid())
				geometry.reshape(app);
			}
		catch(IOException e)
			{ Msg.err(e); }
		
		}
	/* process command args
	*/
	static void procArgs(Cmdline cmdline)
		{
		twoDimension = cmdline.gb("-2D","2 dimension mode");
		geometry = cmdline.gsgeom("-geometry",geometry,"Screen geometry");
		jpavControlMode = cmdline.gb("-jpav","JPAV control mode on");
		jpavServerHost = cmdline.gs("-host",jpavServerHost
					,"JPAV system server hostname to control the slave drawer");
		}

// instance vars
 protected BasicModeler drawerBox;

 FrameBox mainFrame;
 DataBaseDialog dataBaseDialog;
 DataBaseDialog textureWin;
 MenuBar menuBar;
 Menu fileMenu;
 MenuItem newWindowButton;
 MenuItem dataBaseButton;
 MenuItem textureWinButton;
 MenuItem closeButton;
 MenuItem quitButton;

 // Constructor
 public GeomModelerApp()
	{
	super("KCAD V1.1");
	// Every frame counts itself here; closeWindow relies on this count to decide whether closing
	// means exiting.
	windowCount++;
	makeMenuBar();
	// set fore/back ground
	setForeground(new Color(0.5f, 1.0f, 1.0f));
	setBackground(new Color(0.0f, 0.5f, 0.7f));

	// The dialog must exist before BasicModeler, which receives it and draws it as one of its
	// drawable objects.
	viewEditDialog = new ViewEditDialog(this,view,this);

	mainFrame = new FrameBox(2,true);
	mainFrame.setLayout(new BorderLayout());
	drawerBox = new BasicModeler(view,viewEditDialog);
	drawerBox.addDrawableObject(viewEditDialog);
	mainFrame.add("Center",drawerBox);
	add("Center",mainFrame);
	this.pack();
	// Window properties are applied after pack so the stored bounds replace the packed size.
	getProperties();

	// The JPAV sender connects only in control mode; the host is changed only when -host was
	// given, otherwise the sender keeps its own default.
	if(jpavControlMode)
		{
		JpavSenderBox jpavSenderBox = viewEditDialog.getJpavSenderBox();
		if(jpavServerHost!=null) jpavSenderBox.setHostname(jpavServerHost);
		jpavSenderBox.connectToServer();
		}
	} 
// Event handllers

/**  Handle action events.
*/
public boolean action(Event event, Object what) {
    if(event.target == newWindowButton) {
	// open another modeler
	GeomModelerApp nw = new GeomModelerApp();
	// The constructor has already incremented windowCount, so this second increment counts a new
	// window twice and closing may then never reach epilog.
	windowCount++;
	nw.show(); nw.openDataBaseDialog();
	}
    // The new-window branch has no return, so the following tests still run, but none of them can
    // match the same target.
    if(event.target == dataBaseButton) {
	openDataBaseDialog();
	return true;
	}
    if(event.target == textureWinButton) {
	openTextureWin();
	return true;
	}
    if(event.target == closeButton) {
	closeWindow();
	return true;
	}
    if(event.target == quitButton) {
	epilog();
	return true;
	}
	// view menu
	if(event.target == viewResetButton) {
	view.reset();
	drawerBox.dispatchRedraw();
	return true;
	}
	if(event.target == viewLoadButton) {
		try	{
			view.load(viewFile);
			drawerBox.dispatchRedraw();
			} 
		catch(IOException e)
			{ new ErrorDialog(this,e.toString()).show(); }
		return true;
		}
	// Saving redraws with redraw rather than dispatchRedraw, which only repaints this modeler's
	// own box.
	if(event.target == viewSaveButton) {
		try	{
			view.save(viewFile); 
			drawerBox.redraw();
			}
		catch(IOException e)
			{ new ErrorDialog(this,e.toString()).show(); }
		return true;
		}
    return false;
    }
 /** Close this window
     If this is last modeler, close program.
     If geometry data have been modifed,  pops up confirmation dialog.
  */
 protected void closeWindow()
 {
	// The last window exits through epilog so that preferences get saved and the modified-model
	// question is asked.
	if (windowCount <= 1)
		epilog();
	else {
		// When the model is modified the window stays open here; it is closed later by
		// execute("Close") if the user confirms.
		if (ModelDatabase.modelModified) {
			QuestionDialog qs = new QuestionDialog(this,
				"Model has been modified.\nAre you sure you wan't to close?",
				new AnswerListener(this,"Close"));
			qs.show();
		}
		else {
			if(dataBaseDialog!=null) dataBaseDialog.hide();
			if(textureWin!=null) textureWin.hide();
			hide(); dispose();
		}
	 }
 }
 /** Exit  this program.
     Pops up confirmation dialog if geometry data have been modified.
 */
 protected void epilog() {
	// Preferences are saved before the question, so they are stored even if the user then cancels
	// the exit.
	saveProperties();
	if (ModelDatabase.modelModified) {
		QuestionDialog qs = new QuestionDialog(this,
			"Model has been modified.\nAre you sure you wan't to quit?",
			new AnswerListener(this,"Exit"));
		qs.show();
	}
	else System.exit(0);
 }

/**	Procedure called from AnswerListener.
*/
public String execute(Object is, String what) {
	// Load uses tmpFile, which the one-argument loadFile set before it showed the dialog.
	if(what.equals("Load"))
		{ try{ loadFile(tmpFile,false); }
			catch(IOException e) { System.err.println(e); }
		return "OK"; }
	if(what.equals("Close"))
		{ hide(); dispose(); return "OK"; }
	if(what.equals("Exit"))
		{ System.exit(0); return "OK"; }

	// Any answer tag other than Load, Close or Exit is a programming error.
	throw new RuntimeException("Bad execute command "+what);
}
public void getProperties()
{
	Preferences prop = Preferences.getDefault();
	prop.getWindowProperties(this,"main");
}
/** Handle keyboard events.
 */
public boolean keyDown(Event evt, int key) {
	switch (key) {
	case 'Q':
	case 'q':
	if (evt.metaDown()) epilog(); // command-q
	return false; // not processed
	}
	return false;
 }
/** Execute the method loadFile() with confirmation.
	If geometry data have been modifed, create a confirm dialog
	and return without executing loadFile(). When the user answers
	the dialog to execute the file-loading, loadFile() will be called
	from execute() in this class.
 */
public void loadFile(File file) throws IOException {
	// A modified model delays the load until the user answers; the file is kept in tmpFile until
	// then.
	if(ModelDatabase.modelModified) {
		tmpFile = file;
		QuestionDialog qs = new QuestionDialog(this,
			"Model has been modified.\nDo you really want to read another model?",
			new AnswerListener(this,"Load"));
		qs.show();
	}
	else
		loadFile(file,false);
}
/** Read  geometry data from the file.
	@param merge when True, merge the file to current data
*/
public void loadFile(File file,boolean merge) throws IOException {
	ModelableStorage gd = drawerBox.getGeomData();
	try	{ 
		// The cursor is reset in finally so a failed read does not leave a wait cursor behind; the
		// view and title are updated only after a successful read.
		if(merge) gd.mergeFile(file);
		else gd.loadFile(file); 
		}
	finally
		{ setCursor(Frame.DEFAULT_CURSOR); }
	drawerBox.setDefaultView();
	drawerBox.dispatchRedraw();
	this.setTitle(file.getName());
	drawerBox.setMessage(gd.toString());
	}
/** Merge the file to current model.
 */
public void mergeFile(File file) throws IOException {
	loadFile(file,true);
}
/** Processor for creating newfile.
	not implemented.
*/
public void newFile() {
}
/**	show/create the database-dialog
	@see ModelDatabase
*/
public void openDataBaseDialog()
{
	if(dataBaseDialog==null) {
		dataBaseDialog = new DataBaseDialog(
			this,"Geometry Data",this);
		dataBaseDialog.addDataFormat("Standard");
		dataBaseDialog.addDataFormat("UDS Pol");
		dataBaseDialog.addDataFormat("UDS Mt2");
		dataBaseDialog.addDataFormat("UDS Mq2");
		dataBaseDialog.addDataFormat("UDS Edg");
		dataBaseDialog.addDataFormat("Ozeki Pol");
		dataBaseDialog.addDataFormat("Ozeki Face");
		Preferences prop = Preferences.getDefault();
		// The dialog is shown before the stored bounds and directory are applied, matching the
		// order used for the texture window.
		dataBaseDialog.show();
		prop.getWindowProperties(dataBaseDialog,"dbwin");
		dataBaseDialog.setDirectory(prop.getProperty("dbwin.dir","."));
	} else	dataBaseDialog.show();
}
/** Create the dialog to display Texture Data.
*/
public void openTextureWin()
{
	if(textureWin==null) {
		TextureStorage ts = drawerBox.getTextureStorage();
		textureWin = new DataBaseDialog(
			this,"Texture Data",ts);
		Preferences prop = Preferences.getDefault();
		textureWin.show();
		prop.getWindowProperties(textureWin,"txtwin");
		textureWin.setDirectory(prop.getProperty("txtwin.dir","."));
	} else	textureWin.show();
}
/** Without confirmation,   save current model to the file.
*/
public void saveFile(File file) throws IOException
{
	View vw = drawerBox.getView();
	ModelableStorage gd = drawerBox.getGeomData();
	try	{ 
		// The view's model size and center are stored with the model before it is saved.
		gd.setParams(vw.modeldim,vw.center);
		gd.save(file); 
		}
	finally	{ setCursor(Frame.DEFAULT_CURSOR); }
	drawerBox.dispatchRedraw();
	}  
/** Select saving format of the geometry file.
	@param format Format-type name.
*/
public void setSaveFormat(String format)
{
	drawerBox.getGeomData().setSaveFormat(format);
}
public void saveProperties()
{
	Preferences prop = Preferences.getDefault();
	prop.setWindowProperties(this,"main");
	// Dialogs that were never opened are skipped, so their earlier stored properties stay
	// unchanged.
	if(dataBaseDialog!=null) {
		prop.setWindowProperties(dataBaseDialog,"dbwin");
		prop.setProperty("dbwin.dir",dataBaseDialog.getDirectory());
	}
	if(textureWin!=null) {
		prop.setWindowProperties(textureWin,"txtwin");
		prop.setProperty("txtwin.dir",textureWin.getDirectory());
	}
	prop.save();
}
/**	make menu at start up
*/
private void makeMenuBar() {
	menuBar = new MenuBar();
	//  Menu File
	fileMenu = new Menu("File");
	newWindowButton = new MenuItem("New Window");
	dataBaseButton  = new MenuItem("Data Base Window");
	textureWinButton  = new MenuItem("Texture Window");
	closeButton = new MenuItem("Close");
	quitButton = new MenuItem("Quit");
	fileMenu.add(newWindowButton);
	fileMenu.add(dataBaseButton);
	fileMenu.add(textureWinButton);
	fileMenu.add(closeButton);
	fileMenu.add(quitButton);
	menuBar.add(fileMenu);

	// view menu
	viewMenu.add(viewResetButton);
	viewMenu.add(viewLoadButton);
	viewMenu.add(viewSaveButton);
	menuBar.add(viewMenu);

	setMenuBar(menuBar);
	}

// class vars
 static int windowCount = 0;
 /** 2 dimension mode flag. Entered via command line with -2D
  */
 static boolean twoDimension = false;
 private File tmpFile;
 /** geometry of screen
  */
 static ScreenGeometry geometry = new ScreenGeometry();
 /** JPAV control master(or slave) mode
  */
 static boolean jpavControlMode=false;
 /** Server host name for JPAV system registry
  */
 static String jpavServerHost=null;

 /**
  * Loading and saving the view always use this one fixed file in the working directory.
  */
 private File viewFile = new File("tmp.jview");
 private Menu viewMenu = new Menu("View");
 private MenuItem viewResetButton = new MenuItem("Reset");
 private MenuItem viewLoadButton = new MenuItem("Load");
 private MenuItem viewSaveButton = new MenuItem("Save");
 private View view = new View3D();
 private ViewEditDialog viewEditDialog;
}
