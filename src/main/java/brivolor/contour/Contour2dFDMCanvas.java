package brivolor.contour;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

public class Contour2dFDMCanvas extends Canvas {
		
	//**sentei**
	
	int canx;
	int cany;
	
	int div;
	
	int nx;
	int ny;
	double lowvalue;                                     //**range you want to draw (lowvalue,highvalue)
	double highvalue;
	double t[][];                                         //**every mesh is colored according to this value
	
	int x1;
	int x2;
	int y1;
	int y2;
	
	//**keisan**
	
	int xgaso;
	int ygaso;
	
	ValueToColor DotColor;
	
	Image offscreenImg;
	Graphics offscreenG;

	public Contour2dFDMCanvas(int canx,int cany){
        
        this.canx = canx;
        this.cany = cany;
        resize(canx,cany);
        
	
		// The plot area is the middle 80% of the width and the band from 20% to 80% of the height.
		// paint recomputes it from the current size.
		DefaultLocation(0.1, 0.9, 0.2, 0.8);
	}
	
	public void DefaultLocation(double a,double b,double c,double d){      //default setting of location of contour
	
		x1 = (int)(a*canx);
		x2 = (int)(b*canx);
		y1 = (int)(c*cany);
		y2 = (int)(d*cany);
	}
	
	public void SetCanvasSize(int canx,int cany){
		this.canx = canx;
		this.cany = cany;
		DefaultLocation(0.1, 0.9, 0.2, 0.8);
		SetPixel();
	}
	
	public void SetRange(double loww,double high,int division){       //**range you want to draw
		lowvalue = loww;
		highvalue = high;
		div = division;
	}
	
	public void SetGeom(int l,int m){                         //**number of grid cells
		nx = l;
		ny = m;
		SetPixel();
	}
	
	public void SetPixel(){
		// Whole pixels per cell; SetGeom must give positive nx and ny, or this divides by zero.
		xgaso = (x2-x1)/nx;                                      //**keisan**
		ygaso = (y2-y1)/ny;
	}
	
	public void SetValue(double tmp[][]){                               
		// Node values: tmp must be at least (nx+1) by (ny+1), indexed [x][y].
		t = new double[nx+1][ny+1];
		for( int i = 0; i < nx + 1; i ++ )
			for( int j = 0; j < ny + 1; j ++ )
				t[i][j] = tmp[i][j];
	
	}
	
	public void Draw(){
		repaint();
	}
	
	public void paint(Graphics g){

		int dx =getSize().width;
		int dy =getSize().height;
		// The layout follows the actual component size, so resizing rescales the plot on the next
		// paint.
		SetCanvasSize(dx,dy);
		offscreenImg = createImage(dx,dy);
		Graphics offscreenG  = offscreenImg.getGraphics();
		
		
        DotColor = new ValueToColor(lowvalue,highvalue,div);   //**sentei**
                     
        double tmp;
        
        for(int i = 0; i < ny; i++){
        	for(int j = 0; j < nx ; j++){                                   
        		for(int ii = 0; ii < xgaso; ii++){
        			for(int jj = 0; jj < ygaso; jj++){
        				// The fractions run from 1/xgaso to 1, so the last pixel of a cell takes
        				// the right-hand node value exactly.
        				double position_x = (double)(ii+1)/xgaso;      //**keisan** proportion of target point
        				double position_y = (double)(jj+1)/ygaso;      //**  "       "       "       "	
                    	tmp = t[j][i]   *((1.0-position_x)*(1.0-position_y))
        				+   t[j+1][i]   *(position_x*(1.0-position_y))
        				+   t[j+1][i+1]	*(position_x*position_y)
        				+   t[j][i+1]   *((1.0-position_x)*position_y); 
        				
        				offscreenG.setColor(DotColor.GetColor(tmp));  //**sentaku**  To make Dot colored according to the value together
        				// Rows go up from the bottom of the plot area, so j=0 is at the bottom of
        				// the screen.
        				offscreenG.drawRect(x1 + ii + xgaso*j, y1+ ny*ygaso-(jj+ygaso*i)-1 , 1,1);
        				//** On screen, next pixel to the right(this is the same column) is shifted one pixel,
        				//   next pixel to the bottom(this is the same line) is shifted for one square of FDM    
        			}
        		}
        	}
        }
        
        
     	g.drawImage(offscreenImg,0,0,this);		
	}
	
	public static void main(String arg[]){

	
	}
}
