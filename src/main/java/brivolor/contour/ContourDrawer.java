/*
 * Paints a finite-difference grid of node values as colored cells into an offscreen image, then
 * copies the image to a stored Graphics. One of the two setValueOfDrawer overloads must run first.
 * It copies the node values and allocates an image of nx*xgaso+1 by ny*ygaso+1 pixels. It also
 * marks wall cells and builds the Colorbar color table. Draw fills each open cell pixel by pixel
 * with colors of bilinearly interpolated values, fills wall cells black, and draws the image at
 * the given origin.
 */
package brivolor.contour;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class ContourDrawer extends Frame {

	Graphics g;

	int x0, y0;

	int xgaso, ygaso;
	
	int nx, ny;
	
	int div;

	float low, high;

	float meas;
	
	int wallFlag[][];

	Colorbar cc = new Colorbar();

	float tg[][];

	Image offscreenImg;
	Graphics offscreenG;

		
	public void setValueOfDrawer(Graphics gg, int nx, int ny, int xgaso, int ygaso,
			float low, float high, int div, float t[][],
			int sp1[], int sp2[], int sp3[], int sp4[]) {

		// initialize wallFlag array
		
		int mm = sp1.length;	//*** number of wall regions ***
		
		// Every cell starts open. For region k, sp1 and sp2 give the first and last cell in x, and
		// sp3 and sp4 the same in y, counted from 1 and inclusive. For example, sp1[k] 2 and
		// sp2[k] 3 cover i 1 and 2.
		wallFlag = new int[nx][ny];		
		for(int i=0;i<nx;i++)
			for(int j=0;j<ny;j++)
				wallFlag[i][j]=0;
		// mark cells inside any wall region (1-based inclusive bounds)
		for(int i=0;i<nx;i++)
			for(int j=0;j<ny;j++)
				for(int k=0;k< mm ;k++)
					if(     (i>= (sp1[k]-1 ))  && ( i <=(sp2[k]-1 )) && j>= (sp3[k]-1) && j<= (sp4[k]-1 )                    ) 
					wallFlag[i][j] = 1 ;
					
		this.g = gg;
		// createImage needs the frame's native peer, so the frame must already be shown, as main
		// does before calling this.
		offscreenImg = createImage((nx * xgaso+1), (ny * ygaso+1));
		offscreenG = offscreenImg.getGraphics();

		x0 = 0;
		y0 = 0;

		this.nx = nx;
		this.ny = ny;

		// Two extra rows and columns are allocated, but only indices 0..nx and 0..ny are filled,
		// so t must be at least (nx+1) by (ny+1).
		tg = new float[nx + 2][ny + 2];

		for (int i = 0; i <= nx; i++) {
			for (int j = 0; j <= ny; j++) {
				tg[i][j] = t[i][j];
			}
		}

		this.xgaso = xgaso;
		this.ygaso = ygaso;

		this.low = low;
		this.high = high;
		this.div = div;

		cc.setValueOfColor(low, high, div);
	}
	
// 通常
	public void setValueOfDrawer(Graphics gg, int nx, int ny, int xgaso, int ygaso,
		float low, float high, int div, float t[][]) {

		// initialize wallFlag array (no walls)
		wallFlag = new int[nx][ny];		
		
		for(int i=0;i<nx;i++)
			for(int j=0;j<ny;j++)
				wallFlag[i][j]=0;
	this.g = gg;
	offscreenImg = createImage((nx * xgaso+1), (ny * ygaso+1));
	offscreenG = offscreenImg.getGraphics();

	x0 = 0;
	y0 = 0;

	this.nx = nx;
	this.ny = ny;

	tg = new float[nx + 2][ny + 2];

	for (int i = 0; i <= nx; i++) {
		for (int j = 0; j <= ny; j++) {
			tg[i][j] = t[i][j];
		}
	}

	this.xgaso = xgaso;
	this.ygaso = ygaso;

	this.low = low;
	this.high = high;
	this.div = div;

	cc.setValueOfColor(low, high, div);
	}

	public void Draw(int beginx, int beginy) {
	// Holds one color per pixel of the current cell and is refilled for each cell before that cell
	// is drawn.
	Color btcolor[][] = new Color[xgaso+2][ygaso+2];
	Color r = Color.red;
		for (int j = 0; j < ny; j++) {
			for (int i = 0; i < nx; i++) {
			boolean where =  false;
			// wall cells are drawn black
			if (wallFlag[i][j]==1){
				for (int ii = 0; ii < xgaso; ii++)
					for (int jj = 0; jj < ygaso; jj++){
						btcolor[ii][jj] = Color.black;
					}
		    }else{

			// bilinear interpolation of the four corner values
			for (int ii = 0; ii < xgaso; ii++)
				for (int jj = 0; jj < ygaso; jj++) {
					// The fractions run from 1/xgaso up to 1, so the last pixel lands exactly on
					// node i+1. Example: xgaso 20 and ii 9 give 0.5.
					double position_x = (double) (ii + 1)/ xgaso;
					double position_y = (double) (jj + 1)/ ygaso;
				meas = (float) ( tg[i][j]* ((1 - position_x)*(1 - position_y))
							+ tg[i + 1][j]* (position_x *(1 - position_y))
							+ tg[i + 1][j + 1] * (position_x * position_y)
							+ tg[i][j + 1] * ((1 - position_x) * position_y));
				btcolor[ii][jj] = cc.GetColorOfValue(meas);
				if (ii != 0 && jj !=0 && r !=btcolor[ii][jj])
					where=true;
				}

			}
			
		  
			for (int ii = 0; ii < xgaso; ii++)
				for (int jj = 0; jj < ygaso; jj++) {
					offscreenG.setColor(btcolor[ii][jj]);
					// Rows are flipped so that grid row 0 sits at the bottom of the image. With ny
					// 1, ygaso 20, j 0 and jj 0, the pixel y is 20 - 0 - 1 = 19.
					offscreenG.drawRect(x0 + (ii) + xgaso * i, y0+ny * ygaso - (jj + ygaso * j) - 1, 1, 1);
				}
		}
	}
	
	g.drawImage(offscreenImg, beginx, beginy, this);
	

	}

	/**
	 * Because update is overridden with an empty body, an update call neither clears the frame nor
	 * calls paint; the picture reaches the screen only through Draw.
	 */
	public void update(Graphics g) {
	}

	public static void main(String arg[]) {
		float[][] t = { { 0, 0 }, { 100, 100 }, { 200, 200 }, { 300, 300 },
				{ 400, 400 } };

		ContourDrawer mycd = new ContourDrawer();
		mycd.setTitle("Sample Contour");
		mycd.resize(380, 150);
		mycd.show();

		// Five by two node values give four cells in x and one in y, each 20 by 20 pixels, colored
		// in 7 bands over 0 to 350.
		mycd.setValueOfDrawer(mycd.getGraphics(), 4, 1, 20, 20, 0, 350, 7, t);
		mycd.Draw(20, 40);
	}
}
