/*
 * Processing unit that takes a file name string as input, wraps it in a URLRepresentation, keeps
 * that object's string form as its output, and then activates the downstream units. The same
 * representation is offered to URL consumers through getURLRepresentation, which returns null
 * until the first input arrives.
 */
package com.lanlaren.apputil.generic.loaders;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractProcessor;
import com.lanlaren.apputil.generic.DataFlow;

public class FilenameLoader extends AbstractProcessor 
    implements URLProvider {

    String dataModel;   
    URLRepresentation urlReps;

    public FilenameLoader () {}

    public String getName() {
        return "FilenameLoader";
    }
    
    public String getDescription() {
        return "Provides file name.";
    }
    
    public Class getInputType () {
        return String.class;
    }

    public Class getOutputType () {
        return String.class;
    }

    public DataFlow getOutputObject () {
        return new DataFlow (this, dataModel);
    }
 
    public void setInputObject (DataFlow dataObject) {

        Object inputData = dataObject.getData();
        // The input is cast to String without a check, so data of any other type fails with
        // ClassCastException.
        urlReps = new URLRepresentation ((String)inputData);
        dataModel = urlReps.toString();
        activateDestination();
    }

    public URLRepresentation getURLRepresentation () {
        return urlReps;
    }
}
