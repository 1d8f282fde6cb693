/*
 * Draws a polar chart: evenly spaced spokes labelled from tScales, rings labelled from rScales
 * along one spoke, and one filled, outlined polygon for each row of rData. paint passes the whole
 * component area to print. print takes a diameter of 70% of the shorter side around the centre and
 * draws the scales, then the data over them, then the optional title below. Angles start at twelve
 * o'clock and run clockwise, because screen y grows downward. The setters only store values, which
 * take effect at the next paint or print.
 */
package agc.gui.compo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import std.basic.Minmax;

public class CircleChart extends Component implements PrintableComponent{
	String title ;
	String[] tScales = {"0","45","90","135","180","225","270","315"};
	String[] rScales = {"0","25","50","75","100"};
	/**
	 * Index of the spoke along which the ring labels are written, counted in tScales steps; 1 with
	 * 8 labels means 45 degrees.
	 */
	int rScalePos    = 1 ;

	Minmax tMinmax = new Minmax(0.f,360.f);
	Minmax rMinmax = new Minmax(0.f,100.f);
	double[] tData ;
	double[][] rData ;

	Color scaleColor = Color.gray ;
	Color edgeColor  = Color.black ;
	Color fillColor  = Color.pink ;
	int titleSpace   = 5 ;

	public CircleChart(){
	}
	public void setTitle(String title){this.title = title ;}
	public void setRScalePos(int rScalePos){this.rScalePos = rScalePos ;}
	public void setRScale(String[] rScales){this.rScales = rScales ;}
	public void setTScale(String[] tScales){this.tScales = tScales ;}
	public void setTMinmax(Minmax minmax){tMinmax = minmax;}
	public void setRMinmax(Minmax minmax){rMinmax = minmax;}

	/**
	 *  The number of tData should be equal to the number of each
	 *  rData's element.
	 */
	public void setTData(double[] tData){this.tData = tData;}
	public void setRData(double[][] rData){this.rData = rData;}

	public void setScaleColor(Color color){scaleColor = color ;}
	public void setEdgeColor(Color color){edgeColor = color;}
	public void setFillcolor(Color color){fillColor = color;}

	public void paint(Graphics g){
		Dimension d = getSize();
		print(g,new Rectangle(0,0,d.width,d.height));
	}

	public void print(Graphics g, Rectangle r){
		int
			len = r.width < r.height ? r.width : r.height ;
			// For example, a 400x300 area gives len 300*7/10 = 210, so the outer ring radius R is
			// 105.
			len = len * 7 / 10 ;
		int
			cx  = r.x + r.width / 2 ,
			cy  = r.y + r.height / 2 ;

		drawScales(g,cx,cy,len);
		drawGraphs(g,cx,cy,len);
		if(title!=null)
			drawTitle(g,cx,cy,len);
	}
	protected void drawScales(Graphics g,int cx,int cy,int len){
		double
			n = (double) tScales.length ;
		double
			R = (double)len / 2.f ;
		FontMetrics
			fontMetric = g.getFontMetrics();
		int
			ascent     = fontMetric.getAscent();
		for (int i=0;i<tScales.length;++i){
			// Spoke i sits at i/n of a full turn, so the 8 default labels are 45 degrees apart and
			// label 0 points straight up.
			double
				theta = (double) i / n * Math.PI * 2.f;
			double
				dX    =  Math.sin(theta) ,
				dY    = -Math.cos(theta) ;
			int
				x     = (int) ((double)cx + R*dX + .5f),
				y     = (int) ((double)cy + R*dY + .5f);
			g.setColor(scaleColor);
			g.drawLine(x,y,cx,cy);
			// Labels sit at 1.2 times the ring radius, centred across by their width and
			// vertically by half the ascent; empty strings draw only the spoke.
			x     = (int) ((double)cx + R*dX*1.20 + .5f);
			y     = (int) ((double)cy + R*dY*1.20 + .5f);
			g.setColor(getForeground());
			if ( tScales[i].length() > 0 ){
				int
					pixLen = fontMetric.stringWidth(tScales[i]);
				g.drawString(tScales[i],x-pixLen/2,y+ascent/2);
			}
		}
		// For R Scale.
		n = (double) (rScales.length-1);
		double
			theta = (double) rScalePos / (double) tScales.length
			         * Math.PI * 2.f;
		double
			dX    =  Math.sin(theta) ,
			dY    = -Math.cos(theta) ;
		int
			x,y ;
		for (int i=0;i<rScales.length;++i){
			double
				r = (double)i/n * (double) R ;
			x = (int) ((double) cx - r + .5f);
			y = (int) ((double) cy - r + .5f);
			// The rings and ring labels use whatever colour the spoke loop left set, which is the
			// foreground colour when tScales is not empty.
			g.drawOval(x,y,(int)(r*2.+.5),(int)(r*2.+.5));
			x = (int) ((double) cx + r*dX + .5f) ;
			y = (int) ((double) cy + r*dY + .5f) ;
			if ( rScales[i].length() > 0 ){
				int
					pixLen = fontMetric.stringWidth(rScales[i]) ;
					pixLen = 0 ; // No centering.
				g.drawString(rScales[i],x-pixLen/2-4,y+ascent+3);
			}
		}
	}

	protected void drawGraphs(Graphics g, int cx, int cy, int len){
		if (tData == null) return ;
		if (rData == null) return ;
			
		double R = ((double)len)/ 2.f ;
		// These buffers are reused for every row, so each rData row must hold at least
		// tData.length values.
		int[] x = new int[tData.length] ;
		int[] y = new int[tData.length] ;
		double dX, dY ;
		for (int i=0;i<rData.length;++i){
			for (int j=0;j<tData.length;++j){
				// Maps tData linearly onto a full turn: with the range 0..360, a value of 90 gives
				// PI/2, which points right.
				double
					theta = (tData[j]-tMinmax.min)
					       /(tMinmax.max-tMinmax.min)
						 * Math.PI * 2.f;
				dX    =  Math.sin(theta) ;
				dY    = -Math.cos(theta) ;
				// The radius is the value's share of the rMinmax range times R: 50 on 0..100 with
				// R 105 gives 52.5.
				double
					r     = (rData[i][j]-rMinmax.min)
					       /(rMinmax.max-rMinmax.min)
						 * R;
				int     xx    = (int) ((double)cx + r*dX + .5f);
				int     yy    = (int) ((double)cy + r*dY + .5f);
				x[j] = xx ;
				y[j] = yy ;
			}
			// The fill is drawn before the outline so the edge stays on top; a null colour skips
			// that step.
			if(fillColor!=null){
				g.setColor(fillColor);
				g.fillPolygon(x,y,x.length);
			}
			if(edgeColor!=null){
				g.setColor(edgeColor);
				g.drawPolygon(x,y,x.length);
			}
		}
	}

	protected void drawTitle(Graphics g, int cx, int cy, int len){
		if ( title.length() > 0 ){
			FontMetrics
				fontMetric     = g.getFontMetrics();
			int
				pixLen = fontMetric.stringWidth(title) ;
			int
				ascent = fontMetric.getAscent();
			// The baseline is titleSpace+1 pixels below the outer ring plus the ascent, so the top
			// of the text clears the chart.
			g.drawString(title,cx-pixLen/2,cy+len/2+1+titleSpace+ascent);
		}
	}
}
