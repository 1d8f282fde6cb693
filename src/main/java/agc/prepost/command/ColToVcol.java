/*
 * Converter application that turns each node's packed col value into a Vcolor and stores the
 * resulting array as vn.vcol.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.ConverterApp;
import std.geo.Geogroup;
import std.geo.Values;

public class ColToVcol extends ConverterApp{
	public static void main( String argv[]){
		new ColToVcol().appMain("coltovcol", argv);
	}

	boolean delVals=true;
	public void procOptions( Cmdline cl){
	    delVals = cl.gboff( "-nodel", "do not delete original node values");
	}

	public void convert( String inName, String outName) throws IOException{
	    Ary ary = Geogroup.loadAry( new File(inName));
		Vcolor vcol[] = new Vcolor[ary.nnd];
		for( int i=0; i<ary.nnd; i++){
			vcol[i] = new Vcolor( ary.vn.col[i]);
		}
		// Unless -nodel is given, vn is replaced by an empty Values. Every other node value is
		// then dropped, and only vcol is saved.
		if( delVals) ary.vn = new Values();
		ary.vn.vcol = vcol;
		ary.save( new File(outName));
	}
}
