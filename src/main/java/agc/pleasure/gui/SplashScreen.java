package agc.pleasure.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import brivolor.HaspKey.HaspChecking;

/*
 * This class shows an image centered on the screen as a splash window.
 */
public class SplashScreen extends JWindow {

    /**
     * Constructor for Splash Screen.
     * Shows the image centered on the screen.
     */
    public SplashScreen(ImageIcon img) {
	int imgwd = img.getIconWidth();
	int imght = img.getIconHeight();

	Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();
	int sx = scrsz.width/2 - imgwd/2;
	int sy = scrsz.height/2 -imght/2;

	JLabel startLabel = new JLabel(img);
	JPanel newPanel = (JPanel)getContentPane();
	newPanel.add(startLabel,BorderLayout.CENTER);
	setBounds(sx,sy,imgwd,imght);
	setVisible(true);
    }

    /** Shows the image for the given milliseconds, then hides it. */
    public SplashScreen(ImageIcon img,int ms) {
	int imgwd = img.getIconWidth();
	int imght = img.getIconHeight();

	Dimension scrsz = Toolkit.getDefaultToolkit().getScreenSize();

	int sx = scrsz.width/2 - imgwd/2;
	int sy = scrsz.height/2 -imght/2;

	JLabel startLabel = new JLabel(img);
	JPanel newPanel = (JPanel)getContentPane();
	newPanel.add(startLabel,BorderLayout.CENTER);
	setBounds(sx,sy,imgwd,imght);
	setVisible(true);

	try {
	    Thread.sleep(ms);
	}
	catch(Exception e) {
	    System.out.println(e);
	}

	setVisible(false);
    }

    public void close() {
	setVisible(false);
    }


    /**
     * Kind of Haspkey checking.
     */
    public void HaspKeyChecker() {
	File file = new File("devkey.dat");
	if(file.exists())
	    System.out.println("You are Developer.");
	else {
	    HaspChecking hc = new HaspChecking(3000L);
	}
    }

    public static void main(String args[]) {
	new SplashScreen(new ImageIcon("test.jpg"),3000);
	System.exit(0);
    }
}
