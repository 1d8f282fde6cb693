/*
 * Shows a label beside a ColorDialogButton on a panel whose whole surface is tinted with the
 * chosen color. Label text is drawn in black or white for contrast. The inner button holds the
 * current color, and when it fires after a choice, the panel and label are re-tinted to match. As
 * a TextDocument, this component's text is the label's text.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.TextDocument;
import com.lanlaren.pub.controlpanel.ColorControler;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ColorChooserButton extends Panel
	implements ColorControler, TextDocument{

	BaseLabel text;
	ColorDialogButton button;

	public ColorChooserButton(String text, Color initColor){
		setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));
		// The label and button must exist before setColor, because _setColor colors both of them.
		add(this.text = new BaseLabel(text));
		add(button = new ColorDialogButton());
		setColor(initColor);
		init();
	}
	public ColorChooserButton(){
		this(null, Color.black);
	}
	public ColorChooserButton(String text){
		this(text, Color.black);
	}

	void init(){
		button.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// By the time this runs the inner button already holds the picked color, so
				// reading it back keeps the panel, label and button in agreement.
				_setColor(button.getColor());
			}
		});
	}

	/**
	 * Sets the color of the button.
	 */
	public void setColor(Color c){
		_setColor(c);
	}

	private void _setColor(Color c){
		setBackground(c);
		setForeground(toExclusiveColor(c));
		button.setColor(c);
		text.setBackground(c);
		text.setForeground(toExclusiveColor(c));
		repaint();
	}

	/**
	 * Returns the color of the button.
	 */
	public Color getColor(){
		return button.getColor();
	}

	public void setText(String s){
		text.setText(s);
	}

	public String getText(){
		return text.getText();
	}

	/**
	 * Assume (0-255, 0-255, 0-255) color space.
	 */
	public static Color toExclusiveColor(Color c){
		// The sum of the three channels picks the contrast color: blue (0,0,255) sums to 255,
		// which is not over 270, so the text is white; yellow (255,255,0) sums to 510, so it is
		// black.
		if (c.getRed() + c.getGreen() + c.getBlue() > 270){
			return Color.black;
		}
		return Color.white;
	}

	public static void main(String args[]){
		Frame frame = new Frame();
		frame.add(new ColorChooserButton("Test", Color.blue));
		frame.pack();
		frame.setVisible(true);
	}
}
