/*
 * Draws line charts of one or more value series over a shared time axis by painting directly in
 * paint. Setters store grid counts, label modes, label ranges and the x date range, while
 * addDataSet and removeAllDataSet change the series list and request a repaint. Each paint
 * measures the panel, derives the plot rectangle from four margins, then draws background, dashed
 * grid, every series, date labels, value labels and a black frame. The helpers share size, pitch
 * and font values through fields that paint sets first, so they give correct positions only when
 * called from paint in this order.
 */
package pleasure.swing;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TimeSeriesGraphJPanel extends JPanel {

    private int cmp_width;
    private int cmp_height;
    private Graphics2D g2;
    
    private Color cmp_buckColor = getBackground();
    private float topMargin = 30;
    private float btmMargin = 50;
    private float leftMargin = 50;
    private float rightMargin = 30;
    private Color graph_buckColor = Color.LIGHT_GRAY;

    private float graph_width;
    private float graph_height;
    
    /**
     * Created lazily by addDataSet or removeAllDataSet; paint treats null and empty alike.
     */
    private Vector<TimeSeriesDataSet> dataVector = null;//描画データのリスト
    private int gline_thickness = 2;
   
    //Y軸目盛線について
    private boolean isYSubLineDraw = true;
    private Color y_divLineColor = Color.WHITE;
	/**
	 * The plot height is split into ydiv bands: ydiv 10 gives 9 dashed lines between the edges and
	 * 11 value labels including both ends.
	 */
	private int ydiv = 10;

	//X軸目盛線について
    private boolean isXSubLineDraw = true;
    private Color x_divLineColor = Color.WHITE;
	/**
	 * The default 5 gives 4 vertical lines and 6 date labels.
	 */
	private int xdiv = 5;
	
	//x軸の目盛りを表示する……true、表示しない……false
	private boolean isXAxisValueDraw_mode = true;
	private int xVal_decimalNumber = 2;
    private SimpleDateFormat sd = 
            new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat HHmmss = new SimpleDateFormat("HH:mm:ss");
    
    //**********************************************
    // public　メソッド　
    //**********************************************
	
	
	/**
	 * Creates new form TimeSeriesGraphJPanel
	 */
	public TimeSeriesGraphJPanel() {
		initComponents();
	}

	/**
	 * Y軸目盛り線の数を設定します
	 * @param ydiv 分割数
	 */
	public void setYDivisionNumber(int ydiv){
		this.ydiv = ydiv;
	}
	
	/**
	 * X軸目盛り線の数を設定します
	 * @param xdiv 分割数
	 */
	public void setXDivisionNumber(int xdiv){
		this.xdiv = xdiv;
	}
	
	/**
	 * Y軸目盛り線を描画するかどうかを設定します
	 * @param isDraw 　trueと設定すると描画する。
	 */
	public void setYSubLineDraw_mode(boolean isDraw){
		isYSubLineDraw = isDraw;
	}
	
	/**
	 * X軸の目盛り線を描画するかどうかを設定します
	 * @param isDraw 　trueと設定すると描画する。
	 */
	public void setXSubLineDraw_mode(boolean isDraw){
		isXSubLineDraw = isDraw;
	}

	/**
	 * 横軸の数値表示モードを設定します。
	 * @param isDraw 数値表示する場合はtrueに設定してください。
	 */
	public void setXAxisValueDraw_mode(boolean isDraw){
		isXAxisValueDraw_mode = isDraw;
		// 50 px leaves room for the two-line date labels; 10 px gives that space back to the plot
		// when labels are hidden.
		if(isDraw){
			btmMargin = 50;
		}else{
			btmMargin = 10;
		}
	}
	/**
	 * Used only for the y labels; each series is scaled by its own yaxis_min and yaxis_max, so
	 * labels match a series only when the ranges agree.
	 */
	private float yax_min = 0,yax_max = 100;
	
	public void setYAxisDrawValue(float yax_min,float yax_max){
		this.yax_min = yax_min;
		this.yax_max = yax_max;
	}

	/**
	 * デモ用プログラム
	 * @param argv
	 */
	public static void main(String[] argv){
		TimeSeriesGraphJPanel graph = new TimeSeriesGraphJPanel();
		
		int size1 = 11;
		long []x1 = new long[size1];
		float []y1 = new float[size1];
		
		int size2 = 5;
		long []x2 = new long[size2];
		float []y2 = new float[size2];

		// The x range spans 10 s, so the first series (11 points, 1 s apart) fills the width while
		// the second (5 points, 2 s apart) ends 8 s in, at 80 % of it.
		long xmin_date = new Date().getTime();
		long xmax_date = xmin_date + 10000;
		for(int i=0;i<size1;i++){
			x1[i] = xmin_date + i*1000;
			y1[i] = (float)Math.random();
		}
		
		for(int i=0;i<size2;i++){
			x2[i] = xmin_date + i*2000;
			y2[i] = (float)Math.random();
		}
		
		graph.setXDateRange(xmin_date, xmax_date);
		// The random 0..1 values sit low in the first series' -1..10 range and high in the
		// second's -10..1.
		graph.addDataSet(new TimeSeriesDataSet(x1, y1, -1, 10, new Color(255,85,85)));
		graph.addDataSet(new TimeSeriesDataSet(x2, y2, -10, 1, new Color(85,85,255)));
		
		graph.setXAxisValueDraw_mode(true);
		
		graph.setXSubLineDraw_mode(true);
		graph.setYSubLineDraw_mode(true);
	
		JFrame frame = new JFrame();
		frame.getContentPane().add(graph, BorderLayout.CENTER);
		frame.setSize(800, 600);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	/**
	 * dataSetを追加する。
	 * @param dataset
	 */
	public void addDataSet(TimeSeriesDataSet dataset){
		if(dataVector == null){
			dataVector = new Vector<TimeSeriesDataSet>();
		}
		dataVector.add(dataset);
		repaint();
	}

	/**
	 * 描画されるデータをすべて消去する
	 */
	public void removeAllDataSet(){
		if(dataVector == null){
			dataVector = new Vector<TimeSeriesDataSet>();
		}
		dataVector.removeAllElements();
		repaint();
	}
	
    /**
     * X軸の日時の範囲を設定します。
     * @param xmin_date
     * @param xmax_date
     */
    private long xmin_date = 0,xmax_date = 1;
    /**
     * Only stored and applied on the next paint; every series' timestamps are positioned relative
     * to it.
     */
    public void setXDateRange(long xmin_date,long xmax_date){
    	this.xmin_date = xmin_date;
    	this.xmax_date = xmax_date;
    }
	
    //**********************************************
    // Override　メソッド　
    //**********************************************
	
    Rectangle2D graphAreaRect;
    Stroke glineStroke;
	@Override
    public void paint(Graphics g) {
		g2 = (Graphics2D)g;
		
        cmp_width = getWidth();
        cmp_height = getHeight();

        g2.setColor(cmp_buckColor);
        g2.fillRect(0, 0, cmp_width, cmp_height);
        
       // Example: an 800×600 panel with the default margins gives a 720×520 plot area.
       graph_width = cmp_width - leftMargin - rightMargin;
       graph_height = cmp_height - topMargin - btmMargin;
       // When the panel is too small for the margins only the background is painted.
       if(graph_width <= 0 || graph_height <= 0) return;
        Rectangle2D graphAreaRect = new Rectangle2D.Float(leftMargin,topMargin,
        		graph_width,graph_height); 

        g2.setColor(graph_buckColor);
        g2.fill(graphAreaRect);
        
        // Grid lines go first so data lines lie on top of them.
        drawYDivLine(g2);
        drawXDivLine(g2);
        
        // With no series painting stops here, so neither axis labels nor the frame appear.
        if(dataVector == null || dataVector.size()==0) return;
        
        // The grid helpers leave a dashed stroke on g2, so a solid stroke of gline_thickness
        // pixels is set before the series.
        glineStroke = new BasicStroke(gline_thickness);
        g2.setStroke(glineStroke);

        for(int i=0;i<dataVector.size();i++){
        	drawDataSet(g2,dataVector.elementAt(i),xmin_date,xmax_date);
        }

        //いったんStrokeの太さを１に戻して、グラフ枠を描画する
        drawXAxisDate(g2, xmin_date, xmax_date);
        drawYAxisValue(g2, yax_min, yax_max);
        
        glineStroke = new BasicStroke(1);
        g2.setStroke(glineStroke);
        g2.setColor(Color.BLACK);
        g2.draw(graphAreaRect);
	}
	
    /**
     * 直線描画と階段描画を切り替えます。
     * @param on_off_mode　trueの場合は階段描画
     */
	public void setOn_Off_Mode(boolean on_off_mode){
		this.on_off_mode = on_off_mode;
	}
	//**********************************************
	// private　メソッド　
	//**********************************************
	

	/**
	 * Y軸目盛り数値を描画するかどうかを決定します
	 * @param isYAxisValueDraw_mode Y軸目盛り表示モード
	 */
	public void setYAxisValueDraw_Mode(boolean isYAxisValueDraw_mode){
		this.isYAxisValueDraw_mode = isYAxisValueDraw_mode;
	}
	
	boolean isYAxisValueDraw_mode = true;
	String str_yval;
	private DecimalFormat yval_decimal = null;
	private int yVal_decimalNumber = 2;
	private FontMetrics currentFontMetrics;
	private int fm_height ;
	private int str_width;
	private float x_pitch;
	private float xval_pitch;
	private float xval;
	private String str_xval;
	
	/**
	 * y軸に目盛り数字を表示
	 * @param g2
	 * @param ymin 最小値
	 * @param ymax 最大値
	 */
	private void drawYAxisValue(Graphics2D g2,float ymin,float ymax){
		if(!isYAxisValueDraw_mode) return;

		// Built once and cached, so later changes to yVal_decimalNumber have no effect.
		if(yval_decimal == null){
			yval_decimal = new DecimalFormat();
			String str = "#################.";
			for(int i=0;i<yVal_decimalNumber;i++){
				str += "#";
			}
			// With '.' as the locale's decimal separator this keeps at most yVal_decimalNumber
			// fraction digits, e.g. 33.333 prints as 33.33.
			yval_decimal.applyLocalizedPattern(str);
		}
		g2.setColor(Color.BLACK);
		currentFontMetrics = g2.getFontMetrics();
		
		str_yval = yval_decimal.format(ymin);
		str_width = currentFontMetrics.stringWidth(str_yval);
		// Labels are right-aligned 10 px left of the plot; the minimum's baseline sits on the
		// bottom edge.
		g2.drawString(str_yval,leftMargin - str_width - 10,cmp_height-btmMargin);

		// The step uses yax_min/yax_max while the end labels use the parameters; paint passes
		// those same fields. E.g. 0..100 with ydiv 10 gives inner labels 10 to 90.
		float pitch = (yax_max-yax_min)/ydiv;
		fm_height = currentFontMetrics.getAscent();
		for(int i=1;i<ydiv;i++){
			str_yval = yval_decimal.format(yax_min+pitch*i);
			str_width = currentFontMetrics.stringWidth(str_yval);
			// Adding half the ascent roughly centers each label on its grid line, i/ydiv of the
			// plot height above the bottom.
			g2.drawString(str_yval,
				leftMargin-str_width-10,
				cmp_height-btmMargin-i*1f*graph_height/ydiv+fm_height*0.5f);
		}
		
		str_yval = yval_decimal.format(ymax);
		str_width = currentFontMetrics.stringWidth(str_yval);
		// The maximum is moved down one ascent so its text stays inside the top edge.
		g2.drawString(str_yval,leftMargin - str_width - 10,
						cmp_height-btmMargin-graph_height+fm_height);
	}
	
	private DecimalFormat xval_decimal = null;
	double x_date_pitch ;
	long x_date;
	String str_xdate1,str_xdate2;

	/**
	 * x軸に目盛り数字を表示　数値が表示される
	 * @param g2
	 * @param xmin 最小値
	 * @param xmax 最大値
	 */
	private void drawXAxisValue(Graphics2D g2,float xmin,float xmax){
		// Numeric counterpart of drawXAxisDate: first label left-aligned at the plot's left edge,
		// inner ones centered on the grid lines, last right-aligned at the right edge, one text
		// line below the plot.
		if(!isXAxisValueDraw_mode) return;

		currentFontMetrics = g2.getFontMetrics();
		if(xval_decimal == null){
			xval_decimal = new DecimalFormat();
			String str = "#############.";
			for(int i=0;i<xVal_decimalNumber;i++){
				str += "#";
			}
			xval_decimal.applyLocalizedPattern(str);
		}

		str_xval = xval_decimal.format(xmin);
		str_width = currentFontMetrics.stringWidth(str_xval);
		fm_height = currentFontMetrics.getHeight();
		g2.setColor(Color.BLACK);
		g2.drawString(str_xval+"",leftMargin,
				cmp_height - btmMargin + fm_height);
		x_pitch = graph_width*1f/xdiv;
		xval_pitch = (xmax-xmin)/xdiv;
		for(int i=0;i<xdiv-1;i++){
			xval = xmin + xval_pitch*(i+1);
			str_xval = xval_decimal.format(xval);
			str_width = currentFontMetrics.stringWidth(str_xval);
			g2.drawString(str_xval,
					leftMargin+x_pitch*(i+1) - str_width/2,
					cmp_height - btmMargin + fm_height
					);
		}
		str_xval = xval_decimal.format(xmax);
		str_width = currentFontMetrics.stringWidth(str_xval);
		g2.drawString(str_xval,leftMargin + graph_width - str_width,
				cmp_height - btmMargin + fm_height);
	}

	/**
	 * x軸に目盛り数字を表示　時間が表示される
	 * @param g2
	 * @param xmin_date 最小値
	 * @param xmax_date 最大値
	 */
	private void drawXAxisDate(Graphics2D g2,long xmin_date,long xmax_date){
		// Each tick gets a date line and a time line under it, one and two font heights below the
		// plot.
		if(!isXAxisValueDraw_mode) return;
		
		currentFontMetrics = g2.getFontMetrics();

		str_xdate1 = yyyyMMdd.format(new Date(xmin_date));
		str_xdate2 = HHmmss.format(new Date(xmin_date));
		str_width = currentFontMetrics.stringWidth(str_xdate1);
		fm_height = currentFontMetrics.getHeight();
		g2.setColor(Color.BLACK);
		g2.drawString(str_xdate1+"",leftMargin,
				cmp_height - btmMargin + fm_height);
		str_width = currentFontMetrics.stringWidth(str_xdate2);
		g2.drawString(str_xdate2+"",leftMargin,
				cmp_height - btmMargin + fm_height*2);
		x_pitch = graph_width*1f/xdiv;
		// Example: a 10 000 ms range with xdiv 5 gives a 2000 ms step, putting inner labels at +2,
		// +4, +6 and +8 s.
		x_date_pitch = 1.0*(xmax_date-xmin_date)/xdiv;
		for(int i=0;i<xdiv-1;i++){
			x_date = xmin_date + (long)(x_date_pitch * (i+1));
			str_xdate1 = yyyyMMdd.format(new Date(x_date));
			str_xdate2 = HHmmss.format(new Date(x_date));
			str_width = currentFontMetrics.stringWidth(str_xdate1);
			g2.drawString(str_xdate1,
					leftMargin+x_pitch*(i+1) - str_width/2,
					cmp_height - btmMargin + fm_height
					);
			str_width = currentFontMetrics.stringWidth(str_xdate2);
			g2.drawString(str_xdate2,
					leftMargin+x_pitch*(i+1) - str_width/2,
					cmp_height - btmMargin + fm_height*2
					);
		}
		// DateFormat.format accepts a Long here and reads it as milliseconds, like the Date
		// objects above.
		str_xdate1 = yyyyMMdd.format(xmax_date);
		str_xdate2 = HHmmss.format(xmax_date);
		str_width = currentFontMetrics.stringWidth(str_xdate1);
		g2.drawString(str_xdate1,leftMargin + graph_width - str_width,
				cmp_height - btmMargin + fm_height);
		str_width = currentFontMetrics.stringWidth(str_xdate2);
		g2.drawString(str_xdate2,leftMargin + graph_width - str_width,
				cmp_height - btmMargin + fm_height*2);
	}
	
	Line2D gline = new Line2D.Float();
	private boolean on_off_mode = false;
	/**
	 * 一組のデータ系列を描写します。
	 * @param g2
	 * @param dataSet データ系列
	 */
	private int dataNum;
	private float x1,x2,y1,y2;
	long x_range ;
	float y_range ;
	/**
	 * Each point becomes a 0..1 fraction of the date range horizontally and of the series' own y
	 * range vertically, then is scaled into the plot; nothing clips values outside those ranges.
	 */
	private void drawDataSet(Graphics2D g2,TimeSeriesDataSet dataSet,long xmin_date,long xmax_date){
		dataNum = dataSet.x_date.length;
		x_range = xmax_date - xmin_date;
		y_range = dataSet.yaxis_max - dataSet.yaxis_min;

		g2.setColor(dataSet.lineColor);
		
		// Segments join consecutive points, so fewer than two points draws nothing; y needs at
		// least as many entries as x_date.
		for(int i=0;i<dataNum-1;i++){
			x1 = 1f*(dataSet.x_date[i] - xmin_date)/x_range;
			// Screen y grows downward, hence 1-y below. With range -1..10, value 4.5 gives
			// (4.5+1)/11 = 0.5, the vertical middle.
			y1 = 1f*(dataSet.y[i] - dataSet.yaxis_min)/y_range;
			x2 = 1f*(dataSet.x_date[i+1] - xmin_date)/x_range;
			y2 = 1f*(dataSet.y[i+1] - dataSet.yaxis_min)/y_range;
			if(on_off_mode){
				// Step mode: a horizontal line at the earlier value up to the next timestamp, then
				// a vertical line to the next value.
				gline.setLine(leftMargin+graph_width*x1,topMargin+graph_height*(1-y1),
						leftMargin+graph_width*x2,topMargin+graph_height*(1-y1));
					g2.draw(gline);
					gline.setLine(leftMargin+graph_width*x2,topMargin+graph_height*(1-y1),
						leftMargin+graph_width*x2,topMargin+graph_height*(1-y2));
					g2.draw(gline);
			}else{
				gline.setLine(leftMargin+graph_width*x1,topMargin+graph_height*(1-y1),
					leftMargin+graph_width*x2,topMargin+graph_height*(1-y2));
				g2.draw(gline);
			}
		}
	}
	
   /**
    * Y軸方向の目盛り線を描画する
    * @param g2
    */
    private void drawYDivLine(Graphics2D g2){
    	if(isYSubLineDraw){
    		g2.setColor(y_divLineColor);
           	Stroke stroke = new BasicStroke( 1.0f,
            		BasicStroke.CAP_BUTT,
        			BasicStroke.JOIN_MITER,
        			5.0f,new float[]{4,3},0.0f);

            float h_pos;
            Line2D line = new Line2D.Float();
            float y_pitch = graph_height * 1f / ydiv;
            // Lines lie strictly between the edges; height 520 with ydiv 10 puts them every 52 px,
            // from 52 to 468 px above the bottom.
            for(int i=0;i<ydiv-1;i++){
                h_pos = cmp_height - (btmMargin + y_pitch * (i+1));
            	line.setLine(leftMargin,h_pos,
        			leftMargin + graph_width, h_pos);
        	    g2.setStroke(stroke);
        	    g2.draw(line);
            }
        }    	
    }

   /**
    * X軸方向の目盛り線を描画する
    * @param g2
    */
   private void drawXDivLine(Graphics2D g2){
   	if(isXSubLineDraw){
   		g2.setColor(x_divLineColor);
          	Stroke stroke = new BasicStroke( 1.0f,
           		BasicStroke.CAP_BUTT,
       			BasicStroke.JOIN_MITER,
       			5.0f,new float[]{4,3},0.0f);

           float w_pos;
           Line2D line = new Line2D.Float();
           // Writes the shared x_pitch field, which drawXAxisDate later recomputes the same way.
           x_pitch = graph_width * 1f / xdiv;
           for(int i=0;i<xdiv-1;i++){
               w_pos = leftMargin + x_pitch * (i+1);
           	line.setLine(w_pos,topMargin,
       			w_pos, topMargin + graph_height);
       	    g2.setStroke(stroke);
       	    g2.draw(line);
           }
       }    	
   }

    private void initComponents() {

        // The gaps give the empty layout a preferred size of 400×300 that can stretch without
        // limit; no child components are added.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0,  400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }

}
