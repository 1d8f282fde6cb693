/*
 * Loads mesh files and other geometry files, optionally reduces each mesh to a chosen set of
 * elements, and shows the result in a 3D viewer or saves it. main parses options into static
 * fields through procOptions. It then either forwards the arguments to a running server in client
 * mode, or runs doProc locally and, if asked, starts a server that later calls remoteMain with new
 * arguments. doProc sends mesh files to doMus, which passes each mesh through processMus; for SEL
 * and VSEL, getSelection merges every given selection option into one mask. Options are static and
 * shared by all calls, and resetOptions runs before each parse, but func is not reset there.
 */
package agc.prepost.check;

import agc.geofile.Geofile;
import agc.prepost.meshtool.FaceTracer;
import agc.prepost.meshtool.LinearFaceTracer;
import agc.visual.BaseVisualizer;
import agc.visual.Standard3DMain;
import agc.visual.Visualizer3D;

import java.io.IOException;
import java.io.LineNumberReader;
import java.net.ConnectException;
import java.util.Properties;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Util;
import std.geo.GeneralGeo;
import std.geo.Mus;
import std.geo.Pnd;
import std.io.Fopen;
import std.rcmd.CommandTarget;
import std.rcmd.RemoteCommandClient;
import std.rcmd.RemoteCommandServer;

public class UltraVisualizer implements CommandTarget
{
  /**
   * Values of func: VIEW passes meshes through unchanged, SEL keeps a subset of elements, VSEL
   * keeps a valued subset.
   */
  static final int VIEW  = 0;
  static final int SEL   = 1;
  static final int VSEL  = 2;

  static int     func           = VIEW;
  static boolean noView         = false;
  /**
   * These initial values are overridden by resetOptions before any parse, which sets indexBase to
   * 1.
   */
  static int     indexBase      = 0;
  static boolean checkSelection = false;
  static boolean clearFlag      = false;
  static String  outfile        = null;

  static String  selnumFile     = null;
  static String  elemSelection  = null;
  static String  planeSelection = null;
  static String  lineSelection  = null;
  static String  minmaxSelection  = null;
  static boolean boundSelection = false;

  static boolean noBaseMeshFlag = false;

  static boolean andFlag        = false;
  static String  setViewFile    = null;

  static boolean serverFlag     = false;
  static boolean clientMode     = false;
  static String  displayName    = null;
  static String  hostName       = null;

  static String[] ds  = {""};
  static String   ver = "1.0(98/3)";

  static String[] examples = {
    "mesh.mh3",
    "-sel -selfile choice.txt mesh.mh3",
    "-sel -elem  1-500,1000-1999 mesh.mh3",
    "-sel -plane 500:1     mesh.mh3",
    "-sel -plane 712:13    mesh.mh3",
    "-sel -plane 712:13456 mesh.mh3",
    "-sel -line  712:3     mesh.mh3",
    "-sel -minmax zmax=1   mesh.mh3",
    "-sel -minmax zmin=1   mesh.mh3",
  };

  static String[] argExp = {
    "<Func>:",
    "    -view\t: viewing check",
    "    -sel \t: view selected elements ",
    "    -vsel \t: view selected elements with element values",
    "    -vw <ViewFile>\t: set view file as specified",
    "<Mesh>:",
    "    Any mesh including MARC file, UDS file, etc."
  };

  /**
   * 選択された要素番号を印字する。
   */
  void checkSelectedElems(int[] sels)
  {
    // sels holds zero-based indices, so indexBase is added back to print the numbers as the user
    // writes them.
    for (int i=0; i<sels.length; i++) {
      Msg.info((sels[i]+indexBase)+" ");
    }
    Msg.infoln();
  }
  /**
   * メッシュファイルの処理
   */
  Mus   mus;
  /**
   * A mesh is reloaded only when its name differs from the pathname of the mesh held in mus, so a
   * repeated name reuses the loaded mesh and a null name keeps the previous one.
   */
  void doMus(int func, String[] fNames, String outName) throws IOException
  {
    Object obj = null;
    GeneralGeo geoData = null;

    for (int i=0; i<fNames.length; i++) {
      String name = fNames[i];
      if (name!=null && (mus==null || !(mus.pathname.equals(name)))) {
	mus = Geofile.loadMus(name);
      }

      geoData = null;
      // With noView no viewer is created, so only processing and saving happen.
      if (noView) {
	geoData = processMus(func, mus);
      } else {
	// The base mesh is added under its file name, but the processed result always goes under
	// "Data", the name initiateVisualizer sets as "data-selection".
	if (!noBaseMeshFlag && mus!=null)
	  viewer.addData(name, mus);
	geoData = processMus(func, mus);
	if (geoData!=null)
	  viewer.addData("Data", geoData);
      }

      // Every mesh saves to the same outfile path.
      if (outfile!=null && geoData!=null)
	geoData.save(outfile);
    }

    if (setViewFile != null) {
      // For example "top" becomes "top.jview"; a name already ending in ".jview" is kept.
      if (!setViewFile.endsWith(".jview")) {
	setViewFile = setViewFile+".jview";
      }
      viewApp.setViewFile(setViewFile);
    }
  }
  /**
   * ジオメトリデータファイル（メッシュ以外）の処理
   */
  void doGeoms(String[] fNames) throws IOException
  {
    if (noView==false) {
      if (viewApp==null) initiateVisualizer();
      ((BaseVisualizer)viewer).loadData(fNames, true);	
    }
  }

  public void doProc(int func, String[] fNames, String outfile)
                                                  throws IOException
  {
    // Geofile.isMh3 decides the route: matching names go to doMus, all others to doGeoms.
    Vector musV = new Vector();
    Vector ntrV = new Vector();

    for (int i=0; i<fNames.length; i++) {
      if (Geofile.isMh3(fNames[i]))
	musV.addElement(fNames[i]);
      else
	ntrV.addElement(fNames[i]);
    }

    String[] musNames = new String[musV.size()];
    String[] ntrNames = new String[ntrV.size()];
    musV.copyInto(musNames);
    ntrV.copyInto(ntrNames);

    if (noView==false) {
      // The viewer is created once and then reused; clearFlag empties it before the new files are
      // added.
      if (viewApp==null) initiateVisualizer();
      if (clearFlag) viewer.removeAllData();
    }

    if (musNames.length>0) doMus(func, musNames, outfile);
    if (ntrNames.length>0) doGeoms(ntrNames);
  }

  /**
   *  Select elements whose centroid lies inside the min/max box
   */
  void getMinmaxArea(boolean sel[], String spec, Mus mus)
  {
    MinmaxBox box = new MinmaxBox(spec);
    Msg.infoln("Minmax="+box);

    // Elements are tested by their centroids, not by all their nodes.
    Pnd cnt = mus.getCentroidPnd();
    box.markInside(sel, cnt.nd, cnt.nnd);
  }

  public int[] getSelection(Mus mus) throws IOException
  {
    // Each option sets entries to true and none clears any, so options add up; for example, -elem
    // 1-3 together with -bound selects elements 1 to 3 plus every boundary element.
    boolean sel[] = new boolean[mus.nelm];
    int optNum = 0;

    if (selnumFile!=null) {
      readSelnumFile(sel, selnumFile);
      optNum++;
    }

    if (elemSelection!=null) {
      parseSubsetSpec(sel, elemSelection);
      optNum++;
    }

    if (minmaxSelection!=null) {
      getMinmaxArea(sel, minmaxSelection, mus);
      optNum++;
    }

    if (boundSelection) {
      // The identity index and setCnct prepare the neighbour table; an element with any cnct entry
      // of -1 counts as a boundary element.
      mus.ve.idx = new int[mus.nelm];
      for (int ie=0; ie<mus.nelm; ie++) { mus.ve.idx[ie]=ie; }
      mus.setCnct();
      for (int ie=0; ie<mus.nelm; ie++) {
	for (int ic=0; ic<mus.cnct[ie].length; ic++) {
	  if (mus.cnct[ie][ic]==-1) { sel[ie]=true; break; }
	}
      }
      optNum++;
    }

    if (lineSelection!=null) {
      // For "712:3", element 712 is shifted by indexBase and "3" is parsed by parseFaces.
      String[] ems = Str.toArray(lineSelection, ":", 2);
      LinearFaceTracer fter = new LinearFaceTracer(mus);
      fter.traceLinear(sel, Str.parseInt(ems[0])-indexBase, parseFaces(ems[1]));
      optNum++;
    }
    
    if (planeSelection!=null) {
      String[] ems = Str.toArray(planeSelection, ":", 2);
      FaceTracer fter = new FaceTracer(mus);
      fter.tracePlanear(sel, Str.parseInt(ems[0])-indexBase, parseFaces(ems[1]));
      optNum++;
    }

    // A SEL or VSEL run with no selection option stops here instead of showing an empty mesh.
    if (optNum==0) {
      throw new IllegalArgumentException(
	      "Pleasre give at least one selecting option.");
    }

    return Util.toIntArray(sel, true);
  }

  static final int[] parseFaces(String facespec)
  {
    // Each character is one face digit; with indexBase 1 only 1 to 6 are accepted, so "13456"
    // marks zero-based faces 0, 2, 3, 4 and 5, and a repeated digit changes nothing.
    boolean[] faces = new boolean[6];

    for (int i=0; i<facespec.length(); i++) {
      int id = Str.parseInt(facespec.substring(i, i+1));
      if (id<indexBase || id>indexBase+5) {
	throw new IllegalArgumentException("Bad face spec "+facespec);
      }
      faces[id-indexBase] = true;
    }

    return Util.toIntArray(faces, true);
  }

  /**
   * 文字列 [第1区間],[第2区間],[第3区間]... で、表現された部分集合の
   * チェックを行う。このとき、区間は 1-3 とか -2 とか 3- のように指定
   * される。デリミタは[,:;/ \t\n]。これ以外は文字列はエラーか
   * あるいは無視される。indexBase に対応する。
   */
  static void parseSubsetSpec(boolean[] chk, String set)
  {
    // For example, "1-500,1000-1999" with indexBase 1 marks indices 0 to 499 and 999 to 1998.
    String[] section = Str.toArray(set, " \t\n,:;/");

    for (int i=0; i<section.length; i++) {
      String si = section[i];
      String[] minmax = Str.toArray(si, "-");
      int min, max;

      // A one-part section is either one number or an open range, told apart by a leading or
      // trailing dash.
      if (minmax.length==1) {
	if (si.startsWith("-")) {
	  // min becomes -indexBase after the shift and is then clamped to 0, so "-2" means from the
	  // first element through element 2.
	  min = 0;
	  max = Integer.parseInt(minmax[0]);
	}
	else if (si.endsWith("-")) {
	  min = Integer.parseInt(minmax[0]);
	  // MAX_VALUE minus a non-negative base cannot overflow, and it is then clamped to the last
	  // index.
	  max = Integer.MAX_VALUE;
	}
	else {
	  min = max = Integer.parseInt(minmax[0]);
	}
      } else if (minmax.length==2) {
	min = Integer.parseInt(minmax[0]);
	max = Integer.parseInt(minmax[1]);
      } else {
	throw new IllegalArgumentException("Bad selection: "+set);
      }

      // convert to zero-based index
      min -= indexBase;
      max -= indexBase;

      // Numbers beyond the mask are clipped without error, so a range lying wholly past the last
      // element selects nothing.
      if (min<0) min = 0;
      if (max>=chk.length) max = chk.length-1;
      
      for (int j=min; j<=max; j++) 
	if (!chk[j]) chk[j] = true;
    }
  }

  static void procOptions(Cmdline cl)
  {
    // Resetting first keeps settings from an earlier remote command from leaking into this one.
    resetOptions();

    outfile = cl.gout(outfile);
    noView  = cl.gb("-noview", "No viewing(Saving file only");

    selnumFile = cl.gs("-selfile", selnumFile,
		       "file of elem-num list to select");
    elemSelection 
      = cl.gs("-elem", elemSelection, "subset selection");

    planeSelection 
      = cl.gs("-plane", "<Elem-Num>:<Face-Num>", planeSelection,
	      "view on a plane for given elem&face");

    lineSelection 
      = cl.gs("-line", "<Elem-Num>:<Face-Num>", lineSelection,
	      "view along a line for given elem&face");

    minmaxSelection 
      = cl.gs("-minmax", "[xyz]min=<val>,[xyz]max=<val>", minmaxSelection,
	      "set min/max box");

    boundSelection  
      = cl.gb("-bound", "extract boundary elements");

    indexBase       = cl.gi("-idxbase", indexBase,
			    "Index base for handling elem/node number");
    // The geometry library gets the same base, so its numbering matches the numbers parsed here.
    GeneralGeo.setIndexBase(indexBase);

    checkSelection  = cl.gb("-checksel", "Check selected element number");
    noBaseMeshFlag  = cl.gb("-nomesh", "Do not display original mesh");
    clearFlag       = cl.gb("-clear", "Clear all previously displayed objects");
    serverFlag      = cl.gb("-server", "Enable server mode");
    clientMode      = cl.gb("-client", "Invoke command in client mode");
    hostName        = cl.gs("-host", hostName, "Host name for server/client access");
    displayName     = cl.gs("-display", displayName, "Display name for server/client access");

    cl.setOptionAddMode(false);
    // If both -sel and -vsel are given, VSEL wins because it is checked last.
    if (cl.gb("-sel", "Select elements")) func = SEL;
    if (cl.gb("-vsel","Select elements with values")) func = VSEL;
    setViewFile = cl.gsf("-vw", null, "Set view-file");

    Standard3DMain.procOptions(cl);

    cl.setOptionAddMode(true);
  }

  public static void main(String[] args)
  {
    Cmdline cmd = new Cmdline("java agc.prepost.tools.UltraVisualizer",
			      args, ds, ver);

    procOptions(cmd);

    String[] fNames = cmd.getArgs("Func Geom-Data", 0, 999);
    cmd.setArgExplanation(argExp);
    cmd.setExamples(examples);
    cmd.check();

    // A refused connection falls back to a stand-alone run with the same options; any other I/O
    // error ends with exit code 2.
    if (clientMode) {
      try {
	(new RemoteCommandClient("uv", hostName, displayName)).remoteMain(args);
	System.exit(0);
      } catch (ConnectException e) {
	Msg.sayln(e.getMessage());
	Msg.sayln("Run in stand-alone mode");
	clientMode = false;
      } catch (IOException e) {
	e.printStackTrace();
	Msg.err(e);
	System.exit(2);
      }
    }

    if (!clientMode) {
      UltraVisualizer uviz = new UltraVisualizer();

      try {
	uviz.doProc(func, fNames, outfile);
	// The server starts only after the first local run and gets this instance as its
	// CommandTarget, so remote commands add to the same viewer.
	if (serverFlag) {
	  (new RemoteCommandServer("uv", hostName, displayName, uviz)).startService();
	}
      } catch (IllegalArgumentException e) {
	Msg.err(e);
	e.printStackTrace();
	System.exit(2);
      } catch (IOException e) {
	Msg.err(e);
	System.exit(2);
      }
    }
  }

  Standard3DMain viewApp;
  Visualizer3D   viewer;

  public Mus processMus(int func, Mus mus) throws IOException
  {
    Mus dmus = doProcessMus(func, mus);
    // Nodes no longer used by any kept element are removed from the subset.
    if (dmus!=null) dmus.deleteUnlinkedNodes();

    return dmus;
  }

  Mus doProcessMus(int func, Mus mus) throws IOException
  {
    switch (func) {
    case VIEW:
      // VIEW yields no derived data, so doMus shows only the base mesh.
      return null;

    case SEL:
      int[] elemnos = getSelection(mus);
      Msg.infoln(elemnos.length+" elements selected for viewing.");
      if (checkSelection)
	checkSelectedElems(elemnos);
      return mus.subset(elemnos);

    case VSEL:
      elemnos = getSelection(mus);
      Msg.infoln(elemnos.length+" valued elements selected for viewing.");
      return mus.valuedSubset(elemnos);

    default:
      throw new RuntimeException("BUG");
    }
  }

  void initiateVisualizer()
  {
    viewApp = Standard3DMain.newInstance();
    viewer  = viewApp.getVisualizer3D();

    // オプション設定
    Properties props = new Properties();
    // "Data" and "Elem-Num" select the processed data that doMus adds and colour it by element
    // number.
    props.put("offscreen-flag", "On");
    props.put("indexbase", String.valueOf(indexBase));
    props.put("data-selection", "Data");
    props.put("value-selection", "Elem-Num");
    props.put("cull-mode", "Front");
    props.put("outline-flag", "On");
    viewer.setProperties(props);

    viewApp.show();
    viewApp.loadDefaultView();
  }

  /**
   * 要素番号リストファイルを読み込み、該当する要素を選択状態にする。
   */
  void readSelnumFile(boolean[] selnum, String fName) throws IOException
  {
    // Numbers may be separated by spaces, tabs or commas, and a line may hold any count of them.
    // Each is shifted by indexBase and must land in 0 to nelm-1; with base 1 and 100 elements, 100
    // is accepted as index 99 and 101 is rejected.
    int nelm = selnum.length;
    Fopen fin = new Fopen(fName, "r");
    LineNumberReader lnr = new LineNumberReader(fin.getReader());
    try {
      String line;
      while ((line=lnr.readLine())!=null) {
	String[] parts = Str.toArray(line, " \t,");
	for (int i=0; i<parts.length; i++) {
	  int elemid = Str.parseInt(parts[i]) - indexBase;
	  if (elemid<0 || elemid>=nelm) {
	    throw new NumberFormatException(
                           parts[i]+": out of valid element number!");
	  }
	  selnum[elemid] = true;
	}
      }
      fin.close();
    }
    catch (NumberFormatException e) {
      // Parse and range errors become an IOException that names the file and the line reached.
      throw new IOException(fName+"(Line "+lnr.getLineNumber()+"):"+e.getMessage());
    }
  }

  static void resetOptions()
  {
    noView        = false;
    indexBase     = 1;
    checkSelection = false;
    clearFlag     = false;
    outfile       = null;

    selnumFile    = null;
    elemSelection = null;
    planeSelection= null;
    lineSelection= null;
    minmaxSelection= null;
    boundSelection= false;

    noBaseMeshFlag= true;
  }
/*------------------------------*
 *   CommandTarget Interface    *
 *------------------------------*/
  public void remoteMain(String[] args)
  {
    // The whole command line is parsed again, so each remote command sets its own options,
    // starting from defaults.
    Cmdline cmd = new Cmdline("java agc.prepost.tools.UltraVisualizer",
			      args, ds, ver);

    procOptions(cmd);

    String[] fNames = cmd.getArgs("Func Mesh", 0, 999);
    cmd.setArgExplanation(argExp);
    cmd.setExamples(examples);
    cmd.check();

    try {
      doProc(func, fNames, outfile);
    } catch (IOException e) {
      Msg.err(e);
    }
  }
}
