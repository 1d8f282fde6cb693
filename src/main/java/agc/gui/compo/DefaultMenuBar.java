/*
 * Builds the AWT menu bar (File, Edit, any extra named menus, Window) for one frame and wires each
 * item to whatever capability interfaces the target object implements. setTargets does all the
 * wiring, so it must run before any other call. Items with no capable target are either left out
 * or added disabled. A static registry of window targets is shared by every instance in the JVM;
 * it feeds each bar's Window menu, the Standard Size and grid layout actions, and exit. Closing a
 * window removes it from the registry and rebuilds every registered bar's Window menu.
 */
package agc.gui.compo;

import agc.app.util.SysResource;

import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.PrintManager;
import com.lanlaren.pub.appl.PrintManagerLoader;
import com.lanlaren.pub.appl.ProcessState;
import com.lanlaren.pub.components.ScreenCapture;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.ScreenRecordable;
import com.lanlaren.pub.components.SelectionControlable;
import com.lanlaren.pub.components.UndoableComponent;
import com.lanlaren.pub.controlpanel.PopperWindow;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.LineNumberReader;
import java.io.StringReader;
import java.util.Properties;
import java.util.Vector;

import std.basic.Preferences;

public class DefaultMenuBar extends MenuBar {

    /**
     * Each key defaults to true, so a missing key leaves its item alone. The method can only
     * disable items, never re-enable them, and it touches items even when setTargets never added
     * them to a menu.
     */
    public void loadSettingsFrom(Properties p) {
        if (!Preferences.getBoolean(p, "menubar.newWindow.enabled", true)) {
            newWindowM.setEnabled(false);
        }
        
        if (!Preferences.getBoolean(p, "menubar.save.enabled", true)) {
            save.setEnabled(false);
        }
        
        if (!Preferences.getBoolean(p, "menubar.saveAs.enabled", true)) {
            saveAs.setEnabled(false);
        }
        
        if (!Preferences.getBoolean(p, "menubar.saveCopyAs.enabled", true)) {
            saveCopyAs.setEnabled(false);
        }
        
        if (!Preferences.getBoolean(p, "menubar.captureScreen.enabled", true)) {
            captureScreen.setEnabled(false);
        }
    }
    
    /**
     * Menus and items are KMenu/KMenuItem so the lookups below can match them by their original
     * name rather than by the label shown.
     */
    Menu fileMenu = new KMenu("File"); 
    Menu editMenu = new KMenu("Edit"); 
    Menu windowMenu = new KMenu("Window"); 
    Menu fixMenu = new KMenu("Fix Objects");
    KMenuItem newWindowM = new KMenuItem("New Window");
    KMenuItem newFileM = new KMenuItem("New");
    KMenuItem open = new KMenuItem("Open", new MenuShortcut(KeyEvent.VK_O));
    KMenuItem closeWindow = new KMenuItem("Close", new MenuShortcut(KeyEvent.VK_W));
    KMenuItem save = new KMenuItem("Save", new MenuShortcut(KeyEvent.VK_S));
    /**
     * The true flag asks for the shift modifier, so Save as uses the same S key as Save plus
     * Shift.
     */
    KMenuItem saveAs = new KMenuItem("Save as", new MenuShortcut(KeyEvent.VK_S, true));
    KMenuItem saveCopyAs = new KMenuItem("Save copy as");
    KMenuItem captureScreen = new KMenuItem("Capture Screen");
    KMenuItem startRecordingM = new KMenuItem("Start Recording");
    KMenuItem stopRecordingM = new KMenuItem("Stop Recording");
    KMenuItem pageSetupM = new KMenuItem("Page Setup");
    KMenuItem printPreviewM = new KMenuItem("Print Preview");
    KMenuItem printM = new KMenuItem("Print", new MenuShortcut(KeyEvent.VK_P));
    KMenuItem exit = new KMenuItem("Exit", new MenuShortcut(KeyEvent.VK_Q));
    KMenuItem undoM = new KMenuItem("Undo", new MenuShortcut(KeyEvent.VK_Z));
    KMenuItem cutM = new KMenuItem("Cut", new MenuShortcut(KeyEvent.VK_X));
    KMenuItem copyM = new KMenuItem("Copy", new MenuShortcut(KeyEvent.VK_C));
    KMenuItem pasteM = new KMenuItem("Paste", new MenuShortcut(KeyEvent.VK_V));
    KMenuItem selectAllM = new KMenuItem("Select All", new MenuShortcut(KeyEvent.VK_A));
    KMenuItem setUnselectableM = new KMenuItem("Set");
    KMenuItem resetUnselectableM = new KMenuItem("Reset");
    KMenuItem stdWindowSizeM = new KMenuItem("Standard Size");
    KMenuItem arrangeOnGridsM = new KMenuItem("Arrange on Grids");
    /**
     * Receives the wait and default cursors during long file and capture operations.
     */
    Component target; // may be same as frame
    Frame frame;
    WindowComponent windowTarget; // may be null
    FileManageableComponent fileTarget; // may be null
    TransferableComponent transferTarget; // may be null
    UndoableComponent undoTarget; // may be null
    ScreenCaptureable captureTarget; // may be null
    ScreenRecordable recordTarget; // may be null
    SelectionControlable selectionControlableTarget; // may be null
    /**
     * A fresh print manager is loaded on every setTargets call and pointed at the capability
     * object, not at the frame.
     */
    PrintManager printManager;
    /**
     * When true, closing the last registered window ends the process through doSystemExit.
     */
    boolean baseApp = false;
    /**
     * Static, so one registry and one process state are shared by every menu bar in the JVM.
     */
    static ProcessState processState;
    /**
     * Holds window targets from every bar. Its entries are later cast to Frame and to
     * WindowComponent, so any registered target must be both.
     */
    static Vector windowInstances;
    static {
        processState = ProcessState.getDefault();
        windowInstances = new Vector();
    }
    /**
     * The target component also serves as the object checked for capabilities.
     */
    public DefaultMenuBar(Frame frame, Component target) {
        setTargets(frame, target, target,null);
    }
    /**
     * Each name in aMenu becomes an empty KMenu placed between Edit and Window.
     */
    public DefaultMenuBar(Frame frame, Component target, String[] aMenu) {
        setTargets(frame, target, target,aMenu);
    }

    /**
     * Uses the frame as cursor target and capability object at once.
     */
    public void setTarget(Frame frame) {
        setTargets(frame, frame, frame,null);
    }

    /**
     * The frame owns the clipboard and is disposed on out-of-memory. The target only gets cursor
     * changes. The object decides which items work. Menus, items and listeners are added on each
     * call, not replaced.
     */
    public void setTargets(Frame frame, Component target, Object object, String[] aMenu) {
        this.frame = frame;
        this.target = target;

        printManager = PrintManagerLoader.newInstance();
        printManager.setTarget(object);

        // Registering here makes the window appear in every bar's Window menu once
        // updateGlobalWindowMenues runs at the end of this method.
        if (object instanceof WindowComponent) {
            windowTarget = (WindowComponent) object;
            windowInstances.addElement(windowTarget);
        }

        if (object instanceof FileManageableComponent) {
            fileTarget = (FileManageableComponent) object;
        }

        if (object instanceof ScreenCaptureable) {
            captureTarget = (ScreenCaptureable) object;
        }
        if (object instanceof ScreenRecordable) {
            recordTarget = (ScreenRecordable) object;
        }
        if (object instanceof TransferableComponent) {
            transferTarget = (TransferableComponent) object;
        }
        if (object instanceof UndoableComponent) {
            undoTarget = (UndoableComponent) object;
        }
        if (object instanceof SelectionControlable) {
            selectionControlableTarget = (SelectionControlable) object;
        }


        // Menu order is fixed: File, Edit, the extra menus in array order, then Window.
        add(fileMenu);
        add(editMenu);
        if(aMenu!=null){
            for(int i=0;i<aMenu.length;i++){
                add(new KMenu(aMenu[i]));
            }
        }
        add(windowMenu);

        // Bit 0x1 marks that New Window was added and bit 0x2 that New was added. The switch below
        // picks the shortcut from these bits.
        int newFlags = 0;

        if (windowTarget != null && windowTarget.isNewWindowAvailable()) {
            newWindowM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    newWindow();
                }
            });
            fileMenu.add(newWindowM);
            newFlags |= 0x1;
        }

        if (fileTarget != null && fileTarget.isNewFileAvailable()) {
            newFileM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    newFile();
                }
            });
            fileMenu.add(newFileM);
            newFlags |= 0x2;
        }

        // With both items present (0x3), New gets plain N and New Window gets Shift+N. With only
        // one, that item gets N. With neither, no N shortcut is set.
        switch (newFlags) {
        case 0x1:
            newWindowM.setShortcut(new MenuShortcut(KeyEvent.VK_N));
            break;
        case 0x2:
            newFileM.setShortcut(new MenuShortcut(KeyEvent.VK_N));
            break;
        case 0x3:
            newWindowM.setShortcut(new MenuShortcut(KeyEvent.VK_N, true));
            newFileM.setShortcut(new MenuShortcut(KeyEvent.VK_N));
            break;
        }
        // Open, Close, the Save items, Exit and the Edit transfer items are always added and only
        // disabled. Capture, recording, print and undo items are added only when available.
        open.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                openFile();
            }
        });
        if (fileTarget == null) {
            open.setEnabled(false);
        }
        fileMenu.add(open);

        fileMenu.addSeparator();
        closeWindow.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                closeWindow();
            }
        });
        if (windowTarget == null) {
            closeWindow.setEnabled(false);
        }
        fileMenu.add(closeWindow);

        save.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                saveFile();
            }
        });
        if (fileTarget == null) {
            save.setEnabled(false);
        }
        fileMenu.add(save);
        saveAs.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                saveFileAs();
            }
        });
        if (fileTarget == null) {
            saveAs.setEnabled(false);
        }
        fileMenu.add(saveAs);

        saveCopyAs.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                saveFileCopyAs();
            }
        });
        if (fileTarget == null) {
            saveCopyAs.setEnabled(false);
        }
        fileMenu.add(saveCopyAs);

        fileMenu.addSeparator();

        // The listener shows the wait cursor, saves the capture under the next free screen<n>
        // name, and disposes the capture after the save attempt, including after a caught
        // IOException.
        if (captureTarget != null) {
            captureScreen.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    waitCursor();
                    ScreenCapture screenCapture = captureTarget.captureScreen();
                    if (screenCapture != null) {
                        try {
                            String filename = getUnusedFileName(screenCapture.getDefaultSuffix());
                            if (filename != null) {
                                screenCapture.save(filename);
                            }
                        } catch (java.io.IOException ex) {
                            error(ex.getMessage());
                        }
                        screenCapture.dispose();
                    }
                    defaultCursor();
                }
            });
            fileMenu.add(captureScreen);

            fileMenu.addSeparator();
        }

        // Both recording items are added together and stay enabled. The bar keeps no record of
        // whether recording is running.
        if (recordTarget != null && recordTarget.isRecordingAvailable()) {
            startRecordingM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    recordTarget.startScreenRecording();
                }
            });
            stopRecordingM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    recordTarget.stopScreenRecording();
                }
            });
            fileMenu.add(startRecordingM);
            fileMenu.add(stopRecordingM);

            fileMenu.addSeparator();
        }

        // Each print item is added only if the print manager reports that action enabled for the
        // object it was given.
        if (printManager.isSetupEnabled()) {
            pageSetupM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    printManager.showSetupWindow();
                }
            });
            fileMenu.add(pageSetupM);
        }

        if (printManager.isPreviewEnabled()) {
            printPreviewM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    printManager.showPreviewWindow();
                }
            });
            fileMenu.add(printPreviewM);
        }

        if (printManager.isPrintEnabled()) {
            printM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    printManager.showPrintWindow();
                }
            });
            fileMenu.add(printM);
        }
        fileMenu.addSeparator();
        exit.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                doExitApp();
            }
        });
        // Exit is disabled without a window target because doExitApp starts by closing that
        // window.
        if (windowTarget == null) {
            exit.setEnabled(false);
        }
        fileMenu.add(exit);
        if (undoTarget != null) {
            undoM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    undo();
                }
            });
            editMenu.add(undoM);
            editMenu.addSeparator();
        }

        cutM.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                cut();
            }
        });
        if (transferTarget == null) {
            cutM.setEnabled(false);
        }
        editMenu.add(cutM);

        copyM.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                copy();
            }
        });
        if (transferTarget == null) {
            copyM.setEnabled(false);
        }
        editMenu.add(copyM);

        pasteM.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                paste();
            }
        });
        if (transferTarget == null) {
            pasteM.setEnabled(false);
        }
        editMenu.add(pasteM);

        selectAllM.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                selectAll();
            }
        });
        if (transferTarget == null) {
            selectAllM.setEnabled(false);
        }
        editMenu.add(selectAllM);

        // The Fix Objects submenu appears only for targets implementing SelectionControlable. Its
        // two items are enabled or disabled later through setSelectionControlable.
        if (selectionControlableTarget != null) {
            editMenu.addSeparator();
            editMenu.add(fixMenu);
            fixMenu.add(setUnselectableM);
            fixMenu.add(resetUnselectableM);
            setUnselectableM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    setUnselectable();
                }
            });
            resetUnselectableM.addActionListener(new ActionListener() {
                        
                public void actionPerformed(ActionEvent e) {
                    resetUnselectable();
                }
            });
        }
        fileMenu.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
            }
        });
        // Fills this bar's Window menu directly, because the global refresh below reaches bars
        // only through frame.getMenuBar(), which may not yet return this bar.
        updateWindowMenu();
        // These listeners attach to the shared item objects, so they work even though
        // updateWindowMenu already placed the items in the menu.
        stdWindowSizeM.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                stdWindowSize();
            }
        });
        arrangeOnGridsM.addActionListener(new ActionListener() {
                    
            public void actionPerformed(ActionEvent e) {
                arrangeOnGrids();
            }
        });
        // Rebuilds the Window menu of every registered frame's bar so they all list the newly
        // registered window.
        updateGlobalWindowMenues();
    }
    public PrintManager getPrintManager() {
        return printManager;
    }

    public void showSetupWindow() {
        printManager.showSetupWindow();
    }

    public void showPreviewWindow() {
        printManager.showPreviewWindow();
    }

    public void showPrintWindow() {
        printManager.showPrintWindow();
    }

    /**
     * Same flow as the Capture Screen menu action but without cursor changes. It requires a
     * capture target, since captureTarget is dereferenced without a check.
     */
    public void captureScreen() {
        ScreenCapture screenCapture = captureTarget.captureScreen();
        if (screenCapture != null) {
            try {
                String filename = getUnusedFileName(screenCapture.getDefaultSuffix());
                if (filename != null) {
                    screenCapture.save(filename);
                }
            } catch (java.io.IOException ex) {
                error(ex.getMessage());
            }
            screenCapture.dispose();
        }
    }

    public void waitCursor() {
        this.target.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void defaultCursor() {
        this.target.setCursor(Cursor.getDefaultCursor());
    }
    /**
     * Cascades all registered windows. Each one is restored from iconified, brought to front and
     * resized to its preferred size. FrameManager then positions it relative to the window handled
     * just before it, and the first one gets no reference frame.
     */
    public static void stdWindowSize() {
        int count = windowInstances.size();
        Frame anotherFrame = null;
        Rectangle rect;
        for (int i = 0; i < count; i++) {
            Frame windowInstance = (Frame) windowInstances.elementAt(i);
            // Frame.getState/setState arrived after Java 1.1, so the restore step is skipped on
            // runtimes whose version starts with 1.1.
            if (!(SysResource.getJavaVersion().startsWith("1.1"))
                    && windowInstance.getState() == Frame.ICONIFIED) {
                windowInstance.setState(Frame.NORMAL);
            }
            windowInstance.toFront();
            Dimension pd = windowInstance.getPreferredSize();
            rect = new Rectangle(0, 0, pd.width, pd.height);
            FrameManager.setBoundsAppropriately(windowInstance, rect, anotherFrame);
            windowInstance.invalidate();
            windowInstance.validate();
            anotherFrame = windowInstance;
        }
    }
    /**
     * Tiles all registered windows over the screen minus a bottom strip of taskh pixels. On Mac
     * each window is shrunk by fixed insets. Example: 5 windows on a 1280x800 screen off Mac give
     * nx=2, ny=3, h=750, dw=640, dh=250. Windows 0 to 4 land at (0,0), (640,0), (0,250), (640,250)
     * and (0,500), and the sixth cell stays empty.
     */
    public static void arrangeOnGrids() {
        int insetw = 0, inseth = 0, taskh = 50;
        if (SysResource.getPlatformName().equals(SysResource.MAC)) {
            insetw = 14;
            inseth = 44;
            taskh = 40;
        }
        int count = windowInstances.size();
        // Column count is 1 for up to one window, 2 for two to six windows, and 3 for seven or
        // more.
        int nx = count < 2 ? 1 : (count < 7 ? 2 : 3);
        // Ceiling division: rows needed to hold count windows in nx columns, e.g. 7 windows / 3
        // columns gives 3 rows.
        int ny = (count + nx - 1) / nx;
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dim = toolkit.getScreenSize();
        int w = dim.width;
        int h = dim.height - taskh;
        int dw = w / nx;
        int dh = h / ny;
        int k = 0;
        for (int j = 0; j < ny; j++) {
            for (int i = 0; i < nx; i++) {
                int y = dh * j;
                int x = dw * i;
                // k walks the cells row by row. Cells past the last window are skipped, but k
                // still advances.
                if (k < count) {
                    Frame windowInstance = (Frame) windowInstances.elementAt(k);
                    if (!(SysResource.getJavaVersion().startsWith("1.1"))) {
                        if (windowInstance.getState() == Frame.ICONIFIED) {
                            windowInstance.setState(Frame.NORMAL);
                        }
                    }
                    windowInstance.setBounds(x, y, dw - insetw, dh - inseth);
                    windowInstance.invalidate();
                    windowInstance.validate();
                }
                k++;
            }
        }
    }
    /**
     * Frames whose menu bar is not a DefaultMenuBar are skipped.
     */
    public static void updateGlobalWindowMenues() {
        for (int i = 0; i < windowInstances.size(); i++) {
            Frame frame = (Frame) windowInstances.elementAt(i);
            MenuBar mb = frame.getMenuBar();
            if (mb instanceof DefaultMenuBar) {
                DefaultMenuBar menuBar = (DefaultMenuBar) mb;
                menuBar.updateWindowMenu();
            }
        }
    }

    /**
     * Rebuilds the menu from scratch. Standard Size is always present, Arrange on Grids only with
     * two or more windows, then a separator, then one item per registered window. Titles are read
     * at rebuild time, so a later title change shows only after the next rebuild.
     */
    public void updateWindowMenu() {
        Menu menu = windowMenu;
        menu.removeAll();
        menu.add(stdWindowSizeM);
        if (windowInstances.size() >= 2) {
            menu.add(arrangeOnGridsM);
        }
        // In AWT a menu item labelled "-" is drawn as a separator.
        menu.add("-");
        for (int i = 0; i < windowInstances.size(); i++) {
            Frame windowInstance = (Frame) windowInstances.elementAt(i);
            String title = windowInstance.getTitle();
            MenuItem menuItem = new MenuItem(title);
            // These plain MenuItems are not KMenuItems, so getMenuItem can never find them by
            // name.
            menuItem.addActionListener(new WindowPopper(windowInstance));
            menu.add(menuItem);
        }
    }

    /**
     * Static, so a window-list entry keeps only its frame, not the menu bar that created it.
     */
    private static class WindowPopper implements ActionListener {

        Frame target;

        WindowPopper(Frame target) {
            this.target = target;
        }

        /**
         * Shows the frame and, where Frame state calls exist, restores it if iconified.
         */
        public void actionPerformed(ActionEvent e) {
            target.setVisible(true);
            if (!(SysResource.getJavaVersion().startsWith("1.1"))) {
                if (target.getState() == Frame.ICONIFIED) {
                    target.setState(Frame.NORMAL);
                }
            }
        }
    }

    /**
     * Error dialogs are parented to FrameManager's reserved frame rather than to this bar's frame,
     * so the method can stay static.
     */
    static void error(String s) {
        Component owner = null;
        owner = FrameManager.getReservedFrame();
        DialogPopperLoader.getDefault().error(owner, s);
    }

    static String captureBaseName = "screen";
    /**
     * Starting offset for the search. The first name tried is index + 1, and the found number is
     * never written back, so every call rescans from the start.
     */
    static int baseCaptureIndex = 0;

    // Returns the first free "screen<n><suffix>" path in the working directory, or null after 100 tries.
    static String getUnusedFileName(String suffix) {
        // Example with index 0: if screen1.png and screen2.png exist in the directory, the loop
        // returns the path of screen3.png. If screen1 through screen100 all exist, it reports an
        // error and returns null.
        int i = baseCaptureIndex;
        String dirname = processState.getWorkingDirectory();
        // Without a working directory, names are resolved against the current directory.
        if (dirname == null) {
            dirname = ".";
        }
        while (true) {
            i++;
            if (i > 100) {
                error("Too many screen images!");
                return null;
            }
            File file = new File(dirname, "" + captureBaseName + i + suffix);
            if (!file.exists()) {
                return file.getPath();
            }
        }
    }
    /**
     * Fetched lazily from the frame's toolkit by getClippboard and then reused.
     */
    Clipboard clipboard;
    private static final boolean debug = false;

    public void setBaseApp(boolean app) {
        baseApp = app;
    }

    /**
     * Matches on the original name of each top-level menu, and every top-level menu is cast to
     * KMenu. Every menu this class adds is a KMenu. An unknown name throws a RuntimeException
     * instead of returning null.
     */
    public Menu getMenu(String menuName) {
        int count = getMenuCount();
        for (int i = 0; i < count; i++) {
            Menu menu = getMenu(i);
            if (((KMenu) menu).getOrigName().equals(menuName)) {
                return menu;
            }
        }
        RuntimeException ex =
          new RuntimeException(menuName + ":no such menu!");
        throw ex;
    }

    /**
     * Walks a slash-separated path one segment at a time. For "A/B", it finds item A in menu,
     * casts it to Menu, then looks up B inside it. A missing segment throws from getMenuItem, and
     * a segment naming a plain item throws ClassCastException.
     */
    public static Menu getMenu(Menu menu, final String path)
    {
	Menu result =null;
	int idx = path.indexOf('/');
	if(idx != -1){
	    final String m1 = path.substring(0, idx);
	    final String m2 = path.substring(idx + 1);
	    Menu subM = (Menu) getMenuItem(menu, m1);
	    result = getMenu(subM,m2);
	}else{
	    result = (Menu) getMenuItem(menu, path);
	}
	return result;
    }

    /**
     * KMenuItem is tested before KMenu. Items of any other class have no original name and never
     * match. Only the first item with the name is returned.
     */
    public static MenuItem getMenuItem(Menu menu, String name) {
        int count = menu.getItemCount();
        for (int i = 0; i < count; i++) {
            MenuItem menuItem = menu.getItem(i);
	    String origName = null;
	    if(menuItem instanceof KMenuItem){
		origName = ((KMenuItem) menuItem).getOrigName();
	    }else if(menuItem instanceof KMenu){
		origName = ((KMenu) menuItem).getOrigName();
	    }
	    if(origName!=null && origName.equals(name)) {
		return menuItem;
            }
        }
        RuntimeException ex =
          new RuntimeException(name + ":no such menu!");
        throw ex;
    }

    /**
     * Makes the named item show the given panel when chosen, in addition to any listeners it
     * already has.
     */
    public void assignControlPanel(String menuName, String mItemName, PopperWindow cPanel) {
	addActionListenerAt(menuName, mItemName,new WOpener(cPanel));
    }
    public void addActionListenerAt(String menuName, String mItemName, ActionListener listener) {
	getMenuItemAt(menuName, mItemName).addActionListener(listener);
    }
    /**
     * A menuName such as "Tools/Export" resolves the top-level menu Tools, then the nested menu
     * Export, and finally mItemName inside that menu. Each step throws when a name is not found.
     */
    public MenuItem getMenuItemAt(String menuName, String mItemName) {
	Menu aMenu = null;
	int idx = menuName.indexOf('/');
	if(idx != -1){
	    aMenu = getMenu(getMenu(menuName.substring(0, idx)), menuName.substring(idx + 1));
	}else{
	    aMenu = getMenu(menuName);
	}

	return getMenuItem(aMenu, mItemName);
    }

    /**
     * Only ever makes the panel visible. It does not hide or toggle it.
     */
    class WOpener implements ActionListener {

        PopperWindow target;

        WOpener(PopperWindow pwin) {
            target = pwin;
        }

        public void actionPerformed(ActionEvent e) {
            target.setVisible(true);
        }
    }

    public void setSaveEnabled(boolean b) {
        save.setEnabled(b);
    }

    public void setCaptureScreenEnabled(boolean b) {
        captureScreen.setEnabled(b);
    }

    public void setPrintEnabled(boolean b) {
        printM.setEnabled(b);
    }

    /**
     * Selection and the three clipboard items are switched as a group.
     */
    public void setEditEnabled(boolean b) {
        selectAllM.setEnabled(b);
        cutM.setEnabled(b);
        copyM.setEnabled(b);
        pasteM.setEnabled(b);
    }

    public void setUndoEnabled(boolean b) {
        undoM.setEnabled(b);
    }

    public void setSelectionControlable(boolean b) {
        setUnselectableM.setEnabled(b);
        resetUnselectableM.setEnabled(b);
    }

    /**
     * Print follows whether the given object is printable. Edit and capture items follow the
     * object only if the bar had such a target at setup, so items disabled then stay disabled.
     * Undo and the Fix items follow the setup targets' current state, not the given object.
     */
    public void setMenuAvailabilityFor(Object object) { 
	setPrintEnabled(object instanceof PrintableComponent);
	if(transferTarget!=null){
	    setEditEnabled(object instanceof TransferableComponent);
	}
	if(captureTarget!=null){
	    setCaptureScreenEnabled(object instanceof ScreenCaptureable);
	}
	if(undoTarget!=null){
	    setUndoEnabled(undoTarget.isUndoable());
	}
	if(selectionControlableTarget!=null){
	    setSelectionControlable(selectionControlableTarget.isSelectionControlable());
	}
    }
    public Menu getFileMenu() {
	return fileMenu;
    } 
    public Menu getEditMenu() {
	return editMenu;
    } 
    /**
     * Requires a window target, since windowTarget is dereferenced without a check.
     */
    public boolean isNewWindowAvailable() {
        return windowTarget.isNewWindowAvailable();
    }
    /**
     * An OutOfMemoryError disposes this bar's frame through processOutOfMemory and returns false.
     */
    public boolean newWindow() {
        try {
            return windowTarget.newWindow();
        } catch (OutOfMemoryError e) {
            processOutOfMemory();
            return false;
        }
    }
    public boolean isNewFileAvailable() {
        return fileTarget.isNewFileAvailable();
    }
    /**
     * Any failure other than out-of-memory is printed to the application's message stream and
     * reported as false.
     */
    public boolean newFile() {
        try {
            return fileTarget.newFile();
        } catch (OutOfMemoryError e) {
            processOutOfMemory();
            return false;
        } catch (Exception e) {
            e.printStackTrace(std.basic.Msg.out);
            return false;
        } catch (Error e) {
            e.printStackTrace(std.basic.Msg.out);
            return false;
        }
    }
    /**
     * The wait cursor is shown only around the target's open call. The result is whatever the file
     * target returns.
     */
    public boolean openFile() {
        try {
            waitCursor();
            boolean ret = fileTarget.openFile();
            defaultCursor();
            return ret;
        } catch (OutOfMemoryError e) {
            processOutOfMemory();
            return false;
        } catch (Exception e) {
            e.printStackTrace(std.basic.Msg.out);
            return false;
        } catch (Error e) {
            e.printStackTrace(std.basic.Msg.out);
            return false;
        }
    }
    /**
     * The window leaves the registry only if its target agrees to close. Every bar's Window menu
     * is then rebuilt, and the process exits when none remain and baseApp is set.
     */
    public boolean closeWindow() {
        if (windowTarget.closeWindow()) {
            windowInstances.removeElement(windowTarget);
            updateGlobalWindowMenues();
            if (windowInstances.size() < 1 && baseApp) {
                doSystemExit(0);
            }
            return true;
        }
        else {
            return false;
        }
    }
    /**
     * The save methods return the file target's own result and require a file target.
     */
    public boolean saveFile() {
        waitCursor();
        boolean ret = fileTarget.saveFile();
        defaultCursor();
        return ret;
    }
    public boolean saveFileAs() {
        waitCursor();
        boolean ret = fileTarget.saveFileAs();
        defaultCursor();
        return ret;
    }
    public boolean saveFileCopyAs() {
        waitCursor();
        boolean ret = fileTarget.saveFileCopyAs();
        defaultCursor();
        return ret;
    }
    public boolean isModified() {
        return fileTarget.isModified();
    }
    public String getTitle() {
        return windowTarget.getTitle();
    }
    /**
     * The window's bounds are kept before it is disposed for good. The reserved frame is moved to
     * those bounds so the error dialog appears where the window was. Afterwards frame is null, so
     * later uses of it on this bar fail.
     */
    void processOutOfMemory() {
        Rectangle rect = frame.getBounds();
        FrameManager.disposePermanently(frame);
        frame = null;
        
        Component owner = null;
        owner = FrameManager.getReservedFrame();
        owner.setBounds(rect);
        DialogPopperLoader.getDefault().error(owner, "Out of memory!!");
    }
    /**
     * This bar's own window is closed first. The registry is then closed from its last entry back
     * to the first. The first window that refuses stops the loop, returns false and leaves the
     * rest open. Any exception exits the process at once. If baseApp is false, the windows close
     * and true is returned without exiting.
     */
    boolean doExitApp() {
        try {
            int count;
            if (!windowTarget.closeWindow()) {
                return false;
            }
            // The size is read again on each pass because removeElement shrinks the registry, so
            // count-1 is always the current last entry.
            while ((count = windowInstances.size()) > 0) {
                WindowComponent dwindow =
                  (WindowComponent) windowInstances.elementAt(count - 1);
                if (!dwindow.closeWindow()) {
                    return false;
                }
                windowInstances.removeElement(dwindow);
                if (windowInstances.size() < 1 && baseApp) {
                    doSystemExit(0);
                }
            }
            return true;
        } catch (Exception e) {
            doSystemExit(0);
            return false;
        }
    }
    void setUnselectable() {
        selectionControlableTarget.setUnselectable();
    }
    void resetUnselectable() {
        selectionControlableTarget.resetUnselectable();
    }
    void undo() {
        undoTarget.undo();
    }

    void selectAll() {
        transferTarget.selectAll();
    }
    /**
     * The transfer target's result is cast to String. A null result leaves the clipboard
     * unchanged.
     */
    void cut() {
        getClippboard();
        Object text = transferTarget.cut();
        if (text != null) {
            String s = (String) text;
            StringSelection ss = new StringSelection(s);
            // The selection is passed as its own owner, so the clipboard only tells it when it
            // loses ownership.
            clipboard.setContents(ss, ss);
        }
    }
    void copy() {
        getClippboard();
        Object text = transferTarget.copy();
        if (text != null) {
            String s = (String) text;
            StringSelection ss = new StringSelection(s);
            clipboard.setContents(ss, ss);
        }
    }
    /**
     * Plain-text flavor is tried first. Its content is read line by line and rejoined with "\n".
     * For example, "a\r\nb\n" becomes "a\nb", because CR, LF and CRLF all end a line and the
     * trailing terminator is dropped. If that flavor is missing or any step throws, the string
     * flavor is used instead.
     */
    void paste() {
        getClippboard();
        Transferable transferable = clipboard.getContents(frame);
        boolean hasDataAsToString = false;
        try {
            if (transferable.isDataFlavorSupported(DataFlavor.plainTextFlavor)) {
                Object content =
                  transferable.getTransferData(DataFlavor.plainTextFlavor);
                String s = "";
                StringReader sr = (StringReader) content;
                LineNumberReader br = new LineNumberReader(sr);
                boolean firstTime = true;
                String line;
                while ((line = br.readLine()) != null) {
                    if (!firstTime) {
                        s += "\n";
                    } else {
                        firstTime = false;
                    }
                    s += line;
                }
                transferTarget.paste(s);
                // Set only after a successful paste, so the string-flavor attempt runs exactly
                // when the first attempt did not finish.
                hasDataAsToString = true;
            }
        } catch (Exception e) {
            e.printStackTrace(std.basic.Msg.out);
        }
        try {
            if (!hasDataAsToString
              && transferable.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                Object content =
                  transferable.getTransferData(DataFlavor.stringFlavor);
                String s = "";
                s = (String) content;
                // On Mac the string flavor's bare CR line ends are turned into "\n". The
                // plain-text path needs no such step.
                if (SysResource.osName.indexOf("Mac") != -1) {
                    s = s.replace('\r', '\n');
                }
                transferTarget.paste(s);
            }
        } catch (Exception e) {
            e.printStackTrace(std.basic.Msg.out);
        }
    }
    /**
     * Needs the frame, so it cannot run after processOutOfMemory has cleared it.
     */
    void getClippboard() {
        if (clipboard == null) {
            clipboard = frame.getToolkit().getSystemClipboard();
        }
    }

    /**
     * When set, doSystemExit shows a choice window instead of ending the process.
     */
    static boolean vaioBugFix = false;
    public static void setVAIOBugFix(boolean vaioBugFix) {
        DefaultMenuBar.vaioBugFix = vaioBugFix;
    }

    private static Frame exitDialog;
    /**
     * Only valid after doSystemExit has created the window with the flag set.
     */
    static void closeExitDialog() {
        exitDialog.setVisible(false);
    }

    /**
     * Without the flag, the process exits with the given value. With it, a centred window offers
     * two buttons. Exit now always exits with status 0, whatever value was passed, and the other
     * button only hides the window. A new window is built on each call.
     */
    private static void doSystemExit(int value) {
        if (!vaioBugFix) {
            System.exit(value);
            return;
        }
        exitDialog = new Frame();
        exitDialog.add(new Label("Which action?"), BorderLayout.CENTER);
        Button exitNow = new Button("Exit now");
        Button exitDos = new Button("DOS/Control-C");
        Panel bPanel = new Panel();
        bPanel.add(exitNow);
        bPanel.add(exitDos);
        exitDialog.add(bPanel, BorderLayout.SOUTH);
        exitNow.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                System.exit(0);
            }
        });

        exitDos.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                closeExitDialog();
            }
        });

        exitDialog.pack();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dim = toolkit.getScreenSize();
        Dimension dialogSize = exitDialog.getSize();
        // Centres the window. A 1280x800 screen and a 200x80 window give the location (540, 360).
        int x = (int) (dim.width / 2 - dialogSize.width / 2);
        int y = (int) (dim.height / 2 - dialogSize.height / 2);
        exitDialog.setLocation(x, y);

        exitDialog.setVisible(true);
    }
}
