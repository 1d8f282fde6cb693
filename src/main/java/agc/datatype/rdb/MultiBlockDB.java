/*
 * Database split into numbered block files plus a properties attribute file, attr.prop, kept in
 * the same place. Rows map to blocks by integer division by the block size stored in the attribute
 * file. Subclasses supply the block file for a given number.
 */
package agc.datatype.rdb;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public abstract class MultiBlockDB extends RandomAccessDB {
    protected String attributeFileName = "attr.prop";
    protected AttributeFile attribute;
    protected BlockFile  block[];

    public MultiBlockDB(String name) throws IOException {
        super(name);
        attribute = new AttributeFile(name, attributeFileName);
    }

    public MultiBlockDB(File dir) throws IOException {
        super(dir);
        attribute = new AttributeFile(dir, attributeFileName);
    }

    public MultiBlockDB(File dir, String mode) throws IOException {
        super(dir, mode);
        attribute = new AttributeFile(dir, attributeFileName, mode);
    }

    public MultiBlockDB(URL dir) throws IOException {
        super(dir);
        attribute = new AttributeFile(dir, attributeFileName);
    }
    
    public void setBlockLines(int nLines) {
        attribute.setBlockLines(nLines);
    }
    
    /**
     * Pads to three digits: 7 gives "007", 42 gives "042", and 1000 or more is returned unchanged.
     */
    protected final static String getBlockFileName(int n) {
        String result = "";
        if(n < 10) result = result+"00";
        else if(n < 100) result = result+"0";
        return result+n;
    }
    
    protected abstract BlockFile getBlockFile(int number);
    
    public int getBlockNumber(int row) {
        return row / attribute.getBlockLines();
    }
    
    public int getOffsetInBlock(int row) {
        int nLines = attribute.getBlockLines();
        // Equals row % nLines for non-negative rows; e.g. row 250 with 100 lines per block is
        // offset 50 in block 2.
        return row - (row / nLines)*nLines;
    }

    public int getBlockRowCount(int blockNumber) {
        int blockLines = attribute.getBlockLines();
        int startRow = blockLines * blockNumber;
        // Every block is full except possibly the last; e.g. 250 rows at 100 per block puts block
        // 2 at row 200 with 50 rows.
        if(attribute.getRowCount() - startRow >= blockLines) {
            return blockLines;
        }
        else {
            return attribute.getRowCount()-startRow;
        }
    }
    
}
