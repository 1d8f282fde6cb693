/*
 * Command-line entry point that reads options and positional input files into a Params object and
 * runs SolidSlicer on it.
 */
package agc.prepost.dsv;

import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Minmax;
import std.basic.Msg;

public class Main {

static void
options(Cmdline p, Params params) {
	params.outBase = p.gout(params.outBase);
	// The checks run in this order, so when several slice flags are given the last matching one
	// here wins; e.g. -slicex together with -sliceZ gives func 2.
	if( p.gb("-slicex","Slicing along X axis") ) params.func=0;
	if( p.gb("-slicey","Slicing along Y axis") ) params.func=1;
	if( p.gb("-slicez","Slicing along Z axis") ) params.func=2;
	if( p.gb("-sliceX","Slicing along X axis") ) params.func=0;
	if( p.gb("-sliceY","Slicing along Y axis") ) params.func=1;
	if( p.gb("-sliceZ","Slicing along Z axis") ) params.func=2;
	// This one flag reverses all three axes together.
	if( p.gb("-reverse","Reverse cull direction of the cut plane") ) {
		params.reverseX = params.reverseY = params.reverseZ = true;
	}
	params.lesout_file=p.gsf("-lesout",params.lesout_file,"LES output binary file");
	params.lesMM = p.gminmax("-lminmax",params.lesMM,"LES step(0 <= t <= 1)");
}

static String[] description = new String[] {
	"DSV solid data slicer",
};
static String version = "1.0";
static String[] examples = {
	"-sliceY model.mh3 model.all.edg elemtemp.case2.ary -0.7/0.7 10"
};

public static void main(String[] args) {
	Cmdline p = new Cmdline("java agc.prepost.dsv.Main",args,description,version);
	p.setExamples(examples);

	Params params = new Params();
	options(p,params);
	params.solid_file = p.gs("Mh3");
	params.edge_file  = p.gs("Edg");
	params.value_file = p.gs("Ary");
	Minmax mm = p.gminmax("-minmax",new Minmax(0.f,1.f),"Min/Max of [xyz]coordinates");
	params.ncut = p.gi("N-Planes");
	p.check();
	// The same Minmax object serves as the X, Y and Z range.
	params.xMM = mm;
	params.yMM = mm;
	params.zMM = mm;

	// An IOException from SolidSlicer is passed to Msg.err.
	try {
		(new SolidSlicer(params)).apply();
	} catch(IOException e){ Msg.err(e); }
}

}
