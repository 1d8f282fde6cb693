/*
 * Provides an AWT Frame that shows one wizard page: a vertical list of labels or components above
 * a separator and a row of buttons. setContents replaces both areas, open shows the frame and then
 * polls until a button stores its command or a time limit passes, and the is... methods test that
 * command. The button handler runs on the AWT event thread and writes the answer field, which the
 * caller's thread reads while polling. Frame colours come from a static style that must be set
 * before a wizard is constructed.
 */
package com.lanlaren.install;

import com.lanlaren.pub.appl.TextDocument;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Navigation Wizard
 */
public class NavigationWizard extends Frame {
    /**
     * Read only in initGUI, so changing it affects only frames created afterwards.
     */
    static String windowStyle;
    public static void setWindowStyle(String value) {
        windowStyle = value;
    }

    public NavigationWizard() {
        super();
        initGUI();
    }

    public NavigationWizard(String text) {
        initGUI();
        setContents(text);
    }

    public NavigationWizard(Object contents, Object messages) {
        initGUI();
        setContents(contents, messages);
    }

    public NavigationWizard(Object[] contents, Object[] cues) {
        initGUI();
        setContents(contents, cues);
    }

    /**
     * Builds a base panel with a 5-pixel inset: the content panel fills the centre and the
     * navigation panel sits at the bottom.
     */
    void initGUI() {
        setupWindowStyle();
        basePanel = new Panel() {
            public Insets getInsets() {
                return new Insets(5, 5, 5, 5);
            }
        };
        basePanel.setLayout(new BorderLayout(5, 5));
        add(basePanel);
        mainPanel = new Panel(new VerticalFlowLayout());
        basePanel.add(mainPanel);
        lowerPanel = new Panel(new BorderLayout(5, 5));
        basePanel.add(lowerPanel, "South");
    }

    /**
     * Only "BLUE" and "MARINE" (any case) change colours; any other value leaves the defaults.
     */
    void setupWindowStyle() {
        if (windowStyle == null) return;
        String style = windowStyle.toUpperCase();
         if (style.equals("BLUE")) {
            setBackground(new Color(0x00, 0x84, 0xff)); // windows blue.
            setForeground(Color.white);
        } else if (style.equals("MARINE")) {
            setBackground(new Color(0x00, 0x7a, 0xcd));
            setForeground(Color.white);
        }
    }

    Dimension fixedSize;
    /**
     * Once set, setContents keeps this size instead of packing to the preferred size.
     */
    public void setFixedSize(Dimension size) {
        fixedSize = size;
        setSize(fixedSize);
    }

    boolean noWindowClose;
    /**
     * When true, a button press records the answer but leaves the frame visible.
     */
    public void setNoWindowClose(boolean value) {
        noWindowClose = value;
    }

    Container basePanel;
    public Container getContentPane() { return basePanel; }

    Container mainPanel;
    public Container getMainPane() { return mainPanel; }

    Container lowerPanel;
    public Container getNavigationPane() { return lowerPanel; }

    public void setContents(String text) {
        setContents(text, null);
    }

    /**
     * Wraps single objects into one-element arrays so every form reaches the array overload.
     * Example: ("Installation done successfully.", "OK") becomes ({"Installation done
     * successfully."}, {"OK"}).
     */
    public void setContents(Object contents, Object messages) {
        if (messages == null) {
            if (contents == null || contents instanceof Object[]) {
                setContents((Object[])contents, null);
            } else {
                setContents(new Object[] { contents }, null);
            }
        } else if (contents == null || contents instanceof Object[]) {
            if (messages instanceof Object[]) {
                setContents((Object[])contents, (Object[])messages);
            } else {
                setContents((Object[])contents, new Object[] { messages });
            }
        } else {
            if (messages instanceof Object[]) {
                setContents(new Object[] { contents }, (Object[])messages);
            } else {
                setContents(new Object[] { contents }, new Object[] { messages } );
            }
        }
    }

    Object[] panels, navigations;
    /**
     * Null contents leave the page empty, and null messages leave it with no separator and no
     * buttons.
     */
    public void setContents(Object[] contents, Object[] messages) {
        panels = contents;
        navigations = messages;
        mainPanel.removeAll();
        if (panels != null) {
            addContents(panels);
        }
        lowerPanel.removeAll();
        if (navigations != null) {
            lowerPanel.add(new Separator(), "North");
            Panel buttonBar = makeButtonBar(navigations);
            lowerPanel.add(buttonBar);
        }
        // With a fixed size the new components are laid out in place, with a short pause before
        // repainting; otherwise the frame is resized by pack.
        if (fixedSize != null) {
            validate();
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
               e.printStackTrace();
            }
            repaint();
        } else {
            pack();
        }
    }

    /**
     * Strings become Labels, Components are added as they are, and anything else, such as an
     * Integer, raises IllegalArgumentException.
     */
    void addContents(Object[] contents) {
        for (int i = 0; i < contents.length; i++) {
            Object label =  contents[i];
            if (label instanceof String) {
                label = new Label((String)label);
            }
            if (!(label instanceof Component)) {
                throw new IllegalArgumentException("Bad content:" + label);
            }
            mainPanel.add((Component)label);
        }

    }

    Button primaryButton;
    ActionListener navigationListener = new ActionListener(){ 
         public void actionPerformed(ActionEvent e){
            String result = e.getActionCommand();
            performNavigation(result);
        }
    };

    /**
     * Every cue must be a String, or the cast fails; the grid has one column per cue.
     */
    Panel makeButtonBar(Object[] cues) {
        primaryButton = null;
        int length = cues.length;
        Panel panel = new Panel();
        Container buttonBar = new Panel(new GridLayout(1, length, 30, 30));
        for (int i = 0; i < length; i++) {
            String cue = (String) cues[i];
            String bname = cue;
            // Short labels are padded: "OK" gets three spaces on each side, "INSTALL" two, 9 to 10
            // characters one, and 11 or more none.
            if (cue.length() < 7) {
                 bname = "   " + cue + "   ";
            } else if (cue.length() < 9) {
                 bname = "  " + cue + "  ";
            } else if (cue.length() < 11) {
                 bname = " " + cue + " ";
            }
            Button navigationButton = new Button(bname);
            navigationButton.setBackground(getBackground());
            navigationButton.addActionListener(navigationListener);
            // The unpadded cue is the command, so answers compare against the text as given.
            navigationButton.setActionCommand(cue);
            buttonBar.add(navigationButton);
            // Ends as the last button, such as INSTALL in {BACK, QUIT, INSTALL}, and doFocus
            // focuses it.
            primaryButton = navigationButton;
        }
        panel.add(buttonBar);
        return panel;
    }

    void doFocus() {
        if (primaryButton != null) {
            primaryButton.requestFocus();
        }
    }

    /**
     * Called on the AWT event thread; storing the command ends the caller's waitForInput loop.
     */
    void performNavigation(String value) {
        stateHolder = value;
        if (noWindowClose == false) {
            setVisible(false);
        }
    }

    public void open() {
        open(-1);
    }

    Object stateHolder;
    Object waitSync = new Object();
    public void open(int timeLimit) {
        // Cleared first so an answer from the previous page is not read again.
        stateHolder = null;
        showUp();
        waitForInput(timeLimit);
    }

    public void close() {
        setVisible(false);
        dispose();
    }

    public void showUp() {
        // Centres the frame on the screen only when it is first shown; an already visible frame
        // keeps its place.
        if (!isVisible()) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Dimension screenSize = toolkit.getScreenSize();
            Dimension size = getSize();
            setLocation(
                screenSize.width/2 - size.width/2,
                screenSize.height/2 - size.height/2
            );
            setVisible(true);
            }
        try {
            Thread.sleep(40);
        } catch (InterruptedException e) {
            ;
        }
        doFocus();
    }

    /**
     * Polls until a navigation button is pressed, or until timeLimit
     * milliseconds have passed when timeLimit is positive.
     */
    void waitForInput(int timeLimit) {
        // A timeLimit of zero or less waits for a button with no limit. Example: 3000 returns
        // after 76 polls of 40 ms, 3040 ms, if nothing is pressed.
        int elapsed = 0;
        int span = 40;
        for (;;) {
            try {
                Thread.sleep(span);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (stateHolder != null) {
                break;
            }
            elapsed += span;
            if (timeLimit > 0 && elapsed > timeLimit) {
                break;
            }
        }
    }

    public String getAnswer() {
        return (String)stateHolder;
    }

    /**
     * Case-insensitive prefix match, so the cue "QUIT" satisfies isQuit; after a timeout the
     * answer is null and every test is false.
     */
    public boolean isAnswer(String cue) {
        String answer = getAnswer();
        if (
            answer != null &&
            answer.toUpperCase().startsWith(cue.toUpperCase())
        ) {
            return true;
        }
        return false;
    }

    public boolean isOK() {
        return isAnswer("OK");
    }

    public boolean isNext() {
        return isAnswer("Next");
    }

    public boolean isBack() {
        return isAnswer("Back");
    }

    public boolean isQuit() {
        return isAnswer("Quit");
    }

    public boolean isCancel() {
        return isAnswer("Cancel");
    }

    /**
     * Returns the original object at that content index when it is a String, the text of a
     * TextDocument, and null for other components.
     */
    public String getTextAt(int at) {
        Object obj = panels[at];
        if (obj instanceof String) return (String)obj;
        if (obj instanceof TextDocument)
            return ((TextDocument) obj).getText();
        return null;
    }
}
