/*
 * Shows a fixed grid of color buttons, 8 rows by 33 columns, each painted with a color computed by
 * getColor. Clicking a button makes its background the current color and sends one shared
 * colorChooser.select event to every registered listener. The range, axis and settings methods are
 * accepted but do nothing.
 */
package std.awt;

import com.lanlaren.pub.controlpanel.ColorChooser;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;
import java.util.Vector;

/**
 * A simple color chooser that does not use color resource from 
 * system but generate itself.
 */	
public class BaseColorChooser extends Panel
		implements ColorChooser, ActionListener
{
	static final int rowCount = 8;
	static final int columnCount = 33;
	Color currentColor = Color.white;
	/**
	 * Indexed row by row: the button at row i, column j sits at i * columnCount + j, which matches
	 * the order in which GridLayout fills the panel.
	 */
	PushButton[] buttons = new PushButton[rowCount * columnCount];
	String title;

	public static final int HUE = 0;
	public static final int SATURATION = 1;
	public static final int BRIGHTNESS = 2;
	
	public BaseColorChooser() {
		super ( new GridLayout(rowCount, columnCount, 0, 0) );
				
		for (int i=0; i<rowCount; ++i) {
			for (int j=0; j<columnCount; ++j) {
				Color c = getColor(i, j);
				int index = i * columnCount + j;
				buttons[index] = new PushButton();
				buttons[index].setBackground(c);
				add(buttons[index]);
				buttons[index].addActionListener(this);
			}
		}
		
	}
	
	// not supported
	public void setHueRange(double min, double max) { }
	public void setSaturationRange(double min, double max) { }
	public void setBrightnessRange(double min, double max) { }
	public void setXAxis(int axisType) { }
	public void setYAxis(int axisType) { }
	
	/// internal
	Color getColor(int nRow, int nColumn) {
		// last column is gray
		if ( nColumn == columnCount - 1 ) {
			// The last column runs from white at row 0 to black at row 7.
			float g = 1.0f - (float)nRow / (float)( rowCount - 1);
			return new Color(g, g, g);
		}
		
		// Hue spans columns 0 to 31 over the range 0 to 1, and sb falls from 1 at the top row to 0
		// at the bottom row.
		float h = (float) nColumn / (float) (columnCount - 2);
		float sb = 1.0f - (float) nRow / (float) (rowCount - 1);
		float b;
		// The upper rows keep full brightness; below sb 0.5 brightness drops, so row 4 (sb 3/7)
		// gets about 0.9, and row 7 (sb 0) gets 0.3 with saturation 0.3.
		if ( sb > 0.5f) {
			b = 1.0f;
		}
		else {
			b = 0.3f + 0.7f * (2.0f * sb);
		}
		float s = 0.3f + 0.7f * sb;
		return Color.getHSBColor(h, s, b);
	}
	
	//// Listener
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if ( src instanceof PushButton ) {
			PushButton b = (PushButton) src;
			// The color is read from the button's background, so a color set through setColor is
			// replaced only on the next click.
			currentColor = b.getBackground();
			fireActionEvent();
		}
	}
	
	//// Property Setting
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setColor(Color color) {
		currentColor = color;
	}
	
	public Color getColor() {
		return currentColor;
	}
	
	/// Accessor
	public String getTitle() {
		return title;
	}
	
	//// ControlPanel
	public int getControlPanelType () {
		return 16;
	}
	
	public void controlPerformed(int cmd) {
	}
	
	//// ActionListener Management
	/** Collection of ActionListener. */
	Vector actionListeners = new Vector();

	/** An action event object fired by this chooser with command
	 * "colorChooser.select".
	 */	
	ActionEvent action = new ActionEvent(this, 
			0,
			"colorChooser.select");     
	
	public void addActionListener(ActionListener l) {
		actionListeners.addElement(l);
	}

	public void removeActionListener(ActionListener l) {
		actionListeners.removeElement(l);
	}

	/**
	 * Replaces all listeners with l; a null argument leaves none.
	 */
	public void setActionListener(ActionListener l) {
		actionListeners.removeAllElements();
		if ( l != null ) {
			addActionListener(l);
		}
	}

	/** Fire the action event.
	 */
	protected void fireActionEvent() {
		for(int i = 0; i < actionListeners.size(); i++) {
			((ActionListener) (actionListeners.elementAt(i))).
					actionPerformed(action);
		}
	}

	/////// Settings
	public void loadSettingsFrom(Properties config) { }
	public void saveSettingsTo(Properties config) { }
	
	/**
	 * Shows the chooser alone in a packed frame for a quick visual check.
	 */
	public static void main(String[] args) {
		Frame f = new Frame();
		BaseColorChooser c = new BaseColorChooser();
		f.add(c);
		f.pack();
		f.setVisible(true);
	}
}
