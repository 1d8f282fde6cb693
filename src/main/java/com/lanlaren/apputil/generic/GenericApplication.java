/*
 * Hosts a configured GenericComponent in an application window. The constructor copies the name,
 * version, title and window flags from the AppConfig and builds the menu, control and startup
 * builders. init() puts the component in the content pane and initializes it, then configures
 * menus before the superclass init runs. Most application hooks delegate to the component: the
 * file model, clipboard, URL transfer and activation. Paste and URL loads then retitle the window
 * from the file-operation helper and request a window-menu update. closeWindow pushes a dispose
 * message into the data flow before closing.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.AbstractApplication;
import com.lanlaren.apputil.ApplicationLauncher;
import com.lanlaren.apputil.Cmdline;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlSource;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.FileOpModel;
import com.lanlaren.apputil.FileOpModelEvent;
import com.lanlaren.apputil.datatransfer.URLAccepter;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.mdi.MDIDesktop;
import com.lanlaren.apputil.menu.MenuBuilder;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.MenuBar;
import java.awt.Window;

import javax.swing.Action;
import javax.swing.JMenuBar;

public class GenericApplication extends AbstractApplication implements URLProvider, URLAccepter {

    GenericComponent genericComponent;
    MenuBuilder menuBuilder;
    ControlBuilder controlBuilder;
    StartupBuilder startupBuilder;

    public GenericApplication(AppConfig appConf) {
	super();
	genericComponent = new GenericComponent(appConf);
	setApplicationName(appConf.getApplicationName());
	setDescription(appConf.getApplicationDescription());
	setVersion(appConf.getVersion());
	setDesktopGroupName(appConf.getDesktopGroupName());
	setInitialTitle(appConf.getTitle());
	menuBuilder = MenuBuilder.create(appConf.getMenuBuilderClass() == null ? null : appConf.getMenuTreeDescription());
	controlBuilder = new ControlBuilder(appConf);
	startupBuilder = new StartupBuilder(appConf);
	setClosable(appConf.isClosable());
	setIconifiable(appConf.isIconifiable());
	setMaximizable(appConf.isMaximizable());
	setResizable(appConf.isResizable());
	setPalette(appConf.isPalette());
	// Called after the title and every window flag above has been set, so it sees the values taken
	// from the AppConfig.
	getFraming().initProperties();
    }

    @Override
    public void init() {
	// The component is added before its init, so init fills a panel that is already in the content
	// pane.
	getContentPane().add(genericComponent, BorderLayout.CENTER);
	genericComponent.init();
	setApplicationIcon(genericComponent.getApplicationIcon());
	setTitleIcon(genericComponent.getTitleIcon());
	// Passing null makes Swing compute the preferred size again from the content the component
	// just built.
	setPreferredSize(null);
	UIStyleManager.apply(this);

	// The builder is configured before super.init runs; createActions, createMenuBar and
	// createJMenuBar all read from this same builder.
	menuBuilder.configureFor(this);
	super.init();

	// The component's desktops are read only after the superclass init. The value is null when no
	// visual unit supplies any.
	setInternalDesktop(genericComponent.getInternalDesktop());
    }

    @Override
    public String getPreferencesName() {
	return genericComponent.getPreferencesName();
    }

    GenericComponent getGenericComponent() {
	return genericComponent;
    }

    @Override
    public Action[] createActions() {
	return menuBuilder.createActions();
    }

    @Override
    public MenuBar createMenuBar() {
	return menuBuilder.createMenuBar();
    }

    @Override
    public JMenuBar createJMenuBar() {
	return menuBuilder.createJMenuBar();
    }

    @Override
    public Control createControl() {
	return controlBuilder.createControlFor(this);
    }

    @Override
    public FileOpModel createFileOpModel() {
	return genericComponent.createFileOpModel();
    }

    /**
     * File-operation model events get no reaction here.
     */
    @Override
    public void fileOpModelUpdated(FileOpModelEvent e) {
    }

    /**
     * A startup window that implements ControlSource gets this application as its control.
     * createStartupDialog does the same for dialogs.
     */
    public Window createStartupWindow() {
	Window window = startupBuilder.createWindow(this);
	if (window instanceof ControlSource) {
	    ((ControlSource) window).setControl(this);
	}
	return window;
    }

    public Dialog createStartupDialog() {
	Dialog dialog = startupBuilder.createDialog(this);
	if (dialog instanceof ControlSource) {
	    ((ControlSource) dialog).setControl(this);
	}
	return dialog;
    }

    @Override
    public void notifyActivated() {
	genericComponent.notifyActivated();
    }

    @Override
    public void selectAll() {
	genericComponent.selectAll();
    }

    @Override
    public Object cut() {
	return genericComponent.copy();
    }

    @Override
    public Object copy() {
	return genericComponent.copy();
    }

    @Override
    public void paste(Object obj) {
	genericComponent.paste(obj);
	// After the paste, the window title is refreshed from the model name and the global window
	// menu is told to update, so open window lists show the new name.
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
    }

    @Override
    public boolean isAcceptable(URLRepresentation urlRepresentation) {
	return genericComponent.isAcceptable(urlRepresentation);
    }

    @Override
    public void setURLRepresentation(URLRepresentation url) {
	genericComponent.setURLRepresentation(url);
	setTitle(fileOpHelper.getModelName());
	execute("UPDATE_GLOBAL_WINDOW_MENU");
    }

    @Override
    public URLRepresentation getURLRepresentation() {
	return genericComponent.getURLRepresentation();
    }

    @Override
    public boolean isNewWindowAvailable() {
	return genericComponent.isNewWindowAvailable();
    }

    /**
     * On an MDIDesktop the new window is an InternalGenericApplication, so it uses internal
     * framing. Both branches reuse the same AppConfig, and the method returns true in both.
     */
    @Override
    public boolean newWindow() {
	Desktop desktop = getDesktop();
	if (desktop instanceof MDIDesktop) {
	    desktop.launchApplication(new InternalGenericApplication(genericComponent.appConf));
	} else {
	    desktop.launchApplication(new GenericApplication(genericComponent.appConf));
	}
	return true;
    }

    /**
     * Its only member is the name "GENERIC_APP"; closeWindow passes it as the origin of the
     * dispose message.
     */
    static final FunctionUnit GENERIC_APP = new AbstractFunctionUnit() {

	@Override
	public String getName() {
	    return "GENERIC_APP";
	}
    };

    @Override
    public boolean closeWindow() {
	// Send a dispose message through the data flow.
	genericComponent.setInputObject(DataFlow.getDisposeMessage(GENERIC_APP));
	// The dispose message has already gone through the root unit, whatever value the superclass
	// close returns.
	return super.closeWindow();
    }

    @Override
    public String toString() {
	return new StringBuffer().append("GenericApplication:")
		.append(getApplicationName())
		.toString();
    }

    public static void main(String[] argv) {
	// cmdline.check() runs before the config class is instantiated by name and cast to AppConfig;
	// the remaining arguments go to the launcher.
	Cmdline cmdline = new Cmdline(argv);
	String className = cmdline.gs("AppConfig Class Name");
	String[] args = cmdline.getArgs("Args", 0, 99);
	cmdline.check();
	AppConfig appConf = (AppConfig) InstanceGenerator.create(className);
	ApplicationLauncher.launch(new GenericApplication(appConf), args);
    }
}
