/*
 * Holds an application's configuration as plain mutable fields behind AppConfig getters and
 * setters. The constructor fills in defaults, and title, titleIcon and desktopGroupName are left
 * null. Most getters return the field as stored. getMenuTreeDescription alone builds a value
 * lazily: on the first call with no menu set, it creates the standard menu and keeps it. Class
 * choices such as the menu builder, control and startup window are kept as fully qualified name
 * strings, not Class objects.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.ControlCommands;
import com.lanlaren.apputil.icons.CircleIcon;
import com.lanlaren.apputil.menu.MenuCustomizer;

import javax.swing.Icon;

public
class DefaultAppConfig implements AppConfig,ControlCommands
{
    String applicationName;
    String applicationDescription;
    String version;
    String title;
    String desktopGroupName; // used only at the startup point

    /**
     * Starts as the shared static CircleIcon; titleIcon has no default and stays null until set.
     */
    Icon icon;
    Icon titleIcon;

    boolean closable;
    boolean iconifiable;
    boolean maximizable;
    boolean resizable;
    boolean palette;
    boolean external;
    boolean newWindowAvailable;
    String startupWindowClass; // name of startup window class
    String startupDialogClass; // name of startup dialog class

    // built-in default objects
    static Icon defaultIcon = new CircleIcon();

    String inputDataClass;
    String menuBuilderClass;
    String controlClass;

    /**
     * Null until setMenuTreeDescription is called or getMenuTreeDescription first builds the
     * standard menu.
     */
    String[] menuTreeDescription;
    /**
     * The default pairs the root key "/" with Loader and gives Loader a class entry naming
     * TextFileLoader.
     */
    String[] dataFlowTreeDescription;

    public DefaultAppConfig(){
        // default values
        applicationName = "GenericApplication";
        applicationDescription = "No description";

        version = "ver. 1.0";
        // The static icon is read through this, so every instance starts with the same CircleIcon
        // object until setIcon replaces it.
        icon = this.defaultIcon;
        closable = true;
        iconifiable = true;
        maximizable = true;
        resizable = true;
        palette = false;
        external = false;
        newWindowAvailable = false;

        // Only the class name is stored; by default it is java.lang.String.
        inputDataClass = String.class.getName();
        // These defaults are name strings, so a mistyped name cannot fail here.
        menuBuilderClass = "com.lanlaren.apputil.menu.MenuBuilder";
        controlClass = "com.lanlaren.apputil.DefaultControl";

        // Null means no startup window or dialog class is configured.
        startupWindowClass = null;
        startupDialogClass = null;

        dataFlowTreeDescription = new String[] {
            "/", "Loader",
            "Loader",
            "class=com.lanlaren.apputil.generic.loaders.TextFileLoader",
        };
    }

    /**
     * The preferences name follows the application name, so setApplicationName changes both.
     */
    public String getPreferencesName() {
        return applicationName;
    }
    public boolean isNewWindowAvailable() {
        return newWindowAvailable;
    }
    public void setNewWindowAvailable(boolean newWindowAvailable) {
        this.newWindowAvailable = newWindowAvailable;
    }

    public String[] getMenuTreeDescription(){
        // Lazily built once; setting the description back to null makes the next call build a new
        // standard menu.
        if (menuTreeDescription == null){
            menuTreeDescription = MenuCustomizer.createStandardMenu();
        }
        return menuTreeDescription;
    }
    public void setMenuTreeDescription(String[] description){
        this.menuTreeDescription = description;
    }
    public String[] getDataFlowTreeDescription(){
        return dataFlowTreeDescription;
    }
    public void setDataFlowTreeDescription(String[] description){
        this.dataFlowTreeDescription = description;
    }

    public String getApplicationName(){
        return applicationName;
    }
    public void setApplicationName(String applicationName){
        this.applicationName = applicationName;
    }

    public String getVersion(){
        return version;
    }
    public void setVersion(String version){
        this.version = version;
    }

    /**
     * Has no default, so it returns null until set.
     */
    public String getDesktopGroupName(){
        return desktopGroupName;
    }
    public void setDesktopGroupName(String desktopGroupName){
        this.desktopGroupName = desktopGroupName;
    }

    /**
     * Null unless setTitle was called; the constructor gives no title.
     */
    public String getTitle(){
        return title;
    }
    public void setTitle(String title){
        this.title = title;
    }

    public Icon getIcon(){
        return icon;
    }
    public void setIcon(Icon icon){
        this.icon = icon;
    }

    public Icon getTitleIcon(){
        return titleIcon;
    }
    public void setTitleIcon(Icon titleIcon){
        this.titleIcon = titleIcon;
    }

    public boolean isClosable(){
        return closable;
    }
    public boolean isPalette(){
        return palette;
    }
    public boolean isExternal(){
        return external;
    }
    public void setClosable(boolean b){
        this.closable = b;
    }
    public void setPalette(boolean b){
        this.palette = b;
    }
    public void setExternal(boolean b){
        this.external = b;
    }

    public String getStartupWindowClass(){
        return startupWindowClass;
    }
    public String getStartupDialogClass(){
        return startupDialogClass;
    }

    public void setStartupWindowClass(String className){
        this.startupWindowClass = className;
    }
    public void setStartupDialogClass(String className){
        this.startupDialogClass = className;
    }
    /**
     * The Class overloads store cls.getName(), matching the String versions; a null Class throws
     * NullPointerException.
     */
    public void setStartupWindowClass(Class cls){
        this.startupWindowClass = cls.getName();
    }
    public void setStartupDialogClass(Class cls){
        this.startupDialogClass = cls.getName();
    }

    public boolean isIconifiable(){
        return iconifiable;
    }
    public void setIconifiable(boolean iconifiable){
        this.iconifiable = iconifiable;
    }
    public boolean isMaximizable(){
        return maximizable;
    }
    public void setMaximizable(boolean maximizable){
        this.maximizable = maximizable;
    }
    public boolean isResizable(){
        return resizable;
    }
    public void setResizable(boolean resizable){
        this.resizable = resizable;
    }
    public String getApplicationDescription(){
        return applicationDescription;
    }
    public void setApplicationDescription(String desc){
        this.applicationDescription = desc;
    }

    public String getInputDataClass(){
        return inputDataClass;
    }
    public void setInputDataClass(String className){
        this.inputDataClass = className;
    }

    public String getMenuBuilderClass(){
        return menuBuilderClass;
    }
    public void setMenuBuilderClass(String className){
        this.menuBuilderClass = className;
    }
    public String getControlClass(){
        return controlClass;
    }
    public void setControlClass(String className){
        this.controlClass = className;
    }

    /**
     * Only the application name appears, e.g. "AppConf:GenericApplication" with the defaults.
     */
    public String toString() {
        return "AppConf:"+getApplicationName();
    }

}
