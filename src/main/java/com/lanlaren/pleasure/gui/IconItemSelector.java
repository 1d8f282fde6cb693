/*
 * A row of buttons, one per string item, that acts as a single-choice selector: the chosen button
 * turns white and the one chosen before reverts to the panel background. Each button's action
 * command holds its index, so a click maps back to its item, moves the selection and notifies the
 * item listeners. Selection by name goes through the item's position in the list.
 */
package com.lanlaren.pleasure.gui;

import com.lanlaren.pub.components.ItemSelector;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class IconItemSelector
	extends JPanel
	implements ItemSelector
			 , ActionListener
			 , ItemSelectable
{
	JPanel iconPane;

	Vector items = new Vector();

	/**
	 * -1 means nothing is selected; the first addItem sets it to 0.
	 */
	int selectedIndex = -1;

	Vector listeners = new Vector();

	Color selectedColor = Color.white;

	public IconItemSelector()
	{
		this(10);	// 10 default icon panes
	}

	public IconItemSelector(int iconLength)
	{
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));

		// With one fixed row, GridLayout ignores the column count and adds columns as needed, so
		// more items than iconLength still sit in one row.
		add(iconPane = new JPanel(new GridLayout(1, iconLength)));
	}

	public int getComponentStyle()
	{
		return 0;
	}

	public String getItem(int i)
	{
		// Items and buttons share indexes because addItem appends to both in the same order.
		return (String)items.elementAt(i);		
	}

	public String getSelectedItem()
	{
		return (String)items.elementAt(selectedIndex);
	}

	public Object[] getSelectedObjects()
	{
		String item;

		item = getSelectedItem();

		return new Object[] {item };
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedItem(String item)
	{
		// The first item equal to the given string is chosen.
		setSelectedIndex(getIndexOf(item));
	}

	public void setSelectedIndex(int index)
	{
		// Selecting the current index again changes nothing.
		if (selectedIndex != index) {
			if (selectedIndex != -1) {
				// selected color --> background color
				Color bgColor;

				bgColor = getBackground();

				iconPane.getComponent(selectedIndex).setBackground(bgColor);
			}

			selectedIndex = index;

			// non selected color --> selected color
			Color selColor;

			selColor = selectedColor;

			// The index must name an existing button.
			iconPane.getComponent(selectedIndex).setBackground(selColor);
		}
	}

	public void addItemListener(ItemListener listener)
	{
		listeners.addElement(listener);
	}

	public void removeItemListener(ItemListener listener)
	{
		listeners.removeElement(listener);
	}

	protected void fireItemEvent()
	{
		ItemEvent e;

		// The event uses id 0 and carries the currently selected string as its item.
		e = new ItemEvent(this,
				0,
				getSelectedItem(),
				ItemEvent.SELECTED);

		for (int i=0; i<listeners.size(); i++) {
			ItemListener listener;

			listener = (ItemListener)listeners.elementAt(i);

			listener.itemStateChanged(e);
		}
	}

	public void addItem(String item)
	{
		int i;

		// index of the new item, used as its action command
		i = items.size();

		items.addElement(item);

		AbstractButton b;

		b = new JButton(item);
		b.setActionCommand(String.valueOf(i));
		b.addActionListener(this);

		iconPane.add(b);

		// ugly, dirty , quick hack =======================================
		 setSelectedIndex(0);
	}

	protected int getIndexOf(String item)
	{
		return items.indexOf(item);
	}

	public void actionPerformed(ActionEvent e)
	{
		JButton b;

		b= (JButton)e.getSource();
		// The action command is parsed back into the index, so "2" selects the third button.
		setSelectedIndex(Integer.parseInt(b.getActionCommand()));

		// Listeners are notified only after a click, even when the already selected button is
		// clicked again.
		fireItemEvent();
	}

	public static void main(String args[])
	{
		JFrame f;

		f = new JFrame();

		IconItemSelector sel;

		f.getContentPane().add(sel = new IconItemSelector());

		sel.addItem("Item 1");
		sel.addItem("Item 2");
		sel.addItem("Item 3");
		sel.addItem("Item 4");
		sel.addItem("Item 5");

		f.pack();
		f.setVisible(true);
	}
}
