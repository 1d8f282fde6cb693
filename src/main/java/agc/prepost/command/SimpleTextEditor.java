/*
 * AWT text editor that opens each file in its own frame, with a location field, a text area, a
 * status line and Close, Load and Save buttons. For both reading and writing, a location is first
 * tried as a URL and, if it does not parse as one, used as a local file path. Events arrive
 * through the old action callback, and a static window count lets the last Close end the program.
 */
package agc.prepost.command;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

  /**
   * SimpleTextEditor is a simple text editor which loads and saves
   * text from a URL or a file.
   */

public class SimpleTextEditor extends Applet {
// Working area
  Button     referButton = new Button("Dialog");
  TextField  urlText     = new TextField();
  TextArea   mainText    = new TextArea();
  TextField  mesgText    = new TextField();

// Buttons
  Button     closeButton = new Button("Close");
  Button     loadButton  = new Button("Load");
  Button     saveButton  = new Button("Save");

// Apendix
  FileDialog dialog;
  Frame frame;

  public void setFrame(Frame frame){
    this.frame = frame;
  }

  public void showMessage(String mesg){
    mesgText.setText(mesg);
  }

  /**
   * A non-null file is shown in the location field and loaded at once; with null the window starts
   * empty.
   */
  public SimpleTextEditor(String file){
    super();

// Setup working area
    Panel pan1 = new Panel();
    pan1.setLayout(new BorderLayout());
    pan1.add("West", referButton);
    pan1.add("Center", urlText);

    Panel pan2 = new Panel();
    pan2.setLayout(new BorderLayout());
    pan2.add("Center", mainText);
    pan2.add("South", mesgText);

    Panel pan3 = new Panel();
    pan3.add(closeButton);
    pan3.add(loadButton);
    pan3.add(saveButton);

// Final setup
    setLayout(new BorderLayout());
    add("North", pan1);
    add("Center", pan2);
    add("South", pan3);
    setSize(800, 700);

// Get other parameters
    if(file != null){
      urlText.setText(file);
      load(file);
    }
  }

/*
 * This action method treats locations and Buttons
 */
  public boolean action(Event e, Object arg) {
	// The file dialog is created once, on the first Dialog press, using the frame given by
	// setFrame, and reused after that.
	if (e.target == referButton) {
// Choose a file with the dialog
      if (dialog == null)
        dialog = new FileDialog(frame);
        // The dialog is shown on every Dialog press. A selection only loads when a directory came
        // back, and the path is built as directory, separator, then file name.
        dialog.show();

        String dirname  = dialog.getDirectory();
        String filename = dialog.getFile();
        if ((dirname != null)) {
            String filepath = new StringBuffer().append(dirname).append(File.separator).append(filename).toString();
            urlText.setText(filepath);
            load(filepath);
        }
        return(true);
    }
    else if (e.target == loadButton) {
        load(urlText.getText());
        return(true);
    } else if (e.target == saveButton) {
        send(urlText.getText(), mainText.getText());
        return(true);
    } else if (e.target == closeButton) {
        // newWin adds one to counter for each window it opens; Close subtracts one and exits the
        // process at zero, otherwise it only hides this editor.
        counter--;
        if(counter == 0)System.exit(0);
	hide();
	return(true);
    } else
	return(false);
  }

/* 
 * This method load text from the given location
 */
  public void load(String location) {
    try {
        // A string with no known protocol, such as a plain path, makes new URL throw
        // MalformedURLException, which routes to the file branch below; other read errors go to
        // the outer IOException handler.
        URL url = new URL(location);
	URLConnection conn = url.openConnection();
	conn.setDoInput(true);
	InputStream in = conn.getInputStream();
	String str = load(in);
	in.close();
	mainText.setText(str);
	showMessage(new StringBuffer().append(location).append(" loaded.").toString());
    } catch (MalformedURLException e) {
        // Retry it as a filename
        try{
            FileInputStream is = new FileInputStream(location);
            String str = load(is);
            is.close();
            mainText.setText(str);
            showMessage(new StringBuffer().append(location).append(" loaded.").toString());
        }catch(FileNotFoundException f){
            System.err.println(e);
            showMessage(new StringBuffer().append("File not found: ").append(f.getMessage()).toString());
        }catch(IOException g){
            showMessage(new StringBuffer().append("Read error: ").append(g.getMessage()).toString());
        }
    } catch (IOException e) {
	System.err.println(e);
	showMessage(new StringBuffer().append("Read error: ").append(e.getMessage()).toString());
    }
  }

  String load(InputStream in) {
    try {
      InputStreamReader inr = new InputStreamReader(in);
      LineNumberReader rin = new LineNumberReader(inr);
      String line = rin.readLine();
      String str = "";
      while(line != null){
	// Lines are rejoined with "\n" whatever the original line endings were, so a file whose last
	// line has no newline gains one.
	str = new StringBuffer().append(str).append(line).append("\n").toString();
	line = rin.readLine();
      }
      return str;
    } catch (IOException e) {
      showMessage(new StringBuffer().append("Read error: ").append(e.getMessage()).toString());
      return(null);
    }
  }

/*
 * This method sends text to the given location
 */
  void send(String url, String str){
    try{
      URL bu = new URL(url);
      URLConnection uc = bu.openConnection();
      uc.setDoOutput(true);
      OutputStream out = uc.getOutputStream();
      send(out, str);
      out.close();
      showMessage(new StringBuffer().append(url).append(" saved.").toString());
    }catch(MalformedURLException e){
      // Retry it as a filename
      try{
        // The file fallback writes the whole text to a new or truncated file, and on success it
        // sets no status message.
        FileOutputStream s = new FileOutputStream(url);
        send(s, str);
        s.close();
      }catch(IOException e2){
        showMessage(new StringBuffer().append("Write error: ").append(e2.getMessage()).toString());
      }
    } catch(IOException e){
        showMessage(new StringBuffer().append("Write error: ").append(e.getMessage()).toString());
        e.printStackTrace();
    }
  }

  static void send(OutputStream out, String str){
    PrintStream pout = new PrintStream(out);
    // println appends a line separator after the text, so a save writes one more line break than
    // mainText holds.
    pout.println(str);
  }

  /**
   * Number of editor windows still open across all instances.
   */
  static int counter = 0;
  /**
   * create new window with file
   */
  static void newWin(String name){
    Frame frame = new Frame((name==null)?"New file":name);
    SimpleTextEditor ste = new SimpleTextEditor(name);
    ste.setFrame(frame);
    frame.add("Center", ste);
    frame.pack();
    frame.show();
    counter++;
  }

  /**
   * args should be the string of filenames 
   */
  public static void main(String[] args){
    // With no arguments one empty window opens; otherwise one window opens per argument.
    if(args.length==0){
        newWin(null);
    }
    for(int i = 0; i<args.length; i++){
        newWin(args[i]);
    }
  }
}
