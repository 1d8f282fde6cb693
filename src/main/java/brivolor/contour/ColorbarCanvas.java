/*
 * Paints a vertical color bar inside a rectangle that Location sets as fractions of the canvas
 * size. SetRange must run before the first paint, because paint reads the ValueToColor and the
 * band height that SetRange builds. paint stacks div bands from the bottom up, then writes the
 * high value above the top band and the low value below the bar.
 */
package brivolor.contour;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

public class ColorbarCanvas extends Canvas{
	int x1;
	int x2;
	int y1;
	int y2;
	int width;
	int height;
	int ipitch;
	int div;
	int canx;
	int cany;
	
	ValueToColor mycolor;
	double low;
	double high;
	double pitch;
	
	double value;
	
	Color ColorOfValue;
	
	public ColorbarCanvas(int canx,int cany){
	
		this.canx = canx;
		this.cany = cany;
		resize(this.canx,this.cany);
		Location(0.1, 0.9, 0.2, 0.8);
	}
	
	public void Location(double a,double b,double c,double d){//**location of colorbar
	
		x1 = (int)(canx*a);
		x2 = (int)(canx*b);
		y1 = (int)(cany*c);
		y2 = (int)(cany*d);
		height = y2-y1;
		width = x2-x1;
	}
	
	public void SetRange(double lowtmp,double hightmp,int division){  //**range of value(lowvalue,highvalue)
		ColorOfValue = new Color(0,50,200);
		low = lowtmp;
		high = hightmp;
		div = division;
		mycolor = new ValueToColor(low, high, div);
		// This is integer division: with the default location on a canvas 100 high, height is 60,
		// and a div of 20 gives bands 3 pixels high.
		ipitch = height/div ;
		pitch = (high-low)/div;
		if(ipitch == 0){
			System.out.println("ColorBar Length is too short!!");
		}
	}
	
	public void Draw(){
		repaint();
	}
	
	public void paint(Graphics g){
		double t = low;
		int yoffset = 0;
		for(int i = 0; i < div; i++){
			g.setColor(mycolor.GetColor(t));
			// Band i ends i+1 band heights above y2. After the loop yoffset is the top of the last
			// band, and the high label is placed from there.
			yoffset = y2-(i+1)*ipitch;
			g.fillRect(x1,yoffset,width,ipitch);
			t = t + pitch;		
		}
		
		
		//**draw number
		FontMetrics mf = getFontMetrics(new java.awt.Font("TimesRoman",Font.BOLD,12));
		int fh = mf.getAscent() + mf.getDescent();
		int xoffset = 0;
		g.setColor(ColorOfValue);
		// high value above the top band
		String str = Float.toString((float)(high));
		xoffset = x1;
		yoffset = yoffset - mf.getDescent();
		g.drawString(str,xoffset,yoffset);
		
		str = Float.toString((float)(low));
		xoffset =x1;
		yoffset =y2+ fh ;
		g.drawString(str,xoffset,yoffset);
	}
	
	public static void main(String arg[]){
	
		
	
	}
}
