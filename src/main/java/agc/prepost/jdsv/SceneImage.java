/*
 * Builds an AWT scene from a text description, read from a URL or a file, in which each non-empty
 * line not starting with '#' names one drawable object followed by its arguments; the objects are
 * kept in reading order. On the first paint every object gets the scene's Graphics and is drawn at
 * time 0; later paints redraw the objects at the last time value or draw off-screen. execute takes
 * commands (ACTIVE, INIT, HIDE) that set the time value and redraw, but first waits until that
 * first paint has happened. main drives a test run over evenly spaced time values.
 */
package agc.prepost.jdsv;

import java.awt.Event;
import java.awt.Graphics;
import java.awt.Panel;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberInputStream;
import java.net.URL;
import java.util.Vector;

import std.basic.Cmdline;
import std.basic.Msg;
import std.basic.Str;
import std.io.Fopen;

/** Manages an ImageScene */
public class SceneImage extends Scene {

  private Graphics myGraphics; // Graphics to use
  /**
   * Obj instances created by realizeObject, one per description line, in file order; every redraw
   * walks them in this order.
   */
  private Vector objects = new Vector();
  private String filename;
  private InputStream sceneInput;
  private boolean dontWait;
  /**
   * Time and alternate value of the last ACTIVE command; lastT is reused when a non-offscreen
   * update repaints the objects.
   */
  private float lastT, lastP;

  /**
   * Create a scene. The scene description will be
   * loaded from an URL.
   *
   * @param documentBase  Base URL the filename is resolved against.
   * @param fileName   Filename of scene description.
   * @param parent  Panel passed on to the scene.
   */
  public SceneImage ( URL documentBase, String fileName, Panel parent) throws IOException {
    // The description is loaded here, so the objects exist before the scene can be painted.
    super ( parent, true);

    filename = fileName;
    URL sceneURL = new URL (documentBase, filename);
    sceneInput = sceneURL.openStream();
    load ( sceneInput);
    // Set only after loading, so execute refreshes this scene itself instead of waiting for a
    // window to appear.
    dontWait = true;
  }

  /**
   * Create a scene and show a window. The scene description will be loaded from a file.
   *
   * @param fileName   Filename of scene description.
   */
  public SceneImage ( String fileName) throws IOException {
    this (fileName, false, false);
  }

  public  SceneImage ( String fileName, boolean offscr, boolean frontScreen) throws IOException {
    super ( "SceneImage", offscr, frontScreen);

    filename = fileName;
    load ( new Fopen (fileName, "r").in());
    // The window is shown only after all objects are created.
    showUp();
  }

  /**
   * Cleared at the end of the first update; execute loops until this is false.
   */
  private boolean firstTime = true;

  public void paint ( Graphics g) {
    update (g);
  }

  public void update ( Graphics g) {

	if (firstTime) {
	  // On the first paint only, the Graphics is fetched and handed to every object, and each
	  // object is drawn at time 0 before the normal redraw below.
	  myGraphics = getMyGraphics();
	  setGraphics ( myGraphics);
	  for ( int i = 0; i < objects.size(); i++) {
	    ((Obj)objects.elementAt(i)).redraw ( 0.0f);
	  }
	}

	// Without off-screen painting, each object is redrawn at lastT, which is 0 until an ACTIVE
	// command arrives.
	if ( ! offscr) {
	  for ( int i = 0; i < objects.size(); i++) {
	    ((Obj)objects.elementAt(i)).redraw ( lastT);
	  }
	} else {    // use offscreen painting
	  drawOffscreen ( g);
	}
	firstTime = false;
  }

  public void realizeObject ( final String[] str) throws IllegalArgumentException, IOException {
    String obj = str [ 0];
    String[] newStr = Str.getSubarray (str, 1, str.length);
    // The first word picks the object type, in either its short or its class-style name, ignoring
    // case; the remaining words go to its constructor, for example "grid 10 20" creates an ObjGrid
    // from {"10","20"}. Only ObjBase is also given this scene.
    if ( obj.equalsIgnoreCase ( "base") || obj.equalsIgnoreCase ( "ObjBase")) {
      objects.addElement ( new ObjBase (newStr, this));
    } else if ( obj.equalsIgnoreCase ( "grid") || obj.equalsIgnoreCase ( "ObjGrid")) {
      objects.addElement ( new ObjGrid ( newStr));
    } else if ( obj.equalsIgnoreCase ( "image") || obj.equalsIgnoreCase ( "ObjImage")) {
      objects.addElement ( new ObjImage ( newStr));
    } else if ( obj.equalsIgnoreCase ( "imagepat") || obj.equalsIgnoreCase ( "ObjImagepat")) {
      objects.addElement ( new ObjImagepat ( newStr));
    } else if ( obj.equalsIgnoreCase ( "imageanim") || obj.equalsIgnoreCase ( "ObjImageanim")) {
      objects.addElement ( new ObjImageanim ( newStr));
    } else if ( obj.equalsIgnoreCase ( "clock") || obj.equalsIgnoreCase ( "ObjClock")) {
      objects.addElement ( new ObjClock ( newStr));
    } else if ( obj.equalsIgnoreCase ( "newclock") || obj.equalsIgnoreCase ( "ObjNewClock")) {
      objects.addElement ( new ObjNewClock ( newStr));
    } else if ( obj.equalsIgnoreCase ( "digitalclock") || obj.equalsIgnoreCase ( "ObjDigitalClock")) {
      objects.addElement ( new ObjDigitalClock ( newStr));
    } else if ( obj.equalsIgnoreCase ( "tableselector") || obj.equalsIgnoreCase ( "ObjTableSelector")) {
      objects.addElement ( new ObjTableSelector ( newStr));
    } else if ( obj.equalsIgnoreCase ( "colorbar") || obj.equalsIgnoreCase ( "ObjColbar")) {
      objects.addElement ( new ObjColbar ( newStr));
    } else if ( obj.equalsIgnoreCase ( "label") || obj.equalsIgnoreCase ( "ObjLabel")) {
      objects.addElement ( new ObjLabel ( newStr));
    } else if ( obj.equalsIgnoreCase ( "coloredtable") || obj.equalsIgnoreCase ( "ObjColoredTableSelector")) {
      objects.addElement ( new ObjColoredTableSelector ( newStr));
    } else {  
	// load turns this into an IOException that carries the file name and line number.
	throw new IllegalArgumentException ( "'"+obj+"' bad scene object!");
    }
  }

  /** Updates the Graphics context for all objects. */
  public void setGraphics ( Graphics g) {
    for ( int i = 0; i < objects.size(); i++) {
      ((Obj)objects.elementAt(i)).setGraphics ( g);
    }
  }

  public void load ( InputStream sceneInput) throws IOException {

//  Read file
    LineNumberInputStream lndIn = new LineNumberInputStream ( sceneInput);
    String s;

    try {
      DataInputStream dataInput = new DataInputStream ( lndIn);

      while ( (s = dataInput.readLine()) != null) {
	// Only a '#' in the first column marks a comment line; a '#' after leading blanks is passed on
	// as a word.
	if ( s.length() == 0 || s.substring(0, 1).equals ( "#")) continue;
	String[] x = Str.toArray ( s, " \t"); // separate words
        // Guards against a line that holds only blanks or tabs.
        if ( x.length > 0) {
          realizeObject ( x);
        }
      }
      dataInput.close();
    } catch(FileNotFoundException e) {
      throw new IOException ( "'"+filename+"'(line "+lndIn.getLineNumber()+
                              "): File not found '"+e.getMessage()+" '!");
    } catch(IOException e) {
      throw new IOException ( "'"+filename+"'(line "+lndIn.getLineNumber()+"): "+e.getMessage ());
    } catch(IllegalArgumentException e) {
      throw new IOException ( "'"+filename+"'(line "+lndIn.getLineNumber()+"): "+e.getMessage ());
    }
  }

  /**
   * Read a string buf and execute it.
   *
   * @param buf  This are the data to read.
   */
  public void execute ( final String[] buf) {

    Cmdline cmd = new Cmdline ( "SCENE-COMMAND", buf);

    String command = cmd.gs("cmd");
    float t = cmd.gf("time-value");
    float p = cmd.gf("alt-value");

    cmd.checkForError();

    // Repaint until the scene has been painted for the first time.
    while ( firstTime) {
      repaint();
      if ( ! dontWait) {
	System.err.println ( "Waiting for the window to pop-up and get ready");
	try { Thread.sleep ( 5*1000); } catch ( InterruptedException ignore) { }
      } else {
	try { Thread.sleep ( 500); } catch ( InterruptedException ignore) { }
        update ( getGraphics());
	break;
      }
    }


    // HIDE only moves the window back and draws nothing; any other command brings a front-screen
    // window forward first.
    if ( command.equals ( "HIDE")) {
      toBack();
      return;
    } else if ( frontScreen) {
      toFront();
    }

    // ACTIVE draws every object at time t and remembers t and p for later repaints; INIT draws at
    // 0 without changing them.
    if ( command.equals ( "ACTIVE")) {
      for ( int i=0; i<objects.size(); i++) {
	((Obj)objects.elementAt(i)).redraw ( t);
      }
      lastT = t;
      lastP = p;
    } else if ( command.equals ( "INIT")) {
      for ( int i=0; i<objects.size(); i++) {
	((Obj)objects.elementAt(i)).redraw ( 0.0f);
      }
    } else {
      throw new IllegalArgumentException ( "Bad command "+command);
    }
    // In off-screen mode the objects draw into a buffer that is copied to the window here.
    if ( offscr) {
      drawOffscreen ( getGraphics());
    }
  }


  public static void main ( String[] args) throws IOException {

    Cmdline cmd = new Cmdline ( "SceneImage", args);

    String fname = cmd.gs ( "Filename");
    int nFrame = cmd.gi ( "-n", 1, "number of testing frames");

    cmd.checkForError();

    SceneImage scene = new SceneImage ( fname, true, false);
    scene.testMode = true;
    String[] cmdBuf;
    // The loop runs nFrame+1 times, so times go from 0 to 1 inclusive; with -n 4 the frames use 0,
    // 0.25, 0.5, 0.75 and 1.0.
    for ( int i=0; i<=nFrame; i++) {
      Msg.infoln ( "Frame="+i);
      cmdBuf = new String[] { "ACTIVE",
			    String.valueOf ( (float)i / (float)nFrame),
		            "0"};
      scene.execute ( cmdBuf);
    }
  }


  private boolean testMode = false;

  public boolean mouseDown ( Event e, int x, int y) {

    Msg.infoln ( "x="+x+" y="+y);
    // In test mode a click without the meta modifier ends the program; otherwise the click is only
    // logged.
    if ( ! e.metaDown() && testMode) {
      System.exit ( 0);
    }
    return false;
  }

}
