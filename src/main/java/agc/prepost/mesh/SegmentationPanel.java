/*
 * Popup panel that edits one float, the division angle, which defaults to 160. divAng holds the
 * last value that parsed, and showValues writes it into the text field. Enter in the field parses
 * and then redisplays, so unparsable text reverts to the previous angle.
 */
package agc.prepost.mesh;

import agc.gui.compo.AbstractPopup;
import agc.gui.compo.ExtTextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import std.basic.Str;

public class SegmentationPanel extends AbstractPopup
    implements ActionListener {

    JTextField divisionAngle = new ExtTextField(8);

    float divAng = 160f;

    public SegmentationPanel(Component parent) {
	super("Segmentation Parameter", parent);

	final Box v = new Box(BoxLayout.Y_AXIS);
	Dimension dim = new Dimension(200, 30);

	// Division angle
	{
	    final JPanel p = new JPanel();
	    final JLabel l = new JLabel("Divsion angle:");
	    l.setHorizontalAlignment(SwingConstants.RIGHT);
	    l.setPreferredSize(dim);
	    p.add(l);
	    p.add(divisionAngle);
	    p.add(Box.createRigidArea(new Dimension(30, 30)));
	    v.add(p);
	}

	v.add(new JSeparator());

	mainPanel.add(v);
	setupActions();

	showValues();
	pack();
    }

    /**
     * On an IllegalArgumentException, divAng keeps its previous value. getDivisionAngle calls this
     * first, so it reflects edits made without pressing Enter.
     */
    public void parseValues() {
	try {
	    this.divAng = Str.parseFloat(divisionAngle.getText());
	}
	catch (final IllegalArgumentException e) {
	}
    }
    
    public float getDivisionAngle() {
	parseValues();
	return divAng;
    }
    public void showValues() {
	divisionAngle.setText(String.valueOf(divAng));
    }
    
    void setupActions() {
	divisionAngle.addActionListener(this);
    }
    
    public void actionPerformed(ActionEvent evt) {
	parseValues();
	showValues();
	super.actionPerformed(evt);
    }
}
