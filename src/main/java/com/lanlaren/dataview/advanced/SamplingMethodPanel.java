package com.lanlaren.dataview.advanced;

import com.lanlaren.apputil.i18n.I18NSupport;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
  This panel configures the sampling method used for computing vector data
  acquired at some pre-defined precision. For example, each pixel would be
  computed by sampling one point, computing average or local min/max on a
  range.
 */
public class SamplingMethodPanel extends JPanel {

    static final boolean debug = true;
    static I18NSupport i18n = I18NSupport.get(SamplingMethodPanel.class);

    JRadioButton valRadio,avrRadio,minRadio,maxRadio;
    ButtonGroup grp;

    public SamplingMethodPanel () {
	super(new BorderLayout(2,2));
	initGUI();
    }

    /**
      if setting control directOnly, the sampling method buttons are
      disabled and the method is not configurable.
     */
    public void setDirectOnly (boolean v) {
	if (v) {
	    valRadio.setEnabled(false);
	    avrRadio.setEnabled(false);
	    minRadio.setEnabled(false);
	    maxRadio.setEnabled(false);
	} else {
	    valRadio.setEnabled(true);
	    avrRadio.setEnabled(true);
	    minRadio.setEnabled(true);
	    maxRadio.setEnabled(true);
	}
    }

    /**
     * Value, average, min and max are in one button group, so only one of them can be selected.
     * They start on direct value.
     */
    void initGUI () {
	Container mainCont = new JPanel(new GridLayout(4,1));

	grp = new ButtonGroup();
	valRadio = new JRadioButton(i18n.s("Direct Value"),true);
	avrRadio = new JRadioButton(i18n.s("Average value"),false);
	minRadio = new JRadioButton(i18n.s("Local Minimum"),false);
	maxRadio = new JRadioButton(i18n.s("Local Maximum"),false);
	grp.add(valRadio);
	grp.add(avrRadio);
	grp.add(minRadio);
	grp.add(maxRadio);

	mainCont.add(valRadio);
	mainCont.add(avrRadio);
	mainCont.add(minRadio);
	mainCont.add(maxRadio);
	add(mainCont);
    }

    //// main ///////////////////////////////////////////////
    public static void main (String[] args) {
	JFrame frame = new JFrame();
	SamplingMethodPanel mainPanel = new SamplingMethodPanel();
	frame.getContentPane().add(mainPanel);
	frame.pack();
	frame.setVisible(true);
    }
}
