/*
 * Lays out the search condition panel as two stacked sections, each with a checkbox on top and a
 * titled box below holding a text area. main shows it alone in a frame.
 */
package com.lanlaren.pleasure.panel;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class SearchConditionPanel	extends JPanel	{

	JPanel timePanel, channelPanel;
	JPanel timeBox, channelBox;
	JCheckBox timeCheck, channelCheck;

	public SearchConditionPanel(){
		createGUI();
	}


	/**
	 * A fixed margin of 4 pixels on every side, whatever border is set.
	 */
	public Insets getInsets(){
		return new Insets(4,4,4,4);
	}

	/**
	 * The vertical BoxLayout stacks the two section panels in the order they are added. Each
	 * section's BorderLayout puts the checkbox at the top and lets the titled box fill the rest.
	 */
	void createGUI(){
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		timePanel = new JPanel(new BorderLayout());
		timePanel.add(timeCheck = new JCheckBox("Use time range"), BorderLayout.NORTH);
		timePanel.add(timeBox = new JPanel(new BorderLayout()));
		timeBox.setBorder(BorderFactory.createTitledBorder("Time range"));
		timeBox.add(new JTextArea("Sample Text..\nLine1\nLine2"));
		add(timePanel);

		channelPanel = new JPanel(new BorderLayout());
		channelPanel.add(channelCheck = new JCheckBox("Use channel settings"), BorderLayout.NORTH);
		channelPanel.add(channelBox = new JPanel(new BorderLayout()));
		channelBox.setBorder(BorderFactory.createTitledBorder("Tiem range"));
		channelBox.add(new JTextArea("Sample Text..\nLine1\nLine2"));
		add(channelPanel);
	}

	public static void main(String[] s){
		Frame frame = new Frame();
		frame.add(new SearchConditionPanel());
		frame.pack();
		frame.setVisible(true);
	}
}
