/*
 * Marks holidays read from a properties file keyed as month/day in red, with the entry's value as
 * the tooltip. The day filled right after a holiday in the Sunday column is also shown in red.
 */
package agc.gui.calendar;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.JButton;

/*package*/  class Calendar06 extends Calendar05
{
/*
* holidays are read from this file, keyed by "month/day"
*/
    static String setupFile="holidays.uni";
    public static void setSetupFile(String p_setupFile){ setupFile=p_setupFile;}
/*//---------------------------------------------------public
*/
    protected void setSpecialDay(JButton x,int position,int year,int month,int day){
	super.setSpecialDay(x,position,year,month,day);
	x.setToolTipText(""); // clear
	String testKey=Integer.toString(month)+"/"
	  +Integer.toString(day);
	String isFestival=(String)holidays.get(testKey);
	if(subsitituteHoliday){
	    x.setForeground(Color.red);
	    x.setToolTipText("");
	    subsitituteHoliday=false;
	}
	if(isFestival!=null){
	    x.setForeground(Color.red);
	    x.setToolTipText(isFestival);
	    if((position%7)==0)// Sunday
		subsitituteHoliday=true;
	}
    }
/* 日曜が祝日の場合,翌日を振替休日として表示する
*/
    private boolean subsitituteHoliday=false;
    /**
     * This field must keep no initializer: init runs inside Calendar01's constructor, before this
     * class's initializers, which would overwrite the loaded table.
     */
    protected Properties holidays;
    protected void init(){
	try{
            holidays=new Properties();
	    // holidays is created before loading, so a missing or unreadable file leaves it empty and
	    // no day is marked.
	    holidays.load(new FileInputStream(setupFile));
        }catch(IOException ioe){
	    System.out.println( ioe );
	}
    }
}
