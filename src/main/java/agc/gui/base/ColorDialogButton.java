/*
 * Shows a color as a button's background and opens a color chooser when pressed. The chooser comes
 * from ColorChooserLoader on first use and is kept in a field. A popup window is created to host
 * it only when the chooser has no top window yet. When the chooser reports a choice, its listener
 * copies the color onto this button and passes the event through processActionEvent, so this
 * button's own action listeners hear about it.
 */
package agc.gui.base;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;
import com.lanlaren.pub.controlpanel.ColorChooser;
import com.lanlaren.pub.controlpanel.ColorChooserLoader;
import com.lanlaren.pub.controlpanel.ColorControler;
import com.lanlaren.pub.controlpanel.PopperWindow;
import com.lanlaren.pub.controlpanel.PopperWindowLoader;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A simple button that shows colors.
 * When it is pressed, it shows a color chooser.
 */
public class ColorDialogButton extends Button implements ColorControler{

	static Color defaultColor = Color.white;
	String name;
	/**
	 * Holds this button so the listener in init can compare event sources against it.
	 */
	Button me;
	ColorChooser colorChooser;

	public ColorDialogButton(){
		this(I18N.get("Select Color"), defaultColor);
	}

	public ColorDialogButton(String name, Color initColor){
		super(I18N.get("Choose"));
		me = this;
		setName(name);
		setColor(initColor);
		init();
	}

	void init(){
		addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Events passed on from the chooser also reach this listener; only events whose
				// source is this button open the popup.
				if (e.getSource() == me)
					popupColorChooser();
			}
		});
	}

	/**
	 * Sets the color of the button.
	 */
	public void setColor(Color c){
		setBackground(c);
		setForeground(toExclusiveColor(c));
	}

	/**
	 * Returns the color of the button.
	 */
	public Color getColor(){
		// The color has no separate field: the background is the single place it is stored.
		return getBackground();
	}

	/**
	 * Overrides Component's name handling with a plain field, which popupColorChooser uses as the
	 * chooser's title.
	 */
	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	/**
	 * Assume (0-255, 0-255, 0-255) color space.
	 */
	public static Color toExclusiveColor(Color c){
		// Same channel-sum rule as in ColorChooserButton, e.g. gray (128,128,128) sums to 384,
		// which is over 270, so the text is black.
		if (c.getRed() + c.getGreen() + c.getBlue() > 270){
			return Color.black;
		}
		return Color.white;
	}

	void popupColorChooser(){
		if (colorChooser == null)
			colorChooser = ColorChooserLoader.getDefault();
		// An existing top window around the chooser is reused, so repeated presses do not build
		// new popups.
		Component window = FrameManager.getTopWindow((Component)colorChooser);
		if (window == null){
			window = (Window)PopperWindowLoader.newInstance();
			((PopperWindow)window).setContent(colorChooser);
		}
		if (window instanceof PopperWindow)
			((PopperWindow)window).setDefaultLocation(0);
		colorChooser.setTitle(name);
		// The chooser starts from this button's current color.
		colorChooser.setColor(getColor());
		if (window instanceof Dialog)
			((Dialog)window).show();
		else
			window.setVisible(true);
		colorChooser.setActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				setColor(colorChooser.getColor());
				processActionEvent(e);
			}
		});
	}

	protected void processActionEvent(ActionEvent e){
		super.processActionEvent(e);
	}

	public static void main(String args[]){
		Frame frame = new Frame();
		frame.add(new ColorDialogButton("Test", Color.blue));
		frame.pack();
		frame.setVisible(true);
	}
}
