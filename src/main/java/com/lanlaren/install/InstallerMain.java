/*
 * Runs an installer either as a step-by-step AWT wizard or, when win is false, as a batch install
 * with no prompts. The interactive path is a state machine inside one loop. States 0 to 4 show the
 * welcome, directory choice, short-cut choice, summary and install steps. BACK decrements the
 * state, OK, NEXT or INSTALL increments it, and -1 ends the loop. One shared NavigationWizard
 * frame is reused for every step, and the nested Params reads settings from ResourceInstaller and
 * expands $-macros in paths. The install step collects the installed files in a Vector, which is
 * then passed to short-cut creation and to the uninstall record.
 */
package com.lanlaren.install;

import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

public class InstallerMain {


    /**
     * Win is a flag indicates the type of installation.
     * The value for win is false in batch installation.
     */
    static boolean win = true;

    /**
     * Installer entry point.
     */
    public static void main(String[] args) throws IOException {
        // Inside InstallerMain the name Params resolves to the nested static class below, not to
        // the package-level class of the same name.
        Params params = new Params();
        if (win) startInteractiveIntallaction(params);
        else startInstallation(params);
    }
    /**
     * Layout of the wizard's main pane.
     */
    static LayoutManager layout = new VerticalFlowLayout(0,0);
 
    /**
     * Starts interactive installation.
     */
    public static void startInteractiveIntallaction(Params params) {
        // Step number: 0 welcome, 1 directory, 2 short-cuts, 3 summary, 4 install; -1 leaves the
        // loop.
        int state = 0;
        // All bits set until step 2 replaces it with the checkbox choice.
        int shortCutFlags = 0xFFFF;
        // Must come before the constructor, because initGUI reads the static style when the frame
        // is built.
        NavigationWizard.setWindowStyle("Marine");
        wizard = new NavigationWizard();
        Vector installedFiles = new Vector();
        try {
            for (;;) {
                if (state == -1) break;
                switch(state) {
                case 0:
                    wizard.setContents(
                        new Object[] {
                            params.getOpeningMessage(),
                            "This installer installs " +  params.getApplicationName(), "",
                            "Press OK to install."
                        },
                        new Object[] { "QUIT", "OK" }
                    );
                    // Both settings stay on the shared frame for every later step. The fixed size
                    // makes setContents validate instead of pack, and noWindowClose keeps the
                    // frame visible after a button press, so each step swaps contents in place.
                    wizard.setFixedSize(new Dimension(550, 400));
                    wizard.setNoWindowClose(true);
                    wizard.getMainPane().setLayout(layout);
                    wizard.open();
                    // exit() ends the JVM, so state++ is reached only on OK.
                    if (wizard.isQuit()) {
                        exit();
                    }
                    state++;
                break;
                case 1:{
                    FileChooserButton dirField;
                    wizard.setContents(
                        new Object[] {
                            "Select a directory to install " + params.getApplicationName(),
                            "(In this directory, " + params.getApplicationFolder() + " folder will be created.)", "",
                            dirField = new DirChooserButton("Install directory:",
                                ResourceInstaller.toNativePath(params.getInstallBaseDir())),
                        },
                        new Object[] { "BACK", "NEXT" }
                    );
                    wizard.getMainPane().setLayout(layout);
                    wizard.open();
                    if (wizard.isBack()) {
                        state--;
                    } else {
                        // If the chosen path is an existing file, its parent directory is used; a
                        // path that does not exist is kept as typed.
                        params.setInstallBaseDir(
                            ResourceInstaller.fromNativePath(
                                getDirectoryOf(dirField.getText())
                            )
                        );
                        state++;
                    }
                    break; }
                case 2:{
                    // Short-cuts can only be created on Windows.
                    boolean shortcuts = ResourceInstaller.isWindows();

                    Container panel =
                        new Panel(new GridLayout(2, 1, 20, 20));
                    Checkbox startMenuCheckbox, desktopCheckbox;
                    panel.add(
                        startMenuCheckbox = new Checkbox(
                            "Create short-cut at Start Menu",
                            shortcuts
                        )
                    );
                    panel.add(
                        desktopCheckbox = new Checkbox(
                            "Create short-cut at Desktop",
                            shortcuts
                        )
                    );
                    // On other platforms both boxes start unchecked and disabled, so the low two
                    // flag bits stay 0.
                    startMenuCheckbox.setEnabled(shortcuts);
                    desktopCheckbox.setEnabled(shortcuts);

                    wizard.setContents(
                        new Object[] {
                            "Short Cut Settings", "",
                            panel
                        },
                        new Object[] { "BACK", "NEXT" }
                    );
                    wizard.open();
                    if (wizard.isBack()) {
                        state--;
                    } else {
                        // Bit 1: start menu, bit 2: desktop.
                        shortCutFlags =
                            (startMenuCheckbox.getState() ? 1 : 0) |
                            (desktopCheckbox.getState()   ? 2 : 0);
                        // Keeps the low three bits and sets bits 3 to 15: both boxes checked gives
                        // 3 | 0xFFF8 = 0xFFFB, neither gives 0xFFF8.
                        shortCutFlags |= 0xFFF8;
                        state++;
                    }
                    break;}
                case 3:{
                    TextArea textArea;
                    wizard.setContents(   
                        new Object[] {
                            "Installation settings:",
                            textArea = new TextArea(
                                "Application to install:\n" +
                                "      " + ResourceInstaller.toNativePath(params.getApplicationName()) + "        " + '\n' +
                                "Destination directory:" + '\n' +
                                "      " + ResourceInstaller.toNativePath(params.getInstallDir()) + "        " + '\n'
                            ),
                            "Press " + "INSTALL" + " to Start installation.",
                            "Press " + "QUIT" + " to cancel installation."
                        },
                        new Object[] { "BACK", "QUIT", "INSTALL" }
                    );
                    textArea.setForeground(Color.black);
                    // Lists the short-cuts that the same flags will create in step 4, resolved to
                    // real paths.
                    textArea.append(params.getShortCutDescriptions(shortCutFlags));
                    textArea.setEditable(false);
                    wizard.open();
                    if (wizard.isBack()) {
                        state--;
                    } else if (wizard.isQuit()) {
                        exit();
                    } else {
                        state++;
                    }
                    break;}
                case 4:
                    // showUp, not open, is used so the message stays on screen while the blocking
                    // install call runs without waiting for a button.
                    showWaitCursor();
                    wizard.setContents(
                        new Object[] {
                            "Installing " + params.getApplicationName(),
                            "  Please wait ..."
                        }, null);
                    wizard.showUp();
                    ResourceInstaller.install(
                        params.getInstallDir(), installedFiles
                    );
                    // Short-cut creation is skipped when ResourceInstaller defines none for these
                    // flags.
                    if (params.getShortCuts(shortCutFlags) != null) {
                        wizard.setContents(
                            new Object[] {
                                "Creating short-cuts.", "  Please wait ..."
                            }, null);
                        // With no buttons nothing sets an answer, so this only pauses: 40 ms polls
                        // until more than 2000 ms pass, about 2040 ms.
                        wizard.open(2000);
                        createShortCuts(params, shortCutFlags, installedFiles);
                    }
                    wizard.setContents(
                        new Object[] {
                            "Creating uninstall info.", "  Please wait ..."
                        }, null);
                    wizard.open(2000);
                    createUninstallInfo(params, installedFiles);
                    showDefaultCursor();
                    wizard.setContents(
                        "Installation done successfully.", "OK"
                    );
                    wizard.open();
                    // Ends the loop; control then falls through to System.exit(0).
                    state = -1;
                break;
                default:
                    Console.println();
                }
            }
        } catch (Exception e) {
            // Any failure in any step ends here; the error frame is shown only in interactive
            // mode, and the process exits with status 1.
            e.printStackTrace();
            if (win) {
                wizard = new NavigationWizard("ERROR:" + e.getMessage(), "OK");
                wizard.open();
            }
            System.exit(1);
        }
        System.exit(0);
    }

    /**
     * Requires the wizard to have been created; both cursor helpers dereference the static field.
     */
    static void showWaitCursor() {
        wizard.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    static void showDefaultCursor() {
        wizard.setCursor(Cursor.getDefaultCursor());
    }

    static NavigationWizard wizard;

    /**
     * Example: an existing file "C:/Apps/readme.txt" gives "C:/Apps", an existing directory comes
     * back unchanged, and a path that does not exist is returned as given.
     */
    static String getDirectoryOf(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                return file.getPath();
            }
            return file.getParent();
        }
        return path;
    }

    /**
     * Exits the installer.
     */
    public static void exit() {
        // Closes the current frame and shows a button-less "Exiting.." frame for about 3 seconds
        // before ending with status 0.
        if (win) {
            if (wizard != null) wizard.close();
            wizard = new NavigationWizard("Exiting.. ");
            wizard.open(3000);
        }
        System.exit(0);
    }

    /**
     * Starts batch installation.
     */
    public static void startInstallation(Params params) throws IOException {
        // Uses 65535, every flag bit, so all defined short-cuts are created; no uninstall info is
        // written on this path.
        Vector installedFiles = new Vector();
        ResourceInstaller.install(params.getInstallDir(), installedFiles);
        if (params.getShortCuts(65535) != null) {
            createShortCuts(params, 65535, installedFiles);
        }
    }

    /**
     * Creates short cuts.
     */
    static void createShortCuts(
        Params params, int flags, Vector installedFiles
    )
        throws IOException
    {
        // Callers check getShortCuts for null first, because the loop below needs a non-null
        // array; the shortcuts are loaded again with their macros expanded.
        ShortcutFile[] shortcuts = params.getShortCuts(flags);
        for (int i = 0; i < shortcuts.length; i++) {
            shortcuts[i].create(installedFiles);
        }
    }

    /**
     * Creates uninstall info
     */
    public static void createUninstallInfo(Params params, Vector installedFiles)
        throws IOException
    {
        // The recorded file list is written to the uninstall-info path after its macro is
        // expanded.
        new UninstallInfo(installedFiles).create(params.getUninstallInfo());
    }


    /**
     * Installation parameters, taken from ResourceInstaller.
     */
    static class Params {
        /**
         * Null until step 1 sets it or the first read fills it from ResourceInstaller.
         */
        private String installBaseDir;

        public void setInstallBaseDir(String value) {
           installBaseDir = value;
        }

        public String getInstallBaseDir() throws IOException {
            if (installBaseDir == null) {
                installBaseDir = ResourceInstaller.getInstallBaseDir();
            }
            return installBaseDir;
        }

        public String getInstallDir() throws IOException {
            // Example: base "C:/Apps" and folder "Foo" give "C:/Apps/Foo".
            return getInstallBaseDir() + "/" + getApplicationFolder();
        }

        public String getApplicationFolder() throws IOException {
            return ResourceInstaller.getApplicationFolder();
        }

        public String getOpeningMessage() throws IOException {
            return ResourceInstaller.getOpeningMessage();
        }

        public String getApplicationName() throws IOException {
            return ResourceInstaller.getApplicationName();
        }

        /**
         * Rewrites the four path fields of each returned shortcut in place; a null array from
         * ResourceInstaller is passed through.
         */
        public ShortcutFile[] getShortCuts(int flags) throws IOException {
            ShortcutFile[] shortcuts =  ResourceInstaller.getShortCuts(flags);
            if (shortcuts == null) return shortcuts;
            for (int i = 0; i < shortcuts.length; i++) {
                shortcuts[i].targetFile =
                    toRealPath(shortcuts[i].targetFile);
                shortcuts[i].workingDirectory =
                    toRealPath(shortcuts[i].workingDirectory);
                shortcuts[i].iconFile =
                    toRealPath(shortcuts[i].iconFile);
                shortcuts[i].path =
                    toRealPath(shortcuts[i].path);
            }
            return shortcuts;
        }

        public String getUninstallInfo() throws IOException {
            return toRealPath(ResourceInstaller.getUninstallInfo());
        }

        /**
         * Replaces special path name with real path name.
         * @param path a path with special path name takes form of '$XXX_DIR'
         * @return a path with real path name
         */
        String toRealPath(String path) throws IOException {
            // Null and paths without '$' come back unchanged.
            if (path == null) return path;
            if (path.indexOf("$") == -1) return path;
            int index;
            String macro;
            String replace;
            // Macros are tried in this order and only the first one found is replaced, at its
            // first occurrence. Example: "$INSTDIR/bin/app.exe" with install dir "C:/Apps/Foo"
            // gives "C:/Apps/Foo/bin/app.exe".
            macro = "$INSTDIR";
            index = path.indexOf(macro);
            if (index != -1) {
                replace = getInstallDir();
                return path.substring(0, index) + replace +
                    path.substring(index + macro.length());
            }
            macro = "$DESKTOP_DIR";
            index = path.indexOf(macro);
            if (index != -1) {
                replace = WindowsParams.getDesktopDir(); // for Shortcuts.
                return path.substring(0, index) + replace +
                    path.substring(index + macro.length());
            }
            macro = "$STARTMENU_DIR";
            index = path.indexOf(macro);
            if (index != -1) {
                replace = WindowsParams.getStartmenuDir(); // for Shortcuts.
                return path.substring(0, index) + replace +
                    path.substring(index + macro.length());
            }
            macro = "$STARTMENU_PROG_DIR";
            index = path.indexOf(macro);
            if (index != -1) {
                replace = WindowsParams.getStartmenuProgramDir(); // for Shortcuts.
                return path.substring(0, index) + replace +
                    path.substring(index + macro.length());
            }
            // A '$' that matches none of the four macros is rejected.
            throw new IllegalArgumentException(path);
        }

        /**
         * Returns "" when no short-cuts are defined; otherwise one indented native path per line.
         */
        String getShortCutDescriptions(int flags) throws IOException {
            String toBeShown = "";
            ShortcutFile[] shortcuts = getShortCuts(flags);
            if (shortcuts == null) return toBeShown;
            // The header is added whenever flags is non-zero, which holds for every value step 2
            // produces because bits 3 to 15 are always set.
            if (flags != 0) {
                toBeShown = "Short cuts:" + '\n';
            }
            for (int i = 0; i < shortcuts.length; i++) {
                toBeShown +=
                    "  " + ResourceInstaller.toNativePath(shortcuts[i].getPath()) + '\n';
            }
            return toBeShown;
        }
    }
}
