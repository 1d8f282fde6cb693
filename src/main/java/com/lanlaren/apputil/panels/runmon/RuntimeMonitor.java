/*
 * Shows JVM heap size as a level bar with a right-aligned "NMB" label. showValues samples
 * Runtime.totalMemory and freeMemory, sets the bar to the total in millions of bytes, updates the
 * label and repaints. The default constructor starts a RuntimeRefreshTask that calls showValues
 * every second. printValues does the same sampling statically and logs the total and free figures
 * through D.b instead of drawing.
 */
package com.lanlaren.apputil.panels.runmon;

import com.lanlaren.apputil.D;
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

public class RuntimeMonitor extends JPanel
{
    static final boolean debug = false;

    LEDLevelBar bar;

    long tm , fm;
    String labelString = "";
    Timer timer;

    static Runtime runtime = Runtime.getRuntime();

    /**
     * Set in bytes by setFixedMaxMemory, e.g. 64 becomes 67,108,864.
     */
    static long memorySize = 0;

    public RuntimeMonitor()
    {
        this(true);
    }

    public RuntimeMonitor(boolean hasTimer)
    {
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createLoweredBevelBorder());

        JPanel panel = new JPanel(new BorderLayout());
	panel.setBackground(Color.black);

	bar = new LEDLevelBar(10);
	bar.setPreferredSize(new Dimension(30,20));

	LED led = new LED(this);
	// The bar scale is in the same millions-of-bytes units that showValues passes to it.
	setMaxMemory(100);

	panel.add(bar,BorderLayout.CENTER);
	// The label sits east, so the LED right-aligns its text against the panel's edge.
	panel.add(led,BorderLayout.EAST);

	this.add(panel);

	// Samples once at construction so the label and bar are filled before the first timer tick.
	showValues();

	if(hasTimer) {
	    timer = new Timer();
	    RuntimeRefreshTask task = new RuntimeRefreshTask(this);
	    timer.schedule(task, 1000, 1000);
	}
    }

    public static void setFixedMaxMemory(int value)
    {
	// The cast to long comes before the multiplication so large values don't overflow int, e.g.
	// 4096 * 1024 * 1024 = 4,294,967,296.
	memorySize = (long)value * 1024 * 1024;
    }

    /**
     * Rounds n up onto a step grid: 500 and above goes up in steps of 100 from 500; 100–499 in
     * steps of 20 from 120; 10–99 in steps of 5; 1–9.x up to the next integer; below 1 it is
     * returned unchanged. Each for loop has an empty body and only advances v. For example, 137
     * gives 120 then 140, so 140; 100 gives 120; 9.5 gives 10.
     */
    static float adjustMem(float n)
    {
	int v;
	if(n >= 500) {
	    for(v=500; v<n ;v+=100);
	}
	else if(n >= 100) {
	    for(v=120;v<n;v+=20);
	}
	else if(n >= 10) {
	    for(v=10; v<n;v+=5);
	}
	else if(n >= 1) {
	    for(v=1; v<n;v++);
	}
	else { return n; }
    
	return (float)v;
    }

    static class LED extends Component {
	Dimension preferredSize;
	RuntimeMonitor owner;

	LED(RuntimeMonitor owner)
        {
	    this.owner = owner;
	    preferredSize = new Dimension(35,16);
	    setFont(new Font("Monospaced",Font.PLAIN,10));
	    setBackground(Color.black);
	}

	public Dimension getPreferredSize(){
	    return preferredSize;
	}

	public void paint(Graphics g)
        {
	    Dimension d = this.getSize();
	    g.setColor(this.getBackground());
	    g.fillRect(0, 0, d.width, d.height);
	    g.setColor(Color.red);
	    FontMetrics fm = g.getFontMetrics();
	    int labelLength = fm.stringWidth(owner.labelString);
	    int height = fm.getAscent();
	    // x = width - 1 - text width right-aligns the label one pixel from the edge.
	    g.drawString(owner.labelString, d.width-1-labelLength, d.height/2+height/2);
	}
    }

    public void paint(Graphics g)
    {
	super.paint(g);
    }

    public void setMaxMemory(float mm)
    {
	bar.setMaxValue(mm);
	// Clears the label until the next showValues call rebuilds it.
	labelString = "";
    }

    public float getCurMemory()
    {
	// Uses long division before the float conversion, so the fraction is lost, e.g. 52,345,678
	// bytes gives 52.0.
	return tm/1000/1000;
    }

    public void showValues()
    {
	tm = runtime.totalMemory();
        fm = runtime.freeMemory();
	// Dividing by 100,000 and then by 10 as a float keeps one decimal, e.g. 52,345,678 gives 523,
	// then 52.3.
	int tm2 = (int)(tm/100/1000);
	int fm2 = (int)(fm/100/1000);

	float tem = ((float)tm2)/10;
	float fem = ((float)fm2)/10;

	bar.setValue(tem);
        // Math.round turns 52.3 into the label "52MB".
        labelString = Math.round(tem) + "MB";

	repaint();
    }

    public static void printValues()
    {
	long tm = runtime.totalMemory();
        long fm = runtime.freeMemory();
	int tm2 = (int)(tm/100/1000);
	int fm2 = (int)(fm/100/1000);

	float tem = ((float)tm2)/10;
	float fem = ((float)fm2)/10;

	String str = "Total mem " + "" + tem + " M" + " " +
	    "Free mem " + fem + " M";

	D.b(str);
    }

    public static void main(String[] args)
    {
	Frame frame = new Frame();
	RuntimeMonitor test = new RuntimeMonitor(true);
	frame.setBackground(Color.black);
	frame.add("Center", test);
	frame.pack();
	frame.setVisible(true);
    }
}
