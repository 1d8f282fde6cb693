package com.lanlaren.apputil.generic;

import com.lanlaren.pub.appl.AbstractModelData;

import java.io.IOException;

/**
 * Model data loaded through a loader unit: the file name goes in, the unit's output is the data.
 */
public class GenericModelData extends AbstractModelData {
    AbstractLoaderUnit loaderUnit;
    Object data;

    public GenericModelData(AbstractLoaderUnit loaderUnit) {
        this.loaderUnit = loaderUnit;
    }

    protected void loadFile(String expandedPathName) throws IOException {
        loaderUnit.setInputObject(new DataFlow(loaderUnit, expandedPathName));
        DataFlow out = loaderUnit.getOutputObject();
        if (out == null || out.getData() == null) {
            throw new IOException("cannot load: " + expandedPathName);
        }
        data = out.getData();
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
