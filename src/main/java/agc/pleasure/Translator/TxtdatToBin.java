/*
 * Converts a text data file into a binary file named dat.bin, written with DataOutputStream. The
 * header line's date, time and step fields are each written as a 4-byte int. Next comes the row
 * count as an int, then every whitespace-separated value of each row as a 4-byte float. The count
 * is read from the second line or, in no-line-number mode, taken from FileLineChecker.
 * setNoLineNumber must be called before setFileName, because FLC is only built if the flag is
 * already set when setFileName runs.
 */
package agc.pleasure.Translator;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.StringTokenizer;

import brivolor.File.FileLineChecker;

public class TxtdatToBin
{

	/**
	 * Built from the header fields, and used only for the start-time log message.
	 */
	Date date;

	int year, month, day, hours, mins, secs;

	/**
	 * Seventh header token, written right after the seconds.
	 */
	int dtsec;

	int nTime;

	FileOutputStream fos;

	DataOutputStream dos;

	/** File Line check */
	FileLineChecker FLC;

	/**
	 * Becomes true only after every row has been written. It stays false when the source cannot be
	 * opened, because load(String) catches that failure and returns.
	 */
	public boolean isCorrectExit = false;

	public boolean LineNumFlag = false;

	public void setNoLineNumber(boolean flag)
	{
		LineNumFlag = flag;
		System.out.println("No Line Number Mode check inf TxtdatToBin.java");
	}

	public void setFileName(String username)
	{
		System.out.println("test0");

		System.out.println("test0");

		// FLC must exist before load runs, because in this mode load reads FLC.LineNum to get the
		// row count.
		if (LineNumFlag)
			FLC = new FileLineChecker(username);

		load(username);
		System.out.println("test1");

	}

	private void load(String fileName)
	{

		try
		{
			URL url = new URL(fileName);
			URLConnection connect = url.openConnection();
			connect.setDoInput(true);
			InputStream is = connect.getInputStream();
			load(is);
			is.close();
		} catch (MalformedURLException e)
		{
			// not a URL: read it as a local file
			try
			{
				FileInputStream fis = new FileInputStream(fileName);
				load(fis);
				fis.close();
			} catch (FileNotFoundException b)
			{
				System.err.println(e);
				System.out.println("File not found.");
			} catch (IOException b)
			{
				System.out.println("Read error");
			}
		} catch (IOException e)
		{
			System.err.println(e);
			System.out.println("Read error");
		}
	}

	private void load(InputStream is)
	{

		try
		{
			// The output path is fixed and relative to the working directory, so each conversion
			// replaces the previous dat.bin.
			FileOutputStream fos = new FileOutputStream("dat.bin");
			DataOutputStream dos = new DataOutputStream(fos);

			InputStreamReader isr = new InputStreamReader(is);
			LineNumberReader lnr = new LineNumberReader(isr);
			String ftext = lnr.readLine();
			System.out.println(ftext);

			// "2004/05/06 12:34:56,60" yields 2004, 5, 6, 12, 34, 56 and 60 in that order. Each
			// token that is present writes one int, so a shorter header writes fewer ints, and the
			// missing fields keep their earlier values (0 at first).
			StringTokenizer dateAndTime = new StringTokenizer(ftext, "/ ,:");

			if (dateAndTime.hasMoreTokens())
			{
				String year_s = dateAndTime.nextToken();
				year = Integer.parseInt(year_s);
				dos.writeInt(year);
			}
			if (dateAndTime.hasMoreTokens())
			{
				String month_s = dateAndTime.nextToken();
				month = Integer.parseInt(month_s);
				dos.writeInt(month);
			}

			if (dateAndTime.hasMoreTokens())
			{
				String day_s = dateAndTime.nextToken();
				day = Integer.parseInt(day_s);
				dos.writeInt(day);
			}
			if (dateAndTime.hasMoreTokens())
			{
				String hour_s = dateAndTime.nextToken();
				hours = Integer.parseInt(hour_s);
				dos.writeInt(hours);
			}
			if (dateAndTime.hasMoreTokens())
			{
				String min_s = dateAndTime.nextToken();
				mins = Integer.parseInt(min_s);
				dos.writeInt(mins);
			}
			if (dateAndTime.hasMoreTokens())
			{
				String sec_s = dateAndTime.nextToken();
				secs = Integer.parseInt(sec_s);
				dos.writeInt(secs);
			}
			if (dateAndTime.hasMoreTokens())
			{
				String dt_s = dateAndTime.nextToken();

				dtsec = Integer.parseInt(dt_s);
				dos.writeInt(dtsec);
			}

			// Date's legacy constructor wants the year minus 1900 and a zero-based month, so
			// 2004/05 becomes 104 and 4.
			date = new Date((year - 1900), (month - 1), day, hours, mins, secs);
			System.out.println("\tThis DatFile starts from " + date.toString());

			// get number of data
			if (LineNumFlag)
			{
				// The count is FLC.LineNum less one for the header. No count line is read, so the
				// line after the header is treated as the first data row.
				nTime = FLC.LineNum - 1;
			} else
			{
				ftext = lnr.readLine();
				StringTokenizer st = new StringTokenizer(ftext);
				nTime = Integer.parseInt(st.nextToken());
				System.out.println("\tThis DatFile has " + nTime
						+ " times data reading. Please wait!!");
			}

			// ntime to DOS
			dos.writeInt(nTime);

			// No per-row value count is written, so row boundaries are not recorded in the binary;
			// each row contributes as many floats as it has tokens.
			for (int i = 0; i < nTime; i++)
			{
				// If the text has fewer than nTime lines, readLine returns null and the tokenizer
				// throws NullPointerException.
				ftext = lnr.readLine();
				StringTokenizer st = new StringTokenizer(ftext);
				while (st.hasMoreTokens())
				{

					String value_s = st.nextToken();
					// "-" marks a missing value
					if (value_s.equals("-"))
					{
						dos.writeFloat(-9999.0f);
					} else
					{
						// A token that is neither "-" nor a number throws NumberFormatException,
						// which is not caught below.
						float value = Float.valueOf(value_s).floatValue();
						dos.writeFloat(value);
					}
				}
			}
			isCorrectExit = true;

			isr.close(); lnr.close();
			fos.close();
			dos.close();
		} catch (IOException e)
		{
			// Any I/O failure during conversion ends the JVM with status 1.
			System.out.println("System.inf can not read");
			System.exit(1);
		}
	}

	/**
	 * Converts the file named by the first argument.
	 */
	public static void main(String args[])
	{

		if (args.length == 0)
		{
			System.out.println("argment error");
			return;
		}
		TxtdatToBin ttb = new TxtdatToBin();
		ttb.setFileName(args[0]);

		return;

	}

}
