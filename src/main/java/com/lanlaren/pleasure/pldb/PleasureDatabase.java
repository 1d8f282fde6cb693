/*
 * Loads a database from a directory laid out by fixed relative paths: layerdata.inf,
 * layerdata/time.inf, layerdata/lasttime.inf, tagminmax/default.csv for the channels, and
 * optionally gui/gui.csv and gui/front.gif. Each constructor turns its argument into a directory
 * path and hands it to load, which fills the channel array and the tag lookup table; the channel,
 * group and name getters rely on load having run first. Per-layer data paths and profile paths are
 * built by appending to the stored url. Static helpers resolve profile URLs into Profile objects,
 * which are kept in one static table shared by all instances.
 */
package com.lanlaren.pleasure.pldb;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.datatransfer.ParsedResource;
import com.lanlaren.apputil.datatransfer.URLEntry;
import com.lanlaren.apputil.datatransfer.URLProvider;
import com.lanlaren.apputil.datatransfer.URLQuery;
import com.lanlaren.apputil.datatransfer.URLRepresentation;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.apputil.icons.ResourceIcon;
import com.lanlaren.apputil.io.Filename;
import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.dataset.Channel;
import com.lanlaren.dataview.dataset.ChannelNotFoundException;
import com.lanlaren.dataview.dataset.Database;
import com.lanlaren.dataview.dataset.DatabaseException;
import com.lanlaren.dataview.dataset.Dataset;
import com.lanlaren.dataview.dataset.DisabledTrendData;
import com.lanlaren.dataview.dataset.GeneralInformation;
import com.lanlaren.dataview.dataset.ItemList;
import com.lanlaren.dataview.dataset.TrendData;
import com.lanlaren.pleasure.Profile;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.Icon;

/**
 * A PLEASURE Database.
 */
public class PleasureDatabase implements Database, URLProvider {
    /**
     * The class is fetched by name through classForName and kept in pleasureDatabaseClass, so the
     * lookup happens only while that field is still null.
     */
    static I18NSupport i18n = I18NSupport
	.get(PleasureDatabase.pleasureDatabaseClass != null ? 
	     PleasureDatabase.pleasureDatabaseClass
	     : (pleasureDatabaseClass =
		classForName("com.lanlaren.pleasure.pldb.PleasureDatabase")));

    final static boolean debug = false;
    /**
     * Load a Pleasure Database.
     * @param url The computed Location of this database
     */
    public PleasureDatabase(URL url) throws IOException{
	// Only the path part of the URL is used, so host and query are dropped before the string
	// constructor picks how to load.
	this(url.getPath());
    }

    // Cache of loaded profiles, keyed by profile URL.
    static Hashtable profileCasche = new Hashtable();

    /**
     * Get the Standard Properties object.
     */
    public Properties getProperties() { return this.properties; }
    // return true if this is a Remote Database.
    public boolean isRemote() {
	// Returns false before load has set the URL representation, as well as for local paths.
	URLRepresentation urlrep = getURLRepresentation();
	if (urlrep != null) {
	    if (Filename.isRemotePath(urlrep.toURLString())) {
		return true;
	    } 
	}
	return false;
    }

    /**
     * Equality depends only on the url string, so two instances that were never loaded (url null)
     * compare equal.
     */
    public boolean equals(Object dobj) {
	if (this == dobj) 
	    return true;
	else if (dobj instanceof PleasureDatabase) {
	    PleasureDatabase pdb = (PleasureDatabase) dobj;
	    if (! equals(url, pdb.url)) 
		return false;
	    else
		return true; 
	} else
	    return false;
    }
    
    /**
     * Null-tolerant comparison: two nulls are equal, and null against a non-null value is unequal.
     */
    static boolean equals(Object o1, Object o2) {
	if (o1 == null) 
	    return o2 == null ? true : false;
	else 
	    return o1.equals(o2);
    }

    public String toString() {
	String s;
	s = "PleasureDatabase:";
	s += "url=" + this.url;
	s += ",";
	s += "name=" + this.name;
	s += ",";
	s += "description=" + this.description;
	s += ",";
	// channel is assigned only by load, so this expects a loaded database.
	s += "channel.length=" + this.channel.length;
	return s; 
    }

    /**
     * Pleasure Database;
     */
    public PleasureDatabase() {
    }

    /**
     * Example: "/d/p1/pldbinfo.html" loads "/d/p1/", "/d/site.INF" is read as a location file
     * because the suffix is lower-cased first, "/d/x.txt" is rejected, and "/d/p1" gets a trailing
     * slash.
     */
    public PleasureDatabase(String dbname) throws IOException{
	String suffix = Filename.getSuffix(dbname);
	// This test runs before the suffix test, so the ".html" suffix is never rejected.
	if (dbname.endsWith("pldbinfo.html")) { // as a URL
	    String dirpath = Filename.getDirname(dbname);
	    load(dirpath+"/");
	} else if (suffix.length() > 0) { // as a location file (.inf)
	    String suffixlo = suffix.toLowerCase();
	    if (!suffixlo.equals(".inf")) {
		throw new DatabaseException(dbname + ":"
					    + "not a database");
	    }
	    loadFrom(new LocationFile(dbname));
	} else {
	    // load joins file names directly onto the path, so it must end in a slash.
	    if (dbname.endsWith("/")) 
		load(dbname);
	    else {
		load(dbname + "/");
	    }
	}
    } // PleasureDatabase 

    /**
     * Database close.
     */
    public void close() throws IOException  { 
    }

    /**
     * get GeneralInformation object.
     */
    public GeneralInformation getGeneralInformation() {
	return generalInformation;
    }


    // Dataset ///////////////////////////
    /**
     * get Name of this database.
     */
    public String getName(){
	return name;
    }

    public String getType(){
        // The type label is translated through i18n rather than returned as a fixed string.
        return i18n.s("Plant");
    }

    public Dataset getParent(){
	return null;
    }

    /**
     * get Description of this database.
     */
    public String getDescription(){
	return description;
    }

    /**
     * get Number of Channel
     */
    public int getChannelCount(){
	return channel.length;
    }


    /**
     * get Channel Object at the index-position.
     */
    public Channel getChannelAt(int index){
	// No bounds check; index must lie in 0 to getChannelCount()-1.
	return channel[index];
    }
    /**
     * get Channel Object by its tag name.
     */
    public Channel getChannel(String tag) throws ChannelNotFoundException{
	// Matches the exact channel name stored during load; no case folding.
	Channel chan = (Channel) tagHash.get(tag) ;
	if (chan != null) {
	    return chan;
	} else {
	    throw new ChannelNotFoundException(tag);
	}
    }
    public Channel[] getChannels(){
	return channel;
    }

    /**
     * get Indexing Object of the first channel.
     */
    public Indexing getIndexing(){
	// Only the first channel's indexing is used; null when there are no channels.
	if (getChannelCount()>0){
	    return getChannelAt(0).getTrendData().getIndexing();
	}else{
	    return null;
	}
    }

    // loadFrom(location)
    public void loadFrom(LocationFile lf) throws IOException {
	// The root path from the location file goes to load unchanged, so it needs its own trailing
	// slash.
	String pleasureRootPath = lf.getPleasureRootPath();
	load(pleasureRootPath);

    } // loadFrom

    public void load(String pleasurePath) throws IOException{
        D.b("PleasureDatabase.loading:" + pleasurePath);	
	String pathname;
	// These three info files are required; an IOException from any of them leaves load before the
	// channels are built.
	layerDataInfo= new LayerDataInfo(pleasurePath+
	    "layerdata.inf");
	timeInfo= new TimeInfo(pleasurePath+
					  "layerdata/time.inf");
	lastTimeInfo = new LastTimeInfo(pleasurePath + 
					"layerdata/lasttime.inf");
	
        pathname = pleasurePath+"tagminmax/default.csv";
	defaultCSV=new DefaultCSV(pathname);
	// The builder receives this database, and the table below is rebuilt from its result.
	channel = PleasureChannelBuilder.create(defaultCSV, this);
	// Clearing keeps tags from an earlier load out; a repeated channel name keeps only the later
	// channel.
	tagHash.clear();
	for(int i = 0;i < channel.length; i++) {
	    PleasureChannel pc = channel[i];
	    tagHash.put(pc.getName(), pc);
	}
	
	// A missing gui.csv only leaves guiCSV unset, which makes getGroupList return null.
	try {
	    pathname = pleasurePath+"gui/gui.csv";
	    guiCSV = new GuiCSV(pathname);
	} catch (IOException e) {
	    D.b("Reporting from PleasureDatabase"+e);  // gui.csv is optional
	}
	try {
	    pathname = pleasurePath+"gui/front.gif";
	    icon = new ResourceIcon(pathname);
	} catch (IOException e) {
	    D.b("Reporting from PleasureDatabase"+e);  // front.gif is optional
	}
	
	// url, name and urlReps change only after every required file has loaded, so a failed load
	// keeps the old values.
	this.url = pleasurePath;
	this.name = toName(pleasurePath);
	urlReps = new URLRepresentation(this.url);
    }

    /**
     * Example: "/d/plant1/" becomes "plant1"; a string with no slash is returned whole.
     */
    static String toName(String url) {
	if (url.endsWith("/")) url = url.substring(0, url.length() - 1);
	int n = url.lastIndexOf("/");
	if (n == -1)  return url;
	return url.substring(n + 1);
    }

    //////////////////////
    public URLRepresentation getURLRepresentation() {
	return urlReps;
    }

    /**
     * get Icon.
     */
    public Icon getIcon(){
	return icon;
    }

    /**
     * Get GroupList from GuiCSV 
     */
    public ItemList getGroupList(){
	if(guiCSV==null) return null;
	int groupCount =guiCSV.getGroupCount();
        ItemList groupList= new ItemList();
        for(int infList= 0;infList < groupCount;infList++){
	    ItemList trendList = new ItemList();
	    trendList.setName(guiCSV.getGroupNameAt(infList));
	    int memberCount=guiCSV.getMemberCountAt(infList);
	    for(int memberList=0; memberList< memberCount; memberList++){
		TrendData trendData;
		// An unknown tag becomes a DisabledTrendData placeholder, so each group keeps as many
		// members as gui.csv lists.
		String channel=guiCSV.getTagAt(infList,memberList);
		try {
		    trendData=getChannel(channel).getTrendData();
		} catch (ChannelNotFoundException e) {
		    // unknown tag: use a disabled placeholder
		    trendData = new DisabledTrendData(this, channel);
		}
		trendList.addItem(trendData);
	    }//end For(memberlist)
	    groupList.addItem(trendList);
        }//end For(groupcount)
	// The outer list takes the database name; each inner list takes its group name.
	groupList.setName(getName());
	return groupList;
    }


    /**
     * Get TrendList from PLDB
     */
    public ItemList getTrendList(){
	// Construct ItemList and return it
	ItemList itemList=new ItemList();
	// One entry per channel, in channel-array order.
	int channel=this.getChannelCount();
	for(int channelList=0; channelList< channel; channelList++){
	    itemList.addItem(this.getChannelAt(channelList).getTrendData());
	}
	itemList.setName(getName());
	return itemList;
    }


    public String getLayerDirName(int layer){
	// Example: url "/d/p1/" and layer 3 give "/d/p1/layerdata/3l/".
	return url+"layerdata/"+layer+"l/";
    }


    /**
     * The tag is lower-cased: "FI101" at layer 3 gives "/d/p1/layerdata/3l/fi101"; the min and max
     * variants add "min/" or "max/" in between.
     */
    public String getLayeredDataName(int layer, String tagName){
	return
	    getLayerDirName(layer)+
	    tagName.toLowerCase();
    }
    
    public String getLayeredMinDataName(int layer, String tagName){
	return
	    getLayerDirName(layer)+"min/"+
	    tagName.toLowerCase();
    }

    public String getLayeredMaxDataName(int layer, String tagName){
	return
	    getLayerDirName(layer)+"max/"+
	    tagName.toLowerCase();
    }


    /**
     * Example: "FI101" gives "/d/p1/profiles/fi101.prof".
     */
    public String getProfileNameFor(String tagName){
	return
	    url+"profiles/"+
	    (tagName.toLowerCase())+".prof";
    }

    public String getProfileDirName() {
	return url+"profiles/";
    }

    /**
     * mkdir creates only the last level, so the database directory must already exist; any
     * existing entry with that name counts as done.
     */
    public void makeProfileDirIfNeeded() throws IOException {
	URLRepresentation urlrep = new URLRepresentation(getProfileDirName());
	File file = new File(urlrep.toFilePath());
	if (file.exists())
	    return ;
	else if (!file.mkdir())
	    throw new IOException("Cannot create directory:" + file);
    }

    public URLRepresentation getURLRepresentationFor(String tag) {
	// Adds a tag query to the database's own representation.
	return new URLRepresentation(urlReps, "?tag=" + tag);
    }

    /**
     * Adds a vp parameter that holds the viewport's URL form.
     */
    public static URLRepresentation toURLRepresentation(URLRepresentation rep, Rect2D vp) {
	return
	    new URLRepresentation(rep,
				  "vp="+vp.toURLString());
    }

    static public String toDatabaseURL(URLRepresentation rep) {
	// For a multi-form value only the first item is used; with no items the result is null.
	if (rep.isMultiForm()) {
	    int n = rep.getMultiFormItemCount();
	    if (n == 0) return null;
	    return toDatabaseURL(rep.getMultiFormItemAt(0));
	} else {
	    return toDatabaseURL(rep.toSingleForm());
	}
    }

    static public String toDatabaseURL(String url) {
	// The URL must contain '?'; with none, indexOf gives -1 and substring throws.
	int q = url.indexOf('?');
	return url.substring(0, q);
    }

    static public Profile[] loadProfiles(URLRepresentation rep) throws IOException {
	// One profile per multi-form item, in the same order.
	int n = rep.getMultiFormItemCount();
	Profile[] profileall = new Profile[n];
	for (int i=0; i<n; i++) 
	    profileall[i] = loadProfile(rep.getMultiFormItemAt(i));
	return profileall;
    }

    static public Profile loadProfile(String profid)  throws IOException {
	D.b("PLDB: Loading profile " + profid);
	String urlname = ParsedResource.fromURL(profid);
	String suffix = Filename.getSuffix(urlname);
	URLQuery usq = URLQuery.fromURL(profid);
	// A name without ".prof" is read as a database URL with a tag query: "/d/p1/?tag=FI101" loads
	// that database and resolves to "/d/p1/profiles/fi101.prof".
	if (!suffix.equals(".prof")) { // database URL with a tag query
	    int x = profid.indexOf('?');
	    if (x == -1) throw new MalformedURLException(profid);
	    String dburl = profid.substring(0, x);
	    // A new database is loaded on each such call; only the profile itself is cached.
	    PleasureDatabase database = new PleasureDatabase(dburl);
	    URLEntry entry = usq.getEntryFor("tag");
	    if (entry == null || entry.size() == 0) throw new MalformedURLException(profid);
	    urlname = database.getProfileNameFor(entry.itemAt(0));
	}
	Profile profile = _loadProfile(urlname);
	URLEntry sel = usq.getEntryFor("sel");
	// A reference profile is built only when sel has exactly two numbers; any other count keeps
	// the plain profile.
	if (sel == null || sel.size() != 2) {
	    ;
	} else {
	    profile = Profile.createReferenceProfile(profile,
						     sel.doubleAt(0),
						     sel.doubleAt(1));
	}
	// The URL is set to the resolved profile file name, not to the query string passed in.
	profile.setURL(urlname);

	return profile;
    }

    
  static private Profile _loadProfile(String url) throws IOException {
      // Keyed by profile file name and shared by all databases; entries are never removed, so
      // later calls get the same instance.
      Profile profile = (Profile) profileCasche.get(url);
      if (profile == null) {
	  profile = new Profile(url, 2);
	  profileCasche.put(url, profile);
      }
      return profile;
  }

    /**
     * load sets layerDataInfo, timeInfo, lastTimeInfo and defaultCSV; the others change only
     * through their setters.
     */
    EventInfo eventInf;
    GuiInfo guiInfo;
    GuiCustomInfo guiCustomInfo;
    LayerDataInfo layerDataInfo;
    ScaledButtonInfo ssaledButtonInfo;
    SetupInfo setupInfo;
    TrendGraphInfo trendGraphInfo;
    TimeInfo timeInfo;
    LastTimeInfo lastTimeInfo;
    DefaultCSV defaultCSV;

    public EventInfo getEventInf(){
	return eventInf;
    }
    public void setEventInf(EventInfo eventInf){
	this.eventInf=eventInf;
    }
    public GuiInfo getGuiInfo(){
	return guiInfo;
    }
    public void setGuiInfo(GuiInfo guiInfo){
	this.guiInfo=guiInfo;
    }
    public GuiCustomInfo getGuiCustomInfo(){
	return guiCustomInfo;
    }
    public void setGuiCustomInfo(GuiCustomInfo guiCustomInfo){
	this.guiCustomInfo=guiCustomInfo;
    }
    public LayerDataInfo getLayerDataInfo(){
	return layerDataInfo;
    }
    public void setLayerDataInfo(LayerDataInfo layerDataInfo){
	this.layerDataInfo=layerDataInfo;
    }
    public ScaledButtonInfo getSsaledButtonInfo(){
	return ssaledButtonInfo;
    }
    public void setSsaledButtonInfo(ScaledButtonInfo ssaledButtonInfo){
	this.ssaledButtonInfo=ssaledButtonInfo;
    }
    public SetupInfo getSetupInfo(){
	return setupInfo;
    }
    public void setSetupInfo(SetupInfo setupInfo){
	this.setupInfo=setupInfo;
    }
    public TrendGraphInfo getTrendGraphInfo(){
	return trendGraphInfo;
    }
    public void setTrendGraphInfo(TrendGraphInfo trendGraphInfo){
	this.trendGraphInfo=trendGraphInfo;
    }
    public TimeInfo getTimeInfo(){
	return timeInfo;
    }
    public void setTimeInfo(TimeInfo timeInfo){
	this.timeInfo=timeInfo;
    }
    public LastTimeInfo getLastTimeInfo(){
	return lastTimeInfo;
    }
    public void setLastTimeInfo(LastTimeInfo lastTimeInfo){
	this.lastTimeInfo=lastTimeInfo;
    }
    public DefaultCSV getDefaultCSV(){
	return defaultCSV;
    }
    public void setDefaultCSV(DefaultCSV defaultCSV){
	this.defaultCSV=defaultCSV;
    }

    // Fields /////////////////////////////
    Hashtable tagHash = new Hashtable();
    /**
     * Both start out empty; nothing in load fills them.
     */
    Properties properties = new Properties();
    GeneralInformation generalInformation = 
	new GeneralInformation();;
    String url;
    URLRepresentation urlReps;
    String name;
    String description;
    /**
     * Stays null until load runs.
     */
    PleasureChannel channel[];
    Icon icon;
    GuiCSV guiCSV;

    static Class pleasureDatabaseClass;
    /**
     * Turns the checked ClassNotFoundException into an error so it can be used in a static
     * initializer.
     */
    static Class classForName(String name) {
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

}
