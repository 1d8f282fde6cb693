/*
 * Abstract holder of where a database lives (resource name, file or URL), its read/write mode and
 * whether it is column oriented; subclasses supply the Accessor. The fields are plain get/set
 * pairs. Only the constructor that takes a file and a mode derives the read and write flags from
 * the mode text.
 */
package agc.datatype.rdb;

import com.lanlaren.pub.enterprize.Accessor;

import java.io.File;
import java.net.URL;

public abstract class DatabaseFile {

    String    resourceName;
    File      resourceFile;
    URL       resourceURL;
    String    rwMode;
    boolean   readFlag=true;
    /**
     * Both flags default to true, so objects built without a mode count as read-write.
     */
    boolean   writeFlag=true;
    boolean   columnOriented;
    
    public DatabaseFile() {}

    public DatabaseFile(String resourceName) {
        this.resourceName = resourceName;
    }

    public DatabaseFile(File resourceFile) {
        this.resourceFile = resourceFile;
    }
    
    public DatabaseFile(File resourceFile, String rwMode) {
        this.resourceFile = resourceFile;
        this.rwMode = rwMode;
        // A missing letter turns its flag off; e.g. "r" gives readFlag true and writeFlag false.
        String s = rwMode.toLowerCase();
        readFlag  = s.indexOf("r") != -1;
        writeFlag = s.indexOf("w") != -1;
    }

    public DatabaseFile(URL resourceURL) {
        this.resourceURL = resourceURL;
    }

    public abstract Accessor getAccessor();
    
    public String getResourceName() {
        return resourceName;
    }
    
    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }
    
    public File getResourceFile() {
        return resourceFile;
    }
    
    public void setResourceFile(File resourceFile) {
        this.resourceFile = resourceFile;
    }
    
    public URL getResourceURL() {
        return resourceURL;
    }
    
    public void setResourceURL(URL resourceURL) {
        this.resourceURL = resourceURL;
    }
    
    public String getRwMode() {
        return rwMode;
    }
    
    /**
     * Changing the mode text later leaves readFlag and writeFlag as they were.
     */
    public void setRwMode(String rwMode) {
        this.rwMode = rwMode;
    }
    
    public boolean getReadFlag() {
        return readFlag;
    }
    
    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }
    
    public boolean getWriteFlag() {
        return writeFlag;
    }
    
    public void setWriteFlag(boolean writeFlag) {
        this.writeFlag = writeFlag;
    }
    
    public boolean getColumnOriented() {
        return columnOriented;
    }
    
    /**
     * Only stored here; nothing in this class reads it.
     */
    public void setColumnOriented(boolean columnOriented) {
        this.columnOriented = columnOriented;
    }
}
