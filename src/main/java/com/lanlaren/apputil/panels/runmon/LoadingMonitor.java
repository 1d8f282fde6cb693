/*
 * Shows a level bar with a text label to its left inside a black, bevel-bordered panel. setLoading
 * switches the label between "Loading" and blank and resets sequence; setLoadingLevel passes the
 * level to the bar and increments sequence. The LED component reads the owner's labelString only
 * when it paints, so every state change ends with repaint(). With hasTimer set, a
 * LoadingRefreshTask repaints once a second and also increments sequence.
 */
package com.lanlaren.apputil.panels.runmon;

import com.lanlaren.apputil.panels.LEDLevelBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class LoadingMonitor extends JPanel
{
    static final boolean debug = false;
    static final Color defaultForeground = new Color(100,120,255);

    LEDLevelBar bar;
    String labelString = "";
    /**
     * Stays null unless the constructor was given hasTimer true.
     */
    Timer timer;
    /**
     * Counter that setLoading(true) resets to 0, and that setLoadingLevel and each timer tick
     * increment.
     */
    int sequence = 0;

    public LoadingMonitor()
    {
	this(false);
    }

    public LoadingMonitor(boolean hasTimer)
    {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLoweredBevelBorder());

	JPanel panel = new JPanel(new BorderLayout());
	panel.setBackground(Color.black);

	bar = new LEDLevelBar(defaultForeground , 10);
	bar.setPreferredSize(new Dimension(20,20));

	// The LED holds this panel so it can read labelString each time it paints.
	LED led = new LED(this , defaultForeground);

	panel.add(bar,BorderLayout.CENTER);
	panel.add(led,BorderLayout.WEST);

	this.add(panel);
	
	if(hasTimer) {
	    timer = new Timer();
	    LoadingRefreshTask task = new LoadingRefreshTask(this);
	    // First run comes after 1000 ms, then every 1000 ms, on the java.util.Timer background
	    // thread rather than the Swing event thread.
	    timer.schedule(task, 1000, 1000);
	}
    }

    public void setLoading(boolean b)
    {
	if(b){
	    sequence = 0;
	    labelString = "Loading";
	}
	else{
	    labelString = "";
	}
	// Needed because the LED draws the label only during painting.
	repaint();
    }

    public void setLoadingLevel(int level)
    {
	bar.setValue(level);
	sequence++;
	repaint();
    }

    static class LED extends Component {
	Dimension preferredSize;
        Color foreground;
	LoadingMonitor owner;

	LED(LoadingMonitor owner, Color foreground)
        {
	    this.owner = owner;
	    preferredSize = new Dimension(50,16);
            this.foreground = foreground;
	    setFont(new Font("Monospaced",Font.PLAIN,10));
	    setBackground(Color.black);
	}

	public Dimension getPreferredSize()
        {
	    return preferredSize;
	}

	public void paint(Graphics g)
        {
	    Dimension d = this.getSize();
	    g.setColor(this.getBackground());
	    g.fillRect(0, 0, d.width, d.height);
	    g.setColor(foreground);
	    FontMetrics fm = g.getFontMetrics();
	    // The measured width is not used in positioning, since the label is drawn left-aligned at
	    // x = 2.
	    int labelLength = fm.stringWidth(owner.labelString);
	    int height = fm.getAscent();
	    // The baseline at mid-height plus half the ascent centres the text vertically, e.g. height
	    // 16 and ascent 10 give a baseline of 8 + 5 = 13.
	    g.drawString(owner.labelString, 2, d.height/2+height/2);
	}
    }

    public void paint(Graphics g)
    {
	super.paint(g);
    }

    public void showValues()
    {
	repaint();
    }

    public static void main(String[] args)
    {
	Frame frame = new Frame();
	// The no-argument constructor starts no timer, so the display changes only through the two
	// calls below.
	LoadingMonitor test = new LoadingMonitor();
	frame.setBackground(Color.black);
	frame.add("Center", test);
	frame.pack();
	frame.setVisible(true);
	test.setLoading(true);
	test.setLoadingLevel(50);
    }
}
