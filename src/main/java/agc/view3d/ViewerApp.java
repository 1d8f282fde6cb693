/*
 * Builds and runs a 3D geometry viewer window. main parses the command line, loads preferences and
 * plug-in setup tables, picks the viewer class and opens one window, optionally loading the given
 * files into it together. Each window pairs a MultiGeomModelData with a ModelManager that loads
 * and saves it, a GeomViewer in the centre and a colour-bar box on the right whose selection feeds
 * the model. The window's file, window, print, capture and recording interfaces are answered by
 * delegating to the model manager or, where it supports them, the viewer. All windows share one
 * static Preferences object, which also records the last window bounds and is written out when
 * windows close.
 */
package agc.view3d;

import agc.datatype.text.TextTableFile;
import agc.gui.base.PreferencesPanel;
import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.FileManageableComponent;
import agc.gui.compo.ModelManager;
import agc.gui.compo.OpeningWindow;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.WindowComponent;
import agc.gui.timeview.RuntimeMonitor;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.DnDEnabler;
import com.lanlaren.pub.appl.FileOpener;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.appl.ModelData;
import com.lanlaren.pub.components.GUIInitializerLoader;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.ScreenRecordable;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;
import com.lanlaren.pub.geom.ags.AGeneralGeo;
import com.lanlaren.pub.visualizer.GeomModelData;
import com.lanlaren.pub.visualizer.GeomViewer;
import com.lanlaren.pub.visualizer.GeomViewerLoader;
import com.lanlaren.pub.visualizer.ViewingControler;
import com.lanlaren.pub.visualizer.ViewingControlerLoader;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import std.awt.ColorbarBox;
import std.awt.image.AppImage;
import std.awt3d.Wire3DBox;
import std.basic.Cmdline;
import std.basic.D;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.ScreenGeometry;

public class ViewerApp extends Frame 
							   implements WindowComponent,FileManageableComponent
							   ,PrintableComponent,ScreenCaptureable
							   ,ScreenRecordable 
							   ,FileOpener
{
	static final String APPLICATION_NAME="sshowGL";
	static final String VERSION="ver.1.4.5beta3";
	
	static final String PREFERENCES_FILE="sshowGL.pref";
	/**
	 * Shared by every ViewerApp window; main replaces it with one read from the preferences file
	 * before the first window is built.
	 */
	static Preferences preferences=new Preferences();
	
	public static final boolean debug=false;
	
	String fileName;
	MainMenuBar menuBar;
	GeomModelData modelData;
	ModelManager modelManager;
	GeomViewer viewer;
	PreferencesPanel preferencesPanel;
	PopperWindow controlPanel;
	ViewingControler viewingControlPanel;
	ViewingControlCenter viewingControlCenter;
	ColorbarBox colorbarBox;
	DnDEnabler dndEnabler;
	
	static PopperWindow runMonWindow;
	static RuntimeMonitor runMon;
	
	Frame frame=this;//for access from inner class
	
	static final String SETUP_PREFIX="setup";

	/**
	 * The model and its manager must exist before createGUI, which wires the viewer and colour bar
	 * to the model; parsePreferences runs last because it needs the viewer built there.
	 */
	public ViewerApp() {
		super();
		modelData=new MultiGeomModelData();
		modelManager=new ModelManager(this,modelData);
		modelManager.setPreferences(preferences);
		createGUI();
		setTitle("Undefined");
		// The initial bounds come from the stored main.bounds entry, falling back to 640 by 480 at
		// the origin; a -g geometry from the command line (screenGeom) takes precedence over both.
		ScreenGeometry sg=preferences.getScreenGeometryProperty(
			"main.bounds",
			new ScreenGeometry(0,0,640,480)
		);
		FrameManager.setBoundsAppropriately(this, (screenGeom!=null)?screenGeom:sg, null);
		parsePreferences();
	}
	public void setTitle(String str){
		super.setTitle(str);
		DefaultMenuBar.updateGlobalWindowMenues();
	}
	private void createGUI(){
		// A failure to load the native viewer library is only printed, and the assignment does not
		// happen, so viewer stays null.
		try{
			viewer=GeomViewerLoader.newInstance();
			modelData.addViewer(viewer);
			add((Component)viewer,"Center");
		}catch(UnsatisfiedLinkError e){
			e.printStackTrace();
		}
		menuBar=new MainMenuBar(this);
		menuBar.loadSettingsFrom(preferences);
		setMenuBar(menuBar);

		colorbarBox=new ColorbarBox();
		colorbarBox.addActionListener(modelData);
		// The model's value name starts as the colour bar's current selection so both agree before
		// any file is loaded; later selections reach the model through the listener added above.
		modelData.setValueName(colorbarBox.getLastSelectedItem());
		D.b("******** "+colorbarBox.getLastSelectedItem());
		add(colorbarBox,"East");
		preferencesPanel=new PreferencesPanel();
		// Applying changes in the preferences panel re-runs parsePreferences, so a new background
		// colour takes effect at once.
		preferencesPanel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				parsePreferences();
			}
		});
		preferencesPanel.addStandardPanel("COLOR-SETTINGS");
		preferencesPanel.addStandardPanel("GRAPHICS-SETTINGS");
		preferencesPanel.addStandardPanel("PLUG-INS");
		preferencesPanel.setPreferences(preferences);
	
		viewingControlPanel=ViewingControlerLoader.newInstance();
		
		// Merge mode is switched on only around this open and off again afterwards, so the
		// ordinary open path keeps its normal behaviour.
		menuBar.addActionListenerAt("File","Merge",new ActionListener(){
			public void actionPerformed(ActionEvent e){
				((MultiGeomModelData)modelData).setMergeMode(true);
				openFile();
				((MultiGeomModelData)modelData).setMergeMode(false);
				
			}
		});
		
		PopperWindow pw;
		menuBar.assignControlPanel("Edit",
									"Preferences",
									pw=newPopper(preferencesPanel));
		pw.setDefaultLocation(this,0);
		
		// The object-list panel starts empty; assignControlPanel fills it with the model's control
		// panel after each successful load.
		menuBar.assignControlPanel("Controls",
									"Object List",
									controlPanel=newPopper(null));
		controlPanel.setDefaultLocation(this,12);
		
		menuBar.assignControlPanel("Controls",
									"View Control",
									pw=newPopper(viewingControlPanel));
		pw.setDefaultLocation(this,14);
		
		// The monitor window and RuntimeMonitor are static, so one instance is created on first
		// use and shared by all viewer windows; later clicks only show it again.
		menuBar.addActionListenerAt("Controls","Memory Monitor",new ActionListener(){
			
			public void actionPerformed(ActionEvent e){
				if(runMonWindow==null){
					runMonWindow=PopperWindowLoader.newInstance(frame);
					runMon=new RuntimeMonitor(true);
					runMonWindow.setContent(runMon);
					runMonWindow.setDefaultLocation(4);
				}
				runMonWindow.setVisible(true);
			}
		});

		// Both the 3D viewer and the view-control panel are registered, so a viewing change made
		// in either is copied to the other.
		viewingControlCenter=new ViewingControlCenter();
		viewingControlCenter.attachViewingControler(viewer);
		viewingControlCenter.attachViewingControler(viewingControlPanel);
		
		addWindowListener(new WindowAdapter(){
    		public void windowClosing(WindowEvent ev){
				// Closing is routed through processWindowEvent, which hands WINDOW_CLOSING to the
				// menu bar instead of the default handling; preferences are then written out.
				processWindowEvent(ev);
				preferences.update();
			}
    	});
		// Every move or resize stores the current bounds under main.bounds, the key the
		// constructor reads, so a new window opens where the last one was left.
		addComponentListener(new ComponentListener(){
			public void componentResized(ComponentEvent e){
				Rectangle r=getBounds();
				preferences.setScreenGeometryProperty("main.bounds",r);
			}
			public void componentShown(ComponentEvent e){
			}
			public void componentMoved(ComponentEvent e){
				Rectangle r=getBounds();
				preferences.setScreenGeometryProperty("main.bounds",r);
			}
			public void componentHidden(ComponentEvent e){
			}
		});
		
	}
	private PopperWindow newPopper(Object content){
		PopperWindow pw=PopperWindowLoader.newInstance(this);
		pw.setContent(content);
		return pw;
	}
	/**
	 * Called after each load, since the model may supply a different control panel for the new
	 * data.
	 */
	void assignControlPanel(){
		Object obj=modelData.getControlPanel();
		controlPanel.setContent(obj);
	}
	public ModelData getModelData(){
		return modelData;
	}
	public void updateScreen(){
		if(viewer!=null)viewer.updateScreen();
	}
	/**
	 * Components are scaled from 0–255 to 0–1 for the viewer, e.g. a stored red of 255 becomes 1.0
	 * and 128 becomes about 0.502; black is used when no backgroundColor is stored.
	 */
	protected void parsePreferences(){
		Preferences prefs=preferences;
		if(prefs==null)return;
		Color col=prefs.getColorProperty("backgroundColor",Color.black);
		((Component)viewer).setBackground(col);
		viewer.setBackgroundColor(
				((float)col.getRed())/255.0F,
				((float)col.getGreen())/255.0F,
				((float)col.getBlue())/255.0F);
		
	}
	//////////////////////////////////////////////////////////////
	// Implements FileOpener interface
	//////////////////////////////////////////////////////////////
	public void open(String fileName,AppAttribute attr)
		throws IOException
	{
		// A location in the attributes moves the window before loading; null attributes or a null
		// location leave it where it is.
		if(attr!=null && attr.getLocation()!=null){
			setLocation(attr.getLocation());
		}
		// Only a successful load shows the window and refreshes the title, colour-bar values and
		// object list; a false return leaves the window untouched.
		if(modelManager.loadFile(fileName)){
			setVisible(true);
			setTitle(modelManager.getModelName());
			colorbarBox.resetValues(modelData.getValueList());
			
			assignControlPanel();
			// invalidate followed by validate forces a new layout after the colour bar and control
			// panel contents change.
			invalidate();
			validate();
		}
	}
	//////////////////////////////////////////////////////////////
	// Implements WindowComponent interface
	//////////////////////////////////////////////////////////////
	public void processWindowEvent(WindowEvent ev){
		// WINDOW_CLOSING goes to the menu bar's closeWindow so closing follows the menu's Close
		// path; every other event takes the normal Frame path.
		if(ev.getID()==WindowEvent.WINDOW_CLOSING)menuBar.closeWindow();
		else super.processWindowEvent(ev);
	}
	public boolean isNewWindowAvailable(){
		return true;
	}
	public boolean newWindow(){
		// FrameManager supplies a further ViewerApp, which is reset to a new file and placed
		// relative to this window before being shown as a base application.
		ViewerApp app=(ViewerApp)FrameManager.getFrame(this);
		app.newFile();
		FrameManager.setBoundsAppropriately(app,app.getBounds(),this);
		
		app.menuBar.setBaseApp(true);
		app.setVisible(true);
		return true;
	}
	public boolean closeWindow(){
		// Preferences are saved even when the close is refused; the window is disposed only when
		// the model manager reports that clearing is acceptable.
		preferences.update();
		if (modelManager.isClearOK()) {
			modelData.clear();//not setNull
			FrameManager.dispose(this);
			return true;
		}
		return false;
	}
	//////////////////////////////////////////////////////////////
	// Implements FileManageableComponent interface
	//////////////////////////////////////////////////////////////
	public boolean isNewFileAvailable(){
		return false;
	}
	public boolean newFile(){
		return modelManager.newFile();
	}
	public boolean openFile(){
		// Same refresh as open after the model manager's own open succeeds; returns false and
		// changes nothing otherwise.
		if(modelManager.openFile()){
			setTitle(modelManager.getModelName());
			colorbarBox.resetValues(modelData.getValueList());
			assignControlPanel();
			invalidate();
			validate();
			return true;
		}
		return false;		
	}
	public boolean isSaveSupported(){
		return false;
	}
	/**
	 * On success the title is re-read from the model name, which saving under a new name changes.
	 */
	public boolean saveFile(){
		if(modelManager.saveFile()){
			setTitle(modelData.getName());	
			return true;
		}
		return false;
	}
	public boolean saveFileAs(){
		if(modelManager.saveFileAs()){
			setTitle(modelData.getName());	
			return true;
		}
		return false;
	}
	public boolean saveFileCopyAs(){
		return modelManager.saveFileCopyAs();
	}
	
	public boolean isModified(){
		return modelManager.isModified();
	}
	//////////////////////////////////////////////////////////////
	// Implements ScreenCaptureable interface
	//////////////////////////////////////////////////////////////
	public ScreenCapture captureScreen(){
		// instanceof is also false for a null viewer, so null is returned when the viewer failed
		// to load or cannot capture.
		if(viewer instanceof ScreenCaptureable){
			return ((ScreenCaptureable)viewer).captureScreen();
		}
		return null;
	}
	//////////////////////////////////////////////////////////////
	// Implements ScreenRecordable
	//////////////////////////////////////////////////////////////
	public boolean isRecordingAvailable(){
		// A viewer that is null or cannot record reports recording as unavailable, and the start
		// and stop calls below then do nothing.
		if(viewer instanceof ScreenRecordable){
			return ((ScreenRecordable)viewer).isRecordingAvailable();
		}else return false;
	
	}
	public void startScreenRecording(){
		if(viewer instanceof ScreenRecordable){
			((ScreenRecordable)viewer).startScreenRecording();
		}
	}
	public void stopScreenRecording(){
		if(viewer instanceof ScreenRecordable){
			((ScreenRecordable)viewer).stopScreenRecording();
		}
	}
	//////////////////////////////////////////////////////////////
	// implements PrintableComponent
	//////////////////////////////////////////////////////////////
	public void print(Graphics g,
					  Rectangle pageFormat)
	{
		if(viewer instanceof PrintableComponent){
			((PrintableComponent)viewer).print(g,pageFormat);
		}
	}
	//////////////////////////////////////////////////////////////
	// Unimplemented methods
	//////////////////////////////////////////////////////////////
	public void selectAll(){
		
	}
	public Object copy(){
		return null;
	}
	public Object cut(){
		return null;
	}
	public void paste(Object data){	
	}
	public GeomViewer getGeomViewer(){
		return viewer;
	}
	//////////////////////////////////////////////////////////////
    // Main Process
    //////////////////////////////////////////////////////////////
	public static void setPreferences(Preferences pref){
		preferences=pref;
	}
	/**
	 * Defaults for command-line options; main overwrites each with the matching flag's value.
	 */
	static int memoryLimit=100;
	static int indexBase=1;
	
	static String language="ja";
	static String i18nDir="i18n";
	static boolean noj3d;
	static boolean j3d;
	static String bgImage;
	
	/**
	 * Set only from -g; null means the stored main.bounds are used.
	 */
	static ScreenGeometry screenGeom;

	/**
	 * Installs the image as the default background for Wire3DBox views; an unreadable file is
	 * printed and the default stays as it was.
	 */
	static void doBgImage(String fn){
		try{
			Wire3DBox.setDefaultBackgroundImage((new AppImage(fn)).getImage());
		}catch(IOException e){
			e.printStackTrace();
		}
	}
	public static Preferences getPreferences(){
		return preferences;
	}
    /**
     * Startup order matters: command line first, then preferences, plug-in tables and viewer
     * overrides, then class settings, look-and-feel, language and memory limit, and only then the
     * first window, so it is built with the final settings.
     */
    public static void main(String args[]){
    	Cmdline cl= new Cmdline(APPLICATION_NAME,args,VERSION);
    	String prefFile=cl.gs("-pref",PREFERENCES_FILE,"Preferences file name");
    	String pluginDb=cl.gs("-plugin","plugin","Plug-IN setup dir (setup*.csv files)");
    	
    	screenGeom=cl.gsgeom("-g",screenGeom,"Screen geometry");
    	
    	language=cl.gs("-language",language,"Language");
    	i18nDir=cl.gs("-i18n",i18nDir,"Internationalization resource directory");
    	String plaf=cl.gs("-plaf",null,"Look and feel[Metal Win Motif Mac]");
    	
    	memoryLimit=cl.gi("-mem",memoryLimit,"Memory limit(MB)");
    	indexBase=cl.gi("-idxbase",indexBase,"Index number base");
    	cl.gb("-vaio","Vaio Win98 Java3D Hung up Bug fix");
    	bgImage=cl.gs("-bgimg",bgImage,"Back ground image.");
    	
    	noj3d=cl.gb("-noj3d","No java3D mode.");
    	j3d=cl.gb("-j3d","No java3D mode.");
    	
    	// Up to 99 geometry files may follow the options; cl.check runs after every option has
    	// been declared.
    	String[] files=cl.getArgs("Geom-File",0,99);
    	cl.check();
    	
		Window openingWindow=new OpeningWindow(APPLICATION_NAME+" "+VERSION,FrameManager.getReservedFrame());
		AGeneralGeo.setIndexBase(indexBase);
		if(bgImage!=null)doBgImage(bgImage);
		preferences=new Preferences(prefFile);
		Customizer.apply(preferences);
		
		try{
     		// list returns null when the path does not exist or is not a directory, so a missing
     		// plug-in folder is skipped. Names match case-insensitively on the setup prefix only,
     		// e.g. Setup_Mesh.csv matches but mysetup.csv does not; each matching table is copied
     		// into the preferences.
     		String[] names=(new File(pluginDb)).list();
     		if(names!=null){
     			for(int i=0;i<names.length;i++){
     				String name=names[i].toLowerCase();
     				if(name.startsWith(SETUP_PREFIX)){
     					(new TextTableFile(pluginDb+File.separator+names[i]))
     						.saveSettingsTo(preferences);
     				}
     			}
     		}			
		}catch(IOException e){Msg.err(e.getMessage());}
		
		// Both flags write the same key, so when both are given -j3d wins because it is applied
		// second.
		if(noj3d){
			preferences.setStringProperty(
				"customize.GeomViewer","agc.visual.AwtGeomViewer");
		}
		if(j3d){
			preferences.setStringProperty(
				"customize.GeomViewer","agc.j3d.viewer.J3dGeomViewer");
		}
				
		// Must follow the overrides above so the chosen viewer class is part of the loaded
		// settings.
		ClassInstanceGenerator.loadSettingsFrom(preferences);
		
		GUIInitializerLoader.newInstance().initialize(plaf);
		I18N.setLanguage(language);
		I18N.setResourceDir(i18nDir);
		RuntimeMonitor.setFixedMaxMemory(memoryLimit);
		
		try{
			ViewerApp av;
			// With no files one empty window is opened; otherwise all files are opened into that
			// single window in merge mode, and a read error ends the program with exit status 2.
			if(files.length==0){
				av=(ViewerApp)FrameManager.getFrame("agc.view3d.ViewerApp");
				av.setVisible(true);
				av.menuBar.setBaseApp(true);
			}else{
				try{
					av=(ViewerApp)FrameManager.getFrame("agc.view3d.ViewerApp");
					av.setVisible(true);
					av.menuBar.setBaseApp(true);
					MultiGeomModelData mmd=(MultiGeomModelData)av.modelData;
					mmd.setMergeMode(true);
					
					for(int i=0;i<files.length;i++){
						av.open(files[i],null);
					}
					mmd.setMergeMode(false);
				}catch(IOException e){
					e.printStackTrace();
					System.exit(2);
				}
			}
			// The opening window stays up until the first window and its files have been loaded.
			if(openingWindow!=null){
				openingWindow.dispose();
			}
		}catch(Exception e1){e1.printStackTrace(Msg.out);}
    	catch(Error   e2){e2.printStackTrace(Msg.out);}
	}
}
