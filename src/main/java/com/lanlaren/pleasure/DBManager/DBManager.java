/*
 * Shows a file manager with a "TO LOWER CASE" button underneath, and turns a button click into a
 * rename run over the files the manager currently lists. The component reaches its files only
 * through the shared FileManager. Input flows from the DestinationUnit methods into that manager.
 * The click handler reads the manager's base location and file list and passes them to the first
 * entry of the operation table. Any IOException from the operation is routed to reportException
 * rather than thrown out of the event handler.
 */
package com.lanlaren.pleasure.DBManager;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.generic.units.FileManager;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DBManager extends DNDEnabledVisualComponent
	implements DestinationUnit {
    FileManager fileManager;
    JButton lowerizeButton;
    AbstractFileOperation[] operation;

    {
	// The instance initializer fills this table before the constructor body runs, so the click
	// handler can always index slot 0.
	operation = new AbstractFileOperation[] {
	    new LowerizeOperation(), };
    }

    public DBManager() {
	super(new BorderLayout());
	Container buttonPanel = new JPanel();
	add(fileManager = new FileManager());
	buttonPanel.add(lowerizeButton = new JButton("TO LOWER CASE"));
	add(buttonPanel, BorderLayout.SOUTH);
	// ---- Set Drop Target
	new DropTarget(buttonPanel, this);

	lowerizeButton.addActionListener
	    (new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
			// Both values are fetched at click time, so the operation sees whatever the manager
			// holds at that moment.
			URLRepresentation u = fileManager.getURLRepresentation();
			Vector fileList = fileManager.getFileList();
			try { operation[0].execute(u, fileList); }
			catch (IOException ex) { reportException(ex); }
		    }
		});
    }

    //------------------------------------------ DestinationUnit
    public Class getInputType() {
        return fileManager.getInputType();
    }
    public void setInputObject(DataFlow o) {
	fileManager.setInputObject(o);
    }
    public URLRepresentation getURLRepresentation() {
	return fileManager.getURLRepresentation();
    }
}
