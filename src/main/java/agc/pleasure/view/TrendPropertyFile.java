/*
 * Copies eight trend-graph settings from a ReadPropertyFile and writes them back as "key,value"
 * lines. Most relative values are prefixed with a header string, such as a directory or FTP
 * location. The constructor loads at once, and setHeaderData may be called before saveFile or
 * saveProperty to set the prefix.
 */
package agc.pleasure.view;

import agc.pleasure.TrendGraph.ReadPropertyFile;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * トレンド設定ファイルを読み込む←→書き込む
 */

public class TrendPropertyFile
{
	/**
	 * Prefix for values that are neither FTP locations nor comma-separated; treated as empty when
	 * null.
	 */
	String header; // ヘッダ領域

	private String dataDirectory;
	private String minmaxData;
	private String timeInfoFile;
	private String lastInfoFile;
	private String tagInfoDir;
	private String buttonInfo;
	private String layerDataInfo;
	private String eventInfo;

	public TrendPropertyFile(String file, String data)
	{
		loadFile(file,data);
	}

	/**
	 * Replaces all eight fields; none may be null afterwards, since saveProperty calls string
	 * methods on each.
	 */
	public void loadFile(String file,String data)
	{
		ReadPropertyFile readPropertyFile = new ReadPropertyFile(file,data);
		dataDirectory = readPropertyFile.DataDirectory;
		minmaxData = readPropertyFile.MinMaxFileName;
		timeInfoFile = readPropertyFile.TimeInfoFileName;
		lastInfoFile = readPropertyFile.LastTimeInfoFileName;
		tagInfoDir = readPropertyFile.TagInfoDirectory;
		buttonInfo = readPropertyFile.ButtonInfoFile;
		layerDataInfo = readPropertyFile.LayerDataInfoFileName;
		eventInfo = readPropertyFile.EventInfoFileName;
	}


	/**
	 * The PrintWriter reports no IOException itself, so the catch covers opening and closing the
	 * file; autoflush sends each println to the stream before out is closed.
	 */
	public void saveFile(String fileName)
	{
		try{
			FileOutputStream out = new FileOutputStream(fileName);
			PrintWriter prtout = new PrintWriter(out, true);
			// 保存
			saveProperty(prtout);
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	public void setHeaderData(String data)
	{
		header = data;
	}

	public String getHeaderData()
	{
		return header;
	}

	public void saveProperty(PrintWriter out)
	{
		if(header == null) header = "";
		if(dataDirectory.toUpperCase().startsWith("FTP:")||dataDirectory.indexOf(",") >= 0 ) out.println("directoryofdata," + dataDirectory);
		else out.println("directoryofdata," + header + dataDirectory);

		if(minmaxData.toUpperCase().startsWith("FTP:")||minmaxData.indexOf(",") >= 0 ) out.println("filenameofminmaxdata," + minmaxData);
		else out.println("filenameofminmaxdata," + header + minmaxData);

		if(timeInfoFile.toUpperCase().startsWith("FTP:")||timeInfoFile.indexOf(",") >= 0 ) out.println("timeinfofilename," + timeInfoFile);
		else out.println("timeinfofilename," + header + timeInfoFile);

		if(lastInfoFile.toUpperCase().startsWith("FTP:")||lastInfoFile.indexOf(",") >= 0 ) out.println("lasttimeinfofilename," + lastInfoFile);
		else out.println("lasttimeinfofilename," + header + lastInfoFile);

		// Unlike most keys, the tag directory is written without the header whichever branch runs.
		if(tagInfoDir.toUpperCase().startsWith("FTP:")||tagInfoDir.indexOf(",") >= 0 ) out.println("taginfodirectory," + tagInfoDir);
		else out.println("taginfodirectory," + tagInfoDir);

		if(buttonInfo.toUpperCase().startsWith("FTP:")||buttonInfo.indexOf(",") >= 0 ) out.println("scalebuttoninfofile," + buttonInfo);
		else out.println("scalebuttoninfofile," + header + buttonInfo);

		if(layerDataInfo.toUpperCase().startsWith("FTP:")||layerDataInfo.indexOf(",") >= 0 ) out.println("layerdatainfofile," + layerDataInfo);
		else out.println("layerdatainfofile," + header + layerDataInfo);

		// As with the tag directory, the event info is written without the header whichever branch
		// runs.
		if(eventInfo.toUpperCase().startsWith("FTP:")||eventInfo.startsWith("\\\\")||eventInfo.indexOf(",") >= 0 ) out.println("eventinfo," + eventInfo);
		else out.println("eventinfo," + eventInfo);
	}


	/**
	 * Demo: loads settings from a property file on an FTP server, uses the same location as header
	 * and writes the result to test.inf in the working directory.
	 */
	public static void main(String[] args)
	{
		TrendPropertyFile trian = new TrendPropertyFile("ftp://203.0.113.12/virtual_data/TrendGraph.inf",
																		"ftp://203.0.113.12/virtual_data/");
		trian.setHeaderData("ftp://203.0.113.12/virtual_data/");
		trian.saveFile("test.inf");
	}
}
