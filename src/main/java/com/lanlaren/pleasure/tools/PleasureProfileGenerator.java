package com.lanlaren.pleasure.tools;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.apputil.io.table.TextTableFile;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.util.Cmdline;
import com.lanlaren.pleasure.util.D;
import std.basic.Str;
import com.lanlaren.apputil.util.Time;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.table.TableModel;

/**
   This class generates a profile file from pleasure's native data base.
   
   Usage is like this:
   <pre>
     java -cp lib/all.jar com.lanlaren.pleasure.tools.PleasureProfileGenerator -gout=xyz DBDir1 DBDir2 ...
   </pre>
   
   Currently, L1 channel data are simply converted to profile data.
   Additional signal processing to reduce profile size might be needed.
 */
public class PleasureProfileGenerator {

  /**
     Main method.
     @param cmdOpts   command line options.
   */
  public static void main(String[] cmdOpts)
    throws IOException
  {
    Cmdline cmdline  = new Cmdline(cmdOpts);
    String gout      = cmdline.gout(null);
    String[] p3wDirs = cmdline.getArgs("TrendDatabase", 1, 9999);
    cmdline.check();

    for (int i=0; i<p3wDirs.length; i++) {
      // Unlike the layered-database tool, the output name is passed on, but doConvert writes into
      // the profiles directory and does not use it.
      String output = Filename.getOutputName(p3wDirs[i], null, ".prof", gout, i, p3wDirs.length);
      doConvert(p3wDirs[i], output);
    }
  }


  /**
     Loads time information from file and construct Time class
   */
  static Time loadTime(File trenddb, String filename) 
    throws IOException
  {
    File file = new File(trenddb, filename);
    // The file name is tried exactly as given, then in lower case, so mixed-case and lower-case
    // databases both work.
    if (!file.exists()) {
      file = new File(trenddb, filename.toLowerCase());
    }
    Fopen fin = new Fopen(file, "r");
    String line = fin.getLineNumberReader().readLine();
    fin.close();
    // Only the first comma-separated field of the first line is parsed as the time.
    String[] words = Str.toArray(line, ",", 3);
    return new Time(words[0]);
  }


  /**
     Performs converting.
   */
  static void doConvert(String trenddbDir, String output)
    throws IOException
  {
    File trenddb         = new File(trenddbDir, "LayerData");
    Time timeInfo   = loadTime(trenddb, "Time.inf");// Start time info
    Time lastTimeInfo   = loadTime(trenddb, "LastTime.inf");// End time info
    long startTime       = timeInfo.getTime();
    long endTime         = lastTimeInfo.getTime();
    // The span is converted from milliseconds to minutes; for example, 7,200,000 ms gives 120.0
    // minutes.
    double minutes       = (endTime - startTime)/1000.f/60.f;
    D.b("timeInfo="+timeInfo);
    D.b("lastTimeInfo="+lastTimeInfo);
    D.b("minutes="+minutes);

    File dirProfiles = new File(trenddbDir, "profiles");
    if (!dirProfiles.exists()) {
      if (!dirProfiles.mkdir()) {
	throw new IOException("Cannot create directory "+dirProfiles);
      }
    }

    // Obtain default tags and extract tag names.
    File tagMinMaxFile = new File(trenddbDir, "tagminmax/Default.csv");
    if (!tagMinMaxFile.exists()) {
      tagMinMaxFile = new File(trenddbDir, "tagminmax/default.csv");
    }
    TableModel tagMinMax = new TextTableFile(tagMinMaxFile);
    // Cell (0,0) of the tag CSV holds the tag count. Tag rows start at row 1, with the name in
    // column 0 and the description in column 1.
    int n                  = Str.parseInt((String)tagMinMax.getValueAt(0, 0));
    String[] tags         = new String[n];
    String[] descriptions = new String[n];
    for (int i = 0; i < n; i++) {
      tags[i] = (String)tagMinMax.getValueAt(i+1, 0);
      descriptions[i] = (String)tagMinMax.getValueAt(i+1, 1);
      D.b("tags["+i+"]="+tags[i]+" desc["+i+"]="+descriptions[i]);
    }

    // Check that the layer 1 data directory exists.
    File trendLayerDb0 = new File(trenddbDir, "LayerData/1L");
    if (!trendLayerDb0.exists()) {
      throw new IOException("Directory "+trendLayerDb0+" does not exists!");
    }

    // Setup sampling rate
    File layerDataInfo = new File(trenddbDir, "LayerData.inf");
    // The sample interval in whole seconds is read from cell (1,1) of LayerData.inf. A zero value
    // would make the division below give an infinite or NaN sample count.
    int seconds       = Str.parseInt((String)new TextTableFile(layerDataInfo).getValueAt(1, 1));
    int nSamples      = (int)Math.round(minutes*60/seconds);
    // This buffer is reused for every tag, so a short data file keeps stale values from the
    // previous tag in its tail.
    float[] data      = new float[nSamples/*samples*/];
    for (int i = 0; i < n; i++) {
      D.b("Start reading layer1 data for "+tags[i]+" "+nSamples+"samples");
      // The lower-case file name is tried first, then the tag as written. A tag with neither file
      // is skipped silently.
      File layerData = new File(trendLayerDb0, tags[i].toLowerCase());
      if (!layerData.exists()) {
	layerData = new File(trendLayerDb0, tags[i]);
	if (!layerData.exists()) {
	  continue;
	}
      }
      loadFloatArray(layerData, 8, data, nSamples);
      double samplingRate = 1.0/seconds;
      D.b("  profile's sampling rate is "+samplingRate+" Hz");

      Profile prof = new Profile();
      prof.setName(tags[i]);
      prof.setType("Profile");
      prof.setDescription(descriptions[i]);
      prof.setSourceURL("file:"+layerData.getAbsolutePath());
      prof.setSourceType("Pleasure layered data(L1)");
      prof.setTime(startTime);
      prof.setDuration(minutes*60L);
      prof.setSampleRate(samplingRate);
      prof.addProfile(new ProfileData(data, samplingRate));

      // Unlike the layered-database tool, the profile file name keeps the tag's original case.
      File outputProfile = new File(dirProfiles, tags[i]+".prof");
      prof.save(outputProfile);
    }

    D.b("done.");
  }

  
  /**
     IO buffer, set to maximum buffer length. 
   */
  static byte[] b = new byte[4096];
  
  /**
     Loads big-endian float data from a file, after skipping a header.
   */
  static void loadFloatArray(File filePath,
			     int skip,
			     float[] data,
			     int len/*samples*/) 
    throws IOException
  {
    Fopen fopen = new Fopen(filePath, "r");
    InputStream in = fopen.in();
    in.skip(skip);

    int offset = 0;
    int bMax = b.length;
    // The read is limited to the bytes remaining for len samples, 4 bytes each.
    if (bMax > (len-offset)*4) { bMax=(len-offset)*4; }
    int r = 0;
    while ( (r=in.read(b, 0, bMax)) > 0) {
      // A byte count that is not a multiple of 4 loses its trailing bytes, which shifts alignment
      // for the rest of the file.
      toFloat(data, offset, r/4, b);
      offset += r/4;
      if (offset >= len) {
	break;
      }
      bMax = b.length;
      if (bMax > (len-offset)*4) { bMax=(len-offset)*4; }
    }
    fopen.close();
  }


  /**
     Clip range for loaded values.
   */
  static float valueClipMin = -9000;
  static float valueClipMax =  9000;

  /**    
    Decodes big-endian floats (most significant byte first).
    Values outside the clip range are replaced by the previous value.
  */
  static float lastVal = 0;
  static void toFloat(float[] data, int offset, int n, byte b[]) {
    for (int i = 0; i < n; i++) {
      float v =Float.intBitsToFloat((0xff & b[4*i+0]) << 24 |
				    (0xff & b[4*i+1]) << 16 |
				    (0xff & b[4*i+2]) <<  8 |
				    (0xff & b[4*i+3]) <<  0);
      if (v < valueClipMin) {
	v = lastVal;
      } else if (v > valueClipMax) {
	v = lastVal;
      }
      data[offset+i] = v;
      lastVal = v;
    }
  }
}
