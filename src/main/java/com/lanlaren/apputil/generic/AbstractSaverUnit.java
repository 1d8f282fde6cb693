package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.FileFormat;

import java.awt.Component;
import java.io.IOException;

/**
 * The unit of a generic application's data flow that writes the model it receives to a file;
 * its output is the name of the file saved.
 */
public abstract class AbstractSaverUnit extends AbstractProcessor {
    FileFormat selectedFormat;

    static Class stringClass = String.class;

    public Class getOutputType() {
        return stringClass;
    }

    /**
     * The formats offered in the save dialog; none by default.
     */
    public FileFormat[] getSupportedFormats() {
        return new FileFormat[0];
    }

    public FileFormat getSelectedFormat() {
        return selectedFormat;
    }

    public void setSelectedFormat(FileFormat format) {
        selectedFormat = format;
    }

    /**
     * Asks the user what the save needs (options, overwriting) before saveFile; true to go on.
     */
    public boolean prepareSave(String fileName, Component parent) {
        return true;
    }

    public abstract String toPreferredFileName(String fileName);

    public abstract boolean isSavePossible(String fileName);

    /**
     * Saves the model; returns the name of the file written.
     */
    public abstract String saveFile(String fileName) throws IOException;
}
