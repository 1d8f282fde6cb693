/*
 * Appends one line per transfer event to a comma-separated log file, writing a settings header
 * first when the file does not exist yet. Once the file grows past maxfilesize it is renamed
 * aside, so the next save starts a new file. Callers fill the public fields, date included, before
 * calling save; exitVal reports whether save or load finished.
 */
package agc.customer.htchz.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

import brivolor.File.WriteStringToFile;

//---------------------------------------------------------------------------
//
//	ログプロパティを管理するクラス
//
//---------------------------------------------------------------------------

public class LogProperty
{
	WriteStringToFile wstf;

	String line = null;
	StringTokenizer st = null;
	public boolean exitVal;

	public boolean isCenter;
	public boolean isWriteDB;
	public boolean isOriginalDB;
	public String status;
	public String databaseName;
	public String propfilename;
	public String outputfilename;
	public String tagname;
	public int retry;
	public int maxRetry;
	public int layer;
	public Date date;
	
	/**
	 * Size limit in bytes, checked after each row is written.
	 */
	long maxfilesize = 3000000;
	
	SimpleDateFormat dateformat;
	SimpleDateFormat fileformat;

	public LogProperty()
	{
		exitVal = false;
		wstf = new WriteStringToFile();
		fileformat = new SimpleDateFormat("yyyyMMdd");
		dateformat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	}

	// save property
	public void save(String filename)
	{
		exitVal = false;
		File file = new File(filename);
		// An existing file is opened with the extra true argument and receives only the new row; a
		// new file first gets the settings lines and the column names.
		if(file.exists())
		{
			wstf.OpenFile(filename,true);
		}
		else
		{
			wstf.OpenFile(filename);
			WriteStringToFile.add("<PLEASURE DATA TRANSFER LOG>");
			WriteStringToFile.add("<property file name>," + propfilename);
			WriteStringToFile.add("<database name>," + databaseName);
			WriteStringToFile.add("<center use>," + isCenter);
			WriteStringToFile.add("<is write mode>," + isWriteDB);
			WriteStringToFile.add("<is original DB>," + isOriginalDB);
			WriteStringToFile.add("<output file name>," + outputfilename);
			WriteStringToFile.add("<max retry>," + maxRetry);
			WriteStringToFile.add("");
			WriteStringToFile.add("date,status,retry,layer,tagname");
		}
		// date must be non-null here; removeAllInfo sets it to null, so it has to be assigned
		// again after clearing.
		WriteStringToFile.add(dateformat.format(date) + "," + status + "," + retry + "," + layer + "," + tagname);
		wstf.close();
		if(file.length()>maxfilesize)
		{
			// Inserts an underscore and the yyyyMMdd date before the last dot, e.g. trans.log
			// becomes trans_ followed by the date and then .log; the file name must contain a dot.
			filename = filename.substring(0,filename.lastIndexOf(".")) + "_" + fileformat.format(date) + filename.substring(filename.lastIndexOf("."));
			File file2 = new File(filename);
			file.renameTo(file2);
			file = null;
			file2 = null;
		}
		exitVal = true;
	}

	// load property
	public void load(String location)
	{
		exitVal = false;
		
		try
		{
			URL url = new URL(location);
			URLConnection urlCon = url.openConnection();
			urlCon.setDoInput(true);
			InputStream is = urlCon.getInputStream();
			load(is);
			is.close();
		}
		catch(MalformedURLException e)
		{
			try
			{
				FileInputStream is = new FileInputStream(location);
				load(is);
				is.close();
			}
			catch(FileNotFoundException e2)
			{
				System.err.println(e);
				System.out.println("File not found!");
			}
			catch(IOException e2)
			{
				System.out.println("Read error!");
			}
		}
		catch(IOException e)
		{
			System.err.println(e);
			System.out.println("Read error!");
		}
	}
	
	private void load(InputStream is)
	{
		try
		{
			LineNumberReader lnr = new LineNumberReader(new InputStreamReader(is));

			// Reads only the first line into line; no field is filled from the file.
			line = lnr.readLine();
			lnr.close();
			exitVal = true;
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	// clear all information
	public void removeAllInfo()
	{
		// Clears the fields, setting status to NG and the retry counters to -1 until a caller
		// fills them.
		exitVal = false;

		propfilename = "";
		databaseName = "";
		
		isCenter = false;
		isWriteDB = false;
		isOriginalDB = false;
		outputfilename = "";
		retry = -1;
		maxRetry = -1;
		
		status = "NG";
		date = null;
		layer = 0;
		tagname = "";
	}
}
