package com.lanlaren.pub.components;

/**
 * Initialize the GUI.
 */
public abstract interface GUIInitializer {
    /**
     * Initialize GUI Resource
     * @param classNames Names of displayers required by the application. If a displayer
     * is not loaded yet, try loading it.
     */
    void initialize(String classNames);
}
