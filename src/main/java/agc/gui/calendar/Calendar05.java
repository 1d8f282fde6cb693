/*
 * Fills each month page with day numbers. Day 1 goes in the column of its weekday, Sunday first,
 * below the header row. Each day gets a weekday colour and a background marking today, and the
 * selected day has the two swapped. A second year-combo listener rebuilds the shown month when the
 * year changes, and setSpecialDay lets subclasses mark each day last.
 */
package agc.gui.calendar;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JComboBox;

/*package*/ class Calendar05 extends Calendar04
{
/*//-----------------------------------------------inner classes
* redraws the days when the year changes
*/
    protected class  YearCombo implements ActionListener{
	public void actionPerformed(ActionEvent e){
	    JComboBox combo=(JComboBox)e.getSource();
	    setYear( Integer.parseInt( (String)combo.getSelectedItem() ));
	    setupDay( getMonth() );
	}
    }
    public Calendar05(){
	yearCombo.addActionListener( new YearCombo() );
    }
/*//------------------------------setUpDay (by makeOnePage())
*/
    protected void   setupDay(int month){
	int year =getYear();
	super.setupDay(month);
	JButton[] x=curDayButtons=panels[month-1].b;
	// DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday gives column 3 and, after
	// the header offset, cell 10; a 31-day month starting on a Saturday ends at cell 43, inside
	// the 49 buttons.
	int dayPosition=getFirstDayPosition(year,month);
	int monthLength=getMonthLength(year,month);
	dayPosition+=7;// skip the row of the week
	// If the selected day does not occur in this month, such as day 31 in a 30-day month, no cell
	// is marked and currentSelected stays -1.
	currentSelected=-1;// initial state
	for(int i=1;i<=monthLength;i++){
	    x[dayPosition].setText(Integer.toString(i));
	    Color foreground=getForegroundDayColor(year,month,i);
	    Color background=getBackgroundDayColor(year,month,i);
	    // selected day: swap colours
	    if((year==getYear())&&(month==getMonth())&&(i==getDay())){
		Color temp=foreground;
		foreground=background;
		background=temp;
		currentSelected=dayPosition;
	    }
	    x[dayPosition].setForeground(foreground);
	    x[dayPosition].setBackground(background);
	    setSpecialDay(x[dayPosition],dayPosition,year,month,i);
            dayPosition++;
        }
    }
/*//--------------------------------------------------------
* hook for subclasses to mark special days
*/
    protected void setSpecialDay(JButton x,int position,int year,int month,int day){}
/*//----------------------------------------------column of the 1st day
*/
    private int getFirstDayPosition(int year,int month){
	int leftBeSet;
	leftBeSet=new GregorianCalendar(year,month-1,1).get(Calendar.DAY_OF_WEEK)-1;
    return leftBeSet;
    }
    public int getMonthLength(int year,int month){
	if(month==2){
	    // Gregorian leap rule: 1900 % 400 is 300 but 1900 % 100 is 0, so February 1900 has 28
	    // days, while 2000 % 400 is 0, giving 29.
	    if(year%400==0) return 29;
	    if(year%100==0) return 28;
	    if(year%4  ==0) return 29;
	    return 28;
	}else if((month==1)
		||(month==3)
		||(month==5)
		||(month==7)
		||(month==8)
		||(month==10)
		||(month==12))
	    return 31;
	else return 30;
    }
/*//-----------------------------------------------day colours
*/
    public Color getForegroundDayColor(int year, int month, int day){
	int dow=new GregorianCalendar(year,month-1,day).get(Calendar.DAY_OF_WEEK);
	if(dow==Calendar.SUNDAY  ) return Color.red ;
	if(dow==Calendar.SATURDAY) return Color.cyan;
	return Color.white;
    }
    public Color getBackgroundDayColor(int year, int month, int day){// today
	if((year  ==getCurrentYear() )&&
	   (month ==getCurrentMonth())&&
	   (day   ==getCurrentDay()  ))  return Color.green.darker().darker();
	return Color.black;
    }
}
