/*
 * A small toolbar that switches axis and value drawing on a Wire3DBox and asks it to show an area.
 * Each checkbox writes its state straight into the matching mode field of the box and then
 * triggers a redraw.
 */
package std.awt3d;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;

import std.awt.FrameBox;

public class GraphicsAnalizerBox extends FrameBox
{
	Checkbox axisDraw = new Checkbox("Axis", Wire3DBox.defaultAxisDrawMode);
	Checkbox numberDraw = new Checkbox("Value", Wire3DBox.defaultNumberDrawMode);
	Button getareaButton = new Button("Area");
	
	Wire3DBox master;
	
	public GraphicsAnalizerBox(Wire3DBox master)
	{
		super(1);
		this.master = master;
		
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		
		add(axisDraw);
		add(numberDraw);
		add(getareaButton);
	}
	
	public void setJava3DMode(boolean mode)
	{
		// The controls are enabled only while Java3D mode is off, so the flag is inverted before
		// use.
		mode = !mode;
		axisDraw.setEnabled(mode);
		numberDraw.setEnabled(mode);
		getareaButton.setEnabled(mode);		
	}
	
	public boolean action(Event e, Object o)
	{
		if( e.target == axisDraw)
		{
			master.axisDrawMode = axisDraw.getState();
			master.redraw();
			return true;
		}
		if( e.target == numberDraw)
		{
			master.numberDrawMode = numberDraw.getState();
			master.redraw();
			return true;
		}
		if( e.target == getareaButton)
		{
			master.showArea();
			return true;
		}
		return false;
	}
	
}
