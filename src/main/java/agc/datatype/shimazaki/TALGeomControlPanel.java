/*
 * Builds a small AWT panel with a scrollbar and a text field for choosing a step of a TALFile.
 * Moving the scrollbar maps its position to a step index, sets that step on the file, shows the
 * step's TD value and notifies the registered ActionListeners in the order they were added.
 */
package agc.datatype.shimazaki;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Vector;

public class TALGeomControlPanel extends Panel  
    implements AdjustmentListener
    {
	TALFile target;
	Scrollbar sb;
	TextField tf1 = new TextField(6);
	float CurrentTime;
	Vector listeners = new Vector();

	public TALGeomControlPanel( TALFile target ) {
		createGUI();
		this.target = target;
		System.err.println("Test");
	}

	public void addActionListener( ActionListener a ) {
		listeners.addElement( a );
	}
	public void removeActionListener( ActionListener a ) {
		listeners.removeElement( a );
	}
	void fireEvent() {
	    // Each notification carries this panel as its source, id 0 and no command string.
	    ActionEvent e = new ActionEvent(this,0,null);
		for( int i=0; i<listeners.size(); i++ ) {
			ActionListener l = 
				(ActionListener)listeners.elementAt(i);
			l.actionPerformed(e);
		}
	}
    
	Dimension preferredSize = new Dimension(200,60);
	Insets insets = new Insets(5,5,5,5);

	public Dimension getPreferredSize() {
		return preferredSize;
	}
	public Insets getInsets() {
		return insets;
	}

        public void adjustmentValueChanged( AdjustmentEvent e ) {
            float fraction = sb.getValue()/100f;
            // The scrollbar values run 0 to 100 (maximum 110 minus visible 10), so fraction runs 0
            // to 1; with 40 steps, value 50 gives step 20, and value 100 gives 40, which is
            // clamped to 39.
            int stepNum = Math.round( target.getStepCount()*fraction );
            if( stepNum<0 ) stepNum = 0;
            else if( stepNum>=target.getStepCount() )
                stepNum = target.getStepCount()-1;

            target.setCurrentStep( stepNum );
            CurrentTime = target.getHistoryTimeValues()[stepNum];
            tf1.setText( Float.toString(CurrentTime) );
            fireEvent();
        }

	void createGUI() {
		setLayout(new BorderLayout(20,20));
		
		// Value 0, visible amount 10, range 0 to 110.
		sb = new Scrollbar(Scrollbar.HORIZONTAL,0,10,0,110);
		add(sb,BorderLayout.NORTH);
                sb.addAdjustmentListener(this);
        
		add(tf1,BorderLayout.SOUTH);
		
	}
	
}
