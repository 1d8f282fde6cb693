/*
 * Shows the same two-source wave animation while the inherited loader thread fetches the real
 * applet, then hands the display over to it. contentLoaded() is overridden to only set stopFlag,
 * which ends the animation thread instead of calling initContent from the loader thread. Once
 * contentApplet is set, the first paint calls initContent to add and init it. From then on, init,
 * start, stop and update defer to the loaded applet.
 */
package com.lanlaren.applet;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;

/**
 * Display a 2d wave on the screen.
 */
public class Wave2 extends AppletInitiater2 implements Runnable{
	float [] xlist = {50, 350};
	float [] ylist = {100, 200};
	float [] phaselist = {0, 1.3f};
	float [] strengthlist = {1, 0.3f};
	int nlist = 2;
	int frameCount;
	
	public Wave2(){
		setBackground(Color.black);
	}
	
	static final int BLKSZ = 7;
	
	boolean alreadyInited;
	
	static Color [] colors = new Color[64];
	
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
	
	protected void contentLoaded(){
		// stop the animation thread.
		stopFlag = true;
	}
	
	static final double func(double d, double phase){
		return Math.sin(phase - d/8)/(d + 5);
	}
	
	/**
	 * After content exists, init goes straight to the loaded applet. Otherwise the inherited setup
	 * runs and the frame counter resets.
	 */
	public void init(){
		if(contentApplet != null){
			contentApplet.init();
		}
		else{
			super.init(); // starts the loader thread: loadApplet(), contentLoaded()
			frameCount = 0;
		}
	}
	
	public static void main(String argv[]){
		Frame f = new Frame();
		f.setBackground(Color.black);
		f.setSize(500, 500);
		Wave2 m = new Wave2();
		f.add(m, BorderLayout.CENTER);
		f.setVisible(true);
		m.start();
	}
	
	public void paint(Graphics g){
		if(contentApplet != null){
			// alreadyInited ensures initContent, which adds and inits the loaded applet, runs
			// once, on the painting thread.
			if(!alreadyInited){
				alreadyInited = true;
				initContent();
			}
			super.paint(g);
		}
		else{
			int width, height;
			{
				Dimension dim = getSize();
				width = dim.width;
				height = dim.height;
			}
			// The block loop matches the standalone wave applet, with width and height read once
			// before the loop.
			for(int l, startx = 0; startx < width; startx += BLKSZ)
			for(int starty = 0; starty < height; starty += BLKSZ){
				double strength = 0;
				
				// sum the contributions of all sources at this block
				for(l = 0; l < nlist; ++l){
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
	}
	
	boolean stopFlag;
	Thread kicker;
	
	/**
	 * Exits when contentLoaded() sets stopFlag, then clears it so a later start can run again.
	 */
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
		// super.start records alreadyStarted and starts any loaded content. The wave thread starts
		// only while nothing is loaded.
		super.start();
		if(contentApplet == null){
			int count = 0;
			// Wait for a stopping thread to finish before starting a new one.
			if(kicker != null && kicker.isAlive()){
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
	}
	
	public void stop(){
		// The content applet is stopped first, and the wave thread is then told to end.
		super.stop();
		stopFlag = true;
	}

	public void update(Graphics g){
		// Before content loads, skips the background clear for the wave. After that, it uses the
		// inherited update.
		if(contentApplet != null) super.update(g);
		else paint(g);
	}
	
	/**
	 * Map a value into one of the cached colors.
	 */
	static final Color valueToColor(double value){
		// For example, 0 maps to index 32 and ±0.02 hits the clamps at 63 or 0. Colors are
		// computed once per index and cached.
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
