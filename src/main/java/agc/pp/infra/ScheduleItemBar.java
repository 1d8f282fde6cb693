/*
 * A thin vertical stripe at the left of each schedule item, with a fixed 4 by 4 minimum and
 * preferred size, painting a 2-pixel strip in the foreground color down its full height.
 */
package agc.pp.infra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

public class ScheduleItemBar extends Component {
    Dimension minSize = new Dimension(4, 4);
    int barWidth = 2;
    
    public ScheduleItemBar() {
	setSize(minSize);
    }
    
    public Dimension getMinimumSize() {
	return(minSize);
    }
    
    public Dimension getPreferredSize() {
	return(minSize);
    }
    
    public void paint(Graphics g) {
	Dimension s = getSize();
	g.setColor(getForeground());
	g.fillRect(0, 0, barWidth, s.height);
    }
}
