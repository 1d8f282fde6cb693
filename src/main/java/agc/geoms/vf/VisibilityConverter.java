/*
 * Copies a record-structured binary file of integers into a new file, keeping each record header
 * and value as read, while checking the body values. The output stream is built with the
 * littleEndian flag set. The header holds four records: a count, two arrays of that many ints, and
 * a total. The body is one record of that many ints. convert must call convHeader before convBody,
 * because convHeader sets nelems and totalCount, which the body loop needs for its length and its
 * check.
 */
package agc.geoms.vf;

import java.io.IOException;
import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.D;
import std.io.Fopen;
import std.io.FortDataInputStream;
import std.io.FortDataOutputStream;

public class VisibilityConverter
{
/**
 * Handed to the output stream in convert as its byte-order flag; the input stream gets no such
 * flag.
 */
static boolean littleEndian=true;

/**
$ java agc.geoms.vf.VisibilityConverter
*/
public static void main(String[] args)throws IOException
{
Cmdline cmd=new Cmdline(args);
String outFile=cmd.gout("converted.out");
String inFile=cmd.gs("visibility.out");
cmd.check();
VisibilityConverter vc=new VisibilityConverter();
vc.convert(inFile,outFile);
}

public void convert(String inFile,String outFile)throws IOException
{
FortDataInputStream in=new FortDataInputStream(
	new Fopen(inFile,"r").in(),4);
FortDataOutputStream out=new FortDataOutputStream(
	new Fopen(outFile,"w").out(),littleEndian);
// Order matters: until convHeader runs, nelems and totalCount are zero, so convBody would copy
// nothing and would reject every value.
convHeader(in,out);
convBody(in,out);
in.close();
out.close();
}

PrintStream out=System.out;
/**
 * Filled by convHeader; meni and menf keep only the last element of their arrays.
 */
int nelems,meni,menf,totalCount;
final void print(int w){
	if(out==null)return;
	out.println(w);
	}


void convHeader(FortDataInputStream in,FortDataOutputStream out
	)throws IOException
{
// Each record's header is read first and passed to writeSOL, so the output record gets the same
// header.
in.readSOL();
out.writeSOL(in.getCurrentLineHeader());

nelems=in.readInt();
out.writeInt(nelems);
in.readEOL();
out.writeEOL();

in.readSOL();
out.writeSOL(in.getCurrentLineHeader());
for(int i=0;i<nelems;i++){
	meni=in.readInt();
	out.writeInt(meni);
	}
in.readEOL();
out.writeEOL();

in.readSOL();
out.writeSOL(in.getCurrentLineHeader());
for(int i=0;i<nelems;i++){
	menf=in.readInt();
	out.writeInt(menf);
	}
in.readEOL();
out.writeEOL();

in.readSOL();
out.writeSOL(in.getCurrentLineHeader());
totalCount=in.readInt();
out.writeInt(totalCount);
in.readEOL();
out.writeEOL();
}

void convBody(FortDataInputStream in,FortDataOutputStream out)
	throws IOException
{
in.readSOL();
out.writeSOL(in.getCurrentLineHeader());

int count=0;
int ivf;
D.b(totalCount+" items to read.");
while(count<totalCount){
	if(((count%100000)==0)){
		D.b(count+" ");
		}			
	ivf=in.readInt();
	out.writeInt(ivf);
	count++;
	// The value is written before it is checked, and a valid value lies in 1..nelems; for example,
	// with nelems=5 the values 0 and 6 both go to error.
	if((ivf<=0) || (ivf>nelems))
		in.error("ivf is wrong "+ivf);

	}
in.readEOL();
out.writeEOL();

}

}
