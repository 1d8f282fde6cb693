/*
 * A plot window that copies one or more x-y series, finds their overall extents and draws each
 * series as connected line segments inside a framed, centred area. That area covers the xreset and
 * yreset fractions of the window's width and height, and Mapxy converts between data values and
 * pixels for it. By default the range is the data's min and max. After SetRange, rangflag is set
 * and paint takes its range and division counts from the Setrange object.
 */
package brivolor.basic;

import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuItem;

import brivolor.calc.Fft;

public class Gpdraw extends FrameOfGP{ 

	private
	FileDialog fileDialog;
	
	private float xreset=0.70f;
	private float yreset=0.60f;
	
	public int n[];
	public int nmax;
	private float x[][];
	private float widthx,widthy;
	private float y[][];
	private Setrange aa=new Setrange();
	private Mapxy Transpoint=new Mapxy();
	private MinMax nnn,xxx,yyy;
	private int xold,yold,xnew,ynew;
	private int fileno;
	private float xmin, xmax, ymin, ymax;
	
	private int rangflag; 
	
	/**
	 * These are the tick intervals per axis. Once rangflag is set, paint overwrites them on every
	 * redraw.
	 */
	private int xdiv=5, ydiv=5;
	Fft fft1;
  
/**
 * Copies the first ngin[i] points of each series, so the caller may reuse its arrays. The max and
 * mini fields of MinMax give the default range. This constructor neither resizes nor repaints,
 * which is left to the caller.
 */
public Gpdraw(float xin[][],float yin[][],int ngin[],int fileno)
{
	
	x=new float[fileno][]; y=new float[fileno][];
	this.fileno=fileno;
	n=new int[fileno];
	for(int i=0;i<fileno;i++){
		n[i]=ngin[i];
		x[i]=new float[ngin[i]];
		y[i]=new float[ngin[i]];		
		for(int j=0;j<ngin[i];j++){
			x[i][j]=xin[i][j];
			y[i][j]=yin[i][j];
		}	
	}
	
	setBackground(Color.white);
	setForeground(Color.black);
	
	nnn=new MinMax(ngin,fileno);
	nmax=(int)nnn.max;
	xxx=new MinMax(xin,fileno,ngin);
	widthx=(float)(xxx.max-xxx.mini);
	yyy=new MinMax(yin,fileno,ngin);
	widthy=(float)(yyy.max-yyy.mini);
	
}

/**
 * Stores a single series as series 0 of the two-dimensional arrays, so paint handles both
 * constructors the same way.
 */
public Gpdraw(float xin[],float yin[],int ngin){

	fileno=1;
	 	
	x=new float[fileno][ngin]; y=new float[fileno][ngin];
	n=new int[fileno]; n[0]=ngin;
	for(int j=0;j<ngin;j++){
		x[0][j]=xin[j];
		y[0][j]=yin[j];
	}
	
	setBackground(Color.white);
	setForeground(Color.black);
	nnn=new MinMax(n,fileno);
	nmax=(int)nnn.max;
	xxx=new MinMax(x,fileno,n);
	widthx=(float)(xxx.max-xxx.mini);
	yyy=new MinMax(y,fileno,n);
	widthy=(float)(yyy.max-yyy.mini);

	resize(710,500);	
	repaint(); 
	
	System.out.println(xxx.max+"  "+yyy.max+" constructor");
	
}

public void paint(Graphics g){
	
	float	xrange_max, xrange_min,
					yrange_max,	yrange_min;
	int		xlpoint,xrpoint,	ydpoint,yupoint;

	int x_size = size().width;	//writing space for figure
	int y_size = size().height;

	g.setColor(Color.black);
	framewrite(g,xreset,yreset);

	// These are the corner pixels of the plot area. For a 700x500 window they come to about x 105
	// to 595 and y 100 (top) to 400 (bottom).
	xlpoint=(int)((0.5-xreset*0.5)*x_size);
	ydpoint=(int)((y_size
			- y_size*(1.-yreset)*0.5));
	xrpoint=(int)(x_size
			- x_size*(1.-xreset)*0.5);
	yupoint=(int)(y_size*(1.-yreset)*0.5);
	
	if(rangflag==0){
		xrange_min=(float)xxx.mini;
		xrange_max=(float)xxx.max;
		yrange_min=(float)yyy.mini;
		yrange_max=(float)yyy.max;
	}else{
		xrange_min=aa.newxmin;
		xrange_max=aa.newxmax;
		yrange_min=aa.newymin;
		yrange_max=aa.newymax;
		xdiv=aa.newxdiv;
		ydiv=aa.newydiv;
	}	
	System.out.println(xrange_min+" "+xrange_max);
	Transpoint.setMapxy(xrange_min, yrange_min, xlpoint, ydpoint, 
					xrange_max, yrange_max, xrpoint, yupoint);	//Mapping pixels to points
	
	// Axis labels use the corner pixels mapped back to data values, so they follow Mapxy's mapping
	// and not the range variables directly.
	xmin=Transpoint.pixtoreal_x(xlpoint);
	xmax=Transpoint.pixtoreal_x(xrpoint);
	ymin=Transpoint.pixtoreal_y(ydpoint);
	ymax=Transpoint.pixtoreal_y(yupoint);
	
	xaxiswrite(g, xmin, xmax, xdiv, xlpoint, xrpoint, ydpoint);
	yaxiswrite(g, ymin, ymax, ydiv, ydpoint, yupoint, xlpoint);
	
	Font f1=new Font("Helvetica",Font.BOLD,14);
 	g.setFont(f1);
		
	// Colours are set only for the first five series; later series keep the colour of the fifth.
	for(int k=0;k<fileno;k++){
		
		if (k==0) g.setColor(Color.red);
		if (k==1) g.setColor(Color.green);
		if (k==2) g.setColor(Color.blue);
		if (k==3) g.setColor(Color.cyan);
		if (k==4) g.setColor(Color.yellow);	
		
		g.drawString("Number of Data["+(k+1)+"]="+n[k],(int)(x_size*0.4),15+insets().top+15*k);

		// A segment is drawn only when both of its ends lie inside the plot area. A segment that
		// crosses the border is dropped whole, not clipped.
		for(int j=0;j<(n[k]-1);j++){	
			xold=Transpoint.realtopix_x(x[k][j]);
			yold=Transpoint.realtopix_y(y[k][j]);		
			xnew=Transpoint.realtopix_x(x[k][j+1]);
			ynew=Transpoint.realtopix_y(y[k][j+1]);
			int zold=outofrange(xold,yold,xreset,yreset);
			int znew=outofrange(xnew,ynew,xreset,yreset);
			if(zold==0 && znew==0){
				g.drawLine(xold,yold,xnew,ynew);
				}
			}
		}						
	}

/**
 * Returns 0 inside the plot area, and otherwise 1 for left, 2 for right, 3 for above or 4 for
 * below. When two tests match, the later one wins: a point that is both left and above returns 3.
 */
public int outofrange(int xinnum,int yinnum,float xreset,float yreset){ 

	int __size=0;
	int x_size = size().width;
	int y_size = size().height;	
	int l1=(int)((1.0-xreset)*0.5*x_size);	//left side
	int l2=l1+(int)(x_size*xreset);			//right side
	int l3=(int)(y_size-y_size*(1.0-yreset)*0.5);	//lower side
	int l4=(int)(y_size*(1.0-yreset)*0.5);			//upper side
	if(xinnum<l1) __size=1;
	if(xinnum>l2) __size=2;
	if(yinnum<l4) __size=3;
	if(yinnum>l3) __size=4;	
	return	__size;
}

/**
 * Returns true for every event, including events that match no menu label.
 */
public boolean action(Event event, Object arg) {
			
		if (event.target instanceof MenuItem){
			if(((String)arg).equals("Rewrite")){
				
				repaint();
			}
			if(((String)arg).equals("SetRange")){
				rangflag=1;
				// The range shown at the last paint is passed on, so the settings start from what
				// is on screen. rangflag is never reset, so later paints keep using the chosen
				// settings.
				aa.OpenSetWindow( xmin, xmax, ymin, ymax, xdiv, ydiv );
				aa.show();
			} 
		
			if(((String)arg).equals("Exit")){
				System.exit(0);
			}
		}		
		return true;	 
	}

/**
 * Draws the border a second time one pixel larger on each side, which gives a two-pixel frame.
 */
public void framewrite(Graphics g,float xreset,float yreset){
	int x_size = size().width;
	int y_size = size().height;	
	int l1=(int)((1.0-yreset)*0.5*y_size);	//top of frame 
	g.drawRect((int)((1.0-xreset)*0.5*x_size),l1,(int)(x_size*xreset),(int)(y_size*yreset));
	g.drawRect((int)((1.0-xreset)*0.5*x_size)-1,l1-1,(int)(x_size*xreset)+2,(int)(y_size*yreset)+2);	
}

public void xaxiswrite(Graphics g, float xstart, float xend, int xunith, int xpixstart, int xpixend, int ypix){
	
	int xbegin, xclose, yaxis, axis, axis0;
	xbegin=xpixstart;
	xclose=xpixend;
	yaxis=ypix;
	// Tick spacing uses integer division, so 490 pixels split into 5 divisions are 98 apart, and
	// any remainder leaves the last tick short of the edge. xunith must be positive.
	axis=(xclose-xbegin)/xunith;
	for(int i=0;i<=xunith;i++){
		axis0=xbegin+axis*i;
		g.drawLine(axis0,yaxis,axis0,yaxis-5);
		g.drawString(String.valueOf(xstart+(xend-xstart)/xunith*i),axis0,yaxis+25);	
	}		
}

public void yaxiswrite(Graphics g, float ystart, float yend, int yunith, int ypixstart, int ypixend, int xpix){
	
	int ybegin, yclose, xaxis, axis, axis0;
	ybegin=ypixstart;
	yclose=ypixend;
	xaxis=xpix;
	// Here ybegin is the bottom pixel and yclose the top one, so axis is negative and the ticks
	// step upward. Labels sit 45 pixels left of the axis.
	axis=(yclose-ybegin)/yunith;
	for(int i=0;i<=yunith;i++){
		axis0=ybegin+axis*i;
		g.drawLine(xaxis,axis0,xaxis+5,axis0);
		g.drawString(String.valueOf(ystart+(yend-ystart)/yunith*i),xaxis-45,axis0);	
	}		
}

/**
 * Plots a sample series: 1000 points of sin(10x) for x from 0 to 9.99 in steps of 0.01.
 */
public static void main(String[] args) {
	
	int aa=1000;	//Number of data
	float[] _x=new float[aa];
	float[] _y=new float[aa];

	for (int i=0; i<aa; i++) {
		_x[i]=(float)(0.01*i);
		_y[i]=(float)Math.sin((_x[i])*10.f);
	}
		
		Gpdraw myTest;
		
		myTest=new Gpdraw(_x,_y,aa);
		myTest.setTitle("Sample data"); 
 		myTest.show();
		myTest.resize(700,500);
}

}
