/*
 * Starts an application on a desktop: on the first launch only, an optional -plaf argument or the
 * OS name picks a GUI initializer. The application is then initialized, registered with the
 * desktop's groups, sized, placed, shown and started, and finally given its first file argument.
 */
package com.lanlaren.apputil;

import com.lanlaren.pub.components.GUIInitializerLoader;

import java.io.IOException;

public class ApplicationLauncher {
  static int launchCount = 0;

  public static void launch(Application app) {
    launch(app, null, SystemDesktop.getDefault());
  }

  public static void launch(Application app, Desktop desk) {
    launch(app, null, desk);
  }

  public static void launch(Application app, String[] args) {
    launch(app, args, SystemDesktop.getDefault());
  }

  public static void launch(Application app, String[] args, Desktop desk) {
    String plotform = null;

    if (args != null) {
      Cmdline cmd = new Cmdline(args);
      plotform = cmd.gs("-plaf", plotform, "Plotform (Win/Mac/Motif)");
      args = cmd.getArgs();
    }

    // Post-increment lets only the first call in the process enter; names match by lowercase
    // substring, so "Windows 11" selects Win, and a name matching none skips initialization.
    if (launchCount++ == 0) {
      String plaf = plotform == null ?
        System.getProperty("os.name").toLowerCase() : plotform.toLowerCase();

      if (plaf.indexOf("win") != -1) {
        GUIInitializerLoader.newInstance().initialize("Win");
      }
      else if (plaf.indexOf("mac") != -1) {
        GUIInitializerLoader.newInstance().initialize("Mac");
      }
      else if (plaf.indexOf("motif") != -1) {
        GUIInitializerLoader.newInstance().initialize("Motif");
      }
    }

    //Application
    app.init();
    // Added to the desk's default group and, when it has a group name, also to that named group.
    desk.getDesktopGroup().addApplication(app);
    if (app.getDesktopGroupName() != null)
      desk.getDesktopGroup(app.getDesktopGroupName()).addApplication(app);

    Framing framing = app.getFraming();
    framing.setSize(desk.toAppropriateSize(app));
    framing.setLocation(desk.nextApplicationLocation(app));
    framing.setVisible(true);

    app.start();

    if (args != null) {
      Cmdline cmd = new Cmdline(app.getApplicationName(), args, app.getVersion());
      String[] files = cmd.getArgs("File", 0, 1);
      cmd.check();

      if (files.length > 0) {
        try {
          // Only the first file is opened, with a null attribute; an IOException is printed, not
          // rethrown.
          app.open(files[0], null);
        }
        catch (IOException ioe) {
          ioe.printStackTrace();
        }
      }
    }
  }
}
