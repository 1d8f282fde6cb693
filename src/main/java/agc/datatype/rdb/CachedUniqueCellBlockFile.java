/*
 * Reads blocks in which every cell takes the same number of bytes, stored row after row. A cell's
 * byte offset comes from its row, its column and the cell size. The stream, offset and value of
 * the last read are kept, so a repeated read or a read further on reuses the open stream, while a
 * read further back reopens the resource. Decoding one cell is done by readObject.
 */
package agc.datatype.rdb;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public abstract class CachedUniqueCellBlockFile extends UniqueCellBlockFile {
    DataInputStream lastInput;   // input stream of last operation if open
    long lastPosition;  // last byte position read
    Object lastValue;    // last table value
    
    public CachedUniqueCellBlockFile(String dirname, String filename,
                               int rowCount, int columnCount)
            throws IOException
    {
        super(dirname, filename, rowCount, columnCount);
    }

    public CachedUniqueCellBlockFile(File dir, String filename,
                               int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, rowCount, columnCount);
    }

    public CachedUniqueCellBlockFile(File dir, String filename, String mode,
                               int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, mode, rowCount, columnCount);
    }

    public CachedUniqueCellBlockFile(URL dir, String filename,
                               int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, rowCount, columnCount);
    }

    protected Object readValueAt(int row, int column, int typeSize)
    throws IOException
    {
        // Row-major offset: with 4 columns and 4-byte cells, row 2 column 1 gives (4*2+1)*4 = 36.
        // Casting row to long makes the product long arithmetic, not int.
        long position = (columnCount * (long)row + column)*typeSize;
        // Open resource file if not already open
        if(lastInput != null) {
            if(position == lastPosition) {
                // Same cell as last time: the cached value is returned with no I/O.
                return lastValue;
            }
            else if(position > lastPosition) {
                // After the last read the stream sits typeSize bytes past lastPosition, hence the
                // subtraction; the very next cell needs a skip of zero.
                long skipNbytes = position - lastPosition - typeSize;
                lastInput.skip(skipNbytes);
                Object value = readObject(lastInput);
                lastPosition = position;
                lastValue = value;
                return value;
            }
            else {
                // A stream cannot go backward, so it is closed and reopened below.
                lastInput.close();
            }
        }
        
        InputStream is = openResource();
        DataInputStream in = new DataInputStream(is);
        in.skip(position);
        Object value = readObject(in);
        
        lastInput = in;
        lastPosition = position;
        lastValue = value;
        
        return value;
    }
}
