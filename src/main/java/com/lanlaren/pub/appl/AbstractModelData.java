/*
 * Base for model data that is read from a file path, has a display name, and notifies registered
 * listeners after it loads or clears. Subclasses supply loadFile and getData. load calls loadFile,
 * then fires the event, then records the path as the name, so listeners still see the old name
 * while they are being notified. Copies made by createCopy share field values with the original
 * but start with no listeners.
 */
package com.lanlaren.pub.appl;

import java.io.IOException;
import java.util.Vector;

public abstract class AbstractModelData implements ModelData, Cloneable {
    /**
     * Placeholder name, restored by clear.
     */
    protected String name = " <Undefined> ";
    protected Vector modelDataListeners = new Vector();

    public AbstractModelData() {
    }

    public AbstractModelData(String filePath) throws IOException {
        load(filePath);
    }

    public ModelData createCopy() {
        AbstractModelData copy = null;
        try {
            copy = (AbstractModelData) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
        // clone is shallow, so without this the copy would share the listener Vector and also
        // notify the original's listeners.
        copy.modelDataListeners = new Vector();
        return copy;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void clear() {
        // Subclasses must override setData for clear to work, because the base version throws
        // before the name is reset and before any event fires.
        setData(null);
        name = " <Undefined> ";
        fireModelDataEvent();
    }

    public long getChecksum() {
        return 0;
    }

    public void load(String filePath) throws IOException {
        loadFile(filePath);
        fireModelDataEvent();
        // The name changes only after loadFile returns; if loadFile throws, the name stays the
        // same and no event is fired.
        name = filePath;
    }

    public void save(String filePath) throws IOException {
        throw new IOException("Save not supported!");
    }

    public FileIntegrator getFileIntegrator(String newName) {
        return null;
    }

    protected abstract void loadFile(String expandedPathName)
            throws IOException;

    public void setData(Object s) {
        throw new RuntimeException("setData(Object s) not implemented!");
    }

    public abstract Object getData();

    // =======================================================
    // ModelDataListener の登録と削除、リストナーへのデータの更新通知の発行
    // =======================================================
    public void addModelDataListener(ModelDataListener l) {
        modelDataListeners.addElement(l);
    }

    public void removeModelDataListener(ModelDataListener l) {
        modelDataListeners.removeElement(l);
    }

    protected void fireModelDataEvent() {
        int size;
        // The size is read once, so a listener added during notification is not called in this
        // round.
        if ((size = modelDataListeners.size()) == 0) {
            return;
        }
        ModelDataEvent e = new ModelDataEvent(this);
        for (int i = 0; i < size; i++) {
            ((ModelDataListener) modelDataListeners.elementAt(i))
                    .modelDataUpdated(e);
        }

        return;
    }
}
