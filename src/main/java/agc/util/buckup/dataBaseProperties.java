/*
 * Loads the settings of one trend database into static fields through a chain of files. A location
 * file gives the route directory and the trend info file name. The trend info file names the data,
 * time, min/max and layer files, and those supply dates, sampling time, layer arrays and tag and
 * channel names. setDataBase runs the loaders in a fixed order because each reads names stored by
 * the one before it, and callers read the results through the static fields or getters.
 */
package agc.util.buckup;

import agc.pleasure.TrendGraph.ReadLayerDataInfoFile;
import agc.pleasure.TrendGraph.ReadMinMaxFile;
import agc.pleasure.TrendGraph.ReadPropertyFile;
import agc.pleasure.gui.ReadLocationFile;

import java.util.Date;

import brivolor.Date.ReadDateFile;

public class dataBaseProperties {

  /**
   * Every field here is static, so all instances share one set of values and each call to
   * setDataBase overwrites what an earlier load stored.
   */
  public static String dataBaseFileName           = null;//plsloc
	public static String dataBaseRouteDirectory     = null;//routeDirectory
	public static String trendInfoFileName          = null;
	public static String guiInfoFileName            = null;
	public static String dataBaseName               = null;

//trendinf.prop
public static String dataBaseDirectory;
public static String channelFileName;
public static String timeInfoFileName;
public static String lastTimeInfoFileName;
public static String tagInfoDirectory;
public static String scaleButtonInfoFileName;
public static String layerDataInfoFileName;

public static String eventInfoDirectoryName;

public static Date   lastBuckupDateOfDataBase  = null;
public static Date   startDateOfDataBase       = null;
public static Date   latestDateOfDataBase      = null;
public static int    samplingTime;
public static int    channelNumber;

ReadLayerDataInfoFile RLDIF;
/**
 * The three layer arrays all come from the one layer info file read in trendInfLoader.
 */
public static String[]
	  dataDirectoryOfLayer;
public static int[]
	  samplingTimeOfLayer;
public static int[]
	  dataDrawSizeOfLayer;

ReadMinMaxFile RMMF;
public static String[]
      tagName;
public static String[]
      channelName;


public dataBaseProperties(){
	super();
}

/**
 * Runs the whole load at construction; the no-argument constructor leaves every field as it is.
 */
public dataBaseProperties(String datainfoFilName){
  super();
  setDataBase(datainfoFilName);
}

/**
 * Order matters: trendInfLoader needs the route directory and trend info name from plslocLoader,
 * and timeInfoLoader and channelFileLoader need the file names that trendInfLoader stores.
 */
public void setDataBase(String datainfoFilName){
  this.dataBaseFileName = datainfoFilName;
	plslocLoader();
	trendInfLoader();
	timeInfoLoader();
	channelFileLoader();
	}

private void channelFileLoader(){
	ReadMinMaxFile rmmf = new ReadMinMaxFile(channelFileName);
	channelNumber = rmmf.DataNum;
	rmmf = null;
}

/**
 * One reader serves both time files, and the start date and sampling time are taken before the
 * file name is switched, so samplingTime comes from timeInfoFileName and not from the last-time
 * file.
 */
private void timeInfoLoader(){
	ReadDateFile rdf = new ReadDateFile();
	rdf.setFileName(timeInfoFileName);
	startDateOfDataBase = rdf.getDate();
	System.out.println("properties=startDate.getTime()="+startDateOfDataBase.getTime());
	samplingTime = rdf.getSamplingTimeSec();
	rdf.setFileName(lastTimeInfoFileName);
	latestDateOfDataBase = rdf.getDate();
	rdf = null;
}

private void plslocLoader(){
	agc.pleasure.gui.ReadLocationFile RLF = new agc.pleasure.gui.ReadLocationFile(dataBaseFileName);
	// When the location file did not load correctly the four fields keep their previous values,
	// which are null on a first load.
	if(RLF.isCorrectExit){
    dataBaseRouteDirectory = RLF.RoutePath;
    trendInfoFileName      = RLF.TrendInfoFile;
    guiInfoFileName        = RLF.GuiInfoFile;
    dataBaseName           = RLF.LocationName;
  }
	RLF = null;
}

private void trendInfLoader(){
	ReadPropertyFile RF = new ReadPropertyFile(trendInfoFileName,dataBaseRouteDirectory);
	dataBaseDirectory        = RF.DataDirectory;
	channelFileName          = RF.MinMaxFileName;
	timeInfoFileName         = RF.TimeInfoFileName;
	lastTimeInfoFileName     = RF.LastTimeInfoFileName;
	// Only the tag directory is joined to the route directory, by plain concatenation with no
	// separator added, so route "db/" and tag dir "tag/" give "db/tag/"; the other names are
	// stored as the property file gave them.
	tagInfoDirectory         = dataBaseRouteDirectory + RF.TagInfoDirectory;
	scaleButtonInfoFileName  = RF.ButtonInfoFile;
	layerDataInfoFileName    = RF.LayerDataInfoFileName;
	eventInfoDirectoryName   = RF.EventInfoFileName;
	RF = null;
	RLDIF = new ReadLayerDataInfoFile(layerDataInfoFileName);
	dataDirectoryOfLayer = RLDIF.FileFooderNameOfLayer;
	samplingTimeOfLayer  = RLDIF.SamplingTimeOfLayer;
	dataDrawSizeOfLayer  = RLDIF.DataNumberOfLayer;
	RLDIF = null;
	// Tag and channel names come from the channel file here; channelFileLoader opens the same file
	// again later for the channel count.
	RMMF = new ReadMinMaxFile(channelFileName);
	tagName = RMMF.Tag;
	channelName = RMMF.Koumoku;
}

  /**
   * Each getter returns the stored array itself, so callers get null until a load has run and
   * share any change made to its elements.
   */
  public static String[] getTagName(){
    return tagName;
  }

  public static String[] getChannelName(){
    return channelName;
  }

  public static int[] getSamplingTime(){
    return samplingTimeOfLayer;
  }

  public static int[] getDataDrawSizeOfLayer(){
    return dataDrawSizeOfLayer;
  }

  public static String[] getDataDirectoryOfLayer(){
    return dataDirectoryOfLayer;
  }

/**
 * Loads a sample location file from a relative path and prints the names gathered from the
 * location and trend info files.
 */
public static void main(String[] args){
  dataBaseProperties test = new dataBaseProperties("location\\Sample10年.plsloc");
  System.out.println("load plsloc file.**********************************");
  System.out.println("dataBaseName           ="+dataBaseName);
	System.out.println("dataBaseRouteDirectory ="+dataBaseRouteDirectory);
	System.out.println("trendinfoFileName      ="+trendInfoFileName );
	System.out.println("guiinfoFileName        ="+guiInfoFileName   );
  System.out.println("load trendinf file.********************************");
  System.out.println("dataBaseDirectory      ="+dataBaseDirectory       );
	System.out.println("channelFileName        ="+channelFileName         );
  System.out.println("timeInfoFileName       ="+timeInfoFileName        );
  System.out.println("lastTimeInfoFileName   ="+lastTimeInfoFileName    );
  System.out.println("tagInfoDirectory       ="+tagInfoDirectory        );
  System.out.println("scaleButtonInfoFileName="+scaleButtonInfoFileName );
  System.out.println("layerDataInfoFileName  ="+layerDataInfoFileName   );
  System.out.println("eventInfoDirectoryName ="+eventInfoDirectoryName  );
  }

}
