/*
 * Animates the interference of two circular wave sources as a grid of 7-pixel blocks. For each
 * block it sums, over the sources, strength × sin(phase + frameCount/10 − d/8)/(d + 5), where d is
 * the distance from the block's corner to the source. valueToColor maps that sum to one of 64
 * lazily cached blue-green colors. A background thread repaints about every 10 ms and advances
 * frameCount; start() and stop() coordinate through stopFlag.
 */
package com.lanlaren.applet;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * Display a 2d wave on the screen.
 */
public class Wave extends Applet implements Runnable{
	float [] xlist = {50, 350};
	float [] ylist = {100, 200};
	float [] phaselist = {0, 1.3f};
	float [] strengthlist = {1, 0.3f};
	int nlist = 2;
	int frameCount;
	
	public Wave(){
		setBackground(Color.black);
	}
	
	static final int BLKSZ = 7;
	static Color [] colors = new Color[64];
	
	/**
	 * For i in 0..63, green rises to 127 and blue to 255. For example, i=32 gives (0, 64, 129).
	 */
	static final Color computeColor(int i){
		int g = i*127/63;
		int b = i*255/63;
		int r = 0;
		if(g < 0){ g = 0; }
		else if(g > 255){ g = 255; }
		if(b < 0){ b = 0; }
		else if(b > 255){ b = 255; }
		return new Color(r, g, b);
	}
	
	/**
	 * The phase falls off with distance, and the +5 keeps the divisor positive at d=0.
	 */
	static final double func(double d, double phase){
		return Math.sin(phase - d/8)/(d + 5);
	}
	
	public void init(){
		frameCount = 0;
	}
	
	public static void main(String argv[]){
		Frame f = new Frame();
		f.setBackground(Color.black);
		f.setSize(500, 500);
		Wave m = new Wave();
		f.add(m, BorderLayout.CENTER);
		f.setVisible(true);
		m.start();
	}
	
	public void paint(Graphics g){
		Dimension dim = getSize();
		for(int startx = 0; startx < dim.width; startx += BLKSZ)
		for(int starty = 0; starty < dim.height; starty += BLKSZ){
			double strength = 0;
			
			// sum the contributions of all sources at this block
			for(int l = 0; l < nlist; ++l){
				int cx = startx;
				int cy = starty;
				double xdiff = cx - xlist[l];
				double ydiff = cy - ylist[l];
				double d = Math.sqrt(xdiff*xdiff + ydiff*ydiff);
				strength += strengthlist[l]*func(d, phaselist[l] + frameCount/10.0);
			}
			g.setColor(valueToColor(strength));
			g.fillRect(startx, starty, BLKSZ, BLKSZ);
		}
	}
	
	boolean stopFlag;
	Thread kicker;
	
	public void run(){
		while(!stopFlag){
			repaint();
			try{
				Thread.sleep(10);
			}
			catch(InterruptedException e){ break; }
			++frameCount;
		}
		stopFlag = false;
	}
	
	public void start(){
		int count = 0;
		// Wait for a stopping thread to finish before starting a new one.
		if(kicker != null && kicker.isAlive()){
			// Waits at most 12 sleeps of 50 ms for the old run() to clear stopFlag, otherwise
			// gives up without starting a thread.
			while(stopFlag){
				try{
					Thread.sleep(50);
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

	public void update(Graphics g){
		paint(g);
	}
	
	// Map a value into one of the cached colors.
	static final Color valueToColor(double value){
		// A value of 0 maps to index 32, while ±0.02 reaches 64 or 0 and is clamped to 63 or 0.
		// Only small sums therefore produce distinct shades.
		int i = (int)(32+ value*50*32);
		if(i < 0) i = 0;
		else if(i >= colors.length) i = colors.length - 1;

		Color ret = colors[i];
		if(ret == null){
			ret = colors[i] = computeColor(i);
		}
		return ret;
	}
}
