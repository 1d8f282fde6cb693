package agc.pleasure.TrendGraph;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

/** JTextField that also keeps its own list of action listeners.
 */
public class MyJTextField extends JTextField{
    
	static Class class$java$awt$event$ActionListener;
	/**
	 * Listeners are registered both with JTextField and here; this list drives
	 * fireTextChangedEvent.
	 */
	protected EventListenerList listenerList;
	/** Creates a new instance of MyJTextField */
    public MyJTextField(int n) {
    	super(n);
		listenerList = new EventListenerList();
    }
	/**
     * Adds the specified action listener to receive
     * action events from this textfield.
     *
     * @param l the action listener to be added
     */
    public void addActionListener(ActionListener l) {
		super.addActionListener(l);
		// Looks up and caches the ActionListener class object used as the key.
		listenerList.add((class$java$awt$event$ActionListener==null?(class$java$awt$event$ActionListener=class$("java.awt.event.ActionListener")):class$java$awt$event$ActionListener), l);
    }

    /**
     * Removes the specified action listener so that it no longer
     * receives action events from this textfield.
     *
     * @param l the action listener to be removed.
     */
    public void removeActionListener(ActionListener l) {
		super.removeActionListener(l);
		listenerList.remove((class$java$awt$event$ActionListener==null?(class$java$awt$event$ActionListener=class$("java.awt.event.ActionListener")):class$java$awt$event$ActionListener), l);
    }
	/**
	 * Notifies with an event that has id 0 and no command string.
	 */
	protected void fireActionPerformed() {
	fireTextChangedEvent(new ActionEvent(this,0,null));
    }
	 public void fireTextChangedEvent(ActionEvent e) {
	Object[] listeners = listenerList.getListenerList();
	// Notify the action listeners, first to last
	for (int i = 0; i < listeners.length; i += 2) {
	    if (listeners[i]==(class$java$awt$event$ActionListener==null?(class$java$awt$event$ActionListener=class$("java.awt.event.ActionListener")):class$java$awt$event$ActionListener)) {
		((ActionListener)listeners[i+1]).actionPerformed(e);
	    }
	}
    }
	/**
	 * Turns a missing class into an Error so callers need not handle a checked exception.
	 */
	static Class class$(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
