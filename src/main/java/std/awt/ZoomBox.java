/*
 * Row of three PushButton subclasses for reset, zoom out and zoom in. Each button carries its own
 * action command (RESET, OUT, IN), so a single listener registered through addActionListener tells
 * them apart by command. setForeground passes the colour on to the buttons, whose paint methods
 * draw their glyphs in it.
 */
package std.awt;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

/**
<PRE>
+----------------------+
| [[=/]]   [-]    [+]  |
+----------------------+
    [=/]    :ZOOM RESET
    [-]     :ZOOM OUT
    [+]     :ZOOM IN
</PRE>
*/
public class ZoomBox extends FrameBox {

public static final String RESET="RESET";
public static final String OUT="OUT";
public static final String IN="IN";


public ZoomResetButton reset;
public ZoomOutButton out;
public ZoomInButton in;



public ZoomBox(){
	super(2, false);
	// Both insets are zeroed so the three buttons fill the frame with no gap.
	innerMargin=new Insets(0, 0, 0, 0);
	margin=new Insets(0, 0, 0, 0);

	reset=new ZoomResetButton();
	out=new ZoomOutButton();
	in=new ZoomInButton();

	reset.setSize(20, 20);
	out.setSize(20, 20);
	in.setSize(20, 20);

	// One-row grid gives the buttons equal cells in the order reset, out, in.
	setLayout(new GridLayout(1, 3, 0, 0));
	add(reset);
	add(out);
	add(in);

	reset.setActionCommand(RESET);
	out.setActionCommand(OUT);
	in.setActionCommand(IN);
}


/**
 * Only the buttons are recoloured; the box's own foreground is not changed, since super is not
 * called.
 */
public void setForeground(Color c){
	reset.setForeground(c);
	out.setForeground(c);
	in.setForeground(c);
}

public void addActionListener(ActionListener l){
	reset.addActionListener(l);
	out.addActionListener(l);
	in.addActionListener(l);
}

}
