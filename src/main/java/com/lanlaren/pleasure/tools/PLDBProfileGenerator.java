package com.lanlaren.pleasure.tools;

import com.lanlaren.apputil.io.Filename;
import com.lanlaren.apputil.io.Fopen;
import com.lanlaren.pleasure.Profile;
import com.lanlaren.pleasure.ProfileData;
import com.lanlaren.pleasure.pldb.DefaultCSV;
import com.lanlaren.pleasure.pldb.PleasureDatabase;
import com.lanlaren.pleasure.util.Cmdline;
import com.lanlaren.pleasure.util.D;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
   This class generates a profile file from
   Pleasure Layered Data Base.
   
   Usage is like this:
   <pre>
     java -cp lib/all.jar com.lanlaren.pleasure.tools.PLDBProfileGenerator -gout=xyz DBDir1 DBDir2 ...
   </pre>
 */
public class PLDBProfileGenerator {

  /**
     Main method.
     @param cmdOpts   command line options.
   */
  public static void main(String[] cmdOpts)
    throws IOException
  {
    Cmdline cmdline  = new Cmdline(cmdOpts);
    String gout      = cmdline.gout(null);
    String[] pldbDirs = cmdline.getArgs("TrendDatabase", 1, 9999);
    cmdline.check();

    PLDBProfileGenerator gen = new PLDBProfileGenerator();
    for (int i=0; i<pldbDirs.length; i++) {
      // The returned output name is discarded; each profile is saved under the database's own
      // profile directory, so -gout has no effect on where files go.
      Filename.getOutputName(pldbDirs[i], null, ".prof", gout, i, pldbDirs.length);
      gen.execute(new PleasureDatabase(pldbDirs[i]));
    }
  }


  /**
     Executes the converting for all tags.
   */
  public void execute(PleasureDatabase pldb)
    throws IOException
  {
    execute(pldb, (Vector)null);
  }

  /**
     Executes the converting for a single tag.
   */
  public void execute(PleasureDatabase pldb, String tag)
    throws IOException
  {
    Vector tags = new Vector();
    tags.addElement(tag);
    execute(pldb, tags);
  }


  /**
     Executes the converting for the given tags (all tags if null).
   */
  public void execute(PleasureDatabase pldb, Vector outputTags)
    throws IOException
  {
    long startTime       = pldb.getTimeInfo().getTime();
    long endTime         = pldb.getLastTimeInfo().getTime();
    // The millisecond span is converted to minutes in float arithmetic; for example, 3,600,000 ms
    // gives 60.0 minutes.
    double minutes       = (endTime - startTime)/1000.f/60.f;
    String DIR           = pldb.getProfileDirName();

    pldb.makeProfileDirIfNeeded();

    // Obtain default tags and extract tag names.
    DefaultCSV defaultCSV = pldb.getDefaultCSV();
    int n                 = defaultCSV.getItemCount();
    String[] tags         = new String[n];
    String[] descriptions = new String[n];
    for (int i = 0; i < n; i++) {
      tags[i]         = defaultCSV.getNameAt(i);
      descriptions[i] = defaultCSV.getDescriptionAt(i);
      D.b("tags["+i+"]="+tags[i]+" desc["+i+"]="+descriptions[i]);
    }
    
    // Setup sampling rate
    double sampleTime = pldb.getLayerDataInfo().getSampleTimeAt(0);
    // The sample count is the span in seconds divided by the layer-0 sample time; 60 minutes at a
    // 10 s sample time gives 360 samples.
    int nSamples      = (int)Math.round(minutes*60/sampleTime);
    // One buffer is shared by all tags. A short file leaves the tail holding the previous tag's
    // values, which then go into the next profile.
    float[] data      = new float[nSamples/*samples*/];
    for (int i = 0; i < n; i++) {
      // A null tag list means every tag in the default CSV is written.
      if (outputTags != null && !outputTags.contains(tags[i])) {
	D.b("   ... Skipping for tag: "+tags[i]);
	continue;
      }

      D.b("Start reading layer1 data for "+tags[i]+" "+nSamples+"samples");
      // The 8-byte header of the layer-1 file is skipped before the samples are read.
      loadFloatArray(pldb.getLayeredDataName(1, tags[i]), 8, data, nSamples);
      double samplingRate = 1.f/sampleTime;
      D.b("  profile's sampling rate is "+samplingRate+" Hz");

      Profile prof = new Profile();
      prof.setName(tags[i]);
      prof.setType("Profile");
      prof.setDescription(descriptions[i]);
      prof.setSourceURL(pldb.getURLRepresentationFor(tags[i]).toString());
      prof.setSourceType("Pleasure layered data(L1)");
      prof.setTime(startTime);
      prof.setDuration(minutes*60L);
      prof.setSampleRate(samplingRate);
      prof.addProfile(new ProfileData(data, samplingRate));

      // File names are lower-cased tag names; two tags differing only in case write to the same
      // file.
      prof.save(DIR+tags[i].toLowerCase()+".prof");
    }

    D.b("done.");
  }

  
  /**
     IO buffer, set to maximum buffer length. 
   */
  byte[] b = new byte[4096];
  
  /**
     Loads big-endian float data from a file, after skipping a header.
   */
  void loadFloatArray(String filePath,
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
    // The first read is capped at the bytes still needed (4 per sample), so the array is never
    // overrun.
    if (bMax > (len-offset)*4) { bMax=(len-offset)*4; }
    int r = 0;
    while ( (r=in.read(b, 0, bMax)) > 0) {
      // A read that returns a byte count not divisible by 4 drops the trailing partial float. The
      // stream position has moved past those bytes, so later samples become misaligned.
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
  float lastVal = 0;
  void toFloat(float[] data, int offset, int n, byte b[]) {
    for (int i = 0; i < n; i++) {
      float v =Float.intBitsToFloat((0xff & b[4*i+0]) << 24 |
				    (0xff & b[4*i+1]) << 16 |
				    (0xff & b[4*i+2]) <<  8 |
				    (0xff & b[4*i+3]) <<  0);
      // An out-of-range value repeats the last accepted value. lastVal is an instance field, so it
      // carries over between tags and files.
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
