/*
 * A small Swing window that shows one stored event read-only, with its date in a text field and
 * its comment in a text area, plus Delete and Close buttons. The trend graph sets the date,
 * comment and vector index before showing it. Delete asks for confirmation, removes that entry
 * from the graph's comment vector and rewrites the whole event file in the order computed by
 * DateRenumbering. It then has the graph redraw from the file.
 */
package agc.pleasure.Event;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.TrendGraph;

import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import brivolor.File.WriteStringToFile;


public class EventWindow extends JFrame{
	Panel topPanel=new Panel();
	public JTextField date=new JTextField(18);
    public JTextArea  comment=new JTextArea();
	Panel underPanel=new Panel();
	JButton delete=new JButton("Delete");
	JButton close=new JButton("Close");
    	TrendGraph trendgraph;

    /**
     * Index of the shown event in trendgraph.commentVector; delete removes exactly this element,
     * so it must match the current vector contents.
     */
    public int vectorNumber=0;


    public EventWindow(TrendGraph gv){

	// Both fields are read-only because the window only displays an event.
	date.setEditable(false);
	comment.setEditable(false);
	this.trendgraph=gv;
	topPanel.setLayout(new FlowLayout());
	topPanel.add(date);
	delete.setMargin(new Insets(0,0,0,0));
	close.setMargin(new Insets(0,0,0,0));
	underPanel.setLayout(new FlowLayout());
	underPanel.add(delete);
	underPanel.add(close);
        getContentPane().add(topPanel,"North");
        getContentPane().add(comment,"Center");
        getContentPane().add(underPanel,"South");

	this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	ActionEvent ae=new ActionEvent();
	delete.addActionListener(ae);
	close.addActionListener(ae);
	setSize(180,150);
    }

    public void setVectorNumber(int  no){
	vectorNumber=no;
    }

    public void setDate(String dlgtb){
        date.setText(dlgtb);
    }

    // splits on the backslash of each literal "\n" and drops the following 'n'
    public void setComment(String cmt){
	// Tokens split at each backslash; after the first, each starts with the 'n' of a "\n" marker,
	// e.g. "ab\\ncd" gives "ab" and "ncd", shown as "ab\ncd\n" with a trailing line break.
	st=new StringTokenizer(cmt,"\\");
	String text="";
	while(st.hasMoreTokens()){
	    ncheck=st.nextToken();
	    if(ncheck.charAt(0)=='n'){
		ncheck=ncheck.substring(1);
	    }
	    text+=ncheck+"\n";
	}
    	comment.setText(text);
    }

    /**
     * Scratch fields shared by setComment and getComment rather than locals.
     */
    StringTokenizer st=null;
    String tex;
    String ncheck=null;
    /**
     * Rejoins the text line by line, which drops blank lines and ends the result with a line
     * break.
     */
    public String getComment(){
    	if(comment.getText() !=null){
    	    st=new StringTokenizer(comment.getText(),"\n");
    	    tex="";
    	    while(st.hasMoreTokens()){
		tex+=st.nextToken()+"\n";
    	    }
    	    return tex;
    	}else{
    	    return "";
    	}
    }


    class ActionEvent implements ActionListener{
    public void actionPerformed(java.awt.event.ActionEvent evt){
      Object obj=evt.getSource();

      if(obj==delete){
	  int select=JOptionPane.showConfirmDialog(EventWindow.this,PropertyList.EventWindowIsDeleteMessage,PropertyList.EventWindowConfirmMessage,JOptionPane.YES_NO_OPTION);
	  System.out.println(select+"");
	  // Any answer other than YES, including closing the prompt, leaves the vector and file
	  // untouched.
	  if(select==JOptionPane.YES_OPTION){
	      // Removing first shifts later entries down, so the rebuilt arrays below cover only the
	      // remaining events.
	      trendgraph.commentVector.removeElementAt(vectorNumber);
	      setVisible(false);
	      int dateVectorLen=trendgraph.commentVector.size();
	      String[] dateString=new String[dateVectorLen];
	      String[] tempString;
	      for(int j=0;j<dateVectorLen;j++){
		  tempString=(String[])trendgraph.commentVector.elementAt(j);
		  // The date key of each entry is the text of its first element up to the first comma.
		  StringTokenizer st2=new StringTokenizer(tempString[0],",");
		  dateString[j]=st2.nextToken();
	      }
	      DateRenumbering ddr=new DateRenumbering(dateString);
	      ddr.Renumbering();
	      WriteStringToFile wstf=new WriteStringToFile();
	      wstf.OpenFile(trendgraph.eventFile.toString());
	      // The rewritten file starts with the entry count and a comma, then one line per entry in
	      // renumbered order.
	      WriteStringToFile.add(ddr.ArraySize+",");
	      for(int i=0;i<ddr.ArraySize;i++){
		  tempString=(String[])trendgraph.commentVector.elementAt(ddr.Renumber[i]);
		  // Four-part entries are rejoined with commas; any other length writes only the first
		  // element.
		  if(tempString.length==4){
		      WriteStringToFile.add(tempString[0] + "," + tempString[1] + "," + tempString[2] + "," + tempString[3]);
		  }else{
		      WriteStringToFile.add(tempString[0]);
		  }

	      }
	      wstf.close();
	      // The graph redraws from the file just rewritten, so the deleted event disappears.
	      trendgraph.commentDrawEvent(trendgraph.eventFile.toString());
	  }
      }

      if(obj==close){
          setVisible(false);
      }

    }
  }


}
