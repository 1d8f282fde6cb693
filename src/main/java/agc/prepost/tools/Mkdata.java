/*
 * Builds a directory of viewer data from a MARC mesh file and a GSMAC result file, then writes a
 * small .cfd text file that points into that directory. main takes the input names from the
 * command line under -term; otherwise it asks for all three paths in a two-page wizard that
 * repeats until the user confirms. start creates the output directory and runs the converter tools
 * in order by calling their main methods with argument arrays built by args. It then loads the
 * mesh to log its bounding box and writes the .cfd file. The static wizard is shared by main,
 * start and exit, and in window mode it is checked for cancel after each step.
 */
package agc.prepost.tools;

import agc.datatype.cfd.GSMACResultFile;
import agc.gui.base.FileChooserButton;
import agc.gui.base.NavigationWizard;
import agc.prepost.ascbin.GsmacAscToAry;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JTextArea;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.MinmaxBox;
import std.basic.Msg;
import std.basic.Str;
import std.geo.Mh3;
import std.geo.Pnd;
import std.io.Filename;
import std.io.Fopen;

/***
 Application to create necessary data from MARC and GSMAC files.
*/
public class Mkdata {
    static final String APPLICATION_NAME = "mkdata";
    static final String VERSION = "ver.1.0a2";

    static final String PREFERENCES_FILE = "mkdata.pref";
    /**
     * True unless -term is given; it selects wizard input and enables the progress and cancel
     * windows.
     */
    static boolean win;
    static NavigationWizard wizard;
    static String  outFile="uds.cfd";
    static float vcoef=10.0f;
    static float tcoef=100.0f;
    static boolean asciiMode = false;
    /**
     * Either empty or "swapTemp"; it is appended as the last argument for the ASCII converter
     * only.
     */
    static String  swapTemp="";

    static void procOptions(Cmdline cmd){
	outFile = cmd.gout  (outFile);
	// vcoef and tcoef are passed only to the binary GSMAC converter, not to the -ascii path.
	vcoef = cmd.gf("-vcoef", vcoef,"Velocity coef");
	tcoef = cmd.gf("-tcoef", tcoef,"Temperature coef");
	asciiMode = cmd.gb("-ascii","Ascii gsmac mode");
	if(cmd.gb("-swapTemp","Swap data order in gsmac file")){
	    swapTemp ="swapTemp";
	}
    }
    static String[] ds = {
	"Java version of Mkdata"
    };
    static String ver = "1.0(98/10)";

    static String[] argExp = {
    };
    static String[] examples = {
	"hnda3d2.marc hnda3d2.post3d.case3.base.again.dist",
	"-tcoef 1 hnda3d2.marc hnda3d2.post3d.case3.base.again.dist",
	"-ascii hnda3d2.marc hnda3d2.post3d.case3.base.again.dist",
	"-ascii -swapTemp hnda3d2.marc hnda3d2.post3d.case3.base.again.dist",
	"hnda3d2.marc -   (For LES Data Processing)",
	"-vcoef 1.8 ../kaya.marc ../kaya.mesh.post67.flt   : for Acme",
    };

    public static void main(String[] args) {
	Cmdline cmd= new Cmdline(APPLICATION_NAME,args,VERSION);
	win = !cmd.gb("-term","Terminal input mode");

	procOptions(cmd);
	// These defaults are used only as the initial entries of the wizard's file choosers.
	String marcfile ="solid.marc";
	String gsmac    ="gsmac.out";
	if(!win){
	    marcfile = cmd.gs("Marc file");
	    gsmac    = cmd.gs("Gsmac (bin) file");
	}
	cmd.setArgExplanation(argExp);
	cmd.setExamples(examples);
	cmd.check();
	Mkdata t= new Mkdata();
	try { 
	    if(win)
		do {
			wizard = new NavigationWizard(new Object[]{
				"Mkdata(sshow data generator for GSMAC)",
				"Please Set MARC and GSMAC-POST file and hit OK",
				new FileChooserButton("MARC file(Input):",marcfile,false),
				new FileChooserButton("GSMAC file(Input):",gsmac,false),
				new FileChooserButton("CFD file(Output):",outFile,true),
				},new Object[] { "CANCEL","OK" }
			     );
		    wizard.open();
		    if(wizard.isCancel())exit();
		    // Indices 2 to 4 are the positions of the three file choosers in the object array,
		    // after the two text items.
		    marcfile= wizard.getTextAt(2);
		    gsmac    = wizard.getTextAt(3);
		    outFile  = wizard.getTextAt(4);
		    // The check is case-insensitive, so "x.CFD" is kept as it is while "x" becomes
		    // "x.cfd".
		    if(!outFile.toLowerCase().endsWith(".cfd"))outFile+=".cfd";
		    wizard = new NavigationWizard(new Object[]{
			    new JTextArea(
				"\n"+
				" MARC File (Input) :\n"+
				"     "+marcfile+"         \n"+
				" GSMAC File (Input) :"+"\n"+
				"     "+gsmac+"         \n"+
				" CFD File (Output) :"+"\n"+
				"     "+outFile+"         \n"+
				"\n"
			    ),
			    "Start conversion?"
			}, new Object[] { "CANCEL","OK" }
		    );
		    // Cancel on this confirmation page reopens the file page; cancel on the file page ends
		    // the program through exit.
		    wizard.open();
		}while(wizard.isCancel());
	    t.start(
		marcfile,gsmac,outFile
	    );
	} catch (Exception e) {
	    // Any failure in input or conversion ends the process with status 1, after the message is
	    // shown in a window in window mode.
	    e.printStackTrace();
if(win){
	    if(wizard!=null)wizard.close();
	    wizard = new NavigationWizard(e.getMessage(),"OK");
	    wizard.open();
}
	    System.exit(1);
	}
	System.exit(0);
    }
    
    /**
     * Ends the process with status 0, even when it is called for a user cancel.
     */
    static void exit(){
	if(win){
	    if(wizard!=null)wizard.close();
	    wizard = new NavigationWizard("Exiting.. ","OK");
	    wizard.open(3000);
	}
	System.exit(0);
    }

    static String fileSeparator = File.separator;
    public void start(
	String marcfile,String gsmac,String outFile
    ) throws IOException {
	// The data directory name comes from the output name, and the .cfd file refers to files inside
	// it.
	String dstdir=Filename.getBasename(outFile);
	D.b("dstdir="+dstdir);
	if(win){
	    if(wizard!=null)wizard.close();
	    wizard = new NavigationWizard("Processing ... ","CANCEL");
	    wizard.showUp();
	}
	// mkdir creates only the last directory level, so the parent must already exist.
	File fdstdir=new File(dstdir);
	if(!fdstdir.exists())
	    if(!fdstdir.mkdir())
		throw new IOException("Cannot create directory "+fdstdir+"!");

// Processing ARY file
if(!gsmac.equals("-")){
    // A GSMAC name of "-" skips building value.ary, as in the LES example.
    if(asciiMode){
        GsmacAscToAry.main(
	    args(
	    "gsmacasc2ary|"+gsmac+"|-o|"+dstdir+fileSeparator+"value.ary"
	    +"|"+swapTemp
	    )
	);
	if(win&&wizard.isCancel())exit();
	}
    else {
        GSMACResultFile.main(
	    args(
	    "gsmac2ary|"+gsmac+"|-o|"+dstdir+fileSeparator+"value.ary"
	    +"|"+"-vcoef|"+vcoef
	    +"|"+"-tcoef|"+tcoef
	    )
	);
	if(win&&wizard.isCancel())exit();
	}
}
// Processing MH3 file
if(!marcfile.equals("-")){
    // A MARC name of "-" skips all three mesh steps, but mesh.mh3 is still read below, so it must
    // already exist in the data directory.
    FileConvertTool.main(
	args(
	"fileconvtool|-f|GSMAC-MESH|-t|UDS|"+marcfile+"|-o|"
	    +dstdir+fileSeparator+"mesh.mh3")
    );
if(win)
    if(wizard.isCancel())exit();

// Processing outline EDG file
	MusXchgTool.main(
	    args(
	    "musxchgtool|-f|SOLID|-t|EDG|"
	    +dstdir+fileSeparator+"mesh.mh3"
	    +"|-o|"+dstdir+fileSeparator+"outline.edg")
	);
// outline.edg comes from the plain conversion; mesh.all.edg below adds -alledg to the same call.
if(win&&wizard.isCancel())exit();

// Processing ALLEDG file
	MusXchgTool.main(
	    args(
	    "musxchgtool|-f|SOLID|-t|EDG|-alledg|"
	    +dstdir+fileSeparator+"mesh.mh3"
	    +"|-o|"+dstdir+fileSeparator+"mesh.all.edg")
	);
if(win&&wizard.isCancel())exit();
}

// Evaluating data
 	Pnd pnd = new Mh3(dstdir+fileSeparator+"mesh.mh3");
	// The bounding box is only logged; it does not affect the files written.
	MinmaxBox t =new MinmaxBox(pnd.nd);
	Msg.infoln("Minmax="+t);
	if(win&&wizard.isCancel())exit();

//	Writing CFD description file
	createCFDFile(outFile,dstdir);
	if(win){
	    if(wizard!=null)wizard.close();
	    wizard = new NavigationWizard("Data conversion successfull.","OK");
	    wizard.open();
	}
    }
    
    void createCFDFile(String x,String rad) throws IOException{
	Fopen fsi=new Fopen(x,"w");
	PrintWriter out=fsi.getPrintWriter();
	// The four paths are joined with "/" rather than fileSeparator.
	out.println("solid="+rad+"/mesh.mh3");
	out.println("edge="+rad+"/mesh.all.edg");
	out.println("value="+rad+"/value.ary");
	out.println("outline="+rad+"/outline.edg");
	fsi.close();
    }

    /**Just extracting AGCL commandline from the generated string.*/
    private static String[] args(String s){
	Msg.infoln(s);
	// The first field only names the tool in the logged line and is dropped; for example
	// "gsmac2ary|in|-o|d/value.ary" yields {"in","-o","d/value.ary"}.
	String[] t= Str.toArray(s,"|");
	String[] r;
	r=new String[t.length-1];
	for(int i=0;i<r.length;i++)
	    r[i]=t[i+1];
	return r;
    }
    
}
