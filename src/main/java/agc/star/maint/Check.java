/*
 * Reads csv/meteo-pt.csv relative to the working directory and prints one cell per loop pass, the
 * value at (i, 11), for i from 0 up to the table's column count minus one.
 */
package agc.star.maint;

import agc.datatype.text.TableData;
import agc.datatype.text.TextTableFile;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;

public class Check
{
	static String	meteo_csv = "meteo-pt.csv";

	public static void main(String[] args) throws IOException
	{
		Cmdline cmdline;
		TableData table;
		int count;
		
		// create command line object
		
		cmdline = new Cmdline("Check", args);
		
		// check arguments
		
		cmdline.check();

		// START //////////////////////////////////////////////////////////////////////
		
		table = new TextTableFile(
			new StringBuffer()
				.append("csv")
				.append(File.separator)
				.append(meteo_csv)
				.toString());
		
		count = table.getColumnCount();
		
		for (int i=0; i<count; i++)
		{
			System.out.println(table.getValueAt(i, 11));
		}
	}
}
