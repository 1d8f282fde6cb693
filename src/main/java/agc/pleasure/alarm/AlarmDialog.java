/*
 * Shows one alarm message in a non-modal warning dialog on its own thread and waits until the user
 * dismisses it. The constructor adds it to the owning AlarmInfoLoader's list, where isDialogAlive
 * finds it by title; on close, run removes it and resets the loader's previous header. Message,
 * title, location and parent must be set before start.
 */
package agc.pleasure.alarm;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class AlarmDialog extends Thread
{
	public AlarmDialog(AlarmInfoLoader parent)
	{
		this.parent = parent; 
		
		parent.addThread(this);
	}
	
	public void run()
	{
		showMessageDialog();
		
		// Wait until the user has closed the non-modal dialog
		for(;;)
		{
			if(pane.getValue() != JOptionPane.UNINITIALIZED_VALUE) break;
		}
		
		parent.removeThread(this);
		parent.clear();	
	}
	
	public void setLocation(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
	
	public Point getLocation()
	{
		return new Point(x, y);
	}
	
	public Dimension getSize()
	{
		return pane.getSize();
	}
	
	public void setParentComponent(Component comp)
	{
		if(comp != null)
		{
			parentComp = (Frame) comp;
		}
		else
		{
			parentComp = new Frame();
		}	
	}
	
	public void setMessage(Object message)
	{
		this.message = message;
	}
	
	public Object getMessage()
	{
		return message;
	}
	
	public void setTitle(String title)
	{
		this.title = title; 	
	}
	
	public String getTitle()
	{
		return title;
	}
	
	public void showMessageDialog()
	{
		pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		
		JDialog dialog = pane.createDialog(parentComp, title);
		
		dialog.setLocation(x, y);     
		// createDialog returns a modal dialog; left modal, show would block and run would never
		// reach its wait loop.
		dialog.setModal(false);
		dialog.show();
		dialog.toFront();
	}
	
	public String title;
	
	public Object message;
	
    public JOptionPane pane;
    
    int x, y;
    
    Frame parentComp;
    
    AlarmInfoLoader parent;
	
    static final boolean debug = false;
}
