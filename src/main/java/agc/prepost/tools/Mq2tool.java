/*
 * Command-line converter whose only function, selected by a name starting with "mq2t", turns an
 * Mq2 file into an Mt2 file by keeping the first three node indices of each element. The output
 * defaults to the input name with ".mq2" replaced by ".mt2", or to the input name itself when it
 * lacks that suffix.
 */
package agc.prepost.tools;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.GeneralGeo;
import std.geo.Mq2;
import std.geo.Mt2;

public class Mq2tool {
    static String outfile=null;
    static int func;
    static void procOptions(Cmdline cmd){
        outfile       = cmd.gout  (outfile      );
    }
    static String[] ds = {
        ""
    };
    static String ver = "1.0(98/3)";

    static String[] argExp ={
	"Func:",
	"    mq2tomt2 :Simple MQ2->MT2 converter",
    };
    static String[] examples = {
	"mq2t File.mq2",
    };

    public static void main(String[] args) {
	Cmdline cmd= new Cmdline("java agc.prepost.tools.Mq2tool",args,ds, ver);
	procOptions(cmd);
	String fnc =cmd.gs("Func");
	String mq2 =cmd.gs("Mq2");
	cmd.setArgExplanation(argExp);
	cmd.setExamples(examples);
	cmd.check();

	Mq2tool t= new Mq2tool();
	try { 
	    t.doProc(fnc,mq2,outfile);
	}
	catch (IOException e) {
	    Msg.err(e);
	}
    }

    public void doProc(String fnc,
	String mqfile,String outfile
	) throws IOException {
	Mq2 mq=new Mq2(mqfile);
	if(fnc.startsWith("mq2t")){
	    GeneralGeo out= mq2tomt2(mq);
	    if(outfile==null){
		outfile  =mqfile;
		if(outfile.endsWith(".mq2"))
		    outfile  =outfile.substring(0,outfile.length()-4)+".mt2";
	    }
	    out.save(outfile);
	} else {
	    // Any other function name throws IllegalArgumentException, which main does not catch
	    // because it catches only IOException.
	    throw new IllegalArgumentException(fnc);
	}
    }

    static Mt2 mq2tomt2(Mq2 mq){
	Mt2 r=new Mt2();
	r.nnd  =mq.nnd;
	// The node, node value and element value arrays are the same objects as in the source, so a
	// change to one shows in the other.
	r.nd   =mq.nd;
	r.nelm =mq.nelm;
	r.elm =new int[r.nelm][3];
	r.vn   =mq.vn;
	r.ve   =mq.ve;
	for(int ie=0;ie<mq.nelm;ie++){
	    for(int j=0;j<3;j++){
		// Indices beyond the third are dropped; for example {4,7,9,2} becomes {4,7,9}.
		r.elm[ie][j]=mq.elm[ie][j];
	    }
	}
	return r;
    }
    
}
