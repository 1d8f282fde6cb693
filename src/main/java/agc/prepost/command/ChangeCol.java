/*
 * Halves the red, green and blue parts of every node color in one Ary file and saves it, by
 * default over the input file.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.Geogroup;

public class ChangeCol{
	static PrintStream out;
	static String outfile;
	static void procOptions(Cmdline cl){
		outfile = cl.gout( outfile);
	}

	static String[] ds=
	{
		"",
	};
	static String ver = "1.0(97/6)";
	public static void main(String[] argv){
		Cmdline cl = new Cmdline( "ChangeCol", argv, ds, ver);
		procOptions( cl);
		String name = cl.gs( "filename");
		cl.check();
		ChangeCol ch = new ChangeCol();
		try{
			// outfile must be set before doProc runs, because doProc saves to it rather than to a
			// passed name.
			if( outfile==null) outfile=name;
			ch.doProc( name);
		}catch(IOException e){
        	Msg.err( e);
		}
	}

	public void doProc( String inName) throws IOException{
	    Ary ary = Geogroup.loadAry( new File( inName));
		// Each packed color is unpacked into a Vcolor, scaled, and packed back with getRGB.
		for( int i=0; i<ary.nnd; i++){
			Vcolor col = new Vcolor( ary.vn.col[i]);
			col.r *= 0.5f;
			col.g *= 0.5f;
			col.b *= 0.5f;
			ary.vn.col[i] = col.getRGB();
		}
		ary.save( new File( outfile));
	}
}
