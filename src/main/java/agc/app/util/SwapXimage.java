/*
 * Rewrites image files made of a width and a height followed by width*height 32-bit elements. The
 * header is copied unchanged, while in each element the lowest and third bytes trade places and
 * the highest byte becomes zero. main picks an output name for each input file and calls doProc
 * for each input in turn.
 */
package agc.app.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.Msg;
import std.io.Filename;

/**
 * Change byte order of image as it is seen on SGI from IBM PC or vice versa.
 * @noinspection UseOfSystemOutOrSystemErr,CallToPrintStackTrace
 */
public
class SwapXimage {
	/** output file */
	static String outfile;
    int nelm;

	public static void procOptions(Cmdline cmdline) {
		// -o gives the output name; left unset, each output is named after its input file.
		outfile = cmdline.gs("-o", outfile, "output file name");
	}

	public static void main(String[] argv) {
		Cmdline cmdline = new Cmdline("SwapXimage", argv);
		procOptions(cmdline);
		String[] arg = cmdline.getArgs("X-image", 999);
		SwapXimage swapXimage = new SwapXimage();
		try {
			for(int i=0; i<arg.length; i++) {
				String out;
				// With no -o, the output is the input's basename plus ".w.x". With -o and several
				// inputs, the index is appended, giving out0.x and out1.x for -o out. With a
				// single input, the -o name is used as given.
				if(outfile == null) {
					out = Filename.getBasename(arg[i]) + ".w.x";
				} else if(arg.length > 1) {
					out = outfile + i + ".x";
				} else {
					out = outfile;
				}
				// An IOException on one file stops the loop, so later files are not converted.
				swapXimage.doProc(arg[i], out);
			}
		} catch(IOException e) {
			Msg.err(e);
		}
	}

	/** execute processeing */
	public void doProc(String ifn, String ofn) throws IOException {
		Msg.infoln(ifn+" -> "+ofn);
		DataInputStream din = new DataInputStream(
			new BufferedInputStream(new FileInputStream(ifn))
		);
		DataOutputStream dout = new DataOutputStream(
			new BufferedOutputStream(new FileOutputStream(ofn))
		);
		// DataInputStream reads ints big-endian, and a file shorter than its header promises ends
		// in EOFException.
		int width = din.readInt();
		int height = din.readInt();
		dout.writeInt(width);
		dout.writeInt(height);
		int sz = width * height;
		for(int i = 0; i < sz; i++) {
			int elm = din.readInt();
			int ofst = 0;
			// swap the lowest and the third byte, dropping the highest byte
			int swap = (((elm >> 0+ofst) & 0xff) << 16) |
			(((elm >> 8+ofst) & 0xff) <<  8) |
			(((elm >> 16 ) & 0xff) <<  0);
			// For example, 0x11223344 becomes 0x00443322, because ofst is zero.
			elm = swap;
			dout.writeInt(elm);
		}
		din.close();
		dout.close();
	}
}
