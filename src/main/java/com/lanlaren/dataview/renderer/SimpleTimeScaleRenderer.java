/*
 * Draws a row of time labels along the top of an area for the plot model's current viewport. The
 * label count is chosen from the available width and the measured width of a sample date string.
 * Each tick gets a small dot and a label built from the model's indexing. drawText splits that
 * label into up to three lines and aligns them to the left of the tick, centred on it, or to its
 * right.
 */
package com.lanlaren.dataview.renderer;

import com.lanlaren.dataview.Indexing;
import com.lanlaren.dataview.PlotModel;
import com.lanlaren.dataview.Rect2D;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class SimpleTimeScaleRenderer extends AbstractPlotRenderer {

	Color dotColor = Color.cyan;

	public SimpleTimeScaleRenderer() {	}
	
	public void paint(Graphics g, Rectangle area) {
		PlotModel plotModel = (PlotModel) getModel();
		if (plotModel == null)
			return;
		Indexing index = plotModel.getIndexing();
		if (index == null) return;
		int offset = 1;
		int x0 = area.x+offset;
		int y0 = area.y+offset;
		int wid = area.width-2*offset;

		FontMetrics fm = g.getFontMetrics();
		int th = fm.getAscent();
		int datelen=fm.stringWidth("2000,12/1,00,00,00");
		// Allows half again the sample width plus 10 pixels per label, for example 100 becomes
		// 160.
		datelen = datelen * 3 / 2 + 10;
		Rect2D r=plotModel.getViewport();
		// Picks the largest of 10, 8, 6, 4, 3 or 2 labels that fit with wid > datelen*count, else
		// 1; with wid 1000 and datelen 160 this gives 6.
		int dotCount=10;
		if(wid > datelen*dotCount){
			
		} else
		if(wid > datelen*8){
			dotCount=8;
		}
		else 
		if(wid > datelen*6){
		dotCount=6;
	} else
	if(wid > datelen*4){
		dotCount=4;
	} else
 if(wid > datelen*3){
	dotCount=3;
} else
 if(wid > datelen*2){
	dotCount=2;
} else 
	dotCount=1;
		// Half the viewport width of one interval, passed to the indexing together with each tick
		// position.
		double pan=r.width/dotCount/2.0d;
		// Draws dotCount+1 ticks so that both ends of the viewport are labelled; the first is
		// left-aligned, the last right-aligned, and the rest are centred.
		for(int i=0; i<=dotCount; i++){
			g.setColor(dotColor);
			g.fillRect(x0+wid*i/dotCount, y0, 2, 2);
			g.setColor(foreground);
			int justify;
			if(i==0) justify=0; else if(i==dotCount) justify=2; else justify=1;
			drawText(g, fm, th, index.getStringAt(r.x+r.width*i/dotCount, pan),x0+wid*i/dotCount, y0+1, justify);		
		}
	}
	
	/**
	 * Without a comma, strings of up to six characters form a single line; with a comma, the first
	 * four characters form the first line, the text from index 5 forms the second line, and longer
	 * strings split it as chars 5-9 and from index 11 on.
	 */
	void drawText(Graphics g, FontMetrics fm, int th, String s, int x, int y, int justify){
		String datep=null;
		String timep=null;
		String item=null;
		if(s.indexOf(",")==-1){
			if(s.length()<=6){
				item=s;
			}
			else {
				item=s.substring(0,5);
				int nd = s.substring(6).indexOf(" ");
				if(nd!=-1){
					datep=s.substring(0,nd);
					timep=s.substring(nd+1);					
				}
				else {
					datep=s;
				}
			}
		}
		else {
			if(s.length()<=10){
				item=s.substring(0,4);
				datep=s.substring(5);
			}
			else {
				item=s.substring(0,4);
				datep=s.substring(5,10);
				timep=s.substring(11);
			}
		}
		// The lines sit at baselines y+th, y+2th and y+3th; justify 0 starts text at x, 2 ends it
		// at x, and any other value centres it on x.
		switch(justify){
		case 0:
			g.drawString(item,x,y+th);
			if(datep!=null) {
				g.drawString(datep,x,y+th*2);
			}
			if(timep!=null) {
				g.drawString(timep,x,y+th*3);			
			}
			break;
		default:
			g.drawString(item,x-fm.stringWidth(item)/2,y+th);
			if(datep!=null) {
				g.drawString(datep,x-fm.stringWidth(datep)/2,y+th*2);
			}
			if(timep!=null) {
				g.drawString(timep,x-fm.stringWidth(timep)/2,y+th*3);			
			}
			break;
		case 2:
			g.drawString(item,x-fm.stringWidth(item),y+th);
			if(datep!=null) {
				g.drawString(datep,x-fm.stringWidth(datep),y+th*2);
			}
			if(timep!=null) {
				g.drawString(timep,x-fm.stringWidth(timep),y+th*3);			
			}
			break;
		}
	}
}
