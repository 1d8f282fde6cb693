package com.lanlaren.pub.appl;

/**
 * State shared by the whole process, such as the directory that file dialogs start from.
 */
public class ProcessState {
    static ProcessState defaultState;

    String workingDirectory = System.getProperty("user.dir");

    public static synchronized ProcessState getDefault() {
        if (defaultState == null) {
            defaultState = new ProcessState();
        }
        return defaultState;
    }

    public String getWorkingDirectory() {
        return workingDirectory;
    }

    public void setWorkingDirectory(String dir) {
        workingDirectory = dir;
    }
}
