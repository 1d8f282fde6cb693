package com.lanlaren.apputil.generic;

import com.lanlaren.apputil.FileFormat;

import java.io.File;

/**
 * The root unit of a generic application's data flow that reads a file: its input is the file
 * name, its output the loaded model.
 */
public abstract class AbstractLoaderUnit extends AbstractProcessor {
    FileFormat selectedFormat;
    protected String filePath;

    static Class stringClass = String.class;

    public Class getInputType() {
        return stringClass;
    }

    /**
     * The formats offered in the open dialog; none by default.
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
     * The path of the file loaded last, or null.
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * The title of the loaded model: the name of its file by default.
     */
    public String getTitleName() {
        String path = getFilePath();
        return (path == null) ? null : new File(path).getName();
    }

    /**
     * True when this unit can load the file.
     */
    public abstract boolean isAcceptable(String fileName);
}
