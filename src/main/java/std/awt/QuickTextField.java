/*
 * Text field with a white background and helpers that read its content as an int or a float,
 * falling back to a default and writing the result back.
 */
package std.awt;

import java.awt.Color;
import java.awt.Insets;
import java.awt.TextField;
import java.util.StringTokenizer;

public class QuickTextField extends TextField {
    public Insets margin = new Insets(1, 1, 1, 1);
    public int highlightWidth = 1;
    public Color highlightColor = Color.black;
    private Color normalBackground = Color.white;
    private boolean focused;


   public QuickTextField() {
	super();
	init();
    }

   public QuickTextField(int _c) {
	super(_c);
	init();
    }


   public QuickTextField(String _s) {
	super(_s);
	init();
    }


   public QuickTextField(String _s, int _c) {
	super(_s, _c);
	init();
    }

    private void init() {
	setBackground(normalBackground);
	setForeground(Color.black);
    }

    public int getInt(int def) {
	String s = getText();
	int a = def;
	try {
	    StringTokenizer st = new StringTokenizer(s);
	    // On blank text nextToken throws, so the default is kept. The full text, not the token, is
	    // then parsed, so surrounding spaces also fall back to the default.
	    st.nextToken(" ");
	    a = Integer.valueOf(s).intValue();
	}
	catch (Exception e) {
	}
	// The field is normalised to the value returned: "abc" with default 5 shows "5", and getFloat
	// turns "2" into "2.0".
	setText(String.valueOf(a));
	return a;
    }

    public float getFloat(float def) {
	String s = getText();
	float a = def;
	try {
	    StringTokenizer st = new StringTokenizer(s);
	    st.nextToken(" ");
	    a = Float.valueOf(s).floatValue();
	}
	catch (Exception e) {
	}
	setText(String.valueOf(a));
	return a;
    }

    public void setText(int a) {
	setText(String.valueOf(a));
    }

    public void setText(float a) {
	setText(String.valueOf(a));
    }

}
