/*
 * A modal Swing dialog for registering a new event: the user types a comment and picks a colour,
 * and saving appends one record to the parent editor's event file. The record is the comment with
 * its line breaks flattened, followed by the red, green and blue values, all joined by commas.
 * After writing, the parent rebuilds its shortcut menu from that file. Save and cancel both clear
 * the text and hide the dialog, so the same instance can be shown again.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import brivolor.File.WriteStringToFile;


public class EventRegisterDialog extends JDialog{
  public JTextArea comment=new JTextArea();
  JButton save=new JButton(PropertyList.add);
  JButton cancel=new JButton(PropertyList.cancelButtonTitle);
  JButton colorButton=new JButton(PropertyList.colorString);

  /**
   * Supplies the event file path and the menu rebuild that runs after each save.
   */
  public AbstractEventEditor parent;

  public EventRegisterDialog(AbstractEventEditor eventGraph){
    // Modal with a fresh JFrame as owner, so showing the dialog blocks the caller until save or
    // cancel hides it.
    super(new JFrame(),"",true);
    parent=eventGraph;
    JScrollPane sp=new JScrollPane(comment);

    save.setMargin(new Insets(5,5,5,5));
    cancel.setMargin(new Insets(5,5,5,5));
    colorButton.setMargin(new Insets(5,5,5,5));

    // With no layout manager every component is placed by its setBounds call inside the 250 by 150
    // window.
    getContentPane().setLayout(null);
    setSize(250,150);

    getContentPane().add(sp);
    sp.setBounds(20,20,150,50);

    getContentPane().add(colorButton);
    colorButton.setMargin(new Insets(0,0,0,0));
    colorButton.setBounds(180,30,50,25);
    getContentPane().add(save);
    save.setMargin(new Insets(0,0,0,0));
    save.setBounds(40,80,60,25);
    getContentPane().add(cancel);
    cancel.setMargin(new Insets(0,0,0,0));
    cancel.setBounds(120,80,70,25);

    ActionEvent ae=new ActionEvent();
    save.addActionListener(ae);
    colorButton.addActionListener(ae);
    cancel.addActionListener(ae);

    // The button's background doubles as the chosen colour, and save reads it from there.
    colorButton.setBackground(PropertyList.defaultEventColor);
  }


  JColorChooser colorchooser=new JColorChooser();


  class ActionEvent implements ActionListener{
    WriteStringToFile wstf=new WriteStringToFile();
    public void actionPerformed(java.awt.event.ActionEvent evt){
      Object obj=evt.getSource();
      if(obj==colorButton){
        System.out.println("Color");
        // showDialog returns null when the chooser is cancelled, which keeps the previous colour.
        Color color = JColorChooser.showDialog(EventRegisterDialog.this, "Color", colorButton.getBackground());
        if (color != null){
          colorButton.setBackground(color);
          System.out.println(color);
        }
      }

      if(obj==save){
        if((new File(parent.eventRegisterFile)).exists()){
          wstf.OpenFile(parent.eventRegisterFile,true);
        }else{
          wstf.OpenFile(parent.eventRegisterFile);
        }
        String str=comment.getText();
	// line breaks are stored as a literal "\n" so each event stays on one line
	StringTokenizer st=new StringTokenizer(str,"\n");
	// StringTokenizer skips empty tokens, so blank lines vanish, e.g. "a\n\nb" is stored as
	// "a\\nb"; empty text yields no tokens and str stays "".
	if(st.hasMoreTokens())str=st.nextToken();
	while(st.hasMoreTokens()){
	  str+="\\n"+st.nextToken();
	}
        // A comma typed inside the comment is written unchanged, so it ends up in the same
        // comma-separated record.
        wstf.add(str+","+colorButton.getBackground().getRed()+","+colorButton.getBackground().getGreen()+","+colorButton.getBackground().getBlue() );
        wstf.close();
        // Called after close, so the menu is rebuilt from the file with the new record written.
        parent.makeShortCutMenu(parent.eventRegisterFile);
        comment.setText("");
        setVisible(false);
      }
      if(obj==cancel){
        System.out.println("cancel");
        comment.setText("");
        setVisible(false);
      }
    }
  }
}
