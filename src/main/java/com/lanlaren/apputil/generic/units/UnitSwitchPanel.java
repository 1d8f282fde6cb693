package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractVisualComponent;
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

/**
 * This unit has an IconToolBarPanel in it and acts as a Switch that toggles
 * between set of enabled and disabled units. This is the tricky one as this
 * accepts object that is union of all the possible types that all the included
 * units accepts.
 */
public class UnitSwitchPanel extends AbstractVisualComponent
    implements SourceUnit, DestinationUnit
{
    /**
     * Toolbar holding one page for each destination unit; selecting a page turns its unit on and
     * the others off.
     */
    IconToolBarPanel viewPanel;
    /**
     * Both types start as Object, so the switch accepts any input until setInputType narrows it.
     * The shared Object class is cached in a static field.
     */
    Class inputType  = (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);
    Class outputType = (objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass);

    public UnitSwitchPanel()
    {
        super(new BorderLayout());
        initGUI();
    }

    private void initGUI()
    {
        viewPanel = new IconToolBarPanel();
        add(viewPanel, BorderLayout.CENTER);

        viewPanel.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent ie)
            {
                FunctionUnit currentUnit = (FunctionUnit) ie.getItem();

                switch (ie.getStateChange())
                {
                // The unit is enabled first, and only then asks its source to activate it, so it
                // receives data while already enabled.
                case ItemEvent.SELECTED :
                    currentUnit.setUnitEnabled(true);
                    if (currentUnit instanceof DestinationUnit)
                    {
                        DestinationUnit d = (DestinationUnit) currentUnit;
                        d.getSource().activateSource(d);
                    }
                    break;
                case ItemEvent.DESELECTED :
                    if (currentUnit instanceof DestinationUnit)
                    {
                        // Send DeactivateMessage to the unit
                        DestinationUnit d = (DestinationUnit) currentUnit;
                        // A deactivated destination is sent the deactivate message while it is
                        // still enabled, and only disabled after that.
                        d.setInputObject(DataFlow.getDeactivateMessage(UnitSwitchPanel.this));
                    }
                    currentUnit.setUnitEnabled(false);
                    break;
                default :
                    throw D.bug();
                }
            }
        });
    }

    public void addPage(FunctionModule module)
    {
        // Only destination units can be pages, because the switch routes data to them; anything
        // else is rejected at once.
        if (module instanceof DestinationUnit == false)
            throw new NotDestinationUnitException(module.toString());
            
        viewPanel.addPage(module);
    }

    public FunctionModule getCurrentPage()
    {
        return viewPanel.getCurrentPage();
    }

    /**
     * @return URLRepresentation
     */
    public URLRepresentation getURLRepresentation()
    {
        FunctionModule fm = getCurrentPage();
        // Null when the current page cannot supply a URL.
        return fm instanceof URLProvider
            ? ((URLProvider) fm).getURLRepresentation()
            : null;
    }

    public Class getInputType()
    {
        return inputType;
    }

    public void setInputType(Class inputType)
    {
        this.inputType  = inputType;
    }

    public Class getOutputType()
    {
        return outputType;
    }

    public void setOutputType(Class outputType)
    {
        this.outputType  = outputType;
    }
    
    /**
     * Because there are multiple diffent destinations at the end of the
     * notification line. This units does not set the data but merely
     * activates its destination. 
     *
     * @param dataFlow ignored
     */
    public void setInputObject(DataFlow dataFlow)
    {
        // The incoming data flow itself is ignored; the destination pulls its data through
        // getOutputObject instead.
        activateDestination();
    }

    public DataFlow getOutputObject()
    {
        // Passes the upstream source's output straight through, so the switch adds no data of its
        // own.
        return getSource().getSourceUnit().getOutputObject();
    }

    public void notifyStructureChange()
    {
        // Rebuild the pages from the current destination units; only the first stays enabled
        viewPanel.removeAllPages();
        Joint destination = getDestination();
        Vector dunits     = destination.getDestinationUnits();
        
        for (int i = 0; i < dunits.size(); ++i)
        {
            FunctionModule funMod = (FunctionModule) dunits.elementAt(i);
                        
            // Only the first unit stays enabled, so exactly one page is active after a rebuild;
            // with no units, no page is added.
            if (i != 0)
                ((FunctionUnit)funMod).setUnitEnabled(false);
                
            viewPanel.addPage( funMod );
        }
        // Downstream units are told about the change only after all pages have been added.
        destination.notifyStructureChange();
    }
    
    /**
     * Equivalent to Class.forName(...), except that a ClassNotFoundException
     * is rethrown as NoClassDefFoundError.
     *
     * @param className name of the class to find
     * @return instance of the Class
     */
    static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    static Class objectClass;
}
