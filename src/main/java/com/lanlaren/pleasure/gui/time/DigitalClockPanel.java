/*
 * Lays out a row of buttons that drive a TimeControlable: a CUR lamp for running mode, a 24h lamp,
 * and plus/minus pairs for hours and minutes. Each button sends its own action command to one
 * shared Proc listener, which forwards the change to the target. With no target set, a press
 * changes nothing in any clock. setState copies a clock's current modes back into the two lamps.
 */
package com.lanlaren.pleasure.gui.time;

import agc.gui.compo.KKButton;
import agc.gui.compo.KKLabel;
import agc.gui.compo.LampButton;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Very simple Panel with buttons to control a TimeControlable such as a DigitalClock:
 * current-time mode, 24h mode and stepping hours and minutes.
 */
public class DigitalClockPanel extends JPanel
		implements ClockControler {  
	LampButton		curButton= new LampButton("CUR", Color.green);
	LampButton		h24Button;
	KKButton			hMinusButton;
	KKButton			hPlusButton;
	KKButton			mMinusButton;
	KKButton			mPlusButton;

	TimeControlable	target;


public DigitalClockPanel()
{
	super(new FlowLayout(FlowLayout.CENTER, 0, 0));

		curButton.setFont(StdFonts.font12);
		h24Button= new LampButton("24h", Color.green);
		// The 24h lamp starts on before any target or clock state is known.
		h24Button.setSelected(true);
		h24Button.setFont(StdFonts.font12);
		JComponent c_gap= new KKLabel(" ");
			c_gap.setFont(StdFonts.font12);
		hMinusButton= new KKButton("-");
			hMinusButton.setFont(StdFonts.font12);
		hPlusButton= new KKButton("+");
			hPlusButton.setFont(StdFonts.font12);
		JComponent m_gap= new KKLabel(" ");
			m_gap.setFont(StdFonts.font12);
		mMinusButton= new KKButton("-");
			mMinusButton.setFont(StdFonts.font12);
		mPlusButton= new KKButton("+");
			mPlusButton.setFont(StdFonts.font12);

		add(curButton);
		add(h24Button);
		add(c_gap);
		add(hMinusButton);
		add(hPlusButton);
		add(m_gap);
		add(mMinusButton);
		add(mPlusButton);

		// Only components that are AbstractButtons get zero margins; the gap labels are passed
		// through unchanged.
		setDesign(curButton);
		setDesign(h24Button);
		setDesign(c_gap);
		setDesign(hMinusButton);
		setDesign(hPlusButton);
		setDesign(m_gap);
		setDesign(mPlusButton);
		setDesign(mMinusButton);

		setGuiLinks();
}


public void setTarget(TimeControlable tc)
{	this.target= tc;
}

public TimeControlable getTarget()
{	return(target);
}


/**
 * Mirrors the clock's running and 24h modes in the two lamp buttons.
 */
public void setState(AbstractClock clock)
{
		curButton.setSelected(clock.isRunningMode());
		h24Button.setSelected(clock.is24hMode());
}



void setDesign(JComponent c)
{
		if (c instanceof AbstractButton)
			((AbstractButton) c).setMargin(new Insets(0, 0, 0, 0));
}


class Proc implements ActionListener {

public void actionPerformed(ActionEvent ae)
{	boolean setFlag;
	String cmd= ae.getActionCommand();

		// The lamp's selected state after the press becomes the new mode, so the target follows
		// the lamp. Commands that match none of these branches do nothing.
		if (cmd.equals("cur")) {
			setFlag= curButton.isSelected();
			if (target != null)
				target.setRunningMode(setFlag);
		}
		else
		if (cmd.equals("h24")) {
			setFlag= h24Button.isSelected();
			if (target != null)
				target.set24hMode(setFlag);
		}
		else
		if (cmd.equals("hp")) {
			doMod(target, 1, 0, 0);
		}
		else
		if (cmd.equals("hm")) {
			doMod(target, -1, 0, 0);
		}
		else
		if (cmd.equals("mp")) {
			doMod(target, 0, 1, 0);
		}
		else
		if (cmd.equals("mm")) {
			doMod(target, 0, -1, 0);
		}
}}


/**
 * The time is changed first, and determinTime is called after it on the same target. A null target
 * does nothing.
 */
void doMod(TimeControlable target, int dh, int dm, int ds)
{
		if (target != null) {
			target.modifyTime(dh, dm, ds);
			target.determinTime();
		}
}


/**
 * These command strings must match those tested in Proc.actionPerformed, or the button does
 * nothing.
 */
void setGuiLinks()
{	Proc procedures;
			
		procedures= new Proc();
		curButton.setActionCommand("cur");
		curButton.addActionListener(procedures);
		h24Button.setActionCommand("h24");
		h24Button.addActionListener(procedures);
		hPlusButton.setActionCommand("hp");
		hPlusButton.addActionListener(procedures);
		hMinusButton.setActionCommand("hm");
		hMinusButton.addActionListener(procedures);
		mPlusButton.setActionCommand("mp");
		mPlusButton.addActionListener(procedures);
		mMinusButton.setActionCommand("mm");
		mMinusButton.addActionListener(procedures);
}


}
