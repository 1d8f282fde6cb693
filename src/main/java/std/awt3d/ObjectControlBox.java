/*
 * Keeps a choice list in step with the object names of a Wire3DBox and passes selections back
 * through selectObject. The first two entries are always No-show and All, and names added by
 * updateState follow in the order they are first seen. Back and forward buttons step through the
 * list, Stop asks the drawer to stop loading, and the lamp shows the loading state.
 */
package std.awt3d;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import std.awt.KeyedChoice;
import std.awt.LampIndicator;

/**
 *  Java3Dを使ったOpenGL表示パネルを制御するためのUIを集めたパネル。
 */
public class ObjectControlBox extends Panel
	implements ActionListener, ItemListener
{
	Wire3DBox drawer;
	Button
		stopButton = new Button("Stop");
	LampIndicator
		loadingIndicator = new LampIndicator("Load", Color.red);
	Button
		backButton = new Button("<"),
		foreButton = new Button(">");
	
	Choice objects = new KeyedChoice();
	Label
		spacer = new Label("   "),
		title = new Label(" ");
	/**
	 * Holds the names already in the choice so updateState adds each one only once. It must be
	 * changed together with the list, or a removed name would never be added again.
	 */
	Hashtable alreadyDone = new Hashtable();
	
	public ObjectControlBox(String t, Wire3DBox drawer)
	{
		super();
		title.setText(t);
		this.drawer = drawer;
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(stopButton);
		add(loadingIndicator);
		add(backButton);
		add(foreButton);
		add(objects);
		add(spacer);
		add(title);
		
		objects.addItem("No-show");
		objects.addItem("All");
		
		stopButton.addActionListener(this);
		backButton.addActionListener(this);
		foreButton.addActionListener(this);
		objects.addItemListener(this);
	}
	
	public void setTitle(String title)
	{
		this.title.setText(title);
	}
	
	public void updateState()
	{
		String[] names = drawer.getObjectNames();
		for(int i = 0; i < names.length; i++)
			if( alreadyDone.get(names[i]) == null)
			{
				objects.addItem(names[i]);
				alreadyDone.put(names[i], names[i]);				
			}
		
		// The selection is synced from the drawer after new names are added, so the choice shows
		// whatever the drawer reports as selected.
		String selected = drawer.getSelectedObject();
		objects.select(selected);
	}
	
	public void removeAllData()
	{
		// The two fixed entries are added again, so indexes 0 and 1 stay reserved after clearing.
		objects.removeAll();
		objects.addItem("No-show");
		objects.addItem("All");
		alreadyDone.clear();
	}
	
	public void removeData(String name)
	{
		objects.remove(name);
		alreadyDone.remove(name);
	}
	
	public void selectPrevious()
	{
		int n = objects.getSelectedIndex();
		// Stepping back stops at index 1 (All), so No-show at index 0 can only be chosen directly
		// from the list.
		if( n > 1)
		{
			objects.select(n - 1);
			String selected = objects.getSelectedItem();
			drawer.selectObject(selected);			
		}
	}
	
	public void selectNext()
	{
		int n = objects.getSelectedIndex();
		// Stepping forward stops at the last entry. From No-show at index 0, the next step lands
		// on All.
		if( n < objects.getItemCount() - 1)
		{
			objects.select(n + 1);
			String selected = objects.getSelectedItem();
			drawer.selectObject(selected);
		}
	}
	
	public void setLoadingIndicator(boolean b)
	{
		loadingIndicator.setActive(b);
	}
	
	public void actionPerformed(ActionEvent e)
	{
		if( e.getSource() == stopButton)
		{
			drawer.stopLoading();
		}
		if( e.getSource() == backButton)
		{
			selectPrevious();
		}
		if( e.getSource() == foreButton)
		{
			selectNext();
		}
	}
	
	public void itemStateChanged(ItemEvent e)
	{
		// Only SELECTED events are forwarded, so the drawer hears only about the item now chosen.
		if( e.getStateChange() == ItemEvent.SELECTED)
		{
			String selected = objects.getSelectedItem();
			drawer.selectObject(selected);
		}
	}
}
