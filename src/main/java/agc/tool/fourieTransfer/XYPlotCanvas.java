/*
 * Draws one or more y series against a shared x array as connected line plots inside a framed
 * area, with dotted grid lines, numeric tick labels and optional axis titles. Data come in through
 * a constructor or setData, which store the arrays and the data range in xmindata..ymaxdata. paint
 * copies that range into Xaxismin..Yaxismax, and the DrawGraph methods map each point through it
 * to pixels. Drawing goes to an off-screen image that is rebuilt only when the panel size changes,
 * then copied to the screen in one step. The fixed margins LeftBrank, RightBrank, TopBrank and
 * BtmBrank leave room for labels around the plot area.
 */
package agc.tool.fourieTransfer;

import agc.pleasure.std.ScaleAdjustment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import brivolor.String.stringFormat;

public class XYPlotCanvas extends JPanel
	implements XYPlotCanvasStyle{
	int dataSet =0;
	int numberOfData = 0;
	float[] xdata;
	float[][] ydata;
	float xmindata;
	float xmaxdata;
	float ymindata;
	float ymaxdata;
	/**
	 * One colour per series, indexed by series number in paint. It is filled by setDotColor, which
	 * each data-taking constructor and each setData call.
	 */
	Color[] dotColor =new Color[9];
	int ArcRadius = 5;
	boolean gon = false;
	/**
	 * Off-screen buffer and its Graphics. gon records whether they exist, so paint can release the
	 * old pair before making new ones.
	 */
	Image offscreenImg;
	Graphics offG;
	int CanvasWidth=0;
	int CanvasHeight=0;
	/**
	 * Pixel margins between the panel edge and the plot area. The plot area is the panel size
	 * minus these, so a 500x400 panel gives 390x315.
	 */
	int RightBrank=10;
	int LeftBrank=100;
	int TopBrank=15;
	int BtmBrank=70;
	int RectFrameWidth=2;
	int RectFrameHeight=2;
	int xDiv=4;
	int yDiv=4;
	/**
	 * Index step through the points when joining them; 1 joins every neighbouring pair.
	 */
	int drawPitch = 1;
	float[] answer = new float[0];
	stringFormat format = new stringFormat();
	ScaleAdjustment scaleadjustment;



	public XYPlotCanvas(){
	}

	/**
	 * Single series: wraps ydata as series 0 and takes both ranges straight from the data
	 * extremes, with no ScaleAdjustment step. A length mismatch is only printed, and plotting
	 * still uses xdata.length.
	 */
	public XYPlotCanvas(float[] xdata,float[] ydata){
		setDotColor();
		dataSet =1;
		numberOfData = xdata.length;
		if(ydata.length!=numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0]    =  ydata;
		xmindata=getMinValue(xdata);
		xmaxdata=getMaxValue(xdata);
		ymindata=getMinValue(ydata);
		ymaxdata=getMaxValue(ydata);
	}

	/**
	 * Several series share xdata. The y range is the lowest minimum and highest maximum over all
	 * series, starting from 999999 and -999999.
	 */
	public XYPlotCanvas(float[] xdata,float[][] ydata){
		setDotColor();
		dataSet = ydata.length;
		numberOfData = xdata.length;
		if(ydata[0].length!=numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = ydata;
		xmindata=getMinValue(xdata);
		xmaxdata=getMaxValue(xdata);
		ymindata=999999;
		ymaxdata=-999999;
		for(int i=0;i<dataSet;i++){
			if(ymindata>getMinValue(ydata[i])){
				ymindata=getMinValue(ydata[i]);
			}
			if(ymaxdata<getMaxValue(ydata[i])){
				ymaxdata=getMaxValue(ydata[i]);
			}
		}
	}

	public void setData(float[] xdata,float[] ydata){
		setDotColor();
		dataSet =1;
		numberOfData = xdata.length;
		if(ydata.length!=numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0]    =  ydata;
		xmindata=getMinValue(xdata);
		xmaxdata=getMaxValue(xdata);
		ymindata=getMinValue(ydata);
		ymaxdata=getMaxValue(ydata);
		// The range found from the data is passed through ScaleAdjustment and replaced by its min
		// and max. If that throws ArithmeticException, the raw range is widened by 1 on each side
		// instead, so 2.0..2.0 becomes 1.0..3.0.
		try{
			scaleadjustment = new ScaleAdjustment(xmindata,xmaxdata);
			xmindata=(float)scaleadjustment.getMinValue();
			xmaxdata=(float)scaleadjustment.getMaxValue();
		}catch(ArithmeticException e){
			xmindata = xmindata -1;
			xmaxdata = xmaxdata +1;
		}
		try{
			scaleadjustment = new ScaleAdjustment(ymindata,ymaxdata);
			ymindata=(float)scaleadjustment.getMinValue();
			ymaxdata=(float)scaleadjustment.getMaxValue();
		}catch(ArithmeticException e){
			ymindata = ymindata -1;
			ymaxdata = ymaxdata +1;
		}
	}

	/**
	 * Uses the given axis range as is, with no ScaleAdjustment step.
	 */
	public void setData(float[] xdata,float[] ydata,float xmindata,float xmaxdata,float ymindata,float ymaxdata){
		setDotColor();
		dataSet =1;
		numberOfData = xdata.length;
		if(ydata.length!=numberOfData){
			System.out.println("データ配列の数が一致しません。");
		}
		this.xdata = xdata;
		this.ydata = new float[1][];
		this.ydata[0]    =  ydata;
		this.xmindata = xmindata;
		this.xmaxdata= xmaxdata;
		this.ymindata= ymindata;
		this.ymaxdata= ymaxdata;

	}

	void setDotColor(){
		dotColor[0]=Color.red;
		dotColor[1]=Color.magenta;
		dotColor[2]=Color.yellow;
		dotColor[3]=Color.cyan;
		dotColor[4]=Color.green;
		dotColor[5]=Color.pink;
		dotColor[6]=Color.lightGray;
		dotColor[7]=Color.blue;
		dotColor[8]=Color.yellow;
	}

	public void setApproximateLine(float[] answer){
		this.answer=answer;
	}

	/**
	 * Returns the smallest value, skipping entries at or below -99998. It returns 9999999 for an
	 * empty array or when every entry is skipped.
	 */
	float getMinValue(float[] value){
		float min = 9999999;
		for(int i=0;i<value.length;i++){
			if(value[i]<min&&value[i]>-99998){
				min =value[i];
			}
		}
		return min;
	}

	/**
	 * Returns the largest value, skipping nothing. It returns -9999999 for an empty array.
	 */
	float getMaxValue(float[] value){
		float max = -9999999;
		for(int i=0;i<value.length;i++){
			if(value[i]>max){
				max = value[i];
			}
		}
		return max;
	}



	/**
	 * Labels the left edge: min on the bottom baseline, max one text line below the top, and
	 * Division-1 values between, each right-aligned 5 pixels left of x1. The i-th value is
	 * min+(max-min)/Division*i, so 0..10 with 4 divisions gives 2.5, 5 and 7.5. It reads
	 * ymindata/ymaxdata, not Yaxismin/Yaxismax.
	 */
	public void DrawYaxisMemori(Graphics g,int x1,int y1,int x2,int y2,int Division){
		g.setFont(new Font("SansSerif",Font.BOLD,12));
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(GraphFrameColor);
		String value =format.getFormattedValue(ymindata);
		g.drawString(value,x1-5-metrics.stringWidth(value),y1+y2);
		value =format.getFormattedValue(ymaxdata);
		g.drawString(value,x1-5-metrics.stringWidth(value),y1+metrics.getHeight());
		for(int i=1;i<Division;i++){
			value = format.getFormattedValue((ymaxdata-ymindata)/Division*i+ymindata);
			g.drawString(value,x1-5-metrics.stringWidth(value),
			y1+(int) (y2*(1-1.0*i/Division)+metrics.getHeight()*0.5));
		}
	}


	/**
	 * Labels below the plot: min left-aligned at x1, max right-aligned at the right edge, and
	 * middle values centred on x1+x2*i/Division, where that product uses integer division. Each
	 * sits on a baseline 5 pixels plus one text line below the plot.
	 */
	public void DrawXaxisMemori(Graphics g,int x1,int y1,int x2,int y2,int Division){
		g.setFont(new Font("SansSerif",Font.BOLD,12));
		FontMetrics metrics = g.getFontMetrics();
		g.setColor(GraphFrameColor);
		String value =format.getFormattedValue(xmindata);
		g.drawString(value,x1,y1+y2+5+metrics.getHeight());
		value=format.getFormattedValue(xmaxdata);
		g.drawString(value,x1+x2-metrics.stringWidth(value),y1+y2+5+metrics.getHeight());
		for(int i=1;i<Division;i++){
			value=format.getFormattedValue((xmaxdata-xmindata)/Division*i+xmindata);
			g.drawString(value,x1+(int) (x2*i/Division-0.5*metrics.stringWidth(value)),
			y1+y2+5+metrics.getHeight());
		}
	}


	public void DrawSideLine(Graphics g,int x1,int y1,int x2,int y2,int Division){
		double div = y2/Division;
		g.setColor(SideDotLineColor);
		for(int i=1;i<Division;i++){
			drawDotLine(g,x1,y1+y2-(int)(div*i),x1+x2,y1+y2-(int)(div*i),2,4);
		}
	}

	/**
	 * Draws dotted vertical grid lines, spaced as in DrawSideLine but along x.
	 */
	public void DrawTateLine(Graphics g,int x1,int y1,int x2,int y2,int Division){
			double div = x2/Division;
			g.setColor(SideDotLineColor);
			for(int i=1;i<Division;i++){
				drawDotLine(g,x1+(int)(div*i),y1,x1+(int)(div*i),y1+y2,2,4);
			}
	}

	/**
	 * Draws dashes gap pixels long, starting every gap+pitch pixels along the line. For a
	 * horizontal or vertical line, one of phi and gamma is 0 and the other is 1, so with gap 2 and
	 * pitch 4 the dashes start at 0, 6, 12 and so on. Both steps are added to x1 and y1, so
	 * drawing moves from the first point toward increasing x and y.
	 */
	public void drawDotLine(Graphics g,int x1,int y1,int x2,int y2,int gap, int pitch){
		int i,x,y;
		int dx= Math.abs(x1-x2);
		int dy= Math.abs(y1-y2);
			double dis=Math.sqrt(dx*dx+dy*dy);
			double phi,gamma;
			if(dy!=0){
				phi=dis/dy;
			}else{
				phi=0;
			}
			if(dx!=0){
				gamma=dis/dx;
			}else{
				gamma=0;
			}
			for(i=0;i<dis;i=i+gap+pitch){
				x=(int)(x1+i*gamma);
				y=(int)(y1+i*phi);
				g.drawLine(x,y,(int)(x1+(i+gap)*gamma),(int)(y1+(i+gap)*phi));
			}
	}


	/**
	 * Maps a data point to pixels through the current axis range and fills a circle of diameter
	 * ArcRadius centred there. The y axis is flipped, so larger values sit higher.
	 */
	public void DrawGraphDot(Graphics g,float x,float y){
		int width = CanvasWidth-LeftBrank-RightBrank;
		int height = CanvasHeight-TopBrank-BtmBrank;
		double x1 = LeftBrank+(1.0*(x-Xaxismin)/(Xaxismax-Xaxismin)*width);
		double y1 = TopBrank+((1-1.0*(y-Yaxismin)/(Yaxismax-Yaxismin))*height);
		g.fillOval((int)(x1-ArcRadius/2),(int)(y1-ArcRadius/2),ArcRadius,ArcRadius);
	}

	/**
	 * Works as the method above, but the caller chooses the diameter.
	 */
	public void DrawGraphDot(Graphics g,float x,float y,int radious){
		int width = CanvasWidth-LeftBrank-RightBrank;
		int height = CanvasHeight-TopBrank-BtmBrank;
		double x1 = LeftBrank+(1.0*(x-Xaxismin)/(Xaxismax-Xaxismin)*width);
		double y1 = TopBrank+((1-1.0*(y-Yaxismin)/(Yaxismax-Yaxismin))*height);
		g.fillOval((int)(x1-radious/2),(int)(y1-radious/2),radious,radious);
	}

	/**
	 * Maps both ends from data to pixels, as DrawGraphDot does, and joins them. With a 390-pixel
	 * plot width and an x range of 1..5, x=3 lands at 100+0.5*390=295.
	 */
	public void DrawGraphLine(Graphics g,float x1,float y1,float x2,float y2){
		int width = CanvasWidth-LeftBrank-RightBrank;
		int height = CanvasHeight-TopBrank-BtmBrank;
		g.drawLine((int)(LeftBrank+(1.0*(x1-Xaxismin)/(Xaxismax-Xaxismin)*width)),
		(int)(TopBrank+((1-1.0*(y1-Yaxismin)/(Yaxismax-Yaxismin))*height)),
		(int)(LeftBrank+(1.0*(x2-Xaxismin)/(Xaxismax-Xaxismin)*width)),
		(int)(TopBrank+((1-1.0*(y2-Yaxismin)/(Yaxismax-Yaxismin))*height)));
	}


	/*-------------------------------------ラベル関係-------------------------------------------*/

	boolean isXaxisLogTitleDraw = false;
	String xAxisLogTitleString;
	boolean isYaxisLogTitleDraw = false;
	String yAxisLogTitleString;

	/**
	 * True shows a Log10 X caption under the x-axis; paint overwrites the string set here.
	 */
	public void setXaxisLogTitle(boolean action){
		if (action){
			isXaxisLogTitleDraw = true;
			xAxisLogTitleString = "Log(10)";
		}else{
			isXaxisLogTitleDraw = false;
		}
	}

	public void setYaxisLogTitle(boolean action){
		if (action){
			isYaxisLogTitleDraw = true;
			yAxisLogTitleString = "Log(10)";
		}else{
			isYaxisLogTitleDraw = false;
		}
	}

	/**
	 * Axis titles, and below them the range used to map data to pixels. paint copies
	 * xmindata..ymaxdata into these before each plot.
	 */
	boolean isXaxisTitleDraw = false;
	String xAxisTitleString;
	boolean isYaxisTitleDraw = false;
	String yAxisTitleString;
	float Xaxismin;
	float Xaxismax;
	float Yaxismin;
	float Yaxismax;

	public void setXaxisTitle(String title){
		isXaxisTitleDraw = true;
		xAxisTitleString = title;
	}

	public void setYaxisTitle(String title){
		isYaxisTitleDraw = true;
		yAxisTitleString = title;
	}


	/**
	 * Rebuilds the off-screen buffer only when the panel size differs from the last paint,
	 * flushing and disposing the old one first. Each call then redraws everything in order:
	 * background, plot area, grid and tick labels, frame, series lines and optional titles. Last,
	 * it copies the buffer to g.
	 */
	public void paint(Graphics g){
		if(CanvasWidth!=getSize().width||CanvasHeight!=getSize().height){
			CanvasWidth=getSize().width;
			CanvasHeight=getSize().height;
			if(gon){
				offscreenImg.flush();
				offG.dispose();
			}
			gon =true;
			offscreenImg =createImage(CanvasWidth,CanvasHeight);
			offG=offscreenImg.getGraphics();
		}

		int width = CanvasWidth-LeftBrank-RightBrank;
		int height = CanvasHeight-TopBrank-BtmBrank;

		//背景色を塗りつぶす
		offG.setColor(getBackground());
		offG.fillRect(0,0,CanvasWidth,CanvasHeight);


		//グラフエリア背景と枠を描く
		offG.setColor(GraphAreaBackGroundColor);
		offG.fillRect(LeftBrank,TopBrank,width,height);
		offG.setColor(SideDotLineColor);
		DrawSideLine(offG,LeftBrank,TopBrank,width,height,yDiv);
		DrawYaxisMemori(offG,LeftBrank,TopBrank,width,height,yDiv);
		DrawTateLine(offG,LeftBrank,TopBrank,width,height,xDiv);
		DrawXaxisMemori(offG,LeftBrank,TopBrank,width,height,xDiv);
		offG.setColor(GraphFrameColor);
		offG.drawRect(LeftBrank,TopBrank,width,height);

		//データ点を線で結ぶ
		setXAxisRange(xmindata,xmaxdata);
		// The range is copied here, so values that other code writes to xmindata..ymaxdata, such
		// as the range dialog, take effect on this paint.
		setYAxixRange(ymindata,ymaxdata);
		for(int j=0;j<dataSet;j++){
			offG.setColor(dotColor[j]);
			// Each step joins point i to i+1, so the loop stops one before the last index.
			for(int i=0;i<numberOfData-1;i=i+drawPitch){
				DrawGraphLine(offG,xdata[i],ydata[j][i],xdata[i+1],ydata[j][i+1]);
			}
		}

		//Log
		if(isXaxisLogTitleDraw){
			// This string only measures the whole caption's width. The parts are drawn separately,
			// with a smaller 8-point 10 between Log and X, and all positions use the 12-point
			// font's metrics.
			xAxisLogTitleString = "Log10X";
			Font font = new Font("SansSerif",Font.BOLD,12);
			offG.setFont(font);
			Color color = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics metrics = offG.getFontMetrics();
			int margin=2;
			int w = metrics.stringWidth(xAxisLogTitleString);
			offG.drawString("Log",LeftBrank+(width-w),TopBrank+height+margin+metrics.getHeight()*3);
			Font includeFont = new Font("SansSerif",Font.BOLD,8);
			offG.setFont(includeFont);
			offG.drawString("10",LeftBrank+(width-metrics.stringWidth("10X")),TopBrank+height+margin+metrics.getHeight()*3);
			Font includeFont2 = new Font("SansSerif",Font.BOLD,12);
			offG.setFont(includeFont2);
			offG.drawString("X",LeftBrank+(width-metrics.stringWidth("X")),TopBrank+height+margin+metrics.getHeight()*3);
			offG.setColor(color);
		}

		if(isYaxisLogTitleDraw){
			Font font = new Font("SansSerif",Font.BOLD,12);
			offG.setFont(font);
			Color color = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics metrics = offG.getFontMetrics();
			// Drawn at the panel's left edge, two text lines down, below the y title.
			offG.drawString("Log",0,metrics.getHeight()*2);
			Font font2 = new Font("SansSerif",Font.BOLD,8);
			offG.setFont(font2);
			offG.drawString("10",metrics.stringWidth("Log"),metrics.getHeight()*2);
			Font font3 = new Font("SansSerif",Font.BOLD,12);
			offG.setFont(font3);
			offG.drawString("Y",metrics.stringWidth("Log10"),metrics.getHeight()*2);
			offG.setColor(color);
		}


		if(isXaxisTitleDraw){
			Font font = new Font("SansSerif",Font.BOLD,12);
			offG.setFont(font);
			Color color = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics metrics = offG.getFontMetrics();
			int margin=2;
			int w = metrics.stringWidth(xAxisTitleString);
			offG.drawString(xAxisTitleString,LeftBrank+(width-w)/2,TopBrank+height+margin+metrics.getHeight()*3);
			offG.setColor(color);
		}

		if(isYaxisTitleDraw){
			Font font = new Font("SansSerif",Font.BOLD,12);
			offG.setFont(font);
			Color color = offG.getColor();
			offG.setColor(Color.black);
			FontMetrics metrics = offG.getFontMetrics();
			// Drawn at the panel's left edge on the first text line.
			offG.drawString(yAxisTitleString,0,metrics.getHeight());
			offG.setColor(color);
		}

		g.drawImage(offscreenImg,0,0,this);
		offscreenImg.flush();
	}

	public void arrayflush(){
		xdata = new float[0];
		ydata = new float[0][0];
		dotColor = new Color[0];
	}


	void setXAxisRange(float min,float max){
		Xaxismin =min;
		Xaxismax =max;
	}

	void setYAxixRange(float min,float max){
		Yaxismin =min;
		Yaxismax =max;
	}

	public void update(Graphics g){
		paint(g);
	}


	/**
	 * Demo with two series over x = 1, 3, 5 in a 500x400 frame.
	 */
	public static void main(String args[]){
		float[] value={(float)1.0,(float)3.0,(float)5.0};
		float[][] value1={{(float)1.0,(float)3.0,(float)5.0},{(float)2.0,(float)2.5,(float)1.8}};
		Frame f = new Frame("default");
		f.setSize(500,400);
		f.setLayout(new BorderLayout());
		XYPlotCanvas canvas=new XYPlotCanvas(value,value1);
		f.add(canvas,BorderLayout.CENTER);
		f.setVisible(true);
	}
}
