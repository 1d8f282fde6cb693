package com.lanlaren.apputil.generic.loaders;

import com.lanlaren.apputil.generic.AbstractSaverUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Fopen;

import java.io.IOException;
import java.io.Writer;

/**
 * Saves the text of its source unit to a plain text file.
 */
public class TextFileSaver extends AbstractSaverUnit {

    /** a name of this form asks for the text as output object, not for a file */
    static final String OBJECT_PREFIX = "object:";

    Object lastSaved;

    public String getName() {
        return "TextFileSaver";
    }

    public String getDescription() {
        return "Saves plain ascii text file.";
    }

    public Class getInputType() {
        return String.class;
    }

    /**
     * The text is read from the source when saving, so the input only starts nothing.
     */
    public void setInputObject(DataFlow dataObject) {
    }

    public DataFlow getOutputObject() {
        return new DataFlow(this, lastSaved);
    }

    public String toPreferredFileName(String fileName) {
        return fileName;
    }

    public boolean isSavePossible(String fileName) {
        return true;
    }

    /**
     * Writes the current text of the source unit to the file.
     */
    public String saveFile(String fileName) throws IOException {
        Object text = getSource().getSourceUnit().getOutputObject().getData();
        if (fileName.startsWith(OBJECT_PREFIX)) {
            lastSaved = text;
            return fileName;
        }
        Writer w = new Fopen(fileName, "w").getWriter();
        try {
            w.write((text == null) ? "" : text.toString());
        } finally {
            w.close();
        }
        lastSaved = fileName;
        return fileName;
    }
}
