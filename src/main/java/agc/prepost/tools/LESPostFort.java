/*
 * Reads one time step out of a binary LES output of fixed-size Fortran-style records and writes
 * that step's node temperatures and velocities to an Ary file. The input is opened as a URL, or as
 * a local file when the name is not a valid URL. main stores the options in static fields, then
 * doProc calls getOneStep and saves the Ary it returns. The static vcoef and tcoef scale each
 * value as it is read, so they must be set before getOneStep runs.
 */
package agc.prepost.tools;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vector3;
import std.geo.Ary;
import std.geo.Tpv;

public class LESPostFort {
    static String outfile="lespost.ary";
    static float  vcoef=1.0f;
    static float  tcoef=1.0f;
    static void procOptions(Cmdline cmd){
        outfile       = cmd.gout  (outfile      );
    }
    static String[] ds = {
        "Cut arbitral part of data from an LES output binary file."
    };
    static String ver = "1.0(98/4)";
    public static void main(String[] args) {
	Cmdline cmd= new Cmdline("java agc.prepost.tools.LESPostFort",args,ds, ver);
	procOptions(cmd);
	String lesfile  = cmd.gs("LES output file");
	int    nnd      = cmd.gi("Number of nodes");
	float  step     = cmd.gi("Step alpha(0 <= t <= 1");
	vcoef           = cmd.gf("-vcoef", tcoef, "Velosity coefficient");
	tcoef           = cmd.gf("-tcoef", tcoef, "Temperature coefficient");
	cmd.check();

	LESPostFort t= new LESPostFort();
	try { 
	    t.doProc(
                lesfile,outfile,
		nnd,step);
	}
	catch (IOException e) {
	    Msg.err(e);
	}
    }


    /**
     * Byte length of one node record: a 4-byte leading marker, an int index, four floats and a
     * 4-byte trailing marker (4+4+16+4=28).
     */
    int nodeSize=28;

    public void doProc(String lesFile, String outFile, int n, float step) throws IOException {
	getOneStep(
	    lesFile,n,
	    step
	).save(outFile);
    }

   /**Parsing LES output files.
    *
    *@param  name  file name or URL
    *@param  n  The number of calc nodes
    *@param  step    0.0<=step<=1.0
    */
    public Ary getOneStep(
	String name, int n, float step
    )  throws IOException {
	long flen;
	DataInputStream dis=null;
	URL url;
	try {
	    url = new URL(name);
	    URLConnection urlConnection = url.openConnection();
	    flen= urlConnection.getContentLength();
	    dis = new DataInputStream(new BufferedInputStream(urlConnection.getInputStream()));
	} catch(MalformedURLException e){
	    File fi = new File(name);
	    if(!fi.exists()) throw new FileNotFoundException(name);
	    flen= fi.length();
	    dis = new DataInputStream(new BufferedInputStream(new FileInputStream(fi)));
	}
	// Count of whole steps in the stream; for example 2800000 bytes with n=1000 gives
	// 2800000/28/1000 = 100 steps.
	long njmax =flen/nodeSize/n;
	Msg.infoln(name+": "+n+" nodes x "+njmax+" steps.");
	// Maps the fraction step onto the step range, rounding half up: with 100 steps and step 0.5,
	// js=(int)(99*0.5+0.5)=50.
	int js= (int)((njmax-1)*step+0.5);
	int skip=n*nodeSize*js;
	Msg.infoln("Skipping "+js+" steps("+skip+" bytes)");
	dis.skipBytes(skip);
	
	Ary tmp=new Ary();
	tmp.vn.tpv =new Tpv  [n];
	tmp.vn.velo=new Vector3[n];
	for(int nd=0;nd<n;nd++){
	    int start= dis.readInt();
	    int j=   dis.readInt();
	    float u = dis.readFloat();
	    float v = dis.readFloat();
	    float w = dis.readFloat();
	    float T = dis.readFloat();
	    int end= dis.readInt();
	    // Both markers must equal 20, the byte length of the record payload (one int and four
	    // floats); any other value means the offset or the node count does not match the file.
	    if(start!=20 || end!=20){
		Msg.errln("Location = ("+js+"x"+n+"+i)x"+nodeSize+"(bytes)");
		Msg.errln("Header is 0x"+Integer.toHexString(start)+"\n"
		 	+"Trailer is 0x"+Integer.toHexString(end));
		throw new IOException("Data format errror at step="+js+" node="+nd);
	    }
	    // Node indices are 1-based in the file and must come in order, so node nd must carry index
	    // nd+1.
	    if(j!=nd+1){
		Msg.errln("Location = ("+js+"x"+n+"+i)x"+nodeSize+"(bytes)");
		Msg.errln("Index number is "+j+" instead of "+(nd+1));
		throw new IOException("Data format errror at step="+js+" node="+nd);
	    }
	    // Temperature goes in the first Tpv slot and the other two stay zero.
	    tmp.vn.tpv [nd] = new Tpv(T*tcoef,0,0);
	    tmp.vn.velo[nd] = new Vector3(u*vcoef,v*vcoef,w*vcoef);
	    tmp.nnd=n;
	}
	return tmp;
    }
}
