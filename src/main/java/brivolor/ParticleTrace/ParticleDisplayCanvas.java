/*
 * Draws particles and a rectangular frame on an AWT canvas using an offscreen image. Callers set
 * the real-to-pixel scale with setCoordinate and size the position arrays with setParticleNumber.
 * They then pass real positions to setParticleLocation and the frame to drawFrameRect, which both
 * convert to pixels and request a repaint. paint flips the y axis so that real y grows upward, and
 * places particles relative to the frame's pixel origin.
 */
package brivolor.ParticleTrace;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

/** シミュレーションをしたときに実際に表示されるところです。
	 */
public class ParticleDisplayCanvas extends Canvas {

	Color darkgray = new Color(70,70,70);
	
	//カラー設定
	public Color BackGroundColor 	= new Color(0,0,0);
	public Color FrameLineColor 	= new Color(255, 255,255);
	public Color ParticleColor 		= new Color(255, 0, 0);
	
	//粒子関連
	public int ParticleNumber;
	public int ParticleSize = 6;
	public int[] X;
	public int[] Y;
	
	//キャンバスサイズ変更を感知するため
	int CanvasWidth;
	int CanvasHeight;
	
	//ダブルバッファリング
	Image offscreenImg;
	Graphics offG;
	
	//解像度情報
	int dispWidth;	//キャンバス座標系での横
	int dispHeight;
	double realWidth;	//実座標系での横
	double realHeight;

	public ParticleDisplayCanvas(){
	}

	
	
	///////////////////////////
	//--各種設定----
	public void setBackGround(Color col){
		BackGroundColor = col;
	}

	public void setParticleColor(Color col){
		ParticleColor = col;
	}
	
	public void setParticleNumber(int n){
		ParticleNumber = n;
		X = new int[n];
		Y = new int[n];
	}
	
	public void setParticleSize(int s){
		ParticleSize = s;
	}
	
	/**
	 * x and y need at least ParticleNumber entries, and setParticleNumber must run first or X and
	 * Y are still null.
	 */
	public void setParticleLocation(double[] x,double[] y){
		for(int i =0;i<ParticleNumber;i++){
			X[i] = toDispX(x[i]);
			Y[i] = toDispY(y[i]);
		}
		repaint();
	}

	//--各種設定end------

	
	
		////////////////
	//<***対応計算設定*********>
	
	//<<画面の幅・高さ設定
	public void setCoordinate(double rw,double rh,int dw,int dh){
		dispWidth = dw;
		dispHeight = dh;
		realWidth = rw;
		realHeight = rh;
	}
	
	//<<実座標系→表示(ピクセル)座標系 変換
	public int toDispX(double x){
		// The value is scaled linearly and truncated toward zero: with real width 10.0 and display
		// width 500, x = 2.5 gives (int)(2.5*500/10) = 125.
		return (int)(x*dispWidth/realWidth);
	}
	public int toDispY(double y){
		return (int)(y*dispHeight/realHeight);
	}

	//<***対応計算End*********>

	//-----長方形
	int recx=-1,recy=-1,recwid=-1,rechei=-1;
	/**
	 * gon records whether an offscreen image exists, so the first size change does not flush or
	 * dispose a null image.
	 */
	boolean gon;
	public void drawFrameRect(double x0,double y0,double width,double height){
		recx = toDispX(x0);
		recy = toDispY(y0);
		// The width is taken as the difference of the converted edges. With a scale of 10, x0 =
		// 0.15 and width 0.1 give toDispX(0.25) - toDispX(0.15) = 2 - 1 = 1.
		recwid = toDispX(x0+width)-toDispX(x0);
		rechei = toDispY(y0+height)-toDispY(y0);
		repaint();
	}


	public void paint(Graphics g){
		/* サイズが変わったときだけオフスクリーンイメージを作り直す */
		if( CanvasWidth != getSize().width||CanvasHeight != getSize().height ){
			CanvasWidth  = getSize().width;
			CanvasHeight = getSize().height;
			if(gon){
				offscreenImg.flush();
				offG.dispose();
			}
			gon = true;
			
			offscreenImg = createImage( CanvasWidth,CanvasHeight );	//見えない場所に生成
			offG = offscreenImg.getGraphics();
		}

		offG.setColor(BackGroundColor);
		offG.fillRect( 0,0,CanvasWidth,CanvasHeight );

		//長方形
		offG.setColor(FrameLineColor);
		// The y value is flipped: with canvas height 400, recy 50 and rechei 100, the top edge
		// lands at 400-50-100 = 250.
		offG.drawRect(recx,CanvasHeight-recy-rechei,recwid,rechei);
		
		/*----粒子描く---*/
		for(int i =0;i<ParticleNumber;i++){
			offG.setColor(ParticleColor);
			// Positions are offset from the frame's lower-left corner, and subtracting half the
			// size centres the oval on the point.
			offG.fillOval(recx+X[i]-ParticleSize/2,CanvasHeight-recy-Y[i]-ParticleSize/2,ParticleSize,ParticleSize);
		}
		/*--粒子描くend---*/
		
		g.drawImage(offscreenImg,0,0,this/*イベントを受け取るコンポーネント*/);
		offscreenImg.flush();
	}

}
