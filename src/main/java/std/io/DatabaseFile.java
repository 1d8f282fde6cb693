/*
 * Reads a delimited text table line by line into a jagged String array, one row per line.
 */
package std.io;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class DatabaseFile {
	/** load table from file */
	public static final String[][] loadStringTable(File file, String sepa)
		throws IOException {
		return loadStringTable(new DataInputStream(new FileInputStream(file)), sepa);
	} 

	/** load table from stream */
	public static final String[][] loadStringTable(DataInputStream in, String sepa)
		throws IOException {
		Vector table = new Vector();
		for (String item; (item = in.readLine()) != null; ) {
			Vector element = new Vector();
			// Every character of sepa is a delimiter and a run of delimiters counts as one, so
			// "a,,b" with "," gives {"a","b"}. An empty line gives an empty row, and rows may
			// differ in length.
			StringTokenizer token = new StringTokenizer(item, sepa);
			while (token.hasMoreTokens()) {
				element.addElement(token.nextToken());
			}
			String[] line = new String[element.size()];
			element.copyInto(line);
			table.addElement(line);
		}
		String[][] tabale = new String[table.size()][];
		table.copyInto(tabale);
		return tabale;
	} 
}
