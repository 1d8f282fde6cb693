/*
 * Text block file in which each line is a row and fields are split by the inherited separator.
 * Reads keep the last reader, line and row, so a repeated read or a read of a later row needs no
 * reopening. A move backward closes the reader and starts again from the top. Writes load the
 * whole table into outputBuffer on first use and change cells there. flush then rewrites every
 * line with the separator between columns.
 */
package agc.datatype.rdb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;

public class CachedStringBlockFile extends StringBlockFile {
    int    lastRow;     // last row number
    String lastLine;    // last line read
    /**
     * Non-null once a read has opened the resource; lastRow and lastLine describe the line it last
     * returned.
     */
    LineNumberReader lastInput; // input stream of last operation if open
    /**
     * Null until the first setValueAt; while it stays null, flush writes nothing.
     */
    String outputBuffer[][]; // table output buffer
    
    public CachedStringBlockFile(String dirname, String filename,
                                 int rowCount, int columnCount)
            throws IOException
    {
        super(dirname, filename, rowCount, columnCount);
    }
    
    public CachedStringBlockFile(File dir, String filename,
                                 int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, rowCount, columnCount);
    }
    
    public CachedStringBlockFile(File dir, String filename, String mode,
                                 int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, mode, rowCount, columnCount);
    }
    
    public CachedStringBlockFile(URL dir, String filename,
                                 int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, rowCount, columnCount);
    }
    
    
    protected Object readValueAt(int row, int column) throws IOException {
        // Open resource file if not already open
        if(lastInput != null) {
            // Same row: the cached line is split again with no I/O.
            if(row == lastRow) {
                return getNthWord(column, lastLine);
            }
            else if(row > lastRow) {
                int lines2Skip = row - lastRow - 1;
                for(int i=0; i<lines2Skip; i++)
                    lastInput.readLine();
                // Read line at row
                String line = lastInput.readLine();
                String s = getNthWord(column, line);
                lastLine = line;
                lastRow = row;
                return s;
            }
            else {
                // A forward-only reader cannot go back, so it is closed and the code below reopens
                // from the start.
                lastInput.close();
            }
        }
        
        InputStream is = openResource();
        LineNumberReader in =
        new LineNumberReader(new InputStreamReader(is, encoding));
        // Rows are zero-based: row 0 reads the first line with no skips.
        for(int i=0; i<row; ++i)
            in.readLine();
        String line = in.readLine();
        String s = getNthWord(column, line);
        
        // Left open so the next call can continue from here.
        lastInput = in;
        lastLine = line;
        lastRow = row;
        
        return s;
    }
    
    private String[] toWordArray(String line) {
        // Fills exactly columnCount slots, each ending at the next separator. E.g. with 3 columns
        // and "," the line "a,b,c,d" gives "a","b","c" because the third slot also stops at a
        // comma. "a,b" gives "a","b" and a null third slot.
        String words[] = new String[columnCount];
        int a = -1;
        int b = a;
        for(int i=0; i<columnCount; ++i) {
            b = line.indexOf(separator, a+1);
            if(b == -1) {
                words[i] = line.substring(a+1);
                break;
            }
            else {
                words[i] = line.substring(a+1, b);
            }
            a = b;
        }
        return words;
    }
    
    private void fillOutputBuffer() throws IOException {
        // Without read mode the existing file is ignored and every cell starts null, so flush
        // writes empty fields where nothing was set.
        if(!readFlag) {
            // Initialize output buffer
            outputBuffer = new String[rowCount][columnCount];
            return;
        }
        outputBuffer = new String[rowCount][];
        
        InputStream is = openResource();
        LineNumberReader in =
        new LineNumberReader(new InputStreamReader(
            is, encoding));

        // Read all table lines
        for(int i=0; i<rowCount; ++i) {
            // The resource must hold at least rowCount lines; a missing line comes back null and
            // toWordArray then throws a NullPointerException.
            String line = in.readLine();
            outputBuffer[i] = toWordArray(line);
        }
        in.close();
    }
    
    public void setValueAt(Object o, int row, int column) {
        try {
            // This RuntimeException is not an IOException, so the catch below lets it through.
            if(!writeFlag)
                throw new RuntimeException("Cell is not editable!");
            
            // An open read cursor is closed before the buffered write path takes over.
            if(lastInput != null)
                lastInput.close();
            
            if(outputBuffer == null)
                fillOutputBuffer();
                
            // A null value leaves the cell as it was.
            if(o != null) {
                outputBuffer[row][column] = o.toString();
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
    
    public void flush() throws IOException {
        if(outputBuffer != null) {
            PrintWriter out =
                new PrintWriter(new OutputStreamWriter(
                    openOutputStream(), encoding));

            for(int i=0; i<rowCount; ++i) {
                for(int j=0; j<columnCount; ++j) {
                    // The separator goes before every column but the first, and null cells print
                    // as nothing; e.g. three columns with only the middle one set print ",x,".
                    if(j != 0)
                        out.print(separator);
                    if(outputBuffer[i][j] != null) {
                        out.print(outputBuffer[i][j]);
                    }
                }
                out.println();
            }
            // Closing the PrintWriter also closes the underlying file stream.
            out.close();
        }
    }
}
