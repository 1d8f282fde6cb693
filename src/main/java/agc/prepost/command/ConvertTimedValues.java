/*
 * Splits a text file of successive value blocks into one Ary file per block. convert(File) opens
 * the file and passes the stream to convert(InputStream). That method calls readOneBlock until it
 * returns null, and saves each block under outfile, a two-digit block number and suffix. The
 * options for name, suffix, column and block range live in static fields that are set before
 * conversion.
 */
package agc.prepost.command;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberInputStream;

import std.basic.Cmdline;
import std.basic.Msg;
import std.geo.Ary;
import std.geo.GeneralGeo;
import std.io.IOUtil;

/**
 * Converter for non-constant FEM model analysis results.
 * Analysis results are in the following format.
 * First line: Number of nodes
 * following lines: data
 *
 * This converter extracts the data of the specified 'fieldth' column,
 * then stores these into files, with names of outfileXX.Suffix, where
 * XX is time-block-number indicator.
 */
public class ConvertTimedValues{
static String outfile;
static String suffix;
static int field;
static int start;
static int end;

static { outfile="value"; suffix=".ary"; field=1; start=0; end=-1;}

private static void procOptions( Cmdline cl){
	outfile = cl.gs( "-o", outfile, "base part of output filename");
	suffix = cl.gs( "-suffix", suffix, "suffix of output filename");
	field = cl.gi( "-field", field, "field number( >=1 ) of the data");
	start = cl.gi( "-start", start, "Start block of the data to convert");
	end = cl.gi( "-end", end, "End block of the data to convert");
}
static String[] ds =
{
    "Convert KAWANO non-constant radiation simulation results",
    "into UDS ARY(v) format data.",
    "Data format:",
    "  Block1",
    "  Block2",
    "   ...",
    "  BlockN",
	"",
	"Block format:",
	"  N-nodes",
	"  val1",
	"  val2",
	"   ...",
	"  valNND",
	"",
};
static String ver = "1.0(97/7)";

public static void main(String[] argv){
    Cmdline cl = new Cmdline("java ConvertTimedValues", argv, ds,ver);
	procOptions( cl);
	String infile = cl.getArgs( "Ascii data")[0];
	try{
		convert( new File( infile));
	}catch(IOException e){
		Msg.err( e);
	}
}

public static void convert( File infile) throws IOException{
	Msg.infoln( "Reading " + infile.getName());
	try{
		InputStream in = new BufferedInputStream( new FileInputStream( infile));
		convert( in);
		in.close();
	}catch(IOException e){
		// The file name is prefixed to the message here, while the inner convert adds the line
		// number.
		throw new IOException( infile.getName() + e.getMessage());
	}
}

public static void convert( InputStream in) throws IOException{
	LineNumberInputStream linein = new LineNumberInputStream( in);
	DataInputStream din = new DataInputStream( linein);
	GeneralGeo ary;
	int blockNo=0;
	try{
		while( true){
			ary = readOneBlock( din);
			if( ary==null) break;
			String number;
			// Block numbers below 10 get a leading zero: block 5 becomes value05.ary and block 12
			// becomes value12.ary.
			if( blockNo<10 ) number = '0' + String.valueOf( blockNo);
			else number = String.valueOf( blockNo);
			String ofile = outfile+number+suffix;
			// Blocks outside start..end are still read and counted, so later blocks keep their
			// numbers, but they are not saved. A value of -1 turns either bound off.
			if( (start!=-1 && blockNo<start) || (end!=-1 && blockNo>end) ){
				blockNo++;
				continue;
			}
			ary.save( new File( ofile));
			blockNo++;
		}
	}catch(IOException e){
		throw new IOException( "(line " + linein.getLineNumber() + "): " + e.getMessage());
	}
}
public static Ary readOneBlock( DataInputStream din) throws IOException{
	Ary ary = new Ary();
	String num = din.readLine();
	// Reaching the end of input before a count line is the normal end of the data.
	if( num==null) return null;

	ary.nnd = IOUtil.readInt( num, 0);
	ary.vn.v = new float[ary.nnd];
	String line;
	for( int i=0; i<ary.nnd; i++){
		line = din.readLine();
		// Input that ends inside a block is an error, and convert reports it with the line number.
		if( line==null) throw new EOFException();
		ary.vn.v[i] = IOUtil.readFloat( line, field);
	}
	return ary;
}
}
