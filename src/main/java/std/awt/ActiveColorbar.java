/*
 * Adds mouse editing to Colorbar. A press arms the bar and draws a highlight border, and a release
 * while armed opens a ColorRangeDialog centered on the release point. The dialog is built once,
 * with this bar as its action listener, and is reused on later clicks. When the dialog fires,
 * actionPerformed copies its settings into the bar and then sends a COLORBAR-UPDATED event to each
 * registered listener.
 */
package std.awt;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class ActiveColorbar
      extends Colorbar implements ActionListener {

	/**
	 * Color of the highlight boundary, drawn around the Colorbar
	 * while the mouse is being pressed on it.
	 */
	 public Color highlightColor = Color.white;
	 
	/**	
	* True if a mouse down has occurred on the Colorbar, but
	* while the mouse is still down (hasn't been released yet).
	*/     
	boolean armed = false;
	
	/** For editing colorbar data. */
	ColorRangeDialog colorRangeDialog;
	
	/** Collection of ActionListener. */     
	protected Vector actionListeners = new Vector();
	
	/// Constructors
	public ActiveColorbar() {
		super();
	    setup();
	}
	public ActiveColorbar(int width, int height) {
		super(width, height);
	    setup();
	}
	public ActiveColorbar(int width, int height, 
			double min, double max) {
		super(width, height, min, max);
	    setup();
	}
	public ActiveColorbar(String title, 
			int width, int height, 
			double min, double max) {
		super(title, width, height, min, max);
	    setup();
	}
	
	/**
	 * Every constructor calls this. Leaving the component clears armed without repainting, so a
	 * release outside it opens nothing.
	 */
	void setup() {
		addMouseListener(new MouseListener() {
	      public void mouseClicked(MouseEvent me) {                            
	      }
	      public void mousePressed(MouseEvent me) { 
	         armed = true;
	         repaint(); 
	      }
	      public void mouseReleased(MouseEvent me) { 
	         if( armed ) {
	            popUpEditDialog(me.getX(), me.getY());
	            armed = false;
	            repaint();
	         }               
	      }
	      public void mouseEntered(MouseEvent me) { 
	      }
	      public void mouseExited(MouseEvent me) { 
	         armed = false;
	      }
	    });
	}		
		
   
	/** Paint the component
	 */
	public void paint(Graphics g) {
	   // Two nested rectangles, inset by zero and by one pixel, give a two-pixel outline in
	   // highlightColor before the bar itself is painted.
	   if( armed ) {
	      Dimension d = size();
	      g.setColor(highlightColor);
	      g.drawRect(0, 0, d.width-1, d.height-1);
	      g.drawRect(1, 1, d.width-3, d.height-3);
	   }
		super.paint(g);
	}
	
	/**
	 * Only a showing dialog is updated here; a hidden one is refreshed from colorbarData the next
	 * time it pops up.
	 */
	public void setColorbarData(ColorbarData cd) {
		super.setColorbarData(cd);
		if( colorRangeDialog != null 
				&& colorRangeDialog.isShowing() )
			colorRangeDialog.setColorbarData(cd);
	}
	
	void popUpEditDialog(int x, int y) {
		if( colorRangeDialog == null ) {
	     	Frame f = WindowUtil.getFrame(this);
	     	colorRangeDialog = new ColorRangeDialog(f, getColorbarData());
	     	colorRangeDialog.addActionListener(this);
		}
		else {
			colorRangeDialog.setColorbarData(colorbarData);
		}
	     colorRangeDialog.showValues();
	     colorRangeDialog.show();
	     
	     // Centers the dialog on the click: with the bar at screen (100, 200), a release at (30,
	     // 10) and a 200 by 100 dialog, the location becomes (30, 160).
	     Point p = getLocationOnScreen();
	     p.x += x;
	     p.y += y;
	     Dimension d = colorRangeDialog.getSize();
	     p.x -= d.width/2;
	     p.y -= d.height/2;
	     colorRangeDialog.setLocation(p);
	}
	
	public void actionPerformed(ActionEvent e) {
		// Events from any other source are ignored.
		if( !(e.getSource() instanceof ColorRangeDialog) )
			return;
		
		ColorRangeDialog crd = (ColorRangeDialog) (e.getSource());
		int nc = crd.getNumColors();
		boolean separated = crd.getSeparated();
		String s = crd.getColorset();
		float min = crd.getMin();
		float max = crd.getMax();
		
		setOnColor(separated);
		// Separated counts from 2 to 30 are used for both scales and colors; anything else, such
		// as 40 or an unseparated bar, falls back to 5 scales and 128 colors.
		if( separated && nc >= 2 && nc <= 30 ) {
			setNumScales(nc);
			setNumColors(nc);
		}
		else {
			setNumScales(5);
			setNumColors(128);
		}

		setColorset(s);
		setMin(min);
		setMax(max);
		fireActionEvent();
	}
	
   /**
    * Registers an ActionListener to receive action events from this colorbar.
    * @param al the action listener
    */
   public void addActionListener(ActionListener al) {
      actionListeners.addElement(al);
   }
  
   /**
    * Fires the action event to all registered listeners.
    */
   void fireActionEvent() {
   	// The listener count is read once, and a fresh event with id 0 is built on each call; nothing
   	// is built when no listener is registered.
   	int n = actionListeners.size();
   	if( n == 0 ) return;
      ActionEvent e = new ActionEvent(this, 
         0, "COLORBAR-UPDATED");
      for(int i = 0; i < n; i++) {
         ((ActionListener)(actionListeners.elementAt(i))).
            actionPerformed(e);
      }
   }	
}
