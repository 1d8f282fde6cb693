/*
 * Builds the application's AWT menu bar with File, Edit and Window menus, where each item's
 * listener calls a matching do method. Those methods hand the work to the SchedulePanel, the
 * owning frame, a PrintManager, a TransferableComponent or a TextEditor. The Edit items work on
 * the transfer target and are disabled when that target is not a TransferableComponent. Cut, copy
 * and paste share one system clipboard, fetched on first use and kept in a field. The Close item
 * either hides the frame or asks the panel to destroy it, as set by setDestroyWhenClosing.
 */
package agc.pp.infra;

import agc.app.util.PrintEnv;
import agc.gui.compo.KMenuItem;
import agc.gui.compo.TransferableComponent;
import agc.gui.editor.TextEditor;

import com.lanlaren.pub.appl.PrintManager;
import com.lanlaren.pub.appl.PrintManagerLoader;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import std.basic.DateTimeData;

/**
 * Main menu bar for application.
 *
 * @see SchedulePanel
 */
public class MainMenuBar extends MenuBar {
	/**
	 * The three print items are created up front, but each is added to the File menu only if the
	 * print manager reports that feature as enabled.
	 */
	KMenuItem pageSetupM = new KMenuItem("Page Setup");
	KMenuItem printPreviewM = new KMenuItem("Print Preview");
	KMenuItem printM = new KMenuItem("Print", new MenuShortcut(KeyEvent.VK_P));
	SchedulePanel appTarget;
	Frame frameTarget;
	/**
	 * Stays null when the component given to the constructor is not a TransferableComponent; the
	 * Edit items are disabled in that case, so their handlers are never reached through the menu.
	 */
	TransferableComponent transferTarget;
	/**
	 * If TRUE, dispose this frame when closing.
	 * Otherwise, setVisible(false);
	 */
	boolean destroyWhenClosing;
	/**
	 * Built by PrintManagerLoader; its target is the transfer component whatever that component's
	 * type.
	 */
	PrintManager printManager;
	/**
	 * Filled in lazily by getClippboard, so each clipboard handler must call that method before
	 * using this field.
	 */
	Clipboard clipboard;

	public MainMenuBar(Frame frametarget, Component transferTarget, Component appTarget) {
		// appTarget must be a SchedulePanel, or this cast throws ClassCastException before any
		// menu is built.
		this.appTarget = (SchedulePanel)appTarget;
		this.frameTarget = frametarget;
		printManager = PrintManagerLoader.newInstance();
		printManager.setTarget(transferTarget);

		if (transferTarget instanceof TransferableComponent) {
			this.transferTarget = (TransferableComponent)transferTarget;
		}

		Menu menu;
		menu = new Menu("File");
		Menu menu2 = new Menu("Edit");
		Menu menu3 = new Menu("Window");
		add(menu);
		add(menu2);
		add(menu3);

//
// Menu "File"
//
		MenuItem miNewWindow = new MenuItem("New Window", new MenuShortcut(KeyEvent.VK_N));
		miNewWindow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doNewWindow();
			}
		});
		menu.add(miNewWindow);

		MenuItem miNewEditor = new MenuItem("New editor", new MenuShortcut(KeyEvent.VK_E));
		miNewEditor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doNewEditor();
			}
		});
		menu.add(miNewEditor);

		MenuItem miOpenEditor = new MenuItem("Open editor", new MenuShortcut(KeyEvent.VK_O));
		miOpenEditor.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doOpenEditor();
			}
		});
		menu.add(miOpenEditor);

		MenuItem miSave = new MenuItem("Save", new MenuShortcut(KeyEvent.VK_S));
		miSave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doSave();
			}
		});
		menu.add(miSave);

		MenuItem miClose = new MenuItem("Close", new MenuShortcut(KeyEvent.VK_W));
		miClose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doCloseWindow();
			}
		});
		menu.add(miClose);

		// Print
		if (printManager.isSetupEnabled()) {
			pageSetupM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					printManager.showSetupWindow();
				}
			});
			menu.add(pageSetupM);
		}
		if (printManager.isPreviewEnabled()) {
			printPreviewM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					printManager.showPreviewWindow();
				}
			});
			menu.add(printPreviewM);
		}
		if (printManager.isPrintEnabled()) {
			printM.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ev) {
					printManager.showPrintWindow();
				}
			});
			menu.add(printM);
		}

		MenuItem miExit = new MenuItem("Exit", new MenuShortcut(KeyEvent.VK_Q));
		miExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doExit();
			}
		});
		menu.add(miExit);

//
// Menu "Edit"
//
		MenuItem miSelectAll = new MenuItem("Select All", new MenuShortcut(KeyEvent.VK_A));
		miSelectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doSelectAll();
			}
		});
		// Select All, Cut, Copy and Past each get this same check, since their handlers call
		// transferTarget with no null check.
		if (this.transferTarget==null) {
			miSelectAll.setEnabled(false);
		}
		menu2.add(miSelectAll);

		MenuItem miCut = new MenuItem("Cut", new MenuShortcut(KeyEvent.VK_X));
		miCut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doCut();
			}
		});
		if (this.transferTarget==null) {
			miCut.setEnabled(false);
		}
		menu2.add(miCut);

		MenuItem miCopy = new MenuItem("Copy", new MenuShortcut(KeyEvent.VK_C));
		miCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doCopy();
			}
		});
		if (this.transferTarget==null) {
			miCopy.setEnabled(false);
		}
		menu2.add(miCopy);

		MenuItem miPast = new MenuItem("Past", new MenuShortcut(KeyEvent.VK_V));
		miPast.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doPast();
			}
		});
		if (this.transferTarget==null) {
			miPast.setEnabled(false);
		}
		menu2.add(miPast);

//
// Menu "Window"
//
		MenuItem miMonthPanel = new MenuItem("Month Panel",
											new MenuShortcut(KeyEvent.VK_M));
		miMonthPanel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doMonthPanel();
			}
		});
		menu3.add(miMonthPanel);

		MenuItem miTripPanel = new MenuItem("Trip Panel",
											new MenuShortcut(KeyEvent.VK_T));
		miTripPanel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				doTripPanel();
			}
		});
		menu3.add(miTripPanel);

		MenuItem miSysPanel = new MenuItem("System Panel");
		miSysPanel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				// Opens a fresh PrintEnv window on every click; no reference to it is kept.
				new PrintEnv().setVisible(true);
			}
		});
		menu3.add(miSysPanel);

	}

	void doCloseWindow() {
		// The field defaults to false, so unless setDestroyWhenClosing(true) was called, Close
		// only hides the frame and leaves it able to be shown again.
		if (destroyWhenClosing)
			appTarget.destroyWindow(frameTarget);
		else
			frameTarget.setVisible(false);
	}

	void doCopy() {
		getClippboard();
		// The component's copy result is cast to String, so a non-String result fails here with
		// ClassCastException.
		String str = (String)transferTarget.copy();
		StringSelection sel = new StringSelection(str);
		// The same StringSelection serves as both the clipboard contents and its ownership
		// callback.
		clipboard.setContents(sel, sel);
	}

	void doCut() {
		getClippboard();
		String str = (String)transferTarget.cut();
		StringSelection sel = new StringSelection(str);
		clipboard.setContents(sel, sel);
	}

	void doExit() {
		appTarget.executeExit();
	}

	void doMonthPanel() {
		appTarget.executeMonthPanel();
	}

	void doNewEditor() {
		TextEditor newFrame = new TextEditor(frameTarget, false);
		newFrame.pack();
		newFrame.setVisible(true);
		newFrame.requestFocus();
	}

	void doNewWindow() {
		DateTimeData dt = appTarget.getDateTimeData();
		DatabaseFile dbfile = appTarget.getDatabaseFile();
		// Advances the panel's date by one day before opening a new window on the same
		// DatabaseFile. For example, the 31st of a month leads to a window for the following day.
		dt.addDay(1);
		SchedulePanel.executeNewWindow(dt, dbfile);
	}

	void doOpenEditor() {
		TextEditor newFrame =
			new TextEditor(frameTarget, true);
		// The editor is opened with true. If it ends up with no model name, it is disposed rather
		// than shown.
		if (newFrame.getModelData().getName() == null)
			newFrame.dispose();
		else {
			newFrame.setVisible(true);
			newFrame.requestFocus();
		}
	}

	void doPast() {
		getClippboard();
		// appTarget is passed as the requestor of the clipboard contents.
		Transferable trans = clipboard.getContents(appTarget);
		try {
			String str = (String)
				trans.getTransferData(DataFlavor.stringFlavor);
			transferTarget.paste(str);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	void doSave() {
		appTarget.executeSave();
	}

	void doSelectAll() {
		transferTarget.selectAll();
	}

	void doTripPanel() {
		appTarget.executeTripPanel();
	}

	void getClippboard() {
		// The system clipboard is looked up through appTarget's toolkit only once and then reused.
		if (clipboard==null) {
			clipboard = appTarget.getToolkit().getSystemClipboard();
		}
	}

	/**
	 * @param destroyWhenClosing  If TRUE, dispose this frame
	 *    when closing. Otherwise, setVisible(false);
	 */
	public void setDestroyWhenClosing(boolean destroyWhenClosing) {
		this.destroyWhenClosing = destroyWhenClosing;
	}
}
