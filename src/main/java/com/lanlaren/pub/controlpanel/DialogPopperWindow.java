/*
 * An AWT dialog that holds one content component above a button bar. When the content is a
 * ControlPanel, the bar is built from the panel's type bits and button presses are passed to it as
 * numeric codes. setContent swaps the component and rebuilds the bar. Showing then picks a
 * position (centred on the parent or screen, below a source's top window, or a corner or
 * attachment kind), packs, sends code 0 and shows the window. Each public show path returns with
 * nothing visible while there is no content, so setContent must come first.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

/**
 * Popper window based on an AWT dialog.
 */
public class DialogPopperWindow extends Dialog implements PopperWindow {
	/**
	 * Owner used by the constructors that take no owner argument; it is static, so all such
	 * windows share it, and it stays null unless other code assigns it.
	 */
	static Component defaultOwner;
	protected Panel contentPanel;
	/**
	 * This initial panel is replaced in init(), so only the panel built there is ever added to the
	 * dialog.
	 */
	protected Panel buttonBar = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));	// OK Cancel buttons
	/**
	 * Each window has one instance of each button; setContent picks which of them appear in the
	 * bar, and all five report to eventListener.
	 */
	protected Button okButton = new Button(I18N.get(" OK "));
	protected Button cancelButton = new Button(I18N.get("CANCEL"));
	protected Button defaultButton = new Button(I18N.get("DEFAULT"));
	protected Button applyButton = new Button(I18N.get("APPLY"));
	protected Button closeButton = new Button(I18N.get(" CLOSE "));

	protected Component parent;

	/**
	 * Extra pixels kept clear at the bottom, on top of BOTTOM_MARGIN, but only by the centring
	 * path of setVisible(boolean).
	 */
	protected static int win95BarHeight = 20;

	/**
	 * Zero selects centring; any nonzero kind sends every show through showAtDefaultLocation
	 * instead.
	 */
	protected int defaultLocation;
	/**
	 * Component that the ATTACH_ kinds place the window beside; only the two-argument
	 * setDefaultLocation sets it.
	 */
	protected Component attachTarget;
	protected ActionListener eventListener;

	public DialogPopperWindow() {
		this("", defaultOwner);
	}

	public DialogPopperWindow(String title) {
		this(title, defaultOwner);
	}

	public DialogPopperWindow(String title, Component f) {
		super(FrameManager.getTopFrame(f), title);
		init();
	}

	public DialogPopperWindow(String title, Component f, boolean modal) {
		super(FrameManager.getTopFrame(f), title, modal);
		init();
	}

	public DialogPopperWindow(String title, Frame f) {
		super(f, title);
		init();
	}

	public DialogPopperWindow(String title, Frame f, boolean modal) {
		super(f, title, modal);
		init();
	}

	/**
	 * Puts the content area in CENTER and a bar holding only the close button in SOUTH, so content
	 * that is not a ControlPanel keeps this close button.
	 */
	protected void init() {
		parent = parent;

		contentPanel = getFramedPanel(false, new BorderLayout());
		add(contentPanel, BorderLayout.CENTER);
		buttonBar = getFramedPanel(false, new FlowLayout
			(FlowLayout.CENTER, 0, 0));
		buttonBar.add(closeButton);
		add(buttonBar, BorderLayout.SOUTH);

		eventListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					// The three dismissing buttons hide the window before the content gets its
					// code; DEFAULT and APPLY leave the window open.
					if(source == okButton || source == closeButton || source == cancelButton) {
						setVisible(false);
					}
					if(source == okButton) {
						performControl(1);
					} else if(source == cancelButton) {
						performControl(2);
					} else if(source == defaultButton) {
						performControl(4);
					} else if(source == applyButton) {
						performControl(8);
					} else { // CLOSE
						performControl(16);
					}
				}
			};
		okButton.addActionListener(eventListener);
		cancelButton.addActionListener(eventListener);
		defaultButton.addActionListener(eventListener);
		applyButton.addActionListener(eventListener);
		closeButton.addActionListener(eventListener);

		// The window-system close only hides the window and sends no code to the content, unlike
		// the close button.
		addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					setVisible(false);
				}
			});

	}

	public void setDefaultLocation(int kind) {
		defaultLocation = kind;
	}

	public void setDefaultLocation(Component target, int kind) {
		attachTarget = target;
		defaultLocation = kind;
	}

    /**
     * Both calls in init pass framed as false, so those panels only add a 6-pixel inset on every
     * side.
     */
    public static Panel getFramedPanel(boolean framed, LayoutManager lm){
    	class P extends Panel {
        	boolean framed;
        	Insets insets = new Insets(6,6,6,6);
        	P(boolean framed, LayoutManager lm) {
        		super(lm);
            	this.framed = framed;
        	}
        	public Insets getInsets() {
            	return insets;
        }
        public void paint(Graphics g) {
            if(framed) {
                g.setColor(getForeground());
                Dimension d = getSize();
                // The outline runs from (2,2) to (width-2,height-2), which lies inside the 6-pixel
                // insets, so laid-out children never paint over it.
                g.drawRect(2,2,d.width-4,d.height-4);
            }
            super.paint(g);
        }
     }
     return new P(framed,lm);
   }

	public void setParentWindow(Component c) {
		parent = c;
	}

	public Component getParentWindow() {
		return parent;
	}

	/**
	 * The check is by identity, so passing the current content again skips the rebuild but still
	 * packs. Null empties the content area, and content that is not a ControlPanel leaves the
	 * button bar as it was.
	 */
	public void setContent(Object obj) {
		if(getContent() != obj) {
			contentPanel.removeAll();
			if(obj != null) {
				contentPanel.add((Component)obj, BorderLayout.CENTER);
			}
			if(obj instanceof ControlPanel) {
				ControlPanel cp = (ControlPanel)obj;
				setTitle(cp.getTitle());
				// control panel type bits: 1 OK, 2 CANCEL, 4 DEFAULT, 8 APPLY
				int controlType = cp.getControlPanelType();
				Vector vec = new Vector();
				if((controlType & 1)!=0) {
					vec.addElement(okButton);
				}
				if((controlType & 2)!=0) {
					vec.addElement(cancelButton);
				}
				if((controlType & 4)!=0) {
					vec.addElement(defaultButton);
				}
				if((controlType & 8)!=0) {
					vec.addElement(applyButton);
				}
				// CLOSE is added only when neither OK nor CANCEL is requested. For example, type
				// 12 (DEFAULT and APPLY) gives DEFAULT, APPLY, CLOSE, and type 0 gives CLOSE
				// alone.
				if((controlType & 1)==0 && (controlType & 2)==0) {
					vec.addElement(closeButton);
				}
				buttonBar.removeAll();
				if(vec.size() == 1) {
					buttonBar.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
				} else {
					// The gap shrinks as buttons are added but never goes below 15: two buttons
					// give 50-30=20, and three or more give 15. GridLayout also makes all the
					// buttons equal in width.
					int hgap = 50 - 15*vec.size();
					if(hgap < 15) { hgap = 15; }
					buttonBar.setLayout(new GridLayout(1, vec.size(), hgap, 0));
				}
				for(int i=0; i<vec.size(); i++) {
					buttonBar.add((Component)vec.elementAt(i));
				}
			}
		}
		pack();
	}

	/**
	 * The content is the component at index 0, because setContent adds at most one.
	 */
	public Object getContent() {
		if(contentPanel.getComponentCount() == 0) {
			return null;
		} else {
			return contentPanel.getComponent(0);
		}
	}
	/**
	 * Codes are 0 before showing, 1 OK, 2 CANCEL, 4 DEFAULT, 8 APPLY and 16 CLOSE; they are
	 * dropped when the content is not a ControlPanel.
	 */
	void performControl(int type) {
		Object cp = getContent();
		if(cp instanceof ControlPanel) {
			((ControlPanel)cp).controlPerformed(type);
		}
	}

	static final int BOTTOM_MARGIN = 50;
	/**
	 * Hiding goes straight to AWT, with no content check and no code sent.
	 */
	public void setVisible(boolean visible) {
		if(!visible) {
			super.setVisible(visible);
			return;
		}
		Object obj = getContent();
		if(obj == null) { return; }
		if(defaultLocation != 0) {
			showAtDefaultLocation();
			return;
		}

		// Example: a 1024x768 screen becomes 1024x718. With no parent the pivot is (512,359), so a
		// 300x200 window lands at (362,259). The y clamp keeps the bottom edge at or above
		// 718-20=698.
		Point pt = new Point();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenSize.height -= BOTTOM_MARGIN;

		int pivotX, pivotY;
		if(parent != null) {
			Dimension parentSize = parent.getSize();
			// getLocationOnScreen requires the parent to be showing; otherwise AWT throws
			// IllegalComponentStateException.
			Point parentLoc = parent.getLocationOnScreen();
			pivotX = parentLoc.x + parentSize.width/2;
			pivotY = parentLoc.y + parentSize.height/2;
		} else {
			pivotX = screenSize.width/2;
			pivotY = screenSize.height/2;
		}
		// The size is read before the pack() below, so centring uses the size from the last pack
		// (setContent packs).
		Dimension thisSize = getSize();
		pt.x = pivotX - thisSize.width/2;
		pt.y = pivotY - thisSize.height/2;

		if(pt.x < 0) {
			pt.x = 0;
		} else if(pt.x + thisSize.width > screenSize.width) {
			pt.x = screenSize.width - thisSize.width;
		}
		if(pt.y < 0) {
			pt.y = 0;
		} else if(pt.y + thisSize.height > screenSize.height - win95BarHeight) {
			pt.y = screenSize.height - win95BarHeight - thisSize.height;
		}
		setLocation(pt);

		pack(); // resize
		// Code 0 reaches the content after pack has fixed the window size and before the window
		// appears.
		performControl(0); // after pack
		super.setVisible(visible);
	}

	/**
	 * When min is true this takes the full positioning path of setVisible(boolean); when false the
	 * window shows at its current location with no pack and no code 0.
	 */
	public void setVisible(boolean visible, boolean min) {
		if(!visible) {
			super.setVisible(visible);
			return;
		}
		Object obj = getContent();
		if(obj == null) { return; }

		if (min)
			setVisible(visible);
		else
			super.setVisible(visible);
	}

	/**
	 * Places the window 5 pixels below the top window of source, with left edges aligned and no
	 * screen clamping. If there is no such window, the location is left unchanged.
	 */
	public void setVisible(boolean visible, Component source) {
		if(!visible) {
			super.setVisible(visible);
			return;
		}
		Object obj = getContent();
		if(obj == null) { return; }
		if(defaultLocation != 0) {
			showAtDefaultLocation();
			return;
		}

		Component topFrame = FrameManager.getTopWindow(source);
		if(topFrame != null) {
			Rectangle r = topFrame.getBounds();
			setLocation(r.x, r.y + r.height + 5);
		}

		pack(); // resize
		performControl(0); // after pack
		super.setVisible(visible);
	}
	/**
	 * Packs and notifies first so the placement arithmetic uses the final size. Corner kinds are
	 * not clamped; for example, SCR_BOTTOM_RIGHT with a 1024x718 area and a 300x200 window gives
	 * (724,518). Kinds not in the switch, such as PARENT_CENTER, keep the current location but
	 * still show.
	 */
	protected void showAtDefaultLocation() {
		pack(); // resize
		performControl(0); // after pack
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenSize.height -= BOTTOM_MARGIN;
		Dimension thisSize = getSize();
		Rectangle target;
		switch(defaultLocation) {
		case SCR_TOP_LEFT:
			setLocation(0, 0);
			break;
		case SCR_TOP_RIGHT:
			setLocation(screenSize.width - thisSize.width, 0);
			break;
		case SCR_BOTTOM_LEFT:
			setLocation(0, screenSize.height - thisSize.height);
			break;
		case SCR_BOTTOM_RIGHT:
			setLocation(screenSize.width - thisSize.width, screenSize.height - thisSize.height);
			break;
		// ATTACH kinds put the window just outside the target's left or right edge, aligned to its
		// top or bottom. They need attachTarget set and showing, and the result is clamped to the
		// screen.
		case ATTACH_TOP_LEFT:
			target = getScreenBounds(attachTarget);
			setLocationWithinScreen(target.x - thisSize.width, target.y);
			break;
		case ATTACH_TOP_RIGHT:
			target = getScreenBounds(attachTarget);
			setLocationWithinScreen(target.x + target.width, target.y);
			break;
		case ATTACH_BOTTOM_LEFT:
			target = getScreenBounds(attachTarget);
			setLocationWithinScreen(target.x - thisSize.width, target.y + target.height - thisSize.height);
			break;
		case ATTACH_BOTTOM_RIGHT:
			target = getScreenBounds(attachTarget);
			setLocationWithinScreen(target.x + target.width, target.y + target.height - thisSize.height);
			break;
		}
		super.setVisible(true);
	}

	/**
	 * The right and bottom clamps run before the left and top clamps, so a window larger than the
	 * screen ends up at 0. Example: x=900 with width 300 on a 1024-wide screen becomes 724.
	 */
	public void setLocationWithinScreen(int x, int y) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenSize.height -= BOTTOM_MARGIN;
		Dimension thisSize = getSize();
		if(x + thisSize.width > screenSize.width) {
			x = screenSize.width - thisSize.width;
		}
		if(x < 0) { x = 0; }
		if(y + thisSize.height > screenSize.height) {
			y = screenSize.height - thisSize.height;
		}
		if(y < 0) { y = 0; }
		setLocation(x, y);
	}

	/**
	 * Uses getLocationOnScreen, so cp must be showing.
	 */
	public static Rectangle getScreenBounds(Component cp) {
		Point loc = cp.getLocationOnScreen();
		Dimension size = cp.getSize();
		return new Rectangle(loc.x, loc.y, size.width, size.height);
	}
}
