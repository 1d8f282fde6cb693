/*
 * Loader unit that reads a whole text file into one string and passes it downstream. The file name
 * comes either through the constructor or as pipeline input. loadFile reads every line, rebuilds
 * the text with a newline after each line, and records the URL representation and path. Downstream
 * units are activated only after a successful load, and read errors are reported rather than
 * thrown.
 */
package com.lanlaren.apputil.generic.loaders;

import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.generic.AbstractLoaderUnit;
import com.lanlaren.apputil.generic.DataFlow;
import com.lanlaren.apputil.io.Fopen;

import java.io.File;
import java.io.IOException;
import java.io.LineNumberReader;

public class TextFileLoader extends AbstractLoaderUnit 
    implements URLProvider {

    String dataModel;   
    URLRepresentation urlReps;

    public TextFileLoader () {
    }

    public TextFileLoader (String filename) throws IOException{
        loadFile (filename);
    }

    public String getName() {
        return "TextFileLoader";
    }
    
    public String getDescription() {
        return "Loads plain ascii text file.";
    }
    
    public Class getOutputType () {
        return String.class;
    }

    /**
     * Accepts only the names of existing regular files, so directories and missing paths are
     * rejected.
     */
    public boolean isAcceptable (String fileName) {
        return new File (fileName).isFile();
    }

    public DataFlow getOutputObject () {
        return new DataFlow (this, dataModel);
    }
 
    public void setInputObject (DataFlow dataObject) {

        // Control messages (dispose, new model) carry no file name.
        if (dataObject.isSuperMessage()) return;
        try {
            Object inputData = dataObject.getData();
            loadFile ((String)inputData);
            activateDestination();
        }catch (IOException e) {
            reportException (e);
        }
    }

    void loadFile (String filename) throws IOException {	

        Fopen  fp = new Fopen (filename, "r");
        LineNumberReader b = fp.getLineNumberReader();

        // The text is reset before reading, so a read that fails partway leaves only the lines
        // read so far. A final line without a newline still gains one.
        dataModel = "";
        for (String line; (line=b.readLine()) != null;) {
            dataModel += (line+"\n");
        }
 
        urlReps = new URLRepresentation (filename);
        filePath = filename;
    }

    public URLRepresentation getURLRepresentation () {
        return urlReps;
    }
}
