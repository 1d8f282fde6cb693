package com.lanlaren.pub.appl;

import java.io.IOException;

/**
 * The data of a document: loaded from and saved to a file, and watched by ModelDataListeners
 * that hear of each change.
 */
public interface ModelData {
    public String getName();

    public void setName(String name);

    public Object getData();

    public void setData(Object data);

    public long getChecksum();

    public void clear();

    public void load(String filePath) throws IOException, ClassNotFoundException;

    public void save(String filePath) throws IOException;

    public FileIntegrator getFileIntegrator(String newName);

    public void addModelDataListener(ModelDataListener l);

    public void removeModelDataListener(ModelDataListener l);
}
