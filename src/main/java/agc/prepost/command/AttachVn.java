/*
 * Copies chosen value fields from the vn of a sub Ary file into each input file, then saves each
 * result. procOptions sets static flags that doProc reads, so options must be processed before any
 * file is handled. The target is the input Ary's vn, or, with -elem, the ve of the input loaded as
 * an Ndelm. The source is the sub file's vn in both cases.
 */
package agc.prepost.command;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;
import std.geo.Values;
import std.io.Filename;

/**
 * Copy selected node (or element) values from a sub Ary file
 */
public class AttachVn{
static String outfile;
static String subFile;


static String ds[] =
{
    "",
};

static String ver = "1.0(97/12)";
public static void main(String[] argv){
    Cmdline cl = new Cmdline("java AttachVn", argv, ds,ver);
    procOptions(cl);
    subFile = cl.gsf( "-sub", subFile, "Sub Ary file");
    String[] files = cl.getArgs("filename..",1,99);
    // A missing -sub is recorded as an error before check runs.
    if( subFile==null ) cl.setError("You must specify a sub file!");
    cl.check();

    AttachVn trans = new AttachVn();
    for( int i=0; i<files.length; i++){
    	Msg.infoln( files[i] + " ");
    	String oname = Filename.getOutputName( files[i], null, null, outfile, i, files.length);
    	try{
    	trans.doProc( files[i], subFile, oname);
    	}catch(IOException e){
    		Msg.err( e);
    	}
    }
}
static void procOptions(Cmdline cl){
    outfile = cl.gout( outfile);
    elemFlag = cl.gb( "-elem", "delete element values");

    allFlag = cl.gb( "-all", "delete all values");
	// elemFlag is read first because the help text of the field options names ve or vn according
	// to it.
	String target = (elemFlag) ? "ve" : "vn";
    bflag= cl.gb( "-bflag", "delete "+target+".bflag");
    col= cl.gb( "-col", "delete "+target+".col");
    flag= cl.gb( "-flag", "delete "+target+".flag");
    idx= cl.gb( "-idx", "delete "+target+".idx");
    nrm= cl.gb( "-nrm", "delete "+target+".nrm");
    seg= cl.gb( "-seg", "delete "+target+".seg");
    tpv= cl.gb( "-tpv", "delete "+target+".tpv");
    v= cl.gb( "-v", "delete "+target+".v");
    vcol= cl.gb( "-vcol", "delete "+target+".vcol");
    velo= cl.gb( "-velo", "delete "+target+".velo");

    // -all turns on all ten field flags, whatever the single options gave.
    if(allFlag) velo=vcol=v=tpv=seg=nrm=idx=flag=col=bflag=true;
}
static boolean elemFlag;
static boolean allFlag;
static boolean bflag;
static boolean col;
static boolean flag;
static boolean idx;
static boolean nrm;
static boolean seg;
static boolean tpv;
static boolean v;
static boolean vcol;
static boolean velo;

public void doProc(String inName,String subName,String outName) throws IOException{
	Ary ary;
	Values vn;
	if( elemFlag==false){
		ary = Geogroup.loadAry(inName);
		vn = ary.vn;
	}
	else{
		Ndelm ndelm = Geogroup.loadNdelm(inName);
		vn = ndelm.ve;
		// ary is kept next to vn so that the whole Ndelm is saved, not just its values.
		ary = ndelm;
	}
	Ary subAry = Geogroup.loadAry(subName);
	// Each set flag replaces the target field with the sub file's field. Fields whose flag is
	// unset keep their input values.
	if(bflag) vn.bflag = subAry.vn.bflag;
	if(col) vn.col = subAry.vn.col;
	if(flag) vn.flag = subAry.vn.flag;
	if(idx) vn.idx = subAry.vn.idx;
	if(nrm) vn.nrm = subAry.vn.nrm;
	if(seg) vn.seg = subAry.vn.seg;
	if(tpv) vn.tpv = subAry.vn.tpv;
	if(v) vn.v = subAry.vn.v;
	if(vcol) vn.vcol = subAry.vn.vcol;
	if(velo) vn.velo = subAry.vn.velo;

	ary.save(outName);
}
}
