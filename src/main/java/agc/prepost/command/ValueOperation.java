/*
 * Edits the value sets and attributes of UDS files named on the command line. main stores each
 * option in a static field, then for every input either prints the data and its chosen value
 * holder (request, -r) or runs apply and saves to the derived output name. apply picks vn, or ve
 * with -ve, then either detaches the listed values or attaches or copies them from another file,
 * and finally edits the attribute table.
 */
package agc.prepost.command;

import java.io.IOException;
import java.io.PrintStream;
import java.util.Hashtable;

import std.basic.Cmdline;
import std.basic.D;
import std.basic.Str;
import std.geo.Ary;
import std.geo.Geogroup;
import std.geo.Ndelm;
import std.geo.Values;
import std.io.Filename;

public class ValueOperation {
	static String outfile;
	static String attVnFile;
	static String attVeFile;
	static String copyVnFile;
	static String copyVeFile;
	static boolean det = false;
	static String valueListSpec;
	static String[] valueList;
	static String attrSpec;
	static boolean newattr = false;
	static boolean procVe = false;
	static boolean copyFlag;
	static boolean requestMode = false;

	/**
	 * Destination of request's printout; the constructor sets it to System.out.
	 */
	PrintStream out;

	public ValueOperation() {
		out = System.out;
	}

	/* Applies the value and attribute operations and saves the result. */
	public void apply(String inFile, String outFile) throws IOException {
		Ary uds = Geogroup.loadAry(inFile);
		Values vno;
		Hashtable afil_attr = null;

		// Determine value holder
		Values vi;
		// -ve works only on Ndelm data, which carries per-element values; anything else fails with
		// an IOException.
		if (procVe) {
			if (uds instanceof Ndelm) {
				vi = ((Ndelm)uds).ve;
			} else {
				throw new IOException(uds+": does not have ve!");
			}
		} else {
			vi = uds.vn;
		}

		// Load a Values and remove or attach.
		if (det) {
			// Detaching edits the input's own value holder in place and reads no other file, so a
			// bare key in -attr can only remove that attribute.
			vno = vi;
			vno.removeValues(valueList);
		} else {
			String vnfile = null;
			String vefile = null;
			boolean copyf = false;

			if (attVnFile != null) {
				vnfile = attVnFile;
			}
			if (attVeFile != null) {
				vefile = attVeFile;
			}
			// The copy options are checked after the attach ones, so -cpy overrides -att, -cpye
			// overrides -atte, and either copy option switches the whole operation to copying.
			if (copyVnFile != null) {
				vnfile = copyVnFile;
				copyf = true;
			}
			if (copyVeFile != null) {
				vefile = copyVeFile;
				copyf = true;
			}
			vno = null;
			// A vn source file takes precedence over a ve source file
			if (vnfile != null) {
				Ary adata = Geogroup.loadAry(vnfile);
				vno = adata.vn;
				afil_attr = adata.attr;
			} else if (vefile != null) {
				Ndelm adata = Geogroup.loadNdelm(vefile);
				vno = adata.ve;
				afil_attr = adata.attr;
			}
			// With no source file option vno stays null and the values are left as loaded.
			if (vno != null) {
				if (copyf) {
					vi.copyFrom(vno, valueList);
				} else {
					vi.attachFrom(vno, valueList);
				}
			}
		}

		// Clearing happens before -attr is applied, so with -newattr only the attributes set by
		// -attr remain.
		if (newattr) {
			uds.attr.clear();
		}
		if (attrSpec != null) {
			Hashtable attr = uds.attr;
			String[] tk = Str.toArray(attrSpec, ",");
			String key;
			String val;
			int ki;
			for (int i = 0; i < tk.length; i++) {
				ki = tk[i].indexOf('=');
				val = null;
				// A bare key takes its value from the source file's attributes; if that file lacks
				// the key, or no file was loaded, the key is removed. "TextureRef=a.jpg,AAA" puts
				// TextureRef and then copies or removes AAA.
				if (ki == -1) {
					key = tk[i];
					if (afil_attr != null) {
						Object vo = afil_attr.get(key);
						if (vo != null) {
							val = (String)vo;
						}
					}
				} else {
					key = tk[i].substring(0, ki);
					val = tk[i].substring(ki+1);
				}
				// Put or remove an attr.
				if (key.length() > 0) {
					if (val != null) {
						D.b("  Putting attr: key="+key+" value="+val);
						attr.put(key, val);
					} else {
						D.b("  Removing attr: key="+key);
						attr.remove(key);
					}
				}
			}
		}
		uds.save(outFile);
	}

	public static void main( String argv[ ] ) throws IOException {
		Cmdline cmd = new Cmdline(argv);
		outfile = cmd.gout(outfile);
		valueListSpec = cmd.gs("-l", null, "Value list such as (v,col,velo)..");
		requestMode = cmd.gb("-r", "Show information and no writing to apply");
		procVe = cmd.gb("-ve", "Process on ve instead of vn");
		attVnFile = cmd.gs("-att", null, "Attach vn values from this file");
		attVeFile = cmd.gs("-atte", null, "Attach ve values from this file");
		copyVnFile = cmd.gs("-cpy", null, "Copy vn values from this file");
		copyVeFile = cmd.gs("-cpye", null, "Copy ve values from this file");
		det = cmd.gb("-det", "Dettach values");
		newattr = cmd.gb("-newattr", "Clear attribute");
		attrSpec = cmd.gs("-attr", null, "Attribute spec such as (TextureRef=xxx.jpg,AAA=BBB..)");
		String[] inputFiles = cmd.getArgs("UDS", 1, 999);
		cmd.check();

		// valueList stays null without -l and is passed to the value operations as it is.
		if (valueListSpec != null) valueList = Str.toArray(valueListSpec, ",");

		ValueOperation vo = new ValueOperation();

		for ( int f = 0; f < inputFiles.length; f++ ) {
			String outFile = Filename.getOutputName(outfile, inputFiles, f, true);
			if (requestMode) {
				vo.request(inputFiles[f]);
			} else {
				vo.apply(inputFiles[f], outFile);
			}
		}
	}

	/* Request information. */
	public void request(String inFile) throws IOException {
		Ary uds = Geogroup.loadAry(inFile);
		Values vi = null;

		// Determine value holder
		if (procVe) {
			if (uds instanceof Ndelm) {
				vi = ((Ndelm)uds).ve;
			} else {
				throw new IOException(uds+": does not have ve!");
			}
		} else {
			vi = uds.vn;
		}
		out.println(uds.toString());
		out.println(vi.toString());
	}
}
