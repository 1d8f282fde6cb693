/*
 * Converter application that shifts and scales the Vcolor of each node of an Ary and saves the
 * result under the output name.
 */
package agc.prepost.command;

import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Vcolor;
import std.geo.Ary;
import std.geo.ConverterApp;
import std.geo.Geogroup;

public class ChangeVcol extends ConverterApp{
	public static void main( String argv[]){
		new ChangeVcol().appMain("ChangeVcol", argv);
	}

	Vcolor offset = new Vcolor( 0.f, 0.f, 0.f);
	Vcolor scale = new Vcolor( 1.f, 1.f, 1.f);

	public void procOptions( Cmdline cl){
		offset = cl.gvcol( "-offset", offset, "color offset");
		scale = cl.gvcol( "-scale", scale, "color scale");
	}

	public void convert( String inName, String outName) throws IOException{
	    Ary ary = Geogroup.loadAry( new File(inName));
		Vcolor vcol[] = ary.vn.vcol;
		for( int i=0; i<ary.nnd; i++){
			// The offset is added before scaling, so each color becomes (color + offset) * scale.
			vcol[i].add( offset);
			vcol[i].multiply( scale);
		}
		ary.save( new File(outName));
	}
}
