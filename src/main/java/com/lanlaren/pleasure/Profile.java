/*
 * Reads and writes a binary profile format made of a magic int, a properties-based header, then a
 * count of length-prefixed data segments. Loading parses the header into Header and the segments
 * into DataSegment objects, then postProcessAfterLoad rebuilds clips, ProfileData and ValueArray
 * objects from header keys. It pairs segments with data slots in profile-major order. Saving runs
 * the reverse: preProcessBeforeSave writes those keys and rebuilds segments from each ValueArray,
 * and saveFullBody writes every segment gzip-compressed with per-short differencing. Incremental
 * loading hands the stream to a LoaderThread that grows the segment array, periodically rebuilds
 * the model and notifies listeners; selections are kept as fractions of the duration and turned
 * into times by getTimeAt.
 */
package com.lanlaren.pleasure;

import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.pleasure.util.D;
import com.lanlaren.pleasure.util.MemoryAllocator;
import std.basic.Str;
import com.lanlaren.apputil.util.Time;
import com.lanlaren.pleasure.util.ValueArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Profile{
  /**
   * saveHeader writes this first, and loadHeader checks it first; any other leading int aborts the
   * load with DataFormatException.
   */
  public final static int MAGIC=0x50524F46; // = "PROF" (ascii)
    // file format: all numbers are primitive java ints (big-endian)
    // MAGIC     integral_value %magic("PROF")
    // HEADER:   header_size integral_value
    //           header_format integral_value (RAW)
    //           properties_file_format: 
    //             see [Header.load()] and [Header.save()] for the details
    // DATA:     data_segment_num_integral_value
    // SEGMENTS: [data_segment_length|data_segment_format|data_segment_data]+
    //             => Data segment format:
    //                  RAW        : raw java byte array
    //                  COMPRESSED : gzip compressed java byte array
    //                               data-format is 
    //                                 [
    //                                    uncompressed-data-length (java int), 
    //                                    data-array
    //                                 ]
    //                               The data-array is differentiated per 
    //                                 two bytes (short): for each short, the
    //                                 difference from the previous short
    //                                 (the previous value for the first short
    //                                 is 0) is recorded.
  
  public static  final int LOAD_HEADER=0; // only header
  /**
   * Reads every segment synchronously in the calling thread before load returns.
   */
  public static  final int LOAD_FULL=1;
  public static  final int LOAD_INCREMENTAL=2; // load data asynchronously
  /**
   * LoaderThread only rebuilds the model when more than twice this value has passed since the last
   * rebuild, so at most once every 2000 ms.
   */
  public static  final int LOAD_UPDATER_INTERVAL=1000; // base of the model update interval (ms) for LOAD_INCREMENTAL
  /**
   * RAW and COMPRESSED tag both the header block and each data segment; Header.load/save and
   * DataSegment.setData reject any other value.
   */
  public final static int RAW=1;
  public final static int COMPRESSED=2;
  
    
     

  /**
   * Path or URL text of the source; createReferenceProfile appends "?sel=..." or "&sel=..."
   * options to it.
   */
  String url;
  Header header= new Header();
  /**
   * Order matters: postProcessAfterLoad assigns segments to profile data slots in sequence,
   * profile 0's slots first, then profile 1's, and so on. LoaderThread replaces this array with a
   * larger one after each segment.
   */
  DataSegment[] dataSegments;  
  /**
   * Mirrors the "nclips" header key; preProcessBeforeSave reads clips[0] to clips[nclips-1], so
   * clips must hold at least nclips entries before saving.
   */
  int nclips;
  Clip[] clips;
  
  /**
   * Holds Region objects whose coordinates are fractions of the profile duration, not absolute
   * times.
   */
  Vector selectedRegions= new Vector();
  Vector profileData= new Vector();
  /**
   * Keys are Integer byte offsets, counted from the start of the stream, of each segment's size
   * field.
   */
  Hashtable locationTable; // file location -> data segment
  Hashtable namedTable;
  
  /**
   * Shared with LoaderThread: setting it true makes the thread stop at its next check, and the
   * thread sets it false again on exit, which loadIncrementalBody uses to see that the old thread
   * has finished.
   */
  boolean cancelLoading;
  boolean isLoading;
  LoaderThread loaderThread;
  
  /**
   * -1 means no cap; only LoaderThread applies this limit, so LOAD_FULL always reads every
   * segment.
   */
  static int limittedNumberOfSegments=-1;
  public static void setLimittedNumberOfSegments(int n){limittedNumberOfSegments=n;}
  public static int setLimittedNumberOfSegments(){return limittedNumberOfSegments;}
    
  
  public Profile(){}
  public Profile(String file)throws IOException{load(file);}
  public Profile(String file, int loadMethod)throws IOException{load(file,loadMethod);}
  public Profile(java.net.URL url)throws IOException{load(url);}
  public Profile(java.net.URL url, int loadMethod)throws IOException{load(url,loadMethod);}
  /**
   * Copies only the header entries; url, profile data, segments, clips and selections start empty.
   */
  public Profile(Profile profile){
    header.copyFrom(profile.header);
  }
  /**
   * Converts absolute times to fractions of the duration and delegates to the fractional overload.
   */
  public static Profile createReferenceProfile(Profile profile, long t0, long t1){
    long time=profile.getTime();
    long dt = profile.getDuration();    
    return createReferenceProfile(profile, ((double)(t0-time))/dt, ((double)t1)/dt);
  }
  /**
   * The new profile shares the same profileData Vector object as the source rather than a copy, so
   * adding or removing profiles on either one shows in both. Example: url "a.prof" with x0=0.25,
   * x1=0.5 becomes "a.prof?sel=0.25/0.5".
   */
  public static Profile createReferenceProfile(Profile profile, double x0, double x1){
    Profile p=new Profile(profile);
    p.url=profile.url;
    if(p.url.indexOf('?')==-1){
      p.url+="?";
    }else{
      p.url+="&";    
    }
    p.url+="sel="+x0+"/"+x1;
    p.profileData=profile.profileData;
    p.selectRegion(x0,x1);    
    return p;
  }
  
  
  /**
   * The new ProfileData is seeded with this profile's description, source URL and source type but
   * is not added to the list; call addProfile for that.
   */
  public ProfileData newProfileData(){
    ProfileData p= new ProfileData();
    p.setDescription(getDescription());
    p.setSourceURL(getSourceURL());
    p.setSourceType(getSourceType());
    return p;
  }
  
  
  
  /* property settings */
  
  public String getURL(){return url;}
  public void setURL(String a){url=a;}
  
  /**
   * All these accessors go through Header, which stores every value as a string; a missing key
   * yields null for strings and 0 for numbers.
   */
  public String getName(){return header.getString("name",null);}
  public void setName(String a){header.setString("name",a);}
  public String getType(){return header.getString("type",null);}
  public void setType(String a){header.setString("type",a);}
  public String getDescription(){return header.getString("description",null);}
  public void setDescription(String a){header.setString("description",a);}
  public String getSourceURL(){return header.getString("sourceURL",null);}
  public void setSourceURL(String a){header.setString("sourceURL",a);}
  public String getSourceType(){return header.getString("sourceType",null);}
  public void setSourceType(String a){header.setString("sourceType",a);}
  public long getTime(){return header.getLong("time",0);}
  public void setTime(long a){header.setLong("time",a);}
  public long getDuration(){return header.getLong("duration",0);}
  public void setDuration(long a){header.setLong("duration",a);}
  /**
   * Multiplies by 1000 and rounds before storing as a long, so 1.2345 is stored as 1235.
   */
  public void setDuration(double a){header.setLong("duration",Math.round(a*1000));}
  public double getSampleRate(){return header.getDouble("sampleRate",0);}
  public void setSampleRate(double a){header.setDouble("sampleRate",a);}
  public int getNclips(){return nclips;}
  public void setNclips(int a){nclips=a;}
  public Clip[] getClips(){return clips;}
  public void setClips(Clip[] a){clips=a;}
  
  public int getProfileCount(){return profileData.size();}
  /**
   * Returns a new array, but its elements are the same ProfileData objects held in the list.
   */
  public ProfileData[] getProfiles(){
    ProfileData[] a = new ProfileData[getProfileCount()];
    profileData.copyInto((Object[])a);
    return a;
  }
  /**
   * A null argument just clears the list.
   */
  public void setProfiles(ProfileData[] a){
    profileData.removeAllElements();
    if(a==null)return;
    for(int i=0;i<a.length;i++)profileData.addElement(a[i]);
  }
  public ProfileData getProfileAt(int i){
    return ((ProfileData)profileData.elementAt(i));
  }
  /**
   * The first profile in the list counts as the main one; returns null when there are none.
   */
  public ProfileData getMainProfile(){
    if(getProfileCount() < 1)return null;
    return getProfileAt(0);  
  }
  public void setProfileAt(int i, ProfileData p){
    profileData.setElementAt(p,i);
  }
  public void addProfile(ProfileData p){
    profileData.addElement(p);
  }
  
  
  
  /* select */
  
  public int getSelectedRegionCount(){
    return selectedRegions.size();
  }
  public Region getSelectedRegionAt(int i){
    return (Region)selectedRegions.elementAt(i);
  }
  public void addSelectedRegion(Region s){
    selectedRegions.addElement(s);
  }
  public void removeSelectedRegion(Region s){
    selectedRegions.removeElement(s);
  }
  public void removeAllSelectedRegions(){
    selectedRegions.removeAllElements();
  }
  /**
   * Returns null instead of an empty Vector when nothing is selected; otherwise returns the live
   * Vector, so changes to it change the selection.
   */
  public Vector getSelectedRegions(){
    if(selectedRegions.size()==0)return null;
    return selectedRegions;
  }
  /**
   * Replaces any existing selection with this single region.
   */
  public void selectRegion(double a1, double a2){
    removeAllSelectedRegions();
    addSelectedRegion(new Region(a1,a2));
  }
  public void selectRegion(long t1, long t2){
    removeAllSelectedRegions();
    long time=getTime();
    long dt = getDuration();
    selectRegion(((double)(t1-time))/dt, ((double)t2)/dt);
  }
  public String getTimeRangeString(){
    return toTimeRangeString(getTime(), getDuration());
  }
  public static String toTimeRangeString(long time, long dt){
    Time t1=new Time(time);
    Time t2=new Time(time+dt);
    return t1+" - "+t2;
  }
  /**
   * Only exactly one selected region changes the result; with none or several, the profile start
   * time is returned.
   */
  public long getSelectedTime(){
    switch(getSelectedRegionCount()){
      case 1:{
        return getTimeAt(getSelectedRegionAt(0).x);
      }default:{
        return getTime();
      }
    }
  }
  /**
   * With more than one region there is no single start, so "..." is returned.
   */
  public String getSelectedTimeString(){
    switch(getSelectedRegionCount()){
      case 0:{
        return (new Time(getTime())).toString();
      }case 1:{
        long t=getTimeAt(getSelectedRegionAt(0).x);
        return (new Time(t)).toString();
      }default:{
        return "...";
      }
    }
  }
  public long getSelectedEndTime(){
    switch(getSelectedRegionCount()){
      case 1:{
        Region r=getSelectedRegionAt(0);
        return getTimeAt(r.x+r.width);
      }default:{
        return getTime()+getDuration();
      }
    }
  }
  public long getSelectedDuration(){
    switch(getSelectedRegionCount()){
      case 1:{
        Region r=getSelectedRegionAt(0);
        return getTimeAt(r.x+r.width)-getTimeAt(r.x);
      }default:{
        return getDuration();
      }
    }
  }
  public String getSelectedEndTimeString(){
    switch(getSelectedRegionCount()){
      case 0:{
        return (new Time(getTime()+getDuration())).toString();
      }case 1:{
        Region r=getSelectedRegionAt(0);
        long t=getTimeAt(r.x+r.width);
        return (new Time(t)).toString();
      }default:{
        return "...";
      }
    }
  }
  /**
   * Same three cases as above: whole range for no selection, the one region's range, or "..." for
   * several.
   */
  public String getSelectedTimeRangeString(){
    switch(getSelectedRegionCount()){
      case 0:{
        return getTimeRangeString();
      }case 1:{
        Region r=getSelectedRegionAt(0);
        long s=getTimeAt(r.x);
        return toTimeRangeString(s,getTimeAt(r.x+r.width)-s);
      }default:{
        return "...";
      }
    }
  }
  /**
   * Maps a fraction of the duration to an absolute time, e.g. time=10000, duration=2000, r=0.25
   * gives 10000+round(500)=10500.
   */
  public long getTimeAt(double r){
    return getTime()+Math.round(getDuration()*r);
  }
    
    
    
    
    
    
  /* loader implementations */
  void postProcessAfterLoad(){
    D.b("postProcess start.. ");
    // Clip entries are read from "clipN.time" and "clipN.duration", defaulting to 0; nclips of 0
    // leaves clips null.
    nclips=header.getInt("nclips",0);
    clips=null;
    if(nclips>0){
      clips=new Clip[nclips];
      for(int i=0;i<nclips;i++){
        clips[i]=new Clip();
        String ci="clip"+i;
        String key1 = ci+".time";
        clips[i].time = header.getLong(key1,0);        
        String key2 = ci+".duration";
        clips[i].duration = header.getLong(key2,0);        
      }
    }
    int nprofiles=header.getInt("nprofiles",0);
    // The profile list is cleared and rebuilt on every call, so each periodic call from
    // LoaderThread replaces the ProfileData objects listeners got earlier.
    profileData.removeAllElements();
    if(nprofiles>0){
      // index walks dataSegments across all profiles: with two profiles of ndata 2 and 3, profile
      // 1's slot 0 takes segment 2.
      int index=0;
      for(int i=0;i<nprofiles;i++){
        ProfileData pd=new ProfileData();
        profileData.addElement(pd);
        String pi="prof"+i;

        String key1 = pi+".description";
        pd.setDescription(header.getString(key1,null));        
        String key2 = pi+".sourceURL";
        pd.setSourceURL(header.getString(key2,null));        
        String key3 = pi+".sourceType";
        pd.setSourceType(header.getString(key3,null));        
        String key4 = pi+".format";
        pd.setFormat(header.getString(key4,null));        
        String key5 = pi+".unit";
        pd.setUnit(header.getString(key5,null));        
        String key6 = pi+".defaultMin";
        pd.setDefaultMin(header.getDouble(key6,0));        
        String key7 = pi+".defaultMax";
        pd.setDefaultMax(header.getDouble(key7,1));        
        String key8 = pi+".defaultLayer";
        pd.setDefaultLayer(header.getInt(key8,0));        
        String key9 = pi+".ndata";
        int ndata = header.getInt(key9,0);        
        pd.setNdata(ndata);

        for(int j=0;j<ndata;j++){
          String di=pi+"."+j;
          // A segment not yet loaded (incremental mode or LOAD_HEADER) leaves its slot unset, but
          // index still advances so later slots stay paired with the right segments.
          if(dataSegments!=null && index<dataSegments.length){
            DataSegment ds=dataSegments[index];
            if(ds!=null){
              byte[] rawData=ds.getRawData();
              // Min and max given here are overwritten a few lines below from the header.
              ValueArray v=new ValueArray(rawData,0.0,0.0);
            
              // This key spelling must match the one written by preProcessBeforeSave, or the
              // description is lost on reload.
              String key51=di+".descripiton";
              v.setDescription(header.getString(key51,null));
            
              String key52=di+".format";
              // The format defaults to "B" when the key is absent.
              v.setFormat(header.getString(key52,"B"));
            
              String key53=di+".size";
              v.setSize(header.getInt(key53,0));
            
              String key54=di+".sampleRate";
              v.setSampleRate(header.getDouble(key54,0));
            
              String key55=di+".min";
              v.setMin(header.getDouble(key55,0));
            
              String key56=di+".max";
              v.setMax(header.getDouble(key56,0));
            
              pd.setDataAt(j,v);
            }
          }
          index++;
        }
      }
    }
  }
  
  /**
   * Inverse of postProcessAfterLoad: writes clip and profile keys into the header and rebuilds
   * dataSegments from the current ValueArrays, replacing whatever segments were loaded. Segments
   * are built in the same profile-major order that postProcessAfterLoad walks, which keeps save
   * and load paired.
   */
  void preProcessBeforeSave()
  {
    try{
      D.b("preProcess start.. ");
// Clips
      header.setInt("nclips",nclips);
      for(int i=0;i<nclips;i++){
        String ci="clip"+i;
        String key1 = ci+".time";
        header.setLong(key1,clips[i].time);        
        String key2 = ci+".duration";
        header.setLong(key2,clips[i].duration);        
      }
// Data-segments
      Vector vSegments = new Vector();
      int nProfile=getProfileCount();
      for(int i=0;i<nProfile;i++){
        int nData = getProfileAt(i).getNdata();
        for(int j=0;j<nData;j++){
          byte[] rawData=getProfileAt(i).getDataAt(j).getData();
          // Stored raw here; saveFullBody compresses each segment only when writing it out.
          vSegments.addElement(new DataSegment(rawData, RAW));
        }
      }
      dataSegments=new DataSegment[vSegments.size()];
      vSegments.copyInto((Object[])dataSegments);
// Data-profiles
      header.setInt("nprofiles",nProfile);
      for(int i=0;i<nProfile;i++){
        ProfileData pd = getProfileAt(i);
        int ndata = pd.getNdata();
        String pi="prof"+i;

        String key1 = pi+".description";
        header.setString(key1,pd.getDescription());        
        String key2 = pi+".sourceURL";
        header.setString(key2,pd.getSourceURL());        
        String key3 = pi+".sourceType";
        header.setString(key3,pd.getSourceType());        
        String key4 = pi+".format";
        header.setString(key4,pd.getFormat());        
        String key5 = pi+".unit";
        header.setString(key5,pd.getUnit());        
        String key6 = pi+".defaultMin";
        header.setDouble(key6,pd.getDefaultMin());        
        String key7 = pi+".defaultMax";
        header.setDouble(key7,pd.getDefaultMax());        
        String key8 = pi+".defaultLayer";
        header.setInt(key8,pd.getDefaultLayer());        
        String key9 = pi+".ndata";
        header.setInt(key9,ndata);

        for(int j=0;j<ndata;j++){
          String di=pi+"."+j;
          ValueArray v = pd.getDataAt(j);
            
          String key51=di+".descripiton";
          header.setString(key51,v.getDescription());
            
          String key52=di+".format";
          header.setString(key52,v.getFormatString());
            
          String key53=di+".size";
          header.setInt(key53,v.getSize());
            
          String key54=di+".sampleRate";
          header.setDouble(key54,v.getSampleRate());
            
          String key55=di+".min";
          header.setDouble(key55,v.getMin());
            
          String key56=di+".max";
          header.setDouble(key56,v.getMax());
        }
      }
      
    }catch(DataFormatException e){
      e.printStackTrace();
    }
  }
  
  
  /**
   * Options are comma-separated "name=value" pairs; only "sel" is accepted, with value "x1/x2" as
   * two fractions passed to selectRegion, e.g. "sel=0.1/0.3". Any other name throws IOException.
   */
  public void parseURLOption(String options)throws IOException{
    String s=options;
    String[] a=Str.toArray(s,",");
    for(int i=0;i<a.length;i++){
      String b[]=Str.toArray(a[i],"=",2);
      String c=b[0].toLowerCase();
      if(c.equals("sel")){
        String d[]=Str.toArray(b[1],"/",2);
        double x1=Str.parseDouble(d[0]);
        double x2=Str.parseDouble(d[1]);
        selectRegion(x1,x2);
      }else{
        throw new IOException("Invalid URL option:"+options);
      }
    }
  }
  
  public void load(File file)throws IOException{
    url = file.toString();
    load(file.getPath(),LOAD_FULL);
  }
  public void load(String file)throws IOException{
    load(file,LOAD_FULL);
  }
  /**
   * Text after "?" is parsed as options only after the data has loaded. For LOAD_INCREMENTAL the
   * stream is left open because LoaderThread keeps reading it and closes it itself.
   */
  public void load(String file, int loadMethod)throws IOException{    
    // "file?options"
    String p[]=Str.toArray(file,"?");
    if(p.length>1){
      String filename=p[0];
      Fopen fp=new Fopen(filename,"r");
      load(fp.in(),loadMethod);
      if(loadMethod!=LOAD_INCREMENTAL)fp.close();
      parseURLOption(p[1]);
      return;
    }
    
    // Only the branch without options records the url here.
    url = file.toString();
    Fopen fp = new Fopen(file,"r");
    load(fp.in(),loadMethod);
    if(loadMethod!=LOAD_INCREMENTAL)fp.close();
  }
  public void save(File file)throws IOException{
    save(file.getPath());
  }
  public void save(String file)throws IOException{
    Fopen fp = new Fopen(file,"w");
    save(fp.out());
    fp.close();
  }
  public void load(URL url)throws IOException{
    load(url,LOAD_FULL);    
  }
  /**
   * Same open-load-close rule as the file overload: the stream stays open for LOAD_INCREMENTAL.
   */
  public void load(URL url, int loadMethod)throws IOException{
    this.url = url.toString();
    Fopen fp=new Fopen(url,"r");
    load(fp.in(),loadMethod);
    if(loadMethod!=LOAD_INCREMENTAL)fp.close();
  }
  public void save(URL url)throws IOException{    
    Fopen fp = new Fopen(url,"w");
    save(fp.out());
    fp.close();
  }
  public void load(InputStream in)throws IOException{
    load(in,LOAD_FULL);
  }
  public void save(OutputStream out)throws IOException{
    save(out,LOAD_FULL);
  }
  /**
   * location counts bytes consumed so far and is passed on so that locationTable keys are absolute
   * offsets. postProcessAfterLoad runs for every mode, so with LOAD_HEADER or LOAD_INCREMENTAL the
   * profile metadata is available at once while data slots stay empty.
   */
  public void load(InputStream in,int loadMethod)throws IOException{
    DataInputStream din=new DataInputStream(in);
    int location=0;
    location+=loadHeader(din);
    if(loadMethod==LOAD_FULL){
      location+=loadFullBody(din, location);
    }else if(loadMethod==LOAD_INCREMENTAL){
      loadIncrementalBody(din, location);
    }else if(loadMethod!=LOAD_HEADER){
      throw new IllegalArgumentException("Invalid option: "+loadMethod);
    }
    postProcessAfterLoad();
  }
  /**
   * preProcessBeforeSave must run first so the header holds the nclips and nprofiles keys before
   * it is serialized. Only LOAD_FULL writes the body; any other value writes the header alone. The
   * stream is not closed here; callers close it.
   */
  public void save(OutputStream out,int loadMethod)throws IOException{
    preProcessBeforeSave();
    DataOutputStream dout=new DataOutputStream(out);
    int location=0;
    location+=saveHeader(dout);
    if(loadMethod==LOAD_FULL){
      location+=saveFullBody(dout, location);
    }
  }
  /**
   * Returns bytes consumed, 12 plus the header size: a 200-byte header gives 212.
   */
  int loadHeader(DataInputStream din)throws IOException{
    int location=0;    
    D.b("Loading header.. ");
    if(din.readInt()!=MAGIC)throw new DataFormatException("MAGIC");    
    location+=4;
      {
      int size=din.readInt();
      if(size<3)throw new DataFormatException("HEADER SIZE");
      location+=4;
      int format=din.readInt();
      location+=4;
      byte[] buffer = allocByteBuffer(size);
      // The header bytes go through a pooled buffer that is released right after Properties
      // parsing.
      System.arraycopy(readBytes(din,size),0,buffer,0,size);
      location+=size;
      java.io.InputStream in = new java.io.ByteArrayInputStream(buffer,0,size);
      header.load(in,format);
      in.close();
      freeByteBuffer(buffer);
    }    
    return location;
  }
  /**
   * The header is serialized to memory first so its length can be written ahead of its bytes; it
   * is always written in RAW format.
   */
  int saveHeader(DataOutputStream dout)throws IOException{
    int location=0;    
    D.b("Saving header ..");
    dout.writeInt(MAGIC);
    location+=4;
    {
      java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
      header.save(out,RAW);
      out.close();
      byte[] buffer=out.toByteArray();
      int size=buffer.length;
      dout.writeInt(size);
      location+=4;
      dout.writeInt(RAW);
      location+=4;
      dout.write(buffer);
      location+=size;
    }
    return location;
  }
  /**
   * Returns bytes consumed by the body, 4 for the count plus 8+size per segment: segments of 100
   * and 50 bytes give 4+108+58=170.
   */
  int loadFullBody(DataInputStream din,int offset)throws IOException{
      D.b("Loading full body .. ");
      int location=offset;
      int nsegments=din.readInt();
      if(nsegments<0)throw new DataFormatException("DATA SEGMENT NUMBER");
      location+=4;
      Vector segments= new Vector();
      locationTable= new Hashtable();
      for(int i=0;i<nsegments;i++){
        int size=din.readInt();
        int format=din.readInt();
        byte[] received = readBytes(din,size);
        byte[] buffer = allocByteBuffer(size);
        System.arraycopy(received,0,buffer,0,size);
        // Compressed segments are decoded at once, so every segment loaded here holds raw data.
        if(format==COMPRESSED)
        {
          byte[] temp=buffer;
          buffer=toUncompressedData(buffer,0,size);
          freeByteBuffer(temp);
          format=RAW;
        }
        DataSegment d=new DataSegment(buffer, format);
        segments.addElement(d);
        // The key is the offset of this segment's size field, taken before location is advanced.
        locationTable.put(new Integer(location),d);
        location+=8+size;
      }
      dataSegments= new DataSegment[segments.size()];
      segments.copyInto((Object[])dataSegments);
      return location-offset;
  }
  /**
   * Before starting a new loader, any live one is interrupted and flagged, then polled once a
   * second; the loop breaks early once that thread has cleared cancelLoading on its way out.
   */
  void loadIncrementalBody(DataInputStream din,int location)throws IOException{
      D.b("Loading incremental body .. ");
      
      if(loaderThread!=null){
        while(loaderThread.isAlive()){
          loaderThread.interrupt();
          cancelLoading=true;
          try{
            D.b("Loader thread is alive.. Waiting to be killed..");
            Thread.sleep(1*1000);
            if(!cancelLoading)break;
          }catch(InterruptedException e){
            D.bug();
          }
        }
      }
      // The flags are set before start so the new thread does not see a stale cancel request.
      isLoading=true;
      cancelLoading=false;
      loaderThread=new LoaderThread(this,din,location);
      loaderThread.start();
  }
  /**
   * Static, so the refresh throttle is shared by the loader threads of every Profile.
   */
  static long lastTime=0;
  /**
   * Reads the segment section in the background at minimum priority, sleeping 10 ms between steps
   * and checking t.cancelLoading between them; it works on the enclosing profile t and owns the
   * stream it was given.
   */
  public static class LoaderThread extends Thread{
    DataInputStream in;
    int location;
    Profile t;
    public LoaderThread(Profile t, DataInputStream in, int location){
      this.t=t;
      this.location=location;
      this.in=in;
      setPriority(Thread.MIN_PRIORITY);
    }
    public void cancelLoading(){
    }
    public void run(){
        try{
        try{
          Thread.sleep(500);
          D.b("Loader thread started .. ");
          int nsegments=in.readInt();
          if(nsegments<0)throw new DataFormatException("DATA SEGMENT NUMBER");
          // When the cap applies, the remaining segments are left unread in the stream.
          if(Profile.limittedNumberOfSegments!=-1 &&
             nsegments>Profile.limittedNumberOfSegments){
            nsegments = Profile.limittedNumberOfSegments;
            D.b("  limittedNumberOfSegments applied: "+nsegments);
          }
          location+=4;
          // Starts from an empty array so periodic rebuilds never pair new slots with segments
          // from an earlier load.
          t.dataSegments= new DataSegment[0];
          t.locationTable= new Hashtable();
          for(int i=0;i<nsegments;i++){
            if(t.cancelLoading)break;
            Thread.sleep(10);
            int size=in.readInt();
            int format=in.readInt();
            if(size<0)throw new DataFormatException("DATA SIZE");
            byte[] buffer;
            ByteArrayOutputStream received=new ByteArrayOutputStream();
            // read in blocks so that loading can be cancelled
            {
              int bufsize = BLKSZ;
              byte[] block = new byte[bufsize];
              // Each pass reads a full block or the remainder: size 10000 with BLKSZ 4096 reads
              // 4096, 4096, then 1808.
              for(int offs=0; offs<size; ){
                if(t.cancelLoading)break;
                Thread.sleep(10);
                if(size-offs>=bufsize ){
                  in.readFully(block, 0, bufsize);
                  received.write(block, 0, bufsize);
                }else{
                  in.readFully(block, 0, size-offs);
                  received.write(block, 0, size-offs);
                }
                offs+=bufsize;
              }
            }
            // A cancel in the middle of a segment drops the partly read bytes.
            if(t.cancelLoading)break;
            buffer=allocByteBuffer(size);
            System.arraycopy(received.toByteArray(),0,buffer,0,size);
            Thread.sleep(10);
            if(format==COMPRESSED)
            {
              byte[] temp=buffer;
              buffer=t.toUncompressedData(buffer,0,size);
              freeByteBuffer(temp);
              format=RAW;
            }
            if(t.cancelLoading)break;
            Thread.sleep(10);
            DataSegment d=t.new DataSegment(buffer, format);
            // A larger copy is built and assigned in one step instead of writing into the array
            // other code may be reading.
            DataSegment[] grown=new DataSegment[i+1];
            System.arraycopy(t.dataSegments,0,grown,0,Math.min(i,t.dataSegments.length));
            grown[i]=d;
            t.dataSegments=grown;
            t.locationTable.put(new Integer(location),d);
            location+=8+size;
            
            // Rebuilds and notifies at most every 2000 ms during the load; the rebuild after the
            // loop publishes the final state.
            long time=System.currentTimeMillis();
            if(time-lastTime>LOAD_UPDATER_INTERVAL*(double)2){
              t.postProcessAfterLoad();
              t.fireModelEvent();
              lastTime=time;
            }
          }
          D.b("Loading finished... ");
        }catch(InterruptedException e){
          D.b("Loader Thread Interrupted!");
          D.b("///// Just for cheking ... ///// <start>");
          e.printStackTrace();
          D.b("///// Just for cheking ... ///// <end>");
        }
        in.close();
        }catch(IOException e){
          if(!t.cancelLoading)e.printStackTrace();
        }
        
        try{
          in.close();
        }catch(IOException ee){}
        
        // Clearing cancelLoading is the signal loadIncrementalBody's wait loop watches for; the
        // final rebuild and event then run even after a cancel or error.
        t.cancelLoading = false;
        t.isLoading = false;
        t.postProcessAfterLoad();
        t.fireModelEvent();
        D.b("Exitting loader thread .");
    }
  }
  /**
   * Every segment is written COMPRESSED no matter how it is held, and locationTable is rebuilt
   * with the write offsets.
   */
  int saveFullBody(DataOutputStream dout,int offset)throws IOException{
    D.b("Saving body ..");
    int location=offset;
    int nsegments=dataSegments.length;
    dout.writeInt(nsegments);
    location+=4;
    locationTable= new Hashtable();
    for(int i=0;i<nsegments;i++){
      DataSegment d=dataSegments[i];
      int format=COMPRESSED;
      byte[] buffer=d.getCompressedData();
      int size=buffer.length;
      dout.writeInt(size);
      dout.writeInt(format);
      dout.write(buffer);
      locationTable.put(new Integer(location),d);
      location+=8+size;
    }
    return location-offset;
  }
  static byte[] allocByteBuffer(int size){
    return MemoryAllocator.allocByteArray(size);
  }
  static void freeByteBuffer(byte[] buf){
    MemoryAllocator.freeByteArray(buf);
  }
  /**
   * Reads exactly size bytes in chunks of at most 4096; readFully throws EOFException if the
   * stream ends early, and a negative size is rejected before reading.
   */
  private static byte[] readBytes(DataInputStream in, int size)throws IOException{
    if(size<0)throw new DataFormatException("DATA SIZE");
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    byte[] block=new byte[4096];
    for(int offs=0;offs<size;){
      int n=Math.min(block.length,size-offs);
      in.readFully(block,0,n);
      out.write(block,0,n);
      offs+=n;
    }
    return out.toByteArray();
  }
  /**
   * writeBuf is sized from BLKSZ when each Profile is created, and toCompressedData fills it up to
   * BLKSZ bytes per block; it is reused across calls on the same instance.
   */
  public static int BLKSZ = 4096;
  byte[] writeBuf=new byte[BLKSZ];
  /**
   * Writes a gzip stream holding the original length as an int followed by each 16-bit big-endian
   * value replaced by its difference from the previous one. Example: shorts 0x0100, 0x0102, 0x00FF
   * become 0x0100, 0x0002, 0xFFFD. Returns null if writing fails.
   */
  byte[] toCompressedData(byte[] buffer, int offset, int size) 
  {
    try{
      ByteArrayOutputStream out=new ByteArrayOutputStream();
      DataOutputStream dout=new DataOutputStream(new GZIPOutputStream(out));
      dout.writeInt(size);
      int pre=0;
      int i=0;
      // The strict < keeps a final full block for the tail loop: size 8192 gives one block here
      // and 4096 bytes in the tail.
      for(;i+BLKSZ<size;i+=BLKSZ){
        // record the difference between consecutive shorts
        for(int j=0;j<BLKSZ;j+=2){
          int d = 0xffff&
            (((0xff&buffer[offset+i+j])<<8) |
              (0xff&buffer[offset+i+j+1]));
          // Masking to 16 bits lets negative differences wrap, e.g. 0x00FF-0x0102=-3 becomes
          // 0xFFFD.
          int s=0xffff&(d-pre);
          pre=d;
          writeBuf[j]=(byte)(0xff&(s>>8));
          writeBuf[j+1]=(byte)(0xff&s);
        }
        dout.write(writeBuf,0,BLKSZ);
      }
      for(int j=0;j<size-i;j+=2){
        int d = 0xffff&
          (((0xff&buffer[offset+i+j])<<8) |
            (0xff&buffer[offset+i+j+1]));
        int s=0xffff&(d-pre);
        pre=d;
        writeBuf[j]=(byte)(0xff&(s>>8));
        writeBuf[j+1]=(byte)(0xff&s);
      }
      dout.write(writeBuf,0,size-i);
      dout.close();
      return out.toByteArray();
    }catch(IOException e){
      e.printStackTrace();
      return null;
    }
  }
  /**
   * Reverses toCompressedData: reads the stored length, then that many bytes, and rebuilds each
   * short as a running 16-bit sum. Example: 0x0100, 0x0002, 0xFFFD give 0x0100, 0x0102, then
   * (0x0102+0xFFFD)&0xFFFF=0x00FF. Returns null on any IOException.
   */
  byte[] toUncompressedData(byte[] buffer, int offset, int size) {
    try{  
      ByteArrayInputStream in=new ByteArrayInputStream(buffer,offset,size);
      DataInputStream din=new DataInputStream(new GZIPInputStream(in));
      int datasize=din.readInt();      
      byte[] received=readBytes(din,datasize);
      byte[] data=MemoryAllocator.allocByteArray(datasize,true);
      System.arraycopy(received,0,data,0,datasize);
      // undo the per-short differencing
      int pre=0;
      // The i+1 bound leaves a trailing odd byte unchanged.
      for(int i=0;i+1<datasize;i+=2){
        int d=0xffff&
          (((0xff&data[i])<<8) |
            (0xff&data[i+1]));
        int s=0xffff&(pre+d);
        pre=s;
        data[i]=(byte)(0xff&(s>>8));
        data[i+1]=(byte)(0xff&s);
      }
      din.close();
      return data;
    }catch(IOException e){
      e.printStackTrace();
      return null;
    }
  }
  
  
  

  
  
  /*** Header class for Profile ************************************************************************/

  public static class Header{
    /**
     * All values sit in a Properties table as strings; the typed setters convert with
     * String.valueOf and the getters parse on read.
     */
    Properties d;
    { d = new Properties();}

    public Header(){};
    public Header(String file)throws IOException{load(file);}
    public Header(URL url)throws IOException{load(url);}
    
    public void dispose() {
      d.clear();
    }
    
    /**
     * Adds or overwrites entries from src but keeps any keys present only in this header.
     */
    public void copyFrom(Header src){
      for(Enumeration e = src.d.keys(); e.hasMoreElements(); ){
        String s = (String)e.nextElement();
        String v = (String)src.d.get(s);
        d.put(s,v);
      }
    }
    
    public Object getObject(String key){return d.getProperty(key);}
    public Object getObject(String key, Object defaultValue){
      String s = d.getProperty(key);
      if(s==null)return defaultValue;
      return s;
    }
    /**
     * A null value removes the key, so later typed getters fall back to their default.
     */
    public void setObject(String key, Object a){if(a==null)d.remove(key);else d.put(key,a);}
    public String getString(String key){return (String)getObject(key);}
    public String getString(String key, String defaultValue){return (String)getObject(key, defaultValue);}
    public void setString(String key, String a){setObject(key,a);}
    public int getInt(String key,int defaultValue){
      String s = getString(key);
      if(s==null)return defaultValue;
      // A value that is present but not a valid number throws NumberFormatException instead of
      // returning the default.
      return Integer.parseInt(s);
    }
    public void setInt(String key,int a){setString(key,String.valueOf(a));}
    public long getLong(String key,long defaultValue){
      String s = getString(key);
      if(s==null)return defaultValue;
      return Long.parseLong(s);
    }
    public void setLong(String key,long a){setString(key,String.valueOf(a));}
    public double getDouble(String key,double defaultValue){
      String s = getString(key);
      if(s==null)return defaultValue;
      return (Double.valueOf(s)).doubleValue();
    }
    public void setDouble(String key,double a){setString(key,String.valueOf(a));}
    public Clip[] getClips(String key){return (Clip[])getObject(key);}
    public void setClips(String key, Clip[] a){setObject(key,a);}
    public ProfileData[] getProfiles(String key){return (ProfileData[])getObject(key);}
    public void setProfiles(String key, ProfileData[] a){setObject(key,a);}
    
    
    
    /* file/stream loaders */
      public void load(String file)throws IOException{
        Fopen fp = new Fopen(file,"r");
        load(fp.in());
        fp.close();
      }
      public void save(String file)throws IOException{
        Fopen fp = new Fopen(file,"w");
        save(fp.out());
        fp.close();
      }
      public void load(URL url)throws IOException{
        Fopen fp = new Fopen(url,"r");
        load(fp.in());
        fp.close();
      }
      public void save(URL url)throws IOException{
        Fopen fp = new Fopen(url,"w");
        save(fp.out());
        fp.close();
      }
      public void load(InputStream in)throws IOException{
        load(in,Profile.RAW);
      }
      public void save(OutputStream out)throws IOException{
        save(out,Profile.RAW);
      }
      /**
       * Replaces the whole table instead of merging; COMPRESSED reads gzip-wrapped properties
       * text, and any other format throws.
       */
      public void load(InputStream in,int format)throws IOException{
        d = new Properties();
        switch(format){
          case Profile.RAW:{
            d.load(in);
            break;
          }case Profile.COMPRESSED:{
D.bug();
            InputStream described=new GZIPInputStream(in);
            d.load(described);
            break;
          }default:{
            throw new DataFormatException("HEADER FORMAT");
          }
        }
      }
      /**
       * Properties.store writes the "Profile header" comment and a timestamp comment line ahead of
       * the entries.
       */
      public void save(OutputStream out,int format)throws IOException{
        switch(format){
          case Profile.RAW:{
            d.store(out,"Profile header");
            break;
          }case Profile.COMPRESSED:{
D.bug();
            GZIPOutputStream outizer=new GZIPOutputStream(out);
            d.store(outizer,"Profile header");
            outizer.flush();
            break;
          }default:{
            throw new DataFormatException("HEADER FORMAT");
          }
        }
      }
      
      
  }


  
  /*** DataSegment = buffer for a Profile data array ********************/

  public class DataSegment{
    int rawSize;
    byte[] compressedData;
    byte[] rawData;
    /**
     * Holds one data array either raw or compressed and converts on demand through the enclosing
     * Profile's codec; it is an inner class, so it needs a Profile instance, hence t.new in
     * LoaderThread.
     */
    public DataSegment(byte[] data, int format)throws DataFormatException{
      setData(data,format);
    }
    
    public void dispose() {
      compressedData=null;
      rawData=null;
      rawSize=0;
    }
    
    /**
     * Sets only the field matching the format and leaves the other one as it was.
     */
    public void setData(byte[] data,int format)throws DataFormatException{
      switch(format){
        case RAW:
          rawData=data;
          break;
        case COMPRESSED:
          compressedData=data;
          break;
        default:
          throw new DataFormatException("DATA SEGMENT FORMAT");
      }
    }
    /**
     * When both fields are set, compressedData takes precedence; decompression runs again on every
     * call and is not cached.
     */
    public byte[] getRawData(){
      if(compressedData!=null){
        return Profile.this.toUncompressedData(compressedData,0,compressedData.length);
      }else if(rawData!=null){
        return rawData;
      }else{
        return null;
      }
    }
    /**
     * Compression runs again on every call when only raw data is held.
     */
    public byte[] getCompressedData(){
      if(compressedData!=null){
        return compressedData;
      }else if(rawData!=null){
        return Profile.this.toCompressedData(rawData,0,rawData.length);
      }else{
        return null;
      }
    }
  }
  
  


  /*** Clip = for profile sectioning structures **********************/

  public static class Clip{
    public String description;
    public String sourceURL;
    public String sourceType;
    /**
     * Only time and duration are written to and read from the header by preProcessBeforeSave and
     * postProcessAfterLoad; the text fields are not persisted.
     */
    public long time;
    public long duration;
    public Clip(){}
    public Clip(long time, long duration){
      this.time=time;
      this.duration=duration;
    }
  } 
  
  
  
  /*** functions ******************************************************/
  
  public static Profile clip(Profile profile, double start, double end){
    // The result copies only the header and gets each profile cut by ProfileData.clip over start
    // to end; selections, clips and segments are not carried over.
    Profile q = new Profile(profile);
    int n=profile.getProfileCount();
    for(int i=0;i<n;i++){
      q.addProfile(ProfileData.clip(profile.getProfileAt(i),start,end));
    }
    return q;
  }
  

  /*** common methods *******************************************************/
  
  public String toString(){
    // The name is followed directly by "time=" with no separator, and a null name appears as
    // "null".
    String a="";
    String name=getName();
    a+=name;
    a+="time="+getTimeRangeString()+"\n";
    a+="sel="+getSelectedTimeRangeString()+"\n";
    return a;
  }
    
    
  
  /*** model and Interfaces *******************************************************************/
  
  Vector profileListeners=new Vector();
  public void addProfileListener(ProfileListener l){profileListeners.addElement(l);}
  public void removeProfileListener(ProfileListener l){profileListeners.removeElement(l);}
  /**
   * Listeners are called synchronously on the calling thread, which during incremental loading is
   * the LoaderThread.
   */
  public void fireModelEvent(){
    if(profileListeners.size()==0)return;
    ProfileEvent e=new ProfileEvent(this);
    for(int i=0;i<profileListeners.size();i++){
      ((ProfileListener)profileListeners.elementAt(i)).profileUpdated(e);
    }
  }
  
  
  
  
  /*** disposal ****************************************************************************/
  
  public void dispose() {
    // Clears header, segments, profiles, selections and lookup tables, and sets cancelLoading so a
    // running LoaderThread stops at its next check.
    D.b("Profile: disposing..");
    header.dispose();
    if(dataSegments!=null){
      for(int i=0;i<dataSegments.length;i++){    
        DataSegment segment = dataSegments[i];
        if(segment!=null)segment.dispose();
      }
    }    
    selectedRegions.removeAllElements();  
    
    for(int i=0;i<profileData.size();i++){
      ProfileData data = (ProfileData)profileData.elementAt(i);
      if(data!=null)data.dispose();
    }
    profileData.removeAllElements();
    
    if(locationTable!=null)locationTable.clear();
    if(namedTable!=null)namedTable.clear();
    
    isLoading = false;
    cancelLoading = true;
    if(loaderThread!=null)loaderThread.cancelLoading();
  }
  
}
