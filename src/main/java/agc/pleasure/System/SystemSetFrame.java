/*
 * Shows an AWT settings window holding the data directory and min-max file name, which are read
 * from a property file at a fixed path into two editable text fields. A save button and a close
 * button sit below the fields, and close hides the window.
 */
package agc.pleasure.System;

import agc.pleasure.TrendGraphApplet.ReadPropertyFile;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class SystemSetFrame extends Frame{

Panel panel1 = new Panel();
Panel panel2 = new Panel();
Panel btmpanel = new Panel();

Label label1 = new Label("DataSaving Directory");
Label label2 = new Label("MinMax Set File Name");
TextField DataDir = new TextField(40);
TextField MMFname = new TextField(40);
Button  save  = new Button("save");
Button  close = new Button("close");

/**
 * Field initializers run before the constructor body, so RPF is already loaded when its values are
 * copied at the start of the constructor.
 */
ReadPropertyFile RPF = new ReadPropertyFile("c:\\pleasure\\7TK\\pleasure.inf");
String DataDirectory;
String MinMaxFileName;

public SystemSetFrame(){
  super("System Setting");
  setBackground(Color.gray);
  DataDirectory = RPF.DataDirectory;
  MinMaxFileName = RPF.MinMaxFileName;
  DataDir.setText(DataDirectory);
  MMFname.setText(MinMaxFileName);
  setSize(500,150);
  // The three rows are the directory row, the min-max file row and the button row.
  setLayout(new GridLayout(3,1));
  panel1.setLayout(new FlowLayout());
  panel2.setLayout(new FlowLayout());
  btmpanel.setLayout(new FlowLayout());
  panel1.add(label1);
  panel1.add(DataDir);
  panel2.add(label2);
  panel2.add(MMFname);
  btmpanel.add(save);
  btmpanel.add(close);
  add(panel1);
  add(panel2);
  add(btmpanel);
}

/**
 * This uses the AWT 1.0 event model. Returning true marks every action as handled, and hide()
 * keeps the frame so it can be shown again.
 */
public boolean action(Event event, Object arg){
  if(event.target == close){
    hide();
  }
  return true;
}

public static void main(String args[]){
  SystemSetFrame XMFS = new SystemSetFrame();
  XMFS.show();
}

}
