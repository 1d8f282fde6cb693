/*
 * Visual unit that shows its destination units as selectable pages of an icon toolbar, with only
 * the selected page enabled. Input is stored and then forwarded by activating the destinations.
 * Selecting a page enables it and, once data has arrived, asks that page's source to reactivate
 * it. The output is the stored data encoded by ResourceEncoder, and URL queries go to the current
 * page.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.FunctionUnit;
import com.lanlaren.apputil.generic.Joint;
import com.lanlaren.apputil.generic.NotDestinationUnitException;
import com.lanlaren.apputil.generic.SourceUnit;
import com.lanlaren.apputil.panels.FunctionModule;
import com.lanlaren.apputil.panels.IconToolBarPanel;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public abstract class AbstractSwitchPanel extends DNDEnabledVisualComponent
    implements SourceUnit, DestinationUnit {

    IconToolBarPanel viewPanel;
    protected DataFlow dataObject;
 
    // static variables for lazy loading of class objects!
    static Class objectClass, stringClass;    

    public AbstractSwitchPanel () {
        super(new BorderLayout());
        initGUI();
    }
        
    private void initGUI(){

        viewPanel = new IconToolBarPanel();
        add(viewPanel, "Center");
   
        viewPanel.addItemListener(
            new ItemListener(){
                public void itemStateChanged(ItemEvent event){

                    // The toolbar's items are the pages themselves. addPage makes sure each one is
                    // a destination unit, and each must also be a function unit for this cast to
                    // work.
                    FunctionUnit fm = (FunctionUnit)event.getItem();
                    switch (event.getStateChange()) {
                        case ItemEvent.SELECTED:
                            fm.setUnitEnabled(true);
                            // Reactivating through the page's own source pushes the current data
                            // to the page that was just enabled; before any input arrives there is
                            // nothing to push.
                            if (dataObject != null) ((DestinationUnit)fm).getSource().activateSource((DestinationUnit)fm);
                            break;
                        case ItemEvent.DESELECTED:
                            fm.setUnitEnabled(false);
                            break; 
                        default:
                            throw D.bug();
                    }
                }
            }
        );
    }

    public void addPage (FunctionModule fm){
        // Rejecting non-destination pages here stops the selection listener's DestinationUnit cast
        // from failing later.
        if (! (fm instanceof DestinationUnit)) {
            throw new NotDestinationUnitException(fm.toString());
        }

        viewPanel.addPage (fm);
    }

    public FunctionModule getCurrentPage (){
        return viewPanel.getCurrentPage();
    }

    public URLRepresentation getURLRepresentation () {

        URLProvider fm = (URLProvider) getCurrentPage();
        return fm.getURLRepresentation();
    }

    public Class getInputType () {
        // The Class object is looked up by name once and cached in a static field shared by all
        // instances.
        if (objectClass==null) objectClass = classForName("java.lang.Object");
        return objectClass;
    }

    public void setInputObject (DataFlow dataObject) {
        this.dataObject = dataObject;
        activateDestination();
    }

    public Class getOutputType () {
        if (stringClass==null) stringClass = classForName("java.lang.String");
        return stringClass;
    }

    public DataFlow getOutputObject () {
        // Throws NullPointerException if called before any input has been set.
        return ResourceEncoder.encode (this, dataObject.getData());
    }

    public void notifyStructureChange () {

        viewPanel.removeAllPages();

        Joint dj = getDestination();
        Vector vector = dj.getDestinationUnits();

        for (int i=0; i<vector.size(); i++){
            FunctionModule fm = (FunctionModule)vector.elementAt(i);
            // Every page after the first starts disabled, so after a rebuild only page 0 is live.
            if (i!=0) ((FunctionUnit)fm).setUnitEnabled(false);

            viewPanel.addPage (fm);
        }

        // The joint is told about the change only after the pages have been rebuilt.
        dj.notifyStructureChange();

    }

    static Class classForName (String className) {
        try {
            return Class.forName (className);
        }catch (ClassNotFoundException e) {
            // A missing core class becomes an unchecked error, so callers need not handle
            // ClassNotFoundException.
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
