/*
 * Loads a mesh, picks a subset of its elements from command-line selection options, and shows the
 * result in a 3D viewer, saves it to a file, or both. The options are parsed into static fields,
 * which getSelection combines into one set of element flags; doProcessMus then turns that set into
 * a sub-mesh. With -server, the first run keeps its instance alive as a command target, and each
 * later remoteMain call reparses options and reuses the cached mesh and open viewer. With -client,
 * the arguments are sent to a running server instead, and the program falls back to stand-alone if
 * none answers.
 */
package agc.prepost.check;

import agc.geofile.Geofile;
import agc.prepost.meshtool.FaceTracer;
import agc.prepost.meshtool.LinearFaceTracer;
import agc.visual.Standard3DMain;
import agc.visual.Visualizer3D;

import java.io.IOException;
import java.io.LineNumberReader;
import java.net.ConnectException;
import java.util.Properties;

import std.basic.Cmdline;
import std.basic.D;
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

public class MeshChecker implements CommandTarget {
	static String ds[] = { "" };
	static String ver = "1.0(98/3)";
	static String argExp[] = {
		"<Func>:",
		"    view \t: viewing check",
		"    select \t: view selected elements ",
		"    vselect \t: view selected elements with element values",

		"<Mesh>:",
		"    Any mesh including MARC file, UDS file, etc."
	};

	static String examples[] = {
		"view mesh.mh3",
		"select -selfile choice.txt mesh.mh3",
		"select -elem  1-500,1000-1999 mesh.mh3",
		"select -plane 500:1     mesh.mh3",
		"select -plane 712:13    mesh.mh3",
		"select -plane 712:13456 mesh.mh3",
		"select -line  712:3     mesh.mh3",
		"select -minmax zmax=1   mesh.mh3",
		"select -minmax zmin=1   mesh.mh3",
	};

	/**
	 * Option state shared by main, remoteMain and getSelection; resetOptions restores the defaults
	 * before every parse, so one remote command's options do not leak into the next.
	 */
	static boolean noView;
	/**
	 * Number of the first element, node or face in user input and output; resetOptions makes it 1
	 * and -idxbase changes it. Inputs are shifted down by it and printed numbers are shifted back
	 * up.
	 */
	static int indexBase;
	static boolean checkSelection;
	static boolean clearFlag;
	static String outfile;
	static String selnumFile;
	static String elemSelection;
	static String planeSelection;
	static String lineSelection;
	static String minmaxSelection;
	static boolean boundSelection;
	static boolean noBaseMeshFlag;
	static boolean andFlag;
	static boolean serverFlag;
	static boolean clientMode;

	/**
	 * Mesh kept between calls so a remote command naming the same file skips reloading it.
	 */
	Mus mus;
	Standard3DMain viewApp;
	Visualizer3D viewer;

	/**
	 * Prints each selected index plus indexBase, so the user sees the same numbering they typed.
	 */
	void checkSelectedElems(final int[] elemNums)
	{
		for (int i = 0; i < elemNums.length; )
			Msg.info(elemNums[i++] + indexBase + " ");
		Msg.infoln();
	}

	public void doProc(String func, String meshFile, String outFile)
	throws IOException
	{
		boolean newMesh = false;

		// Reloads only when a different path is given; a null meshFile keeps whatever mesh an
		// earlier call loaded.
		if (meshFile != null && (this.mus == null || !this.mus.pathname.equals(meshFile)) ) {
			this.mus = Geofile.loadMus(meshFile);
			newMesh = true;
		}
		Mus selMus = null;

		if (noView) {
			selMus = processMus(func, mus);
		} else {
			if (viewApp == null) {
				Properties props = new Properties();
				props.put("offscreen-flag", "On");
				props.put("indexbase", String.valueOf(indexBase));

				// The selection is computed before the viewer is built, so the first window's
				// settings can depend on whether a sub-mesh exists.
				selMus = processMus(func, mus);
				if (selMus != null)
					D.b("#2m.vn=" + selMus.vn);

				viewApp = new Standard3DMain("Visual Mesh Checker", props);
				viewer = viewApp.getVisualizer3D();

				// With no sub-mesh ("view"), the base mesh is shown with back faces culled;
				// otherwise the selection is added as "Data" and drawn with front culling and
				// outlines.
				if (selMus == null ) {
					props.put("data-selection", "Last");
					props.put("value-selection","Elem-Num");
					props.put("cull-mode", "Back");
					if (!noBaseMeshFlag) {
						viewer.addData(meshFile, mus);
					}
				} else {
					if (!noBaseMeshFlag) {
						viewer.addData(meshFile, mus);
					}
					viewer.addData("Data", selMus);
					props.put("data-selection", "Data");
					props.put("value-selection","Elem-Num");
					props.put("cull-mode", "Front");
					props.put("outline-flag", "On");
				}
				viewApp.show();
				viewApp.loadDefaultView();
			} else {
				// -clear empties the viewer, so the base mesh counts as new and is added again
				// unless -nomesh is given.
				if (clearFlag) {
					viewer.removeAllData();
					newMesh = true;
				}
				if (newMesh && !noBaseMeshFlag)
					viewer.addData(meshFile, mus);

				selMus = processMus(func, mus);
				if (selMus != null) {
					viewer.addData("Data", selMus);
				}
			}
		}

		// Saving happens in both viewing and -noview mode, but only when a selecting function
		// produced a sub-mesh.
		if (outfile != null && selMus != null) {
			D.b("#6m.vn=" + selMus.vn);
			selMus.save(outfile);
		}
	}

	Mus doProcessMus(String func, Mus mus) throws IOException
	{
		// Dispatches on the function's prefix: "view" yields no sub-mesh, "sel" keeps the selected
		// elements, and "vse" (as in vselect) keeps them through valuedSubset. Any other name
		// raises IllegalArgumentException.
		if ( func.startsWith("view") ) {
			return null;
		} else if ( func.startsWith("sel") ) {
			int[] selNums = getSelection(mus);
			Msg.infoln(selNums.length + " elements selected for viewing.");
			if (checkSelection) {
				checkSelectedElems(selNums);
			}
			Mus subMus = mus.subset(selNums);
			return subMus;
		} else if ( func.startsWith("vse") ) {
			int[] selNums = getSelection(mus);
			Msg.infoln(selNums.length + " valued elements selected for viewing.");
			Mus subMus = mus.valuedSubset(selNums);
			return subMus;
		} else {
			throw new IllegalArgumentException(func);
		}
	}

	void getMinmaxArea(boolean[] selFlags, String minmaxSpec, Mus mdata)
	{
		// Marks each element whose centroid falls inside the box parsed from the spec, for example
		// "zmax=1".
		MinmaxBox mbox = new MinmaxBox(minmaxSpec);
		Msg.infoln("Minmax=" + mbox);
		Pnd cpnd = mdata.getCentroidPnd();
		mbox.markInside(selFlags, cpnd.nd, cpnd.nnd);
	}

	public int[] getSelection(Mus mdata) throws IOException
	{
		// Each option ORs its elements into selFlags, so several options give the union of their
		// selections. The counter only checks that at least one option was given.
		int nSelectionsSpecified = 0;
		boolean[] selFlags = new boolean[mdata.nelm];

		if (selnumFile != null) {
			readSelnumFile(selFlags, selnumFile);
			nSelectionsSpecified++;
		}
		if (elemSelection != null) {
			parseSubsetSpec(selFlags, elemSelection);
			nSelectionsSpecified++;
		}
		if (minmaxSelection != null) {
			getMinmaxArea(selFlags, minmaxSelection, mdata);
			nSelectionsSpecified++;
		}
		if (boundSelection) {
			// Fills ve.idx with the identity mapping before setCnct builds the face connectivity
			// that the loop below reads.
			mdata.ve.idx= new int[mdata.nelm];
			for (int i = 0; i < mdata.nelm; i++)
				mdata.ve.idx[i] = i;
			mdata.setCnct();
			// an element with an unconnected face (-1) lies on the boundary
			for (int i = 0; i < mdata.nelm; i++) {
				for (int j = 0; j < mdata.cnct[i].length; j++) {
					if (mdata.cnct[i][j] == -1) {
						selFlags[i] = true;
						break;
					}
				}
			}
			nSelectionsSpecified++;
		}
		if (lineSelection != null) {
			// A spec like "712:13" with indexBase 1 gives reference element 711 (zero-based) and
			// faces {0, 2}. The tracer then marks elements reached from that element through those
			// faces.
			String[] elems = Str.toArray(lineSelection, ":", 2);
			int refElemNum = Str.parseInt(elems[0]) - indexBase;
			int[] faces = parseFaces(elems[1]);
			LinearFaceTracer lft = new LinearFaceTracer(mdata);
			lft.traceLinear(selFlags, refElemNum, faces);
			nSelectionsSpecified++;
		}
		if (planeSelection != null) {
			String[] elems = Str.toArray(planeSelection, ":", 2);
			int refElemNum = Str.parseInt(elems[0]) - indexBase;
			int[] faces = parseFaces(elems[1]);
			FaceTracer ft = new FaceTracer(mdata);
			ft.tracePlanear(selFlags, refElemNum, faces);
			nSelectionsSpecified++;
		}

		if (nSelectionsSpecified == 0) {
			throw new IllegalArgumentException(
					"Pleasre give at least one selecting option.");
		}

		// Converts the flags into the int array that subset and valuedSubset take, and that
		// checkSelectedElems prints after adding indexBase.
		return Util.toIntArray(selFlags, true);
	}

	public static void main(String argv[])
	{
		Cmdline cmdline
		= new Cmdline("java agc.prepost.tools.MeshChecker", argv, ds, ver);
		procOptions(cmdline);
		String cmdArgs[] = cmdline.getArgs(
				"Func Mesh", 1, 2);

		cmdline.setArgExplanation(argExp);
		cmdline.setExamples(examples);
		cmdline.check();

		String func = cmdArgs[0];
		String meshFile = (cmdArgs.length > 1 ? cmdArgs[1] : null);

		// If no server is listening, the ConnectException clears clientMode and the command runs
		// locally. Any other IO error ends the program with status 2.
		if (clientMode) {
			try {
				new RemoteCommandClient("precheck").remoteMain(argv);
			}
			catch (ConnectException e) {
				Msg.sayln(e.getMessage());
				Msg.sayln("Run in stand-alone mode");
				clientMode = false;
			}
			catch (IOException e) {
				e.printStackTrace();
				Msg.err(e);
				System.exit(2);;
			}
		}

		/*
		 * In client mode, the client request is already shipped to the server.
		 * So just exit here.
		 */
		if (clientMode)
			return;

		// getArgs already requires at least one argument, so this check is only a fallback.
		if (cmdArgs.length == 0) {
			cmdline.setError("No mesh file specified!");
			cmdline.check();
		}
		MeshChecker checker = new MeshChecker();
		try {
			checker.doProc(func, meshFile, outfile);
			// The server starts only after the first doProc succeeds. It gets this same checker,
			// so later remote commands share its mesh and viewer.
			if (serverFlag) {
				new RemoteCommandServer("precheck", checker).startService();
			}
		}
		catch (IllegalArgumentException e) {
			Msg.err(e);
			System.exit(2);;
		}
		catch (IOException e) {
			Msg.err(e);
			System.exit(2);;
		}
	}


	/**
	 * Every character is read as one face number, so only single-digit faces can be given. With
	 * indexBase 1, valid faces are 1 to 6 and are stored as 0 to 5. Repeated digits set the same
	 * flag.
	 */
	static final int[] parseFaces(String faceList) {
		boolean flags[] = new boolean[6];
		for (int i = 0; i < faceList.length(); i++) {
			String c = faceList.substring(i, i+1);
			int n = Str.parseInt(c);
			if (n < indexBase || n > indexBase + 5)
				throw new IllegalArgumentException("Bad face spec " + faceList);
			flags[n - indexBase] = true;
		}
		return Util.toIntArray(flags, true);
	}

	static void parseSubsetSpec(boolean[] selFlags, String spec)
	{
		// Tokens may be separated by whitespace, commas, colons, semicolons or slashes.
		String[] selStrs = Str.toArray(spec, " \t\n,:;/");

		for (int i = 0; i < selStrs.length; i++) {
			String ss = selStrs[i];
			int c1, c2;

			// 1-10 -100 100- A-B
			String[] fromTo = Str.toArray(ss, "-");

			if (fromTo.length == 1) {
				// "-100" is read as "from the first element up to 100", and "100-" as "from 100 to
				// the last element".
				if (ss.startsWith("-")) {// -100
					c1 = 0;
					c2 = Integer.parseInt(fromTo[0]);
				} else if (ss.endsWith("-")) {
					c1 = Integer.parseInt(fromTo[0]);
					c2 = Integer.MAX_VALUE;
				} else {// 100
					c1 = c2 = Integer.parseInt(fromTo[0]);
				}
			} else if (fromTo.length == 2) {	// 100-200
				c1 = Integer.parseInt(fromTo[0]);
				c2 = Integer.parseInt(fromTo[1]);
			} else {
				throw new IllegalArgumentException("Bad selection: " + spec);
			}
			// Bounds are moved to zero-based form and clamped to the mesh. For example, "-100"
			// with base 1 gives c1 = -1, which is clamped to 0. An open end like "100-" is clamped
			// to nelm - 1. If c1 ends up above c2, nothing is marked.
			c1 -= indexBase;
			c2 -= indexBase;
			if (c1 < 0) c1 = 0;
			if (c2 >= selFlags.length) c2 = selFlags.length - 1;
			for (int j = c1; j <= c2; ++j) {
				if (!selFlags[j]) {
					selFlags[j] = true;
				}
			}
		}
	}

	static void procOptions(final Cmdline cmdline)
	{
		// Resetting first matters for remote commands, since an option left out of this argv must
		// not keep a value from an earlier command.
		resetOptions();
		outfile = cmdline.gout(outfile);

		noView = cmdline.gb("-noview", "No viewing(Saving file only");
		selnumFile = cmdline.gs("-selfile", selnumFile, "file of elem-num list to select");
		elemSelection = cmdline.gs("-elem", elemSelection, "subset selection");
		planeSelection = cmdline.gs("-plane", "<Elem-Num>:<Face-Num>", planeSelection, "view on a plane for given elem&face");
		lineSelection = cmdline.gs("-line", "<Elem-Num>:<Face-Num>", lineSelection, "view along a line for given elem&face");
		minmaxSelection = cmdline.gs("-minmax", "[xyz]min=<val>,[xyz]max=<val>", minmaxSelection, "set min/max box");
		boundSelection = cmdline.gb("-bound", "extract boundary elements");
		indexBase = cmdline.gi("-idxbase", indexBase, "Index base for handling elem/node number");
		// Passes the index base on to the shared geometry code as well, so mesh-level numbering
		// follows the same option.
		GeneralGeo.setIndexBase(indexBase);
		checkSelection = cmdline.gb("-checksel", "Check selected element number");
		noBaseMeshFlag = cmdline.gb("-nomesh", "Do not display original mesh");
		clearFlag = cmdline.gb("-clear", "Clear all previously displayed objects");
		serverFlag = cmdline.gb("-server", "Enable server mode");
		clientMode = cmdline.gb("-client", "Invoke command in client mode");
	}

	public Mus processMus(String func, Mus mus) throws IOException
	{
		// Nodes not used by the remaining elements are dropped, so the displayed or saved sub-mesh
		// holds only the nodes of its own elements.
		Mus selMesh = this.doProcessMus(func, mus);
		if (selMesh != null)
			selMesh.deleteUnlinkedNodes();
		return selMesh;
	}

	void readSelnumFile(boolean[] selFlags, String selnumFile) throws IOException
	{
		int maxNum = selFlags.length;
		Fopen fo = new Fopen(selnumFile, "r");
		LineNumberReader rd = new LineNumberReader(fo.getReader());
		String s;
		try {
			while ((s = rd.readLine()) != null) {
				// Expects one element number per line. A non-numeric line, or a number outside
				// 1..nelm (with base 1), becomes an IOException that names the file and the line
				// number read so far.
				int i = Str.parseInt(s) - indexBase;
				if (i < 0 || i >= maxNum) {
					throw new NumberFormatException(s + ": out of valid element number!");
				}
				selFlags[i] = true;
			}
			fo.close();
		} catch (NumberFormatException e) {
			throw new IOException(selnumFile + "(Line "
					+ rd.getLineNumber() + "):" + e.getMessage());
		}
	}

	/**
	 * Entry point for commands received by the server. It parses options the same way as main, but
	 * works on this instance, so the loaded mesh and viewer carry over. Only IOException is
	 * reported here.
	 */
	public void remoteMain(String[] argv) {
		Cmdline cmdline
		= new Cmdline("java agc.prepost.tools.MeshChecker", argv, ds, ver);
		procOptions(cmdline);
		String cmdArgs[] = cmdline.getArgs(
				"Func Mesh", 1, 2);

		cmdline.setArgExplanation(argExp);
		cmdline.setExamples(examples);
		cmdline.check();

		String func = cmdArgs[0];
		String meshFile = (cmdArgs.length > 1 ? cmdArgs[1] : null);
		try {
			doProc(func, meshFile, outfile);
		} catch (IOException e) {
			Msg.err(e);
		}
	}

	static void resetOptions() {
		noView = false;
		MeshChecker.indexBase = 1;
		checkSelection = false;
		clearFlag = false;
		outfile = null;
		selnumFile = null;
		elemSelection = null;
		planeSelection = null;
		lineSelection = null;
		minmaxSelection = null;
		boundSelection = false;
		// By default the base mesh is hidden, unless the parsed option sets noBaseMeshFlag again.
		noBaseMeshFlag = true;
	}
}
