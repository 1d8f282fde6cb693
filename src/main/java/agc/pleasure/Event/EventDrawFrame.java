/*
 * An AWT window that shows one event: the date in a read-only field at the top, the comment in a
 * text area and a close button below. Comments arrive with backslash-n markers, which become
 * newlines. Dates are set as text or as six numbers and read back by parsing the field.
 * handleEvent uses the AWT 1.0 event model to close the window.
 */
package agc.pleasure.Event;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class EventDrawFrame extends Frame{
  Panel             topPanel            = new Panel(),
                    rightPanel          = new Panel(),
                    leftPanel           = new Panel();
                    
  public int        ParentNo;
  Panel             btnPanel            = new Panel();

  TextField         dateField           = new TextField(20);
  TextArea          commentArea         = new TextArea();

  /**
   * The label must equal the text handleEvent compares against to close the window.
   */
  Button            cancelButton        = new Button("閉じる");


  public EventDrawFrame(){
		super("イベント情報");
    setBackground(Color.lightGray);
    topPanel.setBackground(Color.lightGray);
    rightPanel.setBackground(Color.lightGray);
    leftPanel.setBackground(Color.lightGray);
		setLayout(new BorderLayout());

    topPanel.setLayout(new FlowLayout());
    btnPanel.setLayout(new FlowLayout());



    topPanel.add(dateField);

    btnPanel.add(cancelButton);

    add(topPanel, "North");
    add(btnPanel, "South");
    add(rightPanel, "East");
    add(leftPanel, "West");
    add(commentArea, "Center");
    // Both start read-only; setEditable can make only the comment area editable again.
    commentArea.setEditable(false);
    dateField.setEditable(false);

    commentArea.setBackground(Color.lightGray);
    dateField.setBackground(Color.lightGray);

    setSize(200, 150);    //デフォルトのサイズ。
  }

  /**
   * コメントを編集可能にするか？
   */
  public void setEditable(boolean b){
    commentArea.setEditable(b);
  }

  /**
	 * コメントを設定する。
	 * 改行（\\n）->'\n'に置き換える。
   */
	public void setComment(String str){
    // The regex matches a literal backslash followed by n, so a\nb shows as "a", newline, "b".
    // Markers at the end add no blank lines because split drops trailing empty strings, and real
    // newlines in the input pass through unchanged.
    String[] lines = str.split("\\\\n");
    String strn = "";
    for(int i=0;i<lines.length;i++){
      strn = strn+lines[i];
      if(i < lines.length-1) strn = strn+"\n";
		}
    commentArea.setText(strn);
	}

  /** 
   * コメントを得る。
   */
  public String getComment(){
    return commentArea.getText();
  }

  /**
	 * 今の時刻を得る。
   */
  public Date getNowDate(){
    TimeZone timezone = TimeZone.getDefault();
    GregorianCalendar calendar = new GregorianCalendar(timezone);
    return calendar.getTime();
  }


  /**
   * Uses the deprecated Date getters in the default time zone, with no zero padding and two spaces
   * before the time: hour 9, minute 5, second 0 give "9:5:0".
   */
  public String DateToString(Date date){
		//Date型からint型のMonth,day刑を得る。
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;
		int day = date.getDate();
		int hour = date.getHours();
		int min = date.getMinutes();
		int sec = date.getSeconds();
    return ""+year+"/"+month+"/"+day+"  "+hour+":"+min+":"+sec;
  }

  /**
	 * year,month,day,hour,min,secを元にDate型にして日付を設定する。
   */
  public void setDateWithInt(int year,int month,int day,int hour,int min,int sec){
    // Month is 1-based and converted to 0-based for GregorianCalendar.
    Calendar calendar = new GregorianCalendar(year,month-1,day,hour,min,sec);
    dateField.setText(DateToString(calendar.getTime()));
  }
  
  /**
   * String型から直接日付を設定する。
	 * フォーマットは"2000/3/29 9:59:00"タイプとする。
   */
  public void setDateWithString(String Date){
    dateField.setText(Date);
  }

  /**
   * 時刻を得る。
   */
  public java.util.Date getDate(){
    // Space is a delimiter and runs of spaces count as one, so DateToString's two spaces parse
    // back. Fewer than six fields throw NoSuchElementException, and '.' is not a separator here.
    StringTokenizer str = new StringTokenizer(dateField.getText(),"/ :");
    int year = Integer.parseInt(str.nextToken());
    int month = Integer.parseInt(str.nextToken());
    int day = Integer.parseInt(str.nextToken());
    int hour = Integer.parseInt(str.nextToken());
    int min = Integer.parseInt(str.nextToken());
    int sec = Integer.parseInt(str.nextToken());
    Calendar calendar = new GregorianCalendar(year,month-1,day,hour,min,sec);
    return calendar.getTime();
  }

  /**
   * 日付をStringで得る。
   */
  public String getDateWithString(){
    return dateField.getText();
  }

  /**
   * ウインドウを閉じるイベントとボタンのイベントを処理する。
   */
  public boolean handleEvent(Event evt){
    // The window close event and the close button both dispose the frame and report the event as
    // handled.
    if (evt.id == Event.WINDOW_DESTROY){        //ウインドウを閉じる。
      dispose();
      setVisible(false);
      return true;
    }
    if (evt.target instanceof Button){    //マウス閉じるボタンイベント
      if (evt.arg == "閉じる"){      //閉じるのボタン
        dispose();
        setVisible(false);
        return true;
      }else if (evt.arg == "保存"){
        setVisible(false);
        System.out.println("return false");
        return super.handleEvent(evt);
      }
    }
    // Returning false marks every other event as not handled.
    return false;
  }


  /**
   * Builds the frame without showing it and prints the parsed date and then the raw field text.
   */
  public static void main(String arg[]){
    EventDrawFrame frame = new EventDrawFrame();
    frame.setComment("Hello!!\nMy Name is Hoshino.");
    frame.setDateWithString("1969/2/8 19:0:0");
    System.out.println(frame.getDate());
    System.out.println(frame.getDateWithString());
  }
}
