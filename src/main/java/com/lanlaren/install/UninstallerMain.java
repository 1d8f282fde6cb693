/*
 * Reads uninstall.info from the working directory, asks for confirmation through wizard dialogs
 * when win is set, and then deletes every listed path in reverse order. Afterwards it removes the
 * uninstaller's own files and exits with status 0, or with status 1 after reporting an
 * IOException. A failure while loading the list happens before the try block, so it leaves main
 * without the error dialog.
 */
package com.lanlaren.install;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

//-------------------------------------------------------------------------
/**
  * Uninstaller entry class
  */
//-------------------------------------------------------------------------
public class UninstallerMain {

    static NavigationWizard wizard;
    
    /**
     * Gates every dialog and cursor call; when false the uninstall runs without any GUI.
     */
    static boolean win = true;

    static LayoutManager layout = new VerticalFlowLayout(0, 0);
    
    public static void main(String[] args) throws IOException {
        UninstallInfo uninstallInfo = new UninstallInfo();
        uninstallInfo.load("uninstall.info");
        try {
            if (win) {
                NavigationWizard.setWindowStyle("Marine");
                wizard = new NavigationWizard();
                wizard.setFixedSize(new Dimension(450, 350));
                wizard.getMainPane().setLayout(layout);
                wizard.setContents(new Object[] {
                    "Are you sure to uninstall?",
                    "",
                    "Press UNINSTALL to start uninstallation"
                }, new Object[] {
                    "CANCEL",
                    "UNINSTALL"
                });
                wizard.open();
                // exit ends the VM, so nothing below runs after a cancel.
                if (wizard.isCancel()) {
                    exit();
                }
                showWaitCursor();
                wizard.setContents(new Object[] {
                    "Ununinstallation started.",
                    "Please wait ..."}, null);
                wizard.open(1000);
            }
            // Listed files are deleted before the uninstaller removes its own files.
            uninstallAll(uninstallInfo);
            removeUninstallers();
            if (win) {
                showDefaultCursor();
                wizard.setContents("Uninstall done successfully.", "OK");
                wizard.open();
            }
        }
        catch (IOException iox) {
            iox.printStackTrace();
            if (win) {
                wizard = new NavigationWizard(iox.getMessage(), "OK");
                wizard.open();
            }
            System.exit(1);
        }
        System.exit(0);
    }

    public static void exit() {
        if (win) {
            if (wizard != null) {
                wizard.close();
            }
            wizard = new NavigationWizard("Exiting.. ");
            wizard.open(3000);
        }
        System.exit(0);
    }

    public static void uninstallAll(UninstallInfo uninstallInfo) throws IOException {
        Vector fileList = uninstallInfo.getFileList();
        // Walking backwards deletes contents before the directories that hold them, because
        // install records parents first; File.delete fails on a non-empty directory.
        for (int i = fileList.size() - 1; i >= 0; i--) {
            String dstFile = (String) fileList.elementAt(i);
            if (dstFile == null) {
                continue;
            }
            dstFile = dstFile.trim();
            if (dstFile.length() == 0) {
                continue;
            }
            File f = new File(dstFile);
            // A trailing '/' only changes the log messages; both branches delete the same way.
            if (dstFile.endsWith("/")) {
                if (f.delete()) {
                    Console.println("Directory " + dstFile + " deleted.");
                }
                else {
                    Console.println("Unable to delete directory " + dstFile);
                }
            }
            else {
                boolean deleted = f.delete();
                if (! deleted) {
                    Console.println("Unable to delete file " + dstFile);
                }
                // On Windows a ".lnk" entry also removes a same-named PIF built from the
                // lowercased name, for example "App.lnk" gives "app.pif". The length check
                // requires at least one character before ".lnk".
                if (ResourceInstaller.isWindows()) {
                    String lcs = dstFile.toLowerCase();
                    int len = lcs.length();
                    if (len >= 5 && lcs.endsWith(".lnk")) {
                        String pifName = lcs.substring(0, len - 4) + ".pif";
                        f = new File(pifName);
                        boolean pifDel = f.delete();
                        if (pifDel) {
                            Console.println("Converted PIF deleted: " + pifName);
                        }
                    }
                }
            }
        }
    }

    static void removeUninstallers() {
        remove("uninstall.bat");
        remove("uninstall.info");
        remove("uninstall.jar");
        remove("uninstall.pif");
    }

    /**
     * Failures are only reported on stderr and never stop the remaining removals.
     */
    static void remove(String fname) {
        File f = new File(fname);
        boolean deleted = f.delete();
        if (deleted) {
            return;
        }
        System.err.println("Unable to delete " + f);
    }

    /**
     * Needs wizard to be set, which holds only on the win path where it is called.
     */
    static void showWaitCursor() {
        wizard.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void showDefaultCursor() {
        wizard.setCursor(Cursor.getDefaultCursor());
    }

}
