/*
 * Holds the particle animation settings (steps, velocity, multi-cycle count and particle count) in
 * numeric fields, plus a start/stop toggle, and tells registered listeners when those settings
 * should be applied. Each notification first copies the field values into class-wide "last"
 * statics, and then calls every listener in turn. Listeners read the values back through the
 * getters, because the event itself carries nothing but this panel as its source. Defaults and
 * last values are both static, so a loader can replace them, and control ids 4 and 0 then write
 * them back into the fields.
 */
package agc.view3d.customizer.loaders;

import agc.gui.base.NumericalTextField;

import com.lanlaren.pub.controlpanel.ControlPanel;

import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

public class ParticleControlPanel extends Panel
	implements ControlPanel
{
	NumericalTextField stepsField;
	NumericalTextField velosityField;
	NumericalTextField multiCycleField;
	NumericalTextField particlesField;
	Button startButton ;

	String title = "Particle Control";
	/**
	 * True while the animation runs. Only the start button flips it, and listeners read it through
	 * getMoving.
	 */
	boolean moving;

	// defaults
	static int dfl_steps = 100;
	/**
	 * These defaults are shared by every panel instance. The fields take them only at construction
	 * and when setDefault runs, so changing them later leaves the shown values alone.
	 */
	static float dfl_velosity = 3.0f;
	static int dfl_multiCycle = 15;
	static int dfl_particles = 100;

	// last
	static int last_steps = 100;
	/**
	 * Saved by each fireActionEvent and by the setters, and written back by resumeLast. Because
	 * they are static, they carry over from one panel instance to the next.
	 */
	static float last_velosity = 3.0f;
	static int last_multiCycle = 15;
	static int last_particles = 100;

	ParticleControlPanel()
	{
		// Five rows: the three labelled fields, the particle count, and the start button.
		super(new GridLayout(5,1));

		Panel panel = new Panel();
		panel.add(new Label("Steps:"));
		panel.add(stepsField = new NumericalTextField(dfl_steps));
		add(panel);

		panel = new Panel();
		panel.add(new Label("Velosity:"));
		panel.add(velosityField = new NumericalTextField(dfl_velosity));
		add(panel);

		panel = new Panel();
		panel.add(new Label("Multi-cycle:"));
		panel.add(multiCycleField = new NumericalTextField(dfl_multiCycle));
		add(panel);

		panel = new Panel();
		panel.add(particlesField = new NumericalTextField(dfl_particles));
		panel.add(new Label(" particles"));
		add(panel);

		panel = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		panel.add(startButton = new Button(" START "));
		// Black on white with the START label matches the not-moving branch of the toggle below,
		// so the first click switches to STOP.
		startButton.setBackground(Color.black);
		startButton.setForeground(Color.white);
		startButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ev)
			{
				if (moving)
				{
					moving = false;
					startButton.setLabel(" START ");
					startButton.setBackground(Color.black);
					startButton.setForeground(Color.white);
				}
				else
				{
					moving = true;
					startButton.setLabel(" STOP ");
					startButton.setBackground(Color.green);
					startButton.setForeground(Color.black);
				}

				// Fired after the toggle, so listeners calling getMoving see the new state.
				fireActionEvent();
			}
		});
		add(panel);

	}

	public void controlPerformed(int id)
	{
		// Ids 1 and 8 notify listeners with the current fields. Ids 0 and 4 only rewrite the
		// fields and notify no one, so listeners keep the old values until the next notification.
		// Any other id is ignored.
		switch (id)
		{
		case 1:
		case 8:
			fireActionEvent();
			break;

		case 0:
			resumeLast();
			break;
		case 4: 
			setDefault(); 
			break;
		}
	}

	public int getControlPanelType()
	{
		return 15;
	}

	public String getTitle()
	{
		return title ;
	}
	public void setTitle(String ttl)
	{
		title = ttl;
	}

	//-------------------------------------------
	// implementations
	//-------------------------------------------
	void setDefault()
	{
		stepsField.setValue(dfl_steps);
		velosityField.setValue(dfl_velosity);
		multiCycleField.setValue(dfl_multiCycle);
		particlesField.setValue(dfl_particles);
	}

	void resumeLast()
	{
		stepsField.setValue(last_steps);
		velosityField.setValue(last_velosity);
		multiCycleField.setValue(last_multiCycle);
		particlesField.setValue(last_particles);
	}

	void updateLast()
	{
		// The int casts drop any fractional part of a field value; for example, 12.7 in the steps
		// field is saved as 12.
		last_steps = (int)stepsField.getValue();
		last_velosity = (float)velosityField.getValue();
		last_multiCycle = (int)multiCycleField.getValue();
		last_particles = (int)particlesField.getValue();
	}

	//-------------------------------------------
	// action events
	//-------------------------------------------
	void fireActionEvent()
	{
		// Saving first means resumeLast later restores exactly what listeners were last given.
		// Every listener receives the same shared event object.
		updateLast();
		for (int i = 0; i < actionListeners.size(); i++)
		{
			((ActionListener)actionListeners.elementAt(i))
				.actionPerformed(action);
		}
	}

	ActionEvent action = new ActionEvent(this, 0, "PARTICLE_UPDATED");
	Vector actionListeners = new Vector();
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
		// Replaces every registered listener with l, or leaves none when l is null.
		actionListeners.removeAllElements();
		if (l!=null) addActionListener(l);
	}

	//-------------------------------------------
	// access the properties
	//-------------------------------------------
	public int getSteps()
	{
		return (int) stepsField.getValue();
	}
	public float getVelosity()
	{
		return (float) velosityField.getValue();
	}
	public int getMultiCycle()
	{
		return (int) multiCycleField.getValue();
	}
	public int getParticles()
	{
		return (int) particlesField.getValue();
	}
	public boolean getMoving()
	{
		return moving;
	}

	public void setSteps(int s)
	{
		// Writes both the field and the saved last value, so a later restore returns s instead of
		// an older entry.
		stepsField.setValue(last_steps = s);
	}
	public void setVelosity(float v)
	{
		velosityField.setValue(last_velosity = v);
	}
	public void setMultiCycle(int v)
	{
		multiCycleField.setValue(last_multiCycle = v);
	}
	public void setParticles(int v)
	{
		particlesField.setValue(last_particles = v);
	}
	/**
	 * Changes only the class-wide default; the visible field changes when setDefault runs.
	 */
	public void setDefaultSteps(int s)
	{
		dfl_steps = s;
	}
	public void setDefaultVelosity(float v)
	{
		dfl_velosity = v;
	}
	public void setDefaultMultiCycle(int v)
	{
		dfl_multiCycle = v;
	}
	public void setDefaultParticles(int v)
	{
		dfl_particles = v;
	}

	//-------------------------------------------
	// properties
	//-------------------------------------------
	public void loadSettingsFrom(Properties props)
	{
	}

	public void saveSettingsTo(Properties props)
	{
	}

	/**
	 * Shows the panel alone in a frame; nothing is registered to listen to it.
	 */
	public static void main(String[] args)
	{
		Frame frame = new Frame();
		frame.add(new ParticleControlPanel(), "Center");
		frame.pack();
		frame.setVisible(true);
	}

}
