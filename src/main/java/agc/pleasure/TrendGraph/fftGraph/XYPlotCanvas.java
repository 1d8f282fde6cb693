/*
 * Plots one or more Y series against a shared X array as connected polylines inside a framed area,
 * with dotted grid lines and numeric tick labels. Data comes in through a constructor or setData,
 * which also fix the min/max values used for both the tick labels and the pixel mapping. On each
 * paint those limits are copied into the axis-range fields, and everything is drawn into an
 * offscreen image. That image is rebuilt when the component size changes and is then copied to the
 * screen in one step. The margin fields bound the plot area, xDiv/yDiv set the grid divisions, and
 * colors come from XYPlotCanvasStyle.
 */
package agc.pleasure.TrendGraph.fftGraph;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JPanel;

import brivolor.String.stringFormat;

/**
 * <p>Title: XYプロット・オブジェクト</p>
 * <p>Description:</p>
 *  X配列と1セット以上のY配列を線で結んで描画する
 */

public class XYPlotCanvas
    extends JPanel
    implements XYPlotCanvasStyle {
    /**
     * paint draws series m in dotColor[m] and walks ydata[m] for m below this count.
     */
    int dataSet; //配列の数
    int numberOfData; //データの数
    float[] xdata; //Ｘデータ
    float[][] ydata; //Ｙデータ
    float xmindata;
    float xmaxdata;
    float ymindata;
    float ymaxdata;
    Color[] dotColor = new Color[9]; //各セットのＤｏｔの色指定

    /**
     * Diameter in pixels for fillOval; DrawGraphDot centers the oval by subtracting ArcRadius/2
     * with integer division, so 5 shifts it by 2.
     */
    int ArcRadius = 5; //Ｄｏｔの大きさ

    /**
     * Tells paint whether an earlier buffer exists that must be flushed and disposed before a new
     * one is made.
     */
    boolean hasOffscreen = false;

    Image offscreenImg;

    Graphics offG;

    /**
     * Last size seen by paint; a mismatch with getSize rebuilds the buffer. It starts at 0, so the
     * first paint at a nonzero size creates the buffer.
     */
    int CanvasWidth;

    int CanvasHeight;

    /**
     * The plot area is CanvasWidth - LeftBrank - RightBrank wide and CanvasHeight - TopBrank -
     * BtmBrank tall. A 500x400 canvas gives 390x315; the wide left and bottom margins hold the
     * labels and titles.
     */
    int RightBrank = 10;

    int LeftBrank = 100;

    int TopBrank = 15;

    int BtmBrank = 70;

    int RectFrameWidth = 2;

    int RectFrameHeight = 2;

    /**
     * number divisions give number-1 interior grid lines and labels, plus the min and max labels
     * at the edges.
     */
    int xDiv = 4;

    int yDiv = 4;

    /**
     * 線を描く時のデータの間隔
     */
    int drawPitch = 1;

    float[] answer = new float[0];

    /**
     * Data値を出力するためのクラス
     */
    stringFormat format = new stringFormat();

    /**
     * ｺﾝｽﾄﾗｸﾀ
     */
    public XYPlotCanvas() {
    }

    /**
     * XYプロットをする場合、2つのデータ配列の両方を指定する。１セットのXYプロットを行う場合、初期化のときのみ使用可
     * @param xdata Xデータ
     * @param yvalues Yデータ
     */
    public XYPlotCanvas(float[] xdata, float[] yvalues) {
        setDotColor(); //色指定
        //自動的にdataSet=1として設定する。
        dataSet = 1;

        numberOfData = xdata.length;
        // A length mismatch is only printed; the arrays are stored as given.
        if (yvalues.length != numberOfData) {
            System.out.println(
                    "データ配列の数が一致しません。");
        }
        this.xdata = xdata;
        // Wraps the single Y array as series 0, so paint's per-series loop treats both
        // constructors alike.
        ydata = new float[1][]; //datasetは自動的に１にするようにした。
        ydata[0] = yvalues;
        // These limits become the axis range in paint. getMinValue skips values at or below
        // -99998, while getMaxValue filters nothing.
        xmindata = getMinValue(xdata); //最小値、最大値を求める。
        xmaxdata = getMaxValue(xdata);
        ymindata = getMinValue(yvalues);
        ymaxdata = getMaxValue(yvalues);
    }

    /**
     * 2セット以上のXYプロットをする場合　X,Y-1,Y-2,Y-3間で同じ配列数が必要。
     * 初期化のときのみ使用可
     *
     * @param xdata Xデータ
     * @param ydata Yデータ
     */
    public XYPlotCanvas(float[] xdata, float[][] ydata) {
        setDotColor();

        // Only series 0's length is compared with the X length.
        dataSet = ydata.length;
        numberOfData = xdata.length;

        if (ydata[0].length != numberOfData) {
            System.out.println(
                    "データ配列の数が一致しません。");
        }
        this.xdata = xdata; //まずはX配列を設定
        this.ydata = ydata; //つぎにY配列達を設定
        xmindata = getMinValue(xdata); //最小値、最大値を求める。
        xmaxdata = getMaxValue(xdata);
        // Start values that each series' min/max replaces. With main's data, the series minimums 1
        // and 1.8 give 1, and the maximums 5 and 2.5 give 5.
        ymindata = 999999f; //dammy初期値　これより小さな値 あり得ないはず
        ymaxdata = -999999f; //dammy初期値 これより大きな値　あり得ないはず
        for (int i = 0; i < dataSet; i++) {
            if (ymindata > getMinValue(ydata[i])) {
                ymindata = getMinValue(ydata[i]);
            }
            if (ymaxdata < getMaxValue(ydata[i])) {
                ymaxdata = getMaxValue(ydata[i]);
            }
        }
    }

    /**
     * 1セットのみの場合 X,Y1のプロット、　
     *
     * @param xdata Xデータ
     * @param yvalues Yデータ
     */
    public void setData(float[] xdata, float[] yvalues) {
        // Reuses this instance for new data; no repaint is requested, so the change appears on the
        // next paint.
        setDotColor(); //セットごとの色を決定する。


        //自動的にdataSet=1として設定する。
        dataSet = 1;

        numberOfData = xdata.length;
        if (yvalues.length != numberOfData) {
            System.out.println(
                    "データ配列の数が一致しません。");
        }
        this.xdata = xdata;
        ydata = new float[1][]; //datasetは自動的に１にするようにした。
        ydata[0] = yvalues;
        xmindata = getMinValue(xdata); //最小値、最大値を求める。
        xmaxdata = getMaxValue(xdata);
        ymindata = getMinValue(yvalues);
        ymaxdata = getMaxValue(yvalues);
    }

    /**
     * 1セットのみの場合 X,Y1のプロット、　Min,Max値を指定できる。
     *
     * @param xdata X配列
     * @param yvalues Y配列
     * @param xmindata Xの最小値
     * @param xmaxdata Xの最大値
     * @param ymindata Yの最小値
     * @param ymaxdata Yの最大値
     */
    public void setData(float[] xdata, float[] yvalues, float xmindata,
                        float xmaxdata, float ymindata, float ymaxdata) {
        setDotColor();

        //自動的にdataSet=1として設定する。
        dataSet = 1;

        numberOfData = xdata.length;
        if (yvalues.length != numberOfData) {
            System.out.println(
                    "データ配列の数が一致しません。");
        }
        this.xdata = xdata;
        ydata = new float[1][]; //datasetは自動的に１にするようにした。
        ydata[0] = yvalues;
        // Caller limits replace computed ones, so points outside them map into the margins, since
        // the drawing code does not clip.
        this.xmindata = xmindata; //Min値,Max値を指定する。
        this.xmaxdata = xmaxdata;
        this.ymindata = ymindata;
        this.ymaxdata = ymaxdata;

    }

    /**
     * データセットごとの色を決定
     */
    void setDotColor() {
        // Nine fixed colors, one per series index.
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

    public void setApproximateLine(float[] answer) {
        this.answer = answer;
    }

    /**
     * float配列からその中での最小値を算出（-99998以下の値は除く）
     *
     * @param m 対象となるfloat配列
     * @return float　最小値
     */
    float getMinValue(float[] m) {
        // Values at or below -99998 are skipped as missing. For example, {-99999, 3, 2} gives 2.
        // An empty array, or one holding only such values, returns 9999999.
        float min = 9999999;
        for (int i = 0; i < m.length; i++) {
            if (m[i] < min && m[i] > -99998) {
                min = m[i];
            }
        }
        return min;
    }

    /**
     * float配列からその中での最大値を算出
     * @param m 対象となるfloat配列
     * @return float　最大値
     */
    float getMaxValue(float[] m) {
        // No filtering is applied; an empty array returns -9999999.
        float max = -9999999;
        for (int i = 0; i < m.length; i++) {
            if (m[i] > max) {
                max = m[i];
            }
        }
        return max;
    }

    /**
     * Y軸の目盛を左側（Y軸）に出力するようにする。
     *
     * @param g Graphics実体
     * @param startX 原点のx座標
     * @param startY 原点のy座標
     * @param Width 目盛部分を含まない幅(Px)
     * @param Height 目盛りを含まない高さ(Px)
     * @param number 目盛り幅の計算用
     */
    public void DrawYaxisMemori(Graphics g, int startX, int startY,
                                int Width, int Height, int number) {

        Font FS = new Font("SansSerif", Font.BOLD, 12);
        g.setFont(FS);
        FontMetrics FM = g.getFontMetrics();

        // Labels are right-aligned to end 5 px left of startX; the Width argument is not used
        // here.
        g.setColor(GraphFrameColor);
        String startValueString = format.getFormattedValue(ymindata);

        int fmatPixel = 5; //数値の後に入れるspace
        // The min label's baseline sits on the plot's bottom edge, and the max label's baseline is
        // one font height below the top edge.
        g.drawString(startValueString,
                     startX - fmatPixel -
                     FM.stringWidth(startValueString), //文字列の幅を取得して減算
                     startY + Height);

        //y軸最大値の印字
        String endValueString = format.getFormattedValue(ymaxdata);
        g.drawString(endValueString,
                     startX - fmatPixel -
                     FM.stringWidth(endValueString), //文字列の幅を取得して減算
                     startY + FM.getHeight());

        String divValueString;
        //Y軸の目盛の値の出力
        for (int i = 1; i < number; i++) {
            // Tick value i is min + (max - min) / number * i. With min 0, max 100 and number 4
            // this gives 25, 50 and 75.
            divValueString = format.getFormattedValue( (ymaxdata - ymindata) /
                    number * i + ymindata);
            // The baseline sits i/number of Height up from the bottom, shifted down half a font
            // height to line up with the grid line. Height 315, number 4 and i 1 give startY + 236
            // plus the shift.
            g.drawString(divValueString,
                         startX - fmatPixel -
                         FM.stringWidth(divValueString),
                         startY + (int) (Height * (1 - (double) i / number) +
                                         FM.getHeight() * 0.5));
        } //Y軸目盛印字処理終了

    }

    /**
     * X軸の目盛を下側（X軸）に出力するようにする。
     *
     * @param g Graphics実体
     * @param startX 原点のx座標
     * @param startY 原点のy座標
     * @param Width 目盛部分を含まない幅(Px)
     * @param Height 目盛りを含まない高さ(Px)
     * @param number 目盛り幅の計算用
     */
    public void DrawXaxisMemori(Graphics g, int startX, int startY, int Width,
                                int Height, int number) {
        Font FS = new Font("SansSerif", Font.BOLD, 12);
        g.setFont(FS);
        FontMetrics FM = g.getFontMetrics();

        g.setColor(GraphFrameColor);

        String startValueString = format.getFormattedValue(xmindata);
        int fmatPixel = 5; //数値の後に入れるspace

        // The min label is left-aligned at startX, and the max label is right-aligned to the
        // plot's right edge, both one font height plus 5 px below the bottom edge.
        g.drawString(startValueString,
                     startX,
                     startY + Height + fmatPixel + FM.getHeight()); //文字の高さ分下に

        //x軸最大値の印字
        String endValueString = format.getFormattedValue(xmaxdata);
        g.drawString(endValueString,
                     startX + Width - FM.stringWidth(endValueString), //文字列の幅を取得して減算
                     startY + Height + fmatPixel + FM.getHeight()); //文字の高さ分下に

        String divValueString;

        //X軸の目盛の値の出力
        for (int i = 1; i < number; i++) {
            divValueString = format.getFormattedValue( (xmaxdata - xmindata) /
                    number * i + xmindata);
            // Width * i / number is integer division before the half-text-width shift centers the
            // label. Width 390 with number 4 puts i 1 at 97 px.
            g.drawString(divValueString,
                         startX + (int) (Width * i / number -
                                         FM.stringWidth(divValueString) * 0.5),
                         startY + Height + fmatPixel + FM.getHeight());
        } //X軸目盛印字処理終了

    }

    /**
     * 横ラインの描画（横線）
     *
     * @param g Graphics実体
     * @param startX 原点のx座標
     * @param startY 原点のy座標
     * @param Width 目盛部分を含まない幅(Px)
     * @param Height 目盛りを含まない高さ(Px)
     * @param number 目盛り幅の計算用
     */
    public void DrawSideLine(Graphics g, int startX, int startY, int Width,
                             int Height, int number) {
        //高さ方向
        double horizontalPitch = (int) (Height / number);

        g.setColor(SideDotLineColor);
        // The pitch is Height/number truncated, so 315/4 gives 78 and lines fall 78, 156 and 234
        // px above the bottom; the top division takes the remainder.
        for (int j = 1; j < number; j++) {

            // Each line is 2 px dashes separated by 4 px gaps.
            drawDotLine(g, startX, startY + Height - (int) (horizontalPitch * j),
                        startX + Width,
                        startY + Height - (int) (horizontalPitch * j), 2, 4);

        }
    }

    /**
     * 縦ラインの描画（縦線）
     *
     * @param g Graphics実体
     * @param startX 原点のx座標
     * @param startY 原点のy座標
     * @param Width 目盛部分を含まない幅(Px)
     * @param Height 目盛りを含まない高さ(Px)
     * @param number 目盛り幅の計算用
     */
    public void DrawTateLine(Graphics g, int startX, int startY, int Width,
                             int Height, int number) {
        //幅方向
        double horizontalPitch = (int) (Width / number);

        g.setColor(SideDotLineColor); //色をgrayに指定

        // Vertical lines span the full plot height, at Width/number truncated steps from the left
        // edge.
        for (int j = 1; j < number; j++) {
            drawDotLine(g, startX + (int) (horizontalPitch * j), startY,
                        startX + (int) (horizontalPitch * j), startY + Height,
                        2, 4);
        }
    }

    /**
     * 　点線を引くラインを用意
     *
     * @param g 描画のGraphicsクラス
     * @param sx 開始点のｘ座標
     * @param sy 開始点のｙ座標
     * @param ex エンド点のｘ座標
     * @param ey エンド点のｙ座標
     * @param dot 点線の棒の長さ
     * @param kuri 点線の間隔
     */
    public void drawDotLine(Graphics g, int sx, int sy, int ex, int ey, int dot,
                            int kuri) {
        // Walks a distance i from 0 toward the segment length tp, drawing a dot-long dash every
        // dot+kuri units.
        int x = Math.abs(sx - ex);
        int y = Math.abs(sy - ey);
        double tp = Math.sqrt(x * x + y * y);
        double ycoe;
        // A zero extent on an axis gets coefficient 0, which avoids dividing by zero. For
        // horizontal or vertical segments the other coefficient is 1, so i counts pixels from
        // (sx,sy) toward larger coordinates.
        if (y != 0) {
            ycoe = tp / y;
        }
        else {
            ycoe = 0;
        }

        double xcoe;
        if (x != 0) {
            xcoe = tp / x;
        }
        else {
            xcoe = 0;
        }
        // From x=100 to 490 with dot 2 and kuri 4, dashes start at 100, 106, 112 and so on; the
        // last may run up to dot px past the end.
        for (int i = 0; i < tp; i = i + dot + kuri) {
            g.drawLine( (int) (sx + i * xcoe), (int) (sy + i * ycoe),
                       (int) (sx + (i + dot) * xcoe),
                       (int) (sy + (i + dot) * ycoe));
        }
    }

    /**
     * ドットを描く
     * @param g 描画クラス
     * @param xvalue xデータ
     * @param yvalue yデータ
     */
    public void DrawGraphDot(Graphics g, float xvalue, float yvalue) {
        // Maps data to pixels with the range paint last stored in Xaxismin/Xaxismax and
        // Yaxismin/Yaxismax. For x in 1..5 and a width of 390, value 3 lands at 100 + 0.5 * 390 =
        // 295.
        int xCanvasWidth = CanvasWidth - LeftBrank - RightBrank;
        int xCanvasHeight = CanvasHeight - TopBrank - BtmBrank;
        //xvalueとyvalueから座標値を割り出すValueは生データ
        double xD = LeftBrank + (double) (xvalue - Xaxismin) /
                    (Xaxismax - Xaxismin) * xCanvasWidth;
        // Y is inverted so larger values sit higher. For y in 1..5 and a height of 315, value 5
        // maps to TopBrank, the top edge.
        double yD = TopBrank +
                    (1 - (double) (yvalue - Yaxismin) / (Yaxismax - Yaxismin)) * xCanvasHeight;

        g.fillOval( (int) (xD - ArcRadius / 2), (int) (yD - ArcRadius / 2),
                   ArcRadius, ArcRadius);
    }

    /**
     * ドットを描く（ドットのサイズを指定できる）
     * @param ArcRadius ドットの大きさ
     * @param xvalue xの値
     * @param yvalue yの値
     * @param g　描画用Graphics実体
     */
    public void DrawGraphDot(Graphics g, float xvalue, float yvalue,
                             int ArcRadius) {

        // The ArcRadius parameter shadows the field, so the caller's size is used for this dot
        // only.
        int xCanvasWidth = CanvasWidth - LeftBrank - RightBrank;
        int yCanvasHeight = CanvasHeight - TopBrank - BtmBrank;
        //xvalueとyvalueから座標値を割り出すValueは生データ
        double xD = LeftBrank + (double) (xvalue - Xaxismin) /
                    (Xaxismax - Xaxismin) * xCanvasWidth;
        double yD = TopBrank +
                    (1 - (double) (yvalue - Yaxismin) / (Yaxismax - Yaxismin)) *
                    yCanvasHeight;

        g.fillOval( (int) (xD - ArcRadius / 2), (int) (yD - ArcRadius / 2),
                   ArcRadius, ArcRadius);
    }

    /**
     * 線を描く
     * @param g 描画クラス
     * @param xvalue1 始点のｘ座標
     * @param yvalue1 始点のｙ座標
     * @param xvalue2 終点のｘ座標
     * @param yvalue2 終点のｙ座標
     */
    public void DrawGraphLine(Graphics g, float xvalue1, float yvalue1,
                              float xvalue2, float yvalue2) {
        //xvalueとyvalueから座標値を割り出すValueは生データ
        int xCanvasWidth = CanvasWidth - LeftBrank - RightBrank;
        int yCanvasHeight = CanvasHeight - TopBrank - BtmBrank;
        // Applies the same linear mapping as DrawGraphDot to both endpoints, truncating each to
        // int.
        g.drawLine( (int) (LeftBrank +
                           (double) (xvalue1 - Xaxismin) /
                           (Xaxismax - Xaxismin) * xCanvasWidth),
                   (int) (TopBrank +
                          (1 - (double) (yvalue1 - Yaxismin) /
                                           (Yaxismax - Yaxismin)) * yCanvasHeight),
                   (int) (LeftBrank +
                          (double) (xvalue2 - Xaxismin) /
                          (Xaxismax - Xaxismin) * xCanvasWidth),
                   (int) (TopBrank +
                          (1 - (double) (yvalue2 - Yaxismin) /
                                           (Yaxismax - Yaxismin)) * yCanvasHeight));
    }

    /**
     * Each true flag makes paint draw the matching title string.
     */
    boolean isXaxisTitleDraw = false;
    //x軸のタイトルの文字列
    String xAxisTitleString;
    boolean isYaxisTitleDraw = false;
    String yAxisTitleString;
    boolean isXaxisLogTitleDraw = true;
    String xAxisLogTitleString;

    boolean isYaxisLogTitleDraw= true;
    String yAxisLogTitleString;

    /**
     * Axis range used by the pixel mapping; paint overwrites it from
     * xmindata/xmaxdata/ymindata/ymaxdata on every call.
     */
    float Xaxismin;
    float Xaxismax;
    float Yaxismin;
    float Yaxismax;

    /**
     * Enabling sets the fixed "Log(10)" label; disabling only hides it. Both paths request a
     * repaint.
     */
    public void setXaxisLogTitle(boolean isXaxisLogDraw) {
        if (isXaxisLogDraw) {
            System.out.println("setXaxisLog title true");
            this.isXaxisLogTitleDraw = true;
            xAxisLogTitleString = "Log(10)";
        }
        else {
            this.isXaxisLogTitleDraw = false;
        }
        repaint();
    }

    public void setYaxisLogTitle(boolean isYaxisLogDraw) {
        if (isYaxisLogDraw) {
            this.isYaxisLogTitleDraw=true;
            yAxisLogTitleString= "Log(10)";
        }
        else{
            this.isYaxisLogTitleDraw=false;
        }
        repaint();
    }

    /**
     * x軸のタイトルの文字列を指定する
     * @param namae String
     */
    public void setXaxisTitle(String namae) {
        // Unlike the log-title setters, this does not call repaint; the title shows on the next
        // paint.
        this.isXaxisTitleDraw = true;
        xAxisTitleString = namae;
    }

    /**
     * y軸のタイトルの文字列を指定する
     * @param namae String
     */

    public void setYaxisTitle(String namae) {
        this.isYaxisTitleDraw = true;
        yAxisTitleString = namae;
    }

    /**
     * Draws in a fixed order: backgrounds, then grid and labels, then the frame, then the series
     * lines, then the titles, so later layers cover earlier ones. It finishes by copying the
     * buffer to g.
     */
    public void paint(Graphics g) {
        //offscreenbuffer図形生成
        if (CanvasWidth != getSize().width || CanvasHeight != getSize().height) {
            // The size changed, so the old buffer is released and a new one is made at the current
            // size.
            CanvasWidth = getSize().width;
            CanvasHeight = getSize().height;
            if (hasOffscreen) {
                offscreenImg.flush();
                offG.dispose();
            }
            hasOffscreen = true;
            offscreenImg = createImage(CanvasWidth, CanvasHeight);
            offG = offscreenImg.getGraphics();
        }
        int xCanvasWidth = CanvasWidth - LeftBrank - RightBrank;
        int yCanvasHeight = CanvasHeight - TopBrank - BtmBrank;

        //背景塗りつぶし
        offG.setColor(CanvasBackGroundColor);
        // The whole canvas is repainted every time because update skips the default clear.
        offG.fillRect(0, 0, CanvasWidth, CanvasHeight);
        offG.setColor(GraphAreaBackGroundColor);
        offG.fillRect( (int) (LeftBrank), (int) (TopBrank), xCanvasWidth,
                      yCanvasHeight);

        offG.setColor(SideDotLineColor); //色をgrayに指定
        //Y軸（横線の引処理）
        DrawSideLine(offG, LeftBrank, TopBrank, xCanvasWidth, yCanvasHeight, yDiv);
        //Y軸の目盛ラベル出力
        DrawYaxisMemori(offG, LeftBrank, TopBrank, xCanvasWidth, yCanvasHeight,
                        yDiv);

        //X軸(縦線の印字処理)
        DrawTateLine(offG, LeftBrank, TopBrank, xCanvasWidth, yCanvasHeight, xDiv);
        //X軸目盛ラベルの出力
        DrawXaxisMemori(offG, LeftBrank, TopBrank, xCanvasWidth, yCanvasHeight, xDiv);

        //枠線の引処理
        offG.setColor(GraphFrameColor); //Black色に戻す

        // The frame is drawn after the grid so the dotted lines do not break the border.
        offG.drawRect(LeftBrank, TopBrank, xCanvasWidth, yCanvasHeight);

        //座標軸の設定
        setXAxisRange(xmindata, xmaxdata); //Ｘ軸の値範囲指定
        // The ranges are set before the series loop because DrawGraphLine reads them; the labels
        // above already used xmindata and the related fields directly.
        setYAxixRange(ymindata, ymaxdata); //Ｙ軸の値範囲指定

        //セット毎に線を描く
        for (int m = 0; m < dataSet; m++) {
            offG.setColor(dotColor[m]); //dotカラー設定

            //ここでは線を引いて表示
            for (int i = 0; i < numberOfData - 1; i = i + drawPitch) {
                // Joins point i to point i+1 for i from 0 up to numberOfData-2, stepping by
                // drawPitch. Three points with pitch 1 give segments 0-1 and 1-2; five points with
                // pitch 2 give 0-1 and 2-3.
                DrawGraphLine(offG, xdata[i], ydata[m][i], xdata[i + 1], ydata[m][i + 1]);
            }

        }

        //X軸目盛Log値を描画する

        if(isXaxisLogTitleDraw)
      {
          Font FS = new Font("SansSerif", Font.BOLD, 12);
          offG.setFont(FS); //一応フォントセットなおし
          Color savec = offG.getColor();
          offG.setColor(Color.black);

          FontMetrics FM = offG.getFontMetrics();

          int margine = 2;
          int titleWidth = FM.stringWidth(xAxisLogTitleString);

          // Right-aligned under the plot, three font heights below the bottom edge, on the same
          // baseline as the centered X title.
          offG.drawString(xAxisLogTitleString,
                          LeftBrank + (xCanvasWidth - titleWidth),
                          TopBrank + yCanvasHeight + margine + FM.getHeight() * 3);

          offG.setColor(savec);
      }

      if(isYaxisLogTitleDraw){
          Font FS = new Font("SansSerif", Font.BOLD, 12);
                  offG.setFont(FS); //一応フォントセットなおし
                  Color savec = offG.getColor();
                  offG.setColor(Color.black);

                  FontMetrics FM = offG.getFontMetrics();

          // Drawn at the left edge, two font heights down, just below the Y title.
          offG.drawString(yAxisLogTitleString,
                                    0, FM.getHeight()*2) ;

          offG.setColor(savec);
      }

        //x軸タイトルの描画処理
        if (this.isXaxisTitleDraw) {
            Font FS = new Font("SansSerif", Font.BOLD, 12);
            offG.setFont(FS); //一応フォントセットなおし
            Color savec = offG.getColor();
            offG.setColor(Color.black);

            FontMetrics FM = offG.getFontMetrics();

            int margine = 2;
            int titleWidth = FM.stringWidth(xAxisTitleString);

            // Centered under the plot area.
            offG.drawString(xAxisTitleString,
                            LeftBrank + (xCanvasWidth - titleWidth) / 2,
                            TopBrank + yCanvasHeight + margine + FM.getHeight() * 3);

            offG.setColor(savec);
        }

        if (this.isYaxisTitleDraw) {
            Font FS = new Font("SansSerif", Font.BOLD, 12);
            offG.setFont(FS); //一応フォントセットなおし
            Color savec = offG.getColor();
            offG.setColor(Color.black);

            FontMetrics FM = offG.getFontMetrics();

            // Placed at the top-left corner, one font height down.
            offG.drawString(yAxisTitleString,
                            0, FM.getHeight()) ;

            offG.setColor(savec);
        }

        //offscreenimageに描いたグラフを画面に転送
        g.drawImage(offscreenImg, 0, 0, this);
        // Releases the image's cached resources; the buffer is kept and fully redrawn on the next
        // paint.
        offscreenImg.flush();
    } // end of paint

    /**
     * 入力値をFlash
     */
    public void arrayflush() { //変数のリセット
        xdata = new float[0];
        ydata = new float[0][0];
        dotColor = new Color[0];
    }

    /**
     * Called from paint with the data limits before any series is drawn.
     */
    void setXAxisRange(float min, float max) { //X軸の範囲
        Xaxismin = min;
        Xaxismax = max;

    }

    void setYAxixRange(float min, float max) { //Y軸の範囲
        Yaxismin = min;
        Yaxismax = max;

    }

    /**
     * 背景を消去せずにpaintを呼び出す
     * @param g Graphicsクラス
     */
    public void update(Graphics g) {
        // Skips the default background clear; paint overwrites every pixel anyway.
        paint(g);
    }

    /**
     * 動作確認用
     * @param args String[]
     */
    public static void main(String[] args) {
        // Demo data: two series over three X points, giving a Y range of 1 to 5 and an X range of
        // 1 to 5.
        float[] xs = {
            1, 3, 5};
        float[][] ys = {
            {
            1, 3, 5}, {
            2, 2.5f, 1.8f}
        };
        Frame frame = new Frame("default");
        frame.setSize(500, 400);
        frame.setLayout(new BorderLayout());
        frame.add(new XYPlotCanvas(xs, ys), BorderLayout.CENTER);
        frame.setVisible(true);
    }
}
