/*
 * Lets the user pick the current layer number and drawing color and apply them through the
 * VisualModelingBox. The constructor stacks three rows: a layer frame (SET button, number field,
 * choice list), a color frame (SET button, swatch canvas, three red/green/blue fields) and a color
 * palette. The SET buttons, choice and palette call visualBox's setLayerAction or setColorAction
 * with values parsed back from the text fields. Typing in a field only updates the current layer
 * or color. The choice and palette handlers first write their value into the fields, so the parse
 * that follows reads the picked value.
 */
package agc.prepost.kcad;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextField;
import java.util.StringTokenizer;

import std.awt.ColorPallette;
import std.awt.FrameBox;
import std.awt.PushButton;
import std.awt.QuickTextField;

public class AttribSetBox
	extends Panel 
{
	Choice currentLayer;
	Canvas currentColor;

	PushButton setLayerButton;
	PushButton setColorButton;
	
	ColorPallette colorPallette = new ColorPallette(4, 4);
	
	FrameBox colorText;
	QuickTextField layerText;

	QuickTextField rText;
	QuickTextField gText;
	QuickTextField bText;

	VisualModelingBox visualBox;

	public AttribSetBox(VisualModelingBox visualBox)
	{
		super();
		this.visualBox = visualBox;
		setLayout(new GridLayout(3,1));

		// layer setting
		Container framePanel = new FrameBox("Layer");
		Container p = new Panel();
		setLayerButton = new PushButton("SET");

		layerText = new QuickTextField();

		p.setLayout(new BorderLayout());
		p.add("West",setLayerButton);
		p.add("Center",layerText);
		createCurrentLayer();

		framePanel.setLayout(new BorderLayout(0,0));
		framePanel.add("North",p);
		framePanel.add("Center",currentLayer);
		add(framePanel);

		// color setting
		framePanel = new FrameBox("Color");
		p = new Panel();
		setColorButton = new PushButton("SET");
		currentColor = new Canvas();

		p.setLayout(new BorderLayout());
		p.add("West",setColorButton);
		p.add("Center",currentColor);

		currentColor.setBackground(Color.white);

		colorText = new FrameBox(2, false);
		rText = new QuickTextField("FF",2);
		gText = new QuickTextField("FF",2);
		bText = new QuickTextField("FF",2);

		colorText.setLayout(new GridLayout(1,3,0,0));
		colorText.add(rText);
		colorText.add(gText);
		colorText.add(bText);

		framePanel.setLayout(new BorderLayout(0,0));
		framePanel.add("North",p);
		framePanel.add("Center",colorText);
		add(framePanel);

		// palette
		add(colorPallette);
	}
	
	/**
	 * Uses the old AWT event model: branches are tested in order, and returning false for an
	 * unmatched event leaves it unhandled so it can go on to the parent. Any other TextField
	 * target rebuilds the current color from the three fields, then moves focus to the next
	 * component.
	 */
	public boolean action(Event event, Object what)
	{
		if( event.target == setLayerButton ) {
			setLayer();
		} else if( event.target == setColorButton ) {
			setColor();
		} else if( event.target == currentLayer ) {
			// This must run before setLayer, because setLayer reads the number from layerText,
			// which layerFromChoice has just filled.
			layerFromChoice();
			setLayer();
		} else if( event.target == colorPallette ) {
			// The red, green and blue fields are filled first, because setColor parses the color
			// back from those fields rather than using the picked value directly.
			colorFromValue((Color)what);
			setColor();
		} else if( event.target == layerText ) {
			setCurrentLayer();
		} else if( event.target instanceof TextField ) {
			setCurrentColor();
			((Component)event.target).nextFocus();
		} else {
			return false;
		}
		return true;
	}
	

	private void colorFromValue(Color c)
	{
		currentColor.setBackground(c);
		rText.setText(c.getRed());
		gText.setText(c.getGreen());
		bText.setText(c.getBlue());

		visualBox.setCurrentColor(c);
	}

	/**
	 * Each item begins with its layer number, and layerFromChoice keeps only that leading token.
	 * The blank first item has no token, so it yields 0. It is also the entry setCurrentLayer
	 * selects when a number is typed by hand.
	 */
	private void createCurrentLayer()
	{
		currentLayer = new Choice();
		currentLayer.addItem(" ");
		currentLayer.addItem("0 None");
		currentLayer.addItem("1 Roof");
		currentLayer.addItem("2 Door");
		currentLayer.addItem("3 Floor");
		currentLayer.addItem("4 Glass Front");
		currentLayer.addItem("5 Glass Rear");
		currentLayer.addItem("6 Glass Side");
		currentLayer.addItem("7");
		currentLayer.addItem("8");
		currentLayer.addItem("9");
		currentLayer.addItem("10");
		currentLayer.addItem("11");
		currentLayer.addItem("12");
		currentLayer.addItem("13");
		currentLayer.addItem("14");
		currentLayer.addItem("100 Trimesh");
		currentLayer.addItem("101 Solar");
		currentLayer.addItem("151 Cussion");
		currentLayer.addItem("152 Inst. Panel");
		currentLayer.addItem("153 Rear Panel");
		currentLayer.addItem("154 Footaround");
		currentLayer.addItem("155 Center Box");
		currentLayer.addItem("156 Sheet Back");
		currentLayer.addItem("157 Human");
		currentLayer.addItem("200 Mesh");
	}

	private void layerFromChoice()
	{
		// For example, "152 Inst. Panel" gives token "152", which becomes 152. The blank item " "
		// has no token, so the default 0 is used.
		int layerNo = parseInt(currentLayer.getSelectedItem(),0);
		layerText.setText(layerNo);
		visualBox.setCurrentLayer(layerNo);
	}
	
	private Color parseCurrentColor()
	{
		int r = rText.getInt(0);
		int g = gText.getInt(0);
		int b = bText.getInt(0);

		// java.awt.Color throws IllegalArgumentException if any component is outside 0 to 255.
		return new Color(r, g, b);		
	}
	
	private int parseCurrentLayer()
	{
		return layerText.getInt(0);
	}
	
	// parses the leading token of source as a number, defVal when that fails
	private int parseInt(String source, int defVal)
	{
		// StringTokenizer splits on whitespace. A blank source makes nextToken throw, and a
		// non-numeric first token makes Integer.parseInt throw. Both cases fall through to defVal.
		StringTokenizer st = new StringTokenizer(source);

		try {
			String num = st.nextToken();
			return Integer.parseInt(num);
		} catch(Exception e) {}

		return defVal;
	}
	
	/**
	 * Applies the color through setColorAction without touching the swatch. setCurrentColor is the
	 * variant that updates the swatch and the current color instead.
	 */
	private void setColor()
	{
		Color c = parseCurrentColor();
		visualBox.setColorAction(c);
	}
	
	private void setCurrentColor()
	{
		Color c = parseCurrentColor();
		currentColor.setBackground(c);
		visualBox.setCurrentColor(c);
	}
	
	private void setCurrentLayer()
	{
		int layerNo = layerText.getInt(0);
		// The typed number need not match any listed item, so the choice is reset to its blank
		// entry rather than left showing a stale layer.
		currentLayer.select(0);
		visualBox.setCurrentLayer(layerNo);
	}
	
	private void setLayer()
	{
		int layerNo = parseCurrentLayer();
		visualBox.setLayerAction(layerNo);
	}
}
