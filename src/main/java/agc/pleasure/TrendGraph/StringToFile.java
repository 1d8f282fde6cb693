/*
 * Writes a string followed by a line end to a destination named by fn, as soon as the object is
 * constructed. fn is first tried as a URL whose connection output receives the text. If it is not
 * a valid URL, the same text is written to a local file of that name.
 */
package agc.pleasure.TrendGraph;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class StringToFile {
	public StringToFile(String fn, String newContent){
		send(fn,newContent);
	}
  void send(String fn, String newContent) {
    try {
      URL url = new URL(fn);
      URLConnection con = url.openConnection();

      con.setDoOutput(true);

      OutputStream os = con.getOutputStream();

      // The static overload wraps the stream in a PrintStream and calls println, so a line
      // separator follows the content.
      send(os,newContent);

      os.close();
    }catch(MalformedURLException e){
        // Not a URL: write to a local file instead
        try {
      // An IOException on this local fallback is caught and ignored.
      FileOutputStream fout = new FileOutputStream(fn);
      send(fout,newContent);
      fout.close();
        } catch(IOException ee){
        }
    } catch(IOException e) {
      e.printStackTrace();
    }
  }

  static void send(OutputStream out,String newContent){
    PrintStream pout = new PrintStream(out);
    pout.println(newContent);
  }
  static public void main(String[] args) {
    // "test" has no URL scheme, so it takes the local-file path and writes a file named test.
    new StringToFile("test","This is a test.");
  }
}
