package com.lanlaren.pub.controlpanel;

import com.lanlaren.pub.appl.FrameManager;
import com.lanlaren.pub.appl.I18N;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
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
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * A BasePopperWindow may contain a user interface component which
 * implements the ControlPanel interface. This class can be the simplest
 * implementation of a PopperWindow. Control option (e.g. OK, CANCEL)
 * is a key to this class.
 */
public class BasePopperWindow extends Frame implements PopperWindow {
    /**
     * Holds at most one content component; getContent reads child 0.
     */
    protected Panel contentPanel;
    protected Panel buttonBar;
    protected Button okButton = new Button(I18N.get(" OK "));
    protected Button cancelButton = new Button(I18N.get("CANCEL"));
    protected Button defaultButton = new Button(I18N.get("DEFAULT"));
    protected Button applyButton = new Button(I18N.get("APPLY"));
    protected Button closeButton = new Button(I18N.get(" CLOSE "));

    // if not null, the window is centered on it when shown.
    protected Component parent;

    // height reserved for the taskbar.
    protected static int win95BarHeight = 20;

    /**
     * default location of the PopperWindow. By default, PopperWindow center
     * itself on parent or center of screen.
     */
    protected int defaultLocation;

    /**
     * if defaultLocation is relative to another Component, the component is
     * attachTarget.
     */
    protected Component attachTarget;

    /**
     * The ActionListener which listen Button action.
     */
    protected ActionListener eventListener; // Initialized by constructor.

    /**
     * margin on bottom.
     */
    static final int BOTTOM_MARGIN = 50;

    /**
     * Constructor
     */
    public BasePopperWindow() {
        // An empty title and no parent, so the window centres on the screen.
        this("", null);
    }

    /**
     * the simplest constructor
     */
    public BasePopperWindow(String title) {
        this(title, null);
    }

    /**
     * Constructor
     */
    public BasePopperWindow(String title, Component parent) {
        super(title);

        this.parent = parent;

        // The content panel has no border but takes the 6 pixel insets of getFramedPanel.
        contentPanel = getFramedPanel(false, new BorderLayout());
        this.add(contentPanel, BorderLayout.CENTER);

        Container panel = getFramedPanel(false, new FlowLayout(FlowLayout.CENTER, 0, 0));
        // buttonBar could be set as any layout.
        buttonBar = new Panel(new FlowLayout(FlowLayout.CENTER, 0, 0));
        // Only CLOSE is shown until setContent gives a ControlPanel that chooses other buttons.
        buttonBar.add(closeButton);

        panel.add(buttonBar);
        this.add(panel, BorderLayout.SOUTH);

        // One listener serves all five buttons and maps the source to a ControlPanel constant.
        eventListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                // OK, CLOSE and CANCEL hide the window before the control is performed.
                if (source == okButton || source == closeButton || source == cancelButton) {
                    // This calls the overridden setVisible(false), which only hides the window and
                    // skips the positioning logic.
                    setVisible(false);
                }
                int type;
                if (source == okButton) type = ControlPanel.OK;
                else if (source == cancelButton) type = ControlPanel.CANCEL;
                else if (source == defaultButton) type = ControlPanel.DEFAULT;
                else if (source == applyButton) type = ControlPanel.APPLY;
                else type = ControlPanel.CLOSE;
                performControl(type);
            }
        };

        okButton.addActionListener(eventListener);
        cancelButton.addActionListener(eventListener);
        defaultButton.addActionListener(eventListener);
        applyButton.addActionListener(eventListener);
        closeButton.addActionListener(eventListener);

        WindowListener windowListener = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Closing the frame only hides it and does not call performControl, so the content
                // is not told about it.
                setVisible(false);
            }
        };
        this.addWindowListener(windowListener);
    }

    /**
     * set Default location relative to screen. default location type: 1 to 4
     * for the upper left, upper right, lower left and lower right corners.
     */
    public void setDefaultLocation(int type) {
        // 0 means no default location, and setVisible then centres the window. Values other than 1
        // to 4 and 11 to 14 change no position.
        this.defaultLocation = type;
    }

    /**
     * set Default location relative to another Component. default location type
     * 11 to 14 places the window outside the upper left, upper right, lower left
     * or lower right of attachComponent, which should be shown on screen.
     */
    public void setDefaultLocation(Component attachComponent, int type) {
        // attachComponent must be showing when the window is displayed, because
        // getLocationOnScreen is called on it.
        this.attachTarget = attachComponent;
        this.defaultLocation = type;
    }

    /**
     * get a new Panel with specified layout and border. Maybe a subclass of
     * Panel.
     */
    public static Panel getFramedPanel(boolean drawBorder, LayoutManager layout) {
        class P extends Panel {
            boolean border;
            /**
             * Insets of 6 on each side leave room for the border drawn 2 pixels in.
             */
            Insets insets = new Insets(6, 6, 6, 6);

            P(boolean border, LayoutManager layout) {
                super(layout);
                this.border = border;
            }

            public Insets getInsets() {
                return insets;
            }

            public void paint(Graphics g) {
                if (border) {
                    g.setColor(getForeground());
                    Dimension size = getSize();
                    g.drawRect(2, 2, size.width - 4, size.height - 4);
                }
                super.paint(g);
            } // end of paint
        } // end of inner class.
        return new P(drawBorder, layout);
    }

    public void setParentWindow(Component parent) {
        this.parent = parent;
    }

    public Component getParentWindow() {
        return parent;
    }

    /**
     * Sets the content of the <code>PopperWindow</code>.
     */
    public void setContent(Object content) {
        // Passing the content that is already set only repacks, so the buttons are not rebuilt.
        if (getContent() != content) {
            contentPanel.removeAll();
            if (content != null) {
                contentPanel.add((Component) content, BorderLayout.CENTER);
            }

            // Content that is not a ControlPanel leaves the title and the old button bar
            // unchanged.
            if (content instanceof ControlPanel) {
                ControlPanel cp = (ControlPanel) content;
                this.setTitle(cp.getTitle());
                int option = cp.getControlPanelType();
                Vector buttons = new java.util.Vector();
                if ((option & ControlPanel.OK) != 0) buttons.addElement(okButton);
                if ((option & ControlPanel.CANCEL) != 0) buttons.addElement(cancelButton);
                if ((option & ControlPanel.DEFAULT) != 0) buttons.addElement(defaultButton);
                if ((option & ControlPanel.APPLY) != 0) buttons.addElement(applyButton);
                // determine whether "CLOSE" button should be shown.
                if ((option & ControlPanel.OK) == 0 && (option & ControlPanel.CANCEL) == 0) {
                    buttons.addElement(closeButton);
                }
                // modify buttonBar's layout.
                buttonBar.removeAll();
                if (buttons.size() == 1) {
                    buttonBar.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
                } else {
                    // For example, 2 buttons give 50-30=20 and 3 buttons give 50-45=5, which is
                    // raised to the floor of 15.
                    int hgap = BOTTOM_MARGIN - buttons.size() * 15;
                    if (hgap < 15) hgap = 15;
                    buttonBar.setLayout(new GridLayout(1, buttons.size(), hgap, 0));

                }
                for (int i = 0; i < buttons.size(); i++) {
                    buttonBar.add((Component) buttons.elementAt(i));
                }
            }
        }
        // Always repacks, even when the content is unchanged.
        this.pack();
    }

    public Object getContent() {
        if (contentPanel.getComponentCount() == 0) {
            return null;
        } else {
            return contentPanel.getComponent(0);
        }
    }

    /**
     * Perform control.
     */
    void performControl(int type) {
        Object content = getContent();
        if (content instanceof ControlPanel) {
            ControlPanel cp = (ControlPanel) content;
            cp.controlPerformed(type);
        }
    }

    /**
     * if visible is true, set at defaultLocation.
     */
    public void setVisible(boolean visible) {
        // Hiding skips all positioning and INIT.
        if (!visible) {
            super.setVisible(visible);
            return;
        }
        // A window without content is never shown.
        if (getContent() == null) {
            return;
        }
        if (defaultLocation != 0) {
            showAtDefaultLocation();
            return;
        }
        Point location = new Point();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The bottom strip of the screen is left out of the usable height.
        screenSize.height -= BOTTOM_MARGIN;
        int x, y;

        // if could get location as parent.
        if (parent != null) {
            Dimension parentSize = parent.getSize();
            // getLocationOnScreen throws if the parent is not showing.
            Point parentPoint = parent.getLocationOnScreen();
            x = parentPoint.x + parentSize.width / 2;
            y = parentPoint.y + parentSize.height / 2;
        } else {
            x = screenSize.width / 2;
            y = screenSize.height / 2;
        }
        Dimension size = getSize();
        location.x = x - size.width / 2;
        location.y = y - size.height / 2;

        // Clamps to the screen, with a further win95BarHeight kept free at the bottom. For
        // example, a screen height of 768 allows y up to 768-50-20-height.
        if (location.x < 0) {
            location.x = 0;
        } else if (location.x + size.width > screenSize.width) {
            location.x = screenSize.width - size.width;
        }
        if (location.y < 0) {
            location.y = 0;
        } else if (location.y + size.height > screenSize.height - win95BarHeight) {
            location.y = screenSize.height - win95BarHeight - size.height;
        }

        this.setLocation(location);
        // pack comes after setLocation, so a change in size does not recentre the window.
        pack();
        // INIT is sent before the window becomes visible, so the content can refresh its state
        // first.
        performControl(ControlPanel.INIT);
        super.setVisible(visible);
    }

    /**
     * set visible with positioned. The second parameter decides whether to
     * reposition the window or keep the position it had before it was hidden.
     */
    public void setVisible(boolean visible, boolean positioned) {
        if (!visible) {
            super.setVisible(visible);
            return;
        }
        if (getContent() == null) {
            return;
        }
        // reposition
        if (positioned) setVisible(visible);
        else super.setVisible(visible);
    }

    /**
     * if visible is true, set below the top window of attachTo, or at
     * defaultLocation if one is set.
     */
    public void setVisible(boolean visible, Component attachTo) {
        if (!visible) {
            super.setVisible(visible);
            return;
        }
        if (getContent() == null) {
            return;
        }
        if (defaultLocation != 0) {
            showAtDefaultLocation();
            return;
        }
        Component compoUsed;
        // Without a top window the location is not changed, but pack and INIT still run.
        if ((compoUsed = FrameManager.getTopWindow(attachTo)) != null) {
            Rectangle location = compoUsed.getBounds();
            // Places the window 5 pixels below the bottom edge of the top window.
            this.setLocation(location.x, location.y + location.height + 5);
        }
        pack();
        performControl(ControlPanel.INIT);
        super.setVisible(true);
    }

    /**
     * show the popperwindow at default position. proper position is set and
     * size is packed. GUI version.
     */
    protected void showAtDefaultLocation() {
        // Packs before reading getSize, so the corner math uses the final size.
        pack();
        performControl(ControlPanel.INIT);

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize.height -= BOTTOM_MARGIN;
        Dimension size = getSize();

        switch (defaultLocation) {
            case 1:
                setLocation(0, 0);
                break;
            case 2:
                setLocation(screenSize.width - size.width, 0);
                break;
            case 3:
                // The corner cases do not clamp, so a window larger than the screen gets a
                // negative coordinate.
                setLocation(0, screenSize.height - size.height);
                break;
            case 4:
                setLocation(screenSize.width - size.width, screenSize.height
                        - size.height);
                break;
            case 11: {
                // Cases 11 to 14 need attachTarget set and on screen; a null target throws here.
                Rectangle location = getScreenBounds(attachTarget);
                setLocationWithinScreen(location.x - size.width, location.y);
                break;
            }
            case 12: {
                Rectangle location = getScreenBounds(attachTarget);
                setLocationWithinScreen(location.x + location.width, location.y);
                break;
            }
            case 13: {
                Rectangle location = getScreenBounds(attachTarget);
                setLocationWithinScreen(location.x - size.width, location.y
                        + location.height - size.height);
                break;
            }
            case 14: {
                Rectangle location = getScreenBounds(attachTarget);
                setLocationWithinScreen(location.x + location.width, location.y
                        + location.height - size.height);
                break;
            }
            default:
                break;
        } // end of switch.
        super.setVisible(true);
    }

    /**
     * move to setLocation screen. usually PopperWindow size is smaller than
     * screen, it could be better to call place it within that range.
     */
    public void setLocationWithinScreen(int x, int y) {
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        screenSize.height -= BOTTOM_MARGIN;
        Dimension size = getSize();
        // The right and bottom edges are clamped first, then the top-left, so an oversized window
        // is pinned at 0 and not at a negative value.
        if (x + size.width > screenSize.width) x = screenSize.width - size.width;
        if (x < 0) x = 0;
        if (y + size.height > screenSize.height) y = screenSize.height - size.height;
        if (y < 0) y = 0;
        setLocation(x, y);
    }

    /**
     * return screen coordiate position for a component.
     */
    public static Rectangle getScreenBounds(Component component) {
        // Throws if component is not currently showing on screen.
        Point point = component.getLocationOnScreen();
        Dimension size = component.getSize();
        return new Rectangle(point.x, point.y, size.width, size.height);
    }
}
