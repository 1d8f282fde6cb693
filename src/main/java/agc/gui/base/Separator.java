/*
 * Draws a bar along the top edge, or along the left edge when vertical, in the foreground color.
 * Its preferred size is barLength by thickness, with the two swapped for vertical, and the default
 * length is 100.
 */
package agc.gui.base;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

/**
A horizontal or vertical bar of one pixel thickness, drawn in the foreground color.

The following creates a vertical separator:

<pre><code>
Separator sep=new Separator();  
sep.setVertical(true);  
</code></pre>
*/

public class Separator extends Component {
    boolean	vertical;
    int		thickness = 1;
    int		barLength;
    Dimension	preferredSize_h, preferredSize_v;
public Separator(boolean v, int l) {
    vertical = v;
    barLength = l;
}
public Separator(boolean v) {
    this(v, 100);
}
public Separator(int l) {
    this(false, l);
}
public Separator() {
    this(false);
}

public void setBarLength(int l){
  barLength=l; repaint();
}

public void setVertical(boolean v) {
    vertical = v;
    repaint();
}
Insets insets = new Insets(2,2,2,2);
public Insets getInsets() {
    return insets;
}
/**
 * Keeps one cached Dimension per orientation and overwrites it on each call, so an earlier
 * caller's result changes with later calls.
 */
public Dimension getPreferredSize() {
    if (vertical) {
	if (preferredSize_v == null) preferredSize_v = new Dimension();
	preferredSize_v.width = thickness;
	preferredSize_v.height = barLength;
	return preferredSize_v;
    } else {
	if (preferredSize_h == null) preferredSize_h = new Dimension();
	preferredSize_h.height= thickness;
	preferredSize_h.width = barLength;
	return preferredSize_h;
    }
}
/**
 * Fills from the origin across the actual size rather than barLength, so a layout that stretches
 * the component also lengthens the bar; the insets are not applied when drawing.
 */
public void paint(Graphics g) {
    super.paint(g);
    g.setColor(getForeground());
    Dimension d= getSize();
    if (vertical) {
	g.fillRect(0,0, thickness, d.height);
    } else {
	g.fillRect(0,0, d.width, thickness);
    }
}
}
