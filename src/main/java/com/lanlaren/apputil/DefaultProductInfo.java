/*
 * Supplies the application's icon and shows its About dialog. The dialog is created on the first
 * request, owned by the application's frame and bound to the application, then reused; each time
 * it opens it is re-centered over that frame.
 */
package com.lanlaren.apputil;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.Icon;

public class DefaultProductInfo implements ProductInfo {
    Application application;
    AboutDialog aboutDialog;

    public DefaultProductInfo(Application app) {
        this.application = app;
    }
    
    public Icon getIcon() {
        return application.getApplicationIcon();
    }
    
    public void openAboutDialog() {
        Component vc = application.getVisualComponent();
        Frame top = null;
        if (vc instanceof Frame) {
            top = (Frame) vc;
        } else {
            // When the visual component is not itself a Frame, its top-level ancestor is used, and
            // that ancestor must be a Frame or the cast fails.
            top = (Frame) AppUtilities.getTopLevelAncestor(vc);
        }
        if (aboutDialog == null) {
            createAboutDialog(top);
        }
        AppUtilities.moveToCenterOf(top, aboutDialog);
        aboutDialog.setVisible(true);
    }
    
    private void createAboutDialog(Frame frame) {
        aboutDialog = new AboutDialog(frame);
        aboutDialog.setApplication(application);
    }
}
