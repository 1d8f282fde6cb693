/*
 * Popup panel that edits three mesh parameters: a float mesh size, and minimum and maximum element
 * counts per polygon. In debug mode it also adds a step checkbox and a break-at number. Each text
 * field is backed by a field that holds the last value that parsed. showValues copies those values
 * into the text fields, and parseValues copies any parsable text back. Pressing Enter in a field
 * runs parseValues and then showValues, so rejected text reverts to the previous number. Every
 * getter re-parses first, so callers also see edits made without pressing Enter.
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
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import std.basic.Debug;
import std.basic.Str;

/**
 * A panel to get (min,max) mesh divisions, and target mesh size.
 */
public class MeshParameterPanel
    extends AbstractPopup
    implements ActionListener
{
    /**
     * Values forced in debug mode; DEBUG_BREAK_AT is also the value getStepAt falls back to.
     */
    static final float DEBUG_MESH_SZ = 60f;
    static final int DEBUG_BREAK_AT = 0;
    
    JTextField meshSize = new ExtTextField(8);
    JTextField minElems = new ExtTextField(8);
    JTextField maxElems = new ExtTextField(8);
    JCheckBox stepCheck = new JCheckBox("Step");
    JTextField stopAt = new ExtTextField(4); // step-processing
    
    /**
     * Last successfully parsed values. The defaults 1, 1 and 100 appear in the fields at
     * construction unless debug mode replaces them.
     */
    float meshSz = 1f;
    int minE = 1;
    int maxE = 100;

    public MeshParameterPanel(Component parent) {
	super("Mesh Parameter", parent);

	final Box v = new Box(BoxLayout.Y_AXIS);
	Dimension dim = new Dimension(200, 30);

	// Mesh Size
	{
	    final JPanel p = new JPanel();
	    final JLabel l = new JLabel("Mesh size:");
	    l.setHorizontalAlignment(SwingConstants.RIGHT);
	    l.setPreferredSize(dim);
	    p.add(l);
	    p.add(meshSize);
	    p.add(Box.createRigidArea(new Dimension(30, 30)));
	    v.add(p);
	}

	v.add(new JSeparator());

	// Min Elements
	{
	    final JPanel p = new JPanel();
	    final JLabel l = new JLabel("Minimum elements/pol:");
	    l.setHorizontalAlignment(SwingConstants.RIGHT);
	    l.setPreferredSize(dim);
	    p.add(l);
	    p.add(minElems);
	    p.add(Box.createRigidArea(new Dimension(30, 30)));
	    v.add(p);
	}
	// Max Elements
	{
	    final JPanel p = new JPanel();
	    final JLabel l = new JLabel("Maximum elements/pol:");
	    l.setHorizontalAlignment(SwingConstants.RIGHT);
	    l.setPreferredSize(dim);
	    p.add(l);
	    p.add(maxElems);
	    p.add(Box.createRigidArea(new Dimension(30, 30)));
	    v.add(p);
	}

	// The step row exists only in debug mode. Without it, stepCheck stays unselected and stopAt
	// stays empty, so getStepInterval returns 0 and getStepAt falls back to 0. The debug values
	// must be assigned before showValues at the end of the constructor, which copies them into the
	// fields.
	if (Debug.debug) {
	    // add stop-at checkbox
	    v.add(new JSeparator());
	    final JPanel p = new JPanel();
	    p.add(stepCheck);
	    p.add(new JLabel("Break at:"));
	    p.add(stopAt);
	    // Debug values
	    stepCheck.setSelected(true);
	    v.add(p);
	    stopAt.setText(String.valueOf(DEBUG_BREAK_AT));
	    meshSz = DEBUG_MESH_SZ;
	    minE = 1;
	    maxE = 1000;
	}
	
	mainPanel.add(v);
	setupActions();

	showValues();
	pack();
    }

    /**
     * Each field is parsed on its own, and an IllegalArgumentException leaves only that value
     * unchanged. For example, typing abc as the mesh size keeps 1.0, while valid counts in the
     * other fields are still taken.
     */
    public void parseValues() {
	try {
	    this.meshSz = Str.parseFloat(meshSize.getText());
	}
	catch (final IllegalArgumentException e) {
	}
	try {
	    this.minE = Str.parseInt(minElems.getText());
	}
	catch (final IllegalArgumentException e) {
	}
	try {
	    this.maxE = Str.parseInt(maxElems.getText());
	}
	catch (final IllegalArgumentException e) {
	}
    }
    
    public float getMeshSize() {
	parseValues();
	return meshSz;
    }
    public int getMinElements() {
	parseValues();
	return minE;
    }
    public int getMaxElements() {
	parseValues();
	return maxE;
    }
    /**
     * @return 0 if not specify step interval
     */
    public int getStepInterval() {
	if (stepCheck.isSelected()) {
	    return 1; // for moment
	}
	return 0;
    }
    /**
     * The text is trimmed before parsing; empty or non-numeric text yields DEBUG_BREAK_AT, which
     * is 0.
     */
    public int getStepAt() {
	try {
	    return Integer.parseInt(stopAt.getText().trim());
	} catch (final NumberFormatException e) {
	    return DEBUG_BREAK_AT;
	}
    }

    public void showValues() {
	meshSize.setText(String.valueOf(meshSz));
	minElems.setText(String.valueOf(minE));
	maxElems.setText(String.valueOf(maxE));
    }
    
    void setupActions() {
	meshSize.addActionListener(this);
	minElems.addActionListener(this);
	maxElems.addActionListener(this);
    }
    
    /**
     * The order matters: showing before parsing would overwrite the user's edit with the old
     * value.
     */
    public void actionPerformed(ActionEvent evt) {
	parseValues();
	showValues();
	super.actionPerformed(evt);
    }
}
