/*
 * Entry point of the application. It parses the command line, sets the menubar switching default
 * and initialises the plugins before the first WorkShopAppConfig is built; that config's menu
 * construction is what calls AppList.getDefault. It then launches the first WorkShop on the system
 * desktop and opens an IPC server named PWS whose control is that application.
 */
package com.lanlaren.pleasure.app.workshop;

import com.lanlaren.apputil.Cmdline;
import com.lanlaren.apputil.Control;
import com.lanlaren.apputil.Desktop;
import com.lanlaren.apputil.SystemDesktop;
import com.lanlaren.apputil.generic.GenericApplication;
import com.lanlaren.apputil.ipc.IPCException;
import com.lanlaren.apputil.ipc.IPCManager;
import com.lanlaren.apputil.ipc.IPCServer;
import com.lanlaren.pleasure.PleasurePluginInit;

/* MAIN */

public class WorkShopApp {
	static final String APPLICATION_NAME= "Pleasure Work Shop";
	static final String VERSION = "ver.2.0alpha3";

	public static void main(String[] args) {
		Cmdline cm = new Cmdline(APPLICATION_NAME, args, VERSION);
		boolean nonSwitchable = cm.gb("-nosw", "Non switchable menu");
		cm.check();
		// This static default must be set before any WorkShopPanel exists, because each panel's
		// init copies it into its desktop.
		WorkShopPanel.defaultSwitchingMenubar = !nonSwitchable;

		PleasurePluginInit.init();

		// version is static and read by every WorkShopAppConfig constructor, so it must be set
		// before the first instance.
		WorkShopAppConfig.version = VERSION;
		WorkShopAppConfig mdiConf = new WorkShopAppConfig();

		Desktop sysDesktop = SystemDesktop.getDefault();
		GenericApplication app = new GenericApplication(mdiConf);
		sysDesktop.launchApplication(app);

		openIPCServer(app);
	}

	static void openIPCServer(Control control) {
		String name = "PWS"; // Pleasure WorkShop
		try {
			IPCServer server = IPCManager.openServer(name);
			server.setControl(control);
			server.startService();
		}
		catch(IPCException ex) {
			// A failure to open the server is only printed, and the launched application keeps
			// running without it.
			ex.printStackTrace();
		}
	}
}
