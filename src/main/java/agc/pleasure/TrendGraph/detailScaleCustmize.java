/*
 * Shows a dialog for choosing whether a layer's scale is drawn in detail or automatically, and
 * writes the result into the owning TrendGraph. The caller sets the public Number field to the
 * layer index and may call setAuto to preset the checkbox before showing the dialog. Save stores
 * the inverse of the auto checkbox in owner.SBEF.isDetail[Number]. Both buttons hide and dispose
 * the dialog.
 */
package agc.pleasure.TrendGraph;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class detailScaleCustmize extends JDialog
{

    Choice choice = new Choice();
    JPanel panel = new JPanel();
    JLabel choiceLabel;
    JLabel message = new JLabel(PropertyList.detailScaleSettingPeriodOfDrawingData,JLabel.CENTER);
    JLabel dataNumber = new JLabel(PropertyList.detailScaleSettingNumberOfDrawingData,JLabel.CENTER);
    JButton save = new JButton(PropertyList.detailScaleSettingSetButton);
    JButton cancel = new JButton(PropertyList.detailScaleSettingCancelButton);
    JCheckBox isAuto = new JCheckBox(PropertyList.detailScaleSettingSecondLabel, false);

    /**
     * Index into owner.SBEF.isDetail; it defaults to 0 and must be within that array's range when
     * Save is pressed.
     */
    public int Number;
    TrendGraph owner;
    public detailScaleCustmize(TrendGraph f, String title, boolean modal)
    {
	super(f, title, modal);
	owner = f;

        save.setMargin(new Insets(0,0,0,0));
        cancel.setMargin(new Insets(0,0,0,0));

        save.setFont(new Font("SansSerif",Font.PLAIN,12));
        cancel.setFont(new Font("SansSerif",Font.PLAIN,12));

	setSize(400, 250);
	setResizable(false);

	getContentPane().add(panel);
	// With a null layout, each component gets fixed coordinates within the 400x250 dialog.
	panel.setLayout(null);

	panel.add(choice);
	choice.setBounds(200,30,170,25);

	choiceLabel = new JLabel(PropertyList.detailScaleSettingSelectLayerLabel,JLabel.CENTER);
	panel.add(choiceLabel);
	choiceLabel.setBounds(20,30,160,25);

	panel.add(message);
	message.setBounds(80,70,250,25);

	panel.add(dataNumber);
	dataNumber.setBounds(80,95,250,25);

	panel.add(isAuto);
	isAuto.setBounds(100,140,230,30);

	panel.add(save);
	save.setBounds(100,180,90,30);

	panel.add(cancel);
	cancel.setBounds(200,180,90,30);

	ActionEvent data = new ActionEvent();
	save.addActionListener(data);
	cancel.addActionListener(data);

	isAuto.addActionListener(data);
    }
    /**
     * The class shares its name with the AWT event class, so inside it the event parameter must be
     * written with its full package name.
     */
    class ActionEvent implements ActionListener
    {
	public void actionPerformed(java.awt.event.ActionEvent ae)
	{
	    Object a = ae.getSource();
	    if(a == save) {
		// Detail is the opposite of auto: with Number 2 and auto unchecked, isDetail[2] becomes
		// true.
		owner.SBEF.isDetail[Number] = !isAuto.isSelected();
		System.out.println(Number + "   isDetail =" + !isAuto.isSelected());
		setVisible(false);
		dispose();
	    }
	    if(a == cancel) {
		setVisible(false);
		dispose();
	    }
	    if(a == isAuto) {
		// Checking auto greys out the layer choice; unchecking re-enables the choice but leaves
		// Save as it was.
		if(isAuto.isSelected()) {
		    save.setEnabled(true);
		    choice.setEnabled(false);
		} else {
		    choice.setEnabled(true);
		}
	    }
	}
    }
    /**
     * Sets the same enabled states as the checkbox handler; setSelected does not fire
     * ActionListeners, so presetting the checkbox needs this method to keep the controls
     * consistent.
     */
    public void setAuto(boolean flag) {
	if(flag) {
	    isAuto.setSelected(true);
	    save.setEnabled(true);
	    choice.setEnabled(false);
	} else {
	    isAuto.setSelected(false);
	    choice.setEnabled(true);
	}
    }
}
