/*
 * Reads the same record layout to print parts of it: the count, the two arrays, the total and then
 * the body values. main runs the chosen actions in a fixed order (nelm, nvf, ascHdr, random,
 * ascIVF), and each action opens the input file again. printNelm and printNvf write to standard
 * output. readHeader and directRead send values through print, which writes to whatever writer
 * main last stored in out and prints nothing while out is null.
 */
package agc.geoms.vf;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.RandomAccessFile;

import std.basic.Cmdline;
import std.basic.D;
import std.io.Fopen;
import std.io.FortDataInputStream;

/**
*
$ mkdir -p $altday/vtmp; cd $altday/vtmp
$ java agc.geoms.vf.VisibilityDataCheck  -ascHdr visHdr.asc visibility.out
$ java agc.geoms.vf.VisibilityDataCheck  -ascIVF visIVF.asc visibility.out
-random
**/
public class VisibilityDataCheck{
static String ascHdr;
static String ascIVF;
static boolean random;
/**
 * Hold the values read last; nelma must be set by a header read before randomAccessRead computes
 * file offsets.
 */
int nelma,meni,menf,iv,ivf;

public static void main(String[] args)throws IOException{
Cmdline cmd=new Cmdline(args);
boolean nelm=cmd.gb("-nelm","Output nelm as stdout");
boolean nvf=cmd.gb("-nvf","Output total vf as stdout");
ascHdr=cmd.gs("-ascHdr",null,"Output ascii header ");
ascIVF=cmd.gs("-ascIVF",null,"Output ascii ivf ");
random=cmd.gb("-random","Output random access resulT");
String inFile=cmd.gs("visibility.out");
cmd.check();
VisibilityDataCheck vdc=new VisibilityDataCheck();
if(nelm)vdc.printNelm(inFile);
if(nvf)vdc.printNvf(inFile);

if(ascHdr!=null){
	Fopen fopen=new Fopen(ascHdr,"w");
	// print only writes once out is set here, so readHeader writes to this file.
	vdc.out=fopen.getPrintWriter();
	vdc.readHeader(inFile);
	fopen.close();
	}
if(random)vdc.randomAccessRead(inFile);

if(ascIVF!=null){
	Fopen fopen=new Fopen(ascIVF,"w");
	vdc.out=fopen.getPrintWriter();
	vdc.directRead(inFile);
	fopen.close();
	}
}
PrintWriter out;
final void print(int w){
	if(out==null)return;
	out.println(w);
	}
void randomAccessRead(String inFile)throws IOException{
// Run first to load nelma, which the seek offset below needs.
readHeader(inFile);
RandomAccessFile ra=new RandomAccessFile(inFile,"r");
for(long i= 22870000 ;i< 22870000+230000;i+=10000){
	// With 4-byte record markers, 4*4 covers the first record's marker, count and end marker plus
	// the second record's marker; then come the first array, two markers, the second array, and
	// five words (end marker, marker, total, end marker, body marker); (i-1)*4 reaches the body
	// value i counted from 1.
	ra.seek(
	4*4+    4*nelma+         4+4+    4*nelma+         4+4+4+4+4+
	(i-1)*4);
	// RandomAccessFile.readInt reads four bytes in big-endian order, no matter what byte order the
	// stream readers use.
	int w=ra.readInt();
	System.out.println(i+" "+w);
	}
}
void printNelm(String inFile)throws IOException{
FortDataInputStream in=new FortDataInputStream(
	new Fopen(inFile,"r").in(),4);
in.setDebugMode(true);
in.readSOL();
nelma=in.readInt();
in.readEOL();
in.close();
System.out.println(nelma);
}
void printNvf(String inFile)throws IOException{
// Reads through all header records only to reach the fourth one, whose single int is printed as
// the total.
FortDataInputStream in=new FortDataInputStream(
	new Fopen(inFile,"r").in(),4);
in.setDebugMode(true);
in.readSOL();
nelma=in.readInt();
in.readEOL();

in.readSOL();
for(int i=0;i<nelma;i++){
	meni=in.readInt();
	}
in.readEOL();

in.readSOL();
for(int i=0;i<nelma;i++){
	menf=in.readInt();
	}
in.readEOL();

in.readSOL();
iv=in.readInt();
in.readEOL();
in.close();
System.out.println(iv);
}

void readHeader(String inFile)throws IOException{
FortDataInputStream in=new FortDataInputStream(
	new Fopen(inFile,"r").in(),4);
in.setDebugMode(true);
in.readSOL();
nelma=in.readInt();
print(nelma);
in.readEOL();

in.readSOL();
for(int i=0;i<nelma;i++){
	meni=in.readInt();
	print(meni);
	}
in.readEOL();

in.readSOL();
for(int i=0;i<nelma;i++){
	menf=in.readInt();
	print(menf);
	}
in.readEOL();

in.readSOL();
iv=in.readInt();
print(iv);
in.readEOL();
in.close();
}

/**
 * Follows the same path as readHeader without printing the header, and then goes on into the body
 * record.
 */
void directRead(String inFile)throws IOException{
FortDataInputStream in=new FortDataInputStream(
	new Fopen(inFile,"r").in(),4);
in.setDebugMode(true);
in.readSOL();
nelma=in.readInt();
in.readEOL();

in.readSOL();
for(int i=0;i<nelma;i++){
	meni=in.readInt();
	}
in.readEOL();

in.readSOL();
for(int i=0;i<nelma;i++){
	menf=in.readInt();
	}
in.readEOL();

in.readSOL();
iv=in.readInt();
in.readEOL();

in.readSOL();
D.b(iv+" items to read.");
// iv from the fourth record sets how many body values are read; progress goes to D.b every 100000
// values.
for(int i=0;i<iv;i++){
	if(((i%100000)==0)){
		D.b(i+" ");
		}			
	ivf=in.readInt();
	print(ivf);
	// Values must lie in 1..nelma, as in VisibilityConverter.
	if((ivf<=0) || (ivf>nelma))
		in.error("ivf is wrong "+ivf);

	}
in.readEOL();
in.close();
}


}
