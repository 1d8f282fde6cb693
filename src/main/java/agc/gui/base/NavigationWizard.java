/*
 * Frame that shows a column of content above a row of navigation buttons and lets a caller block
 * until one of them is pressed. setContents fills the main panel and rebuilds the button bar. Each
 * button's listener records the button's unpadded text and hides the window unless noWindowClose
 * is set. open clears the answer, centers and shows the window, then polls every 100 ms until an
 * answer appears or the time limit passes; getAnswer and the is... helpers then read the result.
 * The window style is static and is read only while a wizard is being built.
 */
package agc.gui.base;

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

public class NavigationWizard extends Frame {
	/**
	 * Affects only wizards built after the call; "MARINE" in any letter case gives a blue
	 * background with white text.
	 */
	public static void setWindowStyle(String style) {
		windowStyle = style;
	}
	static String windowStyle;
	public NavigationWizard() {
		initGUI();
	}
	public NavigationWizard(String message) {
		initGUI();
		setContents(message);
	}
	public NavigationWizard(Object mainContent, Object message) {
		initGUI();
		setContents(mainContent, message);
	}
	public NavigationWizard(Object[] contentList, Object[] messageList) {
		initGUI();
		setContents(contentList, messageList);
	}
	/**
	 * Builds a base panel with 5-pixel insets, with the content column in its center and the
	 * navigation panel at its south edge.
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
		basePanel.add(lowerPanel, BorderLayout.SOUTH);
	}
	void setupWindowStyle() {
		if ((windowStyle != null) && windowStyle.toUpperCase().equals("MARINE")) {
			setBackground(new Color(0, 132, 255));
			setForeground(Color.white);
		}
	}
	Panel basePanel;
	Panel mainPanel;
	Panel lowerPanel;
	Dimension fixedSize;
	public void setFixedSize(Dimension size) {
		this.fixedSize = size;
		setSize(fixedSize);
	}
	boolean noWindowClose;
	public void setNoWindowClose(boolean yes) {
		this.noWindowClose = yes;
	}
	public Container getContentPane() {
		return basePanel;
	}
	public Container getMainPane() {
		return mainPanel;
	}
	public Container getNavigationPane() {
		return lowerPanel;
	}
	public void setContents(String message) {
		setContents(message, null);
	}
	/**
	 * Turns its arguments into arrays: a single non-array object is wrapped in a one-element
	 * array, an array is passed as it is, and a null message means no button bar.
	 */
	public void setContents(Object mainContent, Object message) {
		if (message == null) {
			if ((mainContent != null) && !(mainContent instanceof Object[])) {
				setContents(new Object[]{mainContent}, null);
			} else {
				setContents((Object[])mainContent, null);
			}
		} else {
			if ((mainContent != null) && !(mainContent instanceof Object[])) {
				if (message instanceof Object[]) {
					setContents(new Object[]{mainContent}, (Object[])message);
				} else {
					setContents(new Object[]{mainContent}, new Object[]{message});
				}
			} else {
				if (message instanceof Object[]) {
					setContents((Object[])mainContent, (Object[])message);
				} else {
					setContents((Object[])mainContent, new Object[]{message});
				}
			}
		}
	}
	Object[] panels;
	Object[] navigations;
	/**
	 * Both arrays are kept as given, so getTextAt later reads the original objects, not the Labels
	 * made from strings.
	 */
	public void setContents(Object[] panels, Object[] navigations) {
		this.panels=panels;
		this.navigations=navigations;
		mainPanel.removeAll();
		if (panels!=null)
			addContents(panels);
		lowerPanel.removeAll();
		if (navigations!=null) {
			Separator separator;
			lowerPanel.add(separator = new Separator(), BorderLayout.NORTH);
			Panel buttonBar = makeButtonBar(navigations);
			lowerPanel.add(buttonBar);
		}
	        // With a fixed size set, the window is revalidated and repainted at its current size;
	        // otherwise pack resizes it to the preferred size of the new contents.
	        if (fixedSize!=null) {
        		validate();
        		try {
        			Thread.sleep(500);
        		} catch (InterruptedException ie) {
        			ie.printStackTrace();
        		}
			repaint();
	        } else {
			pack();
		}
	}
	/**
	 * Strings become Labels; anything that is still not a Component after that throws
	 * IllegalArgumentException.
	 */
	void addContents(Object[] contentList) {
		for (int i = 0; i < contentList.length; i++) {
			Object content = contentList[i];
			if (content instanceof String) {
				content = new Label((String)content);
			}
			if (!(content instanceof Component)) {
				throw new IllegalArgumentException("Bad content:" + content);
			}
			mainPanel.add((Component)content);
		}
	}
	Panel makeButtonBar(Object[] navigationList) {
		primaryButton = null;
		int width = navigationList.length;
		Panel scrolledPanel = new Panel();
		Panel buttonBar = new Panel(new GridLayout(1, width, 30, 30));
		for (int i = 0; i < width; i++) {
			// Every navigation entry must be a String, or the cast throws. Labels shorter than 11
			// characters are padded: "OK" becomes "   OK   " with three spaces on each side,
			// labels of 7 or 8 characters get two and 9 or 10 get one. The action command keeps
			// the unpadded text.
			String original = (String)navigationList[i];
			String buttonLabel = original;
			if (original.length() < 7) {
				buttonLabel = "   " + original + "   ";	
			} else if (original.length() < 9) {
				buttonLabel = "  " + original + "  ";	
			} else if (original.length() < 11) {
				buttonLabel = " " + original + " ";	
			}
			Button button = new Button(buttonLabel);
			button.setBackground(getBackground());
			button.addActionListener(navigationListener);
			button.setActionCommand(original);
			buttonBar.add(button);
			// After the loop this holds the last button, which doFocus focuses.
			primaryButton = button;
		}
		scrolledPanel.add(buttonBar);
		return scrolledPanel;
	}
	void doFocus() {
		if (primaryButton!=null)
			primaryButton.requestFocus();
	}
	Button primaryButton;
	ActionListener navigationListener = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			String command = e.getActionCommand();
			performNavigation(command);
		}
	};
	Object stateHolder;
	void performNavigation(String message) {
		stateHolder = message;
		if (!noWindowClose)
			setVisible(false);
	}
	Object waitSync = new Object();
	public void open() {
		open(-1);
	}
	/**
	 * maxTime is in milliseconds; zero or less waits with no limit.
	 */
	public void open(int maxTime) {
		stateHolder = null;
		showUp();
		waitForInput(maxTime);
	}
	public void close() {
		setVisible(false);
		dispose();
	}
	public void showUp() {
		if (!isVisible()) {
			Dimension maxSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension actualSize = getSize();
			// Centers the window using its current size: a 400x300 window on a 1920x1080 screen
			// goes to (760, 390).
			setLocation(maxSize.width / 2 - actualSize.width / 2,
				maxSize.height / 2 - actualSize.height / 2);
			setVisible(true);
		}
		try {
			Thread.sleep(100);
		} catch (InterruptedException ie) {
		}
		doFocus();
	}
	/**
	 * Checks once every 100 ms after sleeping. With maxTime 250 it sleeps three times and reaches
	 * elapsed 300 before giving up.
	 */
	void waitForInput(int maxTime) {
		int elapsed = 0;
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
			if (stateHolder != null) {
				break;
			}
			elapsed += 100;
		} while ((maxTime <= 0) || (elapsed <= maxTime));
	}
	public String getAnswer() {
		return (String)stateHolder;
	}
	public boolean isAnswer(String anAnswer) {
		String answer = getAnswer();
		// A case-insensitive prefix match, so an answer "Okay" satisfies isOK; a null answer, as
		// after a timeout, matches nothing.
		if ((answer!=null)&&answer.toUpperCase().startsWith(anAnswer.toUpperCase())) {
			return true;
		} else {
			return false;
		}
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
	 * Reads the entry at pos from the last panels array: a String is returned itself, a
	 * TextDocument gives its current text, and anything else gives null.
	 */
	public String getTextAt(int pos) {
		Object content = panels[pos];
		if (content instanceof String) {
			return (String)content;
		} else if (content instanceof TextDocument) {
			return ((TextDocument)content).getText();
		} else {
			return null;
		}
	}
}
