/*
 * Turns a directory of numbered image frames into a movie by building an argument list for
 * JpegImagesToMovie.main. main overwrites the static option defaults from the command line and
 * collects the frame files. It then takes a missing size from the first frame and derives an
 * output name when none was given.
 */
package agc.media.tools;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import std.awt.image.AppImage;
import std.basic.Cmdline;
import std.io.Filename;

public class MovieCreater
{
static int width = 0;
static int height = 0;
static int frameRate = 30;
static String outFile = null;
static String suffix = ".jpg";
static int startFrame = 0;
static int endFrame = 99999;
static int increment = 1;

/**
 * Pads to four digits: 7 gives "0007" and 42 gives "0042", while 12345 stays whole.
 */
static String getNumberString(int num)
    {
    if ( num < 10 )
        return "000" + num;
    else if ( num < 100 )
        return "00" + num;
    else if ( num < 1000 )
        return "0" + num;
    return String.valueOf(num);
    }

public static void main(String [] argv) throws IOException
    {
    Cmdline cl = new Cmdline(argv);

    outFile = cl.gout(outFile);

    // This is read before -w and -h, whose defaults are the current size, so an explicit -w or -h
    // still overrides it.
    if ( cl.gb("-ntsc", "Set size as 640 x 480") )
        {
        width = 640;
        height = 480;
        }

    width = cl.gi("-w", width, "Width of the generated movie.");
    height = cl.gi("-h", height, "Height of the generated movie.");
    frameRate = cl.gi("-f", frameRate, "Frame rate of the generated movie.");
    suffix = cl.gs("-suffix", suffix, "Suffix of the input files");

    startFrame = cl.gi("-sf", startFrame, "Start frame");
    endFrame = cl.gi("-ef", endFrame, "End frame");
    increment = cl.gi("-fi", increment, "Frame increment");

    String dirName = cl.gs("Directory");

    if ( startFrame > endFrame )
        cl.setError("End frame must be greater than start frame!");

    cl.check();

    File dir = new File(dirName);

    if ( !dir.exists() )
        throw new IOException(dir + " does not exit!");

String [] source = null;

// The default range 0 to 99999 takes this path, and a -1 bound lists the whole directory instead.
if ( startFrame != -1 && endFrame != -1 )
    {
    Vector sourceFiles = new Vector();
    boolean found = false;

    // collect numbered frames; stop at the first gap after a run of found frames
    for ( int i = startFrame; i <= endFrame; i += increment )
        {
        String fileName = (String)(getNumberString(i) + suffix);
    
        File movieFile = new File(dir, fileName);
    
            // Misses before the first hit are skipped: with 0003 to 0005 present, 0000 to 0002 are
            // passed over and the loop ends at 0006.
            if ( movieFile.exists() )
                {
                sourceFiles.addElement(movieFile.getPath());
                found = true;
                }
            else if ( found )
                break;
        }
    source = new String[sourceFiles.size()];
    sourceFiles.copyInto(source);
    }
else
    {
    source = dir.list();
    }
    
    if ( source.length == 0 )
        throw new IOException("No source movie file!");
        
    // A size below 3, including the default 0, counts as unset, so the first source image supplies
    // both width and height.
    if ( (width < 3 || height < 3) && source.length >= 1 )
        {
        AppImage frame = new AppImage(source[0]);
        int w = frame.getWidth();
        int h = frame.getHeight();

        width = w;
        height = h;
        }

    // For "." the name is Filename.getFilename of the absolute path plus ".mov", and otherwise
    // "frames" becomes "frames.mov".
    if ( outFile == null )
        {
        if ( dirName.equals(".") )
            {
            String path = (new File(dirName)).getAbsolutePath();
            outFile = Filename.getFilename(path) + ".mov";
            }
        else
            outFile = dirName + ".mov";
        }

    // The options go first, followed by the frame file names.
    Vector vec = new Vector();
    
    vec.addElement("-w");
    vec.addElement(String.valueOf(width));
    vec.addElement("-h");
    vec.addElement(String.valueOf(height));

    vec.addElement("-f");
    vec.addElement(String.valueOf(frameRate));

    vec.addElement("-o");
    vec.addElement(outFile);

    for ( int i = 0; i < source.length; i++ )
        {        
        String fileName = source[i];

        // This mainly matters for directory listings, whose entries can be any file.
        if ( fileName.endsWith(suffix) )
            vec.addElement(fileName);
        }

    String [] jmtm = new String[vec.size()];
    vec.copyInto(jmtm);

    JpegImagesToMovie.main(jmtm);
    }
}
