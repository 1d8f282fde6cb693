/*
 * Lays out a new database output folder for an EXPleasureDB on disk. It creates the folder tree,
 * writes key/value setup files and parameter files, writes two binary time-info files, and creates
 * per-layer tag data files that start with an 8-byte header followed by blank records. structDB
 * runs the build in a fixed order: scale buttons, folders, config files, time info, then layer
 * folders. Subclasses implement write and run as threads; they must set db and outFolder before
 * calling structDB. dlgProc is shared progress state whose text createFolders and writeConfig
 * update, and showDlg replaces it.
 */
package branodex.pleasure.dboperator;

import branodex.common.DlgProcessing;
import branodex.common.FileWriterX;
import branodex.common.StaticMethod;
import branodex.pleasure.database.DBException;
import branodex.pleasure.database.DBParameter;
import branodex.pleasure.database.EXPleasureDB;
import branodex.pleasure.database.LayerDataInfoItem;
import branodex.pleasure.database.ParamItem;
import branodex.pleasure.database.PleasureDB;
import branodex.pleasure.database.SelectTagDat;
import branodex.pleasure.database.layerstruct.Folder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Extends Thread so a concrete writer can run the whole build off the caller's thread; the shared
 * fields below are read by every helper without synchronization.
 */
public abstract class AbstractDBWriter extends Thread
{
    /**
     * Source of everything written: the Config hashtable of file and folder names, layer timing
     * info, tag min/max data and the DB and source folders.
     */
    protected EXPleasureDB db;
    /**
     * Starts as a default instance so setText calls in createFolders and writeConfig work even if
     * showDlg has not been called.
     */
    protected DlgProcessing dlgProc = new DlgProcessing();
    /**
     * writeTimeInf appends config file names to this directly, without addLastDelim, while
     * createFolders adds the delimiter itself.
     */
    protected String outFolder;
    private StaticMethod staticMethod;
    protected String dlgTitle;
    /**
     * Only decides whether showDlg displays the dialog; the dialog is still built and dlgProc
     * still replaced when this is false.
     */
    private boolean enabledProcessDlg = true;
    protected boolean enabledErrorDlg = true;

    public AbstractDBWriter()
    {
    }
    public AbstractDBWriter(EXPleasureDB db)
    {
        this.db = db;
    }

    public void setEnabledProcessDlg(boolean val)
    {
        this.enabledProcessDlg = val;
    }
    public void setDlgTitle(String val)
    {
        this.dlgTitle = val;
    }
    public void setEnabledErrorDlg(boolean val)
    {
        this.enabledErrorDlg = val;
    }

    /**
     * Implemented by each concrete writer; the returned boolean is that writer's success flag.
     */
    public abstract boolean write(EXPleasureDB db);

    /**
     * Writes the start date to the time-info file and a clamped, possibly rescaled last date to
     * the last-time-info file.
     */
    private void writeTimeInf() throws DBException
    {
        this.writeTimeInf(this.outFolder + this.db.Config.get("timeinfofilename"),
                          this.db.layerDataInfo.getStartDate());
        Date d = this.db.layerDataInfo.getLastDate();
        // A last date beyond the end date is replaced with the end date plus one sampling
        // interval, so the stored last time never runs further past the end than that.
        if (d.getTime() >  this.db.layerDataInfo.getEndDate().getTime())
          d = new Date(this.db.layerDataInfo.getEndDate().getTime() +
                                  this.db.getSampleingTimeMsec());

        // ミリ秒単位の場合は開始時刻からの経過時間を1000倍する
        if (this.db.layerDataInfo.isMsec())
        {
          // In millisecond mode the elapsed time from start is stretched 1000 times, e.g. start S
          // and last S+5000 becomes S+5000000.
          d.setTime((d.getTime() - this.db.layerDataInfo.getStartDate().getTime()) * 1000L +
                    this.db.layerDataInfo.getStartDate().getTime());
        }
        this.writeTimeInf(this.outFolder + this.db.Config.get("lasttimeinfofilename"),
                          d);
    }

    /**
     * Writes eight ints in chendB2L form: year, month (Calendar months are 0-based, hence +1),
     * day, hour, minute, second, raw sampling time and buffer size. If open returns false, nothing
     * is written and no exception is raised.
     */
    private void writeTimeInf(String filename, Date date) throws DBException
    {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        FileWriterX fw = new FileWriterX();
        try
        {
            if (fw.open(filename))
            {
                fw.write(this.staticMethod.chendB2L(c.get(Calendar.YEAR)));
                fw.write(this.staticMethod.chendB2L(c.get(Calendar.MONTH) + 1));
                fw.write(this.staticMethod.chendB2L(c.get(Calendar.DATE)));
                fw.write(this.staticMethod.chendB2L(c.get(Calendar.HOUR_OF_DAY)));
                fw.write(this.staticMethod.chendB2L(c.get(Calendar.MINUTE)));
                fw.write(this.staticMethod.chendB2L(c.get(Calendar.SECOND)));
                fw.write(this.staticMethod.chendB2L((int) this.db.layerDataInfo.getSamplingTimeRaw()));
                fw.write(staticMethod.chendB2L(this.db.layerDataInfo.getbufferSize()));
                fw.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The stack trace is printed and the failure is rethrown as a DBException naming the
            // file.
            throw new DBException(filename + "の書き込みに失敗しました");
        }
    }


    /**
     * Returns true when the output folder does not yet exist; otherwise returns the user's answer
     * to the overwrite warning.
     */
    protected boolean confirmOverwrite()
    {
        boolean res=true;
        if (new File(this.outFolder).exists())
        {
            res = this.staticMethod.showDlgWarnningConfirm(
                "警告",
                "指定された出力先フォルダ \"" + this.outFolder +
                "\" は既に存在します。上書きしますか？");

        }
        return res;
    }


    /**
     * Builds a new dialog on every call, so earlier setText state on dlgProc is lost; cancel
     * controls whether the cancel option is enabled.
     */
    protected void showDlg(boolean cancel)
    {
        this.dlgProc = new DlgProcessing(null, this.dlgTitle, false);
        this.dlgProc.enabledCancel(cancel);
        if (this.enabledProcessDlg)
          this.staticMethod.showDlg(this.dlgProc);
    }


    /**
     * Order matters: folders must exist before writeConfig and writeTimeInf put files in them, and
     * makeScaleButton runs before writeConfig writes the scale-button file. Any step's DBException
     * aborts the rest.
     */
    protected void structDB()  throws DBException
    {
        this.db.makeScaleButton();
        staticMethod.createFolder(this.outFolder);
        this.createFolders();
        this.writeConfig();
        this.writeTimeInf();
        this.createLayerFolder();
    }

  private void createLayerFolder() throws DBException
  {
    boolean res = true;
    // Each Folder's layer path is created under db.getDBFolder().
    Iterator i = this.db.layerStructFactory.getIteratorFolder();
    while (res && i.hasNext())
    {
      // Once a creation fails, res stays false and the loop stops without calling next again, so
      // later folders are not attempted.
      res = (res) ? staticMethod.createFolder(
          this.db.getDBFolder() +
          ( (Folder) i.next()).getLayerPath()) : false;
    }
    if (!res)
    {
      throw new DBException("データディレクトリの作成に失敗しました。処理を中止します。");
    }
  }


  /**
   * ヘッダ（データ数と0）を書き込む
   * @param os OutputStream
   * @param dataCount long
   * @throws IOException
   */
  public void createHeader(OutputStream os, long dataCount) throws
      IOException
  {
    byte[] header = staticMethod.chendB2L( (int) dataCount);
    os.write(header);
    // The same array is reused with its first four bytes zeroed, so the second header word is
    // zero, matching the header createBlankFile writes.
    header[0] = (byte) 0;
    header[1] = (byte) 0;
    header[2] = (byte) 0;
    header[3] = (byte) 0;
    os.write(header);
  }

  /**
   * Writes PleasureDB.blankData once per record; a dataCount of zero or less writes nothing.
   */
  public void writeBlankData(OutputStream os, long dataCount) throws
      IOException
  {
    for (int i = 0; i < dataCount; i++)
    {
      os.write(PleasureDB.blankData);
    }
  }
  /**
   * For layers 1..layerCount the folder is looked up by the key "<n>l", e.g. layer 3 uses "3l",
   * and a file named after the tag is made in it.
   */
  public void createTagLayerFiles(String tagname) throws DBException
  {
    int dataCount = 0;
    String filename;

    try
    {
      //--- Data
      for (int i = 1; i < db.layerDataInfo.getLayerCount()+1; i++)
      {
        // Each layer has its own record count from db.getDataCount.
        dataCount = db.getDataCount(i);
        Folder layerFolder = db.layerStructFactory.getFolder(Integer.
            toString(i) + "l");
        filename = staticMethod.addLastDelim(db.getDBFolder()) +
            layerFolder.getLayerPath() + File.separator + tagname;
        this.createBlankFile(filename, dataCount);
        // writeHeader then recomputes the count from the actual file size, so a pre-existing file
        // that createBlankFile left alone still gets a header matching its length.
        this.writeHeader(filename);

        // Layer 1 gets only the data file; every higher layer also gets same-named files in its
        // max and min subfolders.
        if (i > 1) //---基底レイヤには作成しない
        {
          //--- Max File
          filename = staticMethod.addLastDelim(db.getDBFolder()) +
              layerFolder.getLayerPath() + File.separator + "max" + File.separator + tagname;
          this.createBlankFile(filename, dataCount);
          this.writeHeader(filename);
          //--- Min File
          filename = staticMethod.addLastDelim(db.getDBFolder()) +
              layerFolder.getLayerPath() + File.separator + "min" + File.separator + tagname;
          this.createBlankFile(filename, dataCount);
          this.writeHeader(filename);
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new DBException("レイヤファイルの作成に失敗しました。出力タグ:" + tagname);
    }
  }
  /**
   * An existing file is returned untouched, preserving its data; a new one gets the header (record
   * count, then zero) followed by dataCount blank records.
   */
  private void createBlankFile(String tagFile, int dataCount) throws IOException
  {
    File f = new File(tagFile);
    if (f.exists())
      return;

    f.createNewFile();
    BufferedOutputStream bos = null;
    bos = new BufferedOutputStream(new FileOutputStream(tagFile));

    bos.write(staticMethod.chendB2L(dataCount));
    bos.write(staticMethod.chendB2L(0));

    this.writeBlankData(bos, dataCount);
    bos.close();
    return;
  }

/**
 * Skips startPoint bytes of is, then copies length single bytes to os; each read or write
 * IOException is printed rather than thrown.
 */
public void copyData(InputStream is, long startPoint, long length,
                       OutputStream os) throws IOException
  {
    is.skip(startPoint);
    int value = 0;
    for (int i = 0; i < length; i++)
    {
      try
      {
        value = is.read();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      try
      {
        os.write(value);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Writes the whole data array dataCount times, e.g. a 4-byte array with dataCount 10 writes 40
   * bytes.
   */
  public void writeFixedData(byte[] data, long dataCount, OutputStream os) throws
      IOException
  {
    for (int i = 0; i < dataCount; i++)
    {
      os.write(data);
    }
  }

  // ファイルサイズからデータ数を求めてヘッダに書き戻す
  public boolean writeHeader(String filename)
  {
    boolean res = true;
    try
    {
      RandomAccessFile raf = new RandomAccessFile(filename, "rw");
      // Treats the first 8 bytes as header and the rest as 4-byte records, e.g. a 408-byte file
      // gives (408-8)/4 = 100, written over the first header word only.
      int dataCount = ((int) raf.length() - 8) / 4;
      raf.seek(0);
      raf.write(staticMethod.chendB2L(dataCount));
      raf.close();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // Failures are reported through the return value, not an exception.
      res = false;
    }
    return res;
  }
  //--- create data base
  private void createFolders()  throws DBException
  {
    if (this.db == null)
    {
      throw new DBException(
          "不正なDBのためフォルダを作成できません。");
    }
    // Progress text is set on whichever dlgProc is current.
    this.dlgProc.setText("データベースフォルダーを作成しています。");
    boolean res = true;
    // Each creation runs only while every earlier one succeeded; the first failure skips the
    // remaining ones and leads to a single exception at the end.
    res = (res) ? this.staticMethod.createFolder(this.outFolder) : false;

    String layerFolder = this.staticMethod.addLastDelim(outFolder) +
        this.db.Config.get("directoryofdata");
    // The data directory named in Config gets a "db" subfolder; tagminmax, the tag-info directory,
    // eventinfo, gui and dbinfo follow at the root.
    res = (res) ? this.staticMethod.createFolder(layerFolder) : false;
    res = (res) ? this.staticMethod.createFolder(this.staticMethod.addLastDelim(
        layerFolder) + "db") : false;
    res = (res) ? this.staticMethod.createFolder(this.staticMethod.addLastDelim(
        this.outFolder) + "tagminmax") : false;
    res = (res) ?
        this.staticMethod.createFolder(this.staticMethod.addLastDelim(outFolder) +
                                       this.db.Config.get("taginfodirectory")) :
        false;
    res = (res) ?
        this.staticMethod.createFolder(this.staticMethod.addLastDelim(this.outFolder) +
                                       this.db.Config.get("eventinfo")) :
        false;
    res = (res) ? this.staticMethod.createFolder(this.staticMethod.addLastDelim(
    this.outFolder) + "gui") : false;
    res = (res) ? this.staticMethod.createFolder(this.staticMethod.addLastDelim(
    this.outFolder) + "dbinfo") : false;
    if (!res)
      throw new DBException("DBフォルダの作成に失敗しました");
  }

  public void writeConfig() throws DBException
  {
    if (this.db == null)
    {
      throw new DBException(
          "不正なDBのためフォルダを作成できません。");
    }
    // Calls run in a fixed order; the throwing ones stop the sequence, while writeTrendGraphInf,
    // copyTrendGraphCon and copyEventInfo report no failure here.
    this.dlgProc.setText("コンフィグレーションファイルをコピーしています。");
    this.writeSetupInf();
    this.writeTrendGraphInf();
    this.copyTrendGraphCon();
    this.writeScaleButtonInf();
    this.writeLayerDataInf();
    this.writeGuiInf();
    this.writeTagMinMax();
    this.copyTagInfo();
    this.copyGui();
    this.writeDBInfo();
    this.copyEventInfo();
  }




  /**
   * Copies the last-time-info file from the source config folder into the DB's data directory,
   * throwing on copy failure.
   */
  private void copyLastTimeInf() throws DBException
  {
    String s = this.db.getSourceConfigFolder() +
               this.db.Config.get("lasttimeinfofilename");
    if (!this.staticMethod.copyFile(s,
         this.staticMethod.addLastDelim(this.db.getDBFolder()) +
         this.db.Config.get("directoryofdata")))
      throw new DBException("設定ファイルの書き込みに失敗しました。(lasttime.inf)");
  }

  /**
   * Same copy for the time-info file, but the outcome is returned instead of thrown.
   */
  private boolean copyTimeInf()
  {
    String s = this.db.getSourceConfigFolder() +
               this.db.Config.get("timeinfofilename");
    return this.staticMethod.copyFile(s,
                               this.staticMethod.addLastDelim(this.db.getDBFolder()) +
                               this.db.Config.get("directoryofdata"));
  }
// コンフィグレーションファイルのコピー
  void copyEventInfo()
  {
    String s = this.db.getSourceConfigFolder() + "eventinfo";
    // The copyFile result is discarded, so a failed eventinfo copy does not stop writeConfig.
    this.staticMethod.copyFile(s,
                               this.db.getDBFolder());
  }

  private void copyDBInfo()  throws DBException
  {
    String s = this.db.getSourceConfigFolder() + "dbinfo";
    if (!this.staticMethod.copyFile(s,
                               this.db.getDBFolder()))
      throw new DBException("設定ファイルの書き込みに失敗しました。(dbinfo)");
  }
// DBInfoファイルの作成
  void writeDBInfo()  throws DBException
  {
    boolean res = true;
    // With &= every file is attempted even after an earlier failure, and one exception covers them
    // all.
    res &= this.writeDBParam(this.db.pleasureDat, this.db.getDBFolder() + "dbinfo" + File.separator + "pleasure.dat");
    res &= this.writeDBParam(this.db.tagMinMax, this.db.getDBFolder() + "dbinfo" + File.separator + "tag.dat");

    // The selected-tag list is derived from the same tagMinMax data written to tag.dat.
    SelectTagDat dat = new SelectTagDat(this.db.tagMinMax);
    res &= this.writeDBParam(dat, this.db.getDBFolder() + "dbinfo" + File.separator + "selecttag.dat");
    if (!res)
      throw new DBException("設定ファイルの書き込みに失敗しました。(dbnfo)");
  }

  void copyGui() throws DBException
  {
    String s = this.db.getSourceConfigFolder() +
               "gui";
    if (!this.staticMethod.copyFile(s,
                                    this.db.getDBFolder()))
      throw new DBException("設定ファイルの書き込みに失敗しました。(gui)");
  }

  void copyTagInfo() throws DBException
  {
    // Unlike copyGuiInf, the source is the input data folder, not the source config folder, though
    // both use the "guiinfofile" name.
    String s = this.db.getInputDataFolder() + (String) this.db.Config.get(
        "guiinfofile");
    if (!this.staticMethod.copyFile(s,
                                    this.db.getDBFolder()))
      throw new DBException("設定ファイルの書き込みに失敗しました。(guiinfo)");
  }

  void copyGuiInf() throws DBException
  {
    String s = this.db.getSourceConfigFolder() + (String) this.db.Config.get(
        "guiinfofile");
    if (!this.staticMethod.copyFile(s,
                                    this.db.getDBFolder()))
      throw new DBException("設定ファイルの書き込みに失敗しました。(guiinfo)");
  }

  void writeTagMinMax()  throws DBException
  {
    if (!this.writeDBParam(this.db.tagMinMax,
                           this.db.getDBFolder() +
                           this.db.Config.get("filenameofminmaxdata")))
      throw new DBException("設定ファイルの書き込みに失敗しました。(TagMinMax)");
  }

  void writeLayerDataInf()  throws DBException
  {
    // Record sizes are recomputed in place before the layer info is written, so the file reflects
    // the current start and end dates.
    this.makeLayerDataInfo(this.db);

    if (!this.writeDBParam(this.db.layerDataInfo,
                           this.db.getDBFolder() +
                           this.db.Config.get("layerdatainfofile")))
      throw new DBException("設定ファイルの書き込みに失敗しました。(layerdata.inf)");
  }

  private void makeLayerDataInfo(PleasureDB db)  throws DBException
  {
    // Span between start and end dates in milliseconds.
    long secTerm = db.layerDataInfo.getEndDate().getTime() - db.layerDataInfo.getStartDate().getTime();
    this.staticMethod.chDate2Str(db.layerDataInfo.getEndDate());
    for (Iterator i = db.layerDataInfo.getIterator(); i.hasNext(); )
    {
      LayerDataInfoItem ldii = (LayerDataInfoItem) i.next();
      long samplingTime = ldii.getSamplingTime() * db.layerDataInfo.getTimeUnit();
      // Counts samples including both ends, e.g. a 3600000 ms span with a 60000 ms step gives
      // (3600000+60000)/60000 = 61.
      int sizeofdata = (int) ((secTerm + samplingTime) / samplingTime);
      ldii.setSizeOfData(sizeofdata);
    }
  }

  void writeScaleButtonInf()  throws DBException
  {
    if (!this.writeDBParam(this.db.scaleButtonInfo,
                           this.db.getDBFolder() +
                           this.db.Config.get("scalebuttoninfoFile")))
      throw new DBException("設定ファイルの書き込みに失敗しました。(scalebutton.inf)");
  }

  boolean writeDBParam(DBParameter dbp, String fileName)
  {
    boolean res = false;
    try
    {
      // Writes the optional header line, then one line per ParamItem; any IOException yields
      // false.
      PrintWriter pw = new PrintWriter(new FileOutputStream(fileName));
      String header = dbp.getHeaderString();
      if (!header.equals(""))
        pw.println(header);
      ParamItem pi;
      for (Iterator i = dbp.getIterator(); i.hasNext(); )
      {
        pi = (ParamItem) i.next();
        pw.println(pi.getLineString());
      }

      pw.close();
      res = true;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      res =  false;
    }
    return res;
  }

  void copyTrendGraphCon()
  {
    // Copies trendgraph.con from the input data folder to the "pleasureroutepath" value, not to
    // the DB folder; the copy result is ignored.
    this.staticMethod.copyFile(this.staticMethod.addLastDelim(this.db.
        getInputDataFolder()) + "trendgraph.con",
                               (String) this.db.Config.get("pleasureroutepath"));
  }
// コンフィグレーションファイルの作成
// gui.inf
  void writeGuiInf()  throws DBException
  {
    if (this.db == null)
    {
      throw new DBException("設定ファイルの書き込みに失敗しました。(gui.inf)");
    }
    boolean res = false;
    FileWriterX fw = new FileWriterX();
    if (fw.open(this.staticMethod.addLastDelim(this.db.getDBFolder(), File.separator) +
                File.separator + "gui.inf"))
    {
      // Image file lines are written only when their keys exist in Config.
      String value = (String) this.db.Config.get("displayimagefile");
      if (value != null)
        fw.println("displayimagefile" + "," + value);

      value = (String) this.db.Config.get("colorcaptureimagefile");
      if (value != null)
        fw.println("colorcaptureimagefile" + "," + value);

      // Always written; a missing key still gives the line "tagkoumokufile,null" through string
      // concatenation.
      fw.println(this.hashString(this.db.Config, "tagkoumokufile"));
      fw.close();
      res = true;
    }
    if (!res)
      throw new DBException("設定ファイルの書き込みに失敗しました。(gui.inf)");
  }

//setup.inf
  void writeSetupInf()  throws DBException
  {
    if (this.db == null)
    {
      throw new DBException("設定ファイルの書き込みに失敗しました。(setup.inf)");
    }
    boolean res = false;
    FileWriterX fw = new FileWriterX();
    if (fw.open(this.staticMethod.addLastDelim(this.db.getDBFolder(), File.separator) +
                File.separator + "setup.inf"))
    {
      // Lines are "key,value" pairs in this order.
      fw.println(this.hashString(this.db.Config, "locationname"));
      this.hashString(this.db.Config, "locationname");
      fw.println(this.hashString(this.db.Config, "pleasureroutepath"));
      fw.println(this.hashString(this.db.Config, "trendinfofile"));
      fw.println(this.hashString(this.db.Config, "guiinfofile"));
      fw.close();
      res = true;
    }
    if (!res)
      throw new DBException("設定ファイルの書き込みに失敗しました。(setup.inf)");
  }
  // trendgraph.inf
  boolean writeTrendGraphInf() throws DBException
  {

    // Unlike the other writers, a null db or failed open returns false instead of throwing, and
    // writeConfig does not check the result.
    if (this.db == null)
      return false;

    boolean res = false;
    FileWriterX fw = new FileWriterX();
    if (fw.open(this.staticMethod.addLastDelim(this.db.getDBFolder(), File.separator) +
                this.db.Config.get("trendinfofile")))
    {
      // Records the Config names of the other data and info files so they can be found from this
      // file.
      fw.println(this.hashString(this.db.Config, "directoryofdata"));
      fw.println(this.hashString(this.db.Config, "filenameofminmaxdata"));
      fw.println(this.hashString(this.db.Config, "timeinfofilename"));
      fw.println(this.hashString(this.db.Config, "lasttimeinfofilename"));
      fw.println(this.hashString(this.db.Config, "taginfodirectory"));
      fw.println(this.hashString(this.db.Config, "scalebuttoninfoFile"));
      fw.println(this.hashString(this.db.Config, "layerdatainfofile"));
      fw.println(this.hashString(this.db.Config, "eventinfo"));
      fw.close();
      res = true;
    }
    return res;
  }
  /**
   * Returns null for a null table or key; a key absent from the table yields "key,null".
   */
  private String hashString(Hashtable ht, String key)
  {
    if (ht == null || key == null)
      return null;
    return key + "," + ((String) ht.get(key));
  }
}
