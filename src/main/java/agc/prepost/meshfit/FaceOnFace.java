/*
 * Command-line tool that loads one target surface as an Mt2, converting it first if it is an Mq2.
 * For each input file it projects every element or node onto that target and reports the index of
 * the face hit. main reads options into static fields, loads the target once, opens an optional
 * log, and calls doProc for each input file with a derived output name. doProc writes one index
 * pair per line to the log. With -ve, it also copies the hit faces' element values onto the input
 * and saves it. readOzekiFace loads both sides when the face-list option is on.
 */
package agc.prepost.meshfit;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.GeneralGeo;
import std.geo.Geogroup;
import std.geo.Mq2;
import std.geo.Mt2;
import std.geo.Mus;
import std.geo.Ndelm;
import std.geo.Pnd;
import std.geo.Surf;
import std.geo.Xchg;
import std.io.Filename;
import std.io.OzekiFace;

/**
 * For each face of one object, determine on which face
 * of an Mt2 object it projects.
 */
public
class FaceOnFace {
    static String outfile;
    static String outlogFile;
    static PrintStream out = System.out;
    static boolean OzekiFormat;
    static boolean plusOneMode;
    static boolean setVe;
    /**
     * Maximum projection distance passed to getProjectionElem for every projected point.
     */
    static float limitDist=1.0f;
    /**
     * Both are null here. They are passed to Filename.getOutputName together with the name from
     * gout and the file index to derive each output path.
     */
    static String origSuffix = null;
    static String newSuffix = null;
    static PrintWriter outlog;

    static String[] ds = {
        "Determin each face of Me on which face on You",
        "If -Ozeki option is specified, me and you can be OzekiFace format",
    };
    static String ver = "1.0(98/4)";

    public static void main(String[] argv){
        Cmdline cmdl = new Cmdline("java agc.preport.meshfit.FaceOnFace", argv, ds, ver);
        procOptions(cmdl);

        String outSurf = cmdl.gs("yourSurf");
        String[] inpFiles
            = cmdl.getArgs("My-Surf|Nrm-Pnd", 1, 100);

        cmdl.check();

        FaceOnFace fof = new FaceOnFace();

        try {
            GeneralGeo gg;
            if (OzekiFormat) {
                gg = readOzekiFace(outSurf);
            }
            else {
                gg = Geogroup.loadSurf(outSurf);
            }
            // if gg is MQ2, convert is into MT2
            boolean isConverted = false;
            // After conversion, doProc halves the face indices, so isConverted must travel with
            // gg.
            if ((gg instanceof Mq2) && (gg instanceof Mq2)) {
                gg = Xchg.mq2ToMt2((Mq2)gg);
                isConverted = true;
            }
            if (!(gg instanceof Mt2)) {
                throw new IOException(gg.pathname+": not Mt2!");
            }
            if (outlogFile != null) {
                Msg.infoln("Writing on "+outlogFile);
                outlog = new PrintWriter(
                     new BufferedOutputStream(
                     new FileOutputStream(outlogFile)));
            }

	    // main loop
	    for (int i=0; i<inpFiles.length; i++) {
                // This local shadows the static outfile, which is therefore read explicitly as
                // FaceOnFace.outfile.
                String outfile = 
                    Filename.getOutputName(inpFiles[i],
                                           origSuffix, newSuffix, 
                                           FaceOnFace.outfile, i, inpFiles.length);
		fof.doProc(inpFiles[i], outfile,
                           (Mt2)gg, isConverted, outlog);
	    }
            if (outlog != null) {
                outlog.close();
            }
        }
        catch (IOException e) {
            Msg.err(e);
        }
    }

    static void procOptions(Cmdline cmdl) {
        outfile = cmdl.gout(outfile);
        outlogFile = cmdl.gsf("-outlog", outlogFile, "Output log file");
        // The face-list format also switches the log to one-based numbering.
        if (cmdl.gb("-Ozeki", "Read ozeki-format facedata")) {
            OzekiFormat = true;
            plusOneMode = true;
        }
        // check whether we have to set Ve
        setVe = cmdl.gb("-ve", "Set your element value on me");
    }

    public void doProc(String inpf, String outf,
                       Mt2 me, boolean isConverted, PrintWriter out)
        throws IOException {
        // read inpf
        Pnd you;
        if (OzekiFormat) {
            you = readOzekiFace(inpf);
        }
        else {
            you  = Geogroup.loadPnd(inpf);
        }
        Vector3 nrm[];
        int nelm;
        // For Ndelm inputs, the normals and count come from elements, and element normals are
        // computed for a Surf that lacks them. Other inputs use node normals, with nnd as the
        // count.
        if (you instanceof Ndelm) {
            if (((Ndelm)you).ve.nrm == null) {
                if (you instanceof Surf) {
                    Surf s = (Surf)you;
                    s.setElemNormal();
                }
                else {
                    throw new IOException(you.pathname+
                         ": cannot obtain ve.nrm !");
                }
            }
            nrm = ((Ndelm)you).ve.nrm;
            nelm = ((Ndelm)you).nelm;
        }
        else {
            if (you.vn.nrm == null) {
                throw new IOException(you.pathname+
                     ": cannot obtain vn.nrm !");
            }
            nrm = you.vn.nrm;
            nelm = you.nnd;
        }
        int projFace;
        int projElems[] = null; // result of projection
        if (setVe) projElems = new int[nelm];
	for (int e=0; e<nelm; e++) {
	    Vector3 center;
	    if (you instanceof Mus) {
		center = ((Mus)you).getElemCentroid(e);
	    }
	    else {
		center = you.nd[e];
	    }

	    // Next, the hit face is found within limitDist along this normal. For a converted target,
	    // integer division folds index pairs, so triangles 6 and 7 both report 3.
	    Msg.infoln("Projecting point "+e+" ("+center+")");

	    // find the projection cell
	    projFace = me.getProjectionElem(center, nrm[e], limitDist);
	    // convert to quadrangle number
            if (isConverted) projFace /= 2;
            if (out != null) {
                // With plusOneMode, both numbers are written one-based, so element 0 hitting face
                // 5 logs "1 6".
                int f = e;
                // write file in One-rank mode
                if (plusOneMode) {
                    f++;
                    projFace++;
                }
                out.println(f+" "+projFace);
            }
	    if (setVe) projElems[e] = projFace;
	}
	// With -ve, each input element or node takes the target's element values at its hit face
	// through ve.subset. This replaces ve for a Mus and vn otherwise, and only in this case is the
	// output file written.
	if (setVe) {
            // set to ve
            if (you instanceof Mus) {
                ((Mus)you).ve = me.ve.subset(projElems);
            }
            else {
                you.vn = me.ve.subset(projElems);
            }
	    // write file
	    you.save(outf);
	}
    }
    public static Mq2 readOzekiFace(String pathname)
        throws IOException {
        // read in face-format
        Vector3 fv[][] = OzekiFace.loadQuadrangles(new File(pathname));
        // Each quadrangle gets four nodes of its own, none shared. Face i uses nodes 4i to 4i+3,
        // so face 2 owns nodes 8 to 11.
        Mq2 your = new Mq2();
        your.nnd = fv.length*4;
        your.nd = new Vector3[your.nnd];
        your.nelm = fv.length;
        your.elm = new int[your.nelm][];
        for (int i=0; i<fv.length; i++) {
            // A progress line is printed after every 1000 faces, when i is 999, 1999 and so on.
            if (i%1000 == 999) Msg.sayln((i+1)+" faces");
            your.elm[i] = new int[4];
            for (int j=0; j<4; j++) {
                your.elm[i][j] = i*4+j;
                your.nd[i*4+j] = fv[i][j];
            }
        }
        return your;
    }
}
