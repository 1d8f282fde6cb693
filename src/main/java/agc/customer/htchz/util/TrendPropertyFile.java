/*
 * Copies the eight path values parsed by ReadPropertyFile into private fields and writes them back
 * out as a property file in the same line order, optionally prefixing a header string to plain
 * values. loadFile must run before saveProperty, which the constructor ensures, and setHeaderData
 * may be called between them.
 */
package agc.customer.htchz.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

public class TrendPropertyFile {

  /**
   * Text prepended to plain values on save; a null header is written as an empty string.
   */
  String header;
  private String dataDirectory,
      minmaxData,
      timeInfoFile,
      lastInfoFile,
      tagInfoDir,
      buttonInfo,
      layerDataInfo,
      eventInfo;

  public TrendPropertyFile(String file, String path) {
    loadFile(file, path);
  }

  /**
   * A new ReadPropertyFile is built for each call, so route state from earlier loads does not
   * carry over, and fields it couldn't parse arrive as null.
   */
  public void loadFile(String file, String path) {
    ReadPropertyFile rpf = new ReadPropertyFile(file, path);
    dataDirectory = rpf.DataDirectory;
    minmaxData = rpf.MinMaxFileName;
    timeInfoFile = rpf.TimeInfoFileName;
    lastInfoFile = rpf.LastTimeInfoFileName;
    tagInfoDir = rpf.TagInfoDirectory;
    buttonInfo = rpf.ButtonInfoFile;
    layerDataInfo = rpf.LayerDataInfoFileName;
    eventInfo = rpf.EventInfoFileName;
  }

  /**
   * Each println is flushed by the writer's autoflush, so closing only fos still leaves every line
   * in the file; an IOException from opening or closing is printed, not thrown.
   */
  public void saveFile(String file) {
    try {
      FileOutputStream fos = new FileOutputStream(file);
      PrintWriter pw = new PrintWriter(fos, true);
      saveProperty(pw);
      fos.close();
    }
    catch (IOException ioe) {
      ioe.printStackTrace();
    }
  }

  public void setHeaderData(String header) {
    this.header = header;
  }

  public String getHeaderData() {
    return this.header;
  }

  /**
   * Writes labels that ReadPropertyFile skips by position, so only the line order matters when the
   * file is read back. Every field must be non-null, since each one is tested with toUpperCase,
   * startsWith or indexOf.
   */
  public void saveProperty(PrintWriter pw) {
    if (header == null) {
      header = "";
    }
    String readDataDirectory = dataDirectory;
    // Values that start with FTP: or already hold a comma pair are written as they are; others get
    // the header, so header "/base/" and value "data" give "directoryofdata,/base/data".
    if (readDataDirectory.toUpperCase().startsWith("FTP:") ||
        readDataDirectory.indexOf(",") >= 0) {
      pw.println("directoryofdata," + dataDirectory);
    }
    else {
      pw.println("directoryofdata," + header + dataDirectory);
    }
    String readMinMaxData = minmaxData;
    if (readMinMaxData.toUpperCase().startsWith("FTP:") ||
        readMinMaxData.indexOf(",") >= 0) {
      pw.println("filenameofminmaxdata," + minmaxData);
    }
    else {
      pw.println("filenameofminmaxdata," + header + minmaxData);
    }
    String readTimeInfoFile = timeInfoFile;
    if (readTimeInfoFile.toUpperCase().startsWith("FTP:") ||
        readTimeInfoFile.indexOf(",") >= 0) {
      pw.println("timeinfofilename," + timeInfoFile);
    }
    else {
      pw.println("timeinfofilename," + header + timeInfoFile);
    }
    String readLastInfoFile = lastInfoFile;
    if (readLastInfoFile.toUpperCase().startsWith("FTP:") ||
        readLastInfoFile.indexOf(",") >= 0) {
      pw.println("lasttimeinfofilename," + lastInfoFile);
    }
    else {
      pw.println("lasttimeinfofilename," + header + lastInfoFile);
    }
    // The tag directory is written without the header in either branch.
    String readtagInfoDir = tagInfoDir;
    if (readtagInfoDir.toUpperCase().startsWith("FTP:") ||
        readtagInfoDir.indexOf(",") >= 0) {
      pw.println("taginfodirectory," + tagInfoDir);
    }
    else {
      pw.println("taginfodirectory," + tagInfoDir);
    }
    String readButtonInfo = buttonInfo;
    if (readButtonInfo.toUpperCase().startsWith("FTP:") ||
        readButtonInfo.indexOf(",") >= 0) {
      pw.println("scalebuttoninfofile," + buttonInfo);
    }
    else {
      pw.println("scalebuttoninfofile," + header + buttonInfo);
    }
    String readLayerDataInfo = layerDataInfo;
    if (readLayerDataInfo.toUpperCase().startsWith("FTP:") ||
        readLayerDataInfo.indexOf(",") >= 0) {
      pw.println("layerdatainfofile," + layerDataInfo);
    }
    else {
      pw.println("layerdatainfofile," + header + layerDataInfo);
    }
    // Event values are also written without the header in either branch, whatever their prefix.
    String readEventInfo = eventInfo;
    if (readEventInfo.toUpperCase().startsWith("FTP:") ||
        readEventInfo.startsWith("\\\\") ||
        readEventInfo.indexOf(",") >= 0) {
      pw.println("eventinfo," + eventInfo);
    }
    else {
      pw.println("eventinfo," + eventInfo);
    }
  }

  public static void main(String args[]) {
    // The system property trendinf.url overrides the fixed database address.
    String url = System.getProperty("trendinf.url", "ftp://203.0.113.12/virtual_data/");
    TrendPropertyFile trf = new TrendPropertyFile(
        url + "TrendGraph.inf",
        url);
    trf.setHeaderData(url);
    trf.saveFile("test.inf");
  }
}
