/*
 * Animates a gray ship sliding right along a horizon over a blue sea, either embedded or inside
 * its own frame via main. start() launches a thread that runs run(), which moves the ship one
 * pixel every 200 ms, wraps it to 0 past the width, and repaints. stop() only sets stopFlag, and
 * run() clears it on exit. paint() fills the water below horiHeight and draws the ship there
 * through Shape2.
 */
package com.lanlaren.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

public class Marine extends Applet implements Runnable{
	int currentPos;
	Thread kicker;
	boolean stopFlag;
	Color waterColor = new Color(0, 0, 0xc8); // deep blue
	int horiHeight = 100;
	
	Shape2 ship;
	public Marine(){
		// Unset slots stay 0, so the outline runs (0,-5), (5,0), (35,0), (40,-3), (30,-3),
		// (30,-13), (20,-13), (20,-4). Negative y keeps the ship above the waterline.
		int [] xpoints = new int[8];
		int [] ypoints = new int[8];
		xpoints[1] = 5;
		xpoints[2] = 35;
		xpoints[3] = 40;
		xpoints[4] = 30;
		xpoints[5] = 30;
		xpoints[6] = 20;
		xpoints[7] = 20;
		ypoints[0] = -5;
		ypoints[3] = -3;
		ypoints[4] = -3;
		ypoints[5] = -13;			
		ypoints[6] = -13;
		ypoints[7] = -4;
		ship = new Shape2(Color.gray, Color.black ,
		 new Polygon(xpoints, ypoints, 8), new Rectangle(-3, -15, 46, 15));
		setBackground(Color.black);
	}
	
	void drawObject(Graphics g, Shape2 obj, int x, int y){
		obj.draw(g, x, y);
	}
	
	public static void main(String argv[]){
		Frame f = new Frame();
		f.setBackground(Color.black);
		f.setSize(500, 500);
		Marine m = new Marine();
		f.add(m, BorderLayout.CENTER);
		f.setVisible(true);
		m.start();
	}
	
	public void paint(Graphics g){
		Dimension dim = getSize();
		g.setColor(waterColor);
		g.fillRect(0, horiHeight, dim.width, dim.height);
		drawObject(g, ship, currentPos, horiHeight);
	}
	
	public void run(){
		while(!stopFlag){
			++currentPos;
			Dimension dim = getSize();
			if(currentPos > dim.width) currentPos = 0;
			repaint();
			try{
				Thread.sleep(200);
			}
			catch(InterruptedException e){ break; }
		}
		stopFlag = false;
	}
	
	public void start(){
		int count = 0;
		// Wait for a stopping thread to finish before starting a new one.
		if(kicker != null && kicker.isAlive()){
			// Waits for the old thread to clear stopFlag. It sleeps at most 12 times (count 0
			// through 11), then returns without starting a new thread.
			while(stopFlag){
				try{
					Thread.sleep(200);
					if(count++ > 10) return;
				}
				catch(InterruptedException e){
					return;
				}
			}
		}
		kicker = new Thread(this);
		kicker.start();
	}
	
	public void stop(){
		stopFlag = true;
	}

	/**
	 * Overriding update skips AWT's default background clear before painting.
	 */
	public void update(Graphics g){
		paint(g);
	}
}
