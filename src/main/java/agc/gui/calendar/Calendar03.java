/*
 * Adds twelve month tabs, each a MonthPanel with a label and 49 buttons in a 7 by 7 grid whose
 * first row is the weekday header. Changing the tab sets the month and calls makeOnePage, which
 * subclasses fill in. Pressing a day button swaps its colours with the previous selection and
 * stores its day. The class listens to its day buttons and, through Calendar01, to the refresh
 * timer.
 */
package agc.gui.calendar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class Calendar03 extends Calendar02 implements ChangeListener,ActionListener
{
	protected MonthPanel[] panels;
/*//--------------------------------one tab page: month label and 7x7 buttons
*/
	protected static class MonthPanel extends JPanel{
            private Calendar03 owner;
	    protected JLabel label;
	    protected JPanel dayPanel;
	    protected JButton[] b;
	    Color bgColor;
	    MonthPanel(Calendar03 p_owner,ActionListener listener){
            owner=p_owner;
		bgColor=new Color(0,80,120);
		setLayout(new BorderLayout());

		label=new JLabel();
		add(label,BorderLayout.NORTH);

		dayPanel=new JPanel();
		dayPanel.setBackground(bgColor);
		add(dayPanel,BorderLayout.CENTER);

		dayPanel.setLayout(new GridLayout(7,7));

		// first row: days of the week, the rest: days
		b=new JButton[49];
		for(int i=0;i<49;i++){
		    b[i]=new JButton(" ");
		    b[i].setMargin(new Insets(0,0,0,0));
		    // The cell index is stored as the action command for actionPerformed to read.
		    b[i].setActionCommand(""+i);
		    b[i].addActionListener(listener);
		    dayPanel.add(b[i]);
		}
	    }

	}

	public Calendar03(){
	    panels=new MonthPanel[12];
	    monthTab=new JTabbedPane();
	    for(int i=0;i<12;i++){
		panels[i]=new MonthPanel(this,(ActionListener)this);
		monthTab.addTab(Integer.toString(i+1),panels[i]);
	    }
	    int month=getMonth();
	    // The tab is selected before the change listener is added, so makeOnePage is called
	    // directly rather than through stateChanged.
	    monthTab.setSelectedIndex(month-1);
	    makeOnePage();
	    monthTab.addChangeListener(this);
	    calendarPanel.add(monthTab,BorderLayout.CENTER);
	}
/*//--------------------------for StateChanged (month tab changed)
*/
	public void stateChanged( ChangeEvent e ){
	    setMonth(((JTabbedPane)e.getSource()).getSelectedIndex()+1);// 0-origin
	    makeOnePage();
	}
	protected void makeOnePage(){}
/*//--------------------------for ActionPerformed (day button pressed)
*/
	int currentSelected=-1;
	JButton[] curDayButtons;
	public void actionPerformed(ActionEvent e){
	    String com=e.getActionCommand();
	    // Timer events carry no action command, so they fall through to Calendar01 and only redraw
	    // the label.
	    if((com!=null)&&com.startsWith("")){
		int index=Integer.parseInt(com.substring(1));
		// Indexes 0 to 6 are the weekday header row and are ignored.
		if(index<7) return;
		// swap the colours of the new and the previous selection
		if(index!=currentSelected){
		    JButton button=(JButton)e.getSource();
		    Color newColor=button.getForeground();
		    button.setForeground(button.getBackground());
		    button.setBackground(newColor);
		    if(currentSelected!=-1){
			// curDayButtons holds the page last built by setupDay, which also resets
			// currentSelected.
			JButton button2=curDayButtons[currentSelected];
			Color newColor2=button2.getForeground();
			button2.setForeground(button2.getBackground());
			button2.setBackground(newColor2);
		    }
		    currentSelected=index;
		}
		String dayString=((JButton)e.getSource()).getText().trim();
		// Blank cells hold a single space, which trims to empty and leaves the day unchanged.
		if(dayString.length()!=0){
		    setDay(Integer.parseInt(dayString));
		    showValues();
		}
	    }else super.actionPerformed( e );
	}
	protected JTabbedPane monthTab;

    }
