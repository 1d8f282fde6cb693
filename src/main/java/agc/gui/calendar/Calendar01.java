/*
 * Panel that shows a month.day date on an LED label, redrawn by a Swing timer every 10 seconds.
 * The constructor records today's date both as the selected date and as the current date. In
 * running mode the label shows the current date; otherwise it shows the selected one, which
 * subclasses change through the protected setters. init is the subclass hook and runs before the
 * date fields, timer and label exist.
 */
package agc.gui.calendar;

import agc.gui.compo.LEDLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import javax.swing.Timer;

/**
  * 日付を表示するカレンダーの基本クラス
  */
/* package */ class Calendar01 extends JPanel implements ActionListener{
/*//-----------------------------------------------for init
*/
    private int     myYear  ,myMonth ,myDay     ;
    private int    currentYear         ,currentMonth, currentDay;
    private LEDLabel timeDisplay;
/*//-----------------------------------------------for gui
*/
    JPanel pane;
    boolean             runningMode;
    Timer timer;
//-------------------------------------------------------public
    public void setRunningMode(boolean newState){
	// Acts only on a real change of mode, so repeated calls never restart the timer; the label is
	// redrawn to switch between the current and the selected date.
	if( newState){
	    if( !runningMode ){
		timer.start();
		runningMode=true;
		showValues();// show current.
	    }
	}else{
	    if( runningMode ){
		timer.stop();
		runningMode=false;
		showValues();// no update
	    }
	}
    }
/*//--------------------------------------implements ActionListener
*/
    public void actionPerformed(ActionEvent e){
	showValues();
    }
    public void showValues(){
	timeDisplay.setText( getDateString() );
    }
/*//--------------------------------------------------
* running mode shows the current date, otherwise the selected one
*/
    protected synchronized String getDateString(){
	int m,d;
	if(runningMode){
	    m = getCurrentMonth();
	    d = getCurrentDay  ();
	}else{
	    m = getMonth();
	    d = getDay();
	}
	// Month and day get a leading space below 10, so month 3 day 7 renders as " 3. 7" and month 12
	// day 25 as "12.25".
	String str=new StringBuffer(m<10?" ":"").append(m).append(".").
	    append(d<10?" ":"").append(d).toString();
	return str;
    }
    protected int getCurrentYear() { return currentYear; }
    protected int getCurrentMonth(){ return currentMonth;}
    protected int getCurrentDay()  { return currentDay; }
    public int getYear() { return myYear; }
    protected void setYear(int y) { myYear=y; }
/*//--------------------------------------for init
*/
    public Calendar01(){
	setLayout(new BorderLayout());
	pane=this;

	// Runs before the date fields are filled, so overriders see them as 0, and timer and
	// timeDisplay are still null.
	init();
	Calendar cal = new GregorianCalendar();
	myYear  = currentYear = cal.get(Calendar.YEAR)      ;
	myMonth = currentMonth= cal.get(Calendar.MONTH)+1;// 0~11 <=> 1~12
	myDay   = currentDay  = cal.get(Calendar.DAY_OF_MONTH)       ;
	timer = new Timer(10000, this);
	timer.start();
	runningMode = true;

	JPanel paneSub=new JPanel();
	timeDisplay=new LEDLabel(getDateString(),Color.green);
	paneSub.add(timeDisplay);
	paneSub.setBackground(Color.black);
	pane.add(paneSub,BorderLayout.NORTH);
    }
/*//---------------------------------------called from the constructor
*/
    protected void init(){}
    public int getMonth(){ return myMonth;} // 1~12
    protected void setMonth(int m){ myMonth=m;}
    public int getDay() { return myDay;} 
    protected void setDay(int d){ myDay=d; }
}
