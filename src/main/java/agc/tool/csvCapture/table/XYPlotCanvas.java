/*
 * Draws one or more y series against a shared x array as dots on an AWT canvas, with dashed guide
 * lines, numeric axis labels and an optional polynomial curve. The constructors store the arrays
 * and work out the data range once. paint then redraws everything into an offscreen image, copies
 * that range into the axis fields that DrawGraphDot reads, plots each series in its own color, and
 * copies the image to the screen. When coefficients have been set through setApproximateLine,
 * paint also samples the polynomial and writes its formula into the parent frame's label, so
 * setParent must be called first in that case.
 */
package agc.tool.csvCapture.table;

import agc.pleasure.std.ScaleAdjustment;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

/**
 * <p>
 * Title: ＸＹプロットキャンバス
 * </p>
 * 
 * <p>
 * Description:　XYプロットを描画する。
 * </p>
 */
public class XYPlotCanvas extends Canvas implements XYPlotCanvasStyle {
	
	/**
	 * データセットの数
	 */
	int dataSet;
	
	/**
	 * データ数
	 */
	int numberOfData;
	
	/**
	 * データ
	 */
	float xdata[];
	
	/**
	 * データ
	 */
	float ydata[][];
	
	/**
	 * データ
	 */
	float xmindata, xmaxdata;
	
	/**
	 * データ
	 */
	float ymindata, ymaxdata;
	
	/**
	 * データ色
	 */
	Color dotColor[] = new Color[9];
	
	/**
	 * 親画面の参照
	 */
	XYPlotJFrame parent;
	
	/**
	 * データ点の半径(デフォルトは５dot)
	 */
	int ArcRadius = 5;
	
	/**
	 * オフスクリーンイメージ生成済みフラグ
	 */
	boolean gon = false;
	
	/**
	 * オフスクリーンイメージ
	 */
	Image offscreenImg;
	
	/**
	 * オフスクリーンイメージ上のGraphicsのインスタンス
	 */
	Graphics offG;
	
	/**
	 * キャンパスの幅
	 */
	int CanvasWidth;
	
	/**
	 * キャンパスの高さ
	 */
	int CanvasHeight;
	
	/**
	 * 右余白
	 */
	int RightBrank = 40;
	
	/**
	 * 左余白
	 */
	int LeftBrank = 100;
	
	/**
	 * 上余白
	 */
	int TopBrank = 5;
	
	/**
	 * 下余白
	 */
	int BtmBrank = 50;
	
	/**
	 * グラフ枠線幅
	 */
	int RectFrameWidth = 2;
	
	/**
	 * グラフ枠線高さ
	 */
	int RectFrameHeight = 2;
	
	/**
	 * X軸を表示する数
	 */
	int xDiv = 3;
	
	/**
	 * Y軸を表示する数
	 */
	int yDiv = 4;
	
	/**
	 * データのプロットピッチ(デフォルトは１個毎に)
	 */
	int drawPitch = 1;
	
	/**
	 * 近似曲線の係数(次数の低い順)
	 */
	float[] answer = new float[0];
	
	/**
	 * 
	 * @param x
	 *                入力データ
	 * @param y
	 *                入力データ
	 */
	public XYPlotCanvas(float[] x, float[] y) {
		setDotColor();
		dataSet = 1;
		numberOfData = x.length;
		// A length mismatch is only reported on the console; construction goes on, and paint
		// indexes y by x's length.
		if (y.length != numberOfData) {
			System.out.println("データ配列の数が一致しません。");
		}
		xdata = x;
		ydata = new float[1][];
		ydata[0] = y;
		// The raw extremes are taken first, then each axis range is replaced by the values
		// ScaleAdjustment returns for it.
		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		ymindata = getMinValue(y);
		ymaxdata = getMaxValue(y);
		try {
			sajust = new ScaleAdjustment(xmindata, xmaxdata);
			xmindata = (float) sajust.getMinValue();
			xmaxdata = (float) sajust.getMaxValue();
		} catch (ArithmeticException e) {
			xmindata = xmindata - 1;
			xmaxdata = xmaxdata + 1;
		}
		try {
			sajust = new ScaleAdjustment(ymindata, ymaxdata);
			ymindata = (float) sajust.getMinValue();
			ymaxdata = (float) sajust.getMaxValue();
		} catch (ArithmeticException e) {
			ymindata = ymindata - 1;
			ymaxdata = ymaxdata + 1;
		}
	}
	
	/**
	 * 
	 * @param x
	 *                入力データ
	 * @param y
	 *                入力データ
	 */
	public XYPlotCanvas(float[] x, float[][] y) {
		setDotColor();
		// Every series shares xdata, and only the first series is checked against its length.
		dataSet = y.length;
		numberOfData = x.length;
		if (y[0].length != numberOfData) {
			System.out.println("データ配列の数が一致しません。");
		}
		xdata = x;
		ydata = y;
		xmindata = getMinValue(xdata);
		xmaxdata = getMaxValue(xdata);
		// The y range starts from the sentinels 999999 and -999999 and is narrowed over all
		// series; unlike the single-series constructor, no ScaleAdjustment rounding is applied.
		ymindata = 999999;
		ymaxdata = -999999;
		
		for (int i = 0; i < dataSet; i++) {
			if (ymindata > getMinValue(y[i])) {
				ymindata = getMinValue(y[i]);
			}
			if (ymaxdata < getMaxValue(y[i])) {
				ymaxdata = getMaxValue(y[i]);
			}
		}
	}
	
	void setParent(XYPlotJFrame parent) {
		// paint dereferences this reference whenever approximation coefficients are present, so it
		// must be set before such a repaint.
		this.parent = parent;
	}
	
	void setDotColor() {
		// The series index picks the color, so paint can handle at most nine series.
		dotColor[0] = Color.red;
		dotColor[1] = Color.magenta;
		dotColor[2] = Color.yellow;
		dotColor[3] = Color.cyan;
		dotColor[4] = Color.green;
		dotColor[5] = Color.pink;
		dotColor[6] = Color.lightGray;
		dotColor[7] = Color.blue;
		dotColor[8] = Color.yellow;
	}
	
	/**
	 * 近似曲線の係数を設定する
	 * 
	 * @param answer
	 */
	public void setApproximateLine(float[] answer) {
		this.answer = answer;
	}
	
	float getMinValue(float[] data) {
		float min = 1.0f * 9999999;
		for (int i = 0; i < data.length; i++) {
			// Values not greater than -9999 are skipped when finding the minimum; an empty or
			// fully skipped array returns 9999999.
			if (data[i] < min && data[i] > (-9.999f) * 1000) {
				min = data[i];
			}
		}
		return min;
	}
	
	float getMaxValue(float[] data) {
		float max = -1.f * 9999999;
		for (int i = 0; i < data.length; i++) {
			// Unlike getMinValue, every value counts here; an empty array returns -9999999.
			if (data[i] > max) {
				max = data[i];
			}
		}
		return max;
	}
	
	/**
	 * Y軸メモリを描画メソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param GraphFrameStartX
	 *                グラフの枠線のX軸の座標
	 * @param GraphFrameStartY
	 *                グラフの枠線のY軸の座標
	 * @param yDiv
	 *                Y軸の座標数
	 */
	public void DrawYaxisMemori(Graphics g, int GraphFrameStartX,
	                            int GraphFrameStartY, int RectFrameWidth,
	                            int RectFrameHeight, int yDiv) {
		g.setFont(new Font("SansSerif", Font.BOLD, 12));
		FontMetrics fm = g.getFontMetrics();
		g.setColor(GraphFrameColor);
		
		// The minimum is drawn at the bottom of the frame and the maximum at the top, each
		// right-aligned 5 pixels left of the frame edge.
		String yaxis = String.valueOf(this.ymindata);
		int letterspace = 5;
		g.drawString(yaxis, GraphFrameStartX - letterspace
		                    - fm.stringWidth(yaxis), GraphFrameStartY
		                                             + RectFrameHeight);
		yaxis = String.valueOf(this.ymaxdata);
		g.drawString(yaxis, GraphFrameStartX - letterspace
		                    - fm.stringWidth(yaxis), GraphFrameStartY
		                                             + fm.getHeight());
		
		
		for (int i = 1; i < yDiv; i++) {
			// Intermediate labels are evenly spaced values: with range 0..8 and yDiv 4 they read
			// 2.0, 4.0 and 6.0, each placed i/yDiv of the height up from the bottom and shifted
			// half a font height down to center on the guide line.
			yaxis = String.valueOf((ymaxdata - ymindata) / yDiv * i + ymindata);
			g.drawString(yaxis, GraphFrameStartX - letterspace
			                    - fm.stringWidth(yaxis), GraphFrameStartY
			                                             + (int) (RectFrameHeight
			                                               * (1.0 - (double) i
			                                                        / (double) yDiv) + fm
			                                               .getHeight()
			                                                          * 0.5));
		}
	}
	
	/**
	 * X軸メモリを描画メソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param GraphFrameStartX
	 *                グラフの枠線のX軸の座標
	 * @param GraphFrameStartY
	 *                グラフの枠線のY軸の座標
	 * @param xDiv
	 *                X軸の座標数
	 */
	public void DrawXaxisMemori(Graphics g, int GraphFrameStartX,
	                            int GraphFrameStartY, int RectFrameWidth,
	                            int RectFrameHeight, int xDiv) {
		g.setFont(new Font("SansSerif", Font.BOLD, 12));
		FontMetrics fm = g.getFontMetrics();
		g.setColor(GraphFrameColor);
		int letterspace = 5;
		
		// All labels share one baseline 5 pixels plus one font height below the frame; the minimum
		// is left-aligned and the maximum right-aligned to the frame edges.
		String xaxis = String.valueOf(this.xmindata);
		g.drawString(xaxis, GraphFrameStartX, GraphFrameStartY
		                                      + RectFrameHeight + letterspace
		                                      + fm.getHeight());
		xaxis = String.valueOf(this.xmaxdata);
		g.drawString(xaxis, GraphFrameStartX + RectFrameWidth
		                    - fm.stringWidth(xaxis), GraphFrameStartY
		                                             + RectFrameHeight
		                                             + letterspace
		                                             + fm.getHeight());
		for (int i = 1; i < xDiv; i++) {
			xaxis = String.valueOf((xmaxdata - xmindata) / xDiv * i + xmindata);
			// Intermediate labels are centered on their guide position; RectFrameWidth*i/xDiv is
			// integer arithmetic, so width 360 with xDiv 3 gives offsets 120 and 240.
			g.drawString(xaxis, GraphFrameStartX
			                    + (int) (RectFrameWidth * i / xDiv
			                             - fm.stringWidth(xaxis) * 0.5),
			             GraphFrameStartY + RectFrameHeight + letterspace
			                             + fm.getHeight());
		}
	}
	
	/**
	 * 横線を描画メソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param GraphFrameStartX
	 *                グラフの枠線のX軸の座標
	 * @param GraphFrameStartY
	 *                グラフの枠線のY軸の座標
	 * @param RectFrameWidth
	 *                グラフの枠線の幅
	 * @param RectFrameHeight
	 *                グラフの枠線の高さ
	 * @param yDiv
	 *                Y軸の高さの割る数
	 */
	public void DrawSideLine(Graphics g, int GraphFrameStartX,
	                         int GraphFrameStartY, int RectFrameWidth,
	                         int RectFrameHeight, int yDiv) {
		// Integer division happens before widening to double, so height 345 with yDiv 4 gives a
		// step of 86, not 86.25.
		double delt_y = RectFrameHeight / yDiv;
		g.setColor(SideDotLineColor);
		for (int i = 1; i < yDiv; i++) {
			drawDotLine(g, GraphFrameStartX, GraphFrameStartY + RectFrameHeight
			               - (int) (delt_y * i), GraphFrameStartX
			                                     + RectFrameWidth,
			            GraphFrameStartY + RectFrameHeight - (int) (delt_y * i),
			            2, 4);
		}
	}
	
	/**
	 * 縦線を描画メソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param GraphFrameStartX
	 *                グラフの枠線のX軸の座標
	 * @param GraphFrameStartY
	 *                グラフの枠線のY軸の座標
	 * @param RectFrameWidth
	 *                グラフの枠線の幅
	 * @param RectFrameHeight
	 *                グラフの枠線の高さ
	 * @param xDiv
	 *                X軸の幅の割る数
	 */
	public void DrawTateLine(Graphics g, int GraphFrameStartX,
	                         int GraphFrameStartY, int RectFrameWidth,
	                         int RectFrameHeight, int xDiv) {
		// Same integer step as DrawSideLine, taken along the width.
		double delt_y = RectFrameWidth / xDiv;
		g.setColor(SideDotLineColor);
		for (int i = 1; i < xDiv; i++) {
			drawDotLine(g, GraphFrameStartX + (int) (delt_y * i),
			            GraphFrameStartY, GraphFrameStartX + (int) (delt_y * i),
			            GraphFrameStartY + RectFrameHeight, 2, 4);
		}
	}
	
	/**
	 * 点線を描画するメソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param x1
	 *                始点のＸ座標
	 * @param y1
	 *                始点のＹ座標
	 * @param x2
	 *                終点のＸ座標
	 * @param y2
	 *                終点のＹ座標
	 * @param DotWidth
	 *                点の幅
	 */
	public void drawDotLine(Graphics g, int x1, int y1, int x2, int y2,
	                        int DotWidth, int SpaceWidth) {
		int deltax = (int) Math.abs(x1 - x2);
		int deltay = (int) Math.abs(y1 - y2);
		double line = Math.sqrt(deltax * deltax + deltay * deltay);
		double separatex, separatey;
		
		// Each separate value is the path length per unit of the other axis's distance. For the
		// horizontal and vertical lines this class draws, one of them is 0 and the other is 1, so
		// the loop walks pixel by pixel along one axis.
		if (deltay != 0) {
			separatex = (line / (double) deltay);
		} else {
			separatex = 0;
		}
		if (deltax != 0) {
			separatey = (line / (double) deltax);
		} else {
			separatey = 0;
		}
		
		int delt_point = DotWidth + SpaceWidth;
		// Dashes start at every DotWidth+SpaceWidth pixels: with 2 and 4 they cover 0..2, 6..8,
		// 12..14 and so on. The loop steps from (x1,y1) in the positive direction, so callers pass
		// the smaller coordinates first.
		for (int i = 0; i < line; i = i + delt_point) {
			g.drawLine((int) (x1 + i * separatey), (int) (y1 + i * separatex),
			           (int) (x1 + (i + DotWidth) * separatey),
			           (int) (y1 + (i + DotWidth) * separatex));
		}
	}
	
	/**
	 * 丸の点を描くメソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param x
	 *                ｘ軸の座標
	 * @param y
	 *                ｙ軸の座標
	 */
	public void DrawGraphDot(Graphics g, float x, float y) {
		int gw = CanvasWidth - LeftBrank - RightBrank;
		int gh = CanvasHeight - TopBrank - BtmBrank;
		// Maps a data value into the plot area: with gw 360 and an x range of 1..5, x = 3 lands at
		// 100 + 0.5 * 360 = 280. y is flipped so larger values sit higher. Xaxismin and the other
		// axis fields must already hold the range, which paint sets before plotting.
		double crdX = (double) LeftBrank + ((double) (x - Xaxismin) / (double) (Xaxismax - Xaxismin))
		              * (double) gw;
		double crdY = (double) TopBrank + ((double) 1 - (((double) (y - Yaxismin) / (double) (Yaxismax - Yaxismin))))
		              * (double) gh;
		// ArcRadius/2 is integer division, so a diameter of 5 centers with an offset of 2.
		g.fillOval((int) (crdX - ArcRadius / 2), (int) (crdY - ArcRadius / 2),
		           ArcRadius, ArcRadius);
	}
	
	/**
	 * プロットする点の直径を変えられるメソッド
	 * 
	 * @param g
	 *                Graphics画面
	 * @param x
	 *                ｘ軸の座標
	 * @param y
	 *                ｙ軸の座標
	 * @param arc
	 *                プロットする点の直径
	 */
	public void DrawGraphDot(Graphics g, float x, float y, int arc) {
		int gw = CanvasWidth - LeftBrank - RightBrank;
		int gh = CanvasHeight - TopBrank - BtmBrank;
		double crdX = (double) LeftBrank
        + ((double) (x - Xaxismin) / (double) (Xaxismax - Xaxismin))
        * (double) gw;
		double crdY = (double) TopBrank
        + ((double) 1 - (((double) (y - Yaxismin) / (double) (Yaxismax - Yaxismin))))
        * (double) gh;
		// Same mapping as the three-argument overload, with a caller-chosen diameter; paint draws
		// curve samples with diameter 1, which gives an offset of 0.
		g.fillOval((int) (crdX - arc / 2), (int) (crdY - arc / 2), arc, arc);
	}
	
	/**
	 * グラフ描画メソッド
	 * 
	 * @param g
	 *                Graphics画面
	 */
	public void paint(Graphics g) {
		// The offscreen buffer is rebuilt only when the size changes. gon records that an earlier
		// buffer exists, so it is flushed and its Graphics disposed before being replaced.
		if (CanvasWidth != this.getSize().width
				|| CanvasHeight != this.getSize().height) {
			CanvasWidth = this.getSize().width;
			CanvasHeight = this.getSize().height;
			if (gon) {
				offscreenImg.flush();
				offG.dispose();
			}
			gon = true;
			offscreenImg = createImage(CanvasWidth, CanvasHeight);
			offG = offscreenImg.getGraphics();
		}
		// These locals shadow the fields of the same name and are what the drawing helpers
		// receive: for a 500x400 canvas the plot area is 360x345.
		int RectFrameWidth = CanvasWidth - LeftBrank - RightBrank;
		int RectFrameHeight = CanvasHeight - TopBrank - BtmBrank;
		// Layering order matters: backgrounds first, then guides and labels, then the frame, so
		// the dots and the curve drawn last stay on top.
		offG.setColor(CanvasBackGroundColor);
		offG.fillRect(0, 0, CanvasWidth, CanvasHeight);
		
		offG.setColor(GraphAreaBackGroundColor);
		offG.fillRect(LeftBrank, TopBrank, RectFrameWidth, RectFrameHeight);
		offG.setColor(SideDotLineColor);
		
		this.DrawSideLine(offG, LeftBrank, TopBrank, RectFrameWidth,
		                  RectFrameHeight, yDiv);
		this.DrawYaxisMemori(offG, LeftBrank, TopBrank, RectFrameWidth,
		                     RectFrameHeight, yDiv);
		this.DrawTateLine(offG, LeftBrank, TopBrank, RectFrameWidth,
		                  RectFrameHeight, xDiv);
		this.DrawXaxisMemori(offG, LeftBrank, TopBrank, RectFrameWidth,
		                     RectFrameHeight, xDiv);
		offG.setColor(GraphFrameColor);
		offG.drawRect(LeftBrank, TopBrank, RectFrameWidth, RectFrameHeight);
		// DrawGraphDot reads these axis fields, so they are refreshed from the data range on every
		// paint before any dot is drawn.
		setXAxisRange(xmindata, xmaxdata);
		setYAxixRange(ymindata, ymaxdata);
		
		for (int i = 0; i < dataSet; i++) {
			offG.setColor(dotColor[i]);
			// drawPitch thins the plot by drawing every drawPitch-th point; with the default 1
			// every point is drawn.
			for (int j = 0; j < numberOfData; j = j + drawPitch) {
				this.DrawGraphDot(offG, xdata[j], ydata[i][j]);
			}
		}
		
		if(answer.length != 0){
			Color temp  = offG.getColor();
			offG.setColor(Color.black);
			System.out.println(">>>>>>>>answer.length"+answer.length);
			//最小二乗線の描画
			int div = 500;
			// The polynomial is sampled at 500 evenly spaced x values starting at xmindata; the
			// last sample is at xmindata + 499*l, just short of xmaxdata.
			float l = (xmaxdata-xmindata)/div;
			float b = 0;
			for( int i = 0; i < div ;i++){
				float y = 0;
				for(int j = 0; j < answer.length;j++){
					// Coefficients are read lowest order first, so answer[j] multiplies x to the
					// power j.
					y += answer[j]*Math.pow(xmindata+l*i,j);
				}
				this.DrawGraphDot(offG, xmindata+l*i,y,1);
			}
			String fxtxt = "f(x)=";
			// The label lists terms highest order first: answer {1,2,3} gives
			// f(x)=(3.0)X^2+(2.0)X+(1.0).
			for(int i = 0 ; i < answer.length;i++){
				fxtxt += "("+answer[answer.length-1-i]+")";
				if(answer.length-1-i == 0 || answer.length-1-i == 1){
					if(answer.length-1-i == 1)fxtxt += "X";
				}else{
					fxtxt += "X^"+(answer.length - 1 - i);
				}
				if(answer.length-1-i != 0)fxtxt += "+";
			}
			parent.approximateLabel.setText(fxtxt);
			fxtxt = "";
			offG.setColor(temp);
		}
		g.drawImage(offscreenImg, 0, 0, this);
		offscreenImg.flush();
	}
	
	/**
	 * Axis range used by both DrawGraphDot overloads; paint overwrites it on each call from the
	 * data range.
	 */
	float Xaxismin, Xaxismax, Yaxismin, Yaxismax;
	
	/**
	 * Ｘ軸上の最大値と最小値を与えるメソッド
	 * 
	 * @param xmin
	 *                Ｘ軸のＭＩＮ値
	 * @param xmax
	 *                Ｘ軸のＭＡＸ値
	 */
	void setXAxisRange(float xmin, float xmax) {
		Xaxismin = xmin;
		Xaxismax = xmax;
	}
	
	/**
	 * Ｙ軸上の最大値と最小値を与えるメソッド
	 * 
	 * @param ymin
	 *                Ｙ軸のＭＩＮ値
	 * @param ymax
	 *                Ｙ軸のＭＡＸ値
	 */
	void setYAxixRange(float ymin, float ymax) {
		Yaxismin = ymin;
		Yaxismax = ymax;
	}
	
	/**
	 * Reused for both axes in the single-series constructor; only the range values read from it
	 * are kept.
	 */
	ScaleAdjustment sajust;
	
	/**
	 * デバック用 test
	 * 
	 * @param args
	 *                コマンドライン引数。
	 */
	public static void main(String args[]) {
		// Opens a bare AWT frame with the two-series constructor; no parent is set, which is fine
		// because no approximation coefficients are given.
		float[] x = { 1, 3, 5 };
		float[][] y = { { 1, 3, 5 }, { 2, 2.5f, 1.8f } };
		Frame f = new Frame("default");
		f.setSize(500, 400);
		f.setLayout(new BorderLayout());
		XYPlotCanvas p = new XYPlotCanvas(x, y);
		f.add(p, BorderLayout.CENTER);
		f.setVisible(true);
	}
	
}
