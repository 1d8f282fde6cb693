/*
 * Maps command strings onto actions of the bound Application. accept compares the command against
 * the inherited command constants and calls the matching application, clipboard, print or file
 * operation; it returns false for a command it does not handle. Clipboard transfers go through
 * DataTransferUtilities, and each print command builds a new print manager aimed at the
 * application. execute adapts a one-instruction Command to the same string handling.
 */
package com.lanlaren.apputil;

import com.lanlaren.apputil.datatransfer.DataTransferUtilities;
import com.lanlaren.pub.appl.PrintManager;
import com.lanlaren.pub.appl.PrintManagerLoader;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;
import com.lanlaren.pub.command.CommandReport;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.Transferable;

/**
 * The control at the end of an application's chain: it carries out the standard commands
 * (ControlCommands) on the application, its files, the clipboard and the printer.
 */
public class DefaultControl extends AbstractControl implements CommandListener
{
  /** "Open?" and a file name (or resource id) opens it */
  static final String OPEN_PREFIX = "Open?";

  /**
   * The application the commands act on; while it is null, accept refuses every command.
   */
  protected Application application;

  public DefaultControl()
    {
    }

  public DefaultControl(Application app)
    {
      this.application = app;
    }

  public void setApplication(Application app)
    {
      this.application = app;
    }

  public Application getApplication()
    {
      return application;
    }

  public boolean accept(String command)
    {
      Application app = application;
      if (app == null) return false;
      // File commands need the FileManageableComponent view. When the application lacks it, file
      // stays null and those commands fall through to return false.
      FileManageableComponent file =
        (app instanceof FileManageableComponent) ? (FileManageableComponent)app : null;

      if (command.equals(NEW_WINDOW)) app.newWindow();
      else if (command.equals(CLOSE_WINDOW)) app.closeWindow();
      else if (command.equals(EXIT_APP)) app.getDesktop().closeAllApplications();
      else if (command.equals(UPDATE_GLOBAL_WINDOW_MENU)) AppUtilities.updateGlobalWindowMenues();
      else if (command.equals(SELECT_ALL)) app.selectAll();
      else if (command.equals(CUT)) toClipboard(app.cut());
      else if (command.equals(COPY)) toClipboard(app.copy());
      else if (command.equals(PASTE)) {
        // A null clipboard result skips the paste, so paste never receives null.
        Object obj = fromClipboard();
        if (obj != null) app.paste(obj);
      }
      else if (command.equals(SHOW_PRINT_SETUP_WINDOW)) printManager().showSetupWindow();
      else if (command.equals(SHOW_PRINT_PREVIEW_WINDOW)) printManager().showPreviewWindow();
      else if (command.equals(SHOW_PRINT_WINDOW)) printManager().showPrintWindow();
      else if (command.equals(ABOUT)) {
        Component c = app.getVisualComponent();
        // The about dialog is owned by the application's component only when that component is a
        // Frame; otherwise the dialog has no owner.
        AboutDialog about = new AboutDialog(c instanceof Frame ? (Frame)c : null);
        about.setApplication(app);
        about.setVisible(true);
      }
      else if (command.startsWith(OPEN_PREFIX)) {
        try {
          app.open(command.substring(OPEN_PREFIX.length()), null);
        } catch (java.io.IOException ex) {
          // A failed open is only printed; the command still counts as accepted.
          ex.printStackTrace();
        }
      }
      else if (file != null && command.equals(NEW_FILE)) file.newFile();
      else if (file != null && command.equals(OPEN_FILE)) file.openFile();
      else if (file != null && command.equals(OPEN_URL)) file.openURL();
      else if (file != null && command.equals(SAVE_FILE)) file.saveFile();
      else if (file != null && command.equals(SAVE_FILE_AS)) file.saveFileAs();
      else if (file != null && command.equals(SAVE_FILE_COPY_AS)) file.saveFileCopyAs();
      else return false;
      // Any branch taken reports the command as handled, even one that changed nothing, such as a
      // paste from an empty clipboard.
      return true;
    }

  PrintManager printManager()
    {
      // Each print command gets a new manager, targeted at the current application.
      PrintManager pm = PrintManagerLoader.newInstance();
      pm.setTarget(application);
      return pm;
    }

  void toClipboard(Object obj)
    {
      // A null from cut or copy leaves the clipboard unchanged.
      if (obj == null) return;
      Transferable trans = DataTransferUtilities.toTransferable(obj);
      Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
      // No clipboard owner is passed, so this control is not told when other content replaces its
      // own.
      cb.setContents(trans, null);
    }

  Object fromClipboard()
    {
      Clipboard cb = Toolkit.getDefaultToolkit().getSystemClipboard();
      Transferable trans = cb.getContents(this);
      return (trans == null) ? null : DataTransferUtilities.fromTransferable(trans);
    }

  /**
   * A command of one instruction executes its operation as a command string.
   */
  public CommandReport execute(Command command) throws CommandException
    {
      // Only single-instruction commands are supported; a command of any other size fails.
      if (command.size() != 1) throw new CommandException();
      try {
        // The instruction's operation string goes through the inherited string form of execute; a
        // ControlNotAvailableException from it becomes a CommandException.
        execute(command.getInstruction(0).getOperation());
      } catch (ControlNotAvailableException ex) {
        throw new CommandException();
      }
      return CommandReport.OK;
    }
}
