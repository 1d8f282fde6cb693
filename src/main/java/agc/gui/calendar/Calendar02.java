/*
 * Adds a year selector above the calendar area: a combo of years whose choice is stored through
 * setYear, inside a calendarPanel that subclasses fill further.
 */
package agc.gui.calendar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/*package*/class Calendar02 extends Calendar01
{
    protected JPanel calendarPanel;
/*//-----------------------------------------------inner classes
*/
    protected class  YearCombo implements ActionListener{
	public void actionPerformed(ActionEvent e){
	    JComboBox combo=(JComboBox)e.getSource();
	    String yearString=(String)combo.getSelectedItem();
	    setYear( Integer.parseInt( yearString ));
	}
    }
/*//------------------------------------------------------gui
*/
    protected JComboBox yearCombo=new JComboBox();
/*//---------------------------------------------------------------
*/
    public Calendar02(){
	int startYear=1980;
	int endYear  =2020;
	// endYear is exclusive, so the list runs from 1980 to 2019.
	for(int i=startYear;i<endYear;i++)// createYearCombo
			yearCombo.addItem( Integer.toString(i) );
	yearCombo.setSelectedItem( Integer.toString(getYear()) );//current

	// The listener is added after the initial selection, so selecting the current year does not
	// fire setYear.
	yearCombo.addActionListener( new YearCombo() );
	calendarPanel=new JPanel( new BorderLayout() );
	calendarPanel.add(yearCombo,BorderLayout.NORTH);
	pane.add(calendarPanel,BorderLayout.CENTER);
    }
}
