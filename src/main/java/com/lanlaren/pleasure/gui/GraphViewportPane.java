/*
 * Frames a graph view with a time-range slider below it, a value-range slider beside it and a
 * RESET button under that slider. Each range change from either slider, and each reset, ends in
 * fireUpdateViewport. That method packs both sliders' current ranges into a Rect2D and sends it as
 * a "UV" Command to each registered CommandListener in turn. The view goes into an inner panel
 * through setViewComponent, which keeps at most one component.
 */
package com.lanlaren.pleasure.gui;

import com.lanlaren.dataview.Rect2D;
import com.lanlaren.dataview.ValueRangeEvent;
import com.lanlaren.dataview.ValueRangeListener;
import com.lanlaren.dataview.ValueRangeSlider;
import com.lanlaren.pub.command.Command;
import com.lanlaren.pub.command.CommandDispatcher;
import com.lanlaren.pub.command.CommandException;
import com.lanlaren.pub.command.CommandListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
A viewport for the graphlist.
It contains the sliders, buttons etc.

It's convenient to have this pane because we'd like to display the "other buttons" around the graph.
See the class of ValueRangeSlider.

Both sliders distribute "ValueRangeEvent" to one common listener, which sends an
update command to the command listeners.


* Note: The view itself is placed with "setViewComponent(someComponent)".
*    The container holding it is a very simple jpanel.
 */
public class GraphViewportPane extends JPanel implements CommandDispatcher {
	
	// --------------------------------------------------------------------------------------| Component layout
	
	public static final int LOWER_RIGHT = 0;
	public static final int LOWER_LEFT  = 1;
	/**
	 * Read only when a pane is constructed, so changing it affects panes created afterwards.
	 */
	public static int defaultOrientation = LOWER_RIGHT;

	/**
	 * Any value other than LOWER_RIGHT takes the same branch as LOWER_LEFT.
	 */
	int orientation; // LOWER_RIGHT or LOWER_LEFT

	JPanel mainContainer;
	ValueRangeSlider   timeControlBar;
	ValueRangeSlider valueControlBar;
	Spacer resetBox;
	JButton resetButton;

	// ------------------------------------------------------------------------------------------| Constructors

	public GraphViewportPane() {
		this(defaultOrientation);
	}

	public GraphViewportPane(int orientation) {
		this(orientation, // Just a dummy init.
			 0.0001,1,
			 0.1,10);
	}

	public GraphViewportPane(double timeMin,double timeMax,double valueMin,double valueMax) {
		this(defaultOrientation,
			 timeMin,timeMax,
			 valueMin,valueMax);
	}

	public GraphViewportPane(int orientation,
							 double timeMin,double timeMax,
							 double valueMin,double valueMax) {
		// BorderLayout is needed for the CENTER, EAST and WEST placements below.
		super(new BorderLayout());
		setBackground(Color.black);
		this.orientation = orientation;
		
		mainContainer = new JPanel(new BorderLayout());

		timeControlBar=createTimeRangeControl(timeMin,timeMax);
		valueControlBar  =createValueRangeControl(valueMin,valueMax);

		// A plain panel holding the view container in CENTER and the time slider in SOUTH, so the
		// slider spans the view's width.
		JPanel scrollPane = new JPanel(new BorderLayout(0,0));
		scrollPane.setOpaque(false);
		JPanel buttonControlPane = new JPanel(new BorderLayout(0,0));
		buttonControlPane.setOpaque(false);

		// Added without a constraint, the value slider fills CENTER, while the reset box in SOUTH
		// puts the button beneath it.
		buttonControlPane.add(valueControlBar);
		resetButton = new JButton("RESET");
		resetButton.setMargin(new Insets(0,0,0,0));
		buttonControlPane.add(resetBox = new Spacer(30,30,new BorderLayout()),BorderLayout.SOUTH);
		resetBox.add(resetButton);

		// The two branches differ only in whether the slider column goes EAST or WEST.
		switch(this.orientation) {
		case LOWER_RIGHT:scrollPane.add(mainContainer,BorderLayout.CENTER);
				scrollPane.add(timeControlBar,BorderLayout.SOUTH);
				add(scrollPane,BorderLayout.CENTER);
				add(buttonControlPane,BorderLayout.EAST);
				break;
		default:scrollPane.add(mainContainer,BorderLayout.CENTER);
				scrollPane.add(timeControlBar,BorderLayout.SOUTH);
				add(scrollPane,BorderLayout.CENTER);
				add(buttonControlPane,BorderLayout.WEST);
				break;
		}
		
		

		// One listener serves both sliders, and it always rebuilds the whole rectangle from both
		// sliders, not only the one that moved.
		ValueRangeListener listener = new ValueRangeListener() {
			public void valueRangeChanged(ValueRangeEvent e) {
				fireUpdateViewport();
			}
		};
		this.timeControlBar.addValueRangeListener(listener);
		this.valueControlBar.addValueRangeListener(listener);

		resetButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetViewport();
			}
		});

	}

	/**
	 * Whatever events the four setters raise, one explicit update follows with the reset ranges.
	 */
	public void resetViewport() {
		timeControlBar.setValueMin  (0);
		timeControlBar.setValueMax  (1);
		valueControlBar.setValueMin(0);
		valueControlBar.setValueMax(1);
		fireUpdateViewport();
	}

	void fireUpdateViewport() {
		double tmin = timeControlBar.getValueMin();
		double vmin = valueControlBar.getValueMin();
		double x    = timeControlBar.getValueMax();
		double y    = valueControlBar.getValueMax();
		// The minimums become the origin and the differences the extents. Example: time 0.2 to 0.7
		// and value 0 to 1 give Rect2D(0.2, 0, 0.5, 1).
		Rect2D uv = new Rect2D(tmin, vmin, x-tmin, y-vmin);
		Command c = new Command(this,"UV",
				null,uv);

		// The try wraps the whole loop, so a CommandException from one listener is printed and the
		// remaining listeners get no command.
		try {
			for(int i=0;i<commandListeners.size();i++) {
				CommandListener cl = (CommandListener)commandListeners.elementAt(i);
				cl.execute(c);
			}
		} catch(CommandException cx) {
			cx.printStackTrace();
		}
	}

	/**
	 * Only a null argument fails the instanceof test and throws IllegalArgumentException; any real
	 * Component passes.
	 */
	public void setViewComponent(Component component) {
		if(!(component instanceof Component))
			throw new IllegalArgumentException("view must be an subclass of Component");
		// Clearing first keeps exactly one view in the container.
		if(mainContainer.getComponentCount()>0) {
			mainContainer.removeAll();
		}
		mainContainer.add(component);
	}

	public static ValueRangeSlider createTimeRangeControl(double xmin,double xmax) {
		ValueRangeSlider timeRangeOperator = new ValueRangeSlider(0);
		timeRangeOperator.setActionCommand("T");
		timeRangeOperator.setRangeMax(xmax);
		timeRangeOperator.setRangeMin(xmin);
		return timeRangeOperator;
	}

	public static ValueRangeSlider createValueRangeControl(double ymin,double ymax) {
		ValueRangeSlider valueRangeOperator = new ValueRangeSlider(1);
		valueRangeOperator.setActionCommand("V");
		valueRangeOperator.setRangeMax(ymax);
		valueRangeOperator.setRangeMin(ymin);
		return valueRangeOperator;
	}
	// --------------------------------------------------------------------------------------| Events
	public boolean isCommandAvailable() { return true; }

	Vector commandListeners = new Vector();
	/**
	 * Duplicates are kept, so a listener added twice executes each command twice, and each removal
	 * drops one occurrence.
	 */
	public void addCommandListener(CommandListener l) {
		commandListeners.addElement(l);
	}
	public void removeCommandListener(CommandListener l) {
		commandListeners.removeElement(l);
	}

	// --------------------------------------------------------------------------------------| Test rig
	public static void main(String argv[]) {
		// Uses the default orientation and placeholder ranges, and sets no view component.
		JFrame frame = new JFrame();
		frame.getContentPane().add(new GraphViewportPane());
		frame.setSize(500,400);
		frame.setVisible(true);
	}

}
