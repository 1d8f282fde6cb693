/*
 * Builds an AWT window for a capture range. It has read-only start, end and data-count fields that
 * the owning TrendGraph fills through the setters, an editable thinning-count field with an apply
 * button, and start and cancel buttons. Events use the older handleEvent model: cancel is handled
 * here, while apply and start are passed back to the parent's handleEvent. The parent can then
 * read the range through getFromDate, getToDate and getInterval. Both date getters write into the
 * same parse fields.
 */
package agc.pleasure.TrendGraph;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Date;
import java.util.StringTokenizer;

public class DateRangeSetFrame extends Frame{
  Panel mainP = new Panel();
  Panel f1 = new Panel();
  Panel t1 = new Panel();
  Panel i1 = new Panel();
  Panel N1 = new Panel();
  Panel fn1 = new Panel();
  Panel dummy = new Panel();
  Panel dummy2 = new Panel();
  Panel fromP = new Panel();
  Panel toP = new Panel();
  Panel interP = new Panel();
  Panel dataNoP = new Panel();
  Panel fnP = new Panel();
  Panel buttonP = new Panel();
  Label fromL = new Label("取り込み開始日時");
  Label toL = new Label("取り込み終了日時");
  Label interL = new Label("間引き個数");
  Label dataNoL = new Label("取り込みデータ数");
  TextField fromT = new TextField(25);
  TextField toT = new TextField(25);
  TextField interT = new TextField(15);
  TextField dataNoT = new TextField(25);
  Button SetB = new Button("取り込み開始");
  Button ApplyB = new Button("適用");
  Button CancelB = new Button("中止");
  Font fnt = new Font("SansSerif",Font.PLAIN,14);
  TrendGraph parentFrame;
  setFileDialog MyFileSelector;
  String filename;
  String str;
  StringTokenizer st;
  /**
   * Both date getters share these scratch fields, so a token missing from the text keeps the value
   * left by the previous parse.
   */
  int year,month,day,hours,mins,secs;
  Date date;
  public DateRangeSetFrame(TrendGraph tgraph){
    super("Date Range Set Frame");
    MyFileSelector = new setFileDialog();
    parentFrame = tgraph;
    this.setBackground(Color.gray);
    this.setForeground(Color.black);
    fromT.setFont(fnt);
    toT.setFont(fnt);
    interT.setFont(fnt);
    dataNoT.setFont(fnt);
    // Start, end and count can only change through the setters below; the interval is the one
    // field the user types into.
    fromT.setEditable(false);
    toT.setEditable(false);
    dataNoT.setEditable(false);
    fromT.setBackground(Color.lightGray);
    toT.setBackground(Color.lightGray);
    dataNoT.setBackground(Color.lightGray);
    f1.setFont(fnt);
    t1.setFont(fnt);
    i1.setFont(fnt);
    N1.setFont(fnt);
    fn1.setFont(fnt);
    this.setLayout(new BorderLayout());
    mainP.setLayout( new GridLayout(5,2) );

    fromP.add(fromT);
    f1.add(fromL);
    mainP.add(f1);
    mainP.add(fromP);
    toP.add(toT);
    t1.add(toL);
    mainP.add(t1);
    mainP.add(toP);
    dataNoP.add(dataNoT);
    N1.add(dataNoL);
    mainP.add(N1);
    mainP.add(dataNoP);
    interP.setLayout( new FlowLayout() );
    interP.add(interT);
    interP.add(ApplyB);
    i1.add(interL);
    mainP.add(i1);
    mainP.add(interP);
    buttonP.setLayout( new FlowLayout() );
    buttonP.add(SetB);
    buttonP.add(CancelB);
    this.add( "Center",mainP );
    this.add( "South",buttonP );
    this.setSize( 490,270 );
  }
  public void setFromDate(String str){
    fromT.setText(str);
  }
  public void setToDate(String str){
    toT.setText(str);
  }
  public void setInterval(String str){
    interT.setText(str);
  }
  public void setDataNumber(String str){
    dataNoT.setText(str);
  }
  public Date getFromDate(){
    str = fromT.getText();
    // Splits on slash, comma, colon or space, so text of the form Y/M/D h:m:s gives up to six
    // tokens in that order. A non-numeric token makes parseInt throw NumberFormatException, which
    // this method does not catch.
    st = new StringTokenizer(str,"/,: ");
    if(st.hasMoreTokens())
      year=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens()){
      month=Integer.parseInt(st.nextToken());
        // Date counts months from 0, so a typed month of 4 becomes 3.
        month--;
    }
    if(st.hasMoreTokens())
      day=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      hours=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      mins=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      secs=Integer.parseInt(st.nextToken());
    // The Date constructor takes years since 1900, so a typed year of 2000 is passed as 100, and
    // the result is read in the default time zone.
    date = new Date( year-1900 , month , day , hours , mins , secs );
    return date;
  }
  public int getInterval(){
    // Throws NumberFormatException on empty or non-numeric text, leaving the handling to the
    // caller.
    return Integer.parseInt(interT.getText());
  }
  public Date getToDate(){
    str = toT.getText();
    // Uses the same parsing as getFromDate on the end field, overwriting the same shared fields.
    st = new StringTokenizer(str,"/,: ");
    if(st.hasMoreTokens())
      year=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens()){
      month=Integer.parseInt(st.nextToken());
        month--;
      }
    if(st.hasMoreTokens())
      day=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      hours=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      mins=Integer.parseInt(st.nextToken());
    if(st.hasMoreTokens())
      secs=Integer.parseInt(st.nextToken());
    date = new Date( year-1900 , month , day , hours , mins , secs );
    return date;
    }
    public boolean handleEvent(Event evt){
      if(evt.id == Event.WINDOW_DESTROY){
        // Closing the window hides it rather than disposing it, so the parent can show this
        // instance again with its fields intact.
        this.hide();
        return true;
      }
      else if(evt.target instanceof TextField)
        return super.handleEvent(evt);
      else if(evt.arg!=null && evt.target instanceof Button){
        // Buttons are told apart by evt.arg, which for an AWT 1.0 button event is the button's
        // label, so these strings must match the labels given to CancelB, ApplyB and SetB.
        if(evt.arg.equals("中止")){
          parentFrame.gcanvas.repaint();
          this.setVisible( false );
          return true;
        }
        else if(evt.arg.equals("適用")){
          System.out.println("Apply");
          // The event is passed on unchanged so the parent can recognise the same label, and the
          // parent's return value becomes this handler's.
          return parentFrame.handleEvent(evt);
        }
        else if(evt.arg.equals("取り込み開始")){
          System.out.println("Capture & Save");
          return parentFrame.handleEvent(evt);
        }
      }
      // Any other event is reported as handled and not passed on.
      return true;
    }
  public static void main(String args[]){
  }
}
