/*
 * Properties-backed description of a table split into blocks: row count, column count, lines per
 * block and column names, all stored as string entries. Each setter updates a cached field and the
 * matching property together. Each getter returns the cached field unless it still holds -1; in
 * that case it parses the property once and keeps the result. Entries come in through load from a
 * resource name, file or URL, or from a Table through setTable. create writes them out only to the
 * local file, and only when write mode was given.
 */
package agc.datatype.rdb;

import agc.app.util.SysResource;

import com.lanlaren.pub.enterprize.Table;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Properties;

import std.basic.Str;

public class AttributeFile extends Properties {
    static final boolean debug = false;
    
    /**
     * Block size that setTable applies when none has been set yet.
     */
    static int defaultBlockLines = 100;
    
    String resourceName;  // resource name
    File   resourceFile;  // resource file
    URL    resourceURL;   // resource URL
    /**
     * -1 marks a value not yet taken from the properties; the getters depend on this marker.
     */
    int rowCount=-1;      // number of rows
    int columnCount=-1;   // number of columns
    int blockLines=-1;    // number of lines in one block file
    String columnName[];  // name of columns
    boolean readFlag  = true;     // read enabled?
    boolean writeFlag = false;    // write enabled?
    
    public AttributeFile(String dirName, String fileName)
            throws IOException
    {
        resourceName = dirName+"/"+fileName;
        load(resourceName);
    }
    
    public AttributeFile(File dir, String fileName)
            throws IOException
    {
        resourceFile = new File(dir, fileName);
        load(resourceFile);
    }
    
    public AttributeFile(File dir, String fileName, String mode)
            throws IOException
    {
        resourceFile = new File(dir, fileName);
        String s = mode.toLowerCase();
        readFlag = s.indexOf("r") != -1;
        writeFlag = s.indexOf("w") != -1;
        // Without "r" in the mode nothing is loaded, so the object starts empty and the setters
        // must fill it before create.
        if(readFlag)
            load(resourceFile);
    }
    
    public AttributeFile(URL dir, String fileName) throws IOException {
        resourceURL = new URL(dir, fileName);
        load(resourceURL);
    }
    
    public AttributeFile(Table table) {
        setTable(table);
    }
    
    /**
     * Saving goes to resourceFile, so only the File-and-mode constructor can lead to a working
     * create.
     */
    public void create() throws IOException {
        if(!writeFlag)
            throw new RuntimeException("write not enabled!");
        save(resourceFile);
    }
    
    public void setTable(Table table) {
        setRowCount(table.getRowCount());
        setColumnCount(table.getColumnCount());
        // Only the cached field is checked, so the default applies whenever neither setBlockLines
        // nor getBlockLines has run yet.
        if(blockLines == -1)
            setBlockLines(defaultBlockLines);
        // Column names are copied in table order so that index i here matches column i of the
        // table.
        String s[] = new String[columnCount];
        for(int i=0; i<columnCount; ++i) {
            s[i] = table.getColumnName(i);
        }
        setColumnNames(s);
    }
    
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
        putInt("rowCount", rowCount);
    }
    
    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
        putInt("columnCount", columnCount);
    }
    
    public void setBlockLines(int blockLines) {
        this.blockLines = blockLines;
        putInt("blockLines", blockLines);
    }
    
    public void setColumnNames(String columnName[]) {
        this.columnName = columnName;
        putStringArray("columnName", columnName);
    }
    
    public int getRowCount() {
        if(rowCount != -1)
            return rowCount;
        // The assignment caches the parsed value and returns it in one step.
        return rowCount = getInt("rowCount");
    }
    
    public int getColumnCount() {
        if(columnCount != -1)
            return columnCount;
        return columnCount = getInt("columnCount");
    }
    
    public int getBlockLines() {
        if(blockLines != -1)
            return blockLines;
        return blockLines = getInt("blockLines");
    }
    
    public String getColumnName(int i) {
        if(columnName != null)
            return columnName[i];
        columnName = getStringArray("columnName");
        return columnName[i];
    }
    
    protected void putInt(String key, int i) {
        put(key, String.valueOf(i));
    }
    
    protected int getInt(String key) {
        // getProperty returns null for a missing key, so a missing entry fails here with a
        // NullPointerException. Spaces around the number are trimmed before parsing.
        String v = getProperty(key).trim();
        return Integer.parseInt(v);
    }

    protected void putStringArray(String key, String a[]) {
        // Joins with commas and writes null elements as empty text; e.g. {"A", null, "C"} becomes
        // "A,,C".
        String r = "";
        for(int i=0; i<a.length; ++i) {
            if(i != 0)
                r = r+",";
            if(a[i]!=null)
                r = r+a[i];
        }
        put(key, r);
    }
    
    protected String[] getStringArray(String key) {
        return Str.toArray(getProperty(key), ",");
    }
    
    public void load(String resourceName) throws IOException {
        // Open resource file stream
        InputStream in=null;
        in = SysResource.get(resourceName);
        load(in);
        in.close();
    }
    
    public void load(File resourceFile) throws IOException {
        // Open resource file stream
        InputStream in=null;
        in = new FileInputStream(resourceFile);
        load(in);
        in.close();
    }
    
    public void load(URL resourceURL) throws IOException {
        // Open resource file stream
        InputStream in=null;
        in = resourceURL.openStream();
        load(in);
        in.close();
    }
    
    public void save(File resourceFile) throws IOException {
        OutputStream out = new FileOutputStream(resourceFile);
        // Properties.save writes this text as a comment line above the entries.
        save(out, "Database Attribute File");
        out.close();
    }
}
