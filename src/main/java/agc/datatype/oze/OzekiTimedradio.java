/*
 * Reads frames of node values from an ASCII file into one array of temperature/radio pairs. Each
 * frame is a count line n followed by n lines of three tokens: an index, which is ignored, and two
 * values. The ".ozeitr" file name suffix selects the order of those two values. Before each load,
 * a properties file may reset skipRatio so that only some frames are kept. All kept rows of all
 * frames go into a single Ary in reading order.
 */
package agc.datatype.oze;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import std.basic.Msg;
import std.basic.Str;
import std.geo.Ary;
import std.geo.Tpv;
import std.io.Fopen;

/** Ascii Ozeki(INDEX,temp,radio) and so on data. */
public class OzekiTimedradio
{
    /**
     * Read on every call to load; relative to the working directory unless a path is given.
     */
    public static String propFile="ozeitr.prop";
    /**
     * 1 or less keeps every frame; a value k of 2 or more keeps only frames whose zero-based
     * number is a multiple of k.
     */
    public static int skipRatio = 1;
    
    /**
     * Read or parse errors are printed, and skipRatio keeps its earlier value; being static, a
     * setting lasts across later loads.
     */
    static void checkPropertyFile( String propFile )
    {
        try
        {
            Fopen fop = new Fopen( propFile, "r" );
            InputStream in = fop.in();
            Properties prop = new Properties();
            prop.load( in );
            
            String skip = prop.getProperty("skipRatio");
            if ( skip != null )
            {
                skipRatio = Integer.parseInt(skip);
                Msg.infoln("Skip ratio set as " + skipRatio);
            }
            
            fop.close();
        }
        catch ( IOException ex )
        {
            ex.printStackTrace();
        }
        catch ( NumberFormatException ex )
        {
            ex.printStackTrace();
        }
    }
    
    public static Ary load( File file ) throws IOException
    {
        checkPropertyFile( propFile );
        
        Msg.infoln("Reading "+file);
        
        // True means the value columns are temperature then radio; otherwise radio then
        // temperature.
        boolean naruto = file.getName().endsWith(".ozeitr");
        if ( naruto ) Msg.infoln("Filename judged as Ozeki-INDEX,TEMPERATUR,RADIO file.");
        else          Msg.infoln("Filename judged as Ozeki-INDEX,RADIO,TEMPERATURE file.");
        LineNumberReader in = new LineNumberReader( new FileReader( file ) );
        
        Vector vt = new Vector();
        String s;
        float tmp,rad;
        int fnum=0;
        try
        {
            while ( ( s = in.readLine() ) != null )
            {
                // fnum is tested before it is incremented, so the first frame (0) is always kept;
                // with skipRatio 3, frames 0, 3 and 6 are read and 1, 2, 4 and 5 are passed over.
                if ( skipRatio >= 2 && fnum % skipRatio != 0 )
                {
                    int n = Str.parseInt(s);
                    // n説明文を飛ばす
                    for ( int j=0; j < n; ++j )
                    {
                        in.readLine();
                    }
                    ++fnum;
                    continue;
                }
                else
                {
                    ++fnum;
                }
                // The printed number is one-based, so the first kept frame shows as 1.
                Msg.infoln("Reading frame "+fnum);
                int n = Str.parseInt(s);
                for ( int j=0; j < n; ++j )
                {
                    s = in.readLine();
                    StringTokenizer st = new StringTokenizer(s);
                    // A line with any count other than 3 tokens throws, and the catch below
                    // rewraps it.
                    if ( st.countTokens() != 3 ) throw new IOException("'"+s +"': must be 3 items!");
                    // the index column is ignored
                    st.nextToken();
                    if ( naruto )
                    {
                        tmp = Str.parseFloat( st.nextToken() );
                        rad = Str.parseFloat( st.nextToken() );
                        // Each Tpv is built with temperature first, radio second and 0 third,
                        // whatever the column order.
                        vt.addElement( new Tpv( tmp, rad, 0 ) );
                    }
                    else
                    {
                        rad = Str.parseFloat( st.nextToken() );
                        tmp = Str.parseFloat( st.nextToken() );
                        vt.addElement( new Tpv( tmp, rad, 0 ) );
                    }
                }
            }
            Ary ary = new Ary();
            // The node count is the total number of rows in all kept frames, not the number per
            // frame.
            ary.nnd = vt.size();
            ary.vn.tpv = new Tpv[ary.nnd];
            vt.copyInto( ary.vn.tpv );
             
            return ary;
        }
        catch ( Exception ex )
        {
            // Every failure, parse errors included, is rethrown as an IOException carrying the
            // file name and the last line number read.
            throw new IOException( "'"+file.getName()+"'(line "+in.getLineNumber()+") "+ex.getMessage() ); // rewrap
        }
    }
}
