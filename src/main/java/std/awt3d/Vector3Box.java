package std.awt3d;

import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

import std.awt.TabTextField;
import std.basic.Vector3;

/**
 * Collection of three fields to input vector3 coordinates
 */

public class Vector3Box extends Panel {
	/**
	 * Each field is a TabTextField; pressing enter moves focus to the next field.
	 */
	protected TextField xText;
	protected TextField yText;
	protected TextField zText;

	/**
	 * Notice target parameters is just a reference
	 * to the external instance. It can, then, be changed
	 * by the external change of it's values.
	 */
	public Vector3 point;

	public Vector3Box (Vector3 p) {
		super();
		point = p;

		xText = new TabTextField("0",4);
		yText = new TabTextField("0",4);
		zText = new TabTextField("0",4);

		Panel p0 = new Panel();
		Panel p1 = new Panel();
		Panel p2 = new Panel();

		setLayout(new GridLayout(3,1,0,0));
		p0.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
		p1.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));
		p2.setLayout(new FlowLayout(FlowLayout.RIGHT,0,0));

		p0.add(new Label("X",Label.RIGHT));
		p0.add(xText);
		p1.add(new Label("Y",Label.RIGHT));
		p1.add(yText);
		p2.add(new Label("Z",Label.RIGHT));
		p2.add(zText);

		add(p0);
		add(p1);
		add(p2);
	}

	/**
	 * Enter in X or Y moves focus to the next field; enter in Z sends an action event from this
	 * panel to its listeners.
	 */
	public boolean action(Event evt, Object arg) {
		if (! (evt.target instanceof TextField)) return false;
		// Reformats all three fields with their parsed values, so unparsable text is shown again
		// as numbers.
		showXYZ(parseXYZ());
		if (evt.target == zText) 
			deliverEvent(new Event (this, Event.ACTION_EVENT,this));
		else
			 ((TextField) evt.target).nextFocus();
		return true;
	}


	/**
	 * Extract value from X/Y/Z text fields
	 */
	public Vector3 parseXYZ() {
		float x=0f, y=0f, z=0f;

		// Parsing stops at the first bad field, so that field and every later one stay 0; for
		// example, "1","a","3" gives (1,0,0).
		try {
			x = Float.valueOf(xText.getText()).floatValue();
			y = Float.valueOf(yText.getText()).floatValue();
			z = Float.valueOf(zText.getText()).floatValue();
		} catch (NumberFormatException e) {
		}
	 	return new Vector3(x,y,z);
	}

	/**
	 * Show (x,y,z) to text fields
	 */
	public void showXYZ(Vector3 v) {
		xText.setText(String.valueOf(v.x));
		yText.setText(String.valueOf(v.y));
		zText.setText(String.valueOf(v.z));
	}

	/**
	 * Replaces the referenced point and shows its values in the fields.
	 */
	public void setPoint(Vector3 v) {
		point = v;
		showXYZ(v);
	}

	public Vector3 getPoint() {
		return (Vector3) parseXYZ();
	}
}
