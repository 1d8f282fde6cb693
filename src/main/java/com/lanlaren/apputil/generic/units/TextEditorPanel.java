/*
 * A data-flow unit that shows incoming text in an editable monospaced text area and passes the
 * area's current text downstream. setInputObject replaces the text and then activates the
 * destinations, which read the edited text back through getOutputObject. Drops onto the text area
 * are enabled through the base class.
 */
package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.generic.DNDEnabledVisualComponent;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.ProcessorUnit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the text it receives for editing, and hands the edited text on to its destinations
 * (such as a saver unit).
 */
public class TextEditorPanel extends DNDEnabledVisualComponent
    implements ProcessorUnit
{
    JTextArea textArea = new JTextArea();

    public TextEditorPanel()
    {
        super(new BorderLayout());
        setPreferredSize(new Dimension(500, 400));
        textArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
        add(new JScrollPane(textArea), BorderLayout.CENTER);
        // Makes the text area, not only the panel, a drop target.
        addDropComponent(textArea);
    }

    public String getName()
    {
        return "TextEditorPanel";
    }

    public String getDescription()
    {
        return "Edits plain text.";
    }

    public Class getInputType()
    {
        return String.class;
    }

    public Class getOutputType()
    {
        return String.class;
    }

    /**
     * Control messages (dispose, new model) leave the text as it is.
     */
    public void setInputObject(DataFlow dataFlow)
    {
        // Super messages neither change the text nor activate the destinations.
        if (dataFlow.isSuperMessage()) return;
        Object data = dataFlow.getData();
        // A null payload clears the area; any other object is shown through toString.
        textArea.setText((data == null) ? "" : data.toString());
        // Moves the caret to the start, so the view begins at the top of the new text.
        textArea.setCaretPosition(0);
        activateDestination();
    }

    public DataFlow getOutputObject()
    {
        // Each call wraps the text as it is at that moment, so edits made after the input arrived
        // are included.
        return new DataFlow(this, textArea.getText());
    }

    public String getText()
    {
        return textArea.getText();
    }

    public void setText(String text)
    {
        // Unlike setInputObject, this neither moves the caret nor activates the destinations.
        textArea.setText(text);
    }
}
