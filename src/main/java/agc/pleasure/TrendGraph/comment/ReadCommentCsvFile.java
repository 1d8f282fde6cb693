/*
 * Reads lines of a CSV text source, given as a URL or a file path, into the shared Vector vect,
 * skipping the lines before a start row. preViewloader stops after a given number of lines and
 * loader reads to the end. Both clear vect first and return that same Vector, so the results of an
 * earlier call are replaced. The entry points set the mode, start row and row count in fields
 * before the private load methods read them.
 */
package agc.pleasure.TrendGraph.comment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class ReadCommentCsvFile {

  boolean isPreviewMode;
  int startRow;
  int readRowCount;
  /**
   * Every call returns this same instance, so a caller that keeps it sees it cleared and refilled
   * by the next load.
   */
  public Vector vect = new Vector();
  
  public ReadCommentCsvFile() {
  }
  
  public Vector preViewloader(String in, int startRow, int rowCount){
    isPreviewMode = true;
    this.startRow = startRow;
    this.readRowCount = rowCount;
    // The Vector is cleared before loading so that lines from a previous call are not mixed in.
    vect.removeAllElements();
    load(in);
    return this.vect;
  }
  
  public Vector loader(String in, int startRow){
    isPreviewMode = false;
    this.startRow = startRow;
    vect.removeAllElements();
    load(in);
    return this.vect;
  }

  private void load(String in) {

    URLConnection urlc = null;
    InputStream is = null;

    try {

      // try the source as a URL first
      urlc = ( new URL( in ) ).openConnection();
      urlc.setDoInput( true );

      is = urlc.getInputStream();

      load( is );

      is.close();
   } catch( MalformedURLException ex ){
       try {                               // not a URL: read it as a local file
           // A string that does not parse as a URL with a known protocol, such as a plain path, is
           // opened as a local file instead.
           FileInputStream fis = new FileInputStream ( in );
           load(fis);
           fis.close();
       }catch( FileNotFoundException e ){
           System.err.println( ex );
           System.out.println( "in ReadTagInfoFile." );
       }catch( IOException e ){
           System.out.println( "IOException in ReadTagInfoFile." );
       }
   } catch( IOException ex ){
      // Errors opening or reading a URL are only printed. vect keeps any lines added before the
      // failure and is still returned.
      System.err.println( ex );
      System.out.println( "in ReadTagInfoFile." );
   }
        
  }

  private void load(InputStream is) throws IOException{

    // With no charset given, InputStreamReader decodes with the platform default encoding.
    InputStreamReader isr = new InputStreamReader(is);
    LineNumberReader linereader = new LineNumberReader(isr);
    String nextLine;

    // skip the lines before startRow
    for(int i=0; i<startRow-1; i++){
        linereader.readLine();
    }

    int count=0;
    while((nextLine=linereader.readLine())!=null){
        vect.addElement(nextLine);
        count++;
        // The count is checked after each add, so rowCount 5 gives 5 lines, and a rowCount of 0 or
        // less still gives one line.
        if(isPreviewMode && count >= readRowCount){
            break;
        }
    }
    linereader.close();
    isr.close();
  }

  

  public static void main(String[] args) {
  }
}
