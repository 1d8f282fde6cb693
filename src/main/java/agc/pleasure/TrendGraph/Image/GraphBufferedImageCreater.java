/*
 * Draws a trend graph onto a Graphics2D, or onto a new BufferedImage it creates. The drawing has a
 * white background, a framed plot area with dashed horizontal grid lines and short tick marks, an
 * optional legend box at the right, each data set as a line (with optional min/max bars), comment
 * marks along the top edge, and two rows of axis labels. Callers configure the graph through the
 * setters and addDataSet, then call createGraphImage or drawImageOnGraphics, which run
 * setDrawMode, drawGraphFrame, drawGraphData, a white repaint of the margins and the axis labels,
 * in that order. Layout lives in mutable pitch fields shared across these steps: setDrawMode
 * resets them, yohakuCalculate widens leftPitch and buttomPitch to fit the text, and
 * drawGraphFrame sets rightPitch2 so it includes the legend width.
 */
package agc.pleasure.TrendGraph.Image;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.TrendGraph.drawFilter.DrawFilterParameter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

public class GraphBufferedImageCreater {
	private BufferedImage bimage;
	private int imgWidth;
	private int imgHeight;
	private int rightPitch = 5;
	/**
	 * Right margin actually used for layout; drawGraphFrame recomputes it, adding the legend box
	 * and its outside gaps to rightPitch when the legend is drawn.
	 */
	private int rightPitch2 = rightPitch;
	private int topPitch = 10;
	private int leftPitch = 35;
	private int buttomPitch = 20;
	
	/**
	 * Horizontal gaps on the left and right of the y-axis label text; yohakuCalculate adds both to
	 * the widest label width.
	 */
	private int Y_Val_Left = 5;
	private int Y_Val_Right = 5;
	private int hanreiLeftOutsidePitch = 15;
	private int hanreiRightOutsidePitch = 15;
	private int hanreiLeftInsidePitch = 10;
	private int hanreiRightInsidePitch = 10;
	private int hanreiUpperInsidePitch = 0;
	private int hanreiLowerInsidePitch = 10;
	
	private int hanreiLineLength = 30;
	private int hanreiLineLengthRightYohaku = 7;

	/**
	 * Default y labels from bottom to top; ydiv must stay equal to length - 1, which setYaxisValue
	 * maintains.
	 */
	private String[] yaxValue = {"0%", "25%", "50%","75%", "100%"};
	/**
	 * X labels come in two rows (the first and second arrays are drawn one line apart); both
	 * arrays need xdiv + 1 entries.
	 */
	private String[] xaxValue1 = {"0000/0/0","0000/0/0","0000/0/0","0000/0/0"};
	private String[] xaxValue2 = {"0:00:00","0:00:00","0:00:00","0:00:00"};
	/**
	 * Number of intervals, not labels: 5 y labels give 4 intervals and 4 x labels give 3.
	 */
	private int ydiv = 4;
	private int xdiv = 3;
	
	// ラインスタイルの定義  点線・実線
	Stroke defaultStroke = new BasicStroke(1);
	/**
	 * Dash pattern of 2 pixels on and 2 off, used only for the horizontal grid lines.
	 */
	Stroke hasenStroke = new BasicStroke(
						        1, // 線の太さ
						        BasicStroke.CAP_BUTT, // 線の終端の形
						        BasicStroke.JOIN_MITER,// 線と線の接合部分の表示
						        5, // マイターリミットの制限値 effective if JOIN_MITER is chosen
						        new float[] {2f,2f}, // 破線パターン
						        0 // 破線開始位置
						    );

	/**
	 * Shared between methods: yohakuCalculate and the legend methods set it, and drawYaxValue and
	 * drawXaxValue read it, so they must run after one of these in the same pass.
	 */
	FontMetrics fontmetrics;
	
	private String[] hanreiTitle;
	private Color[] color;
	private float[] ymin;
	private float[] ymax;

	private int hanreiWidth = 0;
	private int hanreiHeight = 0;

	//	データセットを格納した Vectorクラス
	private Vector dataSetHolderVector = new Vector();
	
	/* 凡例枠を描くかどうか */
	private boolean isHanreiDraw = true;
	/* 凡例枠にタグ名を描くかどうか */
	private boolean isHanreiTagDraw = false;
	/* 凡例枠に最小、最大値を描くかどうか */
	private boolean isHanreiMinMaxDraw = false;
	/** データ線上にマーカーを描くフラグ */
	private boolean isMakerDraw = false;
	private boolean isCommentMakerDraw = false;
	
	/** データ線上の点をマークするマーカー */
	private Marker marker = new Marker(); 
	
	/**
	 * Scratch values reused by the legend methods on every call rather than kept as state.
	 */
	private Point p1;
	private int x1;
	private int x2;
	private String tmpString;
	
	// 描画モードの定義
	public static final int NormalDrawSize       = 0;
	public static final int PreviewSmallDrawSize = 1;
	public static final int PrintOutSize         = 2;
	
//	コメントマーク描画するために必要な情報
	private Vector commentVector;
	/**
	 * Time window mapped onto the plot width when placing comment marks.
	 */
	private Date gcanvasLeftDate;
	private Date gcanvasRightDate;

	
	/**
	 * Each element of commentVector is read as a String[]: the text before the first comma of
	 * element 0 is a timestamp, and elements 1 to 3, if present, are red, green and blue.
	 */
	public void setCommentDrawData( Vector commentVector, Date gcanvasLeftDate, Date gcanvasRightDate ) {
		this.commentVector = commentVector;
		this.gcanvasLeftDate = gcanvasLeftDate;
		this.gcanvasRightDate = gcanvasRightDate;
	}
	
	/**
	 * The order of steps matters: yohakuCalculate fixes leftPitch and buttomPitch, and the legend
	 * size must be known before rightPitch2, which the frame and the later drawing steps all read.
	 */
	private void drawGraphFrame( Graphics2D g ) {
		yohakuCalculate( g );
		
		//      凡例枠寸法計算　必ず余白計算後に実行
		if( isHanreiDraw == true ) {
			hanreiWakuDimensionCalculator(g);
			rightPitch2 = rightPitch + hanreiWidth + hanreiLeftOutsidePitch + hanreiRightOutsidePitch;	
			
			drawHanrei(g);			
		}else {
			rightPitch2 = rightPitch;
		}
		
		// グラフフレーム（黒いラインの四角）枠描画 
		g.setColor( Color.black );
		g.drawRect( leftPitch , topPitch , imgWidth - (leftPitch + rightPitch2),
														imgHeight - (topPitch + buttomPitch) );
		
		// グラフ描画枠内横線描画
		double yStep = (imgHeight - topPitch - buttomPitch)/ydiv;
		g.setStroke(hasenStroke);
		// Only the interior lines are drawn, because the frame rectangle already supplies the top
		// and bottom edges.
		for( int i =1; i < ydiv; i++ ) {
			g.draw( new Line2D.Double( leftPitch, topPitch + yStep * i ,
						imgWidth - rightPitch2, topPitch + yStep * i ) );
		}
		
		// グラフ描画枠内縦線描画
		double xStep = (imgWidth - leftPitch - rightPitch2)/xdiv;
		g.setStroke(defaultStroke);
		// Interior x divisions get only a 5 pixel tick that rises from the bottom edge, not a full
		// grid line.
		for( int i = 1; i< xdiv; i++ ) {
			g.draw( new Line2D.Double( leftPitch + xStep * i, imgHeight - buttomPitch,
									   leftPitch + xStep * i, imgHeight - buttomPitch - 5 ) );
		}
	}
	
	/**
	 * 縦軸の値を設定する。
	 *
	 */
	public void setYaxisValue( String[] data ) {
		if( data != null ) {
			// Five labels make ydiv 4; a null array is ignored and the previous labels stay.
			ydiv = data.length - 1;
			yaxValue = data;
		}
	}

	/**
	 * 横軸の値を設定する。
	 * 
	 *
	 */
	public void setXaxisValue( String[] data1, String[] data2 ) {
		// Both rows must be non-null and the same length, otherwise the call changes nothing.
		if( data1 != null && data2 != null && data1.length == data2.length ) {
			xdiv = data1.length - 1;
			xaxValue1 = data1;
			xaxValue2 = data2;
		}
	}

	/** 
	 * 縦軸のスケール表示エリアの大きさを算出する。
	 */
	private void yohakuCalculate( Graphics2D g ) {
		// 縦軸値を表示するのに必要な領域の幅、高さ
		fontmetrics = g.getFontMetrics();

		// 縦軸の値の中で最も幅の広い文字列の幅を取得する。
		int maxWidth = 0;
		
		// For example, if the widest label "100%" measures 28 pixels, leftPitch becomes 28 + 5 + 5
		// = 38.
		if( yaxValue != null ) {
			for(int i = 0; i < ydiv + 1; i++ ) {
				int width =  fontmetrics.stringWidth( yaxValue[i] );
				if( width > maxWidth )
					maxWidth = width;
			}
			leftPitch = maxWidth + Y_Val_Left + Y_Val_Right;
		}
		
		// Room for two text rows (the two x-label arrays), each the font height plus its descent.
		buttomPitch = 2 * (fontmetrics.getHeight() + fontmetrics.getDescent());
	}

	private void drawYaxValue( Graphics2D g ) {
		g.setColor( Color.black );

		double yStep = (imgHeight - topPitch - buttomPitch)/ydiv;
		for( int i = 0; i < ydiv + 1; i++ ) {
			// Every label is right-aligned to end Y_Val_Right pixels left of the frame. The bottom
			// label sits on the plot bottom, the top label sits one line height plus descent below
			// the image top, and the middle labels are placed at their grid line, shifted down by
			// half a descent.
			if( i == 0 ) {
				//全て右寄せで、文字幅が大きい場合には左に飛び出すため、最大文字幅を考慮
				g.drawString( yaxValue[i],
						leftPitch - ( fontmetrics.stringWidth( yaxValue[i] ) + Y_Val_Right ),
						imgHeight - buttomPitch);
			} else if( i == ydiv ) {
				g.drawString( yaxValue[i],
						leftPitch - ( fontmetrics.stringWidth( yaxValue[i] ) + Y_Val_Right ),
						( fontmetrics.getHeight() + fontmetrics.getDescent() ) );
			} else {
				// framehight - buttom - yStep*i である位置の文字の高さの半分からオフセット
				g.drawString( yaxValue[i], leftPitch - ( fontmetrics.stringWidth( yaxValue[i] ) + Y_Val_Right ),
						(int)(imgHeight - buttomPitch - yStep*i + fontmetrics.getDescent() * 0.5 ));
			}
		}
	}
	
	private void drawXaxValue( Graphics2D g ) {
		g.setColor( Color.black );

		// Same int division as the frame, so the labels line up with the tick marks.
		double xStep = (imgWidth - leftPitch - rightPitch2)/xdiv;
		for( int i = 0; i < xdiv + 1; i++ ) {
			// The first label is left-aligned at the frame's left edge, the last is right-aligned
			// at the plot's right edge, and the rest are centred on their tick. Row one is one
			// line height below the frame and row two is two.
			if( i == 0 ) {
				g.drawString( xaxValue1[i], leftPitch, imgHeight - buttomPitch + fontmetrics.getHeight() );
				g.drawString( xaxValue2[i], leftPitch, imgHeight - buttomPitch + fontmetrics.getHeight() * 2 );
			} else if( i == xdiv ) {
				g.drawString( xaxValue1[i],
							  imgWidth - rightPitch2 - fontmetrics.stringWidth( xaxValue1[i] ),
							  imgHeight - buttomPitch + fontmetrics.getHeight() );
				g.drawString( xaxValue2[i],
							  imgWidth - rightPitch2 - fontmetrics.stringWidth( xaxValue2[i] ),
							  imgHeight - buttomPitch + fontmetrics.getHeight() * 2 );
			} else {
				g.drawString( xaxValue1[i], (int)(leftPitch + (xStep *i)- fontmetrics.stringWidth( xaxValue1[i] )*0.5),
							imgHeight - buttomPitch + fontmetrics.getHeight() );
				g.drawString( xaxValue2[i], (int)(leftPitch + (xStep *i)- fontmetrics.stringWidth( xaxValue2[i] )*0.5),
						imgHeight - buttomPitch + fontmetrics.getHeight() * 2 );
			}
		}
	}
	
	/**
	 * 凡例枠に最小値、最大値を描画するかを設定する。
	 * @param isHanreiMinMaxDraw
	 */
	public void setHanreiMinMaxDraw( boolean isHanreiMinMaxDraw ) {
		this.isHanreiMinMaxDraw = isHanreiMinMaxDraw;
	}

	public void setMarkerDraw( boolean isMakerDraw ) {
		this.isMakerDraw = isMakerDraw;		
	}
	
	public void setHanreiDraw( boolean ir ) {
		isHanreiDraw = ir;
	}
	
	/**
	 * 凡例枠に、タグ名を描画するかどうかを設定する。
	 * @param isHanreiTagDraw
	 */
	public void setHanreiTagDraw( boolean isHanreiTagDraw ) {
		this.isHanreiTagDraw = isHanreiTagDraw;
		// Legend titles depend on this flag, so the snapshot arrays are rebuilt immediately.
		createArrayInformation();
	}
	
	// データを追加する。
	public void addDataSet( DataSetHolder dts ) {
		dataSetHolderVector.addElement( dts );
		createArrayInformation();
	}
	
	// データを消す
	public void removeAllDataSet() {
		dataSetHolderVector.removeAllElements();
		createArrayInformation();
	}
	
	/**
	 * Copies title, colour and range from each data set into parallel arrays that share the
	 * Vector's index order; the legend code reads these arrays, not the Vector.
	 */
	private void createArrayInformation() {
		hanreiTitle = new String[dataSetHolderVector.size()];
		color = new Color[dataSetHolderVector.size()];
		ymin = new float[dataSetHolderVector.size()];
		ymax = new float[dataSetHolderVector.size()];

		for( int i = 0 ; i < hanreiTitle.length; i++ ) {
			if( isHanreiTagDraw ) {
				// With tag drawing on, the title becomes "tag:channel".
				hanreiTitle[i]  = new StringBuffer().append(((DataSetHolder)dataSetHolderVector.elementAt(i)).tagName).append(":").append(((DataSetHolder)dataSetHolderVector.elementAt(i)).channelName).toString();
			} else {
				hanreiTitle[i] = ((DataSetHolder)dataSetHolderVector.elementAt(i)).channelName;
			}
			color[i] = ((DataSetHolder)dataSetHolderVector.elementAt(i)).color;
			ymin[i] = ((DataSetHolder)dataSetHolderVector.elementAt(i)).ymin;
			ymax[i] = ((DataSetHolder)dataSetHolderVector.elementAt(i)).ymax;
		}

	}
	
	// グラフデータ描画
	public void drawGraphData( Graphics2D g ) {
		if(dataSetHolderVector == null) return;

		int startIndex = 0;

		// Plot area inside the frame; rightPitch2 must already have been set by drawGraphFrame.
		int graphDataWidth = imgWidth - leftPitch - rightPitch2;
		int graphDataHeight = imgHeight - topPitch - buttomPitch;
		Point p = new Point();
		
		/*
		 *   グラフデータ描画 
		 */
		for( int i = 0 ; i < dataSetHolderVector.size(); i++ ) {
			int length = ((DataSetHolder)dataSetHolderVector.elementAt(i)).data.length; 
			float[] data= ((DataSetHolder)dataSetHolderVector.elementAt(i)).data; 
			boolean mm = ((DataSetHolder)dataSetHolderVector.elementAt(i)).isMinMaxDraw;
			float min = ((DataSetHolder)dataSetHolderVector.elementAt(i)).ymin;
			float max = ((DataSetHolder)dataSetHolderVector.elementAt(i)).ymax;
			Color color = ((DataSetHolder)dataSetHolderVector.elementAt(i)).color;

			// 時間軸に対する１点ごとの表示間隔
			double xStep = graphDataWidth * 1.0/(length - 1);
		
			DrawFilterParameter dfp = ((DataSetHolder)dataSetHolderVector.elementAt(i)).drawFilterParameter;
			
			boolean isDraw = true;			
			// The threshold filter applies only when the data set has a parameter object, the
			// filter is switched on and the filter type is 2.
			if( dfp == null || ! dfp.isDrawFilterOn )
				isDraw = false;
			
			// A zero range would divide by zero in the y mapping, so such a data set draws no line
			// and no min/max bars.
			if( min != max ) {
				for( int j = 0; j < data.length -1 ; j++ ) {
					// Maps ymin to the plot bottom and ymax to the top. With height 150, topPitch
					// 10, range 0 to 100 and value 25: 10 + 150 - 37 = 123.
					int py1 = topPitch + graphDataHeight - (int)(graphDataHeight* (data[ j ]-min)/(max-min));
					int py2 = topPitch + graphDataHeight - (int)(graphDataHeight* (data[j + 1]-min)/(max-min));
					int px1 = (int)(leftPitch + xStep * j);
					int px2 = (int)(leftPitch + xStep * (j+1));

					//	マーカー描画して、直線を結ぶループ
					g.setColor( color );
					if( isDraw && dfp.drawFilterType == 2 ) {
						
						
						// A segment is drawn only when both of its endpoints lie inside the
						// filter's inclusive range.
						if( data[j]     <= dfp.maxThreashhold &&
							data[j]     >= dfp.minThreashhold &&
							data[j + 1] <= dfp.maxThreashhold &&
							data[j + 1] >= dfp.minThreashhold ){
							g.drawLine( px1, py1, px2, py2 );
						}
	
						// Draw Maker
						if( data[j]     <= dfp.maxThreashhold &&
							data[j]     >= dfp.minThreashhold &&
							j != 0 && isMakerDraw && !mm ) {
							p.x = px1;
							p.y = py1;
							marker.darw( g, i, p, color );
						}
						
					} else {
						// マーカー描画して、直線を結ぶループ

						if( data[j] > -9999.0F &&
							data[j + 1] > -9999.0F ) {
							g.drawLine( px1, py1, px2, py2 );
						}
						// Draw Maker
						if( data[j] > -9999.0F && j != 0 && isMakerDraw && !mm ) {
								p.x = px1;
								p.y = py1;
								marker.darw( g, i, p, color );
								
						}
					}
					
				}
			}

			
			/* 
	    	 *   MinMax Data 描画
	    	 */
			
	    	if( mm  ) {
				float[] min_data = ((DataSetHolder)dataSetHolderVector.elementAt(i)).mindata; 
				float[] max_data = ((DataSetHolder)dataSetHolderVector.elementAt(i)).maxdata; 
				
				if( min != max ) {
					for( int j = 0; j < data.length ; j++ ) {

						// Under the filter there are three drawn cases. If both ends are in range,
						// the full bar is drawn with markers at both ends. If only the min end is
						// out, the bar runs from the data value to the max, with a marker at the
						// max. If only the max end is out, the bar runs from the min to the data
						// value, with a marker at the min. Any other combination draws nothing.
						if( isDraw && dfp.drawFilterType == 2 ) {
							if( min_data[ j ] <= dfp.maxThreashhold &&
								min_data[ j ] >= dfp.minThreashhold &&
								max_data[ j ] <= dfp.maxThreashhold &&
								max_data[ j ] >= dfp.minThreashhold ) {
								int py1 = topPitch + graphDataHeight - (int)(graphDataHeight* (min_data[ j ]-min)/(max-min));
								int py2 = topPitch + graphDataHeight - (int)(graphDataHeight* (max_data[ j ]-min)/(max-min));
								int px  = (int)(leftPitch + xStep * j);
								//	マーカー描画して、直線を結ぶループ
								g.setColor( color );
								g.drawLine( px, py1, px, py2 );

								if(isMakerDraw) {
									p.x   = px;
									p.y = py1;
									marker.darw( g, i, p, color );
									p.y = py2;
									marker.darw( g, i, p, color );
								}
							}
							else if(( min_data[ j ] < dfp.minThreashhold ||
								      min_data[ j ] > dfp.maxThreashhold ) &&
								      max_data[ j ] >= dfp.minThreashhold &&
								      max_data[ j ] <= dfp.maxThreashhold &&
								      data[ j ] >= dfp.minThreashhold &&
								      data[ j ] <= dfp.maxThreashhold ){

								int py1 = topPitch + graphDataHeight - (int)(graphDataHeight* (data[ j ]-min)/(max-min));
								int py2 = topPitch + graphDataHeight - (int)(graphDataHeight* (max_data[ j ]-min)/(max-min));
								int px  = (int)(leftPitch + xStep * j);
								//	マーカー描画して、直線を結ぶループ
								g.setColor( color );
								g.drawLine( px, py1, px, py2 );

								if(isMakerDraw) {
									p.x   = px;
									p.y = py2;
									marker.darw( g, i, p, color );
								}								
							}
							else if(min_data[ j ]  >= dfp.minThreashhold &&
									 min_data[ j ] <= dfp.maxThreashhold &&
									(max_data[ j ] < dfp.minThreashhold  ||
									 max_data[ j ] > dfp.maxThreashhold )&&                                         
									data[ j ] >= dfp.minThreashhold &&
								    data[ j ] <= dfp.maxThreashhold ) {
								int py1 = topPitch + graphDataHeight - (int)(graphDataHeight* (min_data[ j ]-min)/(max-min));
								int py2 = topPitch + graphDataHeight - (int)(graphDataHeight* (data[ j ]-min)/(max-min));
								int px  = (int)(leftPitch + xStep * j);
								
								//	マーカー描画して、直線を結ぶループ
								g.setColor( color );
								g.drawLine( px, py1, px, py2 );

								if(isMakerDraw) {
									p.x   = px;
									p.y = py1;
									marker.darw( g, i, p, color );
								}								
							}
							
						} else {
							//	マーカー描画して、直線を結ぶループ
							if( min_data[ j ] > -9999.0F && max_data[ j ] > -9999.0F) {
								int py1 = topPitch + graphDataHeight - (int)(graphDataHeight* (min_data[ j ]-min)/(max-min));
								int py2 = topPitch + graphDataHeight - (int)(graphDataHeight* (max_data[ j ]-min)/(max-min));
								int px  = (int)(leftPitch + xStep * j);

								g.setColor( color );
								g.drawLine( px, py1, px, py2 );

								if(isMakerDraw) {
									p.x = px;
									p.y = py1;
									marker.darw( g, i, p, color );
									p.y = py2;
									marker.darw( g, i, p, color );
								}
							}
						}
					}
				}
			}
		}
		
		//comment Mark draw
		final int MarkerSize = 6;
		int indent = 1;
		// Comment marks need both the global print flag and data from setCommentDrawData.
		if(PropertyList.isCommentMarkPrint && commentVector != null) {
			for( int i = 0; i < commentVector.size(); i++ ) {
				String[] xy = (String[])commentVector.elementAt(i);

				StringTokenizer st = new StringTokenizer( xy[0], "," );
				Date  time    = null;
				// The timestamp is parsed with the pattern in PropertyList.secDBDateFormat.
				SimpleDateFormat dater = new SimpleDateFormat(PropertyList.secDBDateFormat);
				try {
					if(st.hasMoreTokens())  {
						time = dater.parse(st.nextToken());
					}

					Color markColor;
					int red   = -1;
					int green = -1;
					int blue  = -1;

					// If a colour element is not numeric, or there are fewer than 4 elements, the
					// colour stays at -1 and the default event colour is used.
					if(xy.length >= 4) {
						try
						{
							red = Integer.parseInt(xy[1]);
							green = Integer.parseInt(xy[2]);
							blue = Integer.parseInt(xy[3]);
						}
						catch (NumberFormatException nfe) {}
					}

					if( red < 0|| green < 0 || blue < 0) markColor = PropertyList.defaultEventColor;
					else markColor = new Color( red, green, blue);

					// The comparisons are strict, so marks exactly at the window edges are not
					// drawn.
					if( time.after(gcanvasLeftDate) && time.before(gcanvasRightDate) ) {
						// The outer square uses a brighter shade of the colour, or black when that
						// shade is white, so the mark stands out against the white background.
						if(markColor.brighter().equals(Color.white)) g.setColor( Color.black);
						else g.setColor( markColor.brighter() );

						// The fraction of the window gives the x position: with a window of 0 to
						// 1000 ms, a time of 250 and a plot width of 300, the square is centred at
						// leftPitch + 75.
						double spos = time.getTime()*1.0 - gcanvasLeftDate.getTime()*1.0;
						double epos = gcanvasRightDate.getTime()*1.0 - gcanvasLeftDate.getTime()*1.0;

						g.fillRect( (int)(leftPitch + graphDataWidth * (spos/epos) - MarkerSize/2),
										topPitch + 1,
										MarkerSize, MarkerSize );
						g.setColor( markColor );
						// The inner square is inset by indent on each side, so a 4x4 fill in the
						// mark colour sits inside the 6x6 outline.
						g.fillRect( (int)(leftPitch + graphDataWidth * (spos/epos) - MarkerSize/2 + indent),
										topPitch + 1 + indent,
										MarkerSize - indent*2, MarkerSize - indent*2);
					}
				}
				catch(ParseException pe) {
					pe.printStackTrace();
				}
			}
		}
		g.setColor( Color.black );
	}
	
	/**
	 * Width is the widest text plus the sample-line length plus the inside gaps. The min/max text
	 * has the line length subtracted because it may start under the sample line. Each entry takes
	 * two rows of height plus descent; without min/max the last entry's second row is dropped. For
	 * 3 entries with 16 pixel rows: 6*16+10 = 106 with min/max, and 5*16+10 = 90 without.
	 */
	private void hanreiWakuDimensionCalculator( Graphics2D g ) {
		if( hanreiTitle == null || hanreiTitle.length == 0 ) {
			hanreiWidth = 0;
		} else {
			fontmetrics = g.getFontMetrics();

			int maxWidth = 0;
			for(int i = 0; i < hanreiTitle.length; i++ ) {
				int width =  fontmetrics.stringWidth( hanreiTitle[i] );
				if( width > maxWidth )
					maxWidth = width;
				if( isHanreiMinMaxDraw ) {
					tmpString = new StringBuffer().append("[").append(ymin[i]).append(",").append(ymax[i]).append("]").toString();
					width = fontmetrics.stringWidth( tmpString ) - hanreiLineLength;
					if( width > maxWidth )
						maxWidth = width;
				}
			}
			hanreiWidth  = maxWidth + hanreiLineLength  + hanreiLeftInsidePitch + hanreiRightInsidePitch;
			hanreiHeight = fontmetrics.getHeight()      + fontmetrics.getDescent();

			if( isHanreiMinMaxDraw ) {
				hanreiHeight = 2 * hanreiTitle.length * hanreiHeight + hanreiUpperInsidePitch + hanreiLowerInsidePitch;
			} else {
				hanreiHeight = ( 2 * hanreiTitle.length -1 ) * hanreiHeight + hanreiUpperInsidePitch + hanreiLowerInsidePitch;
			}
		}
	}
	
	public void drawHanrei( Graphics2D g ) {
		// Relies on hanreiWidth and hanreiHeight from hanreiWakuDimensionCalculator and on
		// rightPitch2 having been set first.
		if( hanreiTitle == null ) return;
		
		int oft = 0;
		fontmetrics = g.getFontMetrics();

		// 凡例枠そのものを書く
		g.setColor( Color.black );
		// The box starts hanreiLeftOutsidePitch to the right of the plot frame's right edge.
		g.drawRect( imgWidth - rightPitch2 + hanreiLeftOutsidePitch, topPitch , hanreiWidth, hanreiHeight);
		// 各項目を書く　２行の場合行の間が空くので注意
		oft = (topPitch + hanreiUpperInsidePitch + fontmetrics.getHeight() + fontmetrics.getDescent());
		
		for( int i = 0 ; i < hanreiTitle.length; i++ ) {
			g.setColor( color[i] );

			x1 = imgWidth  - rightPitch2 + hanreiLeftOutsidePitch+ hanreiLeftInsidePitch;
			x2 = imgWidth  - rightPitch2 + hanreiLeftOutsidePitch + hanreiLeftInsidePitch + hanreiLineLength - hanreiLineLengthRightYohaku;
			
			// The sample line is raised by the descent and is 30 - 7 = 23 pixels long in the
			// normal modes, leaving a gap before the title text.
			g.drawLine( x1 , oft - fontmetrics.getDescent() ,x2, oft - fontmetrics.getDescent());
			
			// maker描画 makerの色が線の色と同じにする。
			if( isMakerDraw ) {
				p1 = new Point( (int)((x1 + x2)*0.5), oft - fontmetrics.getDescent() );
				marker.darw( g, i , p1, color[i] );
			}
			
			g.setColor( Color.black );
			g.drawString( hanreiTitle[i],
					imgWidth - rightPitch2 + hanreiLeftOutsidePitch + hanreiLeftInsidePitch + hanreiLineLength, oft);

			if( isHanreiMinMaxDraw ) {
				tmpString = new StringBuffer().append( "[" ).append(ymin[i]).append( "," ).append( ymax[i] ).append( "]" ).toString();

				// タグ名と文字数を比較し、長い場合は線分の位置から描画する。
				if( tmpString.length() > hanreiTitle[i].length() ) {
					g.drawString( tmpString, imgWidth - rightPitch2 + hanreiLeftOutsidePitch + hanreiLeftInsidePitch
							                                              ,oft + fontmetrics.getHeight()
						);
				} else {
					g.drawString( tmpString,
							imgWidth - rightPitch2 + hanreiLeftOutsidePitch + hanreiLeftInsidePitch + hanreiLineLength
							                                              ,oft + fontmetrics.getHeight()
						);
				}
			}
			
			// Each entry advances two rows, leaving room for the optional range line.
			oft = oft + 2*(fontmetrics.getHeight() + fontmetrics.getDescent());
		}
	}

	/**
	 * 描画モードを設定します。<BR>
	 * @param g
	 * @param drawMode
	 */
	public void setDrawMode( Graphics2D g, int drawMode ) {
		// Every mode resets the font, the marker size and every pitch, including rightPitch2. The
		// print mode uses the normal pitches with an 8 point font, and an unknown mode falls back
		// to the normal one.
		switch ( drawMode ) {
			case NormalDrawSize:
					g.setFont( new Font("Dialog", Font.PLAIN, 12 ) );
					marker.setMarkerSize( 0 );

					rightPitch = 5; rightPitch2 = rightPitch;
					topPitch = 10;
					leftPitch = 35;
					buttomPitch = 20;
					
					Y_Val_Left = 5;
					Y_Val_Right = 5;
					hanreiLeftOutsidePitch = 15;
					hanreiRightOutsidePitch = 15;
					hanreiLeftInsidePitch = 10;
					hanreiRightInsidePitch = 10;
					hanreiUpperInsidePitch = 0;
					hanreiLowerInsidePitch = 10;
					
					hanreiLineLength = 30;
					hanreiLineLengthRightYohaku = 7;
				break;
			case PreviewSmallDrawSize:
					g.setFont( new Font("Dialog", Font.PLAIN, 6 ) );
					marker.setMarkerSize( 1 );
					
					rightPitch  = 2;  rightPitch2 = rightPitch;
					topPitch    = 6;
					leftPitch   = 2;
					buttomPitch = 12;
					
					Y_Val_Left = 2;
					Y_Val_Right = 2;
					hanreiLeftOutsidePitch = 3;
					hanreiRightOutsidePitch = 2;
					hanreiLeftInsidePitch = 2;
					hanreiRightInsidePitch = 2;
					hanreiUpperInsidePitch = 0;
					hanreiLowerInsidePitch = 2;
					
					hanreiLineLength = 10;
					hanreiLineLengthRightYohaku = 2;
				break;
			case PrintOutSize:
				g.setFont( new Font("Dialog", Font.PLAIN, 8 ) );
				marker.setMarkerSize( 0 );

				rightPitch = 5; rightPitch2 = rightPitch;
				topPitch = 10;
				leftPitch = 35;
				buttomPitch = 20;
				
				Y_Val_Left = 5;
				Y_Val_Right = 5;
				hanreiLeftOutsidePitch = 15;
				hanreiRightOutsidePitch = 15;
				hanreiLeftInsidePitch = 10;
				hanreiRightInsidePitch = 10;
				hanreiUpperInsidePitch = 0;
				hanreiLowerInsidePitch = 10;
				
				hanreiLineLength = 30;
				hanreiLineLengthRightYohaku = 7;
				break;
			default:
				setDrawMode( g, NormalDrawSize );
				break;
		}
	}
	
	/**
	 * 画像サイズとグラフを描画するモードを指定する。 
	 * @param width 画像の幅
	 * @param height 画像の高さ
	 * @param drawMode 描画モード
	 * @return 描画されているBufferdImageデータ 
	 */
	public BufferedImage createGraphImage( int width, int height, int drawMode  ) {
		// A 3-byte BGR image has no alpha channel, which is why the drawing starts with a white
		// fill.
		bimage = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR); 
		drawImageOnGraphics( bimage.createGraphics(), width, height,  drawMode );
		return bimage;
	}
	/**
	 * Draws onto any Graphics2D the caller supplies, with width and height defining the layout
	 * area.
	 */
	public void drawImageOnGraphics( Graphics2D g, int width, int height,  int drawMode ) {
		imgWidth = width; imgHeight = height;

		// set font 
		setDrawMode( g, drawMode );
		
		g.setColor( Color.white );
		g.fillRect(0, 0, imgWidth, imgHeight);
		drawGraphFrame(g);

		drawGraphData(g);
		// 描画の後、上下部分の余白に白塗り処理
		g.setColor( Color.white );
		// After the data is drawn, the margins above and below the plot are painted white, hiding
		// any line that ran past ymin or ymax. The bottom fill starts one pixel below the frame so
		// the frame line survives, and the top fill stops at topPitch, above the comment marks at
		// topPitch + 1.
		g.fillRect( leftPitch,
					imgHeight - buttomPitch + 1,
					imgWidth - leftPitch - rightPitch2 + 1 , buttomPitch );
		
		g.fillRect( leftPitch, 0, imgWidth - leftPitch - rightPitch2+1, topPitch );
		
		// 縦軸の値が設定されている場合
		if( yaxValue != null ){
			// Labels are drawn after the margin repaint so that the white fill does not erase
			// them.
			drawYaxValue(g);
		}

		// 横軸の値が設定されている場合
		if( xaxValue1 != null ){
			drawXaxValue(g);
		}
	}
}
