package brivolor.contour;

import java.awt.Color;
import java.awt.Frame;

//カラーバーを実装
public class Colorbar extends Frame{

	private float t;           //every mesh is colored acoording to this value.
	public Color rangColor[];    //color data array
	public float lowtmp;       // range of value to draw (min)
	public float hightmp;      // range of value to draw (max)
	public int div;            //**division number of color** 
	public int colorpitch;     //** make range to draw 1021 color

	/**
	 * div must be at least 1; 0 or a negative value gives an empty or invalid array and
	 * GetColorOfValue then fails.
	 */
	public void setValueOfColor(float lowtmp,float hightmp,int div){
		this.lowtmp = lowtmp;
		this.hightmp = hightmp;
		this.div = div;
		rangColor = new Color[div];
		if(div ==2){
			rangColor[div-1] = new Color( 255, 0, 0);
			rangColor[0] = new Color( 0, 0, 255);
		}
		if(div==1){
			rangColor[0] = new Color(255,0,0);
		}
		if(div >=3){
			// The end colors are fixed at blue and red, and the middle entries walk the
			// blue-cyan-green-yellow-red ramp. Example: div 5 gives pitch 204, and entry 1 is c 1,
			// cpos 153, so (0,255,102).
			colorpitch = (1020+1)/div;
			rangColor[div-1] = new Color( 255, 0, 0);
			rangColor[0] = new Color( 0, 0, 255);
			System.out.println( "0------>" + rangColor[0]);
			for (int i=1; i <= div-2; i++){
				int c = ((colorpitch*(i+1))/255);
				int cpos = (colorpitch*(i+1))%255;
				if( c==3 ){ rangColor[i] = new Color( 255, 255-cpos, 0 ); }
				if( c==2 ){ rangColor[i] = new Color( cpos, 255, 0 ); }
				if( c==1 ){ rangColor[i] = new Color( 0, 255, 255-cpos ); }
				if( c==0 ){ rangColor[i] = new Color( 0, cpos, 255 ); }
				System.out.println( i + "------>" + rangColor[i]);
			}
			System.out.println( (div-1) + "------>" + rangColor[div-1]);
		}
	}
	
	/**
	 * Values outside lowtmp..hightmp clamp to the end colors. Equal bounds divide by zero, which
	 * gives NaN, casts to level 0 and returns blue.
	 */
	public Color GetColorOfValue(float t){	                  // get color of value
		// Truncation gives the top color only at hightmp itself. Example: 0..60 with div 7 sends
		// 59 to level 5.
		int level=(int)((((t - lowtmp) / (float) (hightmp - lowtmp))
			* (div - 1 )));
		if(level<0) level=0;
		if(level> div-1 ) level=div-1;
		return rangColor[level];
	
	}
}
