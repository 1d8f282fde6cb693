/*
 * Reads an event list into parallel arrays of dates, extra date text, comments and colors, either
 * from a named file through the inherited setFile or from a server reply over a socket. The first
 * line holds the entry count, and each following line holds a date, a comment and optional red,
 * green and blue values separated by commas. Every entry line is read before any array is
 * replaced. Parse and I/O failures are shown in dialogs rather than thrown, and exitValue is set
 * only after a full parse.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.server.ClientConnection;

import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.pub.appl.I18N;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ReadEventFile extends ClientConnection {
/**
 * The Class object is cached in classObject and is looked up through classForName only on first
 * use.
 */
static I18NSupport i18n = I18NSupport.get(
			(ReadEventFile.classObject == null)
				? (classObject = classForName("agc.pleasure.Event.ReadEventFile"))
				: ReadEventFile.classObject);
/**
 * These date fields are instance fields shared across entries, so a field missing from one date
 * string keeps the value from the previous entry, or 0 for the first entry.
 */
int year,month,day;
int hours,mins,secs;
/**
 * date, dateAdditionalString, comment and color are parallel arrays indexed 0 to commentNo-1 after
 * a successful load.
 */
public Date[] date;
public String[] dateAdditionalString;
public int commentNo;
public String[] comment;
public Color[] color;
static final boolean debug = false;
String errorString = "";

/**
 * Only the date, extra-text and comment arrays are reset to length zero; commentNo and color keep
 * their values.
 */
public void ArrayFlush(){
  date = new Date[0];
  dateAdditionalString = new String[0];
  comment = new String[0];
}

public void setFileName(String fileName){
  try{
    super.setFile(fileName);
  } catch(IOException e){
    this.showMessageDialog(
      I18N.get("Something wrong with file I/O:")+fileName,I18N.get("ERROR in I/O"));
    e.printStackTrace();
  }
}

public void load(InputStream ins){
  try{
    InputStreamReader isr = new InputStreamReader(ins);
    LineNumberReader lineNumberReader = new LineNumberReader(isr);
    String readline = lineNumberReader.readLine();
    StringTokenizer st = new StringTokenizer(readline,",");
    // This hint is attached to the error dialog only if the count line fails to parse, and it is
    // cleared right after so later parse errors do not carry it.
    errorString = "1 line is the number of comment.";
    commentNo = Integer.parseInt(st.nextToken());
    if(commentNo < 0){
      // A negative count is raised with a message shaped like the one from parseInt, so it reaches
      // the same handler.
      throw new NumberFormatException("For input string: \"" + commentNo + "\"");
    }
    errorString = "";
    Vector lines = new Vector();
    // If the stream ends before commentNo lines, an EOFException is thrown before the arrays are
    // allocated, so the previous arrays stay in place.
    for(int i=0;i<commentNo;i++){
      readline = lineNumberReader.readLine();
      if(readline == null){
	throw new EOFException("expected " + commentNo + " comments, found " + i);
      }
      lines.addElement(readline);
    }
    date = new Date[commentNo];
    dateAdditionalString = new String[commentNo];
    comment = new String[commentNo];
    color = new Color[commentNo];
    TimeZone tz = TimeZone.getDefault();
    GregorianCalendar gc = new GregorianCalendar(tz);
    
    String dateString = "";
    for(int i=0;i<commentNo;i++){
      readline = (String)lines.elementAt(i);
      st = new StringTokenizer(readline,",");
      dateString = st.nextToken();
      if(st.hasMoreTokens()){
	comment[i] = st.nextToken();
      } else {
	comment[i] = "";
      }
      // A value of -1 means missing or not numeric; if any of the three values is absent or bad,
      // the default event color is used, so "x,note,255,0" gets the default.
      int red   = -1;
      int green = -1;
      int blue  = -1;
      if(st.hasMoreTokens()){
	try {
	  red = Integer.parseInt(st.nextToken());
	} catch(NumberFormatException e){
	  red = -1;
	}
	if(st.hasMoreTokens()){
	  try {
	    green = Integer.parseInt(st.nextToken());
	  } catch(NumberFormatException e){
	    green = -1;
	  }
	  if(st.hasMoreTokens()){
	    try {
	      blue = Integer.parseInt(st.nextToken());
	    } catch(NumberFormatException e){
	      blue = -1;
	    }
	  }
	}
      } 
      if((red < 0)||(green < 0)||(blue < 0)){
	color[i] = PropertyList.defaultEventColor;
      } else {
	color[i] = new Color(red,green,blue);
      }
      
      // Month is 1-based in the file and converted to Calendar's 0-based month.
      StringTokenizer ddst = new StringTokenizer(dateString,"/ ,:\t.");
      if(ddst.hasMoreTokens()){
	year = Integer.parseInt(ddst.nextToken());
      }
      if(ddst.hasMoreTokens()){
	month = Integer.parseInt(ddst.nextToken());
	month -= 1;
      }
      if(ddst.hasMoreTokens()){
	day = Integer.parseInt(ddst.nextToken());
      }
      if(ddst.hasMoreTokens()){
	hours = Integer.parseInt(ddst.nextToken());
      }
      if(ddst.hasMoreTokens()){
	mins = Integer.parseInt(ddst.nextToken());
      }
      if(ddst.hasMoreTokens()){
	secs = Integer.parseInt(ddst.nextToken());
      }
      gc.set(year,month,day,hours,mins,secs);
      int mSec = 0;
      date[i] = gc.getTime();
      // set() does not clear the calendar's millisecond field, so the value is cut to whole
      // seconds; for example 1234567 ms becomes 1234000.
      date[i].setTime(date[i].getTime()/1000L*1000L);
      // With one extra token it is taken as raw milliseconds, so ".5" adds 5 ms. With two tokens,
      // such as "12" and "5", the text "12.5" is kept in dateAdditionalString and no milliseconds
      // are added.
      if(ddst.hasMoreTokens()){
	String tempString = ddst.nextToken();
	if(ddst.hasMoreTokens()){
	  tempString = tempString + "." + ddst.nextToken();
	}
	StringTokenizer tempST = new StringTokenizer(tempString,", .");
	if(tempST.countTokens() == 1){
	  mSec = Integer.parseInt(tempST.nextToken());
	  date[i].setTime(date[i].getTime()/1000L*1000L + mSec);
	  dateAdditionalString[i] = "";
	} else {
	  dateAdditionalString[i] = tempString;
	}
	date[i].setTime(date[i].getTime()/1000L*1000L + mSec);
      } else {
	mSec = 0;
	dateAdditionalString[i] = "";
      }
    }
    isr.close();
    lineNumberReader.close();
    // exitValue is an inherited flag, set only when every line has parsed.
    exitValue = true;
  } catch(IOException e) {
    JOptionPane.showMessageDialog(null,e.toString()+"\n"+"in ReadEventFile",
				  "alert",JOptionPane.ERROR_MESSAGE);
  } catch(NumberFormatException e) {
    JOptionPane.showMessageDialog(null,e.toString()+"\n"+"in ReadEventFile+\n"+errorString,
				  "alert",JOptionPane.ERROR_MESSAGE);
  }
}

/**
 * Sends "getFile,<path>", a newline and "end" as one request, then parses the reply stream with
 * load as an event file. PrintWriter autoflush makes println send the request before the read
 * starts.
 */
public void openConnection(String host,int port,String filePath)
  throws  UnknownHostException,IOException {
  String requestString;
  DataInputStream reply;

  requestString = "getFile" + ","+filePath+"\nend"; 
  Socket socket = new Socket(host, port);
  reply = new DataInputStream(new
	                        BufferedInputStream(socket.getInputStream()));
  PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
  out.println(requestString);
  load(reply);
  reply.close();
  out.close();
  socket.close();
}

/**
 * Fields are not zero-padded and milliseconds are dropped; for example 4 h 5 m 0 s formats as
 * "4:5:0" after the date, with two spaces between the date and the time.
 */
public String DateToString(Date date){
  TimeZone tz = TimeZone.getDefault();
  GregorianCalendar gc = new GregorianCalendar(tz);
  gc.setTime(date);
  int year = gc.get(Calendar.YEAR);
  int month = gc.get(Calendar.MONTH)+1;
  int day = gc.get(Calendar.DATE);
  int hours = gc.get(Calendar.HOUR_OF_DAY);
  int mins = gc.get(Calendar.MINUTE);
  int secs = gc.get(Calendar.SECOND);
  String returnString = "";
  returnString = returnString + "" + year + "/" + month + "/" + day+"  "
    +hours+":"+mins+":"+secs;
  return returnString;
}

public static void main(String[] args){
  if(args.length != 0){
    ReadEventFile xgth = new ReadEventFile();
    xgth.setFileName(args[0]);
    for(int i=0;i<xgth.commentNo;i++){
      System.out.println(xgth.date[i]+"   "+xgth.comment[i]);
    }
  } else {
    System.out.println("argment error");
  }
}
               /**
                * Turns the checked ClassNotFoundException into a NoClassDefFoundError so it can be
                * used in the static initializer.
                */
               static Class classForName(String className) {
                       try {
                               return Class.forName(className);
                       } catch (ClassNotFoundException ex) {
                               throw new NoClassDefFoundError(ex.getMessage());
                       }
               }
static Class classObject;
}
