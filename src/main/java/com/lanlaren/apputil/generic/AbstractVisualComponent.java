/*
 * Base Swing panel for function units that live inside an application window. It finds the
 * enclosing Application or GenericComponent by walking up the AWT parent chain, and uses them to
 * reach the desktop and to register or unregister the current copy/paste unit. Source and
 * destination Joint links work as in a processor: activation hands this component to the linked
 * Joint. Reported exceptions are printed instead of rethrown, and closing only hides the top-level
 * window.
 */
package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.Application;
import com.lanlaren.apputil.Desktop;

import java.awt.Component;
import java.awt.LayoutManager;
import java.awt.Window;

import javax.swing.JPanel;

public abstract class AbstractVisualComponent extends JPanel implements FunctionUnit {

    protected boolean unitEnabled = true;
    protected Joint source;
    protected Joint destination;

    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    protected boolean styleManagerEnabled = false;

    /**
     * Default name and description are the fully qualified class name; unlike AbstractProcessor,
     * the package is not stripped.
     */
    String name = this.getClass().getName();
    String description = name;

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Desktop[] getInternalDesktop() {
        return null;
    }

    public void notifyStructureChange() {

    }

    public AbstractVisualComponent() {
        super();
    }

    public AbstractVisualComponent(LayoutManager layout) {
        super(layout);
    }

    public void setStyleManagerEnabled(boolean flag) {
         styleManagerEnabled = flag;
    }

    public boolean isStyleManagerEnabled() {
         return styleManagerEnabled;
    }

    /**
     * Prints the stack trace and a notice to standard error, then returns without rethrowing.
     */
    public void reportException(Exception e) {
        e.printStackTrace();
        System.err.println("AbstractVisualComponent: Recover action is taken..");
    }

    /**
     * Hides the top-level ancestor only when it is a Window; the window is not disposed, and
     * nothing happens outside a Window.
     */
    public void closeApplication() {
        Component comp = getTopLevelAncestor();
        if (comp == null || !(comp instanceof Window)) {
        } else {
            comp.setVisible(false);
        }
    }

    public Application getApplication() {
        return getApplication(getParent());
    }

    /**
     * Finds the Application among the ancestors and keeps it only when it is a GenericApplication.
     */
    GenericApplication getGenericApplication() {
        Application app = getApplication(getParent());
        if (app instanceof GenericApplication) {
            return (GenericApplication) app;
        }
        else {  // Return null if not started as part of a GenericApplication.
            return null;
        }
    }

    public GenericComponent getGenericComponent() {
        return getGenericComponent(getParent());
    }

    /**
     * Does nothing unless the component sits inside a GenericApplication that has a
     * GenericComponent; the unit then becomes that component's current copy/paste target.
     */
    public void registerCurrentCopyPasteUnit(CopyPasteUnit unit) {
        GenericApplication app = getGenericApplication();
        if (app != null) {
            GenericComponent component = app.getGenericComponent();
            if (component != null) {
                component.setCurrentCopyPasteUnit(unit);
            }
        }
    }

    public void unregisterCurrentCopyPasteUnit(CopyPasteUnit unit) {
        GenericApplication app = getGenericApplication();
        if (app != null) {
            GenericComponent component = app.getGenericComponent();
            if (component != null) {
                component.unsetCurrentCopyPasteUnit(unit);
            }
        }
    }

    /**
     * When no Application is among the ancestors, getApplication returns null and this call throws
     * NullPointerException.
     */
    public Desktop getDesktop() {
        return getApplication().getDesktop();
    }

    /**
     * Walks from target up through getParent and returns the nearest Application, or null after
     * passing the root.
     */
    private static Application getApplication(Component target) {
        Component comp = target;
        while (comp != null) {
            if (comp instanceof Application) {
                return (Application) comp;
            }
            comp = comp.getParent();
        }
        return null;
    }

    private static GenericComponent getGenericComponent(Component target) {
        Component comp = target;
        while (comp != null) {
            if (comp instanceof GenericComponent) {
                return (GenericComponent) comp;
            }
            comp = comp.getParent();
        }
        return null;
    }

    /**
     * The cast requires the concrete subclass to implement SourceUnit; otherwise a
     * ClassCastException is thrown once a destination is set.
     */
    public void activateDestination() {
        if (destination != null) {
            destination.activateDestination((SourceUnit)this);
        }
    }

    /**
     * Likewise the subclass must implement DestinationUnit, or a ClassCastException is thrown once
     * a source is set.
     */
    public void activateSource() {
        if (source != null) {
            source.activateSource((DestinationUnit)this);
        }
    }

    public void notifyActivated() {

    }

    public boolean isUnitEnabled() {
        return unitEnabled;
    }

    public void setUnitEnabled(boolean flag) {
        unitEnabled = flag;
    }

    public Joint getSource() {
        return source;
    }

    public void setSource(Joint source) {
        this.source = source;
    }

    public Joint getDestination() {
        return destination;
    }

    public void setDestination(Joint destination) {
        this.destination = destination;
    }

    public String toString() {
        return this.getClass().toString();
    }

}
