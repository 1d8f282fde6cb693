/*
 * Writes a Windows program information (.pif) shortcut file as a fixed 967-byte image. create
 * opens the file and calls the section writers in file order, and each writer emits an exact
 * number of bytes, so after every writer the stream sits at the offset the next one expects. The
 * description, command, working directory and optional icon path are written as zero-padded
 * fixed-width strings. Everything between them is copied from the PIF_binary hex dump by
 * writeBinary, and the target, working directory and icon values come from fields inherited from
 * ShortcutFile.
 */
package com.lanlaren.install;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Vector;

public class WindowsPIFFile extends ShortcutFile {

	/**
	 * Written into the 30-byte description slot, so longer text is cut to its first 30 encoded
	 * bytes.
	 */
	String descriptionString;


        //-----------------------------------------------------
        // Constructors
	//-----------------------------------------------------

        public WindowsPIFFile(String description,
                              String targetFile,
                              String workingDirectory) {
            setDescription(description);
            setTargetFile(targetFile);
            setWorkingDirectory(workingDirectory);
        }
        

	public void setDescription(String s) {
            descriptionString = s;
	}


	public String getSuffix() {
		return ".pif";
	}


	//-----------------------------------------------------
        // Main method to write the file
	//-----------------------------------------------------

	public void create(String fileName, Vector created) throws IOException {

		// Add suffix if not included
		String suffix = getSuffix();
		// The check ignores case, so "Run.PIF" is kept unchanged while "run" becomes "run.pif".
		if (!fileName.toLowerCase().endsWith(suffix)) {
		    fileName = fileName+suffix;
		}

		Console.println("Securing directory for "+fileName);
		// Parent directories are prepared only when the inherited autoMkdir flag is set; otherwise
		// a missing directory makes the FileOutputStream below throw an IOException.
		if (this.autoMkdir)
		    ShortcutFile.secureParentDirExisting(fileName, created);

		Console.println("Creating "+fileName);
		DataOutputStream os = 
		    new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));

		// The order of these calls is the file layout: the header ends at 0x02, the description
		// block at 0x24, the command block at 0x65 and the working-directory block at 0x100, where
		// the template copy takes over.
		this.writeHeader(os);
		this.writeDescriptionString(os);
		this.writeTargetFile(os);
		this.writeWorkingDirectory(os);

		// Both branches write exactly 711 bytes from 0x100: either the whole template slice, or
		// 371 template bytes up to 0x273, then 93 icon bytes up to 0x2D0, then 247 template bytes
		// up to 0x3C7.
		if (iconFile == null) {
		    writeFixedPart_all(os);
		} else {
		    writeFixedPart_0(os);
		    this.writeIconFile(os);
		    writeFixedPart_1(os);
		}


		// Closing flushes the buffered stream; the name is added to created only after the whole
		// file is written, so an IOException earlier leaves it out.
		os.close();
		System.err.println(fileName+" created.");
		created.addElement(fileName);
	}


        //-----------------------------------------------------
        // 0x00..0x01: header
	//-----------------------------------------------------

        final static int PIF_HEADER = 120;

	/**
	 * DataOutputStream writes big-endian, so 120 is stored as the byte 0x00 followed by 0x78.
	 */
	void writeHeader(DataOutputStream os) throws IOException {

	    os.writeShort(PIF_HEADER);
	}


	//-----------------------------------------------------
        // 0x02..0x1F: description (30 bytes)
	//-----------------------------------------------------

	void writeDescriptionString(DataOutputStream os)
            throws IOException {

            // Thirty bytes starting at 0x02 end at 0x20; the four-byte constant then fills
            // 0x20..0x23, so the command starts at 0x24.
            writeCString(os, 30, descriptionString);
            os.writeInt(0x80020000);
	}


	//-----------------------------------------------------
        // 0x24..0x62: command (63 bytes)
	//-----------------------------------------------------

        void writeTargetFile(DataOutputStream os)
            throws IOException {

            // The path is converted by toWindowsPath before encoding; 63 bytes from 0x24 reach
            // 0x63, and the two-byte constant after it moves the position to 0x65.
            writeCString(os, 63, ShortcutFile.toWindowsPath(targetFile));
            os.writeShort(0x1000);
	}


	//-----------------------------------------------------
        // 0x65..0xE5: work dir (129 bytes)
	//-----------------------------------------------------

	void writeWorkingDirectory(DataOutputStream os)
            throws IOException {

            // 129 bytes from 0x65 end at 0xE6; then one two-byte value and six four-byte values
            // add 26 bytes, reaching exactly 0x100 for the template copy.
            writeCString(os, 129, ShortcutFile.toWindowsPath(workingDirectory));
            os.writeShort(256);

            os.writeInt(0xFF195000);
            os.writeInt(0x00070000);
            os.writeInt(0);
            os.writeInt(0);
            os.writeInt(0);
            os.writeInt(0);
	}


	//-----------------------------------------------------
        // 0x100..0x3C6: fixed template part (711 bytes)
	//-----------------------------------------------------

	void writeFixedPart_all(DataOutputStream os) throws IOException {
	    // Copies template offsets 0x100 through 0x3C6, which is the last byte of the final dump
	    // row.
	    writeBinary(os, 0x100, 711);
	}
	/**
	 * Stops at 0x273 (0x100 + 371), where the icon path slot begins.
	 */
	void writeFixedPart_0(DataOutputStream os) throws IOException {
	    writeBinary(os, 0x100, 371);
	}

	//-----------------------------------------------------
        // 0x273..0x2BF: icon file (77 bytes)
	//-----------------------------------------------------

	void writeIconFile(DataOutputStream os) throws IOException {

            // Seventy-seven bytes from 0x273 reach 0x2C0, and the four ints below add 16 bytes,
            // ending at 0x2D0 where writeFixedPart_1 resumes the template.
            writeCString(os, 77, ShortcutFile.toWindowsPath(iconFile));

            os.writeInt(0);
            os.writeInt(0x00020000);
            os.writeInt(0);
            os.writeInt(0);
	}


	void writeFixedPart_1(DataOutputStream os) throws IOException {

	    // 0x2D0 + 247 = 0x3C7, so the file with an icon ends at the same length as the one
	    // without.
	    writeBinary(os, 0x2D0, 247);
	}

	// write DOS string filling up with 0
	static void writeCString(DataOutputStream os, int len, String s) throws IOException {
	    // Encoded bytes beyond len are dropped and shorter strings are padded with zero bytes; a
	    // string of len or more encoded bytes therefore gets no terminating zero.
	    byte[] b = toCString(s);
	    int n = b.length;
	    for (int i=0;i<len;i++) {
		if (i<n) {
		    os.writeByte(b[i]);
		} else {
		    os.writeByte(0);
		}
	    }
	}

	/**
	 * Encodes with the Shift_JIS charset, so one character may take two bytes of a fixed-width
	 * slot. Closing the writer flushes the encoder into the byte array before it is read.
	 * PrintWriter prints a null argument as the four characters "null".
	 */
	public static byte[] toCString(String s) throws IOException {
	    ByteArrayOutputStream bo = new ByteArrayOutputStream();
	    PrintWriter w = new PrintWriter(new OutputStreamWriter(bo, "SJIS"));
	    w.print(s);
	    w.close();
	    return bo.toByteArray();
	}

	// convert text to binary
	// n: number of bytes output 
	static void writeBinary(DataOutputStream os, int from, int n) throws IOException {

	    // Offsets are absolute file positions, and each dump row holds 16 bytes. i / 16 picks the
	    // row and i % 16 the byte within it, so i = 0x273 is row 0x27, column 3.
	    for (int i=from;i<from+n;i++) {
		int row = i / 16;
		int col = i % 16;
		// column of the hex digits in the dump line; second half is shifted by an extra space
		int index = 0xA + col / 2*5 + col%2*2 + col / 8;
		// Each byte is the two hex characters starting at index; column 3 gives 10 + 5 + 2 + 0 =
		// 17. Every letter o is replaced with the digit 0 before the pair is parsed.
		String s = PIF_binary[row].substring(index, index+2).replace('o','0');
		os.writeByte( Integer.valueOf(s, 16) .intValue());
	    }
	}


	/**
	 * A hex dump of a complete file, one row per 16 bytes in order with no gaps, since the row
	 * index is offset / 16. Hex pairs start at index 10, and the text after the tab is never read.
	 * Rows before 0x100 are unused because writeBinary is only called from 0x100 upward, and rows
	 * 0x273..0x2CF are skipped when an icon is written.
	 */
	static final String[] PIF_binary = {
	    "       0: oo78 5353 484F 5747  4C2o 2o2o 2o2o 2o2o\t.xSSHOWG  L        ",
	    "      10: 2o2o 2o2o 2o2o 2o2o  2o2o 2o2o 2o2o 2o2o\t                   ",
	    "      20: 8oo2 oooo 633A 5C5o  726F 6772 616d 2o46\t\u0080...c:!P  rogram F ",
	    "      30: 696C 6573 5C41 6763  5C73 7368 6F77 474C\tiles!Agc  !sshowGL ",
	    "      40: 2d76 312E 342E 345C  7373 686F 7747 4C2E\t-v1.4.4!  sshowGL. ",
	    "      50: 6261 74oo oooo oooo  oooo oooo oooo oooo\tbat.....  ........ ",
	    "      60: oooo oo1o oo63 3A5C  5o72 6F67 7261 6d2o\t.....c:!  Program  ",
	    "      70: 4669 6C65 735C 4167  635C 7373 686F 7747\tFiles!Ag  c!sshowG ",
	    "      80: 4C2d 7631 2E34 2E34  oooo oooo oooo oooo\tL-v1.4.4  ........ ",
	    "      90: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "      A0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "      B0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "      C0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "      D0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "      E0: oooo oooo oooo o1oo  FF19 5ooo ooo7 oooo\t........  \u00ff.P..... ",
	    "      F0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     100: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     110: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     120: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     130: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     140: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     150: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     160: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     170: oo4d 4943 524F 534F  4654 2o5o 4946 4558\t.MICROSO  FT PIFEX ",
	    "     180: oo87 o1oo oo71 o157  494E 444F 5753 2o33\t.\u0087...q.W  INDOWS 3 ",
	    "     190: 3836 2o33 2E3o ooo5  o29d o168 oo8o o2oo\t86 3.0..  .\u009d.h.\u0080.. ",
	    "     1A0: oo64 oo32 ooFF FFoo  ooFF FFoo ooo2 1o12\t.d.2.\u00ff\u00ff.  .\u00ff\u00ff..... ",
	    "     1B0: oo1F oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     1C0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     1D0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     1E0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     1F0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     200: oooo oooo oo57 494E  444F 5753 2o56 4d4d\t.....WIN  DOWS VMM ",
	    "     210: 2o34 2E3o ooFF FF1b  o2AC o1oo oooo oooo\t 4.0.\u00ff\u00ff.  .\u00ac...... ",
	    "     220: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     230: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     240: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     250: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     260: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     270: oooo oo5o 4946 4d47  522E 444C 4Coo oooo\t...PIFMG  R.DLL... ",
	    "     280: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     290: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     2A0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     2B0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     2C0: oooo oo21 ooo2 oooo  oooo oooo oooo oooo\t...!....  ........ ",
	    "     2D0: oo32 ooo1 oooo oooo  oooo oooo oooo ooo1\t.2......  ........ ",
	    "     2E0: oooo ooo5 oo19 ooo3  ooC8 ooE8 o3o2 oooA\t........  .\u00c8.\u00e8.... ",
	    "     2F0: ooo1 oooo oooo oooo  oo1C oooo oooo oooo\t........  ........ ",
	    "     300: ooo8 oo12 oo54 6572  6d69 6E61 6Coo oooo\t.....Ter  minal... ",
	    "     310: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     320: oooo oooo oo82 6C82  722o 8353 8356 8362\t.....\u0082l\u0082  r \u0083S\u0083V\u0083b ",
	    "     330: 834E oooo oooo oooo  oooo oooo oooo oooo\t\u0083N......  ........ ",
	    "     340: oooo oooo ooA4 o3o3  oooo oo5o oo19 oo8o\t.....\u00a4..  ...P...\u0080 ",
	    "     350: o2C2 o18C o2Fd o116  oooo ooo1 ooFF FFFF\t.\u00c2.\u008c.\u00fd..  .....\u00ff\u00ff\u00ff ",
	    "     360: FFFF FFFF FF5C o1d9  ooE8 o3d6 o2oo oooo\t\u00ff\u00ff\u00ff\u00ff\u00ff!.\u00d9  .\u00e8.\u00d6.... ",
	    "     370: oo44 4F53 494d 45oo  oooo oooo oooo oooo\t.DOSIME.  ........ ",
	    "     380: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     390: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     3A0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     3B0: oooo oooo oooo oooo  oooo oooo oooo oooo\t........  ........ ",
	    "     3C0: oooo oooo ooo1 oo                       \t.......            "
	};

	/**
	 * Only constructs an instance; no file is written.
	 */
	public static void main(String[] argv) throws IOException {
		WindowsPIFFile f = new WindowsPIFFile("xxx", "yyy", "zzz");
	}

}
