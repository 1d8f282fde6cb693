package std.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * Button that draws a focus ring of highlightWidth nested rounded rectangles and reacts to Tab,
 * Enter and Space through the older AWT event methods.
 */
public class QuickButton extends Button {
    public Insets margin = new Insets(1, 1, 1, 1);
    public int highlightWidth = 2;
    public Color highlightColor = Color.black;
    private Color normalBackground = Color.white;
    private boolean focused;

    public QuickButton() {
	super();
	init();
    }

    public QuickButton(String str) {
	super(str);
	init();
    }

    private void init() {
	setForeground(Color.black);
	setBackground(normalBackground);
    }

    public void paint (Graphics g) {
	if(focused) {
	    g.setColor(highlightColor);
	}
	else {
	    // When unfocused, the ring is drawn in the background colour, which erases an earlier
	    // highlight.
	    g.setColor(getBackground());
	}
	int w = size().width;
	int h = size().height;
	g.clipRect(0, 0, w, h);
	for(int i=0; i<highlightWidth; i++) {
	    // Each pass moves one pixel inward on all sides: for width 50 and margin 1, pass 0 draws
	    // at x 1 with width 47, and pass 1 draws at x 2 with width 45.
	    g.drawRoundRect(i + margin.left, i + margin.top,
			    w - margin.left - margin.right - i * 2 - 1,
			    h - margin.top - margin.bottom - i * 2 - 1,
			    2, 2);
	}
    }

    public boolean keyDown(Event e, int key) {
	System.err.println("key=" + key + " e=" + e);
	switch(key) {
	case 9:
	    nextFocus();
	    return true;
	// Enter (10) and Space (32) post an ACTION_EVENT to the parent as if the button were clicked.
	case 10: case 32:
	    getParent().deliverEvent(
		new Event(this, Event.ACTION_EVENT, this));
	    return true;
	default:
	    return false;
	}
    }

    public boolean gotFocus(Event e, Object arg) {
	focused = true;
	Graphics g = getGraphics();
	if(g != null) {
	    paint(g);
	}
	requestFocus();
	return true;
    }
    
    public boolean lostFocus(Event e, Object arg) {
	focused = false;
	Graphics g = getGraphics();
	if(g != null) {
	    paint(g);
	}
	return true;
    }

}
