/*
 * Converts a text file of line segments into an Edg edge file. After one header line, each row is
 * split into seven fields; fields 1-3 and 4-6 are the two end points. Each row adds one two-node
 * element and two new nodes, so end points shared by rows are not merged. The output defaults to
 * the input basename plus ".edg".
 */
package agc.prepost.tools;

import java.io.IOException;
import java.io.LineNumberReader;

import std.basic.Cmdline;
import std.basic.Str;
import std.basic.Vector3;
import std.geo.Edg;
import std.io.Filename;
import std.io.Fopen;

public class Linedata2Edg {
    public static void main(String[] args) throws IOException{
	Cmdline cmd=new Cmdline("agc.prepost.tools.Linedata2Edg",args);
	String out =cmd.gout(null);
	String maryn =cmd.gs("Mus(with ve.seg)");
	cmd.check();


	Fopen fsi= new Fopen(maryn,"r");
	LineNumberReader in = fsi.getLineNumberReader();
	Edg tmp=new Edg();
	String s;
	in.readLine();//Skipping header
	for(s=in.readLine();s!=null;s=in.readLine()){
	    String listp[]   = Str.toArray(s," ",7);
	    // The element's indices come from the node count before this row's two nodes are added, so
	    // this call must stay ahead of the two addNode calls.
	    tmp.addElement(new int[]{tmp.nnd,tmp.nnd+1});
	    tmp.addNode(new Vector3(
		Float.valueOf(listp[1]).floatValue(),
		Float.valueOf(listp[2]).floatValue(),
		Float.valueOf(listp[3]).floatValue()));
	    tmp.addNode(new Vector3(
		Float.valueOf(listp[4]).floatValue(),
		Float.valueOf(listp[5]).floatValue(),
		Float.valueOf(listp[6]).floatValue()));
	}
	in.close();
	if(out==null)out=Filename.getBasename(maryn)+".edg";
	tmp.save(out);
    }
    
}
