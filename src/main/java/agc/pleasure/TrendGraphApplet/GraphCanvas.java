/*
 * AWT canvas that plots up to MaxDataSet trend series as polylines inside a plotting rectangle,
 * drawing onto an offscreen image that paint then copies to the screen. Callers pass each series
 * with SetTrendData and its axis limits, and switch it on with SetDisp. paint draws a series only
 * when both its DispFlag and DataReadFlag entries are 1. X-axis labels are the initial date plus
 * sample offsets times SamplingTime seconds. While ValueCaptureOn is 1, handleEvent records the
 * press and release positions as fractions of the plot width.
 */
package agc.pleasure.TrendGraphApplet;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

public class GraphCanvas extends Canvas {
	
	int CanvasWidth;
	int CanvasHeight;
	/**
	 * Static, so every GraphCanvas shares one offscreen image; paint recreates it whenever the
	 * canvas size differs from the last painted size.
	 */
	static Image offscreenImg;
	Graphics offG;
	//Canvasの余白
	int RightBrank=40, LeftBrank;
	int TopBrank=20, BtmBrank=30;

	//X軸、たて軸にそってグラフを描きこむ矩形の枠内のサイズ。
	int RectWidth, RectHeight; 
	
	/**
	 * Thickness in pixels of the lighter strips drawn along the bottom and right edges of the
	 * plotting rectangle.
	 */
	int RectFrameWidth=4,RectFrameHeight=4;
	public int SideLineDiv=4;
	int MaxDataSet;
	int DispFlag[];
	int DataReadFlag[];

	double Data[][];

	public int NumberOfDataSet, NumberOfData;
	double AxisMin[],AxisMax[];
	/**
	 * Axis limits of the series being drawn; paint sets them before each series' DrawGraphLine
	 * calls.
	 */
	double SetAxisMin,SetAxisMax;
	
	//グラフの原点の日時
	Date iniDate;
	int SamplingTime;

	//Graph Color Setting...
	public Color BackGroundColor= Color.gray;
	public Color GraphBackColor= Color.black;
	public Color FrameColor= new Color(150,150,150);
	public Color StringColor= new Color(100,100,100);
	public Color RectFrameColor1= new Color(190,190,190);
	public Color RectFrameColor2= new Color(180,180,180);
	public Color XaxisMeasureColor= Color.white;
	public Color CenterLineColor= Color.red;
	public Color TrendLineColor[];

	public GraphCanvas(int DataSet){

		MaxDataSet=DataSet;
		DispFlag=new int[MaxDataSet];
		DataReadFlag=new int[MaxDataSet];
		Data=new double[MaxDataSet][];
		AxisMin=new double[MaxDataSet];
		AxisMax=new double[MaxDataSet];
		TrendLineColor=new Color[MaxDataSet];

		this.setBackground(this.BackGroundColor);
		for (int i=0;i<MaxDataSet;i++){
			DispFlag[i]=0;
			DataReadFlag[i]=0;
		}
	}

	public void SetTrendLineColor(Color col[]){
		for (int i=0;i<MaxDataSet;i++){
			TrendLineColor[i]=col[i];
		}
	}

	public void setArraySize(int size){
		NumberOfData=size;
	}

	public void setInitialDate(Date IniDate){
		iniDate=IniDate;
		repaint();
	}

	public void setSamplingTime(int SamplingTime){
		this.SamplingTime=SamplingTime;
	}

	/**
	 * Copies the values, so later changes to arraydata do not affect the plot. NumberOfDataSet
	 * goes up on every call, even when an index is replaced.
	 */
	public void SetTrendData(int index,double arraydata[],double AxisMin,double AxisMax){
			
			int count=arraydata.length;
			NumberOfData=count;
			Data[index]=new double[count];

			this.AxisMin[index]=AxisMin;
			this.AxisMax[index]=AxisMax;

			for(int i=0;i<count;i++)
				Data[index][i]=arraydata[i];	

		NumberOfDataSet++;
		repaint();
	}

	public void SetMinMax(int DataNum,float min,float max){
		AxisMin[DataNum]=min;
		AxisMax[DataNum]=max;
		repaint();
	}

	public double DeltaX(){//Graphの一目盛りの幅を計算する。
		// Example: RectWidth 400 and 101 points give 4 pixels between neighbouring samples.
		return (double)RectWidth/((double)NumberOfData-1);
	}

	public double DeltaY(double min,double max,double data){ //データの値に対するY軸上での位置を返す。
		double deltaY=0.0;
		// Example: min 0, max 100, data 25, RectHeight 200 give 50 pixels above the bottom edge;
		// values outside min..max fall outside the rectangle.
		deltaY=(double)RectHeight*((double)data-min)/((double)max-min);
		return deltaY;
	}
//隣り合う点の間に線を引く。
	public void DrawGraphLine(Graphics g,int i,double d1,double d2){
		double deltaX=DeltaX();
		double deltaY1=DeltaY(SetAxisMin,SetAxisMax,d1);
		double deltaY2=DeltaY(SetAxisMin,SetAxisMax,d2);
		// Bottom edge of the plot; offsets are subtracted from it because screen y grows downward.
		int YBase=TopBrank+RectHeight;
		g.drawLine(LeftBrank+(int)(deltaX*(double)i),
					(int)(YBase-deltaY1),
						(int)(LeftBrank+deltaX*(double)(i+1)),
						(int)(YBase-deltaY2));
	}

	public void DrawSideLine(Graphics g,int left,int top,int width,int height,int div){

		// height/div is integer division before widening: a height of 150 with div 4 gives a pitch
		// of 37.0.
		double pitch=height/div;
		g.setColor(Color.gray);
		for (int i=1;i<div;i++)
			drawDotLine(g,left,top+height-(int)(pitch*i),left+width,top+height-(int)(pitch*i),2,4);
	}

	/**
	 * For the horizontal lines that DrawSideLine passes, dy is 0, so pitchy stays 0 and pitchx is
	 * 1. That gives dashes dot pixels long, starting every dot+dotgap pixels from x1.
	 */
	public void drawDotLine(Graphics g,int x1,int y1,int x2,int y2,int dot,int dotgap){
		int dx=Math.abs(x1-x2);
		int dy=Math.abs(y1-y2);
		double r=Math.sqrt(dx*dx+dy*dy);

		double pitchy=0.0;
		if (dy !=0)	pitchy=(double)r/(double)dy;
		double pitchx=0.0;
		if (dx !=0)	pitchx=(double)r/(double)dx;

		for (int i=0;i<r;i=i+dot+dotgap)
			g.drawLine(x1+(int)(i*pitchx),y1+(int)(i*pitchy),
					x1+(int)((i+dot)*pitchx),y1+(int)((i+dot)*pitchy));
	}
	

	public void SetNonDisp(int GTnum){
		DispFlag[GTnum]=0;
		repaint();
	}
	public void SetDisp(int GTnum){
		DispFlag[GTnum]=1;
		repaint();
	}

	/**
	 * Skips the default background clear; paint repaints the whole image anyway.
	 */
	public void update(Graphics g){	paint(g); 	}

	public void paint(Graphics g){
		
		g.setColor(StringColor);

		// On the first paint CanvasWidth is 0, so the offscreen image is always created before
		// offG is used.
		if (CanvasWidth!=size().width|CanvasHeight!=size().height){
			CanvasWidth=size().width;
			CanvasHeight=size().height;
			offscreenImg=createImage(CanvasWidth,CanvasHeight);
			offG=offscreenImg.getGraphics();
		}	
			
		offG.setColor(FrameColor);
		
		// Recomputed on every paint; DeltaX and handleEvent use the size from the last paint.
		RectWidth=CanvasWidth-(LeftBrank+RightBrank);
		RectHeight=CanvasHeight-(TopBrank+BtmBrank);
		
		//グラフ描画矩形枠の引く。
		offG.setColor(GraphBackColor);
		offG.fillRect(LeftBrank,TopBrank,RectWidth,RectHeight);
		DrawSideLine(offG,LeftBrank,TopBrank,RectWidth,RectHeight,SideLineDiv);
		//グラフ描画矩形枠の下と右の枠を引く。
		offG.setColor(RectFrameColor1);
		offG.fillRect(LeftBrank,TopBrank+RectHeight,RectWidth+RectFrameWidth,RectFrameHeight);
		offG.setColor(RectFrameColor2);
		offG.fillRect(LeftBrank+RectWidth,TopBrank,RectFrameWidth,RectHeight);
		
		//上下のFrameを引く。
		offG.setColor(FrameColor);
		//Buttom
		offG.fillRect(LeftBrank,TopBrank+RectHeight+RectFrameWidth,RectWidth+RectFrameWidth+RightBrank,BtmBrank);
		//Top
		offG.fillRect(LeftBrank,0,RectWidth+RectFrameWidth+RightBrank,TopBrank);
		
		int division=3;
		// Runs before the series loop, so its time spacing uses the NumberOfData left by the
		// previous paint or setter.
		DrawXaxisMeasure(offG,division);


		for (int i=0;i<this.MaxDataSet;i++){
			if (DispFlag[i]==1 && DataReadFlag[i]==1){ //表示フラグと読み込みフラグが共に1のとき
				// NumberOfData follows each drawn series in turn, and DeltaX spaces points by it.
				NumberOfData=Data[i].length;
				//Y軸の軸スケールをデータセットの値に設定する。
				SetAxisMin=AxisMin[i];
				SetAxisMax=AxisMax[i];
				//グラフを描きこむ。
				offG.setColor(TrendLineColor[i]);
				for (int j=0;j<NumberOfData-1;j++)
					//Data[i][]のi番目のデータグラフを線分を連ねることによって引く。
					DrawGraphLine(offG,j,Data[i][j],Data[i][j+1]);
			}
		}	

		//グラフの横方向の中央に縦線を引く。
		offG.setColor(CenterLineColor);
		// Red vertical marker at half the plot width.
		offG.drawLine((int)(LeftBrank+(double)RectWidth*0.5),TopBrank,
			(int)(LeftBrank+(double)RectWidth*0.5),TopBrank+RectHeight);
		g.drawImage(offscreenImg,0,0,this);
	}
	


double xpitch, timepitch;
	public void DrawXaxisMeasure(Graphics g,int div){

		// Example: 300 samples over 3 divisions gives 100 samples per tick; with SamplingTime 10,
		// tick i is labelled i*1000 seconds after iniDate.
		timepitch=(double)NumberOfData/(double)div;
		//X軸の目盛りを書く。
		g.setColor(XaxisMeasureColor);
		xpitch=(double)RectWidth/(double)div;

		if (iniDate!=null){
			for (int i=0;i<=div;i++){
				secs=new Double(timepitch*i*SamplingTime).longValue();
				g.drawLine(LeftBrank+(int)(xpitch*i),
						TopBrank+RectHeight+RectFrameWidth,
						LeftBrank+(int)(xpitch*i),
						TopBrank+RectHeight+RectFrameWidth+5);

				g.drawString(toDateFormat(CalcDate(iniDate,secs)),LeftBrank+(int)(xpitch*i)
							,TopBrank+RectHeight+RectFrameWidth+20);
			}
		}
	}
	/**
	 * getMonth is zero-based, hence the +1.
	 */
	String toDateFormat(Date d){
		return (d.getYear()+"/"+(d.getMonth()+1)+"/"+d.getDate()+" "+d.getHours()
				+":"+d.getMinutes()+":"+d.getSeconds());
	}
	

public double x1Capture,x2Capture;
public int ValueCaptureOn;
Date tmpDate=new Date();

long secs,t1,t2;

	/**
	 * Returns the shared tmpDate, so each call overwrites the Date the previous call returned; use
	 * the result before calling again.
	 */
	public Date CalcDate(Date dt,long sabun){
		if (dt!=null){
			t1=dt.getTime();
			t2=sabun*1000;
			tmpDate.setTime(t1+t2);
			return tmpDate;
		}
		else
			return null;
	
	}

	/**
	 * While capturing, every event is consumed and reported handled. x is divided by RectWidth
	 * without subtracting LeftBrank: x 200 on a 400-pixel plot gives 0.5. A mouse up ends the
	 * capture.
	 */
	public boolean handleEvent(Event evt){
		if (ValueCaptureOn==1){
			if (evt.id==Event.MOUSE_DOWN){
				x1Capture=(double)evt.x/(double)RectWidth;
				if (x1Capture<0) x1Capture=0.00;
				System.out.println("Mouse Down!!"+x1Capture);
			}
			if (evt.id==Event.MOUSE_UP){
				x2Capture=(double)evt.x/(double)RectWidth;
				if (x2Capture>=100) x2Capture=100;
				System.out.println("Mouse Up!!  "+x2Capture);
				ValueCaptureOn=0;
			}
			return true;
		}
		else
			return false;
	}
}
