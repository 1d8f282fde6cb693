/*
 * Holds the data-transfer settings (database, channel list, schedule and CSV options) as public
 * fields and moves them to and from a line-based text format of angle-bracket tags. save writes
 * one tagged line per value in a fixed order. load reads those lines back purely by position,
 * taking the text after the first '>' on each value line, so the two methods must keep the same
 * line order. load accepts either a URL or a plain file path and feeds both into one stream
 * parser. exitVal reports whether the last save or load ran to the end, and removeAllInfo resets
 * every field.
 */
package agc.customer.htchz.util;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.File.WriteStringToFile;

//---------------------------------------------------------------------------
//
//	データ転送プロパティを管理するクラス
//
//---------------------------------------------------------------------------

public class DataIOProperty
{
	/**
	 * Writer instance that is opened and closed around each save; the lines themselves go through
	 * the class's static add method.
	 */
	WriteStringToFile wstf;

	/**
	 * Scratch state for the parser: the current line and its tokenizer are overwritten on every
	 * read and hold nothing meaningful between calls.
	 */
	String line = null;
	StringTokenizer st = null;
	/**
	 * Set false at the start of save, load and removeAllInfo, and true only when save or the
	 * stream parser reach their end; an I/O failure during load leaves it false.
	 */
	public boolean exitVal;

	// database informaiton

	public boolean isWriteDB;
	public boolean isOriginalDB;
	public String locationfilename;
	public String outputfilename;
	public int selectedLayerNumber;
	public int retryNumber;

	// channel information

	public Vector tagnameVector = new Vector();

	// schedule information

	public int selectedRadioButtonID = 0;
	public String initDate;
	public String lastDate;
	public String constVal;
	/**
	 * One flag per weekday, saved in index order 0 to 6 as seven comma-separated true/false values
	 * when the schedule mode is 3.
	 */
	public boolean[] weekdayCheckBox = new boolean[7];
	public int selectedDate = -1;
	public String hourTime = "0";
	public String minTime = "00";

	// csv file information
	public int headerComboID = 0;
	public int footerComboID = 0;
	public String keturakuString = "-";
	public boolean forDBBuilder = false;

	static final boolean debug = false;

	public DataIOProperty()
	{
		exitVal = false;
		wstf = new WriteStringToFile();
	}

	// save property
	public void save(String filename)
	{
		exitVal = false;
		wstf.OpenFile(filename);

		// Each value follows its closing tag with no separator, e.g. <retry number>3, which is why
		// load can split on '>' and take the second token; a null String field is written as the
		// text null.
		WriteStringToFile.add("<Database information>");
		WriteStringToFile.add("<location file name>" + locationfilename);
		WriteStringToFile.add("<is write mode>" + isWriteDB);
		WriteStringToFile.add("<is original DB>" + isOriginalDB);
		WriteStringToFile.add("<output file name>" + outputfilename);
		WriteStringToFile.add("<selected layer>" + selectedLayerNumber);
		WriteStringToFile.add("<retry number>" + retryNumber);
		WriteStringToFile.add("</Database information>");

		WriteStringToFile.add("<channel information>");
		// Each channel tag name fills a whole line of its own between the channel tags; the cast
		// assumes the vector holds only Strings.
		for(int i=0;i<tagnameVector.size();i++)
		{
			WriteStringToFile.add((String)tagnameVector.elementAt(i));
		}
		WriteStringToFile.add("</channel information>");

		WriteStringToFile.add("<schedule information>");
		WriteStringToFile.add("<from>" + initDate);
		WriteStringToFile.add("<to>" + lastDate);
		WriteStringToFile.add("<detail setting>");
		// The mode line starts with the mode number followed only by the values that mode uses: 1
		// adds constVal, 2 adds hour and minute, 3 adds the seven weekday flags plus hour and
		// minute, and 4 adds selectedDate plus hour and minute; an unknown mode writes the tag
		// with no number.
		switch(selectedRadioButtonID)
		{
			case 0:
				WriteStringToFile.add("<schedule mode>" + selectedRadioButtonID);
				break;
			case 1:
				WriteStringToFile.add("<schedule mode>" + selectedRadioButtonID + "," + constVal);
				break;
			case 2:
				WriteStringToFile.add("<schedule mode>" + selectedRadioButtonID + "," + hourTime + "," + minTime);
				break;
			case 3:
				String weekdays = "";
				// Joins the flags with commas and no trailing comma, e.g.
				// true,false,false,false,false,false,true.
				for(int i=0;i<weekdayCheckBox.length;i++)
				{
					if(i < weekdayCheckBox.length-1)
						weekdays = weekdays + weekdayCheckBox[i] + ",";
					if(i == weekdayCheckBox.length-1)
						weekdays = weekdays + weekdayCheckBox[i];
				}
				WriteStringToFile.add("<schedule mode>" + selectedRadioButtonID + "," + weekdays + "," + hourTime + "," + minTime);
				break;
			case 4:
				WriteStringToFile.add("<schedule mode>" + selectedRadioButtonID + "," + selectedDate + "," + hourTime + "," + minTime);
				break;
			default:
				WriteStringToFile.add("<schedule mode>");
		}
		WriteStringToFile.add("</detail setting>");
		WriteStringToFile.add("</schedule information>");

		WriteStringToFile.add("<csv file property>");
		WriteStringToFile.add("<lack char>" + keturakuString);
		WriteStringToFile.add("<header>" + headerComboID);
		WriteStringToFile.add("<footer>" + footerComboID);
		WriteStringToFile.add("<for DBBuilder>" + forDBBuilder);
		WriteStringToFile.add("</csv file property>");

		wstf.close();

		exitVal = true;
	}

	// load property
	public void load(String location)
	{
		// The string is tried as a URL first; a MalformedURLException means it has no usable
		// scheme, so it is reopened as a local file path instead.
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

			// The first read skips the <Database information> line; every later read assumes the
			// exact line order that save produces, since the tags on value lines are never
			// checked.
			line = lnr.readLine();
			line = lnr.readLine();
			if(line!=null)
			{
				// Splitting on '>' turns <location file name>abc into the tokens "<location file
				// name" and "abc"; if nothing follows the tag there is no second token, and the
				// field keeps its previous value.
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					locationfilename = st.nextToken();
			}
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					isWriteDB = (Boolean.valueOf(st.nextToken())).booleanValue();
			}
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					isOriginalDB = (Boolean.valueOf(st.nextToken())).booleanValue();
			}
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					outputfilename = st.nextToken();
			}
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					selectedLayerNumber = Integer.parseInt(st.nextToken());
			}
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					retryNumber = Integer.parseInt(st.nextToken());
			}
			// Skips </Database information>; the next line must be the channel opening tag for the
			// list to be read.
			line = lnr.readLine();
			line = lnr.readLine();
			if(line.equals("<channel information>"))
			{
				boolean countinue = false;
				tagnameVector.removeAllElements();
				// Replaces the whole list with every line up to the closing channel tag or the end
				// of input, so a blank line becomes an empty name.
				while(countinue == false)
				{
					line = lnr.readLine();
					if(line != null)
					{
						if(line.equals("</channel information>")) countinue = true;
						else tagnameVector.addElement(line);
					}
					else countinue = true;
				}
			}
			// Skips <schedule information> so that the next read reaches the <from> line.
			line = lnr.readLine();
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					initDate = st.nextToken();
			}
			line = lnr.readLine();
			if(line!=null)
			{
				st = new StringTokenizer(line,">");
				st.nextToken();
				if(st.hasMoreTokens())
					lastDate = st.nextToken();
			}
			line = lnr.readLine();
			if(line.equals("<detail setting>"))
			{
				line = lnr.readLine();
				if(line!=null)
				{
					st = new StringTokenizer(line,">");
					st.nextToken();
					if(st.hasMoreTokens())
					{
						// The value after the tag is split again on commas: the first token is the
						// mode and the switch below consumes the rest, e.g. 2,9,30 gives mode 2,
						// hourTime 9 and minTime 30.
						st = new StringTokenizer(st.nextToken(),",");
						try{
							selectedRadioButtonID = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							// -1 matches no case below, so a bad mode number leaves every schedule
							// detail field unchanged.
							selectedRadioButtonID = -1;
						}
					}
				}

				// Mode 0 reads nothing further. For modes 2 to 4 a missing trailing token sets
				// hourTime or minTime to an empty string rather than keeping the old value, while
				// mode 1 keeps the old constVal.
				switch (selectedRadioButtonID)
				{
					case 1:
						if (st.hasMoreTokens())
							constVal = st.nextToken();
						break;
					case 2:
						if (st.hasMoreTokens())
							hourTime = st.nextToken();
						else
							hourTime = "";

						if (st.hasMoreTokens())
							minTime = st.nextToken();
						else
							minTime = "";
						break;
					case 3:
						// Reads exactly seven flags and sets any missing one to false;
						// Boolean.valueOf yields true only for the text true, ignoring case.
						for (int i = 0; i < 7; i++)
						{
							if (st.hasMoreTokens())
								weekdayCheckBox[i] = (Boolean.valueOf(st.nextToken())).booleanValue();
							else
								weekdayCheckBox[i] = false;
						}

						if (st.hasMoreTokens())
							hourTime = st.nextToken();
						else
							hourTime = "";

						if (st.hasMoreTokens())
							minTime = st.nextToken();
						else
							minTime = "";
						break;
					case 4:
						if (st.hasMoreTokens())
						{
							try
							{
								selectedDate = Integer.parseInt(st.nextToken());
							}
							catch (NumberFormatException e)
							{
								selectedDate = -1;
							}
						}

						if (st.hasMoreTokens())
							hourTime = st.nextToken();
						else
							hourTime = "";

						if (st.hasMoreTokens())
							minTime = st.nextToken();
						else
							minTime = "";
						break;
				}
				// Consumes </detail setting>, so the next two reads reach </schedule information>
				// and then <csv file property>.
				line = lnr.readLine();
			}
			line = lnr.readLine();
			line = lnr.readLine();
			if(line.equals("<csv file property>"))
			{
				line = lnr.readLine();
				if(line!=null)
				{
					st = new StringTokenizer(line,">");
					st.nextToken();
					if(st.hasMoreTokens())
						keturakuString = st.nextToken();
				}
				line = lnr.readLine();
				if(line!=null)
				{
					st = new StringTokenizer(line,">");
					st.nextToken();
					if(st.hasMoreTokens())
					{
						try{
							// A header or footer value that is not an integer resets the field to
							// 0, the same value removeAllInfo uses.
							headerComboID = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							headerComboID = 0;
						}
					}
				}
				line = lnr.readLine();
				if(line!=null)
				{
					st = new StringTokenizer(line,">");
					st.nextToken();
					if(st.hasMoreTokens())
					{
						try{
							footerComboID = Integer.parseInt(st.nextToken());
						}catch(NumberFormatException e){
							footerComboID = 0;
						}
					}
				}
				line = lnr.readLine();
				if(line!=null)
				{
					st = new StringTokenizer(line,">");
					st.nextToken();
					if(st.hasMoreTokens())
					{
						try{
							forDBBuilder = (Boolean.valueOf(st.nextToken())).booleanValue();
						}catch(NumberFormatException e){
							forDBBuilder = false;
						}
					}
				}
			}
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
		// Sets every field back to a default and leaves exitVal false, since nothing was saved or
		// loaded; the schedule and CSV values match the field initializers, the layer and retry
		// numbers become -1, and the strings become empty.
		exitVal = false;

		// database information
		isWriteDB = false;
		isOriginalDB = false;
		locationfilename = "";
		outputfilename = "";
		selectedLayerNumber = -1;
		retryNumber = -1;
		
		// channel information
		tagnameVector.removeAllElements();
		
		// schedule information
		selectedRadioButtonID = 0;
		initDate = "";
		lastDate = "";
		constVal = "";
		for(int i=0;i<weekdayCheckBox.length;i++)
			weekdayCheckBox[i] = false;
		selectedDate = -1;
		hourTime = "0";
		minTime = "00";


		headerComboID = 0;
		footerComboID = 0;
		keturakuString = "-";
		forDBBuilder = false;
	}
}
