/*
 * Generates the set of text files that drives a PAV animation. procOptions fills static fields
 * from the options, main fixes the index ranges with setupParams, and the constructor writes the
 * files. These are baseName.anim, numbered cast files in a subdirectory named after the base name,
 * numbered view files and one screen file. The first cast member's geometry sets the view's center
 * and dimensions, and the screen part size is derived from that view. Cast, view and screen files
 * already on disk are kept unless -overwrite is given, while the anim file is always rewritten.
 */
package agc.prepost.tools;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import std.awt3d.View3D;
import std.basic.Cmdline;
import std.basic.GeomDimension;
import std.basic.Minmax;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Geogroup;
import std.io.Filename;
import std.io.Fopen;

/**
 * Automatic animation file set generator for PAV system.
 */
public class GenPAV {
  // Input parameters-----------------------------
  //
  static int numCast = 1;//Number of models(Cast files) for PAV.
  static int numView = 1;//Number of views(scrX files) for PAV.
  static int startFrame = 0;
  /**
   * Last frame number written to the anim file; startFrame gives the first.
   */
  static int endFrame = 2000;//Number of frames.
  static int startCast = 0, endCast = 0;
  static int startView = 0;
  static int endView = 0;
  static int startScreen = 0, endScreen = 0;
  /**
   * Shared view that setupBaseView fills; genView and the screen part size both read it.
   */
  static View3D view = new View3D();
  /**
   * Color range written as the MinMax line of the screen file.
   */
  static Minmax minmax = new Minmax(20f, 40f);
  static String defaultModelFile1 = "surf.mq2";
  static String defaultModelFile2 = "outline.edg";
  static String viewFile = "pav";
  static String screenFile = "pav";
  static String modelFile;
  static String[] castMember1;
  static String[] castMember2;
  static String dsvCmd = "RADIO-T:T";
  static boolean overwriteFlag;
  // progInfo
  //
  static String[] ds = {
    "Automatic animation file set generator for PAV system",
    "",
  };
  static String ver = "1.0 (97/6)";
  static String[] examples = {
    "test1 -model surf.mq2+part1.spt",
    "case1 -cast part.spt",
  };
  // Methods
  //
  public static void procOptions(Cmdline c) {
    viewFile = c.gsf("-view", viewFile, "View File name");
    screenFile = c.gsf("-screen", screenFile, "Screen File name");
    numCast = c.gi("-ncast", numCast, "Number of Cast files to generate");
    numView = c.gi("-nview", numView, "Number of View files to generate");
    minmax = c.gminmax("-minmax", minmax, "Color range min/max");
    endFrame = c.gi("-frames", endFrame, "number of frames for the animation");
    dsvCmd = c.gs("-dsvcmd", dsvCmd, "Main DSV command to send.");
    defaultModelFile1 = c.gsf("-def1", defaultModelFile1, "Default model file-1");
    defaultModelFile2 = c.gsf("-def2", defaultModelFile2, "Default model file-2");
    modelFile = c.gs("-model", "file1,file2,...", modelFile,
      "building model(UDS/geo file)");
    // With no -model given, surf.mq2 is used if it exists, then outline.edg, and otherwise an
    // empty string.
    if (modelFile==null) {
      if (new File(defaultModelFile1).exists()) {
	modelFile = defaultModelFile1;
      } else if (new File(defaultModelFile2).exists()) {
	modelFile = defaultModelFile2;
      } else {
	modelFile = "";
      }
    }
    // Members are split on space, comma, semicolon or plus, so "surf.mq2+part1.spt" gives two.
    // Both lists start equal and differ only after -jdsv, which appends the DSV command with 0.0
    // to the first list and 1.0 to the second, e.g. "@JDSV:RADIO-T:T 0.0".
    castMember1 = Str.toArray(modelFile, " ,;+");
    castMember2 = Str.toArray(modelFile, " ,;+");
    String add = c.gs("-cast", "Add cast member");
    if (add!=null) {
      castMember1 = Str.concatArray(castMember1, add);
      castMember2 = Str.concatArray(castMember2, add);
    }
    if (c.gb("-jdsv", "Make suitable for JDSV control anim")) {
      castMember1 = Str.concatArray(castMember1, "@JDSV:"+dsvCmd+" 0.0");
      castMember2 = Str.concatArray(castMember2, "@JDSV:"+dsvCmd+" 1.0");
    }
    overwriteFlag = c.gb("-overwrite", "Overwrite files when they already exist");
  }//procOptions()

  static void setupParams(int numCast, int numView) {
    // Inclusive end indices: with startCast 0 and numCast 3, endCast is 2.
    endCast = startCast + numCast - 1;
    endView = startView + numView - 1;
  }

  public static void main(String[] args) throws IOException {
    Cmdline c = new Cmdline("genpnv", args, ds, ver);
    c.setExamples(examples);
    procOptions(c);
    String baseName = c.gs("BaseName");
    c.check();
    setupParams(numCast, numView);
    new GenPAV(baseName, numCast, castMember1, castMember2, numView);
  }

  /**
   * Every cast file gets the same castMember1 list. The last parameter is the number of view
   * files, so views 0 to endView-1 are written.
   */
  public GenPAV(String baseName, int numCast, String[] castMember1, String[] castMember2, int endView) throws IOException {
    setupSubdir(baseName);
    // Cast files go under baseName plus the separator, while view and screen names use the
    // basenames of -view and -screen without that prefix.
    String baseSubdir = baseName+File.separator;
    String myViewFile = Filename.getBasename(viewFile);
    String myScreenFile = Filename.getBasename(screenFile);
    genAnim(baseName+".anim", baseSubdir, myViewFile, myScreenFile);
    for (int i=0; i<numCast; i++) {
      genCast(baseSubdir+i+".cast", castMember1);
    }
    // The base view is taken from the first model in the global cast list.
    if (GenPAV.castMember1[0]!=null) {
      setupBaseView(this.view, GenPAV.castMember1[0]);
    }
    for (int i=0; i<endView; i++) {
      genView(myViewFile+i+".view", view);
    }
    // The part size scales with the model: a modeldim of 1000 gives 2.0.
    genScreen(myScreenFile+startScreen+".screen", view.modeldim/500f);
  }

  /**
   * Setup subdirectory.
   */
  static void setupSubdir(String dirname) throws IOException {
    // An existing path is accepted as it is; mkdir creates only the last level, so a missing
    // parent directory makes this throw.
    File dirfile = new File(dirname);
    if (!dirfile.exists()) {
      if (!dirfile.mkdir()) {
	throw new IOException("Cannot make directory "+dirname+" !");
      }
    }
  }

  static void setupBaseView(View3D view, String modelFile) {
    try {
      // The model is loaded only for its extent. The view distance is doubled beyond what
      // setDimension sets, and the view is centered on the centroid; a load failure is reported
      // and leaves the view as it was.
      GeomDimension dim = Geogroup.loadPnd(modelFile).getDimension();
      view.setDimension(dim);
      view.viewdist *= 2f;
      view.center.set(dim.getCentroid());
    } catch(IOException ex) { Msg.err(ex); }
  }

  /**
   * Writes the first and last frames, both pointing at cast startCast, view startView and screen
   * startScreen, with a "-" row between them. With the defaults and base "case1" on Unix, the
   * tab-separated rows read "0 case1/0 pav0 pav0" and "2000 case1/0 pav0 pav0".
   */
  void genAnim(String outfile, String dir, String viewFile, String screenFile) throws IOException {
    PrintWriter pw = new Fopen(outfile, "w").getPrintWriter();
    pw.println(startFrame
     +"\t"+dir+startCast
     +"\t"+viewFile+startView
     +"\t"+screenFile+startScreen);
    pw.println("-\t-\t-\t-");
    pw.println(endFrame
     +"\t"+dir+startCast
     +"\t"+viewFile+startView
     +"\t"+screenFile+startScreen);
    pw.close();
  }

  void genCast(String outfile, String[] modelFile) throws IOException {
    // One line is written per member.
    if (overwriteFlag || !new File(outfile).exists()) {
      PrintWriter pw = new Fopen(outfile, "w").getPrintWriter();
      for (int i=0; i<modelFile.length; i++) {
	pw.println(modelFile[i]);
      }
      pw.close();
    } else {
      Msg.infoln("File "+outfile+" exists and not modified.");
    }
  }

  void genScreen(String outfile, float partSize) throws IOException {
    if (overwriteFlag || !new File(outfile).exists()) {
      PrintWriter pw = new Fopen(outfile, "w").getPrintWriter();
      pw.println("ClearScreen:\t\t1");
      pw.println("ColorTone:\t\t1 1 1");
      pw.println("ColorOffset:\t\t0 0 0");
      pw.println("BackColor:\t\t0 0 0");
      pw.println("MinMax:\t\t"+minmax.min+" "+minmax.max);
      pw.println("PartFile:\t\t0PartShape20.surf");
      pw.println("PartSize:\t\t"+partSize);
      pw.println("PartStartFrame:\t\t0");
      pw.println("PartTopStep:\t\t0");
      pw.println("PartLastStep:\t\t9999");
      pw.println("PartIntervalSteps:\t\t50");
      pw.println("PartIncrementSteps:\t\t1");
      pw.close();
    } else {
      Msg.infoln("File "+outfile+" exists and not modified.");
    }
  }

  void genView(String outfile, View3D view) throws IOException {
    // Writes the view's fields one per line, with perspective written as 1 or 0.
    View3D v = view;
    if (overwriteFlag || !new File(outfile).exists()) {
      PrintWriter pw = new Fopen(outfile, "w").getPrintWriter();
      pw.println("Center:\t"+v.center.x+" "+v.center.y+" "+v.center.z);
      pw.println("Zoom:\t"+v.zoom);
      pw.println("AngZ:\t"+v.angz);
      pw.println("AngUp:\t"+v.angup);
      pw.println("Vdist:\t"+v.viewdist);
      pw.println("MdlDim:\t"+v.modeldim);
      pw.println("Perspec:\t"+(v.perspective?1:0));
      pw.println("Angc:\t"+v.angc);
      pw.close();
    } else {
      Msg.infoln("File "+outfile+" exists and not modified.");
    }
  }

}//class GenPAV
