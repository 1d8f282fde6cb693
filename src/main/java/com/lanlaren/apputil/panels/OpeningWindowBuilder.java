/*
 * Creates the splash window for an application: setApplication must be called before createWindow,
 * which reads the name and version from it and returns a new OpeningWindow that is already shown.
 */
package com.lanlaren.apputil.panels;

import com.lanlaren.apputil.AppWindowBuilder;
import com.lanlaren.apputil.Application;

import java.awt.Frame;
import java.awt.Window;

/**
 * This is a builder for generating OpeningWindow
 */
public class OpeningWindowBuilder implements AppWindowBuilder {
    Application app;
    
    // Set Application
    public void setApplication(Application app){
        this.app = app;
    }

    // Create Window
    public Window createWindow(Frame owner){
        String name = app.getApplicationName();
        String version = app.getVersion();
        return new OpeningWindow(name, version, owner);
    }
    
}
