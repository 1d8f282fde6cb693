package com.lanlaren.apputil.generic.units;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ResourceManager;
import com.lanlaren.apputil.datatransfer.SharedOneTimeResource;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.generic.FunctionUnit;

import java.io.IOException;

/**
 * Turns the object it receives into a resource URL ("object:..."), so that the applications
 * below it can load the object with their resource loaders; super messages pass as they are.
 */
public class ResourceEncoder extends AbstractProcessor {

    DataFlow dataObject;

    public ResourceEncoder () {
        setDescription("Encodes data as a resource URL");
    }

    public Class getInputType () {
        return Object.class;
    }

    public Class getOutputType () {
        return String.class;
    }

    public void setInputObject (DataFlow dataObject) {
        this.dataObject = dataObject;
        activateDestination();
    }

    public DataFlow getOutputObject () {
        if (dataObject == null || dataObject.isSuperMessage()) return dataObject;
        return encode (this, dataObject.getData());
    }

    /**
     * Registers the data as a new shared resource and gives its URL as the unit's output; each
     * call registers anew, since a one-time resource is gone once retrieved.
     */
    static DataFlow encode (FunctionUnit unit, Object data) {
        SharedOneTimeResource resource = new SharedOneTimeResource (data);
        try {
            String resourceID = ResourceManager.register (resource);
            return new DataFlow(unit, resourceID);
        }catch (IOException e) {
            e.printStackTrace();
            // A registration failure is printed and then turned into an unchecked bug error.
            throw D.bug();
        }
    }
}
