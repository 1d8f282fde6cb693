/*
 * Lets the user pick one of three visibility slots from a drop-down, then save the current
 * visibility into it or load it back through the modeling box. The slot passed on is the choice's
 * zero-based position, while the box's messages show it plus one.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;

import std.awt.FrameBox;
import std.awt.PushButton;

public class VisibilitySetBox extends FrameBox
{
	private Choice curVisibility;
	private PushButton saveButton;
	private PushButton loadButton;
	private VisualModelingBox	visualBox;
public VisibilitySetBox(
	VisualModelingBox box)
{
	super(2, false);
	visualBox=box;

	curVisibility=new Choice();
	// Item order fixes the slot index: SET-1 is 0 and SET-3 is 2.
	curVisibility.addItem("SET-1");
	curVisibility.addItem("SET-2");
	curVisibility.addItem("SET-3");

	saveButton=new PushButton("SAVE");
	loadButton=new PushButton("LOAD");
	
	Container contLoadSave=new Panel();
	contLoadSave.setLayout(new GridLayout(1,2,0,0));
	contLoadSave.add(saveButton);
	contLoadSave.add(loadButton);

	setLayout(new BorderLayout(0,0));
	add("Center",curVisibility);
	add("South",contLoadSave);
}
/**
 * If the true is returned,
 * the event is not processed any more.
 */
public boolean action(Event e,Object o) {

	// Load and save read the same selected index, so a save followed by a load on one slot
	// round-trips that set.
	if(e.target==loadButton) {
		visualBox.loadVisibleSet(curVisibility.getSelectedIndex());
		return true;
		}
	else if(e.target==saveButton) {
		visualBox.saveVisibleSet(curVisibility.getSelectedIndex());
		return true;
		}
	// Events from other components are not consumed here.
	return false;
	}
}
