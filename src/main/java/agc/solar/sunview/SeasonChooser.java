/*
 * Offers a 5×2 grid of buttons that move a SolarView to fixed dates and times. Each button calls
 * setSeason with its own index. setSeason passes the matching row of tbl to target.setDate and
 * then fires a TIME-UPDATED TimeEvent carrying the target's new time. Clicks do nothing until
 * setTarget supplies a view.
 */
package agc.solar.sunview;

import agc.gui.compo.KKButton;
import agc.gui.compo.LEDLabel;

import com.lanlaren.pub.controlpanel.event.TimeEvent;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SeasonChooser extends JPanel {
    KKButton springButton, summerButton, autumnButton, winterButton;
    KKButton t1, t2, t3, t4, t5;
	SolarView target;
	
	/**
	 * These indices are row numbers in tbl, so the two must keep the same order. Season rows carry
	 * a month and day 21 with -1 in the third slot, and time rows carry -1 in the first slot, day
	 * 21 and an hour from 8 to 16.
	 */
	static final int
		SPRING = 0,
		SUMMER = 1,
		AUTUMN = 2,
		WINTER = 3,
		SUNRISE = 4,
		MORNING = 5,
		NOON = 6,
		AFTERNOON = 7,
		SUNSET = 8;
	
	/*
	 * 春：3月21日
	 * 夏：6月21日
	 * 秋：9月21日
	 * 冬：12月21日
	 * 朝：8:00
	 * 午前中：10：00
	 * 昼：12：00
	 * 午後：14：00
	 * 夕：16：00
	 */
	static final int tbl [][] = {
		{3, 21, -1, 0, 0},
		{6, 21, -1, 0, 0},
		{9, 21, -1, 0, 0},
		{12, 21, -1, 0, 0},
		{-1, 21, 8, 0, 0},
		{-1, 21, 10, 0, 0},
		{-1, 21, 12, 0, 0},
		{-1, 21, 14, 0, 0},
		{-1, 21, 16, 0, 0}
	};

    /**
     * Shows the panel alone in a frame; no target is set, so the buttons do nothing.
     */
    public static void main (String [] args) {
        JFrame frame = new JFrame ();
        SeasonChooser sc = new SeasonChooser ();

        frame.getContentPane ().add (sc);
        frame.pack ();
        frame.setVisible (true);
    }

    public SeasonChooser() {
		// GridLayout fills row by row, so the time buttons form the left column, and the label
		// plus the four season buttons form the right.
		super (new GridLayout (5, 2, 0, 0));
		
		springButton = new KKButton ("Spring");
		summerButton = new KKButton ("Summer");
		autumnButton = new KKButton ("Autumn");
		winterButton = new KKButton ("Winter");

		t1 = new KKButton (" 8:00");
		t2 = new KKButton ("10:00");
		t3 = new KKButton ("12:00");
		t4 = new KKButton ("14:00");
		t5 = new KKButton ("16:00");
		
		setOpaque (false);
		
		setBorder (BorderFactory.createEtchedBorder ());
	
		add (t1);
		add (new LEDLabel ("Season", SwingConstants.CENTER));
		add (t2); add (springButton);
		add (t3); add (summerButton);
		add (t4); add (autumnButton);
		add (t5); add (winterButton);
		
		// Each listener passes a fixed index into tbl; the time buttons t1 to t5 use rows 4 to 8.
		springButton.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (SPRING);
		    }
		});
		summerButton.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (SUMMER);
		    }
		});
		autumnButton.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (AUTUMN);
		    }
		});
		winterButton.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (WINTER);
		    }
		});
		t1.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (SUNRISE);
		    }
		});
		t2.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (MORNING);
		    }
		});
		t3.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (NOON);
		    }
		});
		t4.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (AFTERNOON);
		    }
		});
		t5.addActionListener (new ActionListener () {
		    public void actionPerformed (ActionEvent e) {
			    setSeason (SUNSET);
		    }
		});
    }
    
    void setSeason (int index) {
        if (target == null)
            return;

		// Example: AUTUMN (2) calls setDate(9, 21, -1, 0, 0).
		target.setDate  (tbl [index] [0], tbl [index] [1], tbl [index] [2],
			tbl [index] [3], tbl [index] [4]);

		// The event is built after setDate, so getTime already reflects the new date or hour.
		target.processEvent (new TimeEvent (this, 
			0,
			"TIME-UPDATED",
			target.getTime ()));
    }
    
    public void setTarget (SolarView t) {
    	target = t;
    }
}
