/*
 * Reads the CSV file named on the command line, trims leading and trailing whitespace from every
 * non-null cell in place, and saves the table to the output name, which defaults to "output.csv"
 * and can be changed through Cmdline.gout.
 */
package agc.star.maint;

import agc.datatype.text.TextTableFile;

import java.io.IOException;

import std.basic.Cmdline;

/**
 * CSVファイルのセルの文字列の前後の空白文字を除去します。
 */

public class TrimCSV
{
	static String output = "output.csv";

	public static void main(String args[]) throws IOException
	{
		Cmdline cmdline;

		cmdline = new Cmdline("TrimCSV", args);
		output = cmdline.gout(output);

		String csvName;

		csvName = cmdline.gs("CSV-File");

		cmdline.check();

		TextTableFile ttf;

		ttf = new TextTableFile(csvName);

		for (int i=0; i<ttf.getRowCount(); i++) {
			for (int j=0; j<ttf.getColumnCount(); j++) {

				String str;

				str = (String)ttf.getValueAt(i, j);
				// Null cells are left as they are.
				if (str != null) {
					ttf.setValueAt(str.trim(), i, j);
				}
			}
		}

		ttf.save(output);
	}
}
