/*
 * A Swing panel that shows HTML pages in a JEditorPane and keeps a history of requested URLs on a
 * stack shared by three handlers. Pressing Enter in the URL field or pressing Load pushes the
 * typed text and loads it. Clicking a hyperlink pushes its URL, copies it into the field and loads
 * it. Back pops the top entry and reloads the one beneath it. As a destination unit it takes
 * String data and shows it in the pane, and both the control strip and the pane accept drops
 * handled by this component.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.DestinationUnit;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.dnd.DropTarget;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Stack;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class HTMLBrawserPanel extends DNDEnabledVisualComponent
    implements DestinationUnit
{
    private JTextField    url;
    private JCheckBox     editable;
    private JButton       loadButton;
    private JButton       backButton;
    private JEditorPane   editorPane;
    /**
     * URL strings in the order they were requested; the top is the page most recently asked for,
     * whether or not it loaded.
     */
    private Stack         urlStack = new Stack();

    /**
     * Constructs the GUI required for this unit. 
     */
    public HTMLBrawserPanel()
    {
        super(new BorderLayout());
        setPreferredSize(new Dimension(600, 400));

        url        = new JTextField (30);
        loadButton = new JButton("Load");

        ActionListener al = new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    try
                        {
                            // The URL is pushed before loading, so one that fails still enters the
                            // history and Back steps past it by popping it.
                            urlStack.push(url.getText());
                            editorPane.setPage(url.getText());
                        }
                    catch (IOException ioe)
                        {
                            editorPane.setText("Error: " + ioe);
                        }
                }
            };

        url.addActionListener(al);
        loadButton.addActionListener(al);

        backButton = new JButton("Back");
        backButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    // The top entry is the current page, so at least two are needed to go back;
                    // e.g. with [a, b], b is popped and a is peeked and loaded.
                    if (urlStack.size() <= 1) return;
                    try
                        {
                            urlStack.pop();
                            String uu = (String) urlStack.peek();
                            url.setText(uu);
                            editorPane.setPage(uu);
                        }
                    catch (IOException ioe)
                        {
                            editorPane.setText("Error: " + ioe);
                        }
                }
            });

        // The listeners above read this field only when an event fires, which is after the
        // constructor has assigned it.
        editorPane = new JEditorPane();
        // Hyperlinks in an HTML pane are followed only while it is not editable, so ticking
        // Editable also stops link navigation.
        editorPane.setEditable(false);
        editorPane.addHyperlinkListener(new HyperlinkListener()
            {
                public void hyperlinkUpdate(HyperlinkEvent evt)
                {
                    // Only clicks navigate; ENTERED and EXITED hover events are ignored.
                    if (evt.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
                        {
                            try
                                {
                                    urlStack.push(evt.getURL().toString());
                                    url.setText(evt.getURL().toString());
                                    editorPane.setPage(evt.getURL());
                                }
                            catch (IOException ioe)
                                {
                                    editorPane.setText("Error: " + ioe);
                                }
                        }
                }
            });
        editable = new JCheckBox();
        editable.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    editorPane.setEditable(editable.isSelected());
                }
            });

        add(new JScrollPane(editorPane), BorderLayout.CENTER);
        Container p = new JPanel();
        p.add(new JLabel("URL"));
        p.add(url);
        p.add(loadButton);
        p.add(backButton);
        p.add(new JLabel("Editable"));
        p.add(editable);
        add(p, BorderLayout.SOUTH);

        // Drops onto either the control strip or the page are routed to this component.
        new DropTarget(p, this);
        new DropTarget(editorPane, this);
    }

    /**
     * Defines the type of input data this unit can handle (String).
     *
     * @return String Class
     */
    public Class getInputType()
    {
        // The class is resolved on the first call and cached in the static field; later calls
        // return the cached value.
        return stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
    }
    static Class stringClass;
    
    /**
     * Sets the input object. It can handle only String data.
     *
     * @param dataFlow data flow object
     */
    public void setInputObject(DataFlow dataFlow)
    {
        // Whatever arrives is shown through toString, replacing the page, and is not pushed onto
        // the history.
        editorPane.setText(dataFlow.getData().toString());
    }

    /**
     * @return URLRepresentation of the entered URL, or null if none is entered
     */
    public URLRepresentation getURLRepresentation()
    {
        String uu;
        // Blank or whitespace-only text yields null; otherwise the trimmed text is used, e.g. "
        // index.html " becomes "index.html".
        if ((uu = url.getText()) == null) return null;
        if ((uu = uu.trim()).length() == 0) return null;
        return new URLRepresentation(uu);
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
            // The checked exception becomes an Error, so callers such as getInputType need no
            // throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
