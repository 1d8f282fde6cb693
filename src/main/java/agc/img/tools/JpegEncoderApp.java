/*
 * Converts an image read through Ximage into a JPEG file. Input comes either from a file named on
 * the command line or, in auto mode, from a fixed file or from a numbered run pav.0000.x,
 * pav.0001.x and so on. The encode overloads chain from file names to the Ximage pixel buffer,
 * then to a BufferedImage, then to a JPEGImageEncoder writing through Fopen. Auto saves go into
 * autoSaveDir under numbers taken from a count file, which is read and rewritten before each save.
 */
package agc.img.tools;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import std.basic.Cmdline;
import std.basic.D;
import std.io.Filename;
import std.io.Fopen;
import std.io.Ximage;

public class JpegEncoderApp
{


    // -- img data --

    static String multiLoadFile = "pav.0000.x";
    /**
     * When true, multiAutoEncode removes each numbered source after it has been encoded.
     */
    static boolean deleteSrcImg = true;

    /**
     * Holds the number taken from the count file for the latest auto save, and is then incremented
     * once that save has been written.
     */
    static int counter = 0;


    // --  file  --

    static String autoLoadFile = "tmp.pav.x";
    /**
     * Joined to file names by plain concatenation, so it must end in a separator for both the
     * count file and the outputs.
     */
    static String autoSaveDir = "img/";

    // --------

    public JpegEncoderApp() { };


    /**
     * multi selects the numbered pav sequence; otherwise only autoLoadFile is encoded.
     */
    public static void doAutoEncode(boolean multi)
	throws IOException
    { 
	if ( multi )
	    multiAutoEncode();
	else
	    singleAutoEncode( autoLoadFile);
    }
    

    // -----------------------


    public static void encode(String fname, BufferedImage bimg)
	throws IOException 
    {  
	Fopen fop = new Fopen( fname, "w");
	JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder( fop.out());
	encoder.encode( bimg); // save the image to the stream as a JPEG
	fop.close();
    }

    public static void encode( String inputfile, String outputfile)
	throws IOException
    { 
	Ximage ximg = new Ximage( inputfile);
	// The Ximage pixel buffer is passed on as packed rows whose stride equals the width.
	encode( outputfile, ximg.buf, ximg.width, ximg.height);
    }


    // ----------



    public static void encode( String fname, int[] data, int width, int height)
	throws IOException 
    {  
	BufferedImage bimg = new BufferedImage( width, height,
						BufferedImage.TYPE_INT_RGB);
	// With offset 0 and scansize width, pixel (x,y) is read from index y*width+x, so a 4x3 image
	// needs at least 12 ints; TYPE_INT_RGB ignores the alpha byte.
	bimg.setRGB( 0, 0, width, height, data, 0, width);
	encode( fname, bimg);
    }
    
    //--------------------------------------------
    //                  M A I N

    public static void main(String avs[])
    {

        try {
	   
	    Cmdline cmd = new Cmdline( avs);

	    boolean auto = cmd.gb( "-auto", "Automatic conversion mode");

	    boolean multi = cmd.gb( "-multi", "Multi automatic conversion mode");

	    // Either flag enters auto mode, and -multi wins over -auto; returning here skips the
	    // positional arguments and cmd.check.
	    if ( auto || multi)
	    {
		doAutoEncode( multi);
		return;
	    }
	    
            String outfile  = cmd.gout( null);
            String infile = cmd.gs( "x-image-file");
	    
	    cmd.check();

	    // Without -o the output is the input's basename plus ".jpg"; a given name keeps one of the
	    // four listed extensions, so "out" becomes "out.jpg" and "out.Jpg" becomes "out.Jpg.jpg".
	    if (outfile == null)
		outfile = 
		    new StringBuffer( String.valueOf( Filename.getBasename( infile))).
		    append(".jpg").toString();
	    else
		if(!outfile.endsWith(".jpeg") && !outfile.endsWith(".JPEG") && 
		   !outfile.endsWith(".jpg") && !outfile.endsWith(".JPG"))
		    outfile = new StringBuffer( outfile).append(".jpg").toString();
	    encode( infile, outfile);
        }
	catch( IOException e)
	{ 
	    // An IOException only prints its message; the process still exits with status 0.
	    System.err.println( e.getMessage());
        }

        System.exit( 0);
    }

    // -----------------------------------


    public static void multiAutoEncode()
	throws IOException
    {  
	// pav files
	int i= 0;
	// Numbering starts at zero and the loop stops at the first missing file, so with 0000, 0001
	// and 0003 present only two files are encoded.
	String fname = new StringBuffer( "pav.").
	    append( getNumberString( i)).append( ".x").toString();
	File fo = new File( fname);

	// while there is file
	while( fo.exists())
	{
	    singleAutoEncode( fname);

	    // remove imgfile ?
	    if ( deleteSrcImg)
	    {
		// Reached only when singleAutoEncode returned normally, because an exception leaves the
		// loop before the delete.
		D.b( new StringBuffer( "Deleting ").append( fo).toString());
		fo.delete();
	    }

	    // next pav
	    i++;
	    fname = new StringBuffer( "pav.").
		append( getNumberString( i)).append( ".x").toString();

	    fo = new File( fname);
	}

	// i counts the files encoded, so zero means pav.0000.x did not exist.
	if ( i == 0)
	    throw new IOException( "No valid image file found!");
    }

    /**
     * The count file is bumped before encoding, so an encode that fails still uses up its number.
     */
    public static void singleAutoEncode( String fn)
	throws IOException
    {

	// 1. read counter
	counter = updateCountFile( autoSaveDir + "count");
	
	// 2. save file
	String fname = new StringBuffer( autoSaveDir + 
					 getNumberString( counter)).
	    append( ".jpg").toString();
	// For example, counter 7 writes img/0007.jpg with the default directory.
	encode( fn, fname);

	// 3. increment counter 
	counter++;
    }

    /**
     * Left-pads to four digits: 5 gives "0005", 42 gives "0042", and 12345 is returned unpadded.
     */
    static String getNumberString( int n)
    {
	if ( n < 10)
	    return new StringBuffer( "000").append( n).toString();

	if ( n < 100)
	    return new StringBuffer( "00").append( n).toString();

	if ( n < 1000)
	    return new StringBuffer( "0").append( n).toString();

	return String.valueOf( n);
    }

    /**
     * Returns the number stored on the first line and writes that number plus one back. An
     * IOException while reading leaves it at 0, while a non-numeric line throws
     * NumberFormatException out of this method.
     */
    static int updateCountFile( String fname)
	throws IOException
    {
	int n = 0;

	// load value
	try {
	    Fopen fop = new Fopen( fname, "r");
	    n = Integer.parseInt( fop.getLineNumberReader().readLine().trim());
	    fop.close();
	}
	catch( IOException e) { D.b( e.getMessage()); };

	// store new value
	Fopen fop = new Fopen( fname, "w");
	// A file holding 7 makes this call return 7 and leaves 8 for the next call.
	fop.getPrintWriter().println( n+1);
	fop.close();

	return n;
    }



}
