/*
 * Swing panel for choosing how a time range is sliced into samples: by item count, by interval in
 * a chosen time unit, or raw. It keeps a mode and a SamplingIntervalModel. The mode decides which
 * value is typed in and which is derived, and updateView runs the matching recompute and writes
 * the model back into the text fields and the unit combo box. Each user action changes the mode or
 * the model, calls updateView and then notifies registered ActionListeners. setModel and
 * setTimeRange refresh the view without notifying.
 */
package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.D;
import com.lanlaren.apputil.i18n.I18NSupport;
import com.lanlaren.dataview.time.TimeRange;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
  This panel configures time based sampling precision.
 */
public class SamplingIntervalPanel extends JPanel {

    static final boolean debug = true;
    static I18NSupport i18n = I18NSupport.get(SamplingIntervalPanel.class);
    /**
     * Modes chosen by the radio buttons; currentMode holds one of them and decides which model
     * value is derived from the other.
     */
    static final int COUNT = 0;
    static final int INTERVAL = 1;
    static final int RAW = 2;

    JRadioButton countRadio,intRadio,rawRadio;
    ButtonGroup grp;

    JTextField countText,intText;
    JComboBox intUnit;

    /**
     * Default model, replaced through setModel; handlers read this field at call time, so a
     * replacement takes effect at once.
     */
    SamplingIntervalModel dataModel = new SamplingIntervalModel();
    int currentMode = COUNT;

    /**
     * Registered ActionListeners, kept in order of registration.
     */
    Vector listeners = new Vector();

    public SamplingIntervalPanel () {
	super(new BorderLayout(2,2));
	initGUI();
    }

    void initGUI () {
	Container leftCol = new JPanel(new GridLayout(2,1,0,0));
	// that is, per-radio button
	Container radCol1 = new JPanel(new GridLayout(2,1,0,0));
	Container radCol2 = new JPanel(new GridLayout(2,1,0,0));
	Container tfCont1 = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,5));
	Container tfCont2 = new JPanel(new FlowLayout(FlowLayout.RIGHT,5,5));

	grp = new ButtonGroup();
	countRadio = new JRadioButton(i18n.s("Set sample count"),true);
	intRadio = new JRadioButton(i18n.s("Set sample interval"),false);
	rawRadio = new JRadioButton(i18n.s("Raw data"),false);
	grp.add(countRadio);
	grp.add(intRadio);
	grp.add(rawRadio);
	countText = new JTextField(10);
	intText = new JTextField(10);
	JLabel frameLabel = new JLabel(i18n.s("Items"));
	intUnit = new JComboBox();
	intUnit.addItem(i18n.s("Seconds"));
	intUnit.addItem(i18n.s("Minutes"));
	intUnit.addItem(i18n.s("Hours"));
	intUnit.addItem(i18n.s("Days"));

	tfCont1.add(countText);
	tfCont1.add(frameLabel);
	leftCol.add(countRadio);
	leftCol.add(tfCont1);
	tfCont2.add(intText);
	tfCont2.add(intUnit);
	radCol1.add(intRadio);
	radCol1.add(tfCont2);
	radCol2.add(rawRadio);

	add(leftCol,"North");
	add(radCol1,"Center");
	add(radCol2,"South");

	countRadio.addActionListener(
				     new ActionListener () {
					 public void actionPerformed (ActionEvent evt) {
					     if(debug) D.b("#1");
					     currentMode = COUNT;
					     updateView();
					     fireEvent();
					 }
				     }
				     );
	intRadio.addActionListener(
				   new ActionListener () {
				       public void actionPerformed (ActionEvent evt) {
					   if(debug) D.b("#2");
					   currentMode = INTERVAL;
					   updateView();
					   fireEvent();
				       }
				   }
				   );
	rawRadio.addActionListener(
				   new ActionListener () {
				       public void actionPerformed (ActionEvent evt) {
					   if(debug) D.b("#3");
					   currentMode = RAW;
					   updateView();
					   fireEvent();
				       }
				   }
				   );
	intUnit.addActionListener(
				  new ActionListener () {
				      public void actionPerformed (ActionEvent evt) {
					  if (debug) D.b("#4");
					  // old value gets rescaled to new time units
					  // (thus current raw value in seconds doesn't change)
					  float oldSeconds = dataModel.getIntervalSec();
					  parseTimeUnit();
					  dataModel.interval = oldSeconds/dataModel.timeUnit;
					  updateView();
					  fireEvent();
				      }
				  }
				  );
	countText.addActionListener(
				    new ActionListener () {
					public void actionPerformed (ActionEvent evt) {
					    if (debug) D.b("#5");
					    // After a failed parse the model keeps its old count and updateView writes
					    // it back into the field; listeners are still notified.
					    parseCount();
					    updateView();
					    fireEvent();
					}
				    }
				    );
	intText.addActionListener(
				  new ActionListener () {
				      public void actionPerformed (ActionEvent evt) {
					  if (debug) D.b("#6");
					  parseInterval();
					  updateView();
					  fireEvent();
				      }
				  }
				  );

	currentMode = COUNT;
	updateView();
    }

    public void setModel (SamplingIntervalModel dataModel) {
	this.dataModel = dataModel;
	updateView();
    }

    public void setTimeRange (TimeRange range) {
	dataModel.setTimeRange(range);
	// The entered value of the current mode is kept and the other value is derived for the new
	// range; updateView then repeats the same recompute.
	switch (currentMode) {
	case COUNT:
	    dataModel.recomputeInterval();
	    break;
	case INTERVAL:
	    dataModel.recomputeCount();
	    break;
	case RAW:
	    dataModel.recomputeRaw();
	    break;
	default:
	    if (debug) D.bug();
	}
	updateView();
    }

    /**
      returns sampling interval in seconds.
     */
    public float getIntervalSec () {
	return dataModel.getIntervalSec();
    }

    public boolean isRaw () {
	return currentMode == RAW;
    }

    void updateView () {
	switch (currentMode) {
	case COUNT:
	    // Count mode derives the interval: a 3,600,000 ms range with 100 items, in seconds, gives
	    // 3600/100/1 = 36.
	    dataModel.recomputeInterval();
	    countText.setEditable(true);
	    intText.setEditable(false);
	    break;
	case INTERVAL:
	    // Interval mode derives the count from the range and the interval in seconds, rounded to
	    // the nearest integer.
	    dataModel.recomputeCount();
	    countText.setEditable(false);
	    intText.setEditable(true);
	    break;
	case RAW:
	    // Raw mode rebuilds the interval from rawInterval in the current unit and then derives the
	    // count, so neither field is editable.
	    dataModel.recomputeRaw();
	    countText.setEditable(false);
	    intText.setEditable(false);
	    break;
	default:
	    if (debug) D.bug();
	}
	SamplingIntervalModel dataModel = this.dataModel;
	countText.setText(String.valueOf(dataModel.count));
	// Intervals under 10 keep their fraction (2.5 shows as 2.5), and larger ones are rounded (37.4
	// shows as 37).
	if (dataModel.interval < 10) {
	    intText.setText(String.valueOf(dataModel.interval));
	} else {
	    intText.setText(String.valueOf(Math.round(dataModel.interval)));
	}
	float u = dataModel.timeUnit;
	// The thresholds fall between the preset units of 1, 60, 3600 and 86400 seconds, so each
	// preset selects its own entry.
	if (u < 2) intUnit.setSelectedIndex(0);
	else if (u < 61) intUnit.setSelectedIndex(1);
	else if (u < 3601) intUnit.setSelectedIndex(2);
	else intUnit.setSelectedIndex(3);
    }

    /**
     * Reads the count field; on a bad number the model is left unchanged and an error dialog is
     * shown.
     */
    void parseCount () {
	String cText = countText.getText();
	try {
	    cText = cText.trim();
	    dataModel.count = Integer.parseInt(cText);
	} catch (Exception e) {
	    if (debug) e.printStackTrace();
	    JOptionPane.showMessageDialog(countText,
					  cText+": "+i18n.s("Bad number"),
					  i18n.s("Input Error"),
					  JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Same as parseCount, for the interval in the current time unit.
     */
    void parseInterval () {
	String iText = intText.getText();
	try {
	    iText = iText.trim();
	    dataModel.interval = Float.parseFloat(iText);
	} catch (Exception e) {
	    if (debug) e.printStackTrace();
	    JOptionPane.showMessageDialog(countText,
					  iText+": "+i18n.s("Bad number"),
					  i18n.s("Input Error"),
					  JOptionPane.ERROR_MESSAGE);
	}
    }

    /**
     * Maps the combo entry order (seconds, minutes, hours, days) to seconds per unit, so it must
     * follow the order in which initGUI adds the items.
     */
    void parseTimeUnit () {
	switch (intUnit.getSelectedIndex()) {
	case 0: dataModel.timeUnit = 1.0f; break;
	case 1: dataModel.timeUnit = 60.0f; break;
	case 2: dataModel.timeUnit = 3600.0f; break;
	case 3: dataModel.timeUnit = 86400.0f; break;
	default:
	    if (debug) D.bug();
	}
    }

    //// events support /////////////////////////////////////
    public void addActionListener (ActionListener listener) {
	listeners.addElement(listener);
    }

    public void removeActionListener (ActionListener listener) {
	listeners.removeElement(listener);
    }

    /**
     * Sends one shared ActionEvent with id 0 and no command to the listeners in registration
     * order; no event is created when none are registered.
     */
    protected void fireEvent () {
	if (listeners.size() > 0) {
	    ActionEvent evt = new ActionEvent(this,0,null);
	    for (int i=0; i < listeners.size(); i++) {
		((ActionListener)listeners.elementAt(i)).actionPerformed(evt);
	    }
	}
    }

    /**
     * Shows the panel alone in a frame.
     */
    public static void main (String[] args) {
	JFrame frame = new JFrame();
	SamplingIntervalPanel mainPanel = new SamplingIntervalPanel();
	frame.getContentPane().add(mainPanel);
	frame.pack();
	frame.setVisible(true);
    }
}
