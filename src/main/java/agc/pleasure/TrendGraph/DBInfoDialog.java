/*
 * Shows database details in a fixed-size, non-resizable dialog, with six caption labels in a left
 * column and six value labels in a right column. Every component is placed by absolute coordinates
 * on a null layout. Other classes write the values into the public value labels. The Ok button
 * only hides the dialog, so it can be shown again, while the window's close box disposes it.
 */
package agc.pleasure.TrendGraph;

import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;

public class DBInfoDialog extends JDialog{
  Insets inset;
  JLabel dbNameLabel =new JLabel(PropertyList.dbnamelabel);
  JLabel dbdirectoryLabel =new JLabel(PropertyList.dbdirectorylabel);
  JLabel startDateLabel =new JLabel(PropertyList.startdatelabel);
  JLabel endDateLabel =new JLabel(PropertyList.enddatelabel);
  JLabel samplingTimeLabel =new JLabel(PropertyList.samplingtimelabel);
  JLabel numberOfDataLabel =new JLabel(PropertyList.numberdatalabel);
  /**
   * These labels are public so their owner can set their text; they show placeholders until then.
   */
  public JLabel dbName =new JLabel("null");
  public JLabel dbdirectory =new JLabel("null");
  public JLabel startDate =new JLabel("");
  public JLabel endDate =new JLabel("");
  public JLabel samplingTime =new JLabel("");
  JLabel numberOfData =new JLabel("Number of Data");
  Button ok = new Button("Ok");

  /**
   * This is the row pitch in pixels: row k sits at y = 20*k, so the six rows fall at 20 through
   * 120 and the Ok button at 160, inside the 220-pixel height set below.
   */
  int topMargine = 20;


  public DBInfoDialog(Frame frame, boolean c){
    super(frame, c);
    initComponent();
  }

  public DBInfoDialog(Frame frame,String b, boolean c){
    super(frame, b, c);
    initComponent();
	}

  public void initComponent(){
    dispose();
    setTitle("Database Information");
    getContentPane().setLayout(null);
    setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    inset = getInsets();
    getContentPane().add(dbNameLabel);
    getContentPane().add(dbdirectoryLabel);
    getContentPane().add(startDateLabel);
    getContentPane().add(endDateLabel);
    getContentPane().add(samplingTimeLabel);
    getContentPane().add(numberOfDataLabel);
    getContentPane().add(dbName);
    getContentPane().add(dbdirectory);
    getContentPane().add(startDate);
    getContentPane().add(endDate);
    getContentPane().add(samplingTime);
    getContentPane().add(numberOfData);
    getContentPane().add(ok);

    // Captions sit at x=30 and are 150 wide; values sit at x=200 and are 250 wide, so both columns
    // fit within the 500-pixel width.
    dbNameLabel.setBounds(30,topMargine,150,20);
    dbdirectoryLabel.setBounds(30,topMargine*2,150,20);
    startDateLabel.setBounds(30,topMargine*3,150,20);
    endDateLabel.setBounds(30,topMargine*4,150,20);
    samplingTimeLabel.setBounds(30,topMargine*5,150,20);
    numberOfDataLabel.setBounds(30,topMargine*6,150,20);

    dbName.setBounds(200,topMargine,250,20);
    dbdirectory.setBounds(200,topMargine*2,250,20);
    startDate.setBounds(200,topMargine*3,250,20);
    endDate.setBounds(200,topMargine*4,250,20);
    samplingTime.setBounds(200,topMargine*5,250,20);
    numberOfData.setBounds(200,topMargine*6,250,20);

    ok.setBounds(220,topMargine*8,40,20);

    setSize(500,220);
    setResizable(false);
    ButtonAction action = new ButtonAction();
    ok.addActionListener(action);
  }
  class ButtonAction implements ActionListener{
    public void actionPerformed(ActionEvent ae){
      // The source check means only Ok reacts here, and hiding instead of disposing keeps the
      // dialog and its label values for the next showing.
      if(ae.getSource() == ok){
        setVisible(false);
      }
    }
  }
  public static void main(String args[]) {
    String imageName = "VersionImage.jpg";
    String aboutText = "<html>Pleasure Viewer Version1.0<p>"+
    " Copyright (C) 2000 Example Corp";
  }
}
