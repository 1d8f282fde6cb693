/*
 * Builds the cross-section panel. It offers an X/Y/Z plane choice with a coordinate per axis, a
 * step size with down/up buttons, a plane or vector display whose length can be halved or doubled,
 * an outline toggle, and a reset. Most controls end in fireSliceCommand, which reads the selected
 * axis, its coordinate, the mode flags and the length, and passes them to the target's
 * executeSlice. A second path creates a value-source provider on demand and forwards each new
 * source to the target. The animation button toggles a trigger generator: the provider's generator
 * when a provider exists, otherwise one that steps the slice plane up by delta on each trigger.
 */
package agc.view3d.customizer.loaders;

import agc.gui.base.NumericalTextField;
import agc.gui.base.VerticalFlowLayout;

import com.lanlaren.apputil.Application;
import com.lanlaren.dataview.DefaultTriggerGenerator;
import com.lanlaren.dataview.TriggerEvent;
import com.lanlaren.dataview.TriggerGenerator;
import com.lanlaren.dataview.TriggerListener;
import com.lanlaren.dataview.ValueSource;
import com.lanlaren.dataview.ValueSourceEvent;
import com.lanlaren.dataview.ValueSourceListener;
import com.lanlaren.dataview.ValueSourceProvider;
import com.lanlaren.dataview.ValueSourceProviderFactory;
import com.lanlaren.pub.appl.DialogPopperLoader;
import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

public class SliceControlPanel extends Panel
implements ControlPanel, ValueSourceListener, TriggerListener
{
	Checkbox xc, yc, zc;
	NumericalTextField xcoord, ycoord, zcoord;
	Button down, up;
	NumericalTextField delta;
	Checkbox plane, vector;
	NumericalTextField length;
	Button ldown, lup;
	Checkbox outline;
	Button resetButton;

	Button valueSourceButton;
	Button startAnimButton;

	/**
	 * Created on the first successful use of the value-file button and kept afterwards. Whether it
	 * exists decides which generator startAnimation drives.
	 */
	ValueSourceProvider valueSourceProvider;

	/**
	 * Null until setTarget is called; while it is null, slice commands are dropped.
	 */
	CFDPostFile target; 
	/**
	 * These flags mirror the Plane/Vector choice and the outline checkbox. The item listeners and
	 * the reset button maintain them, and they are passed straight to executeSlice.
	 */
	boolean vectorMode = false;
	boolean outlineMode = true;

	SliceControlPanel()
	{
		super(new VerticalFlowLayout(0, 4));
		Panel panel;

		//---------------------------------------------------------------
		// value source
		//---------------------------------------------------------------
		panel = new Panel();
		panel.add(valueSourceButton = new Button("Value File"));
		panel.add(startAnimButton = new Button("Start Anim"));
		add(panel);
		
		
		//---------------------------------------------------------------
		// slice coordinate
		//---------------------------------------------------------------

		CheckboxGroup cg = new CheckboxGroup();
		// The shared group allows at most one axis to be checked, and X starts checked;
		// getCurrentPlane and getCurrentCoord read this choice.
		panel = new Panel(new GridLayout(1, 2));
		panel.add(xc = new Checkbox("X", cg, true));
		panel.add(xcoord = new NumericalTextField(0.0));
		add(panel);
		panel = new Panel(new GridLayout(1, 2));
		panel.add(yc = new Checkbox("Y", cg, false));
		panel.add(ycoord = new NumericalTextField(0.0));
		add(panel);
		panel = new Panel(new GridLayout(1, 2));
		panel.add(zc = new Checkbox("Z", cg, false));
		panel.add(zcoord = new NumericalTextField(0.0));
		add(panel);
		
		panel = new Panel(new GridLayout(1, 3));
		// The step size used by Down, Up, and each animation trigger.
		panel.add(delta = new NumericalTextField(0.1));
		panel.add(down = new Button("Down"));
		panel.add(up = new Button("Up"));
		add(panel);
		
		//---------------------------------------------------------------
		// vector mode
		//---------------------------------------------------------------
		panel = new Panel(new GridLayout(1, 3));
		CheckboxGroup vcg = new CheckboxGroup();
		panel.add(plane = new Checkbox("Plane", vcg, true));
		panel.add(vector = new Checkbox("Vector", vcg, false));
		add(panel);
		
		panel = new Panel(new GridLayout(1, 2, 10, 10));
		panel.add(new Label("Length"));
		panel.add(length = new NumericalTextField(0.2));
		add(panel);
		
		//---------------------------------------------------------------
		// halve / double the vector length
		//---------------------------------------------------------------
		panel = new Panel(new GridLayout(1, 2, 10, 10));
		panel.add(ldown = new Button("Down"));
		panel.add(lup = new Button("Up"));
		add(panel);
		
		//---------------------------------------------------------------
		// outline
		//---------------------------------------------------------------
		panel = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		panel.add(outline = new Checkbox("Outline", true));
		add(panel);
		
		//---------------------------------------------------------------
		// reset
		//---------------------------------------------------------------
		panel = new Panel(new FlowLayout(FlowLayout.CENTER, 10, 10));
		panel.add(resetButton = new Button("Reset"));
		add(panel);
		
		// Listeners are wired after every component exists, because they reference those
		// components.
		setEventLinks();
	}
	
	Insets insets = new Insets(10,10,10,10);
	/**
	 * A fixed 10-pixel margin on every side.
	 */
	public Insets getInsets()
	{
		return insets;
	}
	
	void setEventLinks()
	{
		valueSourceButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				openValueSourceFile();
			}
		});
		startAnimButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				startAnimation();
			}
		});
		
		xc.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ev)
			{
				// Acting only on SELECTED makes a change of axis send one slice command, not also
				// one for the box that lost its check.
				if (ev.getStateChange()==ItemEvent.SELECTED)
				{
					fireSliceCommand();
				}
			}
		});
		yc.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ev)
			{
				if (ev.getStateChange()==ItemEvent.SELECTED)
				{
					fireSliceCommand();
				}
			}
		});
		zc.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ev)
			{
				if (ev.getStateChange()==ItemEvent.SELECTED)
				{
					fireSliceCommand();
				}
			}
		});
		
		plane.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ev)
			{
				if (ev.getStateChange()==ItemEvent.SELECTED)
				{
					// Set before firing, so the command already carries the new mode.
					vectorMode = false;
					fireSliceCommand();
				}
			}
		});
		vector.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent ev)
			{
				if (ev.getStateChange()==ItemEvent.SELECTED)
				{
					vectorMode = true;
					fireSliceCommand();
				}
			}
		});
		
		//--------------------------------------------------------
		
		xcoord.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				fireSliceCommand();
			}
		});
		ycoord.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				fireSliceCommand();
			}
		});
		zcoord.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				fireSliceCommand();
			}
		});
		
		down.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				moveDownSlicePlane();
			}
		});
		up.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				moveUpSlicePlane();
			}
		});
		length.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				fireSliceCommand();
			}
		});
		ldown.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				// round6 trims floating error to six decimals before the value is shown. A length
				// of 0 stays 0 however often it is doubled.
				double l = length.getValue()/2;
				l = round6(l);
				length.setValue(l);
				fireSliceCommand();
			}
		});
		lup.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				double l = length.getValue()*2;
				l = round6(l);
				length.setValue(l);
				fireSliceCommand();
			}
		});

		// Unlike the radio choices, this fires on both checking and unchecking.
		outline.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent arg0)
			{
				if (arg0.getStateChange()==ItemEvent.SELECTED)
				{
					outlineMode = true;
				} 
				else
				{
					outlineMode = false;
				}
				fireSliceCommand();
			}
		});

		resetButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
				// Restores the constructor's starting values and then sends a single slice
				// command. The mode flags are set by hand because setState on an AWT Checkbox
				// raises no item event, so the listeners above never run here.
				xcoord.setValue(0.0);
				ycoord.setValue(0.0);
				zcoord.setValue(0.0);
				xc.setState(true);
				yc.setState(false);
				zc.setState(false);
				delta.setValue(0.1);
				length.setValue(0.2);
				plane.setState(true);
				vector.setState(false);
				vectorMode = false;
				outlineMode = true;
				fireSliceCommand();
			}
		});
	}
	
	/**
	 * Moves the selected axis coordinate down by delta and re-slices; for example, 0.0 with a
	 * delta of 0.1 gives -0.1.
	 */
	void moveDownSlicePlane()
	{
		NumericalTextField coord = getCurrentCoord();
		double v = coord.getValue();
		v -= delta.getValue();
		// Rounding to four decimals removes floating error: 0.2 + 0.1 gives 0.30000000000000004,
		// which is stored as 0.3. A delta smaller than 0.00005 disappears in this rounding when
		// added to 0.
		v = round4(v);
		coord.setValue(v);
		fireSliceCommand();
	}
	
	void moveUpSlicePlane()
	{
		NumericalTextField coord = getCurrentCoord();
		double v = coord.getValue();
		v += delta.getValue();
		v = round4(v);
		coord.setValue(v);
		fireSliceCommand();
	}

	//---------------------------------------------------------------
	// control panel interface
	//---------------------------------------------------------------
	public void controlPerformed(int id)
	{
	}

	public int getControlPanelType()
	{
		return 16;
	}

	public String getTitle()
	{
		return "Cross-section";
	}

	/**
	 * Y is checked before Z, and X is the fallback, so with no box checked the slice is taken on
	 * X.
	 */
	private final String getCurrentPlane()
	{
		if (yc.getState()) return "Y";
		else if (zc.getState()) return "Z";
		return "X";
	}
	private final NumericalTextField getCurrentCoord()
	{
		if (yc.getState()) return ycoord;
		else if (zc.getState()) return zcoord;
		return xcoord;
	}

	private final double round4(double v)
	{
		return ((double)Math.round(v*10000)/10000);
	}
	private final double round6(double v)
	{
		return ((double)Math.round(v*1000000)/1000000);
	}

	void fireSliceCommand()
	{
		// With no target, the command is dropped and nothing is queued for later.
		if (target!=null)
		{
			String plane = getCurrentPlane();
			NumericalTextField c = getCurrentCoord();
			try {
				// The coordinate and the length are narrowed to float for executeSlice.
				target.executeSlice(plane, (float)c.getValue(),
					vectorMode,
					(float)length.getValue(),
					outlineMode);
			} catch ( OutOfMemoryError ex) {
				ex.printStackTrace();
				Component  frame = FrameManager.getReservedFrame();
				frame.setBounds(200,200,100,100);
				DialogPopperLoader.getDefault().error(frame,"Out of memory!!");
			}
		}
	}

	public void setTarget(CFDPostFile obj)
	{
		target = obj;
	}

	public static void main(String[] args)
	{
		Frame frame = new Frame();
		frame.add(new SliceControlPanel(), "Center");
		frame.setSize(200, 200);
		frame.setVisible(true);
	}

	public void addActionListener(ActionListener l)
	{
		actionListeners.addElement(l);
	}
	public void removeActionListener(ActionListener l)
	{
		actionListeners.removeElement(l);
	}
	public void setActionListener(ActionListener l)
	{
		actionListeners.removeAllElements();
		if (l!=null) addActionListener(l);
	}
	Vector actionListeners = new Vector();
	ActionEvent action = new ActionEvent(this, 0, "Slice Updated");
	protected void fireActionEvent()
	{
		for (int i = 0; i < actionListeners.size(); i++)
		{
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(action);
		}
	}

	//---------------------------------------------------------------
	// property
	//---------------------------------------------------------------
	public void loadSettingsFrom(Properties props)
	{
	}
	public void saveSettingsTo(Properties props)
	{
	}
	
	
	//---------------------------------------------------------------
	// open the value source file
	//---------------------------------------------------------------
	void openValueSourceFile()
	{
		// Creation is retried on each click until the factory returns a provider. Once a provider
		// exists, this panel is registered with it only that once.
		if (valueSourceProvider==null)
		{
			valueSourceProvider = ValueSourceProviderFactory.create("PLEASURE");
			if (valueSourceProvider != null)
			{
				valueSourceProvider.addValueSourceListener(this);
			}
		}
		if (valueSourceProvider!=null)
		{
			// The provider is shown either as a frame itself or through its application's frame; a
			// provider of any other kind is created but not shown.
			if (valueSourceProvider instanceof Frame)
			{
				((Frame)valueSourceProvider).setVisible(true);
			}
			else if (valueSourceProvider instanceof Application)
			{
				((Application)valueSourceProvider).getFraming().setVisible(true);
			}
		}
	}
	
	/**
	 * Passes each newly loaded value source to the target, so later slices use it.
	 */
	public void valueSourceUpdated(ValueSourceEvent ev)
	{
		ValueSource src = ev.getValueSource();
		target.setValueSource(src);
	}
	
	TriggerGenerator valueTrigGen;
	
	public void startAnimation()
	{
		// Each click toggles the chosen generator between running and stopped. Each generator is
		// created on the first click that needs it and reused after that.
		if (valueSourceProvider != null)
		{
			// control the time variable of the pleasure plugin
			if (valueTrigGen == null)
			{
				valueTrigGen = new DefaultTriggerGenerator();
				// The generator is handed to the provider only once, when it is created, so later
				// clicks just start or stop it.
				valueSourceProvider.setTriggerGenerator(valueTrigGen);
			}
			if (!valueTrigGen.isRunning())
			{
				valueTrigGen.start();
			}
			else
			{
				valueTrigGen.stop();
			}
		}
		else
		{
			// control the slice plane of the agview itself
			if (sliceTrigGen == null)
			{
				// This panel listens to its own generator, so each trigger arrives in
				// triggerGenerated.
				sliceTrigGen = new DefaultTriggerGenerator();
				sliceTrigGen.addTriggerListener(this);
			}
			if (!sliceTrigGen.isRunning())
			{
				sliceTrigGen.start();
			}
			else
			{
				sliceTrigGen.stop();
			}
		}
	}

	
	TriggerGenerator sliceTrigGen;

	public void triggerGenerated(TriggerEvent arg0)
	{
		// Each trigger moves the selected axis coordinate up by delta and re-slices. No upper
		// bound is checked, so the sweep continues until the generator is stopped.
		moveUpSlicePlane();
	}

}
