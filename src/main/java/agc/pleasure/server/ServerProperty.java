/*
 * Loads a trend-graph server's settings from a property file, a GUI file and the files they name,
 * and keeps them in public fields for lookup. The constructor calls the setters in a fixed order:
 * setServerInfo stores the file and directory names that the layer, channel, time, scale-button
 * and comment loaders then open, and setServerGuiInfo supplies the group file that setGroupInfo
 * reads. The layer data decides whether timestamps carry milliseconds, which picks the date
 * pattern and turns on the offset scaling that fakeParse and fakeFormat apply around initDate. The
 * other methods are lookups by index or name, plus arithmetic that snaps dates to whole multiples
 * of a step in seconds.
 */
package agc.pleasure.server;

import agc.pleasure.Event.MultiEventHandler;
import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.TrendGraph.ReadScaleButtonInfo;
import agc.pleasure.gui.ReadGuiFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import brivolor.Date.ReadDateFile;

public class ServerProperty {
  /**
   * Set only when the initial time-info file exists; in milli mode msec2sec and sec2msec measure
   * offsets from it.
   */
  public Date initDate;
  public Date lastDate;
  /**
   * chno comes from the min/max file's DataNum; grno is the number before the first comma of the
   * group file's first line.
   */
  public int chno;
  public int grno;

  /**
   * Read from the initial time-info file; it stays 0 when that file is missing.
   */
  public int bufferSize;

  public int[] dataSize;

  /**
   * One entry per layer, in milliseconds, filled from samplingTime by getBaseScale.
   */
  public int[] baseScale;

  public int[] samplingTime;

  public String[] layerIndex;

  public String[] chanName;

  public String[] chanDesc;

  public String[] groupName;

  public String[] groupDesc;

  /**
   * Maps each group name to a Vector of its item names in file order; groupItemDesc holds the
   * matching descriptions under the same keys.
   */
  public Hashtable groupItemName;

  public Hashtable groupItemDesc;

  public String datadirname;

  public String minmaxfilename;

  public String initDatefilename;

  public String lastDatefilename;

  public String tagInfodirname;

  public String scaleInfofilename;

  public String layerInfofilename;
  public String eventInfodirname;

  public String imagefilename;

  public String groupfilename;

  public int[] graphSize;

  public int[] scaleBTLayer;

  public String[] scaleBTName;

  /**
   * Nothing in this class sets micro, but getDBBaseTime checks it before milli.
   */
  public boolean micro = false;
  public boolean milli = false;

  /**
   * Pattern chosen by setLayerDataInfo; every parse and format method here goes through this one
   * instance.
   */
  public SimpleDateFormat format;

  public ReadMinMaxFile rmf;

  public MultiEventHandler handler;
  /**
   * validateTag rejects any tag that contains one of these nine strings.
   */
  String[] invalid = { "\\", "/", ":", "*", "?", "\"", "<", ">", "|" };

  static final boolean debug = false;

  public ServerProperty(String aPlantName, String aPropertyFileName,
      String aGuiFileName) throws IOException {
    super();

    // Must run first, because the next five steps open the names it stores in the fields.
    setServerInfo(aPlantName, aPropertyFileName);
    setLayerDataInfo();
    setChanInfo();
    setTimeInfo();
    setScaleButtonInfo();
    // Must come before setGroupInfo, which opens the groupfilename set here.
    setServerGuiInfo(aPlantName, aGuiFileName);
    setGroupInfo();
    setComments();
  }

  public void setServerInfo(String aPlantName, String aPropertyFileName) {
    ReadPropertyFile rpf = new ReadPropertyFile(aPropertyFileName, aPlantName);

    datadirname = rpf.DataDirectory;
    minmaxfilename = rpf.MinMaxFileName;
    initDatefilename = rpf.TimeInfoFileName;
    lastDatefilename = rpf.LastTimeInfoFileName;
    tagInfodirname = rpf.TagInfoDirectory;
    scaleInfofilename = rpf.ButtonInfoFile;
    layerInfofilename = rpf.LayerDataInfoFileName;
    eventInfodirname = rpf.EventInfoFileName;
  }

  public void setServerGuiInfo(String aPlantName, String aGuiFileName) {
    ReadGuiFile rgf = new ReadGuiFile(aPlantName, aGuiFileName);
    imagefilename = rgf.DisplayImageFile;
    groupfilename = rgf.TagKoumokuFile;
  }

  public void setLayerDataInfo() {
    ReadLayerDataInfoFile rldif = new ReadLayerDataInfoFile(layerInfofilename);
    // The new array is replaced at once by the reader's own array, so the field refers to the same
    // array object as rldif; the same holds for samplingTime and layerIndex.
    dataSize = new int[rldif.DataNumberOfLayer.length];
    dataSize = rldif.DataNumberOfLayer;
    samplingTime = new int[rldif.SamplingTimeOfLayer.length];
    samplingTime = rldif.SamplingTimeOfLayer;
    baseScale = new int[rldif.SamplingTimeOfLayer.length];
    // Each layer's base scale is derived from its sampling time, for example 60 gives 10000 (see
    // getBaseScale).
    for (int i = 0 ; i < baseScale.length ; i ++) {
      baseScale[i] = getBaseScale(samplingTime[i]);
    }
    layerIndex = new String[rldif.FileFooderNameOfLayer.length];
    layerIndex = rldif.FileFooderNameOfLayer;

    // When milli is on, the pattern gains a three-digit .SSS fraction.
    milli = rldif.isMsec;

    if (milli) {
      format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss.SSS");
    }
    else {
      format = new SimpleDateFormat("yyyy/MM/dd-HH:mm:ss");
    }
  }

  public void setChanInfo() {
    rmf = new ReadMinMaxFile(minmaxfilename);

    chno = rmf.DataNum;

    // These arrays are replaced by the reader's arrays on the next lines, so their lengths follow
    // rmf.Tag and rmf.Koumoku rather than chno.
    chanName = new String[chno];
    chanDesc = new String[chno];

    chanName = rmf.Tag;
    chanDesc = rmf.Koumoku;
  }

  public void setTimeInfo() {
    ReadDateFile rdf = new ReadDateFile();
    // A missing file leaves the matching date null (and bufferSize 0); one ReadDateFile is reused
    // by switching its file name.
    if (new File(initDatefilename).exists()) {
      rdf.setFileName(initDatefilename);
      initDate = rdf.getDate();
      bufferSize = rdf.getDataBufferSize();
    }
    if (new File(lastDatefilename).exists()) {
      rdf.setFileName(lastDatefilename);
      lastDate = rdf.getDate();
    }
  }

  public void setScaleButtonInfo() {
    ReadScaleButtonInfo rsbi = new ReadScaleButtonInfo(scaleInfofilename);
    // The three arrays are parallel by index: getGraphSize and getScaleButtonLayer find a name in
    // scaleBTName and read the same index in the other array.
    scaleBTName = new String[rsbi.ButtonNumber];
    scaleBTName = rsbi.ButtonTitle;
    graphSize = new int[rsbi.ButtonNumber];
    graphSize = rsbi.DrawSize;
    scaleBTLayer = new int[rsbi.ButtonNumber];
    scaleBTLayer = rsbi.LayerNumber;
  }

  public void setGroupInfo() throws IOException {
    File file = new File(groupfilename);
    // If the group file is absent, every group field keeps its earlier value.
    if (file.exists()) {
      BufferedReader br = new BufferedReader(new InputStreamReader(new
          FileInputStream(file)));
      String str = "";

      str = br.readLine();

      StringTokenizer st = new StringTokenizer(str, ",");
      // The first line holds the group count before its first comma.
      grno = Integer.parseInt(st.nextToken());

      groupName = new String[grno];
      groupDesc = new String[grno];

      groupItemName = new Hashtable();
      groupItemDesc = new Hashtable();

      Vector[] iname = new Vector[grno];
      Vector[] idesc = new Vector[grno];

      for (int i = 0; i < grno; i++) {
        str = br.readLine();

        // fall back to comma separation when the line is not quoted
        st = new StringTokenizer(str, "\"");
        if (st.countTokens() < 2) {
          st = null;
          st = new StringTokenizer(str, ",");
        }
        String linstr = st.nextToken();
        // Strips the trailing comma left by the quote split, so "3," becomes "3".
        if (linstr.endsWith(",")) {
          linstr = (new StringTokenizer(linstr, ",")).nextToken();
        }
        int lno = Integer.parseInt(linstr);

        groupName[i] = st.nextToken();

        iname[i] = new Vector();
        idesc[i] = new Vector();

        StringTokenizer st2;
        // Each group header is followed by exactly lno item lines, each holding the description
        // first and then the name.
        for (int j = 0; j < lno; j++) {
          str = br.readLine();
          st2 = new StringTokenizer(str, "\"");
          if (st2.countTokens() < 2) {
            st2 = null;
            st2 = new StringTokenizer(str, ",");
            idesc[i].addElement(st2.nextToken());
            iname[i].addElement(st2.nextToken());
          }
          else {
            idesc[i].addElement(st2.nextToken());
            String temptxt = st2.nextToken();
            // "Temp","TI-101" splits on quotes into Temp, the lone separator "," and TI-101, so
            // the separator is skipped and the third token becomes the name.
            if (!temptxt.equals(",")) {
              iname[i].addElement(temptxt);
            }
            else {
              iname[i].addElement(st2.nextToken());
            }
          }
        }
        // Keyed by group name, so a repeated name replaces the earlier group's vectors in both
        // tables, while groupName keeps both entries.
        groupItemName.put(groupName[i], iname[i]);
        groupItemDesc.put(groupName[i], idesc[i]);
      }
    } // exists here
  }

  public void setComments() {
    handler = new MultiEventHandler();
    handler.setup(eventInfodirname);
  }

  public void clear() {
    // Empties the arrays and tables loaded from files; baseScale, the dates, the file names, rmf
    // and handler keep their values. Afterwards countLayers is 0, so the indexed getters return -1
    // or null.
    dataSize = new int[0];
    samplingTime = new int[0];
    layerIndex = new String[0];
    chanName = new String[0];
    chanDesc = new String[0];
    groupName = new String[0];
    groupDesc = new String[0];
    if (groupItemName != null) {
      groupItemName.clear();
    }
    if (groupItemDesc != null) {
      groupItemDesc.clear();
    }
    graphSize = new int[0];
    scaleBTLayer = new int[0];
    scaleBTName = new String[0];
  }

  public String[] getGroupName() {
    return groupName;
  }

  public String[] getGroupDesc() {
    return groupDesc;
  }

  public String[] getChanName() {
    return chanName;
  }

  public String[] getChanName(String aGroupName) {
    // Returns a new array copied from the group's Vector, or null for an unknown group name.
    Vector v = (Vector) groupItemName.get(aGroupName);
    if (v != null) {
      String[] name = new String[v.size()];
      v.copyInto(name);
      return name;
    }
    else {
      return null;
    }
  }

  public String[] getChanDesc() {
    return chanDesc;
  }

  public String[] getChanDesc(String aGroupName) {
    Vector v = (Vector) groupItemDesc.get(aGroupName);
    if (v != null) {
      String[] name = new String[v.size()];
      v.copyInto(name);
      return name;
    }
    else {
      return null;
    }
  }

  public String getDataDirectoryName() {
    return datadirname;
  }

  public String getImageFileName() {
    return imagefilename;
  }

  public int getDefaultBufferSize() {
    return bufferSize;
  }

  public int[] getDataSize() {
    return dataSize;
  }

  public int getDataSize(int aIdx) {
    // The bound is the length of layerIndex, so this relies on dataSize having at least that many
    // entries.
    if (aIdx >= 0 && aIdx < countLayers()) {
      return dataSize[aIdx];
    }
    else {
      return -1;
    }
  }

  public int[] getSamplingTime() {
    return samplingTime;
  }

  public int getSamplingTime(int aIdx) {
    if (aIdx >= 0 && aIdx < countLayers()) {
      return samplingTime[aIdx];
    }
    else {
      return -1;
    }
  }

  public String[] getLayerIndex() {
    return layerIndex;
  }

  public String getLayerIndex(int aIdx) {
    if (aIdx >= 0 && aIdx < countLayers()) {
      return layerIndex[aIdx];
    }
    else {
      return null;
    }
  }

  public int countLayers() {
    return layerIndex.length;
  }

  public Date getInitialDate() {
    return initDate;
  }

  public Date getLastDate() {
    return lastDate;
  }

  public String[] getScaleButtonName() {
    return scaleBTName;
  }

  public int[] getGraphSize() {
    return graphSize;
  }

  public int getGraphSize(String aBtName) {
    boolean exist = false;
    int idx = 0;
    // Linear search in which the first matching title wins; -1 means no button has that title.
    for (idx = 0; idx < scaleBTName.length; idx++) {
      if (scaleBTName[idx].equals(aBtName)) {
        exist = true;
        break;
      }
    }
    if (exist) {
      return graphSize[idx];
    }
    else {
      return -1;
    }
  }

  public int[] getScaleButtonLayer() {
    return scaleBTLayer;
  }

  public int getScaleButtonLayer(String aBtName) {
    boolean exist = false;
    int idx = 0;
    for (idx = 0; idx < scaleBTName.length; idx++) {
      if (scaleBTName[idx].equals(aBtName)) {
        exist = true;
        break;
      }
    }
    if (exist) {
      return scaleBTLayer[idx];
    }
    else {
      return -1;
    }
  }

  /**
   * 30分, 1時間, 12時間などのスケールの始点と終点は
   * 決まった見切れをもっている よって，もし開始時刻が指定された場合は自動的に最大の終了時刻が計算され，
   * 終了時刻が指定された場合，自動的に開始時刻が計算されるようにするためのメソッド
   */
  public Date getRoundedDate(Date aDateA, Date aDateB, int aLimitSec) {
    /**
     * 使用例：もし，1時間のデータがほしい場合，
     * 始点時刻と終点時刻のうち，終点時刻が指定されていた場合を
     * (終点時刻 - 始点時刻)（sec） をlimit(sec)で割り
     * その数値を四捨五入し、指定したlimitの棒数で
     * 始点時刻を引き算すればよい
     */
    long sa = aDateA.getTime();
    long sb = aDateB.getTime();
    long diff = sb - sa;
    // Rounds to the nearest whole step. Example: aDateA 10:00:00, aDateB 10:47:00, step 1800 gives
    // 2820 / 1800 = 1.57, rounded to 2, so the result is 11:00:00.
    long pdiff = (long) (Math.round( (double) (diff / 1000.0D) /
                                     (long) aLimitSec));
    return new Date(sa + pdiff * aLimitSec * 1000);
  }

  public Date getCeilingDate(Date aDateA, Date aDateB, int aLimitSec) {
    long sa = aDateA.getTime();
    long sb = aDateB.getTime();
    long diff = sb - sa;
    // With the same example, ceil gives 2 steps (11:00:00) and the floor variant below gives 1
    // step (10:30:00). The arithmetic is in float.
    long pdiff = (long) (Math.ceil(diff / 1000.0F / aLimitSec));
    return new Date(sa + pdiff * aLimitSec * 1000);
  }

  public Date getFlooredDate(Date aDateA, Date aDateB, int aLimitSec) {
    long sa = aDateA.getTime();
    long sb = aDateB.getTime();
    long diff = sb - sa;
    long pdiff = (long) (Math.floor(diff / 1000.0F / aLimitSec));
    return new Date(sa + pdiff * aLimitSec * 1000);
  }

  public Date getDateForward(Date aDateA, int aCount, int aLimitSec) {
    // A run of aCount points including aDateA spans aCount - 1 steps. For example, count 60 with
    // step 60 gives a date 59 minutes earlier. The 1000L keeps the product in long.
    return new Date(aDateA.getTime() - aLimitSec * 1000L * (aCount - 1));
  }

  public Date getDateBackward(Date aDateA, int aCount, int aLimitSec) {
    return new Date(aDateA.getTime() + aLimitSec * 1000L * (aCount - 1));
  }

  public int getRoundedCount(Date aDateA, Date aDateB, int aLimitSec) {
    long sa = aDateA.getTime();
    long sb = aDateB.getTime();
    long diff = sb - sa;
    // Math.round on a float returns int; the 2820 s example with step 1800 gives 2, and
    // getFlooredCount gives 1.
    int pdiff = (int) (Math.round(diff / 1000.0F / aLimitSec));
    return pdiff;
  }

  public int getFlooredCount(Date aDateA, Date aDateB, int aLimitSec) {
    long sa = aDateA.getTime();
    long sb = aDateB.getTime();
    long diff = sb - sa;
    int pdiff = (int) (Math.floor(diff / 1000.0F / aLimitSec));
    return pdiff;
  }

  /**
   * Returns the largest power of ten dividing the sampling time, in milliseconds.
   */
  public int getBaseScale(int aSamplingTime) {
    int pow = 1;
    double calcDouble = 0.0D;
    while (true) {
      // Yields the place value of the lowest nonzero digit. Example: 65 gives digits-place 10,
      // remainder 5, then place 1, remainder 0, so the result is 1 * 1000; 60 stops at 10 and
      // returns 10000.
      calcDouble = Math.log(aSamplingTime) / Math.log(10.0D) + 1.0D;
      calcDouble = Math.pow(10.0D, Math.floor(calcDouble));
      pow = (int) (calcDouble / 10.0D);
      aSamplingTime = aSamplingTime - (aSamplingTime / pow) * pow;
      if (aSamplingTime > 0) {
        continue;
      }
      else {
        break;
      }
    }
    return pow * 1000;
  }

  public Date fakeParse(String aDateStr, ParsePosition aPP) {
    if (milli) {
      // Pads the fraction on the right to three digits, so a string ending ":05" gets ".000" and
      // one ending ":05.5" becomes ".500". The date part has no dot, so lastIndexOf finds the
      // fraction.
      if (aDateStr.indexOf(".") == -1) {
        aDateStr = aDateStr + ".000";
      }
      if (milli && (aDateStr.substring(aDateStr.lastIndexOf(".")).length() == 1)) {
        aDateStr = aDateStr + "000";
      }
      if (milli && (aDateStr.substring(aDateStr.lastIndexOf(".")).length() == 2)) {
        aDateStr = aDateStr + "00";
      }
      if (milli && (aDateStr.substring(aDateStr.lastIndexOf(".")).length() == 3)) {
        aDateStr = aDateStr + "0";
      }
    }
    // The parsed date is then scaled by msec2sec; realParse below does the same padding without
    // scaling.
    return msec2sec(format.parse(aDateStr, aPP));
  }

  public Date realParse(String aDateStr, ParsePosition aPP) {
    if (milli) {
      if (aDateStr.indexOf(".") == -1) {
        aDateStr = aDateStr + ".000";
      }
      if (milli && (aDateStr.substring(aDateStr.lastIndexOf(".")).length() == 1)) {
        aDateStr = aDateStr + "000";
      }
      if (milli && (aDateStr.substring(aDateStr.lastIndexOf(".")).length() == 2)) {
        aDateStr = aDateStr + "00";
      }
      if (milli && (aDateStr.substring(aDateStr.lastIndexOf(".")).length() == 3)) {
        aDateStr = aDateStr + "0";
      }
    }
    return format.parse(aDateStr, aPP);
  }

  public String fakeFormat(Date aDate) {
    // sec2msec changes aDate in place, so after this call the caller's Date holds the converted
    // time.
    Date d = sec2msec(aDate);
    return format.format(d);
  }

  public String realFormat(Date aDate) {
    return format.format(aDate);
  }

  public Date msec2sec(Date aDate) {
    if (aDate == null) {
      return null;
    }
    else {
      if (milli) {
        // Multiplies the offset from initDate by 1000. Example: initDate plus 250 ms becomes
        // initDate plus 250 s. The Date passed in is modified and also returned.
        long diff = 1000L * (aDate.getTime() - initDate.getTime());
        aDate.setTime(initDate.getTime() + diff);
      }
      return aDate;
    }
  }

  public Date sec2msec(Date aDate) {
    if (aDate == null) {
      return null;
    }
    else {
      if (milli) {
        // Reverses msec2sec by dividing the offset by 1000 with integer division, which truncates
        // any remainder toward zero.
        long diff = (aDate.getTime() - initDate.getTime()) / 1000L;
        aDate.setTime(initDate.getTime() + diff);
      }
      return aDate;
    }
  }

  public int getMilliSec(String aDateStr) {
    int ms = 0;
    if (milli) {
      // The digits after the last dot are read as written, with no padding, so ".050" gives 50.
      String afterDot = aDateStr.substring(aDateStr.lastIndexOf(".") + 1);
      ms = Integer.parseInt(afterDot);
    }
    return ms;
  }

  public String getDBBaseTime() {
    if (micro) {
      return "MICRO";
    }
    else if (milli) {
      return "MILLI";
    }
    else {
      return "SEC";
    }
  }

  public String[] getComments(Date aDateA, Date aDateB) {
    return handler.getComments(aDateA, aDateB);
  }

  public String[] getCommentDate(Date aDateA, Date aDateB) {
    Date dates[] = handler.getDate(aDateA, aDateB);
    String ans[] = null;
    // Stays null when the handler returns null; otherwise each date is written with the current
    // pattern.
    if (dates != null) {
      ans = new String[dates.length];
      for (int idx = 0; idx < dates.length; idx++) {
        ans[idx] = format.format(dates[idx]);
      }
    }
    return ans;
  }

  public boolean isFilteredData(String aChannel) {
    // Display-cut settings come from the min/max file loaded in setChanInfo.
    return rmf.getIsDisplayCut(aChannel);
  }

  public float getMinRange(String aChannel) {
    return rmf.getDisplayCutMin(aChannel);
  }

  public float getMaxRange(String aChannel) {
    return rmf.getDisplayCutMax(aChannel);
  }

  public boolean containsChannel(String aChannel) {
    boolean result = false;
    // Exact, case-sensitive match against the names loaded from the min/max file.
    for (int idx = 0; idx < chanName.length; idx++) {
      if (chanName[idx].equals(aChannel)) {
        result = true;
        break;
      }
    }
    return result;
  }

  /**
   * @param aTag タグ
   * @return 有効なタグ名はtrue、無効ならばfalse
   */
  public boolean validateTag(String aTag) {
    boolean ans = true;
    int size = invalid.length;
    for (int i = 0 ; i < size ; i ++) {
      // Plain substring test, so "TI/101" is rejected because it contains "/".
      if (aTag.indexOf(invalid[i]) > -1) {
        ans = false;
        break;
      }
    }
    return ans;
  }

  public static void main(String[] args) throws IOException {
    // Sample run that prints every group name and then the items of the first group, so it needs
    // at least one group to be loaded.
    ServerProperty sp = new ServerProperty("d:/pleasure1-2/demoplant/",
                                           "d:/pleasure1-2/demoplant/trendgraph.inf",
                                           "d:/pleasure1-2/demoplant/gui.inf");
    String[] gname = sp.getGroupName();
    String[] gdesc = sp.getGroupDesc();
    for (int i = 0; i < gname.length; i++) {
      System.out.println("group name " + i + " :\t" + gname[i]);
    }

    String[] iname = sp.getChanName(gname[0]);
    System.out.println("group name:\t" + gname[0]);
    for (int j = 0; j < iname.length; j++) {
      System.out.println("item name:\t" + iname[j]);
    }
  }
}
