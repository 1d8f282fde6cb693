/*
 * Draws several trend series against time on a Swing panel, painting each frame into an offscreen
 * image that is rebuilt when the panel size changes and then copied to the screen in one call.
 * Callers hand over the data buffer, the owning TrendGraph, the start date, the sampling time and
 * a value range per slot. Each slot whose display and read flags are both 1 is drawn as segments
 * between neighbouring samples of its row in SD.data, with values at or below -9999 treated as
 * gaps, plus optional minimum/maximum bars. Axis labels, a center line with its date, range
 * shading and coloured comment markers are layered on top. ImagePaint repeats the trend and marker
 * drawing into any Graphics2D area, and the helpers share scratch fields such as SetAxisMin,
 * tmpDate and fm, so drawing calls must not overlap.
 */
package agc.pleasure.TrendGraph;

import agc.pleasure.TrendGraph.Image.Marker;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JPanel;

/**
 * Each slot index from 0 to MaxDataSet - 1 selects matching entries in DispFlag, DataReadFlag,
 * dataLocationSD, AxisMin, AxisMax and TrendLineColor; all of these arrays are sized once in the
 * constructor and never grow.
 */
public class GraphCanvas2 extends JPanel {
    /**
     * Read from PropertyList when the object is built, and used below as the first FrameColor.
     */
    Color
        darkgray = PropertyList.TrendGraphBackGround;

    /**
     * Java runs field initializers in order, so FrameColor can read darkgray and BackGroundColor
     * can read FrameColor within this declaration; setAllColor later replaces the whole set.
     */
    public Color
        GraphBackColor = PropertyList.GraphDrawArea, FrameColor = darkgray,
        StringColor = PropertyList.StringColor,
        XaxisMeasureColor = PropertyList.XaxisMeasureColor,
        YaxisMeasureColor = PropertyList.YaxisMeasureColor,
        CenterLineColor = PropertyList.CenterLineColor,
        TopDateDisplayColor = PropertyList.TopDateDisplayColor,
        RectFrameColor1 = PropertyList.RectFrameColor1,
        RectFrameColor2 = PropertyList.RectFrameColor2,
        TopEdgeLineColor = PropertyList.TopEdgeLineColor,
        RightEdgeLineColor = PropertyList.RightEdgeLineColor,
        BackGroundColor = FrameColor;

    /**
     * Holds the sample rows and the time settings; it must be set before the first paint, because
     * topDateDisplayer reads SD.LDI on every paint.
     */
    DataReaderBuffer SD;
    /**
     * tmpDate is the object CalcDate overwrites and returns on every call; topDateDisplayer points
     * centerdate at that same object, so centerdate changes whenever CalcDate runs again.
     */
    public Date tmpDate = new Date(), centerdate = new Date();
    /**
     * Static, so the latest center date text is shared by every canvas instance; both
     * topDateDisplayer variants rewrite it.
     */
    public static String centerDate;
    //数値軸の描画スタイル
    //  -1     : 数値軸（YaxisDrawMin～YaxisDrawMaxを表示）
    //  0以上  : 該当トレンドの色で数値軸を表示
    //  -1未満 : 0-100%表示
    public int YaxisDrawFlag = -999;
    /**
     * Read whenever YaxisDrawFlag is -1 or above, which includes the trend-colour mode, not only
     * the value mode.
     */
    public float YaxisDrawMin, YaxisDrawMax; //-1のときに指定

    /**
     * Last known panel size; paint compares it with getSize() to decide whether to rebuild the
     * offscreen buffer, and starting at 0 makes the first paint at any non-zero size build it.
     */
    int CanvasWidth = 0, CanvasHeight = 0;
    Image offscreenImg;
    Graphics offG;

    /**
     * Margins in pixels around the plot rectangle: an 800 by 400 panel gives RectWidth 800 - 5 -
     * 50 = 745 and RectHeight 400 - 20 - 50 = 330; the y labels go in the right margin and the
     * two-line x labels in the bottom margin.
     */
    int
        RightBrank = 50, LeftBrank = 5, TopBrank = 20, BtmBrank = 50,
        RectFrameEdge = 2, topedgeline = 3, rightedgeline = 2, LineWidth = PropertyList.GraphLineWidth, xAxisDivision = PropertyList.xAxisDivision;

    /**
     * Number of horizontal bands: DrawSideLine draws SideLineDiv - 1 dotted lines, and paint
     * passes the same count to DrawYaxisMeasure so labels fall on those lines.
     */
    public int
        SideLineDiv = 4;
    /**
     * Fraction of the plot width where the center line sits; the same fraction picks the sample in
     * getValueAtCenterLine and the time shown by topDateDisplayer.
     */
    public double
        centerLineLocation = 0.5;

    /**
     * RectWidth and RectHeight are recomputed from the panel size at the start of every paint and
     * read by DeltaX, DeltaY and the axis helpers, so those helpers give screen positions only
     * after a paint.
     */
    int
        MaxDataSet, RectWidth, RectHeight,
        DispFlag[], dataLocationSD[];
    /**
     * NumberOfDataSet counts setTrendData calls, not distinct slots; NumberOfData is the number of
     * samples in the visible window and is reset to initialOfSD_size for each drawn slot.
     */
    public int NumberOfDataSet = 0, NumberOfData;
    /**
     * A slot is drawn only when this and DispFlag are both 1 for it; setTrendData does not change
     * it.
     */
    public int DataReadFlag[];

    /**
     * AxisMin and AxisMax keep each slot's range; SetAxisMin and SetAxisMax carry the range of the
     * slot being drawn into the line helpers, which read them as fields.
     */
    double
        AxisMin[], AxisMax[], SetAxisMax, SetAxisMin;

    /**
     * Time of the first sample in the window and time zero for all x positions, range shading and
     * comment markers; it must be set before painting.
     */
    Date iniDate = null;
    /**
     * Treated as seconds per sample: DatePlusSec and CalcDate multiply second counts by 1000 to
     * get milliseconds.
     */
    int SamplingTime;
    /**
     * Pixel x positions of the capture band; when X2 is left of X1 the width is negative and
     * fillRect draws nothing.
     */
    public int mousePositionX1 = 0;
    public int mousePositionX2 = 0;

    public int mousePositionY1 = 0;
    public int mousePositionY2 = 0;


    /**
     * Filled by SetTrendLineColor; paint takes line colours from trendgraph.graphLineColor and
     * ImagePaint from PropertyList.TrendLineColor instead.
     */
    public Color TrendLineColor[];
    /**
     * When true, paint draws a marker for each entry of trendgraph.commentVector; ImagePaint also
     * needs PropertyList.isCommentMarkPrint.
     */
    public boolean isCommentDraw = false;
    public Date[]CommentDate = new Date[0];
    public int NumberOfComment = 0;

    /**
     * flag fixes the number of slots for the life of the canvas; every slot index passed to later
     * methods must stay below it.
     */
    public GraphCanvas2(int flag) {
        MaxDataSet = flag; //データセットの最大はflagで決まり
        DispFlag = new int[flag]; //グラフの表示・非表示 0 or 1
        DataReadFlag = new int[flag]; //データの読み込み0 or 1
        dataLocationSD = new int[flag]; //データがDataReaderBufferのどこに入っているか
        AxisMin = new double[flag]; //グラフの最小値
        AxisMax = new double[flag]; //グラフの最大値
        TrendLineColor = new Color[flag];
        // Uses BackGroundColor as set by the field initializers, which run before this constructor
        // body.
        setBackground(BackGroundColor);
        // New int arrays are already zero-filled in Java; the loop only states the starting state
        // of hidden, unloaded slots.
        for (int i = 0; i < flag; i++) {
            DispFlag[i] = 0; //はじめは非表示
            DataReadFlag[i] = 0; //データは未読み込み
        }
    }

    /**
     * Returns the raw sample under the center line: with initialOfSD_data 100, initialOfSD_size
     * 601 and centerLineLocation 0.5, location is (int)(100 + 300.5) = 400, so index 400 of the
     * slot's row is read. A gap comes back as its stored value, -9999 or below.
     */
    public float getValueAtCenterLine(int tagid) {
        int location = (int)(this.initialOfSD_data +
                             initialOfSD_size * centerLineLocation);
        return this.SD.data[this.dataLocationSD[tagid]][
            (int)location];
    }

    /**
     * Keeps the reference only; the buffer is read on every paint, so changes to its contents
     * appear on the next repaint.
     */
    public void setDataReaderBufferClass(DataReaderBuffer SD1) {
        this.SD = SD1;
    }

    /**
     * Switches to plain value labels: with min 0, max 200 and 4 divisions DrawYaxisMeasure prints
     * 0.0, 50.0, 100.0, 150.0 and 200.0.
     */
    public void setYaxisDrawStyle_Number(float min, float max) {
        YaxisDrawFlag = -1;
        YaxisDrawMin = min;
        YaxisDrawMax = max;
        repaint();
    }

    /**
     * Any value below -1 selects percent labels; -999 matches the field's starting value.
     */
    public void setYaxisDrawStyle_0_100Percent() {
        YaxisDrawFlag = -999;
        repaint();
    }

    // 色を設定します。引数は０：標準モード、１：白色背景モード
    public void setAllColor(int color) {
        //色を決める
        if (color == 0) {
            // Mode 0 restores the PropertyList colours and mode 1 sets a light scheme; any other
            // value leaves every colour as it was. No repaint is requested here.
            GraphBackColor = PropertyList.GraphDrawArea;
            FrameColor = PropertyList.TrendGraphBackGround;
            StringColor = PropertyList.StringColor;
            XaxisMeasureColor = Color.white;
            YaxisMeasureColor = Color.white;
            CenterLineColor = PropertyList.CenterLineColor;
            TopDateDisplayColor = PropertyList.TopDateDisplayColor;
            // The frame and edge colours are identical in both modes; only background, text,
            // measure, center line and date colours differ.
            RectFrameColor1 = new Color(120, 120, 120);
            RectFrameColor2 = new Color(130, 130, 130);
            TopEdgeLineColor = Color.black;
            RightEdgeLineColor = new Color(120, 120, 120);

            BackGroundColor = PropertyList.TrendGraphBackGround;
            FrameColor = PropertyList.TrendGraphBackGround;

        }
        if (color == 1) {
            // paint takes the grid, center line and edge colours from PropertyList rather than
            // from these fields; the CenterLineColor field is read by ImagePaint.
            GraphBackColor = Color.white;
            FrameColor = Color.lightGray;
            StringColor = Color.black;
            XaxisMeasureColor = Color.black;
            YaxisMeasureColor = Color.black;
            CenterLineColor = Color.gray;
            TopDateDisplayColor = Color.red;
            RectFrameColor1 = new Color(120, 120, 120);
            RectFrameColor2 = new Color(130, 130, 130);
            TopEdgeLineColor = Color.black;
            RightEdgeLineColor = new Color(120, 120, 120);

            // BackGroundColor takes the light gray just assigned to FrameColor.
            BackGroundColor = FrameColor;
            FrameColor = FrameColor;
        }
    }


    /**
     * Gap in samples between the two ends of each segment and between loop steps; the loops stop
     * at NumberOfData - drawPitch so i + drawPitch stays inside the window. setDrawPitch keeps it
     * at 1 whatever size is passed.
     */
    int drawPitch = 1;
    public void setDrawPitch(int size){
            drawPitch = 1;
    }

    /**
     * @see #showupRange(Date, Date)
     * @see #showupOff()
     */
    boolean isShowupRange = false;
    /**
     * Range shaded in blue by paint while isShowupRange is true; shading is skipped when the range
     * lies wholly before iniDate or wholly after getLastDate.
     */
    Date showupStartDate = new Date(), showupEndDate = new Date();
    /**
     * showupRange(Date start,Date end)
     * メインクラス（TrendGraph)からの範囲選択モードであることを表す色を表示するためのプログラム
     * @param _start Date
     * @param _end Date
     */
    public void showupRange(Date _start, Date _end) {
        // Stores the Date references given, so later changes to those objects move the shading on
        // the next repaint.
        isShowupRange = true;
        showupStartDate = _start;
        showupEndDate = _end;
        repaint();
    }

    public void showupOff() {
        isShowupRange = false;
        repaint();
    }

    /**
     * SetTrendLineColor(Color[] array)
     * 選択したタグのトレンドの色を表示するための変数設定
     * @param array Color[]
     */
    public void SetTrendLineColor(Color[] array) {
        // array must have at least MaxDataSet entries, or ArrayIndexOutOfBoundsException is
        // thrown; only the references are copied.
        for (int i = 0; i < MaxDataSet; i++)
            TrendLineColor[i] = array[i];
    }

    /**
     * setTrendData and each drawn slot in paint reset NumberOfData to initialOfSD_size, so the
     * size set here holds only until then.
     */
    public void setArraySize(int size) {
        this.NumberOfData = size;
        setDrawPitch(size);
    }

    /**
     * setInitialDate(Date Idate)
     * 日付情報を受け渡すためのプログラム
     * @param Idate Date
     */
    public void setInitialDate(Date Idate) {
        // Stores the reference and repaints; the first sample of the window is placed at this
        // instant.
        iniDate = Idate;
        repaint();
    }

    public Date getInitialDate() {
        return iniDate;
    }

    /**
     * setSamplingTime(int time)
     * SamplingTimeを決めるためのプログラム
     * @param time int
     */
    public void setSamplingTime(int time) {
        // No repaint is requested; the new step shows on the next paint.
        SamplingTime = time;
    }

    /**
     * getLastDate()
     * iniDateとSamplingTimeから最終時間を決めるためのプログラム
     * @return Date
     */
    public Date getLastDate() {
        // Time of the last sample in the window: SamplingTime 10 and NumberOfData 361 give 10 *
        // 360 = 3600 seconds after iniDate.
        return DatePlusSec(iniDate, SamplingTime * (NumberOfData - 1));
    }

    /**
     * DatePlusSec(Date now,int sec)
     * getLastDateで使用する時間の合計プログラム
     * @return Date
     */
    public Date DatePlusSec(Date now, int sec) {
        // Multiplying by 1000L makes the product a long, so a large second count does not overflow
        // int milliseconds; a negative sec moves back in time.
        return new Date(now.getTime() + sec * 1000L);
    }

    /**
     * Window into every data row: initialOfSD_data is the index of the first visible sample and
     * initialOfSD_size the number of visible samples, shared by all slots.
     */
    int initialOfSD_data, initialOfSD_size;
    /**
     * Registers a slot's row in SD.data, its axis range and the shared window. Calling it again
     * for the same slot overwrites that slot but still adds 1 to NumberOfDataSet, and DataReadFlag
     * is left alone, so the slot stays undrawn until that flag is set.
     */
    public void setTrendData(int data_number, int DataSD_location, double min,
                             double max, int initialOfSD_data,
                             int initialOfSD_size) {
        this.initialOfSD_data = initialOfSD_data;
        this.initialOfSD_size = initialOfSD_size;
        NumberOfData = initialOfSD_size;

        dataLocationSD[data_number] = DataSD_location;
        AxisMin[data_number] = min;
        AxisMax[data_number] = max;
        NumberOfDataSet = NumberOfDataSet + 1;

    }

    /**
     * Widens the float limits to double; multiplying by 1e0 leaves the values unchanged.
     */
    public void SetMinMax(int data_number, float min, float max) {
        AxisMin[data_number] = min * 1e0;
        AxisMax[data_number] = max * 1e0;
        repaint();
    }

    /**
     * Dx・Dyプログラムは点を決めるのに使用する。
     * @return double
     */
    public double DeltaX() {
        // Pixel step between neighbouring samples: RectWidth 500 and NumberOfData 101 give 500 /
        // 100 = 5.0; the double divisor keeps the fraction.
        return RectWidth / (NumberOfData * 1.0 - 1e0);
    }

    /**
     * DeltaY(double m,double M,double i)
     * @param m double
     * @param M double
     * @param i double
     * @return double
     */
    public double DeltaY(double m, double M, double i) {
        // Maps value i between m and M to a height above the plot bottom: RectHeight 200, m 0, M
        // 100 and i 25 give 50. Values below m give 0, values above M give RectHeight + 10, which
        // is 10 pixels above the plot where paint's later top-margin fill covers it.
        if (RectHeight * (i - m) / (M - m) < 0) {
            return 0;
        }
        else if (RectHeight * (i - m) / (M - m) > RectHeight) {
            return RectHeight * 1.0 + 10;
        }
        else {
            return RectHeight * (i - m) / (M - m);
        }
    }

// 線の原点座標、線の長さを基準にしてグラフ線を算出する。

    Point pt = new Point();
    /**
     * Slot index set by ImagePaint before each slot; passed to marker.darw so each slot gets its
     * own marker.
     */
    private int nowDrawNumber = 0;
    int xs, xe, ys, ye;
    /**
     * Print form of the segment from sample i to i + 1 inside the rectangle at (offsetx, offsety).
     * Unlike the screen form it cuts the segment where it crosses the bottom or top edge, since
     * nothing is painted over the overflow afterwards.
     */
    public void drawGraphLine(Graphics g, int i, double height1, double height2,
                              int offsetx, int offsety,
                              int rectwidth, int rectheight) {
        // Index i maps to i * dx pixels from offsetx, with dx taken from the rectwidth passed in
        // rather than RectWidth.
        double dx = rectwidth / (NumberOfData * 1.0 - 1.0);

        double h1 = rectheight * (height1 - SetAxisMin) / (SetAxisMax - SetAxisMin);	// 描画範囲での点の高さ(高さは0起因)
        double h2 = rectheight * (height2 - SetAxisMin) / (SetAxisMax - SetAxisMin);
        double baseline = offsety + rectheight;	// グラフ線の0基準座標

        // Each pass j draws the same segment one pixel lower, so LineWidth passes make a line
        // LineWidth pixels thick.
        for (int j = 0; j < LineWidth; j++) {
	        double x1 = i * dx;
	    	double y1 = h1;
	        double x2 = (i+1.0) * dx;
	    	double y2 = h2;

			// Bottom crossing at fraction -h1 / (h2 - h1) of the step: dx 5, i 4, h1 -20 and h2 30
			// give 20 / 50 = 0.4, so x1 = 5 * 4.4 = 22 and y1 = 0. The h2 != h1 test keeps this
			// from dividing by zero.
			if(h1 < 0 && h2 != h1) {
	    		y1 = 0;
	    		x1 = dx * (i * 1.0 - h1/(h2-h1));
	    	}
			// Same crossing point, now taken as the end because the line leaves the rectangle
			// downward: h1 30 and h2 -20 give i + 0.6.
			if(h2 < 0 && h2 != h1) {
	    		y2 = 0;
	    		x2 = dx * (i * 1.0 - h1/(h2-h1));
	    	}
			// Top crossing at fraction (rectheight - h1) / (h2 - h1): rectheight 200, h1 240, h2
			// 180, i 0 and dx 5 give -40 / -60 = 0.667, so x1 = 3.33 and y1 = 200.
			if(h1 > rectheight && h2 != h1) {
	    		y1 = rectheight;
	    		x1 = (i + (rectheight * 1.0 - h1)/(h2*1.0 - h1)) * dx;
	    	}
			if(h2 > rectheight && h2 != h1) {
	    		y2 = rectheight;
	    		x2 = (i + (rectheight * 1.0 - h1)/(h2*1.0 - h1)) * dx;
	    	}

			// After clipping, a segment is skipped only when both ends lie outside on the same
			// side; one end below and one above is drawn from the bottom edge to the top edge.
			if (h1 < 0 && h2 == h1) {		// 線全体が表示範囲の最小値未満に在る場合は書かない
			}
			else if (h1 > rectheight && h2 == h1) {	// 線全体が表示範囲の最大値超に在る場合は書かない
			}
			else if (h1 < 0 && h2 < 0) {	// 線が0以下だけの場合は、書かない
			}
			else if (h1 > rectheight && h2 > rectheight) {	// 線が最大値以上だけの場合は、書かない
			}
			else {

		        // Screen y grows downward, so heights are subtracted from baseline, the
		        // rectangle's bottom edge.
		        g.drawLine(offsetx + (int) x1,
		              (int) (baseline - y1) + j,
		              (int) (offsetx + x2),
		              (int) (baseline - y2) + j);

		        // Marks go at the end of each segment except the one starting at NumberOfData - 2,
		        // the last segment when drawPitch is 1; each of the LineWidth passes draws the
		        // mark again one pixel lower.
		        if(PropertyList.isTrendMarkPrint) {
		            pt.x = (int)(offsetx + x2);
		        	pt.y = (int)(baseline - y2) + j;

			            if(i != NumberOfData - 2) {
				            marker.darw((Graphics2D)g, nowDrawNumber, pt, g.getColor());
			            }
		        }
			}
        }
    }

	/**
	 * Draws a step: a vertical jump at sample i from the old value to the new one, then a
	 * horizontal run at the new value to sample i + 1, so a change shows as a square edge instead
	 * of a slope.
	 */
	public void drawGraphLineForBoolData(Graphics g, int i, double height1,
                                       double height2) {

        // graphline のｙ座標は、表示範囲の下の線を基準にする

        double dx = DeltaX();
        double h1 = DeltaY(SetAxisMin, SetAxisMax, height1);
        double h2 = DeltaY(SetAxisMin, SetAxisMax, height2);
        // A value equal to the maximum is also placed 10 pixels above the plot, where DeltaY alone
        // would give RectHeight.
        if (height1 >= SetAxisMax) {
            h1 = RectHeight + 10;
        }
        if (height2 >= SetAxisMax) {
            h2 = RectHeight + 10;
        }

		int baseline = TopBrank + RectHeight;	// グラフ線の0基準座標
        	for (int j = 0; j < LineWidth; j++) {
	        g.drawLine(LeftBrank + (int) (i * dx), (int) (baseline - h1) + j,
	              (int) (LeftBrank + i * dx), (int) (baseline - h2) + j);
	        g.drawLine(LeftBrank + (int) (i * dx), (int) (baseline - h2) + j,
	              (int) (LeftBrank + (i + 1) * dx), (int) (baseline - h2) + j);
	}

    }

     /**
      * Screen segment inside the plot at LeftBrank and TopBrank, using this paint's RectWidth and
      * RectHeight and the current slot's SetAxisMin and SetAxisMax. Ends out of range are not cut;
      * DeltaY pins them to 0 or RectHeight + 10, and the part above the plot is covered when paint
      * refills the top margin.
      */
     public void drawGraphLine(Graphics g, int i, double height1,
                              double height2) {

        // graphline のｙ座標は、表示範囲の下の線を基準にする

        double dx = DeltaX();
        double h1 = DeltaY(SetAxisMin, SetAxisMax, height1);
        double h2 = DeltaY(SetAxisMin, SetAxisMax, height2);
        if (height1 >= SetAxisMax) {
            h1 = RectHeight + 10;
        }
        if (height2 >= SetAxisMax) {
            h2 = RectHeight + 10;
        }

		int baseline = TopBrank + RectHeight;	// グラフ線の0基準座標
        	for (int j = 0; j < LineWidth; j++) {
	        g.drawLine(LeftBrank + (int) (i * dx), (int) (baseline - h1) + j,
	              (int) (LeftBrank + (i + 1) * dx), (int) (baseline - h2) + j);
	}

    }

	/**
	 * 前後のデータが欠けている場合の単独の点の描画
	 * @param g
	 * @param i
	 * @param height
	 */
    public void drawGraphPoint(Graphics g, int i, double height) {
        // Marks a sample whose neighbour is a gap: a filled oval 4 pixels wide and 2 high,
        // starting 2 pixels left of the sample's x so it is centered on it.
        double dx = DeltaX();
        double h = DeltaY(SetAxisMin, SetAxisMax, height);
        if (height >= SetAxisMax) {
            h = RectHeight + 10;
        }
		int baseline = TopBrank + RectHeight;	// グラフ線の0基準座標
        	g.fillOval(LeftBrank + (int) (i * dx) - 2, (int) (baseline - h),4,2);
    }

    /**
     * Vertical bar at sample i from the minimum to the maximum value; out-of-range values are
     * pinned by DeltaY only, without the extra at-or-above-maximum rule of the line helpers.
     */
    public void drawMinMaxGraphLine(Graphics g, int i, float minHeight,
                                    float maxHeight) {

        // graphline のｙ座標は、表示範囲の下の線を基準にする

        double dx = DeltaX();
        double minh = DeltaY(SetAxisMin, SetAxisMax, minHeight);
        double maxh = DeltaY(SetAxisMin, SetAxisMax, maxHeight);
		int baseline = TopBrank + RectHeight;	// グラフ線の0基準座標
	        for (int j = 0; j < LineWidth; j++) {
		        g.drawLine(LeftBrank + (int) (i * dx), (int) (baseline - minh) + j,
		              (int) (LeftBrank + i * dx), (int) (baseline - maxh) + j);
        }

    }

    /**
     * Print form of the vertical bar; both ends are clamped into 0..rectheight first, so the bar
     * stays inside the rectangle, and one lying wholly above or below shrinks to a point on that
     * edge.
     */
    public void drawMinMaxGraphLine(Graphics g, int i, double height1,
                                    double height2,
                                    int offsetx, int offsety,
                                    int rectwidth, int rectheight) {
        // graphline のｙ座標は、表示範囲の下の線を基準にする
        double dx = rectwidth / (NumberOfData * 1.0 - 1e0);
        // Same x spacing as the print drawGraphLine, so bars sit on the sample positions of the
        // line drawn with them.
        double h1y = rectheight * (height1 - SetAxisMin) /
                         (SetAxisMax - SetAxisMin);
        double h2y = rectheight * (height2 - SetAxisMin) /
                         (SetAxisMax - SetAxisMin);

        if (h1y < 0) {
            h1y = 0;
        }
        if (h2y < 0) {
            h2y = 0;
        }
        if (h1y > rectheight) {
            h1y = rectheight;
        }
        if (h2y > rectheight) {
            h2y = rectheight;
        }
		int baseline = offsety + rectheight;	// グラフ線の0基準座標
        	for (int j = 0; j < LineWidth; j++) {
		if (h1y < 0 || h1y > rectheight || h2y < 0 || h2y > rectheight) {	// 表示範囲外の表示の場合
			continue;
		}

                g.drawLine(offsetx + (int) (i * dx),
	              (int) (baseline - h1y) + j,
	              (int) (offsetx + i * dx),
	              (int) (baseline - h2y) + j);

	        // With marks on, the same mark is drawn at both ends of the bar, skipping index
	        // NumberOfData - 2 as the line helper does.
	        if(PropertyList.isTrendMarkPrint) {
	            pt.x = offsetx + (int)(i * dx);
	        	pt.y = (int)(baseline - h1y) + j;
			            if(i != NumberOfData - 2) {
				            marker.darw((Graphics2D)g, nowDrawNumber, pt, g.getColor());
			            }
	            	pt.x = (int)(offsetx + i * dx);
	        	pt.y = (int)(baseline - h2y) + j;
			            if(i != NumberOfData - 2) {
				            marker.darw((Graphics2D)g, nowDrawNumber, pt, g.getColor());
			            }
	        }

        }

    }



    /**
     * DrawSideLine(Graphics g,int x,int y,int Xmax,int Ymax,int division)
     * @param g Graphics
     * @param x int
     * @param y int
     * @param Xmax int
     * @param Ymax int
     * @param division int
     */
    public void DrawSideLine(Graphics g, int x, int y, int Xmax, int Ymax,
                             int division) {

        // sep comes from int division before widening: Ymax 203 and division 4 give 50, not 50.75,
        // so lines sit at y + 153, y + 103 and y + 53. A division of 0 throws ArithmeticException.
        double sep = Ymax / division;
        g.setColor(PropertyList.YaxisMeasureColor);
        // Only the inner positions 1 to division - 1 get a line; the two outer positions are left
        // out.
        for (int i = 1; i < division; i++) {
            drawDotLine(g, x, y + Ymax - (int) (sep * i), x + Xmax,
                        y + Ymax - (int) (sep * i), 2, 4);
        }

    }

    /**
     * DrawSideLine(Graphics g,int offsetx,int offsety,int rectx,int recty,int Xmax,int Ymax,int NumberOfSide)
     * @param g Graphics
     * @param offsetx int
     * @param offsety int
     * @param rectx int
     * @param recty int
     * @param Xmax int
     * @param Ymax int
     * @param NumberOfSide int
     */
    public void DrawSideLine(Graphics g, int offsetx, int offsety, int rectx,
                             int recty, int Xmax, int Ymax, int NumberOfSide) {
        // Same spacing rule as the other DrawSideLine, but points are given relative to (rectx,
        // recty) and shifted by (offsetx, offsety) inside drawDotLine; ImagePaint passes its
        // rectangle corner as the offset and 0 for rectx and recty.
        double sep = Ymax / NumberOfSide;
        g.setColor(PropertyList.YaxisMeasureColor);
        for (int i = 1; i < NumberOfSide; i++) {
            drawDotLine(g, offsetx, offsety, rectx,
                        recty + Ymax - (int) (sep * i),
                        rectx + Xmax,
                        recty + Ymax - (int) (sep * i), 2, 4);
        }
    }

    public void drawDotLine(Graphics g, int x1, int y1, int x2, int y2, int line,
                            int dot) {
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);
        double lgt = Math.sqrt(dx * dx + dy * dy);
        double h, s;
        // A horizontal or vertical line has dy or dx of 0; leaving h or s at 0 avoids dividing by
        // zero and holds that direction fixed.
        if (dy != 0) {
            h = lgt / dy;
        }
        else {
            h = 0;
        }
        if (dx != 0) {
            s = lgt / dx;
        }
        else {
            s = 0;
        }
        // The last dash starts below lgt but may reach up to line pixels past the end point.
        for (int i = 0; i < lgt; i = i + line + dot) {
            g.drawLine((int) (x1 + i * s), (int) (y1 + i * h),
                       (int) (x1 + (i + line) * s), (int) (y1 + (i + line) * h));
        }
    }

    /**
     * Same dash pattern as the seven-argument form, with (offsetx, offsety) added to every point
     * so callers can give coordinates relative to a corner.
     */
    public void drawDotLine(Graphics g, int offsetx, int offsety, int x1, int y1,
                            int x2, int y2, int line,
                            int dot) {
        int dx = Math.abs(x1 - x2);
        int dy = Math.abs(y1 - y2);
        double lgt = Math.sqrt(dx * dx + dy * dy);
        double h, s;
        if (dy != 0) {
            h = lgt / dy;
        }
        else {
            h = 0;
        }
        if (dx != 0) {
            s = lgt / dx;
        }
        else {
            s = 0;
        }
        for (int i = 0; i < lgt; i = i + line + dot) {
            g.drawLine((int) (x1 + i * s) + offsetx,
                       (int) (y1 + i * h) + offsety,
                       (int) (x1 + (i + line) * s) + offsetx,
                       (int) (y1 + (i + line) * h) + offsety);
        }
    }

    /**
     * Hides a slot without dropping it; DataReadFlag and the axis range are kept, so SetDisp shows
     * it again unchanged.
     */
    public void SetNonDisp(int tagid) {
        DispFlag[tagid] = 0;
        repaint(); //描画を更新

    }

    public void SetDisp(int tagid) {
        DispFlag[tagid] = 1;
        repaint();
    }

    /**
     * paint fills every pixel of the offscreen image before copying it, so no separate clearing
     * pass is needed.
     */
    public void update(Graphics g) {
        paint(g);
    }

    /**
     * Moves the window start for all slots without requesting a repaint; initialOfSD_data +
     * NumberOfData - 1 must still be a valid index in each drawn row.
     */
    public void setSDArrayInitialPosition(int SDInitialOfData) {
        initialOfSD_data = SDInitialOfData;
    }

    boolean gon = false;
    /**
     * Window fraction of the comment marker being drawn, shared by CommentButtonDraw and
     * ImagePaint.
     */
    double position;
    /**
     * Builds the frame in offG in a fixed order: background, plot and grid, capture and range
     * shading, trend lines, margin refill, axis labels, center line, edges, center date, frame
     * strips and comment markers, then copies it to g. Later layers cover earlier ones, so the
     * margin refill must follow the trend lines to hide their overflow.
     */
    public void paint(Graphics g) {
        //サイズを変えた場合、オフスクリーンバッファを生成   gon:オフスクリーンを生成済みかのboolean
        //最初の描写か サイズを変えたとき
        if (CanvasWidth != getSize().width ||
            CanvasHeight != getSize().height) {
            // Storing the new size first means the next paint at the same size reuses this buffer.
            CanvasWidth = getSize().width;
            CanvasHeight = getSize().height;

            if (gon) { //最初の描写ではないとき
                // The old image and its Graphics are released before new ones are made at the new
                // size.
                offscreenImg.flush(); //一度オフスクリーンの画像を流す
                offG.dispose(); //オフスクリーンイメージの破棄
            }
            gon = true;
            offscreenImg = createImage(CanvasWidth, CanvasHeight); //新たにオフスクリーンイメージを作り直す
            offG = offscreenImg.getGraphics(); //新たにグラフィックオブジェクトを作る
        }
        // Every frame starts by filling the whole buffer, so nothing from the previous frame
        // remains.
        offG.setColor(FrameColor);
        offG.fillRect(0, 0, getSize().width, getSize().height);
        // An 800 by 400 panel gives 745 by 330; a panel narrower than 55 or lower than 70 pixels
        // gives a negative size, and fillRect then draws nothing.
        RectWidth = CanvasWidth - LeftBrank - RightBrank;
        RectHeight = CanvasHeight - TopBrank - BtmBrank;
        offG.setColor(GraphBackColor); //長方形の背景色
        offG.fillRect(LeftBrank, TopBrank, RectWidth, RectHeight); //長方形の表示
        DrawSideLine(offG, LeftBrank, TopBrank, RectWidth, RectHeight,
                     SideLineDiv);

        //MouseCaptureのプリントスクリーン
        if (ValueCaptureOn == 1) {
            // The band runs from mousePositionX1 to mousePositionX2, cut at the plot's right edge
            // so it does not cover the label area; its height reaches past the plot into the
            // bottom margin, which is refilled later.
            offG.setColor(Color.lightGray);

            if (mousePositionX2 > LeftBrank + RectWidth) {
                offG.fillRect(mousePositionX1, TopBrank,
                              (LeftBrank + RectWidth) - mousePositionX1,
                              TopBrank + RectHeight);

            }
            else {
                offG.fillRect(mousePositionX1, TopBrank,
                              mousePositionX2 - mousePositionX1,
                              TopBrank + RectHeight);
            }

            // The mode label box is as wide as the text and as tall as the font height plus
            // descent, flush against the plot's top right corner; the baseline sits one descent
            // above the box bottom.
            fm = offG.getFontMetrics();
            int Width = fm.stringWidth(PropertyList.rangeSelectionModeString);
            int Height = fm.getHeight() + fm.getDescent();
            offG.setColor(Color.lightGray);
            offG.fillRect(LeftBrank + RectWidth - Width, TopBrank, Width,
                          Height);

            offG.setColor(Color.black);
            offG.drawString(PropertyList.rangeSelectionModeString,
                            LeftBrank + RectWidth - Width,
                            TopBrank + Height - fm.getDescent());
        }

        //範囲選択を着色する
        if (isShowupRange && !showupEndDate.before(this.iniDate) &&
            !showupStartDate.after(this.getLastDate())) {
            // Shading is drawn only when the range overlaps the window. Ends become window
            // fractions: in a 3600 s window a start 900 s after iniDate gives 0.25, and a start
            // before 0 or an end past 1 is pinned so the band stays inside.
            offG.setColor(Color.blue);

            double start = (showupStartDate.getTime() - this.iniDate.getTime()) *
                1e0 /
                (this.getLastDate().getTime() - this.iniDate.getTime());
            double end = (showupEndDate.getTime() - this.iniDate.getTime()) *
                1e0 /
                (this.getLastDate().getTime() - this.iniDate.getTime());
            if (start < 0e0) {
                start = 0e0;
            }
            if (end > 1e0) {
                end = 1e0;
            }
            // The RectFrameEdge strip on the right is left out of the shaded width.
            int rectwidth = RectWidth - RectFrameEdge;
            offG.fillRect((int) (LeftBrank + rectwidth * start), TopBrank,
                          (int) (LeftBrank +
                                 rectwidth * (end - start)),
                          TopBrank + RectHeight);
        }

        //描写方法  0:欠損点を描かない線グラフ 1:標準の線グラフ 2:ブール値
        int flag = 1;


            // Visible, loaded slots are drawn in slot order, so higher slots paint over lower
            // ones; NumberOfData and the axis range are reset per slot because the helpers read
            // them from fields.
            for (int j = 0; j < MaxDataSet; j++) {

                if (DispFlag[j] == 1 && DataReadFlag[j] == 1) {
                    NumberOfData = initialOfSD_size;

                    SetAxisMin = AxisMin[j];
                    SetAxisMax = AxisMax[j];
                    // Screen colours come from trendgraph.graphLineColor, so setTrendGraphClass
                    // must have been called before any slot is shown.
                    offG.setColor(trendgraph.graphLineColor[j]);

                    switch (flag) {
                        // Draws only segments whose two ends are both present, leaving gaps
                        // without lone points.
                        case 0:
                            for (int i = 0; i < NumberOfData - drawPitch; i+=drawPitch) {
                                if (SD.data[dataLocationSD[j]][i +
                                    this.initialOfSD_data] >
                                    -9999.0f &&
                                    SD.data[dataLocationSD[j]][i +
                                    drawPitch + this.initialOfSD_data] >
                                    -9999.0f) {
                                    this.drawGraphLine(offG, i,
                                        SD.data[dataLocationSD[j]][i +
                                        initialOfSD_data],
                                        SD.data[dataLocationSD[j]][i +
                                        drawPitch +
                                        initialOfSD_data]);
                                }
                            }
                            break;
                        case 1: //GRAPHLINE

                            // The slot's filter settings come from trendgraph.TIP[j]. With the
                            // filter on and a nonzero lay, type 0 draws the minimum series and
                            // type 1 the maximum series; type 2 applies thresholds to raw values;
                            // with the filter off, or lay 0 for types 0 and 1, the raw series is
                            // drawn.
                            short drawFilterType = trendgraph.TIP[j].
                                getDrawFilterParameterClass().
                                drawFilterType;
                            boolean isDrawFilterOn = trendgraph.TIP[j].
                                getDrawFilterParameterClass().isDrawFilterOn;
                            if (isDrawFilterOn &&
                                trendgraph.SD.lay != 0
                                && drawFilterType != 2
                                ) {

                                if (trendgraph.TIP[j].getDrawFilterParameterClass().
                                    drawFilterType == 0) {
                                    // The loop reads SD.minData right after this call, which goes
                                    // through trendgraph.SD while the values are read from this
                                    // canvas's SD. minData is indexed from 0 across the window,
                                    // while SD.data is indexed with initialOfSD_data added.
                                    trendgraph.SD.getMinData(trendgraph.TIP[j].
                                        getTag(), this.iniDate,
                                        this.NumberOfData,
                                        trendgraph.SD.lay);
                                    for (int i = 0;
                                         i < NumberOfData - drawPitch;
                                         i+=drawPitch) {

                                        // Gaps still follow the raw series: a segment needs both
                                        // raw samples above -9999, and when one side is a gap a
                                        // lone point from the minimum series marks the other.
                                        if (SD.data[dataLocationSD[j]][i +
                                            this.initialOfSD_data] >
                                            -9999.0f &&
                                            SD.data[dataLocationSD[j]][i +
                                            drawPitch +
                                            this.initialOfSD_data] >
                                            -9999.0f) {
                                            this.drawGraphLine(offG, i,
                                                SD.minData[i],
                                                SD.minData[i + drawPitch]);

                                        }
                                        else if (SD.data[dataLocationSD[j]][i +
                                            this.initialOfSD_data] >
                                                 -9999.0f &&
                                                 SD.data[dataLocationSD[j]][i +
                                            drawPitch +
                                            this.initialOfSD_data] <=
                                                 -9999.0f) {
                                            this.drawGraphPoint(offG, i + drawPitch,
                                                SD.minData[i]);
                                        }
                                        else if (SD.data[dataLocationSD[j]][i +
                                                 drawPitch +
                                                 this.initialOfSD_data] >
                                                 -9999.0f &&
                                                 SD.data[dataLocationSD[j]][i +
                                                 this.initialOfSD_data] <=
                                                 -9999.0f) {
                                            this.drawGraphPoint(offG, i,
                                                            SD.minData[i+drawPitch]);
                                        }
                                    } //for i
                                //分圧平均を表示するschemeの場合
                                    if(trendgraph.SD.lay != 0 && !trendgraph.isSimpleDisplayMode) {
                                        // Spread bars follow: maxData is fetched while minData
                                        // still holds the values loaded above, and a bar is drawn
                                        // wherever both raw samples of the step are present.
                                        trendgraph.SD.getMaxData(trendgraph.TIP[j].
                                            getTag(), this.iniDate,
                                            this.NumberOfData,
                                            trendgraph.SD.lay);
                                        for (int i = 0;
                                             i < NumberOfData - drawPitch; i+=drawPitch) {
                                            if (SD.data[dataLocationSD[j]][i +
                                                this.initialOfSD_data] >
                                                -9999.0f &&
                                                SD.data[dataLocationSD[j]][i +
                                                drawPitch +
                                                this.initialOfSD_data] >
                                                -9999.0f) {
                                                this.drawMinMaxGraphLine(offG, i,
                                                    SD.minData[i],
                                                    SD.maxData[i]);
                                            }
                                        } //for i
                                    }//if layload
                                } //if minFilter
                                else if (drawFilterType ==
                                         1) {
                                    // Mirror of type 0: the line follows the maximum series, then
                                    // the minimum series is fetched for the bars while maxData
                                    // keeps the values from this call.
                                    trendgraph.SD.getMaxData(trendgraph.TIP[j].
                                        getTag(), this.iniDate,
                                        this.NumberOfData,
                                        trendgraph.SD.lay);
                                    for (int i = 0;
                                         i < NumberOfData - drawPitch; i+=drawPitch) {
                                        if (SD.data[dataLocationSD[j]][i +
                                            this.initialOfSD_data] >
                                            -9999.0f &&
                                            SD.data[dataLocationSD[j]][i +
                                            drawPitch +
                                            this.initialOfSD_data] >
                                            -9999.0f) {
                                            this.drawGraphLine(offG, i,
                                                SD.maxData[i],
                                                SD.maxData[i + drawPitch]);
                                        }
                                        else if (SD.data[dataLocationSD[j]][i +
                                                 this.initialOfSD_data] >
                                                 -9999.0f &&
                                                 SD.data[dataLocationSD[j]][i +
                                            drawPitch +
                                            this.initialOfSD_data] <=
                                                 -9999.0f) {
                                            this.drawGraphPoint(offG, i + drawPitch,
                                                SD.maxData[i]);
                                        }
                                        else if (SD.data[dataLocationSD[j]][i +
                                                 drawPitch +
                                                 this.initialOfSD_data] >
                                                 -9999.0f &&
                                                 SD.data[dataLocationSD[j]][i +
                                                 this.initialOfSD_data] <=
                                                 -9999.0f) {
                                            this.drawGraphPoint(offG, i,
                                                            SD.maxData[i+drawPitch]);
                                        }
                                    } //for i
                                    //minGraphを表示するschemeの場合
                                    if(trendgraph.SD.lay != 0 && !trendgraph.isSimpleDisplayMode) {
                                        trendgraph.SD.getMinData(trendgraph.TIP[j].
                                            getTag(), this.iniDate,
                                            this.NumberOfData,
                                            trendgraph.SD.lay);
                                        for (int i = 0;
                                             i < NumberOfData - drawPitch; i+=drawPitch) {
                                            if (SD.data[dataLocationSD[j]][i +
                                                this.initialOfSD_data] >
                                                -9999.0f &&
                                                SD.data[dataLocationSD[j]][i +
                                                drawPitch +
                                                this.initialOfSD_data] >
                                                -9999.0f) {
                                                this.drawMinMaxGraphLine(offG, i,
                                                    SD.minData[i],
                                                    SD.maxData[i]);
                                            }
                                        } //for i
                                    }//if(trendgraph.SD.lay != 0)
                                } //else minFilter
                            } //if drawFilter
                            else if (isDrawFilterOn &&
                                     drawFilterType ==
                                     2
                                     ) {

                                // Type 2 treats values outside minThreashhold..maxThreashhold,
                                // both inclusive, as gaps: both ends inside draws a segment,
                                // exactly one inside draws a lone point at that end, neither draws
                                // nothing. The -9999 test is not applied, so a stored gap counts
                                // only if it falls outside the limits.
                                float minThreashhold = trendgraph.TIP[j].
                                    getDrawFilterParameterClass().
                                    minThreashhold;
                                float maxThreashhold = trendgraph.TIP[j].
                                    getDrawFilterParameterClass().
                                    maxThreashhold;
                                for (int i = 0; i < NumberOfData - drawPitch; i+=drawPitch) {
                                    float float1 = SD.data[dataLocationSD[j]][i +
                                        this.initialOfSD_data];
                                    float float2 = SD.data[dataLocationSD[j]][i +
                                        drawPitch + this.initialOfSD_data];
                                    if ( (float1 >= minThreashhold &&
                                          float1 <= maxThreashhold) &&
                                        (float2 >= minThreashhold &&
                                         float2 <= maxThreashhold)) {
                                        this.drawGraphLine(offG, i, float1,
                                            float2);
                                    }
                                    else if ( (float1 < minThreashhold ||
                                               float1 > maxThreashhold) &&
                                             (float2 >= minThreashhold &&
                                              float2 <= maxThreashhold)) {
                                        this.drawGraphPoint(offG, i + drawPitch,
                                                            float2);
                                    }
                                    else if ( (float2 < minThreashhold ||
                                               float2 > maxThreashhold) &&
                                             (float1 >= minThreashhold &&
                                              float1 <= maxThreashhold)) {

                                        this.drawGraphPoint(offG, i, float1);
                                    }
                                } //for i


                                //分圧表示がある場合

                                if(trendgraph.SD.lay != 0 && !trendgraph.isSimpleDisplayMode) {

                                    // Both series are loaded before the loop since each bar needs
                                    // minData and maxData at the same index.
                                    trendgraph.SD.getMinData(
                                            trendgraph.TIP[j].getTag(), this.iniDate,
                                            this.NumberOfData, trendgraph.SD.lay);
                                    trendgraph.SD.getMaxData(
                                            trendgraph.TIP[j].getTag(), this.iniDate,
                                            this.NumberOfData, trendgraph.SD.lay);
                                    for (int i = 0; i < NumberOfData - drawPitch; i+=drawPitch) {
                                            // A bar is drawn in full when both ends are inside the
                                            // limits. When one end is outside, the raw sample at
                                            // the same index replaces that end, but only if the
                                            // raw sample is itself inside the limits; otherwise no
                                            // bar is drawn.
                                            if ( (SD.minData[i] >= minThreashhold &&
                                                  SD.minData[i] <= maxThreashhold) &&
                                                (SD.maxData[i] >= minThreashhold &&
                                                 SD.maxData[i] <= maxThreashhold)) {
                                                this.drawMinMaxGraphLine(offG, i,
                                                    SD.minData[i], SD.maxData[i]);
                                            }
                                            else if ( (SD.minData[i] < minThreashhold ||
                                                       SD.minData[i] > maxThreashhold) &&
                                                     (SD.maxData[i] >= minThreashhold &&
                                                      SD.maxData[i] <= maxThreashhold)) {
                                                if (SD.data[dataLocationSD[j]][i +
                                                     this.initialOfSD_data] >=
                                                     minThreashhold &&
                                                     SD.data[dataLocationSD[j]][i +
                                                     this.initialOfSD_data] <=
                                                     maxThreashhold) {
                                                    this.drawMinMaxGraphLine(offG, i,
                                                        SD.data[dataLocationSD[j]][i +
                                                        this.initialOfSD_data], SD.maxData[i]);
                                                }
                                            }
                                            else if ( (SD.maxData[i] < minThreashhold ||
                                                       SD.maxData[i] > maxThreashhold) &&
                                                     (SD.minData[i] >= minThreashhold &&
                                                      SD.minData[i] <= maxThreashhold) &&
                                                     (SD.data[dataLocationSD[j]][i +
                                                     this.initialOfSD_data] >=
                                                     minThreashhold &&
                                                     SD.data[dataLocationSD[j]][i +
                                                     this.initialOfSD_data] <=
                                                     maxThreashhold))
                                            {
                                                this.drawMinMaxGraphLine(offG, i,
                                                    SD.minData[i],
                                                    SD.data[dataLocationSD[j]][i +
                                                    this.initialOfSD_data]);
                                            }
                                    } //for i
                                } //if(trendgraph.SD.lay != 0)
                            } //else if(isDrawFilterOn && drawFilterType == 2)

                            else {

                                // A segment joins two present samples; where only one side of a
                                // step is present, that side gets a lone point, so single samples
                                // between gaps stay visible.
                                for (int i = 0; i < NumberOfData - drawPitch; i+=drawPitch) {
                                    if (SD.data[dataLocationSD[j]][i +
                                        this.initialOfSD_data] > -9999.0f &&
                                        SD.data[dataLocationSD[j]][i +
                                        drawPitch + this.initialOfSD_data] >
                                        -9999.0f) {

                                        this.drawGraphLine(offG, i,
                                            SD.data[dataLocationSD[j]][i +
                                            initialOfSD_data],
                                            SD.data[dataLocationSD[j]][i +
                                            drawPitch +
                                            initialOfSD_data]);
                                    }
                                    else if (SD.data[dataLocationSD[j]][i +
                                             this.initialOfSD_data] >
                                             -9999.0f &&
                                             SD.data[dataLocationSD[j]][i +
                                        drawPitch + this.initialOfSD_data] <=
                                             -9999.0f) {
                                        this.drawGraphPoint(offG, i,
                                                            SD.data[dataLocationSD[j]][i +
                                                            initialOfSD_data]
                                                            );
                                    }
                                    else if (SD.data[dataLocationSD[j]][i +
                                             drawPitch +
                                             this.initialOfSD_data] > -9999.0f &&
                                             SD.data[dataLocationSD[j]][i +
                                             this.initialOfSD_data] <= -9999.0f) {
                                        this.drawGraphPoint(offG, i + drawPitch,
                                                            SD.data[dataLocationSD[j]][i +
                                                            drawPitch +
                                                            initialOfSD_data]);

                                    }
                                } //for i
                                //分圧平均を表示するschemeの場合
                                if (trendgraph.SD.lay != 0 && !trendgraph.isSimpleDisplayMode) {
                                    // Both series are loaded first, then bars follow the same rule
                                    // as in the filtered branches.
                                    trendgraph.SD.getMinData(
                                            trendgraph.TIP[j].
                                            getTag(), this.iniDate,
                                            this.NumberOfData,
                                            trendgraph.SD.lay);
                                    trendgraph.SD.getMaxData(
                                            trendgraph.TIP[j].
                                            getTag(), this.iniDate,
                                            this.NumberOfData,
                                            trendgraph.SD.lay);

                                    for (int i = 0;
                                         i < NumberOfData - drawPitch; i+=drawPitch) {
                                        if (SD.data[dataLocationSD[j]][i +
                                            this.initialOfSD_data] >
                                            -9999.0f &&
                                            SD.data[dataLocationSD[j]][i +
                                            drawPitch +
                                            this.initialOfSD_data] >
                                            -9999.0f) {
                                            this.drawMinMaxGraphLine(offG, i,
                                                SD.minData[i],
                                                SD.maxData[i]);
                                        }
                                    } //for i
                                } //if(trendgraph.SD.lay != 0)
                            }      //フィルターが　OFFの場合
                            break;
                    // Equal neighbouring values are joined by a plain segment and different ones
                    // by a step from drawGraphLineForBoolData; lone points follow the same rule as
                    // the raw line.
                    case 2://BooleanFormat

                          for (int i = 0; i < NumberOfData - drawPitch; i+=drawPitch) {
                                if (SD.data[dataLocationSD[j]][i +
                                    this.initialOfSD_data] > -9999.0f &&
                                    SD.data[dataLocationSD[j]][i + drawPitch +
                                    this.initialOfSD_data] > -9999.0f) {

                                    if(SD.data[dataLocationSD[j]][i + this.initialOfSD_data]==SD.data[dataLocationSD[j]][i + drawPitch +
                                       this.initialOfSD_data])
                                    this.drawGraphLine(offG, i,
                                        SD.data[dataLocationSD[j]][i +
                                                                   initialOfSD_data],
                                        SD.data[dataLocationSD[j]][i + drawPitch +
                                        initialOfSD_data]);
                                    else
                                      this.drawGraphLineForBoolData(offG, i,
                                        SD.data[dataLocationSD[j]][i +
                                                                   initialOfSD_data],
                                        SD.data[dataLocationSD[j]][i + drawPitch +
                                        initialOfSD_data]);

                                }
                                else if (SD.data[dataLocationSD[j]][i +
                                         this.initialOfSD_data] > -9999.0f &&
                                         SD.data[dataLocationSD[j]][i +
                                         drawPitch +
                                         this.initialOfSD_data] <= -9999.0f) {
                                    this.drawGraphPoint(offG, i,
                                                        SD.data[dataLocationSD[j]][i +
                                                        this.initialOfSD_data]);
                                }
                                else if (SD.data[dataLocationSD[j]][i + drawPitch +
                                         this.initialOfSD_data] > -9999.0f &&
                                         SD.data[dataLocationSD[j]][i +
                                         this.initialOfSD_data] <= -9999.0f) {
                                    this.drawGraphPoint(offG, i + drawPitch,
                                                        SD.data[dataLocationSD[j]][i + drawPitch +
                                                        this.initialOfSD_data]);
                                }
                            } //for i
                    }
                }

            } //for j

        // Refilling the margins above and below the plot covers whatever the trend lines drew
        // outside it, such as values placed 10 pixels above the plot, before labels are drawn
        // there.
        offG.setColor(FrameColor);
        offG.fillRect(0, 0, getSize().width, TopBrank);
        offG.fillRect(0, TopBrank + RectHeight, getSize().width,
                      getSize().height - TopBrank - RectHeight);

        // The y labels use the same SideLineDiv as the grid so each label sits on a grid line.
        DrawYaxisMeasure(offG, SideLineDiv);

        // The x labels need a start date to compute each tick's time.
        if (iniDate != null) {
            DrawXaxisMeasure(offG, PropertyList.xAxisDivision);
        }

        // With RectWidth 745 and centerLineLocation 0.5 the line is at 5 + 372.5 = 377 after the
        // int cast.
        offG.setColor(PropertyList.CenterLineColor);
        offG.drawLine( (int) (LeftBrank + RectWidth * this.centerLineLocation),
                      TopBrank,
                      (int) (LeftBrank + RectWidth * this.centerLineLocation),
                      TopBrank + RectHeight);

        //インポーズイメージ
        offG.setColor(PropertyList.TopEdgeLineColor);
        // Strips topedgeline pixels high along the top and rightedgeline pixels wide along the
        // right edge, drawn after the margins so they stay visible.
        offG.fillRect(0, 0, getSize().width, topedgeline); //長方形の表示
        offG.setColor(PropertyList.RightEdgeLineColor);
        offG.fillRect(getSize().width - rightedgeline, 0, rightedgeline,
                      getSize().height);
        //中心日時の表記
        topDateDisplayer(offG);

        //RectFrame
        offG.setColor(Color.gray);
        // Gray strips RectFrameEdge pixels wide along the plot's right and bottom sides; the x
        // ticks begin just below the bottom strip.
        offG.fillRect(LeftBrank + RectWidth, TopBrank, RectFrameEdge,
                      RectHeight);
        offG.fillRect(LeftBrank, TopBrank + RectHeight,
                      RectWidth + RectFrameEdge,
                      RectFrameEdge);

        //コメントのEventMarkerを表示する
        if (isCommentDraw) {
            // Each entry is a String array: the first comma-separated token of s[0] is its time,
            // and s[1] to s[3], when present, are red, green and blue. The time goes through
            // SD.dbprop for the custom time type, otherwise through stringToDate and, for
            // millisecond data, SD.checkMsecToNormal.
            for (int i = 0; i < trendgraph.commentVector.size(); i++) {

                String[]s = (String[]) trendgraph.commentVector.elementAt(i);

                StringTokenizer st = new StringTokenizer(s[0], ",");
                Date date = null;
                if (st.hasMoreTokens()) {
                    if(SD != null && SD.dbprop != null
                       && SD.dbprop.isCustmizeTimeType)
                        date = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(st.nextToken());
                    else if (trendgraph.SD.LDI.isMsec) date = SD.
                        checkMsecToNormal(this.stringToDate(st.nextToken()));
                    else
                        date = this.stringToDate(st.nextToken());
                }

                // -1 marks a channel that was not given or not parsed; any such channel, or any
                // parse failure, falls back to PropertyList.defaultEventColor.
                int r = -1;
                int g1 = -1;
                int b = -1;
                if (s.length >= 4) {
                    try {
                        r = Integer.parseInt(s[1]);
                        g1 = Integer.parseInt(s[2]);
                        b = Integer.parseInt(s[3]);
                    }
                    catch (NumberFormatException ex2) {}
                }

                Color c;
                if (r >= 0 && g1 >= 0 && b >= 0) {
                    c = new Color(r, g1, b);
                }
                else {
                    c = PropertyList.defaultEventColor;
                }

                // Markers are drawn only strictly inside the window; a comment exactly at iniDate
                // or at the last sample time is skipped.
                if (date.after(this.iniDate) && date.before(this.getLastDate())) {
                    CommentButtonDraw(offG, date, c);
                }
            }
        }

        // The finished frame is copied in a single drawImage call, so the screen never shows a
        // half-drawn frame.
        g.drawImage(offscreenImg, 0, 0, this);
        offscreenImg.flush();

    }

    /**
     * A 9-pixel square in the brighter colour with a 7-pixel square of the base colour inside,
     * leaving a 1-pixel rim.
     */
    int EventButtonSize = 9, EventButtonFrame = 1;
    /**
     * Scratch values shared by the date and axis helpers; each call overwrites them.
     */
    double xpitch,timepitch,secs;
    /**
     * Font metrics last taken by a drawing helper; paint and the date helpers overwrite it.
     */
    FontMetrics fm;

    int xcenter, ycenter,TextWidth;
    private int tmpInt;
    private String tmpString[];
    private String xaxValue1[];
    private String xaxValue2[];


    /**
     * Places the marker at the comment's window fraction along the plot's top edge: 900 s into a
     * 3600 s window on a 745-pixel plot gives 5 + 186.25 - 4 = 187 as the left edge.
     * EventButtonSize / 2 is int division, 4, so the square is centered to within a pixel.
     */
    public void CommentButtonDraw(Graphics g, Date d, java.awt.Color C) {

        g.setColor(C.brighter());

        position = (d.getTime() * 1.0 - this.iniDate.getTime() * 1.0) /
            (1.0 * this.getLastDate().getTime() - 1.0 * this.iniDate.getTime());
        g.fillRect( (int) (LeftBrank + RectWidth * position - EventButtonSize /
                           2), TopBrank, EventButtonSize, EventButtonSize);
        g.setColor(C);
        g.fillRect( (int) (LeftBrank + RectWidth * position - EventButtonSize /
                            2 + EventButtonFrame), TopBrank + EventButtonFrame,
                   EventButtonSize - 2 * EventButtonFrame,
                   EventButtonSize - 2 * EventButtonFrame);
    }

    /**
     * Writes the time at the center line above the plot and stores it in centerdate and
     * centerDate. The time is iniDate plus (NumberOfData - 1) * centerLineLocation samples: 601
     * samples, 0.5 and SamplingTime 10 give 300 * 10 = 3000 seconds.
     */
    public void topDateDisplayer(Graphics g) {

        // Refreshes isMsec from SD.LDI, so SD must be set before painting.
        isMsec = SD.LDI.isMsec;
        g.setColor(PropertyList.TopEdgeLineColor);

        xcenter = (int)(LeftBrank+RectWidth*this.centerLineLocation);
        ycenter = TopBrank;

        timepitch =   (NumberOfData-1) * this.centerLineLocation;

        g.setColor(TopDateDisplayColor);


        secs = timepitch * 1.0 *SamplingTime;
        tmpDate = CalcDate(iniDate,secs);
        fm = g.getFontMetrics();
        // The baseline is lifted by the font descent so descenders end at TopBrank, the top of the
        // plot.
        ycenter -= fm.getDescent();

if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType) {
    // For the custom time type, tmpInt is the sample index from the database start: 3,000,000 ms
    // elapsed with a samplingTime of 10 gives 3,000,000 / 10,000 = 300. The three returned strings
    // are joined with spaces and centered on the line.
    tmpInt = (int)((tmpDate.getTime() - SD.dbprop.startDateOfDataBase.getTime())/
            (SD.dbprop.samplingTime * 1000));
    tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt);
    tmpString[0] += " "+tmpString[1]+" "+tmpString[2];
    TextWidth = fm.stringWidth(tmpString[0]);

    g.drawString(tmpString[0],
                 (int) (xcenter - TextWidth * 0.5), ycenter);
}
        else {

            // The width is measured on the unconverted text, so with millisecond data the
            // centering uses that width for the translated text.
            TextWidth = fm.stringWidth(this.toDateFormat(tmpDate));

            if (!isMsec)
                g.drawString(this.toDateFormat(tmpDate),
                             (int) (xcenter - TextWidth * 0.5), ycenter);
            else
                g.drawString(this.toDateFormat(this.msecDateTranslator(tmpDate)),
                             (int) (xcenter - TextWidth * 0.5), ycenter);
        }
        // centerdate becomes the tmpDate object itself, which later CalcDate calls overwrite;
        // centerDate keeps the text as of this call.
        centerdate = tmpDate;
        centerDate = this.toDateFormat(centerdate);
    }

    //image用
       public void topDateDisplayer(Graphics2D g,int centerX,int ycenter) {
           // Image form: same center time, drawn in black at the caller's centerX with its
           // baseline one descent above ycenter, and only when PropertyList.isCenterLinePrint is
           // set; centerDate is updated either way.
           isMsec = SD.LDI.isMsec;

           g.setColor(PropertyList.TopEdgeLineColor);
           timepitch =   (NumberOfData-1) * this.centerLineLocation;
           g.setColor(Color.black);
           secs = timepitch * 1.0 *SamplingTime;
           tmpDate = CalcDate(iniDate,secs);
           fm = g.getFontMetrics();

if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType) {
   tmpInt = (int)((tmpDate.getTime() - SD.dbprop.startDateOfDataBase.getTime())/
           (SD.dbprop.samplingTime * 1000));
   tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt);
   tmpString[0] += " "+tmpString[1]+" "+tmpString[2];
   TextWidth = fm.stringWidth(tmpString[0]);

    if(PropertyList.isCenterLinePrint)
    g.drawString(tmpString[0],
                (int) (centerX - TextWidth * 0.5), ycenter-fm.getDescent());
}
           else {

               TextWidth = fm.stringWidth(this.toDateFormat(tmpDate));

               if (!isMsec) {
                  if(PropertyList.isCenterLinePrint)
                 g.drawString(this.toDateFormat(tmpDate),
                              (int) (centerX - TextWidth * 0.5), ycenter-fm.getDescent());
               }
               else
                 if(PropertyList.isCenterLinePrint)
               g.drawString(this.toDateFormat(this.msecDateTranslator(tmpDate)),
                            (int) (centerX - TextWidth * 0.5), ycenter-fm.getDescent());

           }
           centerDate = this.toDateFormat(tmpDate);

   }

    //image用
    public void DrawXaxisMeasure(Graphics2D g, int divisions,
                                 int recx, int recy, int recWidth, int recHeight) {
        // Draws divisions + 1 ticks timepitch samples apart: 601 samples and 6 divisions put each
        // tick 100 samples later. Under each tick go a date line and a time line; the first label
        // is left-aligned, the last right-aligned and the rest centered, so end labels stay inside
        // the rectangle.
        timepitch = (NumberOfData-1)*1.0/divisions;
        isMsec = SD.LDI.isMsec;

        xpitch = recWidth * 1.0 / divisions;
        // Line spacing is font height minus descent, tighter than the screen form, which uses the
        // full height.
        int height = g.getFontMetrics().getHeight() - g.getFontMetrics().getDescent();
        for (int i = 0; i <= divisions; i++) {
            secs = timepitch*i*SamplingTime;
            // Ticks are rounded to the nearest pixel while labels use truncation, so a label can
            // sit one pixel off its tick.
            int x = Math.round((float) recx + (float) (i * xpitch));
            g.drawLine(x, recy + recHeight + 1, x, recy + recHeight + 3);

            // For the custom time type the two label lines come from SD.dbprop instead of the
            // local formatters.
            if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType) {
                tmpDate = CalcDate(iniDate,secs);
                tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpDate);

                if(i == 0) {
                    g.drawString(tmpString[1],
                                 recx + (int) (i * xpitch),
                                 recy + recHeight + 20);
                    g.drawString(tmpString[2],
                                 recx + (int) (i * xpitch),
                                 recy + recHeight + height + 20);
                }
                if(i == divisions) {
                    int width=g.getFontMetrics().stringWidth(tmpString[1]);
                    g.drawString(tmpString[1],
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + 20);
                    width=g.getFontMetrics().stringWidth(tmpString[2]);
                    g.drawString(tmpString[2],
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + height + 20);
                }
                if( ! (i == 0 || i == divisions)) {
                    int width=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[1]));
                    g.drawString(tmpString[1],
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + 20);
                    width=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[2]));
                    g.drawString(tmpString[2],
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + height + 20);
                }
            }
            else if (!isMsec) {
                if (i == 0) {
                    g.drawString(getDateToString(CalcDate(iniDate,secs)),
                                 recx + (int) (i * xpitch),
                                 recy + recHeight + 20);
                    g.drawString(getTimeToString(CalcDate(iniDate,secs)),
                                 recx + (int) (i * xpitch),
                                 recy + recHeight + height + 20);
                }
                if (i == divisions) {
                    int width=g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs)));
                    g.drawString(getDateToString(CalcDate(iniDate,secs)),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + 20);
                    width=g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs)));
                    g.drawString(getTimeToString(CalcDate(iniDate,secs)),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + height + 20);
                }
                if( ! (i == 0 || i == divisions)) {
                    int width=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs))));
                    g.drawString(getDateToString(CalcDate(iniDate,secs)),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + 20);
                    width=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs))));
                    g.drawString(getTimeToString(CalcDate(iniDate,secs)),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + height + 20);
                }
            }
            else {
                if (i == 0) {
                    g.drawString(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs))),
                                 recx + (int) (i * xpitch),
                                 recy + recHeight + 20);
                    g.drawString(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs))),
                                 recx + (int) (i * xpitch),
                                 recy + recHeight + height + 20);
                }
                if (i == divisions) {
                    int width=g.getFontMetrics().stringWidth(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs))));
                    g.drawString(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs))),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + 20);
                    width=g.getFontMetrics().stringWidth(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs))));
                    g.drawString(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs))),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + height + 20);
                }
                if( ! (i == 0 || i == divisions)) {
                    int width=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs)))));
                    g.drawString(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs))),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + 20);
                    width=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs)))));
                    g.drawString(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs))),
                                 recx + (int) (i * xpitch)-width,
                                 recy + recHeight + height + 20);
                }
            }
        }
    }

    /**
     * Label texts from the last screen DrawXaxisMeasure, one per tick; null before its first run.
     * The image form does not fill them.
     */
    public String[] getXaxisValue1() {
        return xaxValue1;
    }

    public String[] getXaxisValue2() {
        return xaxValue2;
    }

    public void DrawXaxisMeasure(Graphics g, int divisions) {
        // Also saves each tick's date and time text in xaxValue1 and xaxValue2, replaced on every
        // call with arrays of divisions + 1 entries.
        timepitch = (NumberOfData-1)*1.0/divisions;
        isMsec = SD.LDI.isMsec;

        this.xaxValue1 = new String[divisions+1];
        this.xaxValue2 = new String[divisions+1];

        // isMsecDraw switches milliseconds on in toDateFormat and getTimeToString: set when the
        // data is millisecond-based and SamplingTime is below 1000, cleared at 1000 or more, and
        // left unchanged when the data is not millisecond-based.
        if(isMsec) {
            if(SamplingTime < 1000)
            isMsecDraw = true;
            else
                isMsecDraw = false;
        }

        g.setColor(StringColor);

        xpitch = RectWidth * 1.0 / divisions;
        int height = g.getFontMetrics().getHeight();
        for (int i = 0; i <= divisions; i++) {
            secs = timepitch*i*SamplingTime;
            // Ticks are 5 pixels long and start just under the bottom frame strip.
            g.drawLine(LeftBrank + (int) (i * xpitch),
                       TopBrank + RectHeight + RectFrameEdge,
                       LeftBrank + (int) (i * xpitch),
                       TopBrank + RectHeight + RectFrameEdge + 5);

if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType) {
tmpDate = CalcDate(iniDate,secs);
tmpString = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpDate);

    if(i == 0) {
        g.drawString(tmpString[1],
                     LeftBrank + (int) (i * xpitch),
                     TopBrank + RectHeight + RectFrameEdge + 20);
        g.drawString(tmpString[2],
                     LeftBrank + (int) (i * xpitch),
                     TopBrank + RectHeight + RectFrameEdge + height + 20);
    }
    if(i == divisions) {
        int width=g.getFontMetrics().stringWidth(tmpString[1]);
        g.drawString(tmpString[1],
                     LeftBrank + (int) (i * xpitch)-width,
                     TopBrank + RectHeight + RectFrameEdge + 20);
        width=g.getFontMetrics().stringWidth(tmpString[2]);
        g.drawString(tmpString[2],
                     LeftBrank + (int) (i * xpitch)-width,
                     TopBrank + RectHeight + RectFrameEdge + height + 20);
    }
    if( ! (i == 0 || i == divisions)) {
        int width=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[1]));
        g.drawString(tmpString[1],
                     LeftBrank + (int) (i * xpitch)-width,
                     TopBrank + RectHeight + RectFrameEdge + 20);
        width=(int)(0.5*g.getFontMetrics().stringWidth(tmpString[2]));
        g.drawString(tmpString[2],
                     LeftBrank + (int) (i * xpitch)-width,
                     TopBrank + RectHeight + RectFrameEdge + height + 20);
    }

// Custom time labels are saved as well, for getXaxisValue1 and getXaxisValue2.
xaxValue1[i]=tmpString[1];
xaxValue2[i]=tmpString[2];
            }

            else if (!isMsec) {
            this.xaxValue1[i] = getDateToString(CalcDate(iniDate,secs));
            this.xaxValue2[i] = getTimeToString(CalcDate(iniDate,secs));
            if (i == 0) {
                g.drawString(xaxValue1[i],
                             LeftBrank + (int) (i * xpitch),
                             TopBrank + RectHeight + RectFrameEdge + 20);
                g.drawString(xaxValue2[i],
                             LeftBrank + (int) (i * xpitch),
                             TopBrank + RectHeight + RectFrameEdge + height + 20);
            }
            if (i == divisions) {
            // The width is measured on freshly formatted text equal to the stored label, so the
            // last label ends exactly on its tick.
            int width=g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs)));
            g.drawString(xaxValue1[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + 20);
            width=g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs)));
            g.drawString(xaxValue2[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + height + 20);
            }
            if( ! (i == 0 || i == divisions)) {
            int width=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate,secs))));
            g.drawString(xaxValue1[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + 20);
            width=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate,secs))));
            g.drawString(xaxValue2[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + height + 20);
            }
            }
            else if (isMsec){
            // Millisecond data passes through msecDateTranslator before formatting, for both the
            // saved and the drawn labels.
            this.xaxValue1[i]=getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs)));
            this.xaxValue2[i]=getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs)));

            if (i == 0) {
                g.drawString(xaxValue1[i],
                             LeftBrank + (int) (i * xpitch),
                             TopBrank + RectHeight + RectFrameEdge + 20);
                g.drawString(xaxValue2[i],
                             LeftBrank + (int) (i * xpitch),
                             TopBrank + RectHeight + RectFrameEdge + height + 20);
            }
            if (i == divisions) {
            int width=g.getFontMetrics().stringWidth(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs))));
            g.drawString(xaxValue1[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + 20);
            width=g.getFontMetrics().stringWidth(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs))));
            g.drawString(xaxValue2[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + height + 20);
            }
            if( ! (i == 0 || i == divisions)) {
            int width=(int)(0.5*g.getFontMetrics().stringWidth(getDateToString(this.msecDateTranslator(CalcDate(iniDate,secs)))));
            g.drawString(xaxValue1[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + 20);
            width=(int)(0.5*g.getFontMetrics().stringWidth(getTimeToString(this.msecDateTranslator(CalcDate(iniDate,secs)))));
            g.drawString(xaxValue2[i],
                         LeftBrank + (int) (i * xpitch)-width,
                         TopBrank + RectHeight + RectFrameEdge + height + 20);
            }
            }
        }
    }

    /**
     * Refreshed from SD.LDI.isMsec by the date helpers before use; the starting value matters only
     * until the first refresh.
     */
    public boolean isMsec = true;

    boolean isMsecDraw = false;
    /**
     * Reused by msecDateTranslator, which returns this same object each time, so a result must be
     * used before the next call.
     */
    private Date dateForMsecDisplay = new Date();
    /**
     * Scratch for CalcDate's start time and offset in milliseconds.
     */
    long t1,t2;
    /**
     * Counts whole seconds since SD.InitialDate and adds that count back to SD.InitialDate as
     * milliseconds: 5,000 ms after the start gives wsecond 5 and a result 5 ms after the start.
     */
    public Date msecDateTranslator(Date d) {
        long wsecond =
            (d.getTime()-SD.InitialDate.getTime())/1000L;
        dateForMsecDisplay.setTime(SD.InitialDate.getTime()+wsecond);
return dateForMsecDisplay;
    }
    //image用
    public void DrawYaxisMeasure(Graphics2D g,
                                 int division,
                                 int recx,int recy,int recWidth,int recHeight) {
        // Image y labels in an 8-point font, in a column YValueStringWidthInPrinting wide right of
        // the rectangle. recy is raised by one font height, and spacing is (recHeight - 2 *
        // height) / SideLineDiv, matching ImagePaint's rectangle that leaves one font height above
        // and below.
        g.setFont(new Font("SansSerif", Font.PLAIN,stringFontSizeInPrinting));
        int
                height;
        FontMetrics fm;

        //Fontの高さを測る。
        fm = g.getFontMetrics();
        height = fm.getHeight(); //文字の高さ
        recy-=height;
        if (YaxisDrawFlag < -1) {
            g.setColor(Color.black);


            // percent is an int: 4 divisions give 25, while 3 give 33, so labels read 0%, 33% and
            // 66% and the top label is written as 100% on its own.
            int percent = 100 / division;
            // Each call lowers the shared column width by 2, moving labels 2 pixels right;
            // ImagePaint recomputes it, so the result depends on how many calls ran since then.
            YValueStringWidthInPrinting-=2;

            double pitch = (recHeight * 1.0-2.0*height) / SideLineDiv;
            for (int i = 0; i <= division; i++) {
                if (i == 0) {
                    g.drawString(percent * i + "%",
                                 recx +
                                 recWidth - YValueStringWidthInPrinting,
                                 (int) (recy +
                                        recHeight - pitch * i)-height);
                }
                // The top label goes one font height plus ascent below recy so it stays inside the
                // area.
                if (i == division) {
                    g.drawString("100%",
                                 recx+recWidth -
                                 YValueStringWidthInPrinting,
                                 recy +
                                 height+fm.getAscent());
                }
                if ( ! (i == 0 || i == division)) {
                    g.drawString(percent * i + "%",
                                 recx + recWidth -
                                 YValueStringWidthInPrinting,
                                 recy + height +
                                 (int)(recHeight -
                                 height*2 - pitch * i + fm.getAscent()*0.5));

                }
            }
        }
        else if (YaxisDrawFlag >= -1) {

            Font old = g.getFont();
            // Value and trend-colour modes use a bold font; the caller's font is restored at the
            // end.
            g.setFont(new java.awt.Font("SansSerif",java.awt.Font.BOLD,stringFontSizeInPrinting));
            // For a flag of 0 or more the flag is a slot index into PropertyList.TrendLineColor,
            // so it must be below that array's length.
            if (YaxisDrawFlag == -1) {
                g.setColor(Color.black);
            }
            else
                g.setColor(PropertyList.TrendLineColor[this.YaxisDrawFlag]);

            YValueStringWidthInPrinting-=2;

            height = g.getFontMetrics().getHeight(); //数字の高さ

            double pitch = ( (recHeight * 1.0-height*2.0) / SideLineDiv);
            // Splits the range evenly: 0 to 200 over 4 divisions gives 50 per label.
            double valuePitch = (YaxisDrawMax - YaxisDrawMin) / division;
            for (int i = 0; i <= division; i++) {
                if (i == 0) {
                    g.drawString("" + (float) (YaxisDrawMin + i * valuePitch),
                                 recx +
                                 recWidth - YValueStringWidthInPrinting,
                                 (int) (recy + recHeight - pitch * i)-height);

                }
                if (i == division) {
                            g.drawString("" +
                                         (float) (YaxisDrawMin + i * valuePitch),
                                         recx+recWidth -
                                         YValueStringWidthInPrinting,
                                         recy +
                                         height+g.getFontMetrics().getAscent());

                }
                if ( ! (i == 0 || i == division)) {
                    g.drawString("" + (float) (YaxisDrawMin + i * valuePitch),
                                 recx +
                                 recWidth - YValueStringWidthInPrinting,
                                 recy + height +
                                 (int)(recHeight -
                                 height*2 - pitch * i + g.getFontMetrics().getAscent()*0.5));
                }
            }
            g.setFont(old);
        }

    }

    /**
     * Screen y labels sit just right of the plot's frame strip: the bottom label's baseline is on
     * the plot's bottom edge, the top one is pushed down a full font height to stay beside the
     * plot, and the middle ones half a height so they center on their grid lines.
     */
    public void DrawYaxisMeasure(Graphics g, int division) {

        if (YaxisDrawFlag < -1) {
            g.setColor(StringColor);

            // pitch keeps its fraction: RectHeight 330 over 4 gives 82.5, while DrawSideLine's int
            // division gives 82, so labels and grid lines drift apart by half a pixel per step.
            double pitch = RectHeight * 1.0 / division;

            int
                    percent = 100 / division;
            int
                    height;
            FontMetrics fm;

            //Fontの高さを測る。
            fm = g.getFontMetrics();
            height = fm.getHeight(); //数字の高さ

            for (int i = 0; i <= division; i++) {
                if (i == 0) {
                    g.drawString(percent * i + "%",
                                 LeftBrank + RectWidth + RectFrameEdge + 1,
                                 (int) (TopBrank + RectHeight - pitch * i));

                }
                // Uses percent * i rather than a fixed 100%, so 3 divisions label the top 99%.
                if (i == division) {
                    g.drawString(percent * i + "%",
                                 LeftBrank + RectWidth + RectFrameEdge + 1,
                                 (int) (TopBrank + RectHeight - pitch * i) + height);

                }
                if ( ! (i == 0 || i == division)) {
                    g.drawString(percent * i + "%",
                                 LeftBrank + RectWidth + RectFrameEdge + 1,
                                 (int) (TopBrank + RectHeight - pitch * i) +
                                 (int) (height * 0.5));

                }
            }
        }
        else if (YaxisDrawFlag >= -1) {

            Font old = g.getFont();
            // Bold 12-point font for value labels; the previous font is put back after the loop.
            g.setFont(new java.awt.Font("SansSerif",java.awt.Font.BOLD,12));
            if (YaxisDrawFlag == -1) {
                g.setColor(StringColor);
            }
            else
                g.setColor(PropertyList.TrendLineColor[this.YaxisDrawFlag]);

            double pitch = RectHeight * 1.0 / division;
            // The float difference is divided before widening, and labels are printed as float, so
            // 0 to 1 over 3 divisions shows 0.0, 0.33333334, 0.6666667 and 1.0.
            double valuePitch = (YaxisDrawMax - YaxisDrawMin) / division;
            int
                    height;
            FontMetrics fm;

            //Fontの高さを測る。
            fm = g.getFontMetrics();
            height = fm.getHeight(); //数字の高さ

            for (int i = 0; i <= division; i++) {
                if (i == 0) {
                    g.drawString("" +
                                 (float) (YaxisDrawMin + i * valuePitch),
                                 LeftBrank + RectWidth + RectFrameEdge +
                                 1,
                                 (int) (TopBrank + RectHeight - pitch * i));

                }
                if (i == division) {
                    g.drawString("" +
                                 (float) (YaxisDrawMin + i * valuePitch),
                                 LeftBrank + RectWidth + RectFrameEdge +
                                 1,
                                 (int) (TopBrank + RectHeight - pitch * i) + height);

                }
                if ( ! (i == 0 || i == division)) {

                    g.drawString("" +
                                 (float) (YaxisDrawMin + i * valuePitch),
                                 LeftBrank + RectWidth + RectFrameEdge +
                                 1,
                                 (int) (TopBrank + RectHeight - pitch * i) +
                                 (int) (height * 0.5));

                }
            }
            g.setFont(old);
        }

    }

    /**
     * Splits the text at spaces, slashes, colons and dots into year, month, day, hour, minute,
     * second and an optional millisecond count, in the default time zone. The month is turned from
     * 1-based into the calendar's 0-based value; absent fields stay 0, and a non-numeric field
     * throws NumberFormatException.
     */
    Date stringToDate(String s) {
        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        int min = 0;
        int sec=0;
        long msec;
        StringTokenizer st = new StringTokenizer(s, " /:.");
        if (st.hasMoreTokens()) {
            year = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            month = (Integer.parseInt(st.nextToken()) - 1);
        }
        if (st.hasMoreTokens()) {
            day = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            hour = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            min = Integer.parseInt(st.nextToken());
        }
        if (st.hasMoreTokens()) {
            sec = Integer.parseInt(st.nextToken());
        }
        // GregorianCalendar is lenient by default, so out-of-range fields roll over instead of
        // failing: minute 75 becomes 15 minutes into the next hour.
        GregorianCalendar gc = new GregorianCalendar(year, month, day, hour,
            min, sec);
        msec=0;
        Date d2 = gc.getTime();
        if (st.hasMoreTokens()) {
            // The millisecond token is read as a plain number, so .5 gives 5 ms and .500 gives 500
            // ms; whole seconds are kept and this count becomes the part below a second.
            msec=Integer.parseInt(st.nextToken());
            d2.setTime( (d2.getTime() / 1000) * 1000+msec);
        }
        else {
            msec=0;
            d2.setTime( (d2.getTime() / 1000) * 1000);
            return gc.getTime();
        }
        return d2;
    }

    /**
     * Formats year/month/day hour:minutes:seconds with the deprecated Date getters in the default
     * time zone; minutes and seconds are padded to two digits, month, day and hour are not.
     */
    String toDateFormat(Date d) {
        isMsec = SD.LDI.isMsec;

        String out;
        out = new String(d.getYear() + 1900 + "/" + (d.getMonth() + 1) + "/" +
                         d.getDate() +
                         " " + d.getHours() + ":");
        if (d.getMinutes() < 10) {
            out += "0" + d.getMinutes() + ":";
        }
        else
            out += d.getMinutes() + ":";

        if (d.getSeconds() < 10)
            out += "0" + d.getSeconds();
        else
            out += d.getSeconds();

        // Milliseconds are appended only when both the data and isMsecDraw call for them, padded
        // to three digits: 7 gives .007, 45 gives .045 and 250 gives .250.
        if(isMsecDraw && isMsec) {
          int msec = (int)(d.getTime()-d.getTime()/1000L*1000L);
          if(msec < 100) out+=".0";
          else out +="." ;
          if(msec < 10) out +="0";
          out+=msec;
        }

        return out;

    }

    /**
     * Date line of an x label, with no time and no padding.
     */
    String getDateToString(Date d) {
        String out;
        out = new String(d.getYear() + 1900 + "/" + (d.getMonth() + 1) + "/" +
                         d.getDate());
        return out;
    }

    /**
     * Like toDateFormat but with two spaces between date and time and with milliseconds whenever
     * trendgraph.SD.LDI.isMsec is set, regardless of isMsecDraw; setTrendGraphClass must have been
     * called.
     */
    public String dateToString(Date d) {
        String out;

        out = new String(d.getYear() + 1900 + "/" + (d.getMonth() + 1) + "/" +
                         d.getDate() +
                         "  " + d.getHours() + ":");

        if (d.getMinutes() < 10)
            out += "0" + d.getMinutes() + ":";
        else
            out += d.getMinutes() + ":";

        if (d.getSeconds() < 10)
            out += "0" + d.getSeconds();
        else
            out += d.getSeconds();


        if(trendgraph.SD.LDI.isMsec) {
            int msec = (int)(d.getTime()-d.getTime()/1000L*1000L);
            if(msec < 10) out += ".00" + msec;
            else if(msec >= 10 && msec < 100) out += ".0"+msec;
            else if(msec >= 100) out += "."+msec;
        }

        return out;

    }

    /**
     * Time line of an x label, with the same padding and millisecond rule as toDateFormat.
     */
    String getTimeToString(Date d) {
        isMsec = SD.LDI.isMsec;

        String out;
        out = new String(d.getHours() + ":");
        if (d.getMinutes() < 10) {
            out += "0" + d.getMinutes() + ":";
        }
        else
            out += d.getMinutes() + ":";

        if (d.getSeconds() < 10)
            out += "0" + d.getSeconds();
        else
            out += d.getSeconds();

        if(isMsecDraw && isMsec) {
          int msec = (int)(d.getTime()-d.getTime()/1000L*1000L);
          if(msec < 100) out+=".0";
          else out+="." ;
          if(msec < 10) out +="0";
          out+=msec;
        }
        return out;

    }

    /**
     * Adds a fractional second count to now and writes the sum into the shared tmpDate, which is
     * returned: 1.5 seconds adds 1500 ms, and parts below a millisecond are cut off by the long
     * cast. Each call returns that same object, so a kept result changes on the next call.
     */
    public java.util.Date CalcDate(java.util.Date now, double sec) {
        t1 = now.getTime();
        t2 = (long)(sec*1000.0);
        tmpDate.setTime(t1+t2);
        return tmpDate;
    }

    /**
     * Owner graph; paint reads line colours, filter settings, comment entries and min/max data
     * through it, so it must be set before any slot is shown.
     */
    TrendGraph trendgraph = null;
    public void setTrendGraphClass(TrendGraph graph) {
        trendgraph = graph;
    }

    /**
     * 1 turns on the capture band and mode label in paint; any other value turns them off.
     */
    public int ValueCaptureOn = 0;
    public double x1Capture, x2Capture;
    int graphwidth;

    public static boolean henshuCommmentOpen = false;
    public static int henshuCommmentNo;
    public int topDateX, topDateY;
    public int rectX,rectY;
    public int drawXrectWidth,drawXrectHeight;
    public int drawYrectWidth,drawYrectHeight;


    /**
     * Width of the y label column in ImagePaint, measured from the labels and then padded; the
     * image DrawYaxisMeasure also reads and lowers it.
     */
    public int YValueStringWidthInPrinting = 25;
    /**
     * Font size for printed labels and for the y labels in the image form.
     */
    private int stringFontSizeInPrinting = 8;
    /**
     * Marker shapes for printed trend marks, sized from PropertyList; each slot uses its own
     * index.
     */
    Marker marker = new Marker(PropertyList.trendPrintMarkSize_small,PropertyList.trendPrintMarkSize_big);

    /**
     * すべてのグラフ情報を受け渡しするプログラム
     * @param recx int
     * @param offsety int
     * @param W int
     * @param H int
     * @param g Graphics2D
     */
    public void ImagePaint(int recx, int offsety, int W, int H, Graphics2D g) {

        // Draws the trends and comment markers into the W by H area at (recx, offsety) of g. The
        // rectangle leaves one font height above and below and a label column on the right: W 400,
        // H 200, a 25-pixel column and height 11 give 375 by 178 at (recx, offsety + 11).
        g.setFont(new Font("SansSerif", Font.PLAIN,stringFontSizeInPrinting));
        g.setColor(Color.black);

        // The column starts at the width of 100% and grows to the widest value label only when
        // YaxisDrawFlag is 0 or more; for -1 the 100% width is kept. The three branches in the
        // loop measure in the same way for every i.
        YValueStringWidthInPrinting =
                g.getFontMetrics().stringWidth("100%");

        if(this.YaxisDrawFlag>= 0) {
            double deltaY = (YaxisDrawMax-YaxisDrawMin)/this.SideLineDiv;
            for(int i=0;i<=SideLineDiv;i++) {
                if(i == 0) {
                    int width = g.getFontMetrics().stringWidth(""+(float)(YaxisDrawMin + i * deltaY));
                    if (width > YValueStringWidthInPrinting)
                        YValueStringWidthInPrinting = width;
                }
                if(i == SideLineDiv) {
                    int width = g.getFontMetrics().stringWidth(""+(float)(YaxisDrawMin + i * deltaY));
                    if (width > YValueStringWidthInPrinting)
                        YValueStringWidthInPrinting = width;
                }
                if( ! (i == 0 || i == SideLineDiv)) {
                    int width=g.getFontMetrics().stringWidth(""+(float)(YaxisDrawMin + i * deltaY));
                    if (width > YValueStringWidthInPrinting)
                        YValueStringWidthInPrinting = width;
                }
            }
        }
        // 4 pixels of padding between the rectangle and the labels.
        YValueStringWidthInPrinting += 4;
        int height = g.getFontMetrics().getHeight();

        g.setColor(Color.black);
        // Grid lines are given in rectangle coordinates through the offset form of DrawSideLine.
        this.DrawSideLine(g, recx,offsety+height,0,0,W-this.YValueStringWidthInPrinting,
                H-2*height,SideLineDiv);
        for (int j = 0; j < MaxDataSet; j++) {
            // Tells drawGraphLine and drawMinMaxGraphLine which marker to use for this slot.
            nowDrawNumber = j;
            if (DispFlag[j] == 1 && DataReadFlag[j] == 1) {
                NumberOfData = initialOfSD_size;

                SetAxisMin = AxisMin[j];
                SetAxisMax = AxisMax[j];

                // Print colours come from PropertyList.TrendLineColor; pure white is replaced by
                // black so the line is not drawn in white.
                g.setColor(PropertyList.TrendLineColor[j]);
                if(g.getColor().equals(Color.white)) g.setColor(Color.black);

               // Both series are loaded once per slot before the loop, and each bar is drawn right
               // after its segment.
               if(this.trendgraph.SD.lay != 0 && !trendgraph.isSimpleDisplayMode) {
                   trendgraph.SD.getMinData(trendgraph.TIP[j].getTag(), this.iniDate,
                                            NumberOfData, trendgraph.SD.lay);
                   trendgraph.SD.getMaxData(trendgraph.TIP[j].getTag(), this.iniDate,
                                            NumberOfData, trendgraph.SD.lay);
               }

                for (int i = 0; i < NumberOfData - drawPitch; i+=drawPitch) {
                    // Only segments with both raw samples present are drawn; lone samples get no
                    // point in the print form.
                    if (SD.data[dataLocationSD[j]][i +
                        this.initialOfSD_data] >
                        -9999.0f &&
                        SD.data[dataLocationSD[j]][i +
                        drawPitch + this.initialOfSD_data] >
                        -9999.0f) {

                        drawGraphLine(g, i, SD.data[dataLocationSD[j]][i +
                                      this.initialOfSD_data],
                                      SD.data[dataLocationSD[j]][i + drawPitch +
                                      this.initialOfSD_data], recx,
                                      offsety+height,
                                      W-YValueStringWidthInPrinting,
                                      H-2*height);

                        if(trendgraph.SD.lay != 0 && !trendgraph.isSimpleDisplayMode) { //レイヤーが０ではない場合
                            drawMinMaxGraphLine(g, i,
                                                SD.minData[i],
                                                SD.maxData[i],recx,offsety+height,W-YValueStringWidthInPrinting,H-2*height);
                        }
                    } // if
                } // for i
            } //if
        } // for j
        // Comments are parsed and coloured as in paint, but here they also need
        // PropertyList.isCommentMarkPrint, and a brighter colour that comes out pure white is
        // drawn black.
        if(isCommentDraw && PropertyList.isCommentMarkPrint) {
            for(int i=0;i<trendgraph.commentVector.size();i++) {

                String[] s = (String[])trendgraph.commentVector.elementAt(i);
                Date date= null;

                StringTokenizer st = new StringTokenizer(s[0],",");

                if(st.hasMoreTokens()) {
                    if(SD != null && SD.dbprop != null
                       && SD.dbprop.isCustmizeTimeType)
                        date = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(st.nextToken());
                    else if (trendgraph.SD.LDI.isMsec) date = SD.
                        checkMsecToNormal(this.stringToDate(st.nextToken()));
                    else
                        date = this.stringToDate(st.nextToken());
                }

               int r=-1,g1=-1,b=-1;
               if(s.length >= 4) {
                   try{
                       r = Integer.parseInt(s[1]);
                       g1 = Integer.parseInt(s[2]);
                       b = Integer.parseInt(s[3]);
                   }
                   catch(NumberFormatException ex2) {}
               }

               Color c;
               if(r >= 0 && g1 >= 0 && b >= 0)  {
                   c = new Color(r,g1,b);
               }
               else {
                   c = PropertyList.defaultEventColor;
               }

               if(date.after(this.iniDate) && date.before(this.getLastDate())) {
                   if(c.brighter().equals(Color.white)) g.setColor(Color.black);
                   else
                       g.setColor(c.brighter());
                   // Position is the comment's window fraction, as in CommentButtonDraw, scaled to
                   // W and placed on the rectangle's top edge.
                   position = (date.getTime() * 1.0 - this.iniDate.getTime() * 1.0) /
                       (1.0 * this.getLastDate().getTime() - 1.0 * this.iniDate.getTime());
                   g.fillRect( (int)(recx+W * position - EventButtonSize /
                                      2), offsety+height, EventButtonSize, EventButtonSize);
                   g.setColor(c);
                   g.fillRect( (int)(recx+W * position - EventButtonSize /
                                       2 + EventButtonFrame), offsety + height + EventButtonFrame,
                              EventButtonSize - 2 * EventButtonFrame,
                              EventButtonSize - 2 * EventButtonFrame);
               }
            }
        }
        g.setColor(Color.black);
        // Two outlines frame the rectangle, the outer one grown by one pixel on every side.
        g.drawRect(recx, offsety+height, W-this.YValueStringWidthInPrinting, H-2*height);

        g.drawRect(recx-1, offsety-1+height, W-this.YValueStringWidthInPrinting+2, H+2-2*height);

        // Public fields keep the rectangle just drawn: rectX and rectY its corner, drawXrect its
        // size, drawYrect the whole W by H area including the label column.
        this.rectX = recx;
        this.rectY = offsety+height;
        this.drawXrectWidth=W-YValueStringWidthInPrinting;
        this.drawXrectHeight = H-2*height;
        this.drawYrectWidth=W;
        this.drawYrectHeight = H;
        // The center line uses the same fraction as on screen and runs from the rectangle's top to
        // offsety + H - height, its bottom; white is swapped for black.
        if(PropertyList.isCenterLinePrint){
        if(this.CenterLineColor.equals(Color.white))g.setColor(Color.black);
        else
            g.setColor(this.CenterLineColor);
            g.drawLine( (int)(recx+(W-this.YValueStringWidthInPrinting) *this.centerLineLocation),
                       offsety+height,(int)(recx+(W-YValueStringWidthInPrinting) *this.centerLineLocation),
                       offsety+H-height);
    }

        // topDateX is measured from recx, not from the page origin, and topDateY is 2 pixels above
        // the rectangle's top.
        this.topDateX=(int)((W-this.YValueStringWidthInPrinting)* this.centerLineLocation);
        this.topDateY = offsety+height-2;
        g.setColor(Color.black);

}

}
