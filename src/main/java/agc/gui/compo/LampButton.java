/*
 * A toggle button whose label text takes the given colour when selected and turns black when not.
 * setSelected and the button's own action listener both feed setState, which changes the
 * foreground only when the state actually flips.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JToggleButton;

public class LampButton extends JToggleButton {

Color onColor, highlightColor, glareColor, offColor;

boolean state;

public LampButton(String label, Color color) {

	super(KKComponent.get(label));

	setColor(color);

	this.addActionListener(new Proc(this));
}

public void setColor(Color color) {

	onColor = color;
	highlightColor = getHighlightColor(color);
	glareColor = color.darker().darker();
	offColor = Color.black;

	setOnoffColor();
}

public static Color getHighlightColor(Color color) {
	int r, g, b;
	r = color.getRed();
	g = color.getGreen();
	b = color.getBlue();

	r += 100;
	g += 100;
	b += 100;

	if (r > 255) r = 255;
	if (g > 255) g = 255;
	if (b > 255) b = 255;

	return new Color(r, g, b);
}

public void setSelected(boolean flag) {
	super.setSelected(flag);

	setState(flag);
}

/**
 * state starts false, so setColor in the constructor shows the off colour.
 */
void setState(boolean newState) {
	if (state != newState) {
		state = newState;
		setOnoffColor();
	}
}

void setOnoffColor() {
	if (state) {
		setForeground(onColor);
	}
	else {
		setForeground(offColor);
	}
}

class Proc implements ActionListener {
	Component parent;

	Proc(Component parent) {
		this.parent = parent;
	}

	/**
	 * A user click changes the selection without passing through the overridden setSelected, so
	 * the state is read back here.
	 */
	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == parent) {
			boolean flag = isSelected();
			setState(flag);
		}
	}
}

}
