/*
 * Converts an ASCII time-value file into a binary file that TimeValuedGeom reads by random access.
 * convert reads block after block, where each block is a face count line followed by that many
 * lines of float fields, and keeps all blocks in memory until the end of input. saveFile then
 * writes a four-int header (magic, block count, field count, face count) and every float, ordered
 * by block, then field, then face. main converts each argument in turn.
 */
package agc.datatype.oze;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.io.Fopen;

//
// Time-invariant grid and time-variable scaler/vector data
//
// ASCII -> Binary Data Converter
//
public class TimeValueAsc2Bin {
     static String exp[]={
  	"<Time-Value-File>",
  	"  <Num face> (For time 0)",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"        .....",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"  <Num face> (For time 1)",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"        .....",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"   .....",
  	"  <Num face> (For time N)",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"        .....",
  	"    <Field1> <Field2> <Field3> <Field4> <Field5> .. ",
  	"",
  	"<Output binary file format>",
  	"    <Magic>\t(4 bytes int)",
  	"    <NumTime>  (4 bytes int)",
  	"    <NumField> <4 bytes int)",
  	"    <NumFace>  (4 bytes int)",
  	"    <Data>     (4 bytes float x NumTime x NumField x NumFace)",
  	""
     };
     /**
      * Written as the first header int; the reader in TimeValuedGeom reads it and discards it.
      */
     public final static int magic=0xeeeeeeee;

//   Converter main method
     static void convert(String obj, String output) throws IOException{
 	LineNumberReader lr=new Fopen(obj,"r").getLineNumberReader();
	Vector blocks=new Vector();
	float[][] vals;
	// readOneTime returns null only when the line expected to hold a face count is end of stream,
	// so the loop ends at end of input.
	while((vals=readOneTime(lr, blocks)) != null)
	    blocks.addElement(vals);
	lr.close();
	saveFile(blocks, output);
     }
     public static void main(String[] as) throws IOException{
	Cmdline kb=new Cmdline(
 	    "agc.datatype.oze.TimeValueAsc2Bin",as);
	String output=kb.gout(null);
	String[] objs=kb.getArgs("Time-Value-File",1,99);

	// With several inputs, each output name is the input name plus ".bin", e.g. "run1.txt" becomes
	// "run1.txt.bin".
	if (output!=null && objs.length > 1)
	    kb.setError("-o option is only available for single argument!");

     	kb.setArgExplanation(exp);
	kb.check();

	for (int i=0;i<objs.length;i++) {
	    String obj=objs[i];
	    String out = (output==null) ? obj+".bin" : output;

	    convert(obj, out);
	}
	System.exit(0);
     }

     static float[][] readOneTime(LineNumberReader lr,
				  Vector blocks)
	  throws IOException
     {
	String line=lr.readLine();
	if (line==null)
	    return null;

	int nFaces = Str.parseInt(line);
	float[][] vals=new float[nFaces][];

	for (int fcount=0;fcount<nFaces;fcount++) {
	    String[] nums=
		Str.toArray(lr.readLine()," \t,");
	    float[] n=new float[nums.length];
	    for (int i=0;i<n.length;i++)
		n[i]=Str.parseFloat(nums[i]);
	    vals[fcount]=n;
	}

	return vals;
     }

//  File output
     static void saveFile(Vector blocks,String output)
	 throws IOException
     {
 	Fopen fo=new Fopen(output,"w");
	DataOutputStream dos=new DataOutputStream(fo.out());

//	Get number of blocks and fields
	int blockCount = blocks.size();
	// Field and face counts come from the first face of the first block, so later blocks must have
	// at least as many faces and each row at least as many fields. Extra values are not written.
	// Empty input writes a header of zero counts and no data.
	int fieldCount = 0;
	int faceCount = 0;
	if (blockCount > 0){
  	   float[][] vals=(float[][])blocks.elementAt(0);
	   faceCount =  vals.length;
	   fieldCount = vals[0].length;
	}
	
	Msg.infoln("Blocks="+blockCount+" Faces="+faceCount+" Fiels="+fieldCount);

//	Write number of blocks and fields
	dos.writeInt(magic);
	dos.writeInt(blockCount);
	dos.writeInt(fieldCount);
	dos.writeInt(faceCount);
	// Field-major order within a block: with 2 faces and 3 fields, the order is field0/face0,
	// field0/face1, field1/face0 and so on. The float for (block b, field f, face v) therefore
	// sits at byte 16+((b*fieldCount+f)*faceCount+v)*4.
	for (int bidx=0;bidx<blocks.size();bidx++){
  	   float[][] vals=(float[][])blocks.elementAt(bidx);
	   for (int fidx=0;fidx < fieldCount;fidx++)
		for (int vidx=0;vidx < faceCount;vidx++)
		    dos.writeFloat( (vals[vidx])[fidx] );
	}
	dos.close();
     }
}
