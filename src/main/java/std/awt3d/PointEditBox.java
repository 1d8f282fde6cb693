/*
 * A Vector3Box variant for typing the coordinates of one point. SET copies the parsed fields into
 * the shared point and redraws the canvas, and UNDO swaps the point with the coordinate saved
 * before the last change. It also shows a node index label and an ID field, and passes all other
 * actions on to Vector3Box.
 */
package std.awt3d;

import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import std.awt.DrawableObject;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt.TabTextField;
import std.basic.Vector3;

/**
	キーボードで１点の座標をセットしたりできる箱。
*/
public class PointEditBox extends Vector3Box
{
	protected Label indexIndicator;
	protected PushButton setButton, undoButton;
	protected TextField idText;
	public String idString;
	public DrawableObject drawCanvas;
	private Vector3 lastCoord;
	
	public PointEditBox(DrawableObject viewCanvas, Vector3 v)
	{
		super(v);
		drawCanvas = viewCanvas;
		
		indexIndicator = new Label("");
		idText = new TabTextField(" ", 4);
		Container p0 = new Panel();
		Container p3 = new FrameBox(2, false);
		
		setButton  = new PushButton("SET");
		undoButton = new PushButton("UNDO");
		p3.setLayout(new GridLayout(1, 2, 0, 0));
		p3.add(setButton);
		p3.add(undoButton);
		
		setLayout(new GridLayout(6, 1, 0, 0));
		p0.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		p0.add(new Label("ID", Label.RIGHT));
		p0.add(idText);
		
		// Inserting at positions 0 and 1 puts the index label and the ID row ahead of any
		// components already in the container.
		add(indexIndicator, 0);
		add(p0, 1);
		add(p3);
	}
	
	public boolean action(Event e, Object o)
	{
		if( e.target == setButton)
		{
			setAction();
			return true;
		}
		if( e.target == undoButton)
		{
			undoAction();
			return true;
		}
		return super.action(e, o);
	}
	
	public void setAction()
	{
		if( point != null)
		{
			// The old coordinate is saved before it is overwritten, which gives UNDO one level to
			// go back to.
			lastCoord = new Vector3(point);
			Vector3 v = parseXYZ();
			showXYZ(v);
			// The fields are written in place rather than replacing point, so anyone else holding
			// the same Vector3 sees the change.
			point.x = v.x;
			point.y = v.y;
			point.z = v.z;
			drawCanvas.redraw();
		}
	}
	
	public void undoAction()
	{
		if( point != null && lastCoord != null)
		{
			// The current and saved values swap places, so pressing UNDO twice returns to the
			// edited coordinate.
			Vector3 curCoord = new Vector3(point);
			Vector3 v = lastCoord;
			lastCoord = curCoord;
			showXYZ(v);
			point.x = v.x;
			point.y = v.y;
			point.z = v.z;
			drawCanvas.redraw();
		}
	}
	
	public void setID(String id)
	{
		idString = id;
		idText.setText(idString);
	}
	
	public void setIndex(int index)
	{
		indexIndicator.setText("NODE " + index);
	}
	
}
