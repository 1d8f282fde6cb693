/*
 * Exposes a Vector to Swing list views by reading its size and elements directly, so changes made
 * to the vector later are announced to listeners only when fireEvent is called.
 */
package com.lanlaren.apputil.generic.units;

import java.util.Vector;

import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Adapts a Vector to the ListModel that JList expects.
 */
public class ListModelAdapter implements ListModel
{
    Vector contents;
    Vector listeners = new Vector();

    public ListModelAdapter(Vector contents)
    {
        this.contents = contents;
        // No listener can be registered yet, so this first event reaches nobody.
        fireEvent();
    }
    
    public Object getElementAt(int index)
    {
        return contents.elementAt(index);
    }
    
    /**
     * @return size of the vector
     */
    public int getSize()
    {
        return contents.size();
    }

    public void addListDataListener(ListDataListener l)
    {
        listeners.addElement(l);
    }
    
    public void removeListDataListener(ListDataListener l)
    {
        listeners.removeElement(l);
    }

    public void fireEvent()
    {
        // The change is reported over indices 0 to 9999, regardless of the vector's actual size.
        ListDataEvent ldevt
            = new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, 9999);

        for (int i=0; i < listeners.size(); i ++)
            ((ListDataListener) listeners.elementAt(i)).contentsChanged(ldevt);
    }
}
