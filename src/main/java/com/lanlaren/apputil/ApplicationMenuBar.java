/*
 * Builds an AWT menu bar whose File, Edit and Window entries depend on which interfaces the given
 * application component implements, and turns menu selections into string commands. setApplication
 * inspects the component, keeps typed references to it, fills the menus and then wires the items
 * to this object. Both actionPerformed and the ControlCommands methods pass a command string
 * through sendCommand to each registered Control in order. Other code can later enable or disable
 * items, rebuild the Window menu from a list of applications, or attach listeners to items found
 * by their original names along slash-separated paths.
 */
package com.lanlaren.apputil;

import agc.gui.compo.KMenu;
import agc.gui.compo.KMenuItem;

import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.PrintManager;
import com.lanlaren.pub.appl.PrintManagerLoader;
import com.lanlaren.pub.appl.ProcessState;
import com.lanlaren.pub.components.ScreenCaptureable;
import com.lanlaren.pub.components.SelectionControlable;
import com.lanlaren.pub.components.UndoableComponent;
import com.lanlaren.pub.controlpanel.PopperWindow;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Properties;
import java.util.Vector;

public class ApplicationMenuBar extends MenuBar implements ActionListener, ControlCommands{
    //Menus...
    
    Menu fileMenu = new KMenu("File");
    Menu editMenu = new KMenu("Edit");
    Menu windowMenu = new KMenu("Window");
    Menu fixMenu = new KMenu("Fix Objects");

    KMenuItem newWindowM   = new     KMenuItem("New Window");
    KMenuItem newFileM     = new     KMenuItem("New"); 
    KMenuItem open         = new     KMenuItem("Open", new MenuShortcut(KeyEvent.VK_O));
    KMenuItem closeWindow      = new     KMenuItem("Close", new MenuShortcut(KeyEvent.VK_W));
    KMenuItem save         = new     KMenuItem("Save", new MenuShortcut(KeyEvent.VK_S));
    KMenuItem saveAs       = new     KMenuItem("Save as", new MenuShortcut(KeyEvent.VK_S, true));
    KMenuItem saveCopyAs   = new     KMenuItem("Save copy as");
    KMenuItem captureScreen= new     KMenuItem("Capture Screen");
    KMenuItem pageSetupM   = new     KMenuItem("Page Setup");
    KMenuItem printPreviewM= new     KMenuItem("Print Preview");
    KMenuItem printM       = new     KMenuItem("Print", new MenuShortcut(KeyEvent.VK_P));
    KMenuItem exit         = new     KMenuItem("Exit", new MenuShortcut(KeyEvent.VK_Q));

    KMenuItem undoM         = new     KMenuItem("Undo", new MenuShortcut(KeyEvent.VK_Z));
    KMenuItem cutM         = new     KMenuItem("Cut", new MenuShortcut(KeyEvent.VK_X));
    KMenuItem copyM        = new     KMenuItem("Copy", new MenuShortcut(KeyEvent.VK_C));
    KMenuItem pasteM       = new     KMenuItem("Paste", new MenuShortcut(KeyEvent.VK_V));
    KMenuItem selectAllM   = new     KMenuItem("Select All", new MenuShortcut(KeyEvent.VK_A));

    KMenuItem setUnselectableM    = new KMenuItem("Set");
    KMenuItem resetUnselectableM  = new KMenuItem("Reset");
    
    Menu arrangeMenu = new KMenu("Arrange");
    KMenuItem showCascadedM          = new KMenuItem("Cascade");
    KMenuItem arrangeOnGridM      = new KMenuItem("on Grid XY");
    KMenuItem arrangeHorizontallyM= new KMenuItem("on Grid X");
    KMenuItem arrangeVerticallyM= new KMenuItem("on Grid Y");
    
    /**
     * target and the typed fields below all refer to the one component given to setApplication; a
     * typed field stays null when the component lacks that interface, and later checks use that
     * null to decide whether an item is added or enabled.
     */
    Component target;
    WindowComponent windowTarget;
    FileManageableComponent fileTarget;
    TransferableComponent transferTarget;
    UndoableComponent undoTarget;
    ScreenCaptureable captureTarget;
    SelectionControlable selectionControlableTarget;

    PrintManager printManager;
    /**
     * Controls that receive every command string, in the order they were added; setApplication
     * adds the application itself here.
     */
    Vector listeners = new Vector();
    static ProcessState processState = ProcessState.getDefault();
    /**
     * Static, so it is shared by every menu bar: it collects each WindowComponent application
     * passed to setApplication on any instance.
     */
    static Vector windowInstances = new Vector();
    /**
     * Names of extra top-level menus placed between Edit and Window; only the String[] constructor
     * sets it, so it has to be set before setApplication runs.
     */
    String additionalMenues[];

    public ApplicationMenuBar(){
    }
    public ApplicationMenuBar(String additionalMenues[]){
	this.additionalMenues = additionalMenues;
    }
    /**
     * Builds the menus at once, so no extra menus can be added this way because additionalMenues
     * is still null here.
     */
    public ApplicationMenuBar(Application app){
	setApplication(app);
    }
    /**
     * Throws IllegalArgumentException before any state changes when app is not an AWT Component. A
     * new print manager is created on each call and decides which print entries appear.
     */
    public void setApplication(Application app){
	if(	!(app instanceof Component))
	    throw new IllegalArgumentException("app is not a Component!");
        Component comp = (Component)app;
	target = comp;
	addControl(app);
	printManager = PrintManagerLoader.newInstance();
	printManager.setTarget(comp);
	if(comp instanceof WindowComponent){
	    windowTarget = (WindowComponent) comp;
	    windowInstances.addElement(windowTarget);
	}
	if(comp instanceof FileManageableComponent){
	    fileTarget = (FileManageableComponent) comp;
	}
	if(comp instanceof ScreenCaptureable){
	    captureTarget  = (ScreenCaptureable) comp;
	}
	if(comp instanceof TransferableComponent){
	    transferTarget  = (TransferableComponent) comp;
	}
	if(comp instanceof UndoableComponent){
	    undoTarget = (UndoableComponent) comp;
	}
	if(comp instanceof SelectionControlable){
	    selectionControlableTarget = (SelectionControlable) comp;
	}
	
	add(fileMenu);
	add(editMenu);
	// The extra menus are added empty; callers can fill them later through getMenu(name).
	if(additionalMenues!=null){
	    for(int i=0; i<additionalMenues.length; i++){
		add(new KMenu(additionalMenues[i]));
	    }
	}
	add(windowMenu);

	//fill the menues according to targets
	int mask = 0x00;
	if(windowTarget!=null){
	    if(windowTarget.isNewWindowAvailable()){
		fileMenu.add(newWindowM);
		mask |= 0x01;
	    }
	}
	if(fileTarget!=null){
	    if(fileTarget.isNewFileAvailable()){
		fileMenu.add(newFileM);
		mask |= 0x02;
	    }
	}
	//mask :
	// 0x00 not defined
	// 0x01 newWindw
	// 0x02 newFileM
	// 0x03 newWindow + newFileM
	switch(mask){
	case 1: //new Window only
	    newWindowM.setShortcut(new MenuShortcut(KeyEvent.VK_N));
	    break;
	case 2: //newFileM
	    newFileM.setShortcut(new MenuShortcut(KeyEvent.VK_N));
	    break;
	case 3: //both
	    newWindowM.setShortcut(new MenuShortcut(KeyEvent.VK_N, true));
	    newFileM.setShortcut(new MenuShortcut(KeyEvent.VK_N));
	    break;
	}
	    
	if(fileTarget!=null)
	    fileMenu.add(open);
	if(windowTarget!=null){
	    fileMenu.add(closeWindow);
	    fileMenu.addSeparator();
	}
	
	// Save, Save as and Save copy as appear together, and only when the file target reports that
	// saving is supported.
	if(fileTarget!=null){
	    if(fileTarget.isSaveSupported()){
		fileMenu.add(save);
		fileMenu.add(saveAs);
		fileMenu.add(saveCopyAs);
		fileMenu.addSeparator();
	    }
	}
	if(captureTarget!=null){
	    fileMenu.add(captureScreen);
	    fileMenu.addSeparator();
	}

	if(printManager.isSetupEnabled()){
	    fileMenu.add(pageSetupM);
	}
	if(printManager.isPreviewEnabled()){
	    fileMenu.add(printPreviewM);
	}
	if(printManager.isPrintEnabled()){
	    fileMenu.add(printM);
	}
	fileMenu.addSeparator();
	
	// Exit always stays in the menu but is disabled when the application is not a WindowComponent.
	if(windowTarget==null)
	    exit.setEnabled(false);
	fileMenu.add(exit);

	if(undoTarget!=null){
	    editMenu.add(undoM);
	    editMenu.addSeparator();
	}

	// The four edit items are always added, just disabled without a TransferableComponent, so the
	// Edit menu is never empty.
	if(transferTarget==null){
	    cutM.setEnabled(false);
	    copyM.setEnabled(false);
	    pasteM.setEnabled(false);
	    selectAllM.setEnabled(false);
	}
	editMenu.add(cutM);
	editMenu.add(copyM);
	editMenu.add(pasteM);
	editMenu.add(selectAllM);
	
	if(selectionControlableTarget!=null){
	    editMenu.addSeparator();
	    editMenu.add(fixMenu);
	    fixMenu.add(setUnselectableM);
	    fixMenu.add(resetUnselectableM);
	}
	
	// The Arrange submenu is always present; updateWindowMenu keeps it when it rebuilds this menu.
	windowMenu.add(arrangeMenu);
	arrangeMenu.add(showCascadedM);
	arrangeMenu.add(arrangeOnGridM);
	arrangeMenu.add(arrangeHorizontallyM);
	arrangeMenu.add(arrangeVerticallyM);
	
	// Listeners and command strings are attached to all items, whether or not the steps above put
	// them in a menu.
	setupEvents();
    }
    /**
     * Each item's action command equals the string sent by the matching ControlCommands method, so
     * choosing the item and calling the method deliver the same command to the controls.
     */
    void setupEvents(){
	newWindowM.addActionListener(this);
	newFileM.addActionListener(this);

	open.addActionListener(this);
	
	closeWindow.addActionListener(this);
	
	save.addActionListener(this);
	saveAs.addActionListener(this);
	saveCopyAs.addActionListener(this);
	
	captureScreen.addActionListener(this);
	
	pageSetupM.addActionListener(this);
	printPreviewM.addActionListener(this);
	printM.addActionListener(this);
	
	exit.addActionListener(this);

	undoM.addActionListener(this);
	
	cutM.addActionListener(this);
	copyM.addActionListener(this);
	pasteM.addActionListener(this);
	selectAllM.addActionListener(this);

	setUnselectableM.addActionListener(this);
	resetUnselectableM.addActionListener(this);
	
	showCascadedM.addActionListener(this);
	arrangeOnGridM.addActionListener(this);
	arrangeHorizontallyM.addActionListener(this);
	arrangeVerticallyM.addActionListener(this);

	//Action commands
	newWindowM.setActionCommand("NEW_WINDOW");
	newFileM.setActionCommand("NEW_FILE");
	open.setActionCommand("OPEN_FILE");
	closeWindow.setActionCommand("CLOSE_WINDOW");
	save.setActionCommand("SAVE_FILE");

	saveAs.setActionCommand("SAVE_FILE_AS");
	saveCopyAs.setActionCommand("SAVE_FILE_COPY_AS");
	captureScreen.setActionCommand("CAPTURE_SCREEN");
	pageSetupM.setActionCommand("SHOW_PRINT_SETU_WINDOW");
	printPreviewM.setActionCommand("SHOW_PRINT_PREVIEW_WINDOW");
	printM.setActionCommand("SHOW_PRINT_WINDOW");
	
	exit.setActionCommand("EXIT_APP");
	selectAllM.setActionCommand("SELECT_ALL");
	undoM.setActionCommand("UNDO");
	cutM.setActionCommand("CUT");
	copyM.setActionCommand("COPY");
	pasteM.setActionCommand("PASTE");

	setUnselectableM.setActionCommand("SET_UNSELECTABLE");
	resetUnselectableM.setActionCommand("RESET_UNSELECTABLE");
	
	showCascadedM.setActionCommand("SHOW_CASCADED");
	arrangeOnGridM.setActionCommand("ARRANGE_ON_GRID");
	arrangeHorizontallyM.setActionCommand("ARRANGE_HORIZONTALLY");
	arrangeVerticallyM.setActionCommand("ARRANGE_VERTICALLY");
    }

    /**
     * Shows the frame and, on runtimes whose java.version does not start with "1.1", also restores
     * it when it is iconified.
     */
    private static class WindowPopper implements ActionListener{
	Frame target;
	WindowPopper(Frame target){
	    this.target = target;
	}
	public void actionPerformed(ActionEvent e){
	    target.setVisible(true);
	    //for jdk1.2 or later
	    if(!System.getProperty("java.version").startsWith("1.1")){
	    	if(target.getState() == Frame.ICONIFIED)
			target.setState(Frame.NORMAL);
	    }
	}
    }
    /**
     * Used by the Window menu entries: shows the application's visual component and restores it
     * from iconified only when that component is a Frame and the runtime is newer than 1.1.
     */
    private static class AppPopper implements ActionListener{
	Application target;
	AppPopper(Application target){
	    this.target = target;
	}
	public void actionPerformed(ActionEvent e){
	    Component comp = target.getVisualComponent();
	    comp.setVisible(true);
	    if(comp instanceof Frame)
		{
		Frame frame = (Frame)comp;
	        if(!System.getProperty("java.version").startsWith("1.1")){
	    	    if(frame.getState() == Frame.ICONIFIED)
			frame.setState(Frame.NORMAL);
		}
	    }
	}
    }
    /**
     * Shows the message through the default dialog popper, parented to the reserved frame.
     */
    static void error(String message){
	DialogPopperLoader.getDefault().error(FrameManager.getReservedFrame(), message);
    }

    /**
     * Compares name with getOrigName of each top-level menu, casting each one to KMenu as all
     * menus this class adds are. Never returns null: a missing name throws RuntimeException.
     */
    public Menu getMenu(String name){
	int count = getMenuCount();
	for(int i=0; i<count; i++){
	    Menu menu = getMenu(i);
	    String mname = ((KMenu)menu).getOrigName(); 
	    if(mname.equals(name))
		return menu;
	}
	throw new RuntimeException(name+":no such menu!");
    }
    //path segments are separated by '/'
    public static Menu getMenu(Menu menu, String path){
	Menu submenu;
	int index = path.indexOf('/');
	if(index!=-1){
	    submenu = (Menu)getMenuItem(menu, path.substring(0, index));
	    menu = getMenu(submenu, path.substring(index+1));
	} else {
	    menu = (Menu)getMenuItem(menu, path);
	}
	return menu;
    }
    /**
     * Items that are neither KMenuItem nor KMenu get a null name and are skipped, such as the
     * plain entries updateWindowMenu creates; with duplicate names the first match wins, and no
     * match throws RuntimeException.
     */
    public static MenuItem getMenuItem(Menu menu, String name){
	String mname = null;
	int count = menu.getItemCount();
	for(int i=0; i<count; i++){
	    MenuItem mi = menu.getItem(i);
	    if(mi instanceof KMenuItem)
		mname = ((KMenuItem)mi).getOrigName();
	    else if(mi instanceof KMenu)
		mname = ((KMenu)mi).getOrigName();
	    else 
		mname = null;
	    if(mname!=null && mname.equals(name))
		return mi;
	}
	throw new RuntimeException(name+":no such menu!");
    }
    /**
     * Settings can only disable items: a missing key defaults to true and leaves the item alone,
     * and a true value never re-enables one.
     */
    public void loadSettingsFrom(Properties properties){
        if(!Preferences.getBoolean(properties, "menubar.newWindow.enabled", true)){
	    newWindowM.setEnabled(false);
	}
        if(!Preferences.getBoolean(properties, "menubar.save.enabled", true)){
	    save.setEnabled(false);
	}
        if(!Preferences.getBoolean(properties, "menubar.saveAs.enabled", true)){
	    saveAs.setEnabled(false);
	}
        if(!Preferences.getBoolean(properties, "menubar.saveCopyAs.enabled", true)){
	    saveCopyAs.setEnabled(false);
	}
        if(!Preferences.getBoolean(properties, "menubar.captureScreen.enabled", true)){
	    captureScreen.setEnabled(false);
	}
    }

    /**
     * removeAll drops the previous application entries, then the Arrange submenu and a "-"
     * separator are put back. Each application gets a plain item labelled with its title that
     * brings it forward through AppPopper; an empty vector leaves only Arrange and the separator.
     */
    public void updateWindowMenu(Vector apps){
	Menu menu = windowMenu;

	menu.removeAll();
	menu.add(arrangeMenu);
	menu.add("-");
	int count = apps.size();
	for(int i=0; i<count; i++){
	    Application app = (Application)apps.elementAt(i);
	    String name = app.getTitle();
	    MenuItem mi = new MenuItem(name);
	    mi.addActionListener(new AppPopper(app));
	    menu.add(mi);
	}
    }

    /**
     * Selecting the item at menuPath/name then shows the given popper window.
     */
    public void assignControlPanel(String menuPath, String name, PopperWindow window){
	addActionListenerAt(menuPath, name, new WOpener(window));
    }

    public void addActionListenerAt(String menuPath, String name, ActionListener listener){
	MenuItem mi = getMenuItemAt(menuPath, name);
	mi.addActionListener(listener); 
    }
    /**
     * The first path segment names a top-level menu found by getMenu(String), and the rest is
     * resolved by the static getMenu. For example "A/B" finds top menu A, submenu B inside it,
     * then name in B; a path with no slash names the top menu alone.
     */
    public MenuItem getMenuItemAt(String menuPath, String name){
	Menu menu;
	int index = menuPath.indexOf('/');
	if(index!=-1){
	    menu =  getMenu(getMenu(menuPath.substring(0, index)), menuPath.substring(index+1));
	} else {
	    menu =  getMenu(menuPath);
	}
	return getMenuItem(menu, name);
    }
    /**
     * Shows the popper window on every selection of the item it is attached to.
     */
    static class WOpener implements ActionListener{
	PopperWindow target;
	WOpener(PopperWindow target){
	    this.target = target;
	}
	public void actionPerformed(ActionEvent e){
	    target.setVisible(true);
	}
    }
    public void setSaveEnabled(boolean enabled){
	save.setEnabled(enabled);
    }
    public void setCaptureScreenEnabled(boolean enabled){
	captureScreen.setEnabled(enabled);
    }
    public void setPrintEnabled(boolean enabled){
	printM.setEnabled(enabled);
    }
    public void setEditEnabled(boolean enabled){
	selectAllM.setEnabled(enabled);
	cutM.setEnabled(enabled);
	copyM.setEnabled(enabled);
	pasteM.setEnabled(enabled);
    }
    public void setUndoEnabled(boolean enabled){
	undoM.setEnabled(enabled);
    }
    public void setSelectionControlable(boolean enabled){
	setUnselectableM.setEnabled(enabled);
	resetUnselectableM.setEnabled(enabled);
    }
    /**
     * Print is toggled for any obj. Edit and capture items change only when the application
     * offered those features, and otherwise stay as setApplication left them. Undo and the Fix
     * Objects items follow the target's own state rather than obj.
     */
    public void setMenuAvailabilityFor(Object obj){
	setPrintEnabled((obj instanceof PrintableComponent));
	
	if(transferTarget != null)
	    setEditEnabled((obj instanceof TransferableComponent));
	if(captureTarget!=null)
	    setCaptureScreenEnabled((obj instanceof ScreenCaptureable));
	if(undoTarget!=null)
	    setUndoEnabled(undoTarget.isUndoable());
	if(selectionControlableTarget!=null)
	    setSelectionControlable(selectionControlableTarget.isSelectionControlable());
    }
    public Menu getFileMenu(){
	return fileMenu;
    }
    public Menu getEditMenu(){
	return editMenu;
    }
    //----------------------------
    //ControlCommands implementation
    public void newWindow(){
	sendCommand("NEW_WINDOW");
    }
    public void newFile(){
	sendCommand("NEW_FILE");
    }
    public void openFile(){
      sendCommand("OPEN_FILE");
    }
    public void closeWindow(){
	sendCommand("CLOSE_WINDOW");
    }
    public void saveFile(){
      sendCommand("SAVE_FILE");
    }
    public void saveFileAs(){
      sendCommand("SAVE_FILE_AS");
    }
    public void saveFileCopyAs(){
      sendCommand("SAVE_FILE_COPY_AS");
    }
    public void captureScreen(){
      sendCommand("CAPTURE_SCREEN");
    }
    public void showPrintSetupWindow(){
      sendCommand("SHOW_PRINT_SETU_WINDOW");
    }
    public void showPrintPreviewWindow(){
      sendCommand("SHOW_PRINT_PREVIEW_WINDOW");
    }
    public void showPrintWindow(){
      sendCommand("SHOW_PRINT_WINDOW");
    }
    public void exitApp(){
      sendCommand("EXIT_APP");
    }
    public void undo(){
      sendCommand("UNDO");
    }
    public void selectAll(){
      sendCommand("SELECT_ALL");
    }
    public void cut(){
      sendCommand("CUT");
    }
    public void copy(){
      sendCommand("COPY");
    }
    public void paste(){
      sendCommand("PASTE");
    }
    public void setUnselectable(){
      sendCommand("SET_UNSELECTABLE");
    }
    public void resetUnselectable(){
      sendCommand("RESET_UNSELECTABLE");
    }
    /**
     * Delivers the command to every control in the order they were added, reading the list size
     * again on each pass.
     */
    protected void sendCommand(String command){
        Control control;
        for(int i=0; i<listeners.size(); i++){
	    control = (Control)listeners.elementAt(i);
	    control.execute(command);
        }
    }
    /**
     * Always true; command availability is never restricted here.
     */
    public boolean isCommandAvailable(){
        return true;
    }
    public void addControl(Control control){
        listeners.addElement(control);
    }
    public void removeControl(Control control){
        listeners.removeElement(control);
    }
    /**
     * Menu selections take the same path as the ControlCommands methods; the Window menu entries
     * use AppPopper instead and never arrive here.
     */
    public void actionPerformed(ActionEvent e){
	sendCommand(e.getActionCommand());
    }
}
