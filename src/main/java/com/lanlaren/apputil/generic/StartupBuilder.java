/*
 * Builds the optional startup window and startup dialog named in the application configuration.
 * The constructor copies both class names once. createWindow and createDialog each create the
 * named builder by class name and pass it the application's top-level ancestor, cast to Frame, as
 * owner. A null class name yields null instead of a window or dialog.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.AppWindowBuilder;
import com.lanlaren.apputil.DialogBuilder;
import com.lanlaren.apputil.WindowBuilder;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

public class StartupBuilder {

    String startupWindowClass;
    String startupDialogClass;

    public StartupBuilder (AppConfig config) {
        startupWindowClass = config.getStartupWindowClass();
        startupDialogClass = config.getStartupDialogClass();
    }

    public Window createWindow (GenericApplication application) {
        if (startupWindowClass==null) return null;
     
        WindowBuilder builder = (WindowBuilder) InstanceGenerator.create(startupWindowClass);
        
        // Only builders that need the application receive it, and they receive it before
        // createWindow runs.
        if (builder instanceof AppWindowBuilder) {
            ((AppWindowBuilder)builder).setApplication(application);
        }

        return builder.createWindow(
            (Frame) application.getTopLevelAncestor()
        );
    }
    
    public Dialog createDialog (GenericApplication application) {
        if (startupDialogClass==null) return null;

        DialogBuilder builder = 
            (DialogBuilder) InstanceGenerator.create(startupDialogClass);

        return builder.createDialog (
            (Frame) application.getTopLevelAncestor()
        );
    }

}
