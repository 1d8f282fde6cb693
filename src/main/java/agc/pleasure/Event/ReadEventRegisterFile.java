/*
 * Reads every line of an event register file as a comment optionally followed by red, green and
 * blue values, filling parallel comment and color arrays with size set to the line count.
 * load(String) opens the named file and hands its stream to load(InputStream); file errors are
 * printed rather than thrown.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReadEventRegisterFile {
public int size;
public String[] comment;
public Color[] color;
static final boolean debug = true;

public ReadEventRegisterFile(){
}

public void load(String FName){
  FileInputStream fis;
  try {
    fis = new FileInputStream(FName);
    load(fis);
    fis.close();
  } catch(FileNotFoundException e) {
    System.err.println(e);
    System.out.println("File not found in ReadDateFile.");
  } catch(IOException e){
    System.out.println("Read error");
  }
}

Vector listVector = new Vector();
public void load(InputStream ins){
  try{
    InputStreamReader isr = new InputStreamReader(ins);
    LineNumberReader lineNumberReader = new LineNumberReader(isr);

    // listVector persists across loads, so it is cleared first.
    listVector.removeAllElements();
    String readline = lineNumberReader.readLine();
    if(readline == null){
      // On empty input, size becomes 0 while comment and color keep whatever a previous load left.
      size = 0;
      return;
    }
    while(readline != null){
      listVector.addElement(readline);
      readline = lineNumberReader.readLine();
    }
    isr.close();
    lineNumberReader.close();
    size = listVector.size();
    comment = new String[size];
    color = new Color[size];
    StringTokenizer st;
    for(int i=0;i<size;i++){
      readline = (String )listVector.elementAt(i);
      st = new StringTokenizer(readline,",");
      if(st.hasMoreTokens()){
	comment[i] = st.nextToken();
      } else {
	comment[i] = "";
      }
      int red   = -1;
      int green = -1;
      int blue  = -1;
      // One try covers all three parses, so the first non-numeric value stops parsing. For example
      // "alarm,255,x,0" leaves green at -1 and gets the default color.
      try {
	if(st.hasMoreTokens()){
	  red = Integer.parseInt(st.nextToken());
	  if(st.hasMoreTokens()){
	    green = Integer.parseInt(st.nextToken());
	    if(st.hasMoreTokens()){
	      blue = Integer.parseInt(st.nextToken());
	    }
	  }
	}
      } catch(NumberFormatException e){
      }
      if((red < 0)||(green < 0)||(blue < 0)){
	color[i] = PropertyList.defaultEventColor;
      } else {
	color[i] = new Color(red,green,blue);
      }
    }
    
    System.out.println("EventInfoFile close!");
  } catch(IOException e) {
    System.out.println("System.inf can not read");
    // A read failure ends the whole JVM, not just this load.
    System.exit(1);
  }
}
}
