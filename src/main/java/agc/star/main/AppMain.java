/*
 * Builds the main application frame. A column of buttons on the left switches a card-layout work
 * pane among function sheets, which are created by name from a fixed table, and a side panel holds
 * an exit button and a runtime memory monitor. Each frame owns one model, loaded from a file or
 * created empty and handed to a model manager, and the model's properties are pushed into every
 * sheet. File commands run through the model manager and then re-sync the sheets, title and
 * modified flag. Edit, print, capture and selection commands go to the current sheet when it
 * implements the matching interface. The static main parses options, loads preferences and plug-in
 * setup files, then opens the frames.
 */
package agc.star.main;

import agc.app.util.SysResource;
import agc.datatype.text.TextTableFile;
import agc.gui.base.PreferencesPanel;
import agc.gui.compo.DefaultMenuBar;
import agc.gui.compo.FileManageableComponent;
import agc.gui.compo.GUIResource;
import agc.gui.compo.KKButton;
import agc.gui.compo.KKComponent;
import agc.gui.compo.LEDLamp;
import agc.gui.compo.ModelManager;
import agc.gui.compo.OpeningWindow;
import agc.gui.compo.PrintableComponent;
import agc.gui.compo.TransferableComponent;
import agc.gui.compo.WindowComponent;
import agc.gui.timeview.RuntimeMonitor;

import com.lanlaren.pub.appl.AppAttribute;
import com.lanlaren.pub.appl.ClassInstanceGenerator;
import com.lanlaren.pub.appl.FileOpener;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.FunctionSheet;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.components.GUIInitializer;
import com.lanlaren.pub.components.GUIInitializerLoader;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.SelectionControlable;
import com.lanlaren.pub.components.UndoableComponent;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Preferences;
import std.basic.ScreenGeometry;

/**
 * Application main frame class.
 * 
 */
public class AppMain extends JFrame implements WindowComponent, FileManageableComponent,
		ScreenCaptureable, UndoableComponent, TransferableComponent, SelectionControlable,
		PrintableComponent, FileOpener {

	static final String APPLICATION_NAME = "STAR";
	static final String VERSION = "ver.1.2.2";
	static final String PREFERENCES_FILE = "star.pref";
	static final String SETUP_PREFIX = "setup";
	static String openingTitle = "敷地ツール " + VERSION;

	static final boolean debug = true;

	/**
	 * Shared by all frames. main assigns it before any frame is constructed, and the constructor,
	 * setupActions and the preferences listener all read it, so it must be set first.
	 */
	static Preferences preferences;

	// Function sheet description array.
	static final String functions[][] = {
			{ "FunctionSheet", "AREA", "/res/star/icons/area-button-icon.gif" },
			{ "FunctionSheet", "MODELER", "/res/star/icons/house-button-icon.gif" },
			{ "FunctionSheet", "SUNSHADE", "/res/star/icons/sunshade-button-icon.gif" },
			{ "FunctionSheet", "WIND", "/res/star/icons/wind-button-icon.gif" },
			{ "FunctionSheet", "NOIZE", "/res/star/icons/noize-button-icon.gif" }, };

	/**
	 * These three arrays are parallel and indexed like the functions table, so button i shows card
	 * sheetName[i] and makes functionSheet[i] the current sheet.
	 */
	String[] sheetName;
	FunctionSheet[] functionSheet;
	JButton buttons[];

	/**
	 * Null until the first showSheet call. instanceof on null is false, so the delegating edit,
	 * print and selection methods do nothing before then.
	 */
	FunctionSheet currentSheet;

	JButton exitButton;
	String fileName;
	DefaultMenuBar menuBar;

	StarModelData starModel;
	ModelManager modelManager;

	CardLayout workCard;
	Container workPane;
	RuntimeMonitor runMon;

	/**
	 * Builds a frame with an empty model and no source frame.
	 */
	public AppMain() throws IOException {
		this(null, null);
	}

	/**
	 * A null file gives a fresh model; otherwise the model is read from the file, and a
	 * ClassNotFoundException is rethrown as an IOException. The menu bar and every sheet read the
	 * static preferences here.
	 */
	public AppMain(AppMain orig, String file) throws IOException {
		menuBar = new MainMenuBar(this);
		menuBar.loadSettingsFrom(preferences);
		setMenuBar(menuBar);

		Container content = getContentPane();
		content.setForeground(Color.black);

		// Create a window for the card layout.
		setTitle("Undefined");
		workCard = new CardLayout();
		workPane = new JPanel(workCard);

		JPanel selector = new JPanel(new BorderLayout(0, 20));
		selector.setBackground(Color.black);

		JPanel buttonPanel = new JPanel(new GridLayout(functions.length, 1, 0, 5));
		buttonPanel.setBackground(Color.darkGray);
		selector.add(buttonPanel, BorderLayout.NORTH);

		sheetName = new String[functions.length];
		functionSheet = new FunctionSheet[functions.length];
		buttons = new JButton[functions.length];

		for (int i = 0; i < functions.length; ++i) {
			sheetName[i] = functions[i][1];
			// The result is cast to FunctionSheet and later added as an AWT component, so every
			// generated sheet must be both.
			functionSheet[i] = (FunctionSheet) ClassInstanceGenerator.getInstance(functions[i][0],
					functions[i][1]);
			functionSheet[i].loadSettingsFrom(preferences);

			// The card name is the sheet name, which showSheet later passes to the CardLayout to
			// pick this card.
			workPane.add(sheetName[i], (java.awt.Component) functionSheet[i]);
			Icon icon = GUIResource.getIcon(functions[i][2]);
			buttons[i] = new KKButton(functions[i][1], icon);
			buttons[i].setVerticalTextPosition(SwingConstants.TOP);
			buttons[i].setHorizontalTextPosition(SwingConstants.CENTER);
			buttonPanel.add(buttons[i]);
		}
		JPanel panel1 = new JPanel(new BorderLayout(0, 0));
		panel1.setOpaque(false);

		exitButton = new KKButton("Exit");
		panel1.add(exitButton, BorderLayout.NORTH);
		selector.add(panel1, BorderLayout.CENTER);

		runMon = new RuntimeMonitor(true);

		// memoryLimit is set by the -mem option in main, in megabytes according to its usage text.
		runMon.setMaxMemory(memoryLimit);
		panel1.add(runMon, BorderLayout.CENTER);

		// Runs after buttons, exitButton, menuBar and runMon exist because it attaches listeners
		// to them. The preferences listener touches currentSheet only when it fires.
		setupActions();

		if (file == null) {
			starModel = new StarModelData();
		} else {
			try {
				starModel = new StarModelData(file);
			} catch (ClassNotFoundException e) {
				throw new IOException("Class not found:" + e.getMessage());
			}
		}

		modelManager = new ModelManager(this, starModel);
		modelManager.setPreferences(preferences);
		modelManager.setDefaultSuffix(StarModelData.getDefaultSuffix());

		// Sheets receive the model properties before the first showSheet, so the first openSession
		// works on this model.
		setModelToAll();
		setTitle(modelManager.getModelName());

		content.add(selector, BorderLayout.WEST);
		content.add(workPane, BorderLayout.CENTER);

		// Shows the first table entry and sets currentSheet, which the delegating methods depend
		// on.
		showSheet(0);

		// Closing opening window.
		if (openingWindow != null) {
			// openingWindow is static, so each frame built later disposes the same splash window
			// again.
			openingWindow.dispose();
		}
		// Cleared last, so a new frame starts unmodified whatever the setup steps did to the flag.
		modelManager.setModified(false);

		// frame location.
		ScreenGeometry pr = preferences.getScreenGeometryProperty("main.bounds",
				new ScreenGeometry(800, 600));
		// A -g geometry from the command line overrides the bounds saved under main.bounds, which
		// default to 800 by 600.
		FrameManager
				.setBoundsAppropriately(this, (screenGeom != null) ? screenGeom : pr, null);
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(800, 600);
	}

	/**
	 * Each title change also refreshes the window menus through a static call, so window lists
	 * show the new name.
	 */
	@Override
	public void setTitle(String name) {
		super.setTitle(name);
		DefaultMenuBar.updateGlobalWindowMenues();
	}

	private void setModelToAll() {
		Properties prop = starModel.getProperties();
		for (int i = 0; i < functionSheet.length; ++i) {
			functionSheet[i].setModel(prop);
		}
	}

	/**
	 * Called after each successful save variant; it passes color code 2 to the runtime monitor.
	 */
	void updateSaved() {
		runMon.updateColor(2);
	}

	@Override
	public void processWindowEvent(WindowEvent e) {
		// Close requests go to the menu bar instead of JFrame's default close handling; every
		// other window event passes through unchanged.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			// Closing is handled by the menu bar.
			menuBar.closeWindow();
		} else {
			super.processWindowEvent(e);
		}
	}

	@Override
	public boolean isNewWindowAvailable() {
		return true;
	}

	/**
	 * Refuses when current memory plus 10 would exceed memoryLimit. For example, with the default
	 * 64 and 55 in use, 65 > 64, so the error dialog is shown and false is returned. Otherwise it
	 * builds a frame, resets it through newFile, places it relative to this frame and marks it as
	 * a base application.
	 */
	@Override
	public boolean newWindow() {
		// Is new window open enabled?
		float rest = runMon.getCurMemory();
		if (rest + 10.0f > memoryLimit) {
			JOptionPane.showMessageDialog(this, "Cannot open new window",
					KKComponent.get("Cannot open new window"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// Creating new main windows.
		try {
			AppMain newWin = new AppMain(this, null);
			newWin.newFile();
			FrameManager.setBoundsAppropriately(newWin, newWin.getBounds(), this);
			newWin.menuBar.setBaseApp(true);
			newWin.setVisible(true);
			return true;
		} catch (IOException e) {
			// A failed frame build just returns false, with no message.
			return false;
		}
	}

	@Override
	public boolean closeWindow() {
		// The model manager decides whether the model may be discarded. If it refuses, the frame
		// stays open and false is returned.
		if (modelManager.isClearOK()) {
			setVisible(false);
			dispose();
			return true;
		}
		return false;
	}

	@Override
	public void open(String file, AppAttribute dummy) throws IOException {
		try {
			starModel = new StarModelData(file);
		} catch (ClassNotFoundException e) {
			throw new IOException("Class not found: " + e.getMessage());
		}
		modelManager.setModel(starModel);
		setModelToAll();
		setTitle(modelManager.getModelName());
		showSheet(0);
		modelManager.setModified(false);
	}

	@Override
	public boolean isNewFileAvailable() {
		return true;
	}

	@Override
	public boolean newFile() {
		// Sheets, title and current sheet are reset only when the model manager accepts the new
		// file; on refusal nothing changes.
		if (modelManager.newFile()) {
			setModelToAll();
			setTitle(modelManager.getModelName());
			showSheet(0);
			modelManager.setModified(false);
			return true;
		}
		return false;
	}

	@Override
	public boolean openFile() {
		if (modelManager.openFile()) {
			setModelToAll();
			setTitle(modelManager.getModelName());
			// Unlike open, this keeps the current sheet and only reopens its session, so the view
			// stays on the same function.
			currentSheet.openSession();
			modelManager.setModified(false);
			return true;
		}
		return false;
	}

	@Override
	public boolean isSaveSupported() {
		return true;
	}

	@Override
	public boolean saveFile() {
		// Runs the current sheet through the same close-then-open session pair that showSheet uses
		// before the file is written. The null check covers a call before any sheet is shown.
		if (currentSheet != null) {
			currentSheet.closeSession();
			currentSheet.openSession();
		}
		if (modelManager.saveFile()) {
			setTitle(modelManager.getModelName());
			updateSaved();
			return true;
		}
		return false;
	}

	@Override
	public boolean saveFileAs() {
		if (currentSheet != null) {
			currentSheet.closeSession();
			currentSheet.openSession();
		}
		if (modelManager.saveFileAs()) {
			setTitle(modelManager.getModelName());
			updateSaved();
			return true;
		}
		return false;
	}

	@Override
	public boolean saveFileCopyAs() {
		if (currentSheet != null) {
			currentSheet.closeSession();
			currentSheet.openSession();
		}
		// A copy leaves the model name unchanged, so unlike the other saves the title is not
		// updated.
		if (modelManager.saveFileCopyAs()) {
			updateSaved();
			return true;
		}
		return false;
	}

	@Override
	public boolean isModified() {
		return modelManager.isModified();
	}

	int leftMargin = 40;
	int topMargin = 20;

	/**
	 * Delegates printing to the current function sheet.
	 */
	@Override
	public void print(Graphics g, Rectangle clip) {
		if (currentSheet instanceof PrintableComponent) {
			((PrintableComponent) currentSheet).print(g, clip);
		}
	}

	@Override
	public ScreenCapture captureScreen() {
		// Returns null when the current sheet cannot capture.
		if (currentSheet instanceof ScreenCaptureable) {
			return ((ScreenCaptureable) currentSheet).captureScreen();
		}
		return null;
	}

	@Override
	public void undo() {
		if (currentSheet instanceof UndoableComponent) {
			((UndoableComponent) currentSheet).undo();
		}
	}

	@Override
	public boolean isUndoable() {
		// Undo availability depends only on the current sheet's type, so it changes whenever
		// showSheet switches sheets.
		return currentSheet instanceof UndoableComponent;
	}

	@Override
	public void selectAll() {
		if (currentSheet instanceof TransferableComponent) {
			((TransferableComponent) currentSheet).selectAll();
		}
	}

	@Override
	public Object cut() {
		if (currentSheet instanceof TransferableComponent) {
			return ((TransferableComponent) currentSheet).cut();
		}
		return null;
	}

	@Override
	public Object copy() {
		if (currentSheet instanceof TransferableComponent) {
			return ((TransferableComponent) currentSheet).copy();
		}
		return null;

	}

	@Override
	public void paste(Object sourceObject) {
		if (currentSheet instanceof TransferableComponent) {
			((TransferableComponent) currentSheet).paste(sourceObject);
		}
	}

	@Override
	public void setUnselectable() {
		if (currentSheet instanceof SelectionControlable) {
			((SelectionControlable) currentSheet).setUnselectable();
		}
	}

	@Override
	public void resetUnselectable() {
		if (currentSheet instanceof SelectionControlable) {
			((SelectionControlable) currentSheet).resetUnselectable();
		}
	}

	@Override
	public boolean isSelectionControlable() {
		// Returns false when the current sheet has no selection control.
		if (currentSheet instanceof SelectionControlable) {
			return ((SelectionControlable) currentSheet).isSelectionControlable();
		}
		return false;
	}

	/**
	 * Closes the old sheet's session before the card changes and opens the new one's after, then
	 * sets menu availability for the new sheet. The 50 ms and 200 ms sleeps run while the wait
	 * cursor shows. Any exception, such as an index outside the table, is printed to Msg.out, and
	 * an exception midway skips the cursor reset.
	 */
	void showSheet(int index) {
		try {
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			Thread.sleep(50);

			if (currentSheet != null) {
				currentSheet.closeSession();
			}
			workCard.show(workPane, sheetName[index]);
			Thread.sleep(200);

			currentSheet = functionSheet[index];
			currentSheet.openSession();

			menuBar.setMenuAvailabilityFor(currentSheet);
			setCursor(Cursor.getDefaultCursor());

		} catch (Exception e) {
			e.printStackTrace(Msg.out);
		}
	}

	/**
	 * Wraps a content object in a popup window owned by this frame.
	 */
	private PopperWindow newPopper(Object content) {
		PopperWindow popper = PopperWindowLoader.newInstance(this);
		popper.setContent(content);
		return popper;
	}

	/**
	 * The appServiceMode preference, true by default, adds the graphics and plug-in panels; when
	 * it is false, only Windows NT systems get the graphics panel.
	 */
	private void setupActions() {
		boolean appService = preferences.getBooleanProperty("appServiceMode", true);

		PopperWindow popper;

		PreferencesPanel ps = new PreferencesPanel();
		ps.addControlPanel(new ModelPrefPage());
		ps.addControlPanel(new ColorPrefPage());
		ps.addControlPanel(new AppearancePrefPage());

		if (appService) {
			ps.addStandardPanel("GRAPHICS-SETTINGS");
			ps.addStandardPanel("PLUG-INS");
		} else if (SysResource.isWindowsNT()) {
			ps.addStandardPanel("GRAPHICS-SETTINGS");
		}
		ps.setPreferences(preferences);
		// Applying preferences reloads settings into every sheet but reopens only the current
		// sheet's session, so that sheet takes them at once.
		ps.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				for (int i = 0; i < functionSheet.length; ++i) {
					functionSheet[i].loadSettingsFrom(preferences);
				}
				currentSheet.openSession();
			}
		});
		menuBar.assignControlPanel("Edit", "Preferences", popper = newPopper(ps));
		popper.setDefaultLocation(this, 0);

		// One shared listener finds the firing button by identity and shows the sheet at that
		// index; a source that matches no button is ignored.
		ActionListener sheetSelector = new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				try {
					Object obj = ev.getSource();
					for (int i = 0; i < buttons.length; ++i) {
						if (obj == buttons[i]) {
							showSheet(i);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace(Msg.out);
				}
			}
		};
		for (int i = 0; i < functionSheet.length; ++i) {
			buttons[i].addActionListener(sheetSelector);
		}
		exitButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				menuBar.closeWindow();
			}
		});

		// The memory monitor is switched into running mode when this frame is activated and out of
		// it when the frame is deactivated.
		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				runMon.setRunningMode(true);
			}

			public void windowDeactivated(WindowEvent e) {
				runMon.setRunningMode(false);
			}
		});

	}

	/**
	 * Set by showOpeningImage before any frame exists and disposed by the constructor.
	 */
	static Window openingWindow;

	/**
	 * Shows the splash image with a wait cursor and pauses one second; an interrupt just ends the
	 * pause early.
	 */
	static void showOpeningImage() throws IOException {
		openingWindow = new OpeningWindow(SysResource.get("/res/star/icons/star-opening-image.gif"),
				openingTitle, FrameManager.getReservedFrame());
		openingWindow.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// do nothing.
		}
	}

	/**
	 * Startup options written by main from the command line. memoryLimit also sets the monitor
	 * maximum and the newWindow check.
	 */
	static boolean fastMode = false;
	static ScreenGeometry screenGeom;
	static int memoryLimit = 64;
	static String language = "ja";
	static String i18nDir = "i18n";
	static boolean noj3d;
	static boolean j3d;

	/**
	 * Options are parsed and checked first. Then the splash is shown, preferences are loaded and
	 * customized, and plug-in setup is merged. Viewer overrides, the class generator and the GUI
	 * look follow, and frames are built last because they read all of these.
	 */
	public static void main(String[] sarg) {
		try {
			Cmdline arg = new Cmdline(APPLICATION_NAME, sarg, VERSION);

			// parse command line arguments.
			String prefFile = arg.gs("-pref", PREFERENCES_FILE, "Preferences file name");
			String pluginDir = arg.gs("-plugin", "plugin", "Plug-IN setup dir (setup*.csv files)");

			screenGeom = arg.gsgeom("-g", screenGeom, "Screen geometry");
			language = arg.gs("-language", language, "Language");
			i18nDir = arg.gs("-i18n", i18nDir, "Internationalization resource directory");
			String lookAndFeel = arg.gs("-plaf", null, "Look and feel[Metal Win Motif Mac]");

			memoryLimit = arg.gi("-mem", memoryLimit, "Memory limit(MB)");
			arg.gboff("-stardemo", "STAR System demo mode");
			fastMode = arg.gb("-fast", "Fast debug mode");

			noj3d = arg.gb("-noj3d", "No java3D mode.");
			j3d = arg.gb("-j3d", "No java3D mode.");

			// Zero to 99 model file names may follow the options.
			String[] file = arg.getArgs("Model-File", 0, 99);
			arg.check();

			// Show Opening Image
			showOpeningImage();

			// Generic setup
			preferences = new Preferences(prefFile);
			Customizer.apply(preferences);

			// Setup dir
			try {
				// Each file whose lower-cased name starts with setup is read as a text table and
				// saved into preferences. A missing directory gives a null list and is skipped. An
				// IOException logs its message and stops the loop, but startup continues.
				String[] fileList = new File(pluginDir).list();
				if (fileList != null) {
					for (int i = 0; i < fileList.length; ++i) {
						if (fileList[i].toLowerCase().startsWith(SETUP_PREFIX)) {
							new TextTableFile(pluginDir + File.separator + fileList[i])
									.saveSettingsTo(preferences);
						}
					}
				}
			} catch (IOException e) {
				Msg.err(e.getMessage());
			}

			if (noj3d) {
				preferences.setStringProperty("customize.GeomViewer",
						"agc.visual.AwtGeomViewer");
				preferences.setStringProperty("customize.Solar3DViewer",
						"agc.solar.viewer.SunShadePanel");
			}
			// -j3d is applied after -noj3d, so giving both leaves the Java 3D viewer classes set.
			if (j3d) {
				preferences.setStringProperty("customize.GeomViewer",
						"agc.j3d.viewer.J3dGeomViewer");
				preferences.setStringProperty("customize.Solar3DViewer",
						"agc.j3d.solar3d.SunShadePanel");
			}

			// Runs after the viewer overrides, so whatever it reads from preferences includes
			// them.
			ClassInstanceGenerator.loadSettingsFrom(preferences);

			// Setup aspect
			GUIInitializer gui = GUIInitializerLoader.newInstance();
			gui.initialize(lookAndFeel);
			I18N.setLanguage(language);
			I18N.setResourceDir(i18nDir);

			LEDLamp.defaultColor = new Color(255, 170, 0);

			RuntimeMonitor.setFixedMaxMemory(memoryLimit);

			// Open main windows.
			AppMain win = null;
			// Frames are built in command-line order, each placed relative to the previous one,
			// and every frame is marked as a base application.
			if (file.length != 0) {
				for (int i = 0; i < file.length; ++i) {
					AppMain next = new AppMain(win, file[i]);
					FrameManager.setBoundsAppropriately(next, next.getBounds(), win);
					win = next;
					win.menuBar.setBaseApp(true);
					win.setVisible(true);
					win.setCursor(Cursor.getDefaultCursor());
				}
			} else {
				win = new AppMain(win, null);
				win.menuBar.setBaseApp(true);
				win.setVisible(true);
				win.setCursor(Cursor.getDefaultCursor());
			}

		} catch (Exception e) {
			// Any exception or error during startup prints its trace and exits with status 1, even
			// if frames are already showing.
			e.printStackTrace();
			System.exit(1);
		} catch (Error e) {
			e.printStackTrace();
			System.exit(1);
		}
	}
}
