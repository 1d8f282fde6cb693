/*
 * Block of 4-byte ints written as DataOutputStream writes them, row after row, read one cell at a
 * time through the parent's caching reader. The first setValueAt reads the whole block into a flat
 * int array, or leaves it zero-filled when reading is off. Later writes change cells in memory,
 * and flush writes the array back in the same order.
 */
package agc.datatype.rdb;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;

public class IntegerBlockFile extends CachedUniqueCellBlockFile {
    int outputBuffer[];
    
    public IntegerBlockFile(String dirname, String filename,
                            int rowCount, int columnCount)
            throws IOException
    {
        super(dirname, filename, rowCount, columnCount);
    }

    public IntegerBlockFile(File dir, String filename,
                            int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, rowCount, columnCount);
    }

    public IntegerBlockFile(File dir, String filename, String mode,
                            int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, mode, rowCount, columnCount);
    }

    public IntegerBlockFile(URL dir, String filename,
                            int rowCount, int columnCount)
            throws IOException
    {
        super(dir, filename, rowCount, columnCount);
    }

    public Object readValueAt(int row, int column)
    throws IOException 
    {
        // Each int takes 4 bytes, which is the cell size used for the offset arithmetic.
        return readValueAt(row, column, 4);
    }
    
    protected Object readObject(DataInputStream in)
    throws IOException
    {
        return new Integer(in.readInt());
    }
    
    private void fillOutputBuffer() throws IOException {
        // Without read mode the buffer stays all zeros, so cells never set are written as 0.
        outputBuffer = new int[rowCount*columnCount];
        if(!readFlag) return;
        
        DataInputStream in = 
            new DataInputStream(openResource());

        // Read all table values
        for(int i=0; i<outputBuffer.length; ++i) {
            outputBuffer[i] = in.readInt();
        }
    }
    
    public void setValueAt(Object o, int row, int column) {
        try {
            if(!writeFlag)
                throw new RuntimeException("Cell is not editable!");
            
            if(lastInput != null)
                lastInput.close();
            
            if(outputBuffer == null)
                fillOutputBuffer();
                
            // Flat index: with 3 columns, row 2 column 1 maps to 2*3+1 = 7.
            int rowStart = row*columnCount;
            int index = rowStart+column;
            if(o != null) {
                // A value that is not an Integer fails this cast with a ClassCastException, which
                // the catch below does not handle.
                int v = ((Integer)o).intValue();
                outputBuffer[index] = v;
            }
        }
        catch(IOException e) {
            e.printStackTrace();
        }
    }
    
    public void flush() throws IOException {
        if(outputBuffer != null) {
            DataOutputStream out = 
                new DataOutputStream(openOutputStream());

            // Values are written in buffer order, the same row-major order the reader expects.
            for(int i=0; i<outputBuffer.length; ++i)
                out.writeInt(outputBuffer[i]);
            out.close();
        }
    }
}
