/*
 * A Swing JFrame version of the same popper: one content component in a BorderLayout centre and a
 * button bar underneath, built from a ControlPanel's type bits. Showing uses the same positioning,
 * pack and code-0 sequence. Unlike the dialog, the frame has no owner; the component given to the
 * constructor is stored as the parent that centring uses. The bar sits inside an extra flow panel
 * so that it keeps its preferred width. Each public show path returns with nothing visible while
 * the content is empty.
 */
package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Popper window based on a Swing frame.
 */
public class SwingPopperWindow extends JFrame implements PopperWindow {
	protected Container contentPanel;
	/**
	 * Replaced by setContent with the buttons a ControlPanel asks for; until then it holds only
	 * closeButton.
	 */
	protected JPanel buttonBar;					// OK Cancel buttons
	protected Button okButton;
	protected Button cancelButton;
	protected Button defaultButton;
	protected Button applyButton;
	protected Button closeButton;

	protected Component parent;

	/**
	 * Extra bottom reserve used only when centring in setVisible(boolean).
	 */
	protected static int win95BarHeight = 20;

	/**
	 * Zero means centre on the parent or screen; any nonzero kind is handled by
	 * showAtDefaultLocation.
	 */
	protected int defaultLocation;
	protected Component attachTarget;
	protected ActionListener eventListener;

	public SwingPopperWindow() {
		this("", null);
	}

	public SwingPopperWindow(String title) {
		this(title, null);
	}

	/**
	 * Stores f as the centring parent, which the no-argument and title-only constructors leave
	 * null, so those windows centre on the screen.
	 */
	public SwingPopperWindow(String title, Component f) {
		super(title);
		okButton = new Button(I18N.get(" OK "));
		cancelButton = new Button(I18N.get("CANCEL"));
		defaultButton= new Button(I18N.get("DEFAULT"));
		applyButton= new Button(I18N.get("APPLY"));
		closeButton = new Button(I18N.get(" CLOSE "));
		parent = f;

		contentPanel = new JPanel(new BorderLayout());
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		JPanel p = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		buttonBar = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
		buttonBar.add(closeButton);
		p.add(buttonBar);
		// Wrapping the bar in p under FlowLayout keeps the bar at its preferred size rather than
		// stretched across the bottom.
		getContentPane().add(p, BorderLayout.SOUTH);

		eventListener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Object source = e.getSource();
					// OK, CANCEL and CLOSE hide the frame before the content receives its code;
					// DEFAULT and APPLY keep it open.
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

		// Closing from the window system only hides the frame and sends no code.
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

	public void setParentWindow(Component c) {
		parent = c;
	}

	public Component getParentWindow() {
		return parent;
	}

	/**
	 * Null clears the content area; content that is not a ControlPanel keeps the previous button
	 * bar. The same object passed again causes only a repack.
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
				// CLOSE is shown only when neither OK nor CANCEL is present. For example, type 8
				// yields APPLY and CLOSE.
				if((controlType & 1)==0 && (controlType & 2)==0) {
					vec.addElement(closeButton);
				}
				buttonBar.removeAll();
				if(vec.size() == 1) {
					buttonBar.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
				} else {
					// With two buttons the gap is 20, and with three or four it is clamped to 15.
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

	public Object getContent() {
		if(contentPanel.getComponentCount() == 0) {
			return null;
		} else {
			return contentPanel.getComponent(0);
		}
	}
	/**
	 * Sends the code to the content only when it is a ControlPanel; otherwise nothing happens.
	 */
	void performControl(int type) {
		Object cp = getContent();
		if(cp instanceof ControlPanel) {
			((ControlPanel)cp).controlPerformed(type);
		}
	}

	final static int BOTTOM_MARGIN = 50;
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

		Point pt = new Point();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		screenSize.height -= BOTTOM_MARGIN;

		int pivotX, pivotY;
		// The parent must be showing for getLocationOnScreen to succeed.
		if(parent != null) {
			Dimension parentSize = parent.getSize();
			Point parentLoc = parent.getLocationOnScreen();
			pivotX = parentLoc.x + parentSize.width/2;
			pivotY = parentLoc.y + parentSize.height/2;
		} else {
			pivotX = screenSize.width/2;
			pivotY = screenSize.height/2;
		}
		Dimension thisSize = getSize();
		// Example: with an 800x550 area after the margin and a 200x100 frame, the centre position
		// is (300,225).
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
		// Code 0 is sent after pack so that the content sees the final size before the frame
		// appears.
		performControl(0); // after pack
		super.setVisible(visible);
	}

	public void setVisible(boolean visible, boolean min) {
		if(!visible) {
			super.setVisible(visible);
			return;
		}
		Object obj = getContent();
		if(obj == null) { return; }

		// When min is false the frame shows where it already is, skipping pack and code 0.
		if (min)
			setVisible(visible);
		else
			super.setVisible(visible);
	}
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

		// Places the frame 5 pixels under source's top window, or leaves the location unchanged
		// when there is none.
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
	 * Kinds outside the switch, such as PARENT_CENTER, show at the current location. The corner
	 * kinds ignore the screen clamp.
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
		// Attachment kinds require attachTarget to have been set and to be on screen.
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
	 * The left and top clamps run last, so they win when the frame is larger than the usable
	 * screen.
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

	public static Rectangle getScreenBounds(Component cp) {
		Point loc = cp.getLocationOnScreen();
		Dimension size = cp.getSize();
		return new Rectangle(loc.x, loc.y, size.width, size.height);
	}
}
