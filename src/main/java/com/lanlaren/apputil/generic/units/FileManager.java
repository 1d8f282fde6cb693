/*
 * Visual unit that lists the files under a directory. A path typed into the field (on Enter or
 * UPDATE) or received as input is reduced to a directory and written back to the field. That
 * directory is then scanned recursively into a Vector that backs the JList through
 * ListModelAdapter. The scan stops with a reported error once more than maxItems entries are
 * collected, and the field's text also serves as this unit's URL.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;
import com.lanlaren.apputil.layouts.ProportionalGridLayout;

import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import std.basic.D;
import std.io.Filename;

public class FileManager extends DNDEnabledVisualComponent 
    implements DestinationUnit {
    
    JLabel infoLabel;
    JTextField urlText;
    JButton updateButton;
    JList tagList;
    
    /**
     * The list model wraps this same Vector, so fileList must be changed in place, with fireEvent
     * called afterwards so the JList refreshes.
     */
    Vector fileList = new Vector ();
    ListModelAdapter listModel = new ListModelAdapter (fileList);
    
    /**
     * Upper bound on collected entries. The scan throws once the count goes past it, so with 1000
     * at most 1001 entries stay in the list.
     */
    int maxItems = 1000;
        
    // static variables for lazy loading of class objects!
    static Class stringClass;
    
    public FileManager(){
        super(new ProportionalGridLayout (new float[] {0,0, 1,2,0,2,1,3,0,5,1,4}));
        
        JPanel inputPanel 
            = new JPanel(new ProportionalGridLayout(new float[] {0,0, 1,1,1,0,10,1,9,1,2,1}, -0.5f,-0.5f, 12.0f,3.0f));
        
        inputPanel.add(new JLabel("URL:"));
        inputPanel.add(urlText = new JTextField(20));
        inputPanel.add(updateButton = new JButton("UPDATE"));
        
        add (inputPanel);
        
        JPanel infoLabelPanel = new JPanel (new ProportionalGridLayout(new float[] {0,0,20,20}, -1.0f,-1.0f, 22.0f, 22.0f));
        
        infoLabel = new JLabel();
        infoLabelPanel.add(new JScrollPane(infoLabel));
        add (infoLabelPanel);
        
        JPanel tagListPanel = new JPanel (new ProportionalGridLayout(new float[] {0,0,20,20}, -1.0f,-1.0f, 22.0f, 22.0f));
        tagList = new JList (listModel);
        tagListPanel.add(new JScrollPane(tagList));
        add(tagListPanel);
        
        // enables drops
        new DropTarget(inputPanel, this);
        new DropTarget (infoLabel, this);
        new DropTarget (tagList, this);
        
        ActionListener actionListener = new ActionListener () {

            public void actionPerformed (ActionEvent ev) {
                D.b("FileManager.ActionPerformed() ");
                String text = urlText.getText().trim();
                setInputObject (new DataFlow(FileManager.this, text));
            }
        };

        urlText.addActionListener(actionListener);
        updateButton.addActionListener(actionListener);
    }    

    public Class getInputType () {
        if (stringClass==null) stringClass = classForName("java.lang.String");
        return stringClass;
    }

    public void setInputObject (DataFlow dataObject)  {

        String data = (String)dataObject.getData();

        // Text ending in a slash is kept as a directory. Anything else, .html names included, is
        // replaced by its directory name from Filename.getDirname with a slash added.
        if (data.endsWith("/")) {
            // this is probably a directory
            data = data;
        }else if (data.endsWith(".html")) {
            // this is probably an html file
            data = Filename.getDirname(data)+"/";
        }else {
            data = Filename.getDirname(data)+"/";
        }

        urlText.setText(data);
        
        try {
            updateFileList();
        }catch (IOException e) {
            reportException (e);
        }
    }

    void updateFileList() throws IOException{
        
        fileList.removeAllElements ();

        String dirname = urlText.getText();
        // Blank text leaves the list cleared, and the model is still notified so the JList drops
        // its old rows.
        if (dirname==null || (dirname=dirname.trim()).length()==0) {
            listModel.fireEvent();
            return;
        }

        // Strip a leading "file:" prefix to get a local path.
        if (dirname.toLowerCase().startsWith("file:")) {
            // For example, "file:/tmp/x" becomes "/tmp/x"; the prefix check ignores case.
            dirname = dirname.substring(5);
        }

        File dir = new File(dirname);
        // A path that is not a directory falls back to its parent, or to the working directory
        // when it has none; for example, "notes.txt" maps to ".".
        if (! dir.isDirectory()) {
            String parent = dir.getParent();
            if (parent == null) dir = new File(".");
            else  dir = new File(parent);
        }

        String contents[] = dir.list ();
        D.b("dir="+dir);        

        // list returns null when the directory does not exist or cannot be read, which leaves the
        // list empty.
        if (contents != null) {
            try {
                // Going past maxItems is reported here, the entries gathered so far are kept, and
                // the model is still notified below.
                doTraverse (fileList, dir, contents);
            }catch (IOException e) {             
                reportException (e);
            }
        }
        
        listModel.fireEvent();
    }
    
    /**
     * Depth-first: each entry is added before its own children, so a directory is followed
     * directly by its contents. Subdirectories whose list returns null are kept but not entered.
     */
    void doTraverse (Vector list, File dir, String[] contents)throws IOException {
        
        for (int i=0; i<contents.length; i++) {
            
            File file = new File(dir, contents[i]);
            list.addElement(file);
            
            if (list.size()>maxItems) throw new IOException("Too may files!");
            
            if (file.isDirectory()) {
                String[] c = file.list();
                if (c != null){
                    doTraverse (list, file, c);
                }
            }
        }
    }
    
    public Vector getFileList () {
        return fileList;
    }

    /**
     * Returns null for a blank field; otherwise wraps the trimmed text, which after any input
     * holds the normalized directory.
     */
    public URLRepresentation getURLRepresentation (){
        String urlString = urlText.getText();
        if (urlString==null 
                || urlString.trim().length()==0) return null;
        return new URLRepresentation (urlString.trim());
    }
    
    /**
     * Turns a checked lookup failure for a core class into an unchecked error.
     */
    static Class classForName (String className) {
        try {
            return Class.forName (className);
        }catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError (e.getMessage());
        }
    }
}
