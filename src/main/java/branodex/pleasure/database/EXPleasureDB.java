/*
 * Extends the base database with input, temp and config folder settings, source date tracking, tag
 * creation and writer-driven save and conversion. build runs the parent build, then derives the
 * source start and end dates from the lowest layer's entry in layerDataInfo, then writes the dat
 * file. save and buildConcreteLayeres start a writer and then block in wait() on this object's
 * monitor. They read the writer's result only after a notify on the same object, such as exitWait.
 * Layer lookups go through the lowest layer folder "1l" and the tag list held in tagMinMax.
 */
package branodex.pleasure.database;

import branodex.common.StaticMethod;
import branodex.pleasure.database.layerstruct.DataFile;
import branodex.pleasure.database.layerstruct.Folder;
import branodex.pleasure.dboperator.DBReader;
import branodex.pleasure.dboperator.DBRestWriter;
import branodex.pleasure.dboperator.DBUpdater;
import branodex.pleasure.dboperator.DBWriter;
import branodex.util.FloatLimit;

import java.awt.Frame;
import java.util.Date;
import java.util.Iterator;

public class EXPleasureDB extends PleasureDB
{
  /**
   * sourceStartDate and sourceEndDate are set only by setTermDate during build, so they are null
   * until the first build.
   */
  private Date sourceStartDate, sourceEndDate, sourceLastDate;
  private String sourceConfigFolder;
  private String inputDataFolder;
  private String tempFolder;
  public EXPleasureDB()
  {
    super();
  }
  
  public EXPleasureDB(String dbFolder) throws DBException {
	   super();
	   load(dbFolder);
	  }

  /**
   * Writer of the most recent save; each save call replaces it.
   */
  protected DBWriter dbWriter;
  private String dlgTitle;
  public void setDlgTitle(String title){ dlgTitle = title;}

  private Frame modalFrame;
  public void setModalFrame(Frame fr) { modalFrame = fr;}

  /**
   * A null folder keeps the previous value; otherwise the path is stored with a trailing delimiter
   * so file names can be appended directly. The temp and config setters follow the same rule.
   */
  public void setInputDataFolder(String sourceFolder)
  {
    if(sourceFolder == null)
      return;
    inputDataFolder = StaticMethod.addLastDelim(sourceFolder);
  }
  public String getInputDataFolder() { return inputDataFolder;}
  
  public void setTempFolder(String tempFolder)
  {
    if(tempFolder == null)
      return;
    this.tempFolder = StaticMethod.addLastDelim(tempFolder);
  }
  public String getTempFolder() { return tempFolder;}

  public void setSourceConfigFolder(String sourceFolder)
  {
    if(sourceFolder == null)
      return;
    this.sourceConfigFolder = StaticMethod.addLastDelim(sourceFolder);
  }
  public String getSourceConfigFolder() { return sourceConfigFolder;}


  /**
   * Runs the parent build, then derives the term dates from layerDataInfo, then writes the dat
   * file; update is passed straight to the parent.
   */
  public void build(boolean update) throws DBException
  {
    super.build(update);
    setTermDate();
    makePleasureDatFile();
  }

  public Date getSourceStartDate(){ return sourceStartDate;}
  public Date getSourceEndDate(){ return sourceEndDate;}


  /**
   * Gives the distance between the layer file's start and the source start, counted in samples of
   * length l. For example, starts 10000 ms apart with l = 2 in seconds mode (unit 1000) give 10000
   * / 2000 = 5. The abs drops the direction, and build must have run first because sourceStartDate
   * is null until then.
   */
  public long getLayerFileStartPoint(long l) // l: sampling time in time units (msec or sec)
  {
    long startTime = getSourceStartDate().getTime();
    return Math.abs(layerDataInfo.getStartDate().getTime() - startTime)/( l * layerDataInfo.getTimeUnit());
  }


  /**
   * An existing tag name returns at once without a rebuild; a new tag is added and the database is
   * rebuilt with update set.
   */
  public void createTag(String tagName, String layername) throws DBException
  {
    if(existsTag(tagName))
      return;
    tagMinMax.addItem(new TagMinMaxItem(tagName, layername, true));
    build(true);
  }

  public boolean existsTag(String tagName)
  {
    return tagMinMax.existTag(tagName);
  }

  public String[] getTagNames()
  {
    return tagMinMax.getTagNames();
  }

  /**
   * Searches only the lowest layer folder "1l" and matches names case-insensitively. Returns null
   * for a null name or when nothing matches, otherwise the DB folder with a trailing delimiter
   * plus the file's layer path.
   */
  public String getLowestLayerPath(String name)  // name is tagName or layerName
  {
    if(name == null)
      return null;

    Folder folder = layerStructFactory.getFolder("1l");
    String layerPath = null;
    for(Iterator it = folder.getIterator(); it.hasNext();)
    {
      DataFile f = (DataFile)it.next();
      if(name.toLowerCase().equals(f.getName().toLowerCase()))
      {
        layerPath = StaticMethod.addLastDelim(getDBFolder()) + f.getLayerPath();
        break;
      }
    }
    return layerPath;
  }
  
  /**
   * The factor is 1 in msec mode and getTimeUnit otherwise, which is 1000 then; a lowest-layer
   * sampling time of 5 in seconds mode gives 5000 ms.
   */
  public long getSampleingTimeMsec()
  {
	  long timeUnit = 0;
	  if(layerDataInfo.isMsec())
		  timeUnit = 1;
	  else
		  timeUnit = layerDataInfo.getTimeUnit();
	  return timeUnit * layerDataInfo.getSamplingTime("1l");  
  }
  
  public int getTimeUnitType()
  {
	  return layerDataInfo.getTimeUnitType();
  }

  public Date getStartDate()
  {
	  return layerDataInfo.getStartDate();
  }
  /**
   * Equal bounds pass the check. The layer must exist both as a data file in the lowest folder and
   * as a tag. The tag's range filter is set and enabled before the layers are rewritten from that
   * data file.
   */
  public void restructLayer(String layerName, float rangeMin, float rangeMax) throws DBException
  {
	  if(rangeMin > rangeMax)
		  throw new DBException("rangeMin must be smaller then rangeMax.");
	  
	  Folder folder1 = layerStructFactory.getFolder("1l");
	  if(folder1 == null)
		  throw new DBException("Not found lowest layer folder.");
	  DataFile dataFile = folder1.getDataFile( layerName);
	  if(dataFile == null)
		  throw new DBException("Not found the lyaerfile.\""+layerName+"\"");
	  TagMinMaxItem item = tagMinMax.getTag(layerName);
	  if(item == null)
		  throw new DBException("Not fond the tag.\""+layerName+"\"");
	  FloatLimit rangeFilter = item.getRangeFilter();
	  rangeFilter.setMinValue(rangeMin);
	  rangeFilter.setMaxValue(rangeMax);
	  rangeFilter.setEnabled(true);
	  
	  DBRestWriter restWriter = new DBRestWriter(this);
	  restWriter.writeLayers(this, dataFile);
  }
  
  /**
   * Starts the writer, then blocks in wait(), which releases this object's monitor, until a notify
   * on this object such as exitWait. An interrupt is only printed, and the result is read anyway.
   */
  public synchronized boolean buildConcreteLayeres()
  {
	  setInputDataFolder(getDBFolder());    // コンクリート層ファイルのコンバートの場合、inputdataDatFileからコンバートを行う
	  
	  DBRestWriter restWriter = new DBRestWriter();
	  restWriter.setDlgTitle(dlgTitle);
	  restWriter.setEndConfirm(true);
	  restWriter.write(this);
	  try{
		  wait();
	  }catch(InterruptedException e){e.printStackTrace();	  }
	  return restWriter.getWriteResult();
  }
  
  /**
   * init runs before the reader fills this object from dbFolder.
   */
  public void load(String dbFolder) throws DBException {
	    init();
	    DBReader dbReader = new DBReader();
	    dbReader.read(dbFolder, this);
	  }
  
  public synchronized boolean save(String dbFolder)
  {
    setDBFolder(dbFolder);
    return save();
  }
  /**
   * If write returns false, the method returns false at once without waiting. Otherwise it waits
   * in enterWait for a notify and then returns the writer's result.
   */
  public synchronized boolean save()
  {
    dbWriter = new DBWriter();
    dbWriter.setEndConfirm(false);
    dbWriter.setDlgTitle(dlgTitle);
    dbWriter.setModalFrame(modalFrame);
    if(!dbWriter.write(this))
      return false;
    enterWait();
    return dbWriter.getWriteResult();
  }


  /**
   * The config is written before the layers are updated.
   */
  public synchronized void update() throws DBException 
  {
    DBUpdater dbUpdater = new DBUpdater(this);
    dbUpdater.writeConfig();
    dbUpdater.updateLayers();
  }


  /**
   * The end date is the time of layer 1's last sample: start + (count − 1) × sampling × unit. For
   * example, 100 samples at 2 in seconds mode give start + 99 × 2 × 1000 = start + 198000 ms. The
   * result is also stored back into layerDataInfo.
   */
  private void setTermDate() throws DBException
  {
    sourceStartDate = layerDataInfo.getStartDate();
    long nData = layerDataInfo.getDataCountFromInfo(1);
    long samplingTimeRaw = layerDataInfo.getSamplingTimeRaw();
    sourceEndDate = new Date(sourceStartDate.getTime() + (nData-1)*samplingTimeRaw*layerDataInfo.getTimeUnit());
    layerDataInfo.setEndDate(sourceEndDate);

    String startDateStr = StaticMethod.chDate2Str(sourceStartDate);
    String endDateStr = StaticMethod.chDate2Str(sourceEndDate);
  }

  /**
   * Pairs with exitWait on the same object; wait releases the monitor, so the synchronized
   * exitWait can enter and call notifyAll.
   */
  public synchronized  void enterWait()
  {
    try{
      wait();
    }catch(InterruptedException e){e.printStackTrace();}
  }
  public synchronized void exitWait()
  {
    notifyAll();
  }


}
