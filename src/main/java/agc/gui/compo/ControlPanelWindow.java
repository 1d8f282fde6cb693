/*
 * A JFrame with a CLOSE button in a strip along its south edge, under a separator, and a
 * replaceable content component in the center. setContent swaps that component and packs the
 * window, and the packed size is what setVisible(true) later centers: on the parent component when
 * one is set, otherwise on the screen, clamped so the window stays on screen above a reserved
 * bottom strip. The two-argument setVisible variants either place the window just below the
 * owner's enclosing Frame or choose between the centering path and a plain show.
 */
package agc.gui.compo;

import com.lanlaren.pub.controlpanel.PopperWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class ControlPanelWindow extends JFrame implements PopperWindow {
	protected Box 			bottomPanel=new Box(BoxLayout.Y_AXIS);
	protected JPanel        buttonBar=new JPanel();
	protected KKButton		closeButton;
	/**
	 * When non-null, setVisible(true) calls getLocationOnScreen on it, so it must be showing on
	 * screen at that moment.
	 */
	protected Component		parent;																									// owner GUI component.
	/**
	 * Static, so every window shares it; this many pixels at the bottom of the screen are kept
	 * free when clamping the vertical position.
	 */
	protected static int	win95BarHeight=20;
	/**
	 * Any object is stored, but only a Component value is actually added to the content pane.
	 */
	protected Object		content;

	public ControlPanelWindow() {
		this(null,null);
	}

	public ControlPanelWindow(String title) {
		this(title,null);
	}

	public ControlPanelWindow(String title,Component baseWindow) {
		super(KKComponent.get(title));
		closeButton=new KKButton(" CLOSE ");
		parent=baseWindow;

		buttonBar.add(closeButton);
		bottomPanel.add(new JSeparator());
		bottomPanel.add(buttonBar);

		getContentPane().add(bottomPanel,BorderLayout.SOUTH);

		closeButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Goes through the overridden setVisible, whose false branch just hides the
					// frame without disposing it.
					if(e.getSource()==closeButton) 	setVisible(false);
				}
			});
	}

	public void setDefaultLocation(int option) {
		throw new RuntimeException("Unimplemented method!");
	}
	public void setDefaultLocation(Component component,int option) {
		throw new RuntimeException("Unimplemented method!");
	}

	public void setParentWindow(Component component) {
		parent=component;
	}

	public Component getParentWindow() {
		return parent;
	}

	/**
	 * Passing the current content again changes nothing but still runs pack.
	 */
	public void setContent(Object o) {
		if(content!=o) {
			if(content!=null) if(content instanceof Component) getContentPane().remove((Component) content);
			content=o;
			if(content instanceof Component) getContentPane().add((Component) content,BorderLayout.CENTER);
		}
		// pack fixes the size that setVisible(true) uses for centering, so content should be set
		// before showing.
		pack();
	}

	public Object getContent() {
		return content;
	}

	public void setVisible(boolean is_visible) {
		if(!is_visible) {
			super.setVisible(is_visible);
			return;
		}
		// Example: a 400x300 parent at (100,100) gives center (300,250); a 200x100 window is then
		// placed at (200,200).
		Point		p=new Point();
		Dimension 	sds=Toolkit.getDefaultToolkit().getScreenSize();
		int			xc,yc;

		if(parent!=null) {
			Dimension 	ps=parent.getSize();
			Point 		pp=parent.getLocationOnScreen();

			xc=pp.x+ps.width/2;
			yc=pp.y+ps.height/2;
		} else {
			xc=sds.width/2;
			yc=sds.height/2;
		}
		Dimension 	s=getSize();

		p.x=xc-s.width/2;
		p.y=yc-s.height/2;

		// The left and top clamps win over the right and bottom ones, so a window larger than the
		// screen is pinned at 0. Example: on a 768-pixel-high screen, 300-pixel window, yc 700
		// gives p.y 550; 850 exceeds 748, so p.y becomes 448.
		if(p.x<0) 					p.x=0;
		else if(p.x+s.width>sds.width)
									p.x=sds.width-s.width;
		if(p.y<0) 					p.y=0;
		else if(p.y+s.height>sds.height-win95BarHeight)
									p.y=sds.height-win95BarHeight-s.height;

		setLocation(p);
		super.setVisible(is_visible);
	}

	// places the window just below the frame that contains the owner.
	public void setVisible(boolean b,Component owner) {
		if(!b) {
			super.setVisible(b);
			return;
		}
		// owner must not be null, since getFrame calls getParent on it; if no enclosing Frame is
		// found, the window keeps its current location.
		Component root_parent=getFrame(owner);
		if(root_parent!=null) {
			Rectangle bounds=root_parent.getBounds();
			// The 5 is a pixel gap between the bottom of the owner's frame and this window.
			setLocation(bounds.x,bounds.y+bounds.height+5);
		}
		super.setVisible(b);
	}

	/**
	 * Returns c itself when it is a Frame, otherwise the nearest Frame ancestor, or null when
	 * there is none.
	 */
	Frame getFrame(Component c) {
		if(c instanceof Frame)
			return (Frame) c;
		while((c=c.getParent())!=null)
			if(c instanceof Frame)
				return (Frame) c;
		return null;
	}

	/**
	 * active true takes the centering path; false shows or hides the window at its current
	 * location.
	 */
	public void setVisible(boolean isVisible,boolean active) {
		if(active)	setVisible(isVisible);
		else		super.setVisible(isVisible);
	}
}
