/*
 * Builds a Swing frame where the user picks a database location file, a time range, a sampling
 * layer and a set of channels, then writes each chosen channel's samples into its own binary file
 * under a temporary directory. setDataBase loads a dBProp, creates a dataNumberCounter and fills
 * the range fields, layer combo box and channel lists. The step buttons, radio buttons, combo box
 * and text fields all end in dataCountDisplay, which snaps the range to sample positions and shows
 * the sample count. checkOportunityAndChannel validates the input and stores startdate and
 * enddate, which saveTempFile then reads, so the check must run first. Settings can be saved to
 * and reloaded from a tagged text file.
 */
package agc.tool.capture;

import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;
import agc.tool.accessdatabase.dataToBinFile;
import agc.tool.search.ConditionSearchDate;
import agc.tool.search.searchConditionDataHolder;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.File.WriteStringToFile;

/**
 * Frame that extracts the selected channels of a database into temporary bin files.
 */
public class binDataCapture extends binDataCaptureFrame{


  /**
   * Screen size read in each constructor and used only to center the frame.
   */
  Dimension ScreenSize;
  int ScreenWidth;
  int ScreenHeight;

  /**
   * Index into the database's per-layer sampling times, used by every position, count and export
   * calculation. The combo box sets it and the all-data radio button resets it to 0.
   * dataCountDisplay and overMaxMessage treat a negative value as "all layers" and use layer 0's
   * sampling time.
   */
  public int selectedLayerNumber=0;
  public String selectedPLSFileName;
  /**
   * When true, setDataBase treats a missing database file as fatal: it shows an error and ends the
   * process.
   */
  boolean nomenuOption=false;

  /**
   * Extension given to saved settings files. saveSettingFile replaces whatever the user typed
   * after the first dot, so "run.txt" is saved as "run.plscapt".
   */
  public String suffix="plscapt";
  /**
   * Extension of the per-channel output files; a channel tagged T1 is written to temp/T1.plsbin.
   */
  public String suffixbin=".plsbin";
  public String captureCSVDirectoryName="captureCSV";
  public String capturePropertyDirectoryName="captureProperty";
  public WriteStringToFile wstf=new WriteStringToFile();
  /**
   * Decides whether the exit menu and exit button end the JVM or only hide and dispose this frame.
   * It also decides whether setDataBase passes the access manager to dBProp.
   */
  public boolean isStandAloneApplication=true;
  /**
   * Export progress, updated by saveTempFile after each channel finishes and ending at
   * progressmax. With three channels it moves through about 33.3, 66.7 and 100.
   */
  float progress=0;
  float progressmax=100;
  /**
   * Directory, relative to the working directory, that saveTempFile writes into and
   * deleteTemporaryFile empties.
   */
  public String temporalyDirectoryName="temp";

  /**
   * One writer shared across all channels. saveTempFile sets its database, its channel count and
   * the static loop index before each makeBinFile call.
   */
  public dataToBinFile dtbf=new dataToBinFile();

  String tagname;

  /**
   * Set by checkOportunityAndChannel and startButtonEvent. saveTempFile reads them without parsing
   * the fields again, so it depends on an earlier successful check.
   */
  Date startdate;
  Date enddate;
  /**
   * Upper limit on the per-channel sample count that the range checks allow.
   */
  int maxdataBuffer=10000000;
  /**
   * Width of the initial range, counted in samples of layer 0. With 1 s sampling the start field
   * opens 1*1000*10000 ms = 10000 s (about 2 h 47 min) before the newest data.
   */
  int defaultOpportunityPitch=10000;
  /**
   * Thinning count read from the interval field. dataCountDisplay divides the sample count by
   * mabiki+1, and saveTempFile passes the value to makeBinFile.
   */
  int mabiki=0;
  Locale loc=Locale.getDefault();

   /**
    * constructor
    */
  public binDataCapture(){
    // A Japanese default locale selects "ja" and the i18n resource directory; any other locale
    // falls back to English. This constructor loads no database, so the user has to pick one from
    // the menu.
    nomenuOption=false;
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    if (loc.getLanguage().toLowerCase().equals("ja")) {
     I18N.setLanguage("ja");
     I18N.setResourceDir("i18n");
    }else{
     I18N.setLanguage("en");
    }

    addAllActionListener();
    ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
    ScreenWidth=ScreenSize.width;
    ScreenHeight=ScreenSize.height;
    // Centering uses getSize(), so it depends on the size the superclass constructor already gave
    // the frame. For example, a 1920x1080 screen and an 800x600 frame give the location (560,240).
    setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
  }

  public ImageFrame imgscreen=null;
  public SplashScreen screen=null;

  public binDataCapture(ImageIcon ii){
  	System.out.println("OKOKOKOK");
    // The splash screen is shown while the same setup as the no-argument constructor runs, and is
    // hidden once the frame is placed.
    screen=new SplashScreen(ii);
    nomenuOption=false;
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    if (loc.getLanguage().toLowerCase().equals("ja")) {
     I18N.setLanguage("ja");
     I18N.setResourceDir("i18n");
    } else {
     I18N.setLanguage("en");
    }
    addAllActionListener();
    ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
    ScreenWidth=ScreenSize.width;
    ScreenHeight=ScreenSize.height;
    setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
    screen.setVisible(false);
  }

  public binDataCapture(String filename){
    // Same as the icon constructor, except the splash image is loaded from a path and 500 is
    // passed to SplashScreen.
    ImageIcon ii=new ImageIcon(filename);
    System.out.println("OKOKOKOK");
    screen=new SplashScreen(ii,500);
    nomenuOption=false;
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    if (loc.getLanguage().toLowerCase().equals("ja")) {
     I18N.setLanguage("ja");
     I18N.setResourceDir("i18n");
    } else {
     I18N.setLanguage("en");
    }
    addAllActionListener();
    ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
    ScreenWidth=ScreenSize.width;
    ScreenHeight=ScreenSize.height;
    setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
    screen.setVisible(false);
  }


  /**
   * constructor
   * @param nomenu boolean
   */
  public binDataCapture(boolean nomenu){
    // Unlike the other constructors, this one loads the default location file straight away. With
    // nomenu true, a missing file ends the process inside setDataBase.
    nomenuOption=nomenu;
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    if (loc.getLanguage().toLowerCase().equals("ja")) {
     I18N.setLanguage("ja");
     I18N.setResourceDir("i18n");
    }else{
     I18N.setLanguage("en");
    }
    // setDataBase runs here before addAllActionListener, so the control updates it makes happen
    // before any listeners are attached.
    setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
    addAllActionListener();
    ScreenSize=Toolkit.getDefaultToolkit().getScreenSize();
    ScreenWidth=ScreenSize.width;
    ScreenHeight=ScreenSize.height;
    setLocation((int)((ScreenWidth-getSize().width)*0.5),(int)((ScreenHeight-getSize().height)*0.5));
  }

  public void setWindowRock(boolean set){
    // true makes the window ignore the close button; false always restores exit-on-close, whatever
    // isStandAloneApplication says.
    if ( set) setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    else setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
  }

  public dBProp dbprop=null;
  String vstr;
  String [] tmpString;
  dataNumberCounter dnc;
  locationFileChooser LFC;

  /**
   * Rebuilds both channel lists from dbprop and leaves the selected list empty. Each entry has the
   * form "tag","channel"; for example, tag T1 with channel Temp gives "T1","Temp". channelName
   * must be at least as long as tagName.
   */
  private void initChannelPanel(){
    cP.unselectedChannelVector.removeAllElements();
    for(int i=0;i<dbprop.tagName.length;i++){
      // This quoted format is what load, openSettingFile and saveTempFile later split on the
      // double quote to get the tag back.
      vstr="\""+dbprop.tagName[i]+"\",\""+dbprop.channelName[i]+"\"";
      cP.unselectedChannelVector.addElement(vstr);
    }
    cP.selectedChannelVector.removeAllElements();
    cP.unselectedList.setListData(cP.unselectedChannelVector);
  }

  /**
   * Fills the start field, end field and layer combo box in one of three formats: custom time
   * type, millisecond or plain seconds. The start is the newest date minus the default pitch, or
   * the database start when that would fall before it. The end is the newest date. Every branch
   * finishes with dataCountDisplay. Returns false only when the newest date is missing.
   */
  private boolean initOpportunityPanel(){
    if (dbprop.latestDateOfDataBase==null){
      JOptionPane.showMessageDialog(this,"Error:dbprop.latestDataOfDataBase=null\ninitOpportunityPanel can not be constructed.","Error",JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (dbprop.isCustmizeTimeType){
      Date tmpDate=new Date();
      tmpDate.setTime(dbprop.latestDateOfDataBase.getTime()-dbprop.samplingTimeOfLayer[0]*1000*defaultOpportunityPitch);
      if (tmpDate.getTime()>dbprop.startDateOfDataBase.getTime()){
      tmpString= (String []) dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpDate);
      System.out.println(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
      oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
    }else{
      // The pitch window would begin before the database start, so the start falls back to address
      // 0, the first record.
      tmpString= (String []) dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
      oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
    }

      tmpString= (String []) dbprop.getRealDateTimeOfCustmizeTimeTypeDB(dbprop.latestDateOfDataBase);
      oP.endTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);

      oP.layerSelectComboBox.removeAllItems();
      for (int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
        // The label is the real sampling time times the layer's ratio to layer 0, plus the unit.
        // For example, a base of 5 with layer times 60 and 10 gives 5*(60/10) = 30 followed by the
        // unit.
        oP.layerSelectComboBox.addItem(dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()*(dbprop.samplingTimeOfLayer[i]/dbprop.samplingTimeOfLayer[0])+dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
      }
      dataCountDisplay();
      return true;
    }
    // Millisecond databases store internal dates, so each one passes through checkNormalToMsec
    // before it is shown.
    if (dbprop.isMsec){
      Date tmpDate=new Date();
      tmpDate.setTime(dbprop.latestDateOfDataBase.getTime()-dbprop.samplingTimeOfLayer[0]*1000*defaultOpportunityPitch);
      if (tmpDate.getTime()>dbprop.startDateOfDataBase.getTime())
      oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(tmpDate)));
      else
      oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.startDateOfDataBase)));

      oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));

      oP.layerSelectComboBox.removeAllItems();
      for (int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
        oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i]+"[msec]");
      }
      dataCountDisplay();
      return true;
    }
    Date tmpDate=new Date();
    tmpDate.setTime(dbprop.latestDateOfDataBase.getTime()-dbprop.samplingTimeOfLayer[0]*1000*defaultOpportunityPitch);
    if (tmpDate.getTime()>dbprop.startDateOfDataBase.getTime())
    oP.startTextField.setText(dateToString(tmpDate));
    else
    oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));

    oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));

    // Plain databases label each layer with its sampling time in seconds.
    oP.layerSelectComboBox.removeAllItems();
    for (int i=0;i<dbprop.samplingTimeOfLayer.length;i++){
      oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i]+"[sec]");
    }
    dataCountDisplay();
    return true;
  }

  /**
   * First snaps the start field to the layer's head position and the end field to its last
   * position (custom time type skips this). It then works out both ends as dates and shows the
   * inclusive sample count for the current layer and thinning. Every range control calls this
   * after changing a field.
   */
  public void dataCountDisplay(){
    if (!dbprop.isCustmizeTimeType){
      if (dbprop.isMsec){
        Date tmpdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
        Date d=dnc.getHeadPositionDate(tmpdate,selectedLayerNumber);
        oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(d)));
      }else{
        Date startdate=stringToDate(oP.startTextField.getText());
        Date d=dnc.getHeadPositionDate(startdate,selectedLayerNumber);
        oP.startTextField.setText(dateToString(d));
      }
    }
    if (!dbprop.isCustmizeTimeType){
      if (dbprop.isMsec){
        Date tmpdate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
        Date d=dnc.getLastPositionDate(tmpdate,selectedLayerNumber);
        oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(d)));
      }else{
        Date enddate=stringToDate(oP.endTextField.getText());
        Date d=dnc.getLastPositionDate(enddate,selectedLayerNumber);
        oP.endTextField.setText(dateToString(d));
      }
    }
    Date curDate=new Date();
    Date startDate=new Date();
    if (dbprop.isCustmizeTimeType){
      // Custom time type addresses the data by record number. A negative address means the text
      // could not be matched, so the method stops after an error dialog and leaves the count label
      // unchanged.
      int ad1 = dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),true);
      int ad2 = dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),false);
      if (ad1<0||ad2<0){
        JOptionPane.showMessageDialog(this,"Time Format Error.","Error",JOptionPane.ERROR_MESSAGE);
        return;
      }
      tmpString= (String []) dbprop.getRealDateTimeOfCustmizeTimeTypeDB(ad1);
      oP.startTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
      tmpString= (String []) dbprop.getRealDateTimeOfCustmizeTimeTypeDB(ad2);
      oP.endTextField.setText(tmpString[0]+" "+tmpString[1]+" "+tmpString[2]);
      // Addresses are turned into pseudo-dates at one second per address; address 100 becomes the
      // database start plus 100 s.
      startDate.setTime(dbprop.startDateOfDataBase.getTime()+ad1*1000L);
      curDate.setTime(dbprop.startDateOfDataBase.getTime()+ad2*1000L);
    }else{
      curDate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
      startDate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
    }

    mabiki=0;
    try{
      // A value that is not a number shows an error and counts as 0. A negative value shows the
      // same error.
      mabiki=Integer.parseInt(oP.mabikiTextField.getText());
      if (mabiki<0){
        java.awt.Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(this,"Interval value error.","Error",JOptionPane.ERROR_MESSAGE);
	  }
	}catch(NumberFormatException ne){
	  java.awt.Toolkit.getDefaultToolkit().beep();
	  JOptionPane.showMessageDialog(this,"Interval value error.","Error",JOptionPane.ERROR_MESSAGE);
	  System.out.println("NumberFormatException in binDataCapture!");
	  mabiki=0;
	}

    long dataNumber=0;
    if ((curDate==null)||(startDate==null)){
      return;
    }
    // Count = range seconds / sampling seconds / (mabiki+1), plus one for the inclusive end. For
    // example, 3600 s at 10 s sampling with mabiki 2 gives 3600/10 = 360, then 360/3 = 120, shown
    // as 121.
    long dt=(curDate.getTime()-startDate.getTime())/1000;
    long lng=0;
    if (selectedLayerNumber<0){
      // all layer
      dataNumber=dt/(dbprop.getSamplingTime()[0])/(mabiki+1);
    }else{
      // 1 layer
      dataNumber=dt/(dbprop.getSamplingTime()[selectedLayerNumber])/(mabiki+1);
    }
    oP.numberOfDataLabel.setText(PropertyList.samplingDataNumber+"="+(dataNumber+1));
  }

  public void setDataBase(String dataBaseFileName){
   // A path that does not exist only changes the title, unless nomenuOption is set. A dBProp that
   // reports no database is discarded and the earlier panels stay as they were.
   File f=new File(dataBaseFileName);
   if (f.exists()){
    dbprop=new dBProp();
    // The access manager is passed on only in stand-alone mode.
    if (isStandAloneApplication==true) dbprop.setAccessManager(this.manager);
    dbprop.setDataBase(f.getAbsolutePath());
    System.out.println("dBProp.isDBSelected="+dbprop.isDBSelected);
    if (dbprop.isDBSelected==false) {
      dbprop=null;
      System.out.println("setDataBase return ");
      return;
    }
    // dnc must exist before initOpportunityPanel, because that method ends in dataCountDisplay,
    // which asks dnc for head and last positions.
    dnc=new dataNumberCounter(dbprop);
    cP.setDB(dbprop);
    selectedPLSFileName=f.getAbsolutePath();
    System.out.println("selectedPLSFileName="+selectedPLSFileName);
    setTitle(dbprop.dataBaseName);
    // The result is not checked, so the channel panel is rebuilt even when the range fields could
    // not be filled.
    boolean result=initOpportunityPanel();
    this.initChannelPanel();
   }else{
     setTitle("Please select database.");
     if (nomenuOption==true){
       Toolkit.getDefaultToolkit().beep();
       JOptionPane.showMessageDialog(this,PropertyList.noRegisterDBErrorMessage,"Error",JOptionPane.ERROR_MESSAGE);
       // Without a menu there is no way to choose another database, so the process exits with
       // status 1.
       System.exit(1);
     }
   }
  }
  public StringTokenizer st=null;

  private void DBselect(){
    // Opens a chooser in the location directory that shows only location files with their database
    // images as icons. Cancel leaves the current database unchanged.
    File f=new File(agc.pleasure.TrendGraph.PropertyList.locationDirectoryName);
    LFC=new locationFileChooser(f.getAbsolutePath());
    int result;
    File file=null;
    LFC.setFileFilter(new locationInfFileFilter());
    LFC.setFileView(new ImageFileView(LFC));
    LFC.invalidate();
    LFC.validate();
    result=LFC.showDialog(this,agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle);
    if (result!= javax.swing.JFileChooser.APPROVE_OPTION) return;
    file=LFC.getSelectedFile();
    String absolutename=file.getAbsolutePath();
    System.out.println("hello="+absolutename);
    setDataBase(absolutename);
  }

  /**
   * File view for the database chooser. Returning null from getName, getDescription,
   * getTypeDescription and isTraversable lets the look and feel use its defaults. Only getIcon
   * adds anything of its own.
   */
  class ImageFileView extends FileView{

    Component c=null;
    ImageFileView(Component component){
      c=component;
    }

    public String getName(File f) {
      return null;
    }

    public String getDescription(File f) {
      return null;
    }

    public String getTypeDescription(File f) {
          return null;
    }

    // Returns the database's display image as icon for location files.
    public Icon getIcon(File f) {
      // The extension is the last dot-separated token of the full path; "/data/a.b/site.loc" gives
      // "loc". A path with no dot gives the whole path, which then does not match.
      String extension="";
      String filename=f.getAbsolutePath();
      StringTokenizer tmpst=new StringTokenizer(filename,".");
      while (tmpst.hasMoreTokens()){
        extension=tmpst.nextToken();
      }
      if (f.isDirectory()) return null;
      if (!extension.equals(agc.pleasure.TrendGraph.PropertyList.locationSuffix)) return null;
      // The icon comes from the display image named in the GUI file that the location file points
      // to, scaled to 24 pixels. When the location file is not read cleanly, the default icon is
      // used.
      ReadLocationFile rlf=new ReadLocationFile(f.getAbsolutePath());
      ImageIcon icon=null;
      ReadGuiFile rgf=null;
      if (rlf.isCorrectExit==true){
        rgf=new ReadGuiFile(rlf.RoutePath,rlf.GuiInfoFile);
        String imagefilename=rgf.DisplayImageFile;
        icon=null;
        rgf=null;
        rlf=null;
        if (imagefilename!=null){
            return new SizedIcon(imagefilename,c,24);
        }else{
    	    // Used when the GUI file names no display image.
    	    return new SizedIcon(agc.pleasure.TrendGraph.PropertyList.noImageIconFileName,c,24);
        }
      }
      return null;
    }

    public Boolean isTraversable(File f) {
      return null;
    }
  }





  public FileDialog fd=null;
  String filename;

  /**
   * Restores a saved setting without a dialog. A missing path returns silently; a failed read
   * beeps and shows an error. The database is set first, and that rebuilds the channel lists, so
   * the saved range and channels overwrite the defaults initOpportunityPanel wrote.
   */
  public void load(String plsloc){
	  System.out.println("defalult Loader in binDataCapture.java");
      File tmpfile=new File(plsloc);
      if (!tmpfile.exists()){
         return;
      }
      rsf.load(tmpfile.getAbsolutePath());
      if (rsf.correctExit!=true){
        java.awt.Toolkit.getDefaultToolkit().beep();
        System.out.println("**setting File Load Error.");
        JOptionPane.showMessageDialog(null,PropertyList.readfailErrorMessage+":"+tmpfile.getAbsolutePath(),"",JOptionPane.ERROR_MESSAGE);
		return;
	  }
	    System.out.println("**setting File Load is complete.");

		// database set
		setDataBase(rsf.plslocFileName);
		oP.startTextField.setText(rsf.captureStartDate);
		oP.endTextField.setText(rsf.captureEndDate);
		oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
		// The index is set after both text fields, so the combo box's action listener recomputes
		// the count from the loaded range.
		oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
		oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
		if (!rsf.isOriginalDate) oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
		System.out.println("rsf.tagnameVector.size()="+rsf.tagnameVector.size());
		int number=0;
		String tmp;
		for (int i=0;i<rsf.tagnameVector.size();i++){
		  System.out.println("Vector="+(String)rsf.tagnameVector.elementAt(i));
		  // Splitting "T1","Temp" on the double quote gives the tokens T1, "," and Temp, so the
		  // first token is the tag.
		  st=new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\"");
		  tmp="";
		  if (st.countTokens()>=0){
		    tmp=st.nextToken();
		    System.out.println(tmp);
		  }else{
		    st=new StringTokenizer((String)rsf.tagnameVector.elementAt(i),",");
		    tmp=st.nextToken();
		  }
		  number=dbprop.tagName.length;
		  System.out.println("number="+number);
		  // A tag is re-resolved against the current database. A saved tag that is not found is
		  // dropped, and a tag that occurs more than once in tagName adds one entry per match,
		  // each with the current channel name.
		  for (int j=0;j<number;j++){
		    if (tmp.equals(dbprop.tagName[j])){
		      tmp="\""+tmp+"\",\""+dbprop.channelName[j]+"\"";
		      cP.selectedChannelVector.addElement(tmp);
		    }
		  }
		}
		cP.selectedList.setListData(cP.selectedChannelVector);
		cP.clearUnselectedList();
  }

  /**
   * Shared reader whose fields (database path, dates, layer choice and tag list) are filled by
   * each load call and read straight afterwards.
   */
  public ReadSettingFile rsf=new ReadSettingFile();

  /**
   * Same restore steps as load, but the file is chosen in a dialog that starts in captureProperty,
   * which is created if missing. The fields are restored only when the access manager reports a
   * status or a logged-in user.
   */
  public void openSettingFile(){
    fd=new FileDialog(binDataCapture.this, "Load Setting",FileDialog.LOAD);
    File tmpfile=new File(capturePropertyDirectoryName+File.separator);
    if (!tmpfile.exists()){
      tmpfile.mkdir();
    }
    if (tmpfile.exists()){
      fd.setDirectory(capturePropertyDirectoryName+File.separator);
    }
    fd.setVisible(true);
    if (fd.getFile()==null) return;
    filename = fd.getDirectory() + fd.getFile();
    rsf.load(filename);
	if (rsf.correctExit!=true){
	  java.awt.Toolkit.getDefaultToolkit().beep();
	  return;
	}
	// database set
	setDataBase(rsf.plslocFileName);
	System.out.println(filename);

    if ((manager.getStatus()==true)|| (manager.isLoggedIn()==true)){

	oP.startTextField.setText(rsf.captureStartDate);
	oP.endTextField.setText(rsf.captureEndDate);
	oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
	oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
	oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
	if (!rsf.isOriginalDate) oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
	int number=0;
	String tmp;
	for (int i=0;i<rsf.tagnameVector.size();i++){
	  st=new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\"");
	  tmp="";
	  // Here only a line with at least one token is split on the quote; otherwise it is split on
	  // commas.
	  if (st.countTokens()>0){
	    tmp=st.nextToken();
	  }else{
	    st=new StringTokenizer((String)rsf.tagnameVector.elementAt(i),",");
	    tmp=st.nextToken();
	  }
	  number=dbprop.tagName.length;
	  for (int j=0;j<number;j++){
	    if (tmp.equals(dbprop.tagName[j])){
	      tmp="\""+tmp+"\",\""+dbprop.channelName[j]+"\"";
	      cP.selectedChannelVector.addElement(tmp);
	    }
	  }
	}
	cP.selectedList.setListData(cP.selectedChannelVector);
	cP.clearUnselectedList();
  }
  }

  /**
   * Writes a tagged text file that ReadSettingFile reads back. It contains the location path, both
   * date strings, "[LayerSelection],<all-data flag>,<combo index>", and then the selected entries
   * between the start and end markers. Cancel writes nothing.
   */
  public void saveSettingFile(){
    fd=new FileDialog(binDataCapture.this, "Save Setting",FileDialog.SAVE);
    File tmpfile=new File(capturePropertyDirectoryName+File.separator);
    if (!tmpfile.exists()){
      tmpfile.mkdir();
    }
    if (tmpfile.exists()){
      fd.setDirectory(tmpfile.getAbsolutePath());
    }
    fd.setVisible(true);
    if (fd.getFile()==null) return;
    st=new StringTokenizer(fd.getFile(),".");
    // Only the text before the first dot is kept: "my.setting.txt" becomes "my.plscapt".
    filename = st.nextToken()+"."+suffix;
	wstf.OpenFile(fd.getDirectory() + filename);
    wstf.add("[DataBaseFileName(plsloc)],"+selectedPLSFileName);
    wstf.add("[captureStartDate],"+oP.startTextField.getText());
    wstf.add("[captureEndDate],"+oP.endTextField.getText());
    if (oP.allDataRadioButton.isSelected()==true){
      wstf.add("[LayerSelection],"+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
    } else{
      wstf.add("[LayerSelection],"+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
    }
    wstf.add("[SelectedChannelListStart]");
    for (int i=0;i<cP.selectedChannelVector.size();i++){
      // Entries are written in their quoted "tag","channel" form, which the loaders split on the
      // quote.
      wstf.add((String)cP.selectedChannelVector.elementAt(i));
    }
    wstf.add("[SelectedChannelListEnd]");
    wstf.close();
  }

  /**
  * Dataset filter
  *
  */
  class locationInfFileFilter extends FileFilter {

    //Accept all directories and all location files.
    public boolean accept(File f) {
      if (f.isDirectory()){
        return true;
      }
      String filename=f.getName().toLowerCase();
      for ( int i=0;i<extensions.length;i++){
        if (filename.endsWith(extensions[i])) return true;
      }
      return false;
    }

    //The description of this filter
    public String getDescription() {
      return description;
    }
    String[] extensions={agc.pleasure.TrendGraph.PropertyList.locationSuffix};
    String description=I18N.get("Pleasure data base");

  }

  public class MenuAction implements ActionListener{
    MenuAction(){
    }
    /**
     * Sends each menu item to its handler by comparing the event source.
     */
    public void actionPerformed(ActionEvent e){
      Object obj=e.getSource();
      if (obj==selectDBMenu){
	    DBselect();
      }
      if (obj==openSettingMenu){
    	openSettingFile();
      }
      if (obj==saveSettingMenu){
      	saveSettingFile();
      }
      if (obj==exitMenu){
    	// Temporary bin files are deleted before the frame or the JVM goes away. Stand-alone mode
    	// exits with status 1; otherwise the frame is hidden and disposed, leaving the host
    	// application running.
    	deleteTemporaryFile();
    	if (isStandAloneApplication==true){
    	  System.out.println("isStandAloneApplication="+isStandAloneApplication);
    	  System.exit(1);
    	}else{
          binDataCapture.this.setVisible(false);
          binDataCapture.this.dispose();
    	}
      }
    }
  }

  public void setStandAloneApplication(boolean standAloneApplication){
  	// Stand-alone frames exit the JVM when closed; embedded frames only hide.
  	isStandAloneApplication=standAloneApplication;
  	if (isStandAloneApplication==true){
  	  binDataCapture.this.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
  	}else{
      binDataCapture.this.setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
  	}
  }
  public MenuAction MA=new MenuAction();
  public void exitProcess(){
  }

  /**
   * Connects every control. The range controls all end up in dataCountDisplay, either directly or
   * through a handler that first changes a field or the layer. The text fields fire when Enter is
   * pressed.
   */
  private void addAllActionListener(){
    selectDBMenu.addActionListener(MA);
    openSettingMenu.addActionListener(MA);
    saveSettingMenu.addActionListener(MA);
    exitMenu.addActionListener(MA);
    buttonAction bAct=new buttonAction();
    exitButton.addActionListener(bAct);
	oP.allDataRadioButton.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    allDataRadioButtonActionPerformed(evt);
	  }
	}
	);
	oP.heikinDataRadioButton.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    heikinDataRadioButtonActionPerformed(evt);
	  }
	}
	);
	oP.layerSelectComboBox.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    comboBoxActionPerformed(evt);
	  }
	}
	);
	oP.mabikiTextField.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    dataCountDisplay();
	  }
	}
	);
	oP.startForewardButton.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    startForewardButtonActionPerformed(evt);
	  }
	}
	);
	oP.startBuckButton.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    startBuckButtonActionPerformed(evt);
	  }
	}
	);
	oP.endBuckButton.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    endBuckButtonActionPerformed(evt);
	  }
	}
	);
	oP.endForewardButton.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    endForewardButtonActionPerformed(evt);
	  }
	}
	);
	oP.startTextField.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    dataCountDisplay();
	  }
	}
	);
	oP.endTextField.addActionListener(
	new ActionListener(){
	  public void actionPerformed(ActionEvent evt){
	    dataCountDisplay();
	  }
	}
	);
  }
  class buttonAction implements ActionListener {
    /**
     * The exit button behaves like the exit menu: it deletes the temporary files, then exits or
     * disposes depending on the mode.
     */
    public void actionPerformed(ActionEvent e){
      Object obj=e.getSource();
      if (obj==exitButton){
        deleteTemporaryFile();
        if (isStandAloneApplication==true){
          System.exit(1);
        }else{
	      binDataCapture.this.setVisible(false);
    	  binDataCapture.this.dispose();
    	}
      }
    }
  }

	private void comboBoxActionPerformed(ActionEvent evt) {
		// Skips events from an empty combo box, which would report -1 as the selected index.
		if (oP.layerSelectComboBox.getItemCount()>0){
		  selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex();
		  dataCountDisplay();
		  System.out.println("comboBoxActionPerformed");
		}
	}

  /**
   * Runs the same range and selection checks as checkOportunityAndChannel and stores startdate and
   * enddate. It does not convert millisecond dates and has no return value, so failures show up
   * only as beeps and dialogs.
   */
  private void startButtonEvent(){
    if (dbprop.isCustmizeTimeType){
      startdate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
      enddate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
    }else{
    startdate=stringToDate(oP.startTextField.getText());
    enddate=stringToDate(oP.endTextField.getText());
    }
    if((startdate==null)||(enddate==null)){
      Toolkit.getDefaultToolkit().beep();
      return;
    }
    System.out.println("startdate="+dateToString(startdate));
    System.out.println("enddate="+dateToString(enddate));
    if (startdate.getTime()<dbprop.startDateOfDataBase.getTime()){
      System.out.println("error 1");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.errorMessage1,"",JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
      System.out.println("error 2 OK");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.errorMessage2,"",JOptionPane.ERROR_MESSAGE);
      return;
    }

    if (startdate.getTime()>enddate.getTime()){
      System.out.println("error 3");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.errorMessage3,"",JOptionPane.ERROR_MESSAGE);
      return;
    }
    if (cP.selectedChannelVector.size()==0){
      System.out.println("error 4");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.channelunSelectedErrorMessage,"",JOptionPane.ERROR_MESSAGE);
      return;
    }

    long period=(enddate.getTime()-startdate.getTime())/1000;
    // This indexes directly with selectedLayerNumber, so it expects a layer of 0 or more.
    long DeltaT=(dbprop.getSamplingTime()[selectedLayerNumber]);
    long dataNumber=period/DeltaT;
    if (dataNumber<=0) dataNumber=1;
    if (dataNumber>maxdataBuffer){
      Toolkit.getDefaultToolkit().beep();
      overMaxMessage();
      System.out.println("too long opportunity.");
      return;
    }
  }


  /**
   * Checks, in order: a database is set; both fields parse; start is not before the database
   * start; end is not after the newest data; start is not after end; at least one channel is
   * chosen; the count fits in maxdataBuffer. Each failure beeps, shows a message and returns
   * false. On success startdate and enddate are kept for saveTempFile.
   */
  public boolean checkOportunityAndChannel(){
  	if (dbprop==null){
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.noSelectDataBaseError,"",JOptionPane.ERROR_MESSAGE);
      return false;
  	}
    // Custom time type uses pseudo-dates from the database; millisecond databases convert the
    // parsed field dates back to internal dates.
    if (dbprop.isCustmizeTimeType){
      startdate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
      enddate=dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
    }else{
      if (dbprop.isMsec){
        startdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
        enddate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
      }else{
        startdate=stringToDate(oP.startTextField.getText());
        enddate=stringToDate(oP.endTextField.getText());
      }
    }
    if((startdate==null)||(enddate==null)){
      Toolkit.getDefaultToolkit().beep();
      return false;
    }
    System.out.println("startdate="+dateToString(startdate));
    System.out.println("enddate="+dateToString(enddate));
    if (startdate.getTime()<dbprop.startDateOfDataBase.getTime()){
      System.out.println("error 1");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.errorMessage1,"",JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (enddate.getTime()>dbprop.latestDateOfDataBase.getTime()){
      System.out.println("\u30a8\u30e9\u30fc enddate="+enddate);
      System.out.println("\u30a8\u30e9\u30fc dbprop.latestDateOfDataBase="+dbprop.latestDateOfDataBase);
      System.out.println("error 2\u3000OK");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.errorMessage2,"",JOptionPane.ERROR_MESSAGE);
      return false;
    }

    if (startdate.getTime()>enddate.getTime()){
      System.out.println("error 3");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.errorMessage3,"",JOptionPane.ERROR_MESSAGE);
      return false;
    }
    if (cP.selectedChannelVector.size()==0){
      System.out.println("error 4");
      Toolkit.getDefaultToolkit().beep();
      JOptionPane.showMessageDialog(this,PropertyList.channelunSelectedErrorMessage,"",JOptionPane.ERROR_MESSAGE);
      return false;
    }

    long period=(enddate.getTime()-startdate.getTime())/1000;
    long DeltaT=(dbprop.getSamplingTime()[selectedLayerNumber]);
    // For example, one day at 1 s sampling is 86400 samples and passes. 200 days is 17,280,000,
    // which is over 10,000,000 and fails. A zero-length range counts as 1.
    long dataNumber=period/DeltaT;
    if (dataNumber<=0) dataNumber=1;
    if (dataNumber>maxdataBuffer){
      Toolkit.getDefaultToolkit().beep();
      overMaxMessage();
      // The second dialog uses the computed count as its title.
      JOptionPane.showMessageDialog(this,PropertyList.tooLongPeriodErrorMessage,""+dataNumber,JOptionPane.ERROR_MESSAGE);
      System.out.println("too long opportunity.");
      return false;
    }else{
      return true;
    }
  }

  /**
   * Writes one bin file per selected channel into the temporary directory and returns their
   * absolute paths in selection order, or null on failure. Call it only after
   * checkOportunityAndChannel has succeeded, because it uses the stored startdate and enddate.
   * When dataholder is set, searchResult also ends up holding one flag per row that is true only
   * where every channel and the date condition matched.
   */
  public String[] saveTempFile(){
    System.out.println("\u9593\u5f15\u304d\u500b\u6570\u306f"+mabiki);
  	System.out.println("--------binDataCapture.saveTempFile start!!");
  	int number=0;
  	dnc=new dataNumberCounter(dbprop);
  	long start1=dnc.getHeadPosition(startdate,selectedLayerNumber);
  	dnc.getHeadPositionDate(startdate,selectedLayerNumber);
    dtbf.setDB(dbprop.dataBaseFileName);
    File tmpfile=new File(temporalyDirectoryName);
    if(tmpfile.exists()){
      if (!tmpfile.isDirectory()){
        tmpfile.mkdir();
        System.out.println("Temporary directory is made."+tmpfile.getAbsolutePath());
      }
    }else{
      // A missing directory is created along with any missing parents. If that fails, an error
      // dialog is shown and null is returned before any file is written.
      boolean created=tmpfile.mkdirs();
      if (created==false){
      	JOptionPane.showMessageDialog(this,"Temporary directory is not made."+"\n"+tmpfile.getAbsolutePath(),"",JOptionPane.ERROR_MESSAGE);
      	System.out.println("\u30c6\u30f3\u30dd\u30e9\u30ea\u30d5\u30a9\u30eb\u30c0\u304c\u4f5c\u6210\u3067\u304d\u307e\u305b\u3093\u3002");
      	return null;
      }else{
        System.out.println("Temporary directory is made."+tmpfile.getAbsolutePath());
      }
    }
	String filenamestring="";

    progress=0;
    dtbf.setChannelNumber(cP.selectedChannelVector.size());

	String[] filenamestr=new String[cP.selectedChannelVector.size()];
	for(int i=0;i<cP.selectedChannelVector.size();i++){
 		// The static loop index tells the writer which channel of the batch it is working on.
 		dataToBinFile.nowLoop=i;
    	  st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\"");
      if (st.countTokens()>0){
    	tagname=st.nextToken();
  	  }else{
    	st=new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
    	tagname=st.nextToken();
  	  }
  	String filename="";

	    filename=tagname;
    if(dataholder!=null){
    	// dataholder[0] holds the date condition, so channel i uses dataholder[i+1]; the array
    	// needs one more element than the number of selected channels.
    	dtbf.setSearchConditionDataHolder(dataholder[i+1]);
    }
	// The file name comes only from the tag, so two selected entries with the same tag write to
	// the same file.
	boolean result=dtbf.makeBinFile(tagname,startdate,enddate,selectedLayerNumber,temporalyDirectoryName+File.separator+tagname+suffixbin,mabiki);
	// the search result keeps only the rows matched by every channel
	if(dataholder!=null&&i==0){
	  // The first channel's result starts the combined array, and each later channel is ANDed into
	  // it row by row.
	  searchResult=dtbf.searchResult;
	}
	if(dataholder!=null&&i!=0){
	  for(int  r=0;r<searchResult.length;r++)
	    if(searchResult[r]&&dtbf.searchResult[r]){
	        searchResult[r]=true;
	    }else{
	    	searchResult[r]=false;
	    }
	}
 	filenamestr[i]=temporalyDirectoryName+File.separator+tagname+suffixbin;
	// A failed channel stops the loop; files already written for earlier channels stay in the
	// directory.
	if(result==false) return null;
	// Progress goes up only after the current channel succeeded, so on failure it stays at the
	// last finished channel.
	progress=progressmax*(i+1)/cP.selectedChannelVector.size();
    }

    if(dataholder!=null){
      System.out.println("############\u65e5\u6642\u30c1\u30a7\u30c3\u30af");
      if (dbprop.isMsec){
        // The fields are parsed again here, overwriting startdate and enddate, because the date
        // condition needs real dates rather than the stored ones.
        startdate=dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
        enddate=dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
      }else{
        startdate=stringToDate(oP.startTextField.getText());
        enddate=stringToDate(oP.endTextField.getText());
      }
      int DeltaT=(dbprop.getSamplingTime()[selectedLayerNumber]);
      conditionsearchdate.setData(startdate,enddate,DeltaT, dataholder[0],dbprop);

      // The date result has to line up row for row with the channel results; if the lengths
      // differ, the process exits.
      if(searchResult.length!=conditionsearchdate.result.length){
        System.out.println("\u9805\u76ee\u306e\u691c\u7d22\u7d50\u679c\u3068\u3001\u65e5\u6642\u306e\u691c\u7d22\u7d50\u679c\u306e\u914d\u5217\u30b5\u30a4\u30ba\u304c\u7570\u306a\u308a\u307e\u3059\u3002");
        System.exit(1);
      }else{
		for(int r=0;r<searchResult.length;r++){
          if(searchResult[r]&&conditionsearchdate.result[r]){
            searchResult[r]=true;
          }else{
            searchResult[r]=false;
          }
        }
      }
    }
    String[] ret=null;
    ret=new String[filenamestr.length];
    for(int jj=0;jj<filenamestr.length;jj++){
    	File r=new File(filenamestr[jj]);
    	ret[jj]=r.getAbsolutePath();
    }
    return ret;
  }

  /**
   * Evaluates dataholder[0] over the export range; its result array is ANDed into searchResult.
   */
  ConditionSearchDate conditionsearchdate=new ConditionSearchDate();
  /**
   * Search conditions: index 0 for the date, then one per selected channel in selection order.
   * Null turns searching off in saveTempFile.
   */
  public searchConditionDataHolder[] dataholder=null;
  public boolean[] searchResult=null;
  int tmpInt;
  String[] tmpStringArray;

  /**
   * Recomputes the count from the raw field text for the current layer, and shows a message only
   * when it is strictly greater than maxdataBuffer. A value of 0 in WhatLanguageIsUsed selects the
   * first text; any other value selects the English one.
   */
  private void overMaxMessage(){
    Date eDate=stringToDate(oP.endTextField.getText());
    Date s1Date=stringToDate(oP.startTextField.getText());
    long number=0;
    if ((eDate==null)||(s1Date==null)) return;
    long dt=(eDate.getTime()-s1Date.getTime())/1000;
    System.out.println("selectedLayerNumber="+selectedLayerNumber);
    long lng=0;
    if (selectedLayerNumber<0){
      // all layer
      number=dt/(dbprop.getSamplingTime()[0]);
    }else{
      // 1 layer
      number=dt/(dbprop.getSamplingTime()[selectedLayerNumber]);
    }

    if (maxdataBuffer<number){
        if (PropertyList.WhatLanguageIsUsed==0){
         JOptionPane.showMessageDialog(this,
        "1\u5ea6\u306b\u53d6\u308a\u51fa\u305b\u308b\u30c7\u30fc\u30bf\u306f1\u9805\u76ee\u3042\u305f\u308a\u6700\u5927"+maxdataBuffer+"\u500b\u307e\u3067\u3067\u3059\u3002\n"+
        "\u3053\u306e\u8a2d\u5b9a\u3067\u306f\u30011\u9805\u76ee\u3042\u305f\u308a\u306e\u30c7\u30fc\u30bf\u6570\u304c\u591a\u3059\u304e\u307e\u3059\u3002\n"+
        "\u671f\u9593\u3092\u77ed\u304f\u3059\u308b\u304b\u5e73\u5747\u5024\u3092\u4f7f\u7528\u3059\u308b\u304b\u3067\u30c7\u30fc\u30bf\u6570\u3092\u6e1b\u3089\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n","",JOptionPane.ERROR_MESSAGE);
        }else{
          JOptionPane.showMessageDialog(this,
        "Data that you can save at one time is "+maxdataBuffer+" sampling\n"+
        "The number of Sampling is too big.\n"+
        "Make period shorter or use mean value, and decrease the number of sampling.\n","",JOptionPane.ERROR_MESSAGE);
        }
    }
  }

	/**
	 * Moves the start one sample later. Custom time type steps the address by one. Other types add
	 * one sampling interval, ask dnc for the head position, and rebuild the date as database start
	 * + position * interval. For example, position 7 on a 10 s layer gives start + 70 s.
	 */
	private void startForewardButtonActionPerformed(ActionEvent evt) {
	  if (dbprop.isCustmizeTimeType){
        tmpInt= dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),false);
        tmpStringArray=  dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt+1);
        oP.startTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
	  }else{
        date=stringToDate(oP.startTextField.getText());
        if (dbprop.isMsec) date=dbprop.checkMsecToNormal(date);
        date.setTime(date.getTime() +dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int number=dnc.getHeadPosition(date,selectedLayerNumber);
        // The 1000L makes the multiplication long, so large positions do not overflow int.
        date.setTime(dbprop.startDateOfDataBase.getTime() +number*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        if (dbprop.isMsec)
          oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
        else
          oP.startTextField.setText(dateToString(date));
	  }
      dataCountDisplay();
	}


	/**
	 * Mirrors the forward step: one interval (or one address) earlier, snapped in the same way.
	 */
	private void startBuckButtonActionPerformed(ActionEvent evt) {
	  if (dbprop.isCustmizeTimeType){
        tmpInt= dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(),true);
        tmpStringArray=  dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt-1);
        oP.startTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
      }else{
        date=stringToDate(oP.startTextField.getText());
        if (dbprop.isMsec) date=dbprop.checkMsecToNormal(date);
        date.setTime(date.getTime() -dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int number=dnc.getHeadPosition(date,selectedLayerNumber);
        date.setTime(dbprop.startDateOfDataBase.getTime() +number*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        System.out.println("Normal buck="+dateToString(date));
        if (dbprop.isMsec)
          oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
        else
          oP.startTextField.setText(dateToString(date));
      }
      dataCountDisplay();
	}


	/**
	 * Moves the end one sample earlier. Like the start buttons, it snaps with getHeadPosition and
	 * then lets dataCountDisplay move the end to the layer's last position.
	 */
	private void endBuckButtonActionPerformed(ActionEvent evt) {
	  if (dbprop.isCustmizeTimeType){
        tmpInt= dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),true);
        tmpStringArray=  dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt-1);
        oP.endTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
      }else{
        date=stringToDate(oP.endTextField.getText());
        if (dbprop.isMsec) date=dbprop.checkMsecToNormal(date);
        date.setTime(date.getTime()-dbprop.getSamplingTime()[selectedLayerNumber]*1000);
        int number=dnc.getHeadPosition(date,selectedLayerNumber);
        date.setTime(dbprop.startDateOfDataBase.getTime() +number*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
        if (dbprop.isMsec)
          oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
        else
          oP.endTextField.setText(dateToString(date));
	  }
      dataCountDisplay();
	}

	/**
	 * Moves the end one sample later, in the same way as the other step buttons.
	 */
	private void endForewardButtonActionPerformed(ActionEvent evt) {
      if (dbprop.isCustmizeTimeType){
        tmpInt= dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(),false);
        tmpStringArray=  dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt+1);
        oP.endTextField.setText(tmpStringArray[0]+" "+tmpStringArray[1]+" "+tmpStringArray[2]);
      }else{
        date=stringToDate(oP.endTextField.getText());
        if (dbprop.isMsec) date=dbprop.checkMsecToNormal(date);
          date.setTime(date.getTime()+dbprop.getSamplingTime()[selectedLayerNumber]*1000);
          int number=dnc.getHeadPosition(date,selectedLayerNumber);
          date.setTime(dbprop.startDateOfDataBase.getTime() +number*dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
          if (dbprop.isMsec)
            oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
          else
            oP.endTextField.setText(dateToString(date));
      }
      dataCountDisplay();
	}


  /**
   * Averaged mode: turns the layer choice on and takes its current index as the layer.
   */
  private void heikinDataRadioButtonActionPerformed(ActionEvent evt) {
    oP.layerSelectComboBox.setEnabled(true);
    selectedLayerNumber=oP.layerSelectComboBox.getSelectedIndex();
    System.out.println(selectedLayerNumber);
    dataCountDisplay();
  }

  /**
   * All-data mode always works on layer 0 and locks the combo box.
   */
  private void allDataRadioButtonActionPerformed(ActionEvent evt) {
    oP.layerSelectComboBox.setEnabled(false);
    selectedLayerNumber=0;
    dataCountDisplay();
  }

  /**
   * Scratch date reused by the step handlers; each one replaces it with a freshly parsed date.
   */
  Date date=new Date();

  /**
   * Parses "Y/M/D h:m:s" with spaces, slashes and colons as separators; repeated separators count
   * as one, so the double space from dateToString still parses. All six fields are required, and a
   * missing one returns null. A non-numeric field beeps and returns null. Millisecond databases
   * accept an optional seventh field. dbprop must be set first.
   */
  public Date stringToDate(String datestr){
    try{
    String tmpString="";
    if (datestr==null) return null;

    StringTokenizer tmptoken=new StringTokenizer(datestr," /:");

    int year=0;
    int month=0;
    int day=0;
    int hour=0;
    int minute=0;
    int second=0;
    int msec=0;

    if (tmptoken.hasMoreTokens()){
      tmpString=tmptoken.nextToken();
      year=Integer.parseInt(tmpString);
    }else return null;
    if (tmptoken.hasMoreTokens()){
      tmpString=tmptoken.nextToken();
      // GregorianCalendar counts months from zero, so month 1 in the text becomes 0.
      month=Integer.parseInt(tmpString)-1;
    }else return null;
    if (tmptoken.hasMoreTokens()){
      tmpString=tmptoken.nextToken();
      day=Integer.parseInt(tmpString);
    }else return null;
    if (tmptoken.hasMoreTokens()){
      tmpString=tmptoken.nextToken();
      hour=Integer.parseInt(tmpString);
    }else return null;
    if (tmptoken.hasMoreTokens()){
      tmpString=tmptoken.nextToken();
      minute=Integer.parseInt(tmpString);
    }else return null;
    if (tmptoken.hasMoreTokens()){
      tmpString=tmptoken.nextToken();
      second=Integer.parseInt(tmpString);
    }else return null;
    if (dbprop.isMsec){
      if (tmptoken.hasMoreTokens()) {
        tmpString=tmptoken.nextToken();
        msec=Integer.parseInt(tmpString);
      }
    }
    GregorianCalendar gc=null;
    // The calendar uses the default time zone and is lenient, so out-of-range values such as
    // minute 75 roll over into the next hour instead of failing.
    gc=new GregorianCalendar( year,month,day,hour,minute,second);
    if (dbprop.isMsec){
    	Date ret=gc.getTime();
    	ret.setTime(ret.getTime()+msec);
    	return ret;
    }else{
    	return gc.getTime();
    }
    }catch(NumberFormatException e){
      java.awt.Toolkit.getDefaultToolkit().beep();
      return null;
    }
  }

  /**
   * Produces the format stringToDate reads: month, day and hour are not padded, there are two
   * spaces after the day, and minutes and seconds have two digits. Millisecond databases add
   * ":SSS". Uses the default time zone.
   */
  private String dateToString(Date date){
  int eyear=date.getYear()+1900;
  int emonth=date.getMonth()+1;
  int eday=date.getDate();
  int ehour=date.getHours();
  String ret=eyear+"/"+emonth+"/"+eday+"  "+ehour+":";
  int eminute=date.getMinutes();
  if (eminute<10)
  ret=ret+"0"+eminute+":";
  else
  ret=ret+eminute+":";
  int esecond=date.getSeconds();
  if (esecond<10)
  ret=ret+"0"+esecond;
  else
  ret=ret+esecond;

  if (dbprop.isMsec){
    // The milliseconds are the epoch-time remainder, padded to three digits; 5 becomes ":005" and
    // 45 becomes ":045".
    int emillisecond=(int)(date.getTime()-date.getTime()/1000*1000);
    if (emillisecond<10)
      ret=ret+":00"+emillisecond;
    else
    if (emillisecond>=10 && emillisecond<100)
      ret=ret+":0"+emillisecond;
    else
    if (emillisecond>=100)
      ret=ret+":"+emillisecond;
  }
  return ret;
  }

  String [] filelist=null;

  /**
   * Deletes every entry directly inside the temporary directory but keeps the directory itself.
   * Deletions that fail, such as a non-empty subdirectory, are ignored.
   */
  public void deleteTemporaryFile(){
    File tmpdir=new File(temporalyDirectoryName);
    if (tmpdir.exists()&&tmpdir.isDirectory()){
      filelist=tmpdir.list();
      for (int i=0;i<filelist.length;i++){
        File file=new File(tmpdir.toString(),filelist[i]);
        System.out.println(i+":"+file.toString());
        file.delete();
      }
      filelist=null;
    }
  }

  /**
   * With no arguments the default frame is built. Otherwise the arguments are joined with spaces
   * and split on '-', so "-nomenu -input:a.csv" becomes "nomenu" and "input:a.csv". A hyphen
   * inside a value splits it as well. "help" prints the usage and exits before any frame is built.
   */
  public static void main(String[] args) {
    int nomenuCommand=0;
    int inputFlag=0;
    binDataCapture Bincapt=null;
    if (args.length==0){
      Bincapt=new binDataCapture();
    }else{
      String argu="";
      for (int i=0;i<args.length;i++){
        argu+=" "+args[i];
      }
      argu=argu.trim();
      System.out.println(argu);
      StringTokenizer st=new StringTokenizer(argu,"-");
      String [] argument=new String[st.countTokens()];
      for (int i=0;i<argument.length;i++){
          argument[i]=st.nextToken().trim();
      }
      for (int i=0;i<argument.length;i++){
        if (argument[i].equals("help")){
          System.out.println("-help                         print argument list");
          System.out.println("-input:filename               set input csvfile name");
          System.exit(1);
        }
      }
    	for (int i=0;i<argument.length;i++){
		  if (argument[i].equals("nomenu")){
		  nomenuCommand=1;
		  }
		}
    	// An "input:" argument is split on ':' and the later parts are joined back with ':', so
    	// "input:C:\x.csv" keeps the drive colon and yields "C:\x.csv". The name is only printed
    	// and inputFlag is set.
    	for (int i=0;i<argument.length;i++){
            StringTokenizer commandST=new StringTokenizer(argument[i],":");
            if (commandST.nextToken().equals("input")){
            String inputfile="";
            boolean f=true;
              while (commandST.hasMoreTokens()){
                if (f==true){
                  inputfile+=commandST.nextToken();
                  f=false;
                }else{
                  inputfile+=":"+commandST.nextToken();
                }
              }
            inputFlag=1;
            System.out.println("inputfile="+inputfile);
            }
    	}
        Bincapt=null;
        // "nomenu" picks the constructor that loads the default database straight away and exits
        // if it is missing.
        if (nomenuCommand==1) Bincapt=new binDataCapture(true);
        else Bincapt=new binDataCapture();
        Bincapt.setVisible(true);
      }
  }
}
