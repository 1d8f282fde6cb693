/*
 * Static AWT and Swing helpers for cursors, centering windows, finding the enclosing Window,
 * Applet or Application, and refreshing window menus. updateGlobalWindowMenues collects the
 * default system desktop's applications and those in their internal desktops, keeps one per
 * desktop group name, sorts the lists with the AppComparator instances, and gives the same three
 * lists to updateWindowMenu for every collected application.
 */
package com.lanlaren.apputil;

import com.lanlaren.apputil.menu.EditableJMenu;

import java.applet.Applet;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.MenuElement;

public class AppUtilities {
  /**
   * Carries a target for run; its package-private constructor limits subclasses to this package.
   */
  public static abstract class AppRunnable implements Runnable {
    Object target;

    AppRunnable(Object target) {
      this.target = target;
    }

    public abstract void run();
  }

  public static void waitCursor(Component comp) {
    comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

  public static void defaultCursor(Component comp) {
    comp.setCursor(Cursor.getDefaultCursor());
  }

  /**
   * Centers using the window's current size, so size the window first; halving is integer
   * division. Example: a 1920x1080 screen and an 800x600 window give location (560, 240).
   */
  public static void moveToScreenCenter(Window win) {
    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Dimension screenSize = toolkit.getScreenSize();
    Dimension winSize = win.getSize();
    win.setLocation(
      screenSize.width / 2 - winSize.width / 2,
      screenSize.height / 2 - winSize.height / 2
    );
  }

  /**
   * getLocationOnScreen needs comp to be showing. Example: comp at (100, 100) sized 400x300 with a
   * 200x100 window gives (200, 200).
   */
  public static void moveToCenterOf(Component comp, Window win) {
    Dimension compSize = comp.getSize();
    Point compLocation = comp.getLocationOnScreen();
    Dimension winSize = win.getSize();
    win.setLocation(
      compLocation.x + compSize.width / 2 - winSize.width / 2,
      compLocation.y + compSize.height / 2 - winSize.height / 2
    );
  }

  public static Container getTopLevelAncestor(Component comp) {
    // The search begins at the parent, so comp itself is never returned; the result is the first
    // Window or Applet above it, or null.
    Container parent = comp.getParent();

    while (parent != null) {
      if (parent instanceof Window) {
        return parent;
      }
      else if (parent instanceof Applet) {
        return parent;
      }

      parent = parent.getParent();
    }

    return null;
  }

  /****** app関連 ******/
  public static Application getApplicationOf(Component comp) {
    // Same upward walk as getTopLevelAncestor but stops at the nearest Application, returning null
    // when none encloses comp.
    Component parent = comp.getParent();

    while (parent != null) {
      if (parent instanceof Application) {
        return ((Application)parent);
      }

      parent = parent.getParent();
    }

    return null;
  }

  public static UIActionMode getUIActionModeOf(Component comp) {
    Application app = getApplicationOf(comp);
    if (app == null) return null;
    return app.getFraming().getUIActionMode();
  }

  public static void resetUIActionModeOf(Component comp) {
    Application app = getApplicationOf(comp);
    if (app == null) return;
    app.getFraming().resetUIActionMode();
  }

  public static void updateWindowMenu(Application app, Vector topApps, Vector nestedApps, Vector groupLevelApps) {
    // The hidden menu bar takes precedence over the framing's; with neither, nothing is updated.
    // Only the bar's direct menus that are EditableJMenu are refreshed.
    JMenuBar jmb = app.getHiddenJMenuBar();
    if (jmb == null) {
      jmb = app.getFraming().getJMenuBar();
      if (jmb == null) return;
    }

    MenuElement[] menuElement = jmb.getSubElements();
    for (int i = 0; i < menuElement.length; i++) {
      if (menuElement[i] instanceof EditableJMenu) {
        ((EditableJMenu)menuElement[i]).updateTrailer(topApps, nestedApps, groupLevelApps);
      }
    }
  }

  public static void updateGlobalWindowMenues() {
    SystemDesktop sysdesk = SystemDesktop.getDefault();
    DesktopGroup dg = sysdesk.getDesktopGroup();

    Vector allApps = new Vector();
    Vector topApps = new Vector();
    Vector nestedApps = new Vector();

    //topApp
    for (int i = 0; i < dg.size(); i++) {
      Application app = dg.getApplicationAt(i);

      allApps.addElement(app);
      topApps.addElement(app);

      //nested内にも同様にDesktopGroup下位にApplicationがある
      Desktop[] sds = app.getInternalDesktop();
      // Only one level is searched: applications in an internal desktop are not checked for
      // internal desktops of their own.
      if (sds != null) {
        for (int k = 0; k < sds.length; k++) {

          DesktopGroup sdg = sds[k].getDesktopGroup();
          for (int j = 0; j < sdg.size(); j++) {
            Application sa = sdg.getApplicationAt(j);
            allApps.addElement(sa);
            nestedApps.addElement(sa);
          }
        }
      }
    }

    //group
    Hashtable groupTable = new Hashtable();
    Vector    groupLevelApps = new Vector();

    for (int i = 0; i < topApps.size(); i++) {
      Application app = (Application)topApps.elementAt(i);
      String groupName = app.getDesktopGroupName();
      if (groupName != null) {
        // groupTable works as a set: put returns null only for a name not yet seen, so the first
        // application met per group represents it. Example: top apps A(g1), B(g1), C(g2) yield [A,
        // C].
        if (groupTable.put(groupName, groupName) == null) {
          groupLevelApps.addElement(app);
        }
      }
    }

    // Nested applications are scanned after top-level ones, so a top-level member wins the group
    // slot.
    for (int i = 0; i < nestedApps.size(); i++) {
      Application app = (Application)nestedApps.elementAt(i);
      String groupName = app.getDesktopGroupName();
      if (groupName != null) {
        if (groupTable.put(groupName, groupName) == null) {
          groupLevelApps.addElement(app);
        }
      }
    }

    //sort
    sortApplications(nestedApps,    TITLE_COMPARATOR);
    // Representatives were chosen before sorting, by collection order; allApps stays unsorted and
    // only sets the order of menu updates.
    sortApplications(topApps,       TITLE_COMPARATOR);
    sortApplications(groupLevelApps, GROUP_COMPARATOR);

    //update menus
    int size = allApps.size();
    for (int i = 0; i < size; i++) {
      Application app = (Application)allApps.elementAt(i);
      updateWindowMenu(app, topApps, nestedApps, groupLevelApps);
    }
  }

  /**
   * Sorts in place by copying into an array, sorting it with Arrays.sort (stable for objects) and
   * refilling the vector; an empty vector returns at once.
   */
  public static void sortApplications(Vector apps, Comparator comp) {
    int size;
    if ((size = apps.size()) == 0) return;

    Object[] o = new Object[size];
    apps.copyInto(o);
    Arrays.sort(o, 0, size, comp);

    apps.removeAllElements();
    for (int i = 0; i < size; i++) {
      apps.addElement(o[i]);
    }
  }

  public static abstract class AppComparator implements Comparator {
    /**
     * Applications sort before other objects, and two non-Applications compare equal; among
     * Applications a null key goes last, two nulls tie, otherwise keys compare as strings.
     * Example: "Editor" against null gives -1.
     */
    public int compare(Object a, Object b) {
      if (a instanceof Application) {
        if (b instanceof Application) {
          String an = toString((Application)a);
          String bn = toString((Application)b);

          if (an != null) {
            if (bn != null) {
              return an.compareTo(bn);
            }
            return -1;
          }
          else {
            if (bn != null) return 1;
            return 0;
          }
        }

        return -1;
      }
      else if (b instanceof Application) {
        return 1;
      }

      return 0;
    }

    protected abstract String toString(Application app);
  }

  public static final Comparator TITLE_COMPARATOR =
    new AppComparator() {
      protected String toString(Application app) {
        return app.getTitle();
      }
    };

  public static final Comparator GROUP_COMPARATOR =
    new AppComparator() {
      protected String toString(Application app) {
        return app.getDesktopGroupName();
      }
    };
}
