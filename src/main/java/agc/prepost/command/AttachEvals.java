/*
 * Command-line tool that loads an Ndelm and an Ary, attaches the Ary's node values to the Ndelm's
 * element values, and saves the result. Without an output option, the base Ndelm file itself is
 * overwritten.
 */
package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;

/**
 * Attach values from Ary to Elem
 */
public class AttachEvals{
static String outfile;


static String ds[] =
{
	"",
};

static String ver = "1.0(97/6)";
public static void main(String[] argv){
	Cmdline cl = new Cmdline("AttachEvals", argv, ds,ver);
	procOptions(cl);
	String[] files = cl.getArgs("BaseNdelm","Ary");
	cl.check();
	AttachEvals trans = new AttachEvals();
	// This default must be set before doAttach runs, because doAttach saves to the static outfile.
	if( outfile==null ){ // default: overwrite the base Ndelm file
		outfile = files[0];
	}
	try{
		trans.doAttach( files[0],files[1]);
	}catch(IOException e){
		Msg.err( e);
	}
}
static void procOptions(Cmdline cl){
	outfile = cl.gout( outfile);
}

public void doAttach(String baseNdelm,String attachAry) throws IOException{
	Ndelm ndelm = Geogroup.loadNdelm(baseNdelm);
	Ary ary = Geogroup.loadAry(attachAry);
	ndelm.ve.attachAll( ary.vn);
	ndelm.save(outfile);
}
}
