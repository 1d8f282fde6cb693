/*
 * Base for a table held as one block of rows and columns that is read from a resource name, a
 * local file or a URL. Each constructor sets exactly one of the three location fields, and
 * openResource picks the one that is set, checking name, then file, then URL. getValueAt passes
 * the work to the subclass's readValueAt. It turns an IOException into a printed stack trace and a
 * null result. Writing goes only to a local file through openOutputStream, and isCellEditable
 * reports the write flag for every cell.
 */
package agc.datatype.rdb;

import agc.app.util.SysResource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public abstract class AbstractBlockFile implements BlockFile {
    protected String resourceName;        // resource name
    protected File   resourceFile;        // resource file
    protected URL    resourceUFL;         // resource URL
    /**
     * Defaults give a read-only block; only the mode constructor can turn writing on.
     */
    protected boolean readFlag = true;    // read enabled?
    protected boolean writeFlag = false;  // write enabled?
    protected int rowCount;               // number of rows    
    protected int columnCount;            // number of columns    

    public AbstractBlockFile(String dirname, String filename,
                             int rowCount, int columnCount) throws IOException
    {
        resourceName = dirname+"/"+filename;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }
    
    public AbstractBlockFile(File dir, String filename,
                             int rowCount, int columnCount) throws IOException
    {
        resourceFile = new File(dir, filename);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }
    
    public AbstractBlockFile(File dir, String filename, String mode,
                             int rowCount, int columnCount) throws IOException
    {
        resourceFile = new File(dir, filename);
        // Mode letters are matched anywhere in the lower-cased text, so "rw", "WR" and "r" all
        // work; a mode without "r" turns reading off.
        String s = mode.toLowerCase();
        readFlag = s.indexOf("r") != -1;
        writeFlag = s.indexOf("w") != -1;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }
    
    public AbstractBlockFile(URL dir, String filename,
                             int rowCount, int columnCount) throws IOException
    {
        resourceUFL = new URL(dir, filename);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
    }
    
    /**
     * A read failure looks the same to the caller as a cell whose value is null.
     */
    public Object getValueAt(int row, int column) {
        try {
            return readValueAt(row, column);
        }
        catch(IOException e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Row and column are ignored, so either every cell is editable or none is.
     */
    public boolean isCellEditable(int row, int column) {
        return writeFlag;
    }
    
    protected abstract Object readValueAt(int row, int column) throws IOException;
    
    protected InputStream openResource()
            throws IOException
    {
        // With no location field set, the caller gets null rather than an exception.
        if(resourceName != null)
            return SysResource.get(resourceName);
        else if(resourceFile != null)
            return new BufferedInputStream(new FileInputStream(resourceFile));
        else if(resourceUFL != null)
            return resourceUFL.openStream();
        else
            return null;
    }
    
    protected OutputStream openOutputStream()
            throws IOException
    {
        // Output needs a File, so blocks built from a resource name or URL cannot be written.
        if(resourceFile == null)
            throw new RuntimeException("Cannot open resource for output!");
        return new BufferedOutputStream(new FileOutputStream(resourceFile));
    }
    
    public abstract void flush() throws IOException;
    public abstract void setValueAt(Object o, int row, int column);
}
