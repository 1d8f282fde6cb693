/*
 * Holds one PrintWriter over an output file: callers open it, write through getPrintWriter, then
 * close it. Until open succeeds the writer is null, so getPrintWriter returns null and close
 * throws NullPointerException.
 */
package agc.network.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**********************************************************************************
 * A HTML file.
 *********************************************************************************/
public class HTMLFile 
{
	PrintWriter out;

	public void close() throws IOException
	{
		out.close();
    }
	
	/**--------------------------------------------------------------
	 * Return PrintWriter object.
	 ----------------------------------------------------------------*/
	public PrintWriter getPrintWriter()
    {
		return out;
	}
    
    /**--------------------------------------------------------------
     * Open HTML file.
     * 
     * @param file Output file
     *------------------------------------------------------------*/
    public void open(File file) throws IOException
    {
    	// FileWriter replaces any existing file and uses the platform default encoding, and
    	// PrintWriter records later write errors instead of throwing them.
    	out=new PrintWriter(new FileWriter(file));
    }
	
    /**--------------------------------------------------------------
     * Open HTML file.
     * 
     * @param file Output file name
     *------------------------------------------------------------*/
    public void open(String file) throws IOException
    {
    	out=new PrintWriter(new FileWriter(file));
    }
    
}
