/*
 * A command-line and remote-command tool that loads a mesh with optional value, start-point and
 * edge files, derives a subset or particle trace from it according to a function word, and shows
 * it in a 3D viewer or saves it. main parses options into the static fields through procOptions,
 * then either forwards argv to a running server through RemoteCommandClient or builds one instance
 * and calls doProc. With -server that instance then keeps serving; each incoming command reaches
 * remoteMain, which reparses options and calls doProc again on the same instance. doProc caches
 * loaded files by pathname, so repeated calls reload only inputs whose path changed, and it
 * creates the viewer on the first viewing call and only adds to it afterwards. processMus
 * delegates to doProcessMus, which picks an action by the prefix of the function word; the
 * selection actions merge every given selection option into one element mask through getSelection.
 */
package agc.prepost.check;

import agc.geofile.Geofile;
import agc.prepost.hpart.PartTracer;
import agc.prepost.meshtool.FaceTracer;
import agc.prepost.meshtool.LinearFaceTracer;
import agc.visual.Standard3DMain;
import agc.visual.Visualizer3D;

import java.io.IOException;
import java.io.LineNumberReader;
import java.net.ConnectException;
import java.util.Properties;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.basic.Util;
import std.geo.Ary;
import std.geo.Edg;
import std.geo.GeneralGeo;
import std.geo.Mh3;
import std.geo.Mus;
import std.geo.Pnd;
import std.io.Fopen;
import std.rcmd.CommandTarget;
import std.rcmd.RemoteCommandClient;
import std.rcmd.RemoteCommandServer;

/**
 * A simple class for visual checking.
 *
 * Operations:
 *   1. Whole mesh viewing (with 3D viewer)
 *   2. Partial mesh viewing:
 *       - element selection:  by elem-num (file/argument based)
 *       - by plane
 *       - by line
 *       - boundary
 *   3. Particle tracing
 */
public class PostChecker implements CommandTarget
{
    //----- static options
    static boolean noView;
    /**
     * Subtracted from user-given element and face numbers to get zero-based indices; resetOptions
     * sets it to 1 before -idxbase is read.
     */
    static int indexBase;             // Elem/node-table index base
    static boolean checkSelection;    // For debugging
    static boolean clearFlag;         // Clear before view
    static String outfile;            // Save
    static String selnumFile;         // Selected elem number (file)
    static String elemSelection;      // Selected elem numbers (command line args => no file needed)
    static String planeSelection;     // "Elem:Face"
    static String lineSelection;      // "Elem:Faces"
    static boolean boundSelection;
    static boolean noBaseMeshFlag;    // Do not display original mesh
    static String valaryFile;         // Value file
    static String startptFile;        // Particle tracing start-point file
    static String alledgFile;         // Slicer all edg file
    static String postFile;           // Post data to visualize

    /**
     * These four are copied into the reused PartTracer on every part call; resetOptions leaves
     * them alone and procOptions passes the current values as defaults, so under a server they
     * carry over between commands.
     */
    static float delta = 0.001f;      // Particle tracer option
    static int nstep = 100;
    static int nskip = 0;
    static float minVelo = 0;

    /**
     * serverFlag keeps this process serving after the first run; clientMode sends argv to a server
     * instead and falls back to stand-alone when none answers.
     */
    static boolean serverFlag;
    static boolean clientMode;

    //----- instance vars
    Mus mus;
    Standard3DMain viewApp;
    Visualizer3D viewer;
    /**
     * Kept with its pathname so doProc reloads it only when -val names a different file; the same
     * holds for startpt and alledg below.
     */
    Ary valary;             // Velo-Tpv data
    Pnd startpt;
    Edg alledg;

    /**
     * Created on the first part call and reused by later ones.
     */
    PartTracer partTracer;

    static String[] ds = { "" };
    static String ver = "1.0(98/10)";

    static String[] argExp = {
        "<Func>:",
        "    view \t: viewing check",
        "    select \t: view selected elements ",
        "    vselect \t: view selected elements with element values",
        "<Mesh>:",
        "    Any mesh including MARC file, UDS file, etc."
    };

    static String[] examples = {
        "view mesh.mh3",
        "part -val val.ary -nstep 30 -delta 40 -nskip 3 -startpt startpt.txt",
        "slice -val val.ary -grid meshall.edg Y 0",
        "select -selfile choice.txt mesh.mh3",
        "select -elem  1-500,1000-1999 mesh.mh3",
        "select -plane 500:1     mesh.mh3",
        "select -plane 712:13    mesh.mh3",
        "select -plane 712:13456 mesh.mh3",
        "select -line  712:3     mesh.mh3",
    };
  
    /*------------------------------------------------------*/
    /*  Inner Services              			                */
    /*------------------------------------------------------*/
    void checkSelectedElems(int[] selection)
    {
        // int addition happens before string concatenation, so index 0 with base 1 prints "1 ",
        // matching the numbers the user typed.
        for(int i = 0; i < selection.length; i++){
            Msg.info(selection[i] + indexBase + " ");
        }
        Msg.infoln();
    }

    /**
     * Works as a repeatable step: the first call builds the viewer, later calls (from remoteMain)
     * only add or replace data in it.
     */
    public void doProc(String func, String meshFile, String outputName)
      throws IOException
    {
        //----- Load val data (AryData)
        if(valaryFile != null && (valary == null || !valary.pathname.equals(valaryFile)))
                valary = Geofile.loadCFDAry(valaryFile);
        //----- Load start-points
        if(startptFile != null && (startpt == null || !startpt.pathname.equals(startptFile))){
            startpt = Geofile.loadPnd(startptFile);
        }
        //----- Load all-edg/grid
        if(alledgFile != null && (alledg == null || !alledg.pathname.equals(alledgFile))){
            alledg = new Edg(alledgFile);
        }
        //----- Load mesh-data
        boolean meshChanged = false;
        // meshChanged tells the update branch below that the base mesh must be re-added to the
        // viewer.
        if(meshFile != null && (mus == null || !mus.pathname.equals(meshFile))){
            mus =  Geofile.loadMus(meshFile);
            meshChanged = true;
        }
        //----- Process: create/select-subset the data to be viewed
        GeneralGeo outGeo = null;
        // Without a viewer the processed geometry is still computed so it can be saved at the end.
        if(noView){
            outGeo = processMus(func, mus);
        }
        else if(viewApp == null){      // Post vis-mode: create initial visual components
            //----- Construct Viewer & Show
            Properties properties = new Properties();
            properties.put("offscreen-flag", "On");
            properties.put("indexbase", String.valueOf(indexBase));
            // A null result (view or part) shows the last data with back-face culling; a derived
            // subset is shown with front-face culling and outlines so it stands out from the base
            // mesh.
            if((outGeo = processMus(func, mus)) == null){
                properties.put("data-selection", "Last");
                properties.put("value-selection", "Elem-Num");
                properties.put("cull-mode", "Back");
            }
            else{
                properties.put("data-selection", "Data");
                properties.put("value-selection", "Elem-Num");
                properties.put("cull-mode", "Front");
                properties.put("outline-flag", "On");
            }
            viewApp = new Standard3DMain("Visual Mesh Checker", properties);
            viewer = viewApp.getVisualizer3D();               
            if(!noBaseMeshFlag)
                viewer.addData(meshFile, mus);
            if(outGeo != null)
                viewer.addData("Data", outGeo);
            viewApp.show();
            viewApp.loadDefaultView();
        }
        else{                           // View-update mode
            // Clearing also removes the base mesh, so meshChanged is forced to add it back.
            if(clearFlag){
                viewer.removeAllData();
                meshChanged = true;
            }
            if(meshChanged && !noBaseMeshFlag)
                viewer.addData(meshFile, mus);
            if((outGeo = processMus(func, mus)) != null)
                viewer.addData("Data", outGeo);
        }
        //----- post geom data (viewing mode only)
        if(!noView && postFile != null){
            Pnd post = Geofile.loadPnd(postFile);
            viewer.addData("Post", post);
        }
        //----- Save
        if(outfile != null && outGeo != null)
            outGeo.save(outfile);
    }

    // Main proc for Mh3 (sub)class: let subclasses override this
    Mus doProcessMus(String func, Mus mesh) throws IOException
    {
        // Prefix tests decide the action: "select" matches "sel" while "vselect" does not and
        // reaches the "vse" test; view returns null so only the base mesh is displayed.
        if(func.startsWith("view"))
            return null;

        if(func.startsWith("sel")){        // Elem selection
            int[] selection = getSelection(mesh);
            Msg.infoln(selection.length + " elements selected for viewing.");
            if(checkSelection)
                checkSelectedElems(selection);
            return mesh.subset(selection);
        }

        if(func.startsWith("vse")){        // Valued elem selection
            int[] selection = getSelection(mesh);
            Msg.infoln(selection.length + " valued elements selected for viewing.");
            return mesh.valuedSubset(selection);
        }

        // The mesh is cast to Mh3, so tracing needs that mesh type; the mesh, values and start
        // points must all be loaded or an IllegalArgumentException names the missing one. Results
        // go to tracer.out and nothing is returned for display.
        if(func.startsWith("part")){
            if(partTracer == null)
                partTracer = new PartTracer();
            partTracer.delta = delta;
            partTracer.nstep = nstep;
            partTracer.nskip = nskip;
            partTracer.minVelo = minVelo;
            if(mesh == null)
                throw new IllegalArgumentException("Mesh not set!");
            partTracer.setMesh((Mh3)mesh);
            if(valary == null)
                throw new IllegalArgumentException("Val not set!");
            partTracer.setVal(valary);
            if(startpt == null)
                throw new IllegalArgumentException("Start-points not set!");
            partTracer.setStartPoints(startpt);
            partTracer.startTracing("tracer.out");
            return null;
        }

        // Any other function word is rejected with the word itself as the message.
        throw new IllegalArgumentException(func);
    }

    //------- Selection methods

    // Select elements by file/arg(s)
    // Only selected elements are processed by further operation
    public int[] getSelection(Mus mesh)
        throws IOException
    {
        // One flag per element; every given option only sets flags, so the result is the union of
        // all options, and selectionCount just records that at least one was used.
        boolean[] select = new boolean[mesh.nelm];
        int selectionCount = 0;
        String[] ss;

        if(selnumFile != null){
            readSelnumFile(select, selnumFile);
            selectionCount++;
        }

        if(elemSelection != null){
            parseSubsetSpec(select, elemSelection);
            selectionCount++;
        }

        if(boundSelection){
            // Gives each element its own index before building connectivity; an element is taken
            // as boundary when any face has neighbour -1, and the inner loop stops at the first
            // such face.
            mesh.ve.idx = new int[mesh.nelm];
            for(int i = 0; i < mesh.nelm; i++)
                mesh.ve.idx[i] = i;
            mesh.setCnct();            // Construct connectivity
            for(int i = 0; i < mesh.nelm; i++){
                for(int j = 0; j < mesh.cnct[i].length; j++){
                    if(mesh.cnct[i][j] == -1){     // Boundary face
                        select[i] = true;
                        break;
                    }
                }
            }
            selectionCount++;
        }

        if(lineSelection != null){
            // "712:3" splits into element 712, shifted to zero base, and face spec "3"; the tracer
            // marks elements along that line in the shared mask.
            ss = Str.toArray(lineSelection, ":", 2);
            LinearFaceTracer tracer = new LinearFaceTracer(mesh);
            tracer.traceLinear(select, Str.parseInt(ss[0]) - indexBase, parseFaces(ss[1]));
            selectionCount++;
        }

        if(planeSelection != null){
            // Same split as the line option, but the tracer marks elements across the plane given
            // by the element and its faces.
            ss = Str.toArray(planeSelection, ":", 2);
            FaceTracer tracer = new FaceTracer(mesh);
            tracer.tracePlanear(select, Str.parseInt(ss[0]) - indexBase, parseFaces(ss[1]));
            selectionCount++;
        }

        if(selectionCount == 0)
            throw new IllegalArgumentException("Pleasre give at least one selecting option.");

        // Turns the mask into the list of element indices that were marked true.
        return Util.toIntArray(select, true);
    }

    public static void main(String argv[])
    {
        // Options are read into the static fields before the positional arguments, which must
        // number one or two.
        Cmdline cmdline = new Cmdline("java agc.prepost.tools.PostChecker", argv, ds, ver);
        procOptions(cmdline);       // Read options
        String[] args = cmdline.getArgs("Func Mesh", 1, 2);
        cmdline.setArgExplanation(argExp);
        cmdline.setExamples(examples);
        cmdline.check();
        String func = args[0];
        String meshFile = (args.length > 1) ? args[1] : null;
        // A refused connection drops to stand-alone mode in this same run; any other I/O failure
        // exits with status 2.
        if(clientMode){
            try{
                RemoteCommandClient client = new RemoteCommandClient("postcheck");
                client.remoteMain(argv);
            }
            catch(ConnectException e){
                Msg.sayln(e.getMessage());
                Msg.sayln("Run in stand-alone mode");
                clientMode = false;
            }
            catch(IOException e){
                e.printStackTrace();
                Msg.err(e);
                System.exit(2);
            }
        }
        if(!clientMode){
            if(args.length == 0){
                Msg.errln("No mesh file specified!");
                cmdline.usage();
                System.exit(1);
            }
            PostChecker app = new PostChecker();
            try{
                app.doProc(func, meshFile, outfile);
                // The server starts only after the first doProc succeeds and hands later commands
                // to this same instance.
                if(serverFlag){
                    RemoteCommandServer server = new RemoteCommandServer("postcheck", app);
                    server.startService();
                }
            }
            catch(IOException e){
                Msg.err(e);
                System.exit(2);
            }
        }
    }

    // Parses a face spec: one digit per face, face numbers are indexBase'd
    static final int[] parseFaces(String facespec)
    {
        // Each character is one face digit; with base 1 the valid digits are 1 to 6, so "13456"
        // marks faces 0, 2, 3, 4 and 5, returned as indices.
        boolean[] faces = new boolean[6];
        int iface;

        for(int i = 0; i < facespec.length(); i++){
            iface = Str.parseInt(facespec.substring(i, i+1));
            if(iface < indexBase || iface > 5 + indexBase)
                throw new IllegalArgumentException("Bad face spec " + facespec);
            faces[iface - indexBase] = true;
        }
        return Util.toIntArray(faces, true);
    }

    // Element num. is indexBase'd
    // Specs: 
    //     aaa-bbb:    Range (aaa-bbb)
    //     aaa-:       Range (aaa-MAX)
    //     -bbb:       Range (0-bbb)
    //     ,:  space tab / ;  
    static void parseSubsetSpec(boolean[] selection, String spec)
    {
        int first, last;

        // Tokens are split on spaces, tabs, newlines, commas, colons, semicolons or slashes, then
        // each token on '-'.
        String[] ss = Str.toArray(spec, " \t\n,:;/");
        for(int i = 0; i < ss.length; i++){
            String token = ss[i];
            String[] twoParts = Str.toArray(token, "-");
            if(twoParts.length == 1){
                // A one-part token with a leading dash is an open start: "-5" gives 0 to 5 before
                // the shift, and the clamp below lifts the shifted -1 back to 0.
                if(token.startsWith("-")){
                    first = 0;
                    last = Integer.parseInt(twoParts[0]);
                }
                else if(token.endsWith("-")){
                    first = Integer.parseInt(twoParts[0]);
                    // An open end: "900-" runs to MAX_VALUE, clamped to the last element below.
                    last = Integer.MAX_VALUE;
                }
                else
                    first = last =  Integer.parseInt(twoParts[0]);
            }
            else if(twoParts.length == 2){
                first = Integer.parseInt(twoParts[0]);
                last = Integer.parseInt(twoParts[1]);
            }
            else{
                throw new IllegalArgumentException("Bad selection: " + spec);
            }
            // Example with base 1: "1-500,1000-1999" marks indices 0..499 and 999..1998; numbers
            // past the mesh are clamped rather than rejected, and a start past the end marks
            // nothing.
            first -= indexBase;         // Index base
            last -= indexBase;
            if(first < 0)
                first = 0;
            if(last >= selection.length)
                last = selection.length - 1;
            for(int j = first; j <= last; j++)
                if(!selection[j])
                    selection[j] = true;
        }
        return;
    }

    /*------------------------------------------------------*/
    /*  Resources                                           */
    /*------------------------------------------------------*/
    static void procOptions(Cmdline cmdline)
    {
        // Resetting first stops a remote command from inheriting selection options from the
        // previous command; file paths and particle settings are passed their current values as
        // defaults instead.
        resetOptions();

        //----- v General 
        outfile = cmdline.gout(outfile);
        noView = cmdline.gb("-noview", "No viewing(Saving file only");
        selnumFile = cmdline.gs("-selfile", selnumFile, "file of elem-num list to select");
        elemSelection = cmdline.gs("-elem", elemSelection, "subset selection");
        planeSelection = cmdline.gs("-plane", "<Elem-Num>:<Face-Num>", planeSelection, "view on a plane for given elem&face");
        lineSelection = cmdline.gs("-line", "<Elem-Num>:<Face-Num>", lineSelection, "view along a line for given elem&face");
        boundSelection = cmdline.gb("-bound", "extract boundary elements");
        indexBase = cmdline.gi("-idxbase", indexBase, "Index base for handling elem/node number");
        postFile = cmdline.gsf("-post", postFile, "Post data file to visualize");
        // Pushes the chosen base into GeneralGeo as well, so geometry code outside this class uses
        // the same numbering.
        GeneralGeo.setIndexBase(indexBase);
        checkSelection = cmdline.gb("-checksel", "Check selected element number");

        //----- Values, particle tracing
        valaryFile = cmdline.gsf("-val", valaryFile, "Explicitly specify value file(Ary with velo & tpv)");
        startptFile = cmdline.gsf("-startpt", startptFile, "Particle start point file");
        alledgFile = cmdline.gsf("-alledg", alledgFile, "Slicer all edg file"); 
        nstep = cmdline.gi("-nstep", nstep, "Number of steps to compute");
        delta = cmdline.gf("-delta", delta, "Delta time (Total_Time = delta * nstep)");
        nskip = cmdline.gi("-nskip", nskip, "Number of skip steps for output");
        minVelo = cmdline.gf("-minvelo", minVelo, "Particle dies when speed becomes below this");
        noBaseMeshFlag = cmdline.gb("-nomesh", "Do not display original mesh");
        clearFlag = cmdline.gb("-clear", "Clear all previously displayed objects");
        serverFlag = cmdline.gb("-server", "Enable server mode");
        clientMode = cmdline.gb("-client", "Invoke command in client mode");
    }

    public Mus processMus(String func, Mus mesh)
        throws IOException
    {
        // Nodes no element of the result refers to are removed, which matters after a subset
        // leaves many nodes unused.
        Mus outMesh = doProcessMus(func, mesh);

        // Delete Un-linked nodes (global delete)
        if(outMesh != null)
            outMesh.deleteUnlinkedNodes();
        return outMesh;
    }

    // Read used element nums
    void readSelnumFile(boolean[] selection, String fname)
        throws IOException
    {
        // Expects one element number per line; a number outside 1..nelm (base 1) stops reading.
        int nbrOfElems = selection.length;
        String line;
        int idx;

        Fopen fp = new Fopen(fname, "r");
        LineNumberReader lnr = new LineNumberReader(fp.getReader());

        try{
            while((line = lnr.readLine()) != null){
                idx = Str.parseInt(line) - indexBase;
                if(idx >= 0 && idx < nbrOfElems)
                    selection[idx] = true;
                else
                    throw new NumberFormatException(line + ": out of valid element number!");
            }
            fp.close();
        }
        catch(NumberFormatException e){
            // The number error is rethrown as an IOException naming the file and the current line,
            // which the callers report.
            throw new IOException(fname + "(Line " + lnr.getLineNumber() + "):" + e.getMessage());
        }
    }

    /**
     * Server-side entry for one forwarded command: it repeats main's parsing, then runs doProc on
     * this instance, only reporting errors so the server keeps running.
     */
    public void remoteMain(String[] argv)
    {
        Cmdline cmdline = new Cmdline("java agc.prepost.tools.PostChecker", argv, ds, ver);
        procOptions(cmdline);
        String[] args = cmdline.getArgs("Func Mesh", 1, 2);
        cmdline.setArgExplanation(argExp);
        cmdline.setExamples(examples);
        cmdline.check();
        String func = args[0];
        String meshFile = (args.length > 1) ? args[1] : null;

        try{
            doProc(func, meshFile, outfile);
        }
        catch(IOException e){
            Msg.err(e);
        }
        catch(IllegalArgumentException e){
            Msg.err(e);
        }
    }

    /**
     * Defaults applied before every parse; noBaseMeshFlag defaults to true, and fields not listed
     * here keep their earlier values.
     */
    static void resetOptions()
    {
        noView = false;
        indexBase = 1;
        checkSelection = false;
        clearFlag = false;
        outfile = null;
        selnumFile = null;
        elemSelection = null;
        planeSelection = null;
        lineSelection = null;
        boundSelection = false;
        noBaseMeshFlag = true;
        postFile = null;
    }
}
