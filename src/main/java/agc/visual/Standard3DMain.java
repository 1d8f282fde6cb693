package agc.visual;

import java.awt.CheckboxMenuItem;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;

import std.awt.ErrorDialog;
import std.awt.URLInputDialog;
import std.awt3d.DefaultGeomDataLoader;
import std.awt3d.View;
import std.awt3d.Wire3DBox;
import std.basic.AppPreferences;
import std.basic.Cmdline;
import std.basic.Colorname;
import std.basic.Debug;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.ScreenGeometry;
import std.basic.SmartProperties;
import std.basic.Str;
import std.geo.GeneralGeo;
import std.io.Fopen;
import std.io.SuffixFilenameFilter;

///////////////////////////////////////////////////////////////////////////

/** Standard3DMain is a general purpose visualizer of 3D mesh data.
  * and various types of data can be displayed by specifying the
  * command line options. The following is an example.
  * <pre>
  *  sshow Geometry-Files
  *      -bg {color name}    : Background color "#RGB"
  *      -fg {color name}    : Foreground color "#RGB"
  *      -linecol {color}    : Line color "#RGB"
  *      -strcol {color}     : String color "#RGB"
  *      -scrcol {color}     : Screen Color "#RGB"
  *      -fontsz {# size}    : Specify font size
  *      -lwidth {width}     : Line width (Default is 1)
  *      -anim               : Animation visualizer mode
  *      -cull {Both|Front|Back} : Specifies polygons to be culled
  *      -mmbox {values}     : Min/Max box
  *      -noshow {numbers}   : No-show segment(layer) numbers
  *      -idxbase {number}   : Index number base
  *      -datasel {pattern}  : Selection of default data to dispslay
  *      -viewload           : Load view file if there is one
  * </pre>
  * Multiple geometry files are allowed. <br>
  * You can use a preference file for Standard3DMain by <code>-preference
  * </code> and <code>-prop</code> options.
  * You can modify the behavior of the
  * program by creating properties file.
  * Currently, the following properties are supported. <br>
  * <br><code>anim-start</code>: Frame number to start animation.
  * <br><code>arrow-flag</code>: On or Off of ARROW data field.
  * <br><code>arrowheadsize</code>: Arrow head size.
  * <br><code>background</code>: Background color of the window with
  * RGB codes.
  * <br><code>colorbar</code>: Colorbar On or Off.
  * <br><code>colors</code>: Color definitions.
  * <br><code>colorset</code>: Colorset definition.
  * <br><code>cull-mode</code>: Either Both, Front or Back.
  * <br><code>control-box</code>: Control Box On or Off.
  * <br><code>data-selection</code>: Selection of default data to display.
  * <br><code>dir</code>: Default directory for geometry data.
  * <br><code>edge-flag</code>: On or Off of EDGE data field.
  * <br><code>file-list</code>: Default file/directory list.
  * <br><code>fill-flag</code>: On or Off of FILL data field.
  * <br><code>fontsize</code>: Font size in the window.
  * <br><code>foreground</code>: Foreground color of the window with
  * RGB codes.
  * <br><code>indexbase</code>: Index number base.
  * <br><code>lighting-type</code>: Current lighting type.
  * <br><code>linecolor</code>: Line color of wire-frame objects.
  * <br><code>linewidth</code>: Line width of object lines
  * <br><code>minmax</code>: initial min-max box setting.
  * <br><code>node-flag</code>: On or Off of NODE data field.
  * <br><code>number-flag</code>: On or Off of ELEMENT NUMBER data field.
  * <br><code>object-box</code>: Info Box On or Off. (Standard3DMain)
  * <br><code>offscreen-flag</code>: Off screen rendering mode.
  * <br><code>outline-flag</code>: Outline Processing On or Off.
  * <br><code>screencolor</code>: Background color of 3D canvas.
  * <br><code>stringcolor</code>: String color in the background.
  * <br><code>thread-flag</code>: Thread flag.
  * <br><code>value-selection</code>: Data field to be connected to colorbar.
  * <br><code>view-dialog</code>: On or Off of view dialog.
  * <br><code>zsort-flat</code>: Z sort mode.
  * <br>
  * <br>
  *  See also documents with <code>std.basic.AppPreferences</code>.
  *
  * @see std.basic.AppPreferences
  */
public class Standard3DMain extends Frame 
  implements ActionListener {
  BaseVisualizer visualizer;
  Properties currentProp;

  /** Gets embedded 3D visualizer.
    */
  public Visualizer3D getVisualizer3D() { return visualizer; }

  int width = 800;
  int height = 640;
  String viewFile = "reset.jview"; // File to load default view position

  static int windowCounter = 0;

  // Menu Items
  MenuBar menuBar;
  Menu fileMenu;
  MenuItem loadButton, loadURLButton, newwinButton, closeButton;
  MenuItem printButton, quitButton;
  Menu windowMenu;
  MenuItem menuOffButton, menuOnButton;
  CheckboxMenuItem controlBoxCheckbox, objectBoxCheckbox, colorbarCheckbox;
  Menu viewMenu;
  MenuItem viewResetButton, viewLoadButton, viewSaveButton, viewWinButton;

  // Dialogs
  FileDialog fileDialog = new FileDialog(this, "Geometry File");
  /**
   * Built in the field initializer, so it reads the static defaultPropFile as it stands when the
   * window is constructed, after main has applied -preference.
   */
  URLInputDialog urlDialog
    = new URLInputDialog(this, defaultPropFile);

  public Standard3DMain(String title, Properties currentProp) {
    super(title);
    this.currentProp = currentProp;
    windowCounter++;

    // Menus ////////////////////////////////////////////////////////
    // New Menus
    menuBar = new MenuBar();
    fileMenu = new Menu("File");
    newwinButton  = new MenuItem("New Window");
    loadButton    = new MenuItem("Open File");
    loadURLButton = new MenuItem("Open URL");
    closeButton   = new MenuItem("Close Window");
    printButton   = new MenuItem("Print");
    quitButton    = new MenuItem("Quit");
    windowMenu    = new Menu("Menu");
    menuOffButton = new MenuItem("Menu all off");
    menuOnButton  = new MenuItem("Menu all on");
    controlBoxCheckbox = new CheckboxMenuItem("Control-Bar");
    objectBoxCheckbox  = new CheckboxMenuItem("Object-Bar");
    colorbarCheckbox   = new CheckboxMenuItem("Color-Bar");
    viewMenu      = new Menu("View");
    viewResetButton = new MenuItem("Reset");
    viewLoadButton  = new MenuItem("Load");
    viewSaveButton  = new MenuItem("Save");
    viewWinButton   = new MenuItem("Window");
    // File Menu
    fileMenu.add(newwinButton);
    fileMenu.add(loadButton);
    fileMenu.add(loadURLButton);
    fileMenu.add(closeButton);
    fileMenu.add("-");
    fileMenu.add(printButton);
    fileMenu.add("-");
    fileMenu.add(quitButton);
    menuBar.add(fileMenu);

    // Window Menu
    windowMenu.add(menuOffButton);
    windowMenu.add(menuOnButton);
    windowMenu.add(controlBoxCheckbox);
    windowMenu.add(colorbarCheckbox);
    windowMenu.add(objectBoxCheckbox);
    menuBar.add(windowMenu);

    // View Menu
    viewMenu.add(viewResetButton);
    viewMenu.add(viewLoadButton);
    viewMenu.add(viewSaveButton);
    viewMenu.add(viewWinButton);
    viewMenu.add("-");
    menuBar.add(viewMenu);

    setMenuBar(menuBar);

    // Default background color
    this.setBackground(new Color(0f, 0.5f, 0.7f));
    this.setForeground(new Color(0.5f, 1f, 1f));

    // Colors given by -bg/-fg or -hc1280 override the built-in defaults set just above; this reads
    // the static option fields, so procOptions must run before any window is built.
    if (foreground != null) this.setForeground(Colorname.parse(foreground));
    if (background != null) this.setBackground(Colorname.parse(background));

    // The -anim flag picks the visualizer subclass, and in that mode the shared property set
    // passed in gets "developper" set to "on" before the visualizer reads it.
    if (animFlag) {
      currentProp.put("developper", "on");
      visualizer = new AnimationVisualizer(currentProp);
    } else {
      visualizer = new StandardVisualizer(currentProp);
    }
    add("Center", visualizer);
    this.setFont(visualizer.getFont());

    // Syncs the Window menu checkboxes with the visualizer's current properties; it must follow
    // visualizer creation because it reads from it.
    setGUIState();

    // The window is never made larger than the screen; with the default 800x640 on a 1024x768
    // screen nothing changes.
    Dimension screenSize
      = Toolkit.getDefaultToolkit().getScreenSize();
    if (width > screenSize.width) width = screenSize.width;
    if (height > screenSize.height) height = screenSize.height;
    resize(width, height);

    // Makes some action listeners
    urlDialog.addActionListener(this);
  }

  void openNewWindow() {
    Standard3DMain newWindow
      = new Standard3DMain(mainTitle + (windowCounter+2),
        currentProp);
    newWindow.show();
  }

  /** Handles events of Menus and buttons
    */
  public boolean action(Event e, Object arg) {
    try {
      if (e.target == newwinButton) {
        openNewWindow();
        return true;
      } else if (e.target == closeButton) {
        // Closing a window saves preferences; the process exits only when the last counted window
        // closes, so the counter must stay in step with windows built.
        AppPreferences.save(defaultPropFile);
        hide();
        dispose();
        windowCounter--;
        if (windowCounter <= 0) {
          System.exit(0);
        }
        return true;
      } else if (e.target == loadButton) {
        queryAndLoad();
        return true;
      } else if (e.target == loadURLButton) {
        urlDialog.setVisible(true);
        return true;
      } else if (e.target == printButton) {
        Properties props = AppPreferences.getProperties(defaultPropFile);
        PrintJob pj = Toolkit.getDefaultToolkit().getPrintJob(this, "SSHOW PRINT", props);
        if (pj != null) {
          Graphics pg = pj.getGraphics();
          this.printAll(pg);
          pg.dispose();
          pj.end();
        }
        return true;
      } else if (e.target == quitButton) {
        AppPreferences.save(defaultPropFile);
        // Quit exits without returning, so no return value is needed on this path.
        System.exit(0);
      } else if (e.target == menuOnButton) {
        Properties props = new Properties();
        props.put("object-box", "On");
        props.put("control-box", "On");
        props.put("colorbar", "On");
        // Menu all on/off sets the three boxes in one call and then re-syncs the checkboxes;
        // returning false lets the event continue to other handlers.
        visualizer.setProperties(props);
        setGUIState();
        return false;
      } else if (e.target == menuOffButton) {
        Properties props = new Properties();
        props.put("object-box", "Off");
        props.put("control-box", "Off");
        props.put("colorbar", "Off");
        visualizer.setProperties(props);
        setGUIState();
        return false;
      } else if (e.target == objectBoxCheckbox) {
        if (objectBoxCheckbox.getState()) {
          doProp("object-box", "On");
        } else {
          doProp("object-box", "Off");
        }
        return true;
      } else if (e.target == controlBoxCheckbox) {
        if (controlBoxCheckbox.getState()) {
          doProp("control-box", "On");
        } else {
          doProp("control-box", "Off");
        }
        return true;
      } else if (e.target == colorbarCheckbox) {
        if (colorbarCheckbox.getState()) {
          doProp("colorbar", "On");
        } else {
          doProp("colorbar", "Off");
        }
        return true;
      } else if (e.target == viewResetButton) {
        // Reset only consumes the event; the view is not changed here.
        return true;
      } else if (e.target == viewLoadButton) {
        // The view is fetched, filled from the view file, then set back so the visualizer picks up
        // the loaded position.
        View v = visualizer.getView(); // Copy current view
        v.load(viewFile); // Load view file
        visualizer.setView(v); // Update it
        return true;
      } else if (e.target == viewSaveButton) {
        View v = visualizer.getView();
        v.save(viewFile);
        return true;
      } else if (e.target == viewWinButton) {
        Properties props = new Properties();
        props.put("view-dialog", "On");
        visualizer.setProperties(props);
        return true;
      } else {
        return false;
      }
    } catch (java.io.IOException ex) {
      new ErrorDialog(this, ex.toString()).show();
    }
    return true;
  }

  /** Loads a data file as specified by the passed string.
    * This method is invoked by <code>URLInputDialog</code>.
    */
  public void actionPerformed(ActionEvent e) {
    try {
      String ac = e.getActionCommand();
      if (ac != null) {
        // The command is split into at most two parts, "LOAD" and the rest, so a name containing
        // spaces stays whole, e.g. "LOAD a b.mt2" loads "a b.mt2".
        String cmd[] = Str.toArray(ac, " ", 2);
        if (cmd[0].equals("LOAD")) {
          loadData(cmd[1]);
        }
      }
    } catch (java.io.IOException ioe) {
      Msg.err(ioe);
    }
  }

  /** Quick interface to setProperties */
  void doProp(String key, String val) {
    Properties ptmp = new Properties();
    ptmp.put(key, val);
    visualizer.setProperties(ptmp);
  }

  public boolean handleEvent(Event evt) {
      // Closing the window frame disposes it without changing windowCounter or saving preferences,
      // unlike the Close Window menu item.
      if (evt.id == Event.WINDOW_DESTROY) {
        hide();
        dispose();
        return true;
      }
    return super.handleEvent(evt);
  }

  /** Queries file name and loads the data
    * as specified by the passed string.
    */
  void queryAndLoad() throws IOException {
    // Only files with these suffixes are offered; the match is case-sensitive, which is why both
    // ".dxf" and ".DXF" are listed.
    String[] suffix = {".bin", ".edg", ".surf", ".mt2", ".mq2", ".pol",
      ".mt3", ".mh3", ".spt", ".dxf", ".DXF", ".txtpol"};
    SuffixFilenameFilter ffilter = new SuffixFilenameFilter(suffix);
    fileDialog.setFilenameFilter(ffilter);
    fileDialog.show();
    String dir = fileDialog.getDirectory();
    String fname = fileDialog.getFile();

    // A null file name means the dialog was cancelled, so nothing is loaded.
    if (fname == null) return;

    loadData(dir + fname);
  }

  /** Loads the data as specified by the given name.
    */
  void loadData(String name) throws IOException {
    String[] names = {name};
    visualizer.loadData(names, true);
  }

  /** Loads the data as specified by the given file.
    */
  void loadData(File file) throws IOException {
    String[] names = {file.getAbsolutePath()};
    visualizer.loadData(names, true);
  }

  /** Loads the data as specified by the given URL.
    */
  void loadData(URL url) throws IOException {
    URL[] url2 = {url};
    visualizer.loadData(url2, true);
  }

  void setGUIState() {
    Properties prop = visualizer.getProperties();
    controlBoxCheckbox.setState(isOn(prop, "control-box"));
    colorbarCheckbox.setState(isOn(prop, "colorbar"));
    objectBoxCheckbox.setState(isOn(prop, "object-box"));
  }

  /**
   * A missing key counts as off; the value is compared ignoring case, so "ON" and "on" both count
   * as on.
   */
  boolean isOn(Properties prop, String key) {
    String val = prop.getProperty(key);
    if (val == null) return false;
    return val.equalsIgnoreCase("On");
  }

  /** Applies options to properties object.
    */
  static void applyOptions(Properties prop) {
    if (animStart != null) prop.put("anim-start", animStart);
    if (arrowFlag != null) prop.put("arrow-flag", arrowFlag);
    if (arrowheadsize != null)
      prop.put("arrowheadsize", arrowheadsize);
    if (background != null) prop.put("background", background);
    if (colorbar != null) prop.put("colorbar", colorbar);
    if (colors != null) prop.put("colors", colors);
    if (colorset != null) prop.put("colorset", colorset);
    if (controlBox != null) prop.put("control-box", controlBox);
    if (cullMode != null) prop.put("cull-mode", cullMode);
    if (dataSelection != null) prop.put("data-selection", dataSelection);
    if (baseDir != null) prop.put("dir", baseDir);
    if (edgeFlag != null) prop.put("edge-flag", edgeFlag);
    if (fileList != null) prop.put("file-list", fileList);
    if (fillFlag != null) prop.put("fill-flag", fillFlag);
    if (fontsize != null) prop.put("fontsize", fontsize);
    if (foreground != null) prop.put("foreground", foreground);
    if (lightingType != null) prop.put("lighting-type", lightingType);
    if (lineColor != null) prop.put("linecolor", lineColor);
    if (linewidth != null) prop.put("linewidth", linewidth);
    if (minmax != null) prop.put("minmax", minmax);
    if (nodeFlag != null) prop.put("node-flag", nodeFlag);
    if (numberFlag != null) prop.put("number-flag", numberFlag);
    if (objectBox != null) prop.put("object-box", objectBox);
    if (offscreenFlag != null) prop.put("offscreen-flag", offscreenFlag);
    if (outlineFlag != null) prop.put("outline-flag", outlineFlag);
    if (screenColor != null) prop.put("screencolor", screenColor);
    if (stringColor != null) prop.put("stringcolor", stringColor);
    if (threadFlag != null) prop.put("thread-flag", threadFlag);
    if (valueSelection != null) prop.put("value-selection", valueSelection);
    if (viewDialog != null) prop.put("view-dialog", viewDialog);
    if (zsortFlag != null) prop.put("zsort-flat", zsortFlag);
    // Always set
    prop.put("indexbase", String.valueOf(indexBase));
  }

  static String defaultPropFile = "sshow.prop";
  static String userPropFile; // properties specified by the CLI
  // Properties values controlled by options.
  static String animStart, arrowFlag, colorbar, colors, colorset,
    controlBox, baseDir,
    edgeFlag, fileList, fillFlag, lightingType, minmax, nodeFlag, numberFlag,
    objectBox, offscreenFlag, outlineFile, outlineFlag, threadFlag,
    valueSelection,  viewDialog, zsortFlag;
  static MinmaxBox minmaxBox;
  static String noshowSeg;
  static ScreenGeometry geometry;

  static void procExtraOptions(Cmdline cmdline) {
    animStart = cmdline.gs("-animStart", "Anim start");
    arrowFlag = cmdline.gs("-arrowFlag", "Arrow flag");
    colorbar = cmdline.gs("-colorbar", "Color bar");
    colors = cmdline.gs("-colors", "Colors");
    colorset = cmdline.gs("-colorset", "Colorset");
    controlBox = cmdline.gs("-controlBox", "Control Box");
    baseDir = cmdline.gs("-baseDir", "Base Dir");
    edgeFlag = cmdline.gs("-edgeFlag", "Edge flag");
    fillFlag = cmdline.gs("-fillFlag", "File flag");
    // Unlike the other extra options, this one keeps the earlier value as its default.
    fileList = cmdline.gs("-fileList",
      fileList, "File/Dir list of geom files");
    lightingType = cmdline.gs("-lightingType", "Lighting type");
    minmax = cmdline.gs("-minmax", "Minmax");
    nodeFlag = cmdline.gs("-nodeFlag", "Node flag");
    numberFlag = cmdline.gs("-numberFlag", "Number flag");
    objectBox = cmdline.gs("-objectBox", "Object box");
    offscreenFlag = cmdline.gs("-offscreenFlag", "Ofscreen flag");
    outlineFile = cmdline.gs("-outlineFile", "Outline file name");
    outlineFlag = cmdline.gs("-outlineFlag", "Outline flag");
    threadFlag = cmdline.gs("-threadFlag", "Thread flag");
    valueSelection = cmdline.gs("-valueSelection", "Value selection");
    viewDialog = cmdline.gs("-viewDialog", "View diaglog");
    zsortFlag = cmdline.gs("-zsortFlag", "Zsort flag");
  }

  // Fields controlled by options
  static boolean menuFlag = true; // Show/hide Menu Items
  static String mainTitle = "SSHOW Ver.2.2";
  static boolean animFlag = false;
  static String dataSelection;
  static String cullMode;
  static int indexBase = 0;
  static String background;
  static String foreground;
  static String screenColor;
  static String lineColor;
  static String stringColor;
  static String fontsize = "12";
  static String linewidth;
  static String arrowheadsize = "4";
  static boolean hardcopy1280x1024;
  static boolean viewLoadFlag;
  static boolean listProperties;

  /** Processes general options */
  public static void procOptions(Cmdline cmdline) {
    // -hc1280 only presets the colors and font size; the explicit -bg, -fg, -linecol, -strcol,
    // -scrcol and -fontsz options read afterwards still override them.
    hardcopy1280x1024
      = cmdline.gb("-hc1280", "Hard copy setting for 1280x1024 screens");
    if (hardcopy1280x1024) {
      background = "#cccccc";
      foreground = "#000000";
      screenColor = "#ffffff";
      lineColor = "#333333";
      stringColor = "#000000";
      fontsize = "20";
    }
    geometry = cmdline.gsgeom("-geometry", geometry, "Screen geometry");
    mainTitle = cmdline.gs("-title", mainTitle, "Main Title");
    background = cmdline.gs("-bg", background, "Background Color");
    foreground = cmdline.gs("-fg", foreground, "Foreground Color");
    lineColor = cmdline.gs("-linecol", lineColor, "Line Color");
    stringColor = cmdline.gs("-strcol", stringColor, "String Color");
    screenColor = cmdline.gs("-scrcol", screenColor, "Screen Color");
    fontsize = cmdline.gs("-fontsz", fontsize, "Specify font size");
    minmaxBox
      = cmdline.gminmaxbox("-mmbox", minmaxBox, "Min/Max box");
    // The min/max box and no-show segments are passed to the loader as static settings, so they
    // apply to every window and file loaded later.
    if (minmaxBox != null) {
      DefaultGeomDataLoader.setMinmaxBox(minmaxBox);
    }
    noshowSeg = cmdline.gs("-noshow", noshowSeg,
      "No-show seg(layer) numbers(Ex -noshow 1,4)");
    if (noshowSeg != null) {
      // Segment lists may be separated by commas, spaces, tabs, colons or slashes, e.g. "1,4" or
      // "1:4".
      DefaultGeomDataLoader.setNoshowSegs(Str.parseInts(noshowSeg, ", \t:/"));
    }
    menuFlag = cmdline.gboff("-nomenu", menuFlag, "Hide all menu");
    animFlag = cmdline.gb("-anim", "Animation visualizer mode");
    dataSelection = cmdline.gs("-datasel", dataSelection,
      "Selection of default data to display");
    viewLoadFlag
      = cmdline.gb("-viewload", "Load view file if there is one");
    indexBase
      = cmdline.gi("-idxbase", indexBase, "Index Number Base");
    linewidth = cmdline.gs("-lwidth", linewidth,
      "Line width (Default is 1)");
    arrowheadsize = cmdline.gs("-arrowheadsz", arrowheadsize, "Arrow head size");
    cullMode = cmdline.gs("-cull", cullMode, "Either Both, Front or Back");
    listProperties
      = cmdline.gb("-listprops", "List up defined properties");
    procExtraOptions(cmdline);
  }

  static String[] ds = {
    "General 3D Data Visualizer for all Java Runtime Environment." };

  static String ver = "1.1(98/10)";

  static String argExp[] = {
    "<Geometry files>: Arguments.",
    "  Available data type are listed below.",
    "    UDS:        *.mh3 *.mq2 *.mt2 *.edg *.pnd",
    "    MARC-Mesh:  *.marc *.marc? *.hmarc",
    "    DXF:        *.dxf"
  };

  /**
   * Creates GUI for general purpose SSHOW.
   *
   * <pre>
   *  sshow Geometry-Files
   * </pre>
   */
  public static void main(String args[]) {
    Cmdline cmdline = new Cmdline("java agc.visual.Standard3DMain",
      args, ds, ver);
    // The preference file must be known before loading, and the URL dialog of each window later
    // reads this same name.
    defaultPropFile = cmdline.gsf("-preference", defaultPropFile,
      "Preference file name in your home directory");
    userPropFile = cmdline.gsf("-prop", // No default value
      userPropFile, "User properties file");
    AppPreferences.load(defaultPropFile);
    Properties props = AppPreferences.getProperties(defaultPropFile);
    // A user properties file is loaded into the shared preference set; a read failure ends the
    // process with status 2.
    if (userPropFile != null) {
      try {
        Fopen fop = new Fopen(userPropFile, "r");
        props.load(fop.in());
        fop.close();
      } catch (IOException ioe) {
        Msg.err(ioe);
        System.exit(2);
      }
    }
    // Options are processed after the property files so that applyOptions can override their
    // values.
    procOptions(cmdline);
    cmdline.setArgExplanation(argExp);
    String arg[] = cmdline.getArgs("Geometry files", 0, 99);
    cmdline.check();

    // Debug mode changes the default drawing modes and forces loading of the view file.
    if (Debug.debug) {
      Wire3DBox.defaultFillFlag = false;
      Wire3DBox.defaultNodeDrawMode = true;
      Wire3DBox.defaultNumberDrawMode = true;
      viewLoadFlag = true;
    }

    // Command-line values are written into the shared preference properties that newInstance then
    // hands to the window.
    applyOptions(props);

    // Creates GUI and shows data.
    newInstance(arg);

    if (listProperties) {
      // This cast assumes the preference set returned here is a SmartProperties.
      SmartProperties props2
	= (SmartProperties)AppPreferences.getProperties(defaultPropFile);
      String[] res = props2.listDefinedProperties();
      for (int i=0; i<res.length; i++) {
	System.out.println(res[i]);
      }
    }
  }

  public static Standard3DMain newInstance() {
    String[] file = {};
    return newInstance(file);
  }

  public static Standard3DMain newInstance(
      String[] file) {
    // The index base must be set before the window loads any geometry.
    GeneralGeo.setIndexBase(indexBase);
    Properties prop = AppPreferences.getProperties(defaultPropFile);
    Standard3DMain s3dmain = new Standard3DMain(mainTitle, prop);
    s3dmain.show();

    s3dmain.visualizer.loadData(file, true);
    // The default view is loaded after the data so it applies to the loaded geometry; a failure is
    // only reported.
    if (viewLoadFlag) {
      s3dmain.loadDefaultView();
    }

    // A -geometry setting is applied only when its size is valid, and it overrides the size chosen
    // in the constructor.
    if (geometry != null && geometry.isSizeValid()) {
      geometry.reshape(s3dmain);
    }
    s3dmain.setVisible(true);

    return s3dmain;
  }

  /** Loads default view file.
    */
  public void loadDefaultView() {
    try {
      View v = visualizer.getView(); // Copy current view
      v.load(viewFile);
      visualizer.setView(v); // Update it
    } catch (IOException ex) {
      Msg.err(ex);
    }
  }

  /** Sets the view file name.
    */
  public void setViewFile(String file) {
    viewFile = file;
    visualizer.showMessage("View file set as " + viewFile);
  }
}
