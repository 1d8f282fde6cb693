/*
 * Provides the base for an application panel that serves as its own content pane inside a Framing
 * window, created while fields are initialized. init builds the parts in a fixed order: optional
 * splash, preferences, control chain, actions, menu bar, file model and FileOpHelper, title,
 * product info, then window bounds restored from preferences. Command methods forward to the
 * Control chain. File methods delegate to FileOpHelper and, on success, retitle the window from
 * the model name and execute UPDATE_GLOBAL_WINDOW_MENU. Moves and resizes save the frame bounds
 * under "<name>.bounds".
 */
package com.lanlaren.apputil;

import com.lanlaren.pub.appl.AppAttribute;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.MenuBar;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

public abstract class AbstractApplication extends JPanel
  implements Application, ControlCommands, WindowComponent,
	     FileManageableComponent, TransferableComponent,
	     PrintableComponent, FileOpModelListener
{

  /**
   * Only a base app ends the JVM when it closes as the last application of a SystemDesktop.
   */
  boolean baseApp = true;
  
  Control control;
  String applicationName = "AbstractApplication";
  String version = "ver. 1.0";
  String description = "";
  Icon applicationIcon = IconFactory.createAppIcon();
  Icon titleIcon;
  String desktopGroupName;
  String initialTitle;
  ProductInfo productInfo;
  boolean hiddenMenuMode;
  boolean closable = true;
  boolean iconifiable = true;
  boolean maximizable = true;
  boolean resizable = true;
  boolean palette=false;

  Action[] actions;

  JMenuBar hiddenJMenuBar;

  Desktop[] internalDesktop;

  protected FileOpHelper fileOpHelper;

  protected Preferences preferences;

  /**
   * Runs as a field initializer, after the JPanel constructor but before this class's constructor
   * body, so an overriding createFraming sees subclass fields still at their defaults.
   */
  Framing framing = createFraming();

  public boolean isBaseApp(){
    return baseApp;
  }

  public AbstractApplication()
    {
      super(new BorderLayout());

      // The panel goes into the framing's own content pane, while getContentPane on this class
      // returns the panel itself.
      framing.initProperties();

      framing.getContentPane().add(this);

      setPreferredSize(new Dimension(640, 480));
    }

  public void loadPreferences()
    {
      String prefName = getPreferencesName();
      if (prefName == null) {
	return;
      }
      // The name is lowercased, so the default name gives "abstractapplication.pref".
      preferences = Preferences.getFor(prefName.toLowerCase()+".pref");
    }

  public void init()
    {
      // display splash
      Window splashWin = createStartupWindow();
      if (splashWin != null)
      {
	// move window to preferable location
	AppUtilities.moveToScreenCenter(splashWin);
        
        // show
	splashWin.setVisible(true);
        // Keeps the splash up for one second on the calling thread before anything else is built.
        try {Thread.sleep(1000);}catch(InterruptedException ex){ex.printStackTrace();}
      }

      // load preferences
      loadPreferences();

      // create main components
      control = createControl();
      actions = createActions();

      // A JMenuBar wins over an AWT MenuBar; by default createJMenuBar returns null, so the
      // ApplicationMenuBar from createMenuBar is installed. Hidden menu mode keeps the JMenuBar
      // aside instead of attaching it, and cannot hold an AWT MenuBar.
      JMenuBar jmenubar = createJMenuBar();
      if (jmenubar != null)
      {
	// JMenuBar
	if (hiddenMenuMode)
	  setHiddenJMenuBar(jmenubar);
	else
	  setJMenuBar(jmenubar);
      }
      else
      {
	MenuBar menubar = createMenuBar();

	if (menubar != null)
	{
	  // AWT MenuBar
	  if (hiddenMenuMode)
	    throw new RuntimeException("Try to register java.awt.MenuBar as hiddenJMenuBar");

	  setMenuBar(menubar);
	}
      }
      FileOpModel model = createFileOpModel();
      // Registers this panel before the helper is built, so fileOpModelUpdated receives the
      // model's events.
      model.addFileOpModelListener(this);
      fileOpHelper = new FileOpHelper(this, model);
      // preferences is null here when getPreferencesName returned null.
      fileOpHelper.setPreferences(preferences);

      // An initialTitle set before init overrides the model name as the first title.
      if (initialTitle == null)
	setTitle(fileOpHelper.getModelName());
      else
	setTitle(initialTitle);

      if (titleIcon != null)
	framing.setFrameIcon(titleIcon);

      // remove splash
      if (splashWin != null)
	splashWin.setVisible(false);

      // display Dialog if any
      Component splash = createStartupDialog();
      if (splash != null)
	splash.setVisible(true);

      // create product information object
      productInfo = createProductInfo();

      // Size
      addComponentListener(new ComponentListener()
	{
	  // Moves and resizes of this panel both save the current frame bounds; show and hide are
	  // ignored.
	  public void componentMoved(ComponentEvent ev)
	    {
	      registerWindowSize();
	    }
	  public void componentResized(ComponentEvent ev)
	    {
	      registerWindowSize();
	    }
	  public void componentShown(ComponentEvent ev)
	    {
	    }
	  public void componentHidden(ComponentEvent ev)
	    {
	    }
	});
      String app_name = getApplicationName();
      String bounds = preferences.getStringProperty(app_name+".bounds", null);
      // Packs to preferred size when no bounds are saved or they fail to parse; restored bounds
      // under 50 pixels in either dimension are also replaced by a pack.
      if ((bounds == null) || !reflectWindowSize(bounds)) {
	pack();
      } else {
	Dimension dim = framing.getSize();
	if (dim.width < 50 ||
	    dim.height < 50) {
	  pack();
        }
      }
    }

  protected void registerWindowSize()
    {
      if (preferences == null) {
	return;
      }
      Rectangle bounds = getFraming().getBounds();
      // Example: a 640x480 frame at (10,20) is stored as "640x480+10+20".
      String bound_str = ""+bounds.width+"x"+bounds.height+"+"+bounds.x+"+"+bounds.y;
      String app_name = getApplicationName();
      preferences.setProperty(app_name+".bounds", bound_str);
      preferences.update();
    }

  protected boolean reflectWindowSize(String size_str)
    {
      try {
	// Parts are read back as width, height, x, y, the order registerWindowSize writes them, while
	// the Rectangle constructor takes x and y first.
	String oa[] = Str.toArray(size_str, "+x", 4);
	getFraming().setBounds(new Rectangle(Integer.parseInt(oa[2]),
					     Integer.parseInt(oa[3]),
					     Integer.parseInt(oa[0]),
					     Integer.parseInt(oa[1])));
      } catch (Exception ee) {
        ee.printStackTrace();
	// Any exception, such as a non-numeric or missing part, is reported and yields false, so init
	// falls back to pack.
	return false;
      }
      return true;
    }

  public Action[] getActions()
  {
    Action[] actions1 = control.getActions();

    // Own actions come first, then the control chain's; if either side is null the other is
    // returned unchanged, and null when both are.
    if (actions == null)
      return actions1;
    else if (actions1 == null)
      return actions;

    Action[] allactions = new Action[actions.length + actions1.length];

    System.arraycopy(actions, 0, allactions, 0, actions.length);
    System.arraycopy(actions1, 0, allactions, actions.length, actions1.length);

    return allactions;
  }

  Hashtable commandList;

  public Action getActionByCommand(String command)
    {
      // The command table is built once on the first lookup, so actions added later are not seen.
      // Only ControlAction entries are indexed, and a repeated command keeps the last one put.
      if (commandList == null) {
	commandList= new Hashtable();
	Action[] actions = getActions();
	for (int i = 0; i < actions.length; i++) {
	  if (actions[i] instanceof ControlAction) {
	    ControlAction action = (ControlAction)actions[i];
	    String action_command = action.getActionCommand();
	    commandList.put(action_command, action);
	  }
	}
      }
      // Unknown commands return null.
      return (Action)commandList.get(command);
    }

  public void start()
    {
    }

  public void stop()
    {
    }

  public void destroy()
    {
    }

  public Component getVisualComponent()
    {
      // Returns the framing window rather than this panel; the cast throws ClassCastException if a
      // Framing is not a Component.
      return (Component) framing;
    }

  public ApplicationMenuBar getApplicationMenuBar()
    {
      MenuBar mbar = getMenuBar();

      // Null when no menu bar is set or it is a plain MenuBar.
      if (mbar instanceof ApplicationMenuBar)
	return (ApplicationMenuBar)mbar;
      else
	return null;
    }

  public boolean isHiddenMenuMode()
    {
      return hiddenMenuMode;
    }

  public boolean isClosable()
    {
      return closable;
    }

  public boolean isIconifiable()
    {
      return iconifiable;
    }

  public boolean isMaximizable()
    {
      return maximizable;
    }

  public boolean isResizable()
    {
      return resizable;
    }

  public boolean isPalette()
    {
      return palette;
    }

  public void setHiddenMenuMode(boolean mode)
    {
      hiddenMenuMode = mode;
    }

  public void setClosable(boolean closable)
    {
      this.closable = closable;
    }

  public void setIconifiable(boolean iconifiable)
    {
      this.iconifiable = iconifiable;
    }

  public void setMaximizable(boolean maximizable)
    {
      this.maximizable = maximizable;
    }

  public void setResizable(boolean resizable)
    {
      this.resizable = resizable;
    }

  public void setPalette(boolean palette)
    {
      this.palette = palette;
    }

  public void setHiddenJMenuBar(JMenuBar jmbar)
    {
      hiddenJMenuBar = jmbar;
    }

  public JMenuBar getHiddenJMenuBar()
    {
      return hiddenJMenuBar;
    }

  public Framing getFraming()
    {
      return framing;
    }

  public void setTitle(String title)
    {
      framing.setTitle(title);
    }

  public String getTitle()
    {
      return framing.getTitle();
    }

  public void pack()
    {
      framing.pack();
    }

  public MenuBar getMenuBar()
    {
      return framing.getAWTMenuBar();
    }

  public void setMenuBar(MenuBar mb)
    {
      framing.setAWTMenuBar(mb);
    }

  public JMenuBar getJMenuBar()
    {
      return framing.getJMenuBar();
    }

  public void setJMenuBar(JMenuBar jmb)
    {
      framing.setJMenuBar(jmb);
    }

  public void dispose()
    {
      framing.dispose();
    }

  public Container getContentPane()
    {
      // Returns the panel itself, so components added through this content pane go straight into
      // the BorderLayout panel.
      return this;
    }

  public Desktop getDesktop()
    {
      // Walks up the parent chain to the nearest Desktop; an app with none above it falls back to
      // the default SystemDesktop.
      Component current = getParent();
      while (current != null)
      {
	if (current instanceof Desktop)
	  return (Desktop)current;
	current = current.getParent();
      }
      return SystemDesktop.getDefault();
    }

  protected Framing createFraming()
    {
      return new DefaultFraming(this);
    }

  protected Action[] createActions()
    {
      return null;
    }

  protected JMenuBar createJMenuBar()
    {
      return null;
    }

  protected MenuBar createMenuBar()
    {
      // Used by init because createJMenuBar returns null by default.
      return new ApplicationMenuBar(this);
    }

  protected FileOpModel createFileOpModel()
    {
      return new NopFileOpModel();
    }

  protected Control createControl()
    {
      return new DefaultControl(this);
    }

  protected Window createStartupWindow()
    {
      return null;
    }

  protected Dialog createStartupDialog()
    {
      return null;
    }

  protected ProductInfo createProductInfo()
    {
      return new DefaultProductInfo(this);
    }

  // ControlCommands
  public void execute(String command)
    {
      // Commands go to the head of the Control chain that createControl builds in init.
      control.execute(command);
    }

  public void setNextChain(Control next)
    {
      control.setNextChain(next);
    }

  public Control getNextChain()
    {
      return control.getNextChain();
    }

  public Control getTailControl()
    {
      return control.getTailControl();
    }

  public Control appendControl(Control next)
    {
      return control.appendControl(next);
    }

  public Control createControlClone()
    {
      return control.createControlClone();
    }

  // WindowComponent
  public boolean isNewWindowAvailable()
    {
      return false;
    }

  public boolean newWindow()
    {
      return false;
    }

  // FileManageableComponent
  public boolean isNewFileAvailable()
    {
      return false;
    }

  public boolean newFile()
    {
      // Retitle and menu refresh happen only on success; a cancelled or failed operation leaves
      // both unchanged.
      if (fileOpHelper.newFile()) {
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
	return true;
      }
      return false;
    }

  public void open(String path, AppAttribute attr)
    throws java.io.IOException
    {
      if ((attr != null) && (attr.getLocation() != null)) {
	// The requested location is applied before loading, and the framing is shown only if the load
	// succeeds.
	setLocation(attr.getLocation());
      }
      if (fileOpHelper.loadFile(path)) {
	framing.setVisible(true);
	setTitle(fileOpHelper.getModelName());
      }
      // Runs even when the load fails.
      execute("UPDATE_GLOBAL_WINDOW_MENU");
    }

  public boolean openFile()
    {
      if (fileOpHelper.openFile()) {
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
	return true;
      }
      return false;
    }

  public boolean isOpenURLAvailable()
    {
      return true;
    }

  public boolean openURL()
    {
      if (fileOpHelper.openURL()) {
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
	return true;
      }
      return false;
    }

  public boolean isSaveSupported()
    {
      return false;
    }

  public boolean saveFile()
    {
      if (fileOpHelper.saveFile()) {
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
	return true;
      }
      return false;
    }

  public boolean saveFileAs()
    {
      if (fileOpHelper.saveFileAs()) {
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
	return true;
      }
      return false;
    }

  public boolean saveFileCopyAs()
    {
      // Unlike saveFileAs, keeps the current title and does not refresh the window menu.
      if (fileOpHelper.saveFileCopyAs()) {
	return true;
      }
      return false;
    }

  public boolean isModified()
    {
      return fileOpHelper.isModified();
    }

  public boolean closeWindow()
    {
      // Nothing closes unless the helper agrees the model may be cleared.
      if (fileOpHelper.isClearOK()) {
	Desktop internal_dt[] = getInternalDesktop();
	if (internal_dt != null) {
	  for (int i = 0; i < internal_dt.length; ++i) {
	    // One internal desktop refusing aborts the close with false, though desktops checked
	    // before it have already closed their applications.
	    if (!internal_dt[i].closeAllApplications())
	      return false;
	  }
	}
	Desktop dt = getDesktop();
	String agname = getDesktopGroupName();
	if (agname != null) {
	  DesktopGroup ag = dt.getDesktopGroup(agname);
	  // Leaves the named group, if any, and then the desktop's default group.
	  ag.removeApplication(this);
	}
	D.b("AbstractApplication closeWindow dt="+dt);
	DesktopGroup defaultGroup = dt.getDesktopGroup();
	defaultGroup.removeApplication(this);
	// Closing the last application of the SystemDesktop's default group ends the JVM, but only for
	// a base app.
	if (defaultGroup.size() == 0) {
	  if (dt instanceof SystemDesktop) {
	    if (isBaseApp())
	      SystemDesktop.terminateJVM();
	  }
	}
	framing.setVisible(false);
	dispose();
	return true;
      }
      return false;
    }

  // PrintableComponent Interface
  public void print(Graphics g, Rectangle imageableArea)
    {
      // Double buffering is off while printing so painting goes directly to the printer Graphics;
      // it is turned back on afterwards regardless of its earlier state.
      setDoubleBuffered(false);

      print(g);

      setDoubleBuffered(true);
    }

  // TransferableComponent
  // default implementation do nothing
  public void selectAll()
    {
    }

  public Object cut()
    {
      return null;
    }

  public Object copy()
    {
      return null;
    }

  public void paste(Object o)
    {
    }

  // Accessors
  public Control getControl()
    {
      return control;
    }

  public void setControl(Control control)
    {
      this.control = control;
    }

  public String getApplicationName()
    {
      return applicationName;
    }

  public void setApplicationName(String name)
    {
      applicationName = name;
    }

  public String getPreferencesName()
    {
      return getApplicationName();
    }

  public String getVersion()
    {
      return version;
    }

  public void setVersion(String version)
    {
      this.version = version;
    }

  public String getDescription()
    {
      return description;
    }

  public void setDescription(String description)
    {
      this.description = description;
    }

  public Icon getApplicationIcon()
    {
      return applicationIcon;
    }

  public void setApplicationIcon(Icon icon)
    {
      applicationIcon = icon;
    }

  public Icon getTitleIcon()
    {
      return titleIcon;
    }

  public void setTitleIcon(Icon icon)
    {
      titleIcon = icon;
    }

  public String getDesktopGroupName()
    {
      return desktopGroupName;
    }

  public void setDesktopGroupName(String dg_name)
    {
      desktopGroupName = dg_name;
    }

  public String getInitialTitle()
    {
      return initialTitle;
    }

  public void setInitialTitle(String title)
    {
      initialTitle = title;
    }

  public ProductInfo getProductInfo()
    {
      return productInfo;
    }

  public void setProductInfo(ProductInfo info)
    {
      productInfo = info;
    }

  public FileOpHelper getFileOpHelper()
    {
      return fileOpHelper;
    }

  public void setFileOpHelper(FileOpHelper fileOpHelper)
    {
      this.fileOpHelper = fileOpHelper;
    }

  public void setInternalDesktop(Desktop dt[])
    {
      this.internalDesktop = dt;
    }

  public Desktop[] getInternalDesktop()
    {
      return internalDesktop;
    }

  // Helper
  public String toString()
  {
    return getClass().getName()+":"+hashCode()+"("+getApplicationName()+")";
  }

  // abstract methods
  // FileManageableComponent, WindowComponent
  public abstract void notifyActivated();
  // FileOpModelListener
  public abstract void fileOpModelUpdated(FileOpModelEvent event);
}
