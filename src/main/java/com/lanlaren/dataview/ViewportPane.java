package com.lanlaren.dataview;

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
 * ViewportPane is a convenient panel which contains a viewport.
 * The default viewport range is 0 to 1.
 * <p>
 *
 * ViewportPane is a convenient panel which contains a display-able
 * area(<scrolleable window), surrounded by propriate range
 * control(ValueRangeSlider) to control the viewport.
 */
public class ViewportPane extends JPanel{

	public static final int LOWER_RIGHT = 0;
	public static final int LOWER_LEFT  = 1;
	
	/* viewport coordinate system */
	public static final int GRAPH_COORDINATE = 0;
	public static final int PIXEL_COORDINATE = 1;
	
	/**
	 * Decides how setViewport and getViewport map the sliders to a Rect2D.
	 */
	public int coordinateSystem = GRAPH_COORDINATE;
		
	public static int defaultOrientation = LOWER_RIGHT;
	
	/**
	 * Any value other than LOWER_RIGHT is laid out as LOWER_LEFT.
	 */
	int orientation;
	
	JPanel mainContainer;
	
	ValueRangeSlider timeControlBar;
	ValueRangeSlider valueControlBar;
	
	/** reset button & it container */
	Spacer resetBox;
	JButton resetButton;

	Vector listeners = new Vector();
		
	public ViewportPane(){
		
		this(defaultOrientation);
	}

	/**
	 * initial time range 0.0001-1
	 * initial value range 0.1-10
	 * @param orientation LOWER_RIGHT or LOWER_LEFT
	 */
	public ViewportPane(int orientation){

		// yMin and yMax set the horizontal time slider; xMin and xMax set the vertical value
		// slider.
		this(orientation, 0.0001,1,0.1,10);
	}

	public ViewportPane(double yMin, double yMax, double xMin, double xMax){

		this(defaultOrientation, yMin,yMax,xMin,xMax);
	}

	public ViewportPane(int orientation, double yMin, double yMax, double xMin, double xMax){

		super(new BorderLayout());
		
		setBackground(Color.black);
				
		this.orientation = orientation;

		mainContainer = new JPanel(new BorderLayout());
		
			timeControlBar = createTimeRangeControl(yMin, yMax);
			valueControlBar = createValueRangeControl(xMin,xMax);

			JPanel vViewport = new JPanel(new BorderLayout(0,0));
			vViewport.setOpaque(false);
			
			JPanel vContainer = new JPanel(new BorderLayout(0,0));
			vContainer.setOpaque(false);
			vContainer.add(valueControlBar);

				resetButton = new JButton("RESET");
				resetButton.setMargin(new Insets(0,0,0,0));
				
				vContainer.add(
					resetBox = new Spacer(30,30,new BorderLayout()),
					BorderLayout.SOUTH
				);
				
				resetBox.add(resetButton);
				
		// Only the side that holds the value slider and reset button changes: east for
		// LOWER_RIGHT, west otherwise.
		switch(this.orientation){
			case LOWER_RIGHT:
				vViewport.add(mainContainer, BorderLayout.CENTER);
				
				vViewport.add(timeControlBar, BorderLayout.SOUTH);

				add(vViewport, BorderLayout.CENTER);
				add(vContainer, BorderLayout.EAST);
				break;
			case LOWER_LEFT:
			default:
				vViewport.add(mainContainer, BorderLayout.CENTER);
				
				vViewport.add(timeControlBar, BorderLayout.SOUTH);

				add(vViewport, BorderLayout.CENTER);
				add(vContainer, BorderLayout.WEST);
				break;
		}

		((ValueRangeSlider)timeControlBar).addValueRangeListener(
			new ValueRangeListener(){
				public void valueRangeChanged(ValueRangeEvent e){
					fireViewportEvent();
				}
			}
		);

		((ValueRangeSlider)valueControlBar).addValueRangeListener(
			new ValueRangeListener(){
				public void valueRangeChanged(ValueRangeEvent e){
					fireViewportEvent();
				}
			}
		);

		// Reset puts both sliders back to 0..1 and fires one extra event of its own.
		resetButton.addActionListener(
			new ActionListener(){

				public void actionPerformed(ActionEvent e){	
        			resetViewport();
				}
			}
		);
	}
	
	/**
	 * set the coordinate system, by default, it is graph coordinate
	 * (lower-left is origin)
	 * @param coordinateSystem constants, GRAPH_COORDINATE or PIXEL_COORDINATE
	 */
	public void setCoordinateSystem(int coordinateSystem){
		this.coordinateSystem = coordinateSystem;
	}
	
	/**
	 * set the viewport, in Rect2D
	 * used mainly when AppModel stored a previous viewport
	 * as well as its corresponding data information, to retore
	 * the view to former state
	 */
	public void setViewport(Rect2D r2d){

		// An unknown coordinate system is treated as graph coordinates.
		switch(coordinateSystem){
			default:
			case GRAPH_COORDINATE:
				timeControlBar.setValueMinmax(r2d.x,r2d.x + r2d.width);
				// The vertical axis is flipped: a rectangle with y 0.2 and height 0.3 sets the
				// slider to 0.5..0.8.
				valueControlBar.setValueMinmax(1-(r2d.y + r2d.height),1- r2d.y);
				break;
			case PIXEL_COORDINATE:
				timeControlBar.setValueMinmax(r2d.x,r2d.x + r2d.width);
				valueControlBar.setValueMinmax(r2d.y,r2d.y + r2d.height);
				break;
		}

	}
	
	/**
	 * get the viewport, in Rect2D
	 * (in upper left origin coordination)
	 */
	public Rect2D getViewport(){
		
		Rect2D r2d;
			
		switch(coordinateSystem){
			
			default:
			case GRAPH_COORDINATE:
			{
				double minTrend = timeControlBar.getValueMin();
				double minMag = valueControlBar.getValueMin();
			
				double maxTrend = timeControlBar.getValueMax();
				double maxMag = valueControlBar.getValueMax();

				/* viewport coordinate convert to upper left origin coordination */
				r2d = new Rect2D(
					minTrend, 1 - maxMag, maxTrend - minTrend, maxMag - minMag
				);
			}
			
			break;

			case PIXEL_COORDINATE:
			{				
				double minTrend = timeControlBar.getValueMin();
				double minMag = valueControlBar.getValueMin();
			
				double maxTrend = timeControlBar.getValueMax();
				double maxMag = valueControlBar.getValueMax();
				
				r2d = new Rect2D(
					minTrend, minMag, maxTrend - minTrend, maxMag - minMag
				);
			}

			break;
		}
		
		return r2d;
	}

	/**
	 * reset the viewport pane to its initial state 
	 */
	public void resetViewport(){
		
		// Each setter call may fire a range event of its own before the explicit fire below.
		timeControlBar.setValueMin(0);
		timeControlBar.setValueMax(1);
		
		valueControlBar.setValueMin(0);
		valueControlBar.setValueMax(1);
		
		fireViewportEvent();
	}

	/**
	 * set the view component
	 */
	public void setViewComponent(Component view){
		// This check cannot fail for a non-null view, and null is not an instance, so null is
		// rejected.
		if(!(view instanceof Component))
			throw new IllegalArgumentException("view must be an subclass of Component");
		
		// Only one view is shown at a time; the previous view is replaced.
		if(mainContainer.getComponentCount() > 0 ) mainContainer.removeAll();
		
		mainContainer.add(view);
	}

	public static ValueRangeSlider createTimeRangeControl(double yMin, double yMax){

		/* 0: horizontal slider */
		ValueRangeSlider control = new ValueRangeSlider(0);
		control.setRangeMax(yMax);
		control.setRangeMin(yMin);
			
		return control;
	}

	public static ValueRangeSlider createValueRangeControl(double xMin, double xMax){

		/* 1: vertical slider */
		ValueRangeSlider control = new ValueRangeSlider(1);
		control.setRangeMax(xMax);
		control.setRangeMin(xMin);

		return control;
	}

	public void addViewportListener(ViewportListener l){
		listeners.addElement(l);
	}
	
	public void removeViewportListener(ViewportListener l){
		listeners.removeElement(l);
	}
	
    void fireViewportEvent(){
    	
    	// One event object, with the viewport as it is now, is shared by all listeners in the
    	// order they registered.
    	ViewportEvent e = new ViewportEvent(this, getViewport());
    	
    	for(int i = 0; i < listeners.size(); ++i)
			((ViewportListener)listeners.elementAt(i)).viewportChanged(e);
           
    }

	public static void main(String[] args){
		
		JFrame f = new JFrame();
		f.getContentPane().add(new ViewportPane());
		f.setSize(500,400);
		f.setVisible(true);
	}
}
