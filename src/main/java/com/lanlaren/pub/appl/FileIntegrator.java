/*
 * Declares how a main file and a numbered set of labelled related files are brought together into
 * one integrated file of a chosen type. The constants NEVER through REQUIRED grade how strongly
 * integration is recommended, rising from 0 to 4. integrate performs the combination and may fail
 * with an IOException.
 */
package com.lanlaren.pub.appl;

import java.io.IOException;

/**
 * 複数のファイルを取りまとめる為のインタフェース<br>
 */

public interface FileIntegrator {

    static final int NEVER = 0;
    static final int OPTIONAL = 1;
    static final int BASICALLY = 2;
    static final int STRONGLY = 3;
    static final int REQUIRED = 4;

    void setFile(String pathname); // The main file

    String getFile();

    int integrationRecommandLevel(); //NEVER, OPTIONAL, BASICALLY, STRONGLY, REQUIRED

    void setDefaultIntegration();

    String getIntegrationOverview();

    int getFileCount();

    String getLabelAt(int i);

    String getFileAt(int i);

    void setLabelAt(int i, String label);

    void setFileAt(int i, String pathname);

    String getIntegratedFile();

    void setIntegratedFile(String pathname);

    String getIntegratedType();

    void setIntegratedType(String label);

    String[] getAvailableTypes();

    boolean isIntegrationAvailable();

    void integrate() throws IOException;

}
