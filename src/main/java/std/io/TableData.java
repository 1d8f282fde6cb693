/*
 * Loads a text file of numbers into a jagged float array, one row per line, with fields split at
 * spaces, tabs or commas, and offers columns, their Minmax and a printable dump. The constructors
 * set skipLines before load runs, since load reads it while reading lines; afterwards value holds
 * the whole table.
 */
package std.io;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Minmax;

public class TableData 
{
    public  float[][]  value;
    /**
     * Number of leading lines dropped; 0, the value left by the one-argument constructor, keeps
     * them all.
     */
    int                skipLines;

    public TableData(String fileName, int skipLines)
        throws IOException
    {
        this.skipLines = skipLines;
        load(fileName);
    }

    public   TableData(String fileName)
        throws IOException
    {
        load(fileName);
    }

    public Minmax getMinmax(int k)
    {
        return new Minmax(getColumn(k));
    }

    public float[] getColumn(int k)
    {
        // Every row must have more than k entries, or this throws ArrayIndexOutOfBoundsException.
        float[] fl = new float[value.length];
        for(int i = 0 ; i < fl.length ; i++)
            fl[i] = value[i][k];
        return fl;
    }

    void load(String fileName)
        throws IOException
    {
        Fopen fopen = new Fopen(fileName, "r");
        LineNumberReader lin = new LineNumberReader(
                                   new InputStreamReader(fopen.in()));

        // Only IOException is rewrapped with the file name and line; a malformed number raises
        // NumberFormatException, which passes through unchanged.
        try {
            load(lin);
        }
        catch(IOException e) {
            throw new IOException(fileName+" (line "+lin.getLineNumber()+") "+
                                                              e.getMessage());
        }
        fopen.close();
    }

    void load(LineNumberReader lin)
        throws IOException
    {
        Vector           vec = new Vector();
        String           line;

        while((line = lin.readLine()) != null) {
            if(skipLines != 0 && lin.getLineNumber() <= skipLines)
                continue;

            StringTokenizer tk = new StringTokenizer(line, " \t,");
            float[] fl = new float[tk.countTokens()];

            for(int j = 0 ; j < fl.length ; j++)
                fl[j] = Float.valueOf(tk.nextToken().trim()).floatValue();

            vec.addElement(fl);
        }
        value = new float[vec.size()][];
        vec.copyInto(value);
    }

    public String toString()
    {
        String str = "";
        str = str + "Lines="+value.length;
        // Columns reflects the first row only, and with no rows the text is just "Lines=0" with no
        // newline.
        if(value.length > 0)
            str = str + " Columns="+ value[0].length+"\n";
        for(int i = 0 ; i < value.length ; i++) {
            for(int j = 0 ; j < value[i].length ; j++) {
                str = str + value[i][j] + " ";
            }
            str = str + "\n";
        }
        return str;
    }
}
