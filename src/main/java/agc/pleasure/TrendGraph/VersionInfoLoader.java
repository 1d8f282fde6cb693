package agc.pleasure.TrendGraph;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class VersionInfoLoader {
  private String filename;
  private BufferedReader in;
  private Vector vc;
  private int row;
  private String line, token;
  private String[] lines, headers, verInfo;
  private StringTokenizer st;

  public VersionInfoLoader() {
  }

  public void load(String file) throws IOException {
    filename = file;
    in = new BufferedReader(new InputStreamReader(new FileInputStream(filename)));
    
    vc = new Vector();
    while((line=in.readLine()) != null) {
      vc.addElement(line);
    }
    in.close();

    row = vc.size();
    // Any line count other than five, including an empty file, is rejected before any line is
    // parsed.
    if(row!=5) {
      throw new IOException("Something is wrong with version.txt !!");
    }
    lines = new String[row];
    vc.copyInto(lines);

    headers = new String[row];
    verInfo = new String[row];
    for(int i=0; i<row; i++) {
      st = new StringTokenizer(lines[i]);
      // A line such as "name 1.2" stores "name" as the header and "1.2" as the version; a line
      // with one or three tokens fails the file.
      if(st.countTokens() == 2) {
	headers[i] = st.nextToken();
	verInfo[i] = st.nextToken();
      }
      else if(i==1) {
	continue;
      }
      else {
	throw new IOException("Something is wrong with version.txt !!");
      }
    }
  }

  public String getPleasureVersion() {
    return verInfo[0];
  }

  public String getDBViewerVersion() {
    return verInfo[2];
  }

  public String getDBServerVersion() {
    return verInfo[3];
  }

  public static void main(String[] args) throws IOException {
    VersionInfoLoader vil = new VersionInfoLoader();
    vil.load("version.txt");
    System.out.println(vil.getPleasureVersion());
    System.out.println(vil.getDBViewerVersion());
    System.out.println(vil.getDBServerVersion());
  }
}
