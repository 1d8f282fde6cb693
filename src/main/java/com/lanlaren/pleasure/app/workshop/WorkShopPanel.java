/*
 * Main component of a WorkShop window: an MDI desktop with a title strip, a toolbar with one
 * button per application in AppList, and a status bar. Toolbar clicks and global menu commands go
 * to one anonymous AbstractControl, and the public Control methods delegate to it. That control
 * starts applications on NEW commands and passes window-layout commands to the desktop.
 * Non-external applications open inside this desktop, while external ones and new WorkShops open
 * on the system desktop. URLs dropped on a button and PlotModel data arriving by data flow also
 * open applications here.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.AbstractControl;
import com.lanlaren.apputil.AppUtilities;
import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.CloneableObject;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.ControlCommands;
import com.lanlaren.apputil.ControlNotAvailableException;
import com.lanlaren.apputil.D;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.DesktopGroup;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.datatransfer.DropAccepter;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
import com.lanlaren.apputil.generic.AppConfig;
import com.lanlaren.apputil.generic.AppOpenHelper;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.generic.InternalGenericApplication;
import com.lanlaren.apputil.mdi.MDIControlCommands;
import com.lanlaren.apputil.mdi.MDIDesktop;
import com.lanlaren.apputil.mdi.MDIStatusBar;
import com.lanlaren.apputil.panels.DropAccepterPanel;
import com.lanlaren.dataview.PlotModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Pleasure work shop panel.
 * Contains small tool bar for invoking a new application, and a mdi desktop
 */

public class WorkShopPanel
	extends	AbstractVisualComponent
	implements Control,
			  DestinationUnit,
			  ControlCommands,
			  MDIControlCommands {
	/**
	 * While set, each accepted command is logged with a banner.
	 */
	static final boolean debug = true;
	/**
	 * Copied into the desktop by each panel's init; WorkShopApp sets it from the -nosw switch
	 * before any panel exists.
	 */
	static boolean defaultSwitchingMenubar = false;

	MDIDesktop desktop;
	MDIStatusBar statusBar;
	Control control;
	AppList appList;
	Action[] actions;

	static final Insets zeroMargin = new Insets(0, 0, 0, 0);

	public WorkShopPanel() {
		super(new BorderLayout());
		init();
	}

	public void notifyActivated() {
		// Makes this panel's status bar the system default whenever this window is activated.
		SystemDesktop.setDefaultStatusBar(statusBar);
	}

	public Action[] getActions() {
		return actions;
	}

	public Desktop[] getInternalDesktop() {
		// D.bug only reports the problem; the array is still returned and may hold null.
		if(desktop == null) D.bug("WorkShopPane.getInternalDesktop called before init!");
		return new Desktop[] {desktop};
	}

	/**
	 * Order matters here. appList must be set before createToolBar reads it, and the desktop must
	 * exist before its status bar, toolbar and menu are used. control is assigned last, so execute
	 * works only once init has returned.
	 */
	void init() {
		appList = AppList.getDefault();
		desktop = new MDIDesktop(BorderLayout.WEST);
		desktop.setSwitchingMenuBar(defaultSwitchingMenubar);
		desktop.setAutoGrabMenu(true);
		desktop.getDesktopPane().setBackground(Color.blue);

		TitleLabel titleLabel = new TitleLabel();
		desktop.getMainPanel().add(titleLabel, BorderLayout.NORTH);

		statusBar = (MDIStatusBar)desktop.getStatusBar();

		add(desktop);
		createToolBar();

		WorkShopMenu menu = WorkShopMenu.getDefault();
		desktop.setGlobalMenuDescription(menu.getGlobalMenuDescription());

		// Reload sends REALOAD to the selected inner application only. With nothing selected it
		// does nothing, and a member whose control is unavailable is just logged.
		statusBar.setReloadAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Application selected = desktop.getSelectedApplication();
				if(selected == null) return;
				try {
					selected.execute("REALOAD");
				}
				catch (ControlNotAvailableException ex) {
					D.b("Reporting from WorkShopPanel:" + ex);
				}
			}
		});

		AbstractControl control =
			new AbstractControl() {
				public boolean accept(String op) {
					// substring(4) drops the NEW prefix and the following space, so "NEW WorkShop"
					// yields "WorkShop".
					if (op.startsWith("NEW")) {
						String appName = op.substring(4);
						newApp(appName);
					}
					else if (op.equals("FLIP_TOOL_BAR")) {
						desktop.flipToolBar();
					}
					else if (op.equals("FLIP_STATUS_BAR")) {
						desktop.flipStatusBar();
					}
					else if (op.equals("TO_ICON")) {
						desktop.toIcon();
					}
					else if (op.equals("SHOW_CASCADED")) {
						desktop.showCascaded();
					}
					else if (op.equals("ARRANGE_ON_GRID")) {
						desktop.arrangeOnGrid();
					}
					else if (op.equals("ARRANGE_HORIZONTALLY")) {
						desktop.arrangeHorizontally();
					}
					else if (op.equals("ARRANGE_VERTICALLY")) {
						desktop.arrangeVertically();
					}
					else if (op.equals("ARRANGE_ICONS")) {
						desktop.arrangeIcons();
					}
					else
						return false;

					if (debug) {
						D.b("*********************************************");
						D.a("WorkShopPanel execute op=" + op);
						D.b("accepted!");
						D.b("*********************************************");
					}
					return true;
				}
			};
		// The desktop receives a clone as its global control, while the original is kept for this
		// panel's own Control methods.
		Control gbc = control.createControlClone();
		desktop.setGlobalControl(gbc);

		this.control = control;
	}

	void createToolBar() {
		AppConfig[] confs = appList.getConfList();

		JToolBar toolbar = desktop.getToolBar();
		toolbar.setBackground(Color.darkGray);

		// A single shared listener sends each button's action command to execute, so clicks take
		// the same path as menu commands.
		ActionListener commandAdapter = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = e.getActionCommand();
				execute(cmd); // "NEW appName"
			}
		};

		int nApps = confs.length;
		for(int i = 0 ; i < nApps ; i++) {
			// build action from app config
			AppConfig conf = confs[i];
			final String appName = conf.getApplicationName();
			Icon icon = conf.getIcon();

			JButton button = new JButton(icon);

			button.setToolTipText(conf.getApplicationDescription());
			// The command must use the NEW prefix and the space that accept strips off.
			button.setActionCommand("NEW "+appName);
			button.addActionListener(commandAdapter);
			button.setMargin(zeroMargin);

			// Each button is wrapped so that dropping a URL representation opens that button's
			// application with the URL as input. Any other drop data is refused.
			DNDEnabledVisualComponent dap = new DropAccepterPanel(button);
			dap.setDropAccepter(
				new AppDropAccepter(appName) {
					public boolean isDropAcceptable(Object data, Point p) {
						return data instanceof URLRepresentation;
					}

					public boolean setDropObject(Object data, Point p) {
						String requestURL = ((URLRepresentation)data).toURLString();
						openAppFor(appName, requestURL);
						return true;
					}
				}
			);
			toolbar.add(dap);
		}
	}

	/**
	 * Base for the per-button drop handlers; subclasses decide which data they accept and what a
	 * drop does.
	 */
	abstract static class AppDropAccepter implements DropAccepter {
		String appName;
		AppDropAccepter(String appName) { this.appName = appName; }
		public abstract boolean setDropObject(Object data, Point p);
		public abstract boolean isDropAcceptable(Object data, Point p);
	}

	public void execute(String op) { control.execute(op); }
	public void setNextChain(Control control) { this.control.setNextChain(control); }
	public Control getNextChain() { return control.getNextChain(); }
	public Control getTailControl() { return control.getTailControl(); }
	public Control appendControl(Control control) { return this.control.appendControl(control); }
	public Control createControlClone() { return control.createControlClone(); }

	void newApp(String appName) {
		// The wait cursor shows while the application is created and launched.
		AppUtilities.waitCursor(this);

		// WorkShop and WINDOW both open a new top-level WorkShop instead of looking the name up in
		// the application list.
		if(appName.equals("WorkShop") ||
		   appName.equals("WINDOW")) {
			openNewWorkshop();
			return;
		}
		AppConfig appConfig = appList.getAppConfigFor(appName);
		// External configs run as separate top-level applications on the system desktop; all
		// others become inner windows of this MDI desktop.
		if(appConfig.isExternal()) {
			GenericApplication app = new GenericApplication(appConfig);
			SystemDesktop.getDefault().launchApplication(app);
		}
		else {
			InternalGenericApplication app = new InternalGenericApplication(appConfig);
			desktop.launchApplication(app);
		}
		this.setCursor(null);
	}

	void openNewWorkshop() {
		// Each new config advances the static title counter, so the new window gets the next
		// number.
		WorkShopAppConfig workShopConf = new WorkShopAppConfig();
		GenericApplication app = new GenericApplication(workShopConf);
		SystemDesktop.getDefault().launchApplication(app);
	}

	/**
	 * The application is launched before its input is opened. An IOException is only printed, and
	 * the launched window stays open.
	 */
	void openAppFor(String appName, String requestURL) {
		AppConfig appConfig = appList.getAppConfigFor(appName);

		InternalGenericApplication app = new InternalGenericApplication(appConfig);
		desktop.launchApplication(app);
		AppOpenHelper helper = new AppOpenHelper(app);
		try {
			helper.openInput(requestURL);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plot models are shown by the application registered as MultiGraph. Only models that are
	 * CloneableObject are handed over as a resource; for any other, the viewer opens with no input
	 * loaded.
	 */
	void openPlotModelViewer(PlotModel pm) {
		AppConfig appConfig = appList.getAppConfigFor("MultiGraph");

		InternalGenericApplication app = new InternalGenericApplication(appConfig);
		desktop.launchApplication(app);
		AppOpenHelper helper = new AppOpenHelper(app);
		try {
			if(pm instanceof CloneableObject)
				helper.openInputAsResource((CloneableObject)pm);
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Declares PlotModel as the accepted data flow input; the Class is resolved on first call and
	 * then cached.
	 */
	public Class getInputType() {
		return plotModelClass == null ? (plotModelClass = classForName("com.lanlaren.dataview.PlotModel")) : plotModelClass;
	}

	static Class plotModelClass;

	public void setInputObject(DataFlow flow) {
		Object data = flow.getData();
		// The cast relies on the flow carrying the PlotModel declared by getInputType; null data
		// is ignored.
		PlotModel pm = (PlotModel)data;
		if(pm != null) {
			openPlotModelViewer(pm);
		}
	}

	/**
	 * The panel offers nothing to drag.
	 */
	public Object getDragObject() {
		return null;
	}

	/**
	 * Sends REALOAD to every other application in this desktop's group and skips this panel's own
	 * application. A member whose control is unavailable is logged, and the loop goes on.
	 */
	public void invokeReload() {
		Application app = getApplication();
		DesktopGroup dtg = desktop.getDesktopGroup();
		for(int i = 0 ; i < dtg.size() ; i++) {
			Application member = dtg.getApplicationAt(i);
			if(member != app) {
				try {
					member.execute("REALOAD");
				}
				catch (ControlNotAvailableException ex) {
					D.b("Reporting from WorkShopPanel:" + ex);
				}
			}
		}
	}

	/**
	 * Turns a missing class into the unchecked NoClassDefFoundError so that getInputType needs no
	 * throws clause.
	 */
	static Class classForName(String clsName) {
		try { return Class.forName(clsName); }
		catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
