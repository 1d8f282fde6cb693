/*
 * Builds a month page: sets its label, styles the weekday header with the first column red and the
 * last column cyan, and resets all 42 day cells to a blank space on the default button background.
 */
package agc.gui.calendar;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.UIManager;

class  Calendar04 extends Calendar03{
/*//--------------------------------------------------month page
*/
    protected void makeOnePage(){
	int month=getMonth();
	panels[month-1].label.setText( Integer.toString(month)
		+"" );
	setupWeek(month);
	setupDay(month);
    }
/*//--------------------------------first row: days of the week
*/
    protected void setupWeek(int month){
	String[] days={"","","","","","",""};
	JButton[] x=panels[month-1].b;
	for(int i=0;i<7;i++){
	    x[i].setText(days[i]);
	    x[i].setForeground(Color.white);
	}
	x[0].setForeground(Color.red);
	x[6].setForeground(Color.cyan);
    }
/*//--------------------------------clear the day buttons
*/
    protected void setupDay(int month){
	JButton[] x=panels[month-1].b;
	for(int i=7;i<49;i++){
	    x[i].setText(" ");
	    // Colours left from an earlier rendering of the page are cleared here before subclasses
	    // fill in the month.
	    x[i].setBackground(UIManager.getColor("Button.background"));
	}
    }
}
