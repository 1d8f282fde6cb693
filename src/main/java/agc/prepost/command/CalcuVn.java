/*
 * Applies v = (v + add) * scale to every value of each input file's vn, or, with -elem, to the ve
 * of the input loaded as an Ndelm. Each file is then saved. The options are stored in static
 * fields that doProc reads.
 */
package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;
import std.io.Filename;

/**
 * Transform vn.v
 */
public class CalcuVn{
static String outfile;


static String ds[] =
{
    "",
};

static String ver = "1.0(97/12)";
public static void main(String[] argv){
    Cmdline cl = new Cmdline("java CalcuVn", argv, ds,ver);
    procOptions(cl);
    String[] files = cl.getArgs("filename..",1,99);
    cl.check();

    CalcuVn trans = new CalcuVn();
    for( int i=0; i<files.length; i++){
    	Msg.infoln( files[i] + " ");
    	String oname = Filename.getOutputName( files[i], null, null, outfile, i, files.length);
    	try{
    	trans.doProc( files[i], oname);
    	}catch(IOException e){
    		Msg.err( e);
    	}
    }
}
/**
 * The defaults, 1 for scaling and 0 for adding, leave values unchanged.
 */
static float scaling = 1.0F;

static void procOptions(Cmdline cl){
    outfile = cl.gout( outfile);
    elemFlag = cl.gb( "-elem", "delete element values");
    adding = cl.gf( "-add", adding, "add the specified number");
    scaling = cl.gf( "-scale", scaling, "scale by the specified number");

}
static boolean elemFlag;
static float adding;

public void doProc(String inName,String outName) throws IOException{
	Ary ary;
	float[] v;
	if( elemFlag==false){
		ary = Geogroup.loadAry(inName);
		v = ary.vn.v;
	}
	else{
		Ndelm ndelm = Geogroup.loadNdelm(inName);
		v = ndelm.ve.v;
		ary = ndelm;
	}
	// v is the loaded object's own array, so the changes made here are what save writes. Adding
	// happens before scaling: v=1 with add 2 and scale 3 gives (1+2)*3 = 9.
	for( int i=0; i<v.length; i++){
		v[i] = (v[i] + adding)*scaling;
	}

	ary.save(outName);
}
}
