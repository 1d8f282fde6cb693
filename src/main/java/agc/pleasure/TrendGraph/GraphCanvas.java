/*
 * Draws time-series trends on an AWT canvas, each one a float array with its own axis range and
 * color, scaled into a plot rectangle set inside fixed pixel margins. Callers load series with
 * SetTrendData, choose which ones show with SetDisp, and set a start date and sampling interval so
 * that sample indices map to times. paint renders everything into an off-screen image and then
 * copies it to the screen. A movable vertical center line marks a time, which is printed as a date
 * above the plot, and optional comment markers sit on the top edge. Mouse handling moves the
 * center line, hit-tests markers on double click, or in capture mode records a dragged range and
 * hands it to the owning TrendGraph; ImagePaint redraws the same content at any position on
 * another Graphics.
 */
package agc.pleasure.TrendGraph;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Date;

public class GraphCanvas extends Canvas 
{
	Color darkgray = new Color(70,70,70);

    /**
     * These are public so callers can restyle single elements; setAllColor overwrites most of them
     * at once as a scheme.
     */
    public Color GraphBackColor = Color.black;             
    public Color FrameColor = darkgray;      
    public Color StringColor = Color.black ;
    public Color XaxisMeasureColor = Color.white ;  
    public Color YaxisMeasureColor = Color.white ;  
    public Color CenterLineColor = Color.red ;  
    public Color TopDateDisplayColor = Color.orange ;  

    public Color RectFrameColor1 =new Color(120,120,120);   
    public Color RectFrameColor2 =new Color(130,130,130);   
    public Color TopEdgeLineColor = Color.black ;           
    public Color RightEdgeLineColor =new Color(120,120,120) ;  
    /**
     * Fields initialize in declaration order, so this copies the already-set FrameColor; the
     * constructor then applies it as the AWT background.
     */
    public Color BackGroundColor =FrameColor ;  

	public Date tmpDate = new Date();

      /**
       * Static, so the value is shared by every instance; TopDateDisplayer rewrites it on each
       * paint with the text of the center-line time.
       */
      public static String centerDate;
    /**
     * Selects the labeling mode in DrawYaxisMeasure; the default of -999 gives percent labels, and
     * YaxisDrawMin/YaxisDrawMax are read only in value mode.
     */
    public int YaxisDrawFlag = -999;
      public float YaxisDrawMin;
      public float YaxisDrawMax;

      /**
       * Size of the current off-screen image; paint compares it with the live size to decide
       * whether to rebuild the buffer.
       */
      int CanvasWidth, CanvasHeight;
      Image offscreenImg;
      Graphics offG;

    /**
     * Pixel margins around the plot rectangle; the right and bottom ones are wider to hold axis
     * labels. Example: a 455x270 canvas gives a 400x200 plot.
     */
    int RightBrank = 50;                  
    int LeftBrank = 5;
    int TopBrank = 20; 
    int BtmBrank = 50; 
    /**
     * Thickness of the gray strips drawn along the bottom and right plot edges.
     */
    int RectFrameWidth = 2; 
    int RectFrameHeight = 2; 
    int topedgeline = 3 ; 
    int rightedgeline = 2 ; 
    int LineWidth = 2; 
    /**
     * Number of time-axis intervals, giving division+1 ticks; SideLineDiv does the same for the
     * grid and Y labels, and CenterLineLocation is a 0..1 fraction of the plot width.
     */
    int xAxisDivision = 3; 
    public int SideLineDiv = 4; 
	public double CenterLineLocation = 0.5 ;

      /**
       * One count, NumberOfData, is shared by every set. SetTrendData, setArraySize and paint
       * (once per drawn set) each overwrite it, so date math uses whichever length was set last.
       */
      int MaxDataSet;
      public int NumberOfDataSet , NumberOfData;
    int RectWidth , RectHeight;
     int[] DispFlag;
      int[] DataReadFlag;
     float Data[][];
     double[] AxisMin, AxisMax;
     /**
      * Axis range of the set being drawn right now, loaded before that set's DrawGraphLine calls.
      */
     double SetAxisMax, SetAxisMin;
     Date iniDate;
     /**
      * Seconds between consecutive samples, used to turn sample indices into dates.
      */
     int SamplingTime ;
      /**
       * In capture mode the light band is drawn from X1 to X2.
       */
      int mousePositionX1,mousePositionX2,mousePositionY1,mousePositionY2;
      public Color TrendLineColor[]; 
      public boolean isCommentDraw = false;
      /**
       * Only the first NumberOfComment entries are read, so that count must not exceed the array
       * length.
       */
      public Date CommentDate[] = new Date[0];
      public int NumberOfComment ;


    /**
     * Allocates every per-set array with maxds slots; set numbers passed to other methods must lie
     * in 0..maxds-1.
     */
    public GraphCanvas(int maxds)
    {
        MaxDataSet = maxds;
        DispFlag = new int[maxds];
        DataReadFlag = new int[maxds];
        Data = new float[maxds][];
        AxisMin = new double[maxds];
        AxisMax = new double[maxds];

        TrendLineColor = new Color[maxds] ;

        // AWT clears the canvas to this color, which here is the frame color.
        setBackground(BackGroundColor); 


        for (int i = 0; i < maxds; i++){
            DispFlag[i] = 0;
            DataReadFlag[i] = 0;
        }
    }


    /**
     * colorset 0 gives the dark scheme and 1 the light one; any other value changes nothing.
     * BackGroundColor is assigned after FrameColor so it takes the new frame color.
     */
    public void setAllColor(int colorset)
    {
    	if(colorset == 0){
		    GraphBackColor = Color.black;           
    	    FrameColor = darkgray;  
		    StringColor = Color.white ;
		    XaxisMeasureColor = Color.white ;  
		    YaxisMeasureColor = Color.white ;  
		    CenterLineColor = Color.red ;  
    	    TopDateDisplayColor = Color.orange ;  
	
    	    RectFrameColor1 =new Color(120,120,120);   
    	    RectFrameColor2 =new Color(130,130,130);   
  	  	  	TopEdgeLineColor = Color.black ;            
    	    RightEdgeLineColor =new Color(120,120,120) ;   
	        BackGroundColor =FrameColor ;
    	    FrameColor = FrameColor ;
    	}
    	if(colorset == 1){
		    GraphBackColor = Color.white;           
    	    FrameColor = Color.lightGray;  
		    StringColor = Color.black ;
		    XaxisMeasureColor = Color.black ;  
		    YaxisMeasureColor = Color.black ;  
		    CenterLineColor = Color.gray ;  
    	    TopDateDisplayColor = Color.red ;  
	
    	    RectFrameColor1 =new Color(120,120,120);   
    	    RectFrameColor2 =new Color(130,130,130);   
  	  	  	TopEdgeLineColor = Color.black ;            
    	    RightEdgeLineColor =new Color(120,120,120) ;   
	        BackGroundColor =FrameColor ;
    	    FrameColor = FrameColor ;
    	}

    }


    int drawPitch = 1;
    int xs, xe, ys, ye;

    // one point is drawn per every (num / 1000 + 1) samples
    public void setDrawPitch(int num){
    	// Examples: 999 samples give a pitch of 1, so every sample is drawn; 2500 give 3.
    	drawPitch = num/1000 +1 ; 
    }
  
  
    /**
     * colorarray must hold at least MaxDataSet entries, or the loop throws
     * ArrayIndexOutOfBoundsException.
     */
    public void SetTrendLineColor(Color[] colorarray){

    	for(int i = 0 ;i<MaxDataSet ;i++){
    		TrendLineColor[i] = colorarray[i];
    	}
    }
    
      /**
       * SetTrendData sets NumberOfData but not drawPitch, so this is the call that fits the pitch
       * to the length.
       */
      public void setArraySize(int num)
      {
    	NumberOfData = num ; 
    	setDrawPitch(num) ;	    
      }
      public void setInitialDate(Date day)
      {
        iniDate = day;
        repaint();
      }
     public Date getInitialDate(){
        return iniDate;
      }

      public void setSamplingTime(int num)
      {
        SamplingTime = num ;
      }
      /**
       * Example: 100 samples at 60 s apart put the last date 5940 s after iniDate.
       */
      public Date getLastDate()
      {
    	return DatePlusSec(iniDate, SamplingTime * (NumberOfData-1));
      }
      
      public Date DatePlusSec(Date t,int p)
      {
        // The cast to long comes before the multiply, so offsets above about 2147483 seconds do
        // not overflow int.
        long add = t.getTime() + (long)p * 1000;
        Date result = new Date( add );
        return result;
      }


     /**
      * Copies data element by element into a fresh array for set num, so later changes to the
      * caller's array are not seen.
      */
     public void SetTrendData(int num,float[] data,double min,double max)
      {
        int size = data.length;
        NumberOfData = size;

        Data[num] = new float[NumberOfData];
        AxisMin[num] = min;
        AxisMax[num] = max;
        

        for ( int i = 0; i < NumberOfData; i++ )
        {
          Data[num][i] = data[i];
        }

        // This is incremented on every call, including when the same num is reloaded.
        NumberOfDataSet++;
        repaint();
      }
      public void SetMinMax(int num, float min,float max){
      	AxisMin[num] = min;
        AxisMax[num] = max;
        repaint();
      }
   
      /**
       * Pixels per sample step, e.g. RectWidth 400 with 101 samples gives 4.0; with one sample
       * this is a double division by zero and yields infinity.
       */
      public double DeltaX()
      {
        return RectWidth/(NumberOfData-1.0);
      }

    /**
     * Height above the plot bottom, e.g. min 0, max 100, value 25 and RectHeight 200 give 50; max
     * equal to min gives infinity or NaN.
     */
    public double DeltaY(double min,double max,double value)
    {
      return RectHeight* ( value-min )/ ( max-min);
    }

    /**
     * Variant that draws into a given rectangle: x is the sample index num times
     * w/(NumberOfData-1), and y counts up from the rectangle's bottom edge.
     */
    public void DrawGraphLine(Graphics g, int num,double d1,double d2,int x,int y,int w,int h)
    {
    	double dx = w/(NumberOfData-1.0) ;   	
        double dy1 = h * ( d1-SetAxisMin ) / ( SetAxisMax-SetAxisMin );
        double dy2 = h * ( d2-SetAxisMin ) / ( SetAxisMax-SetAxisMin );

        int tempy = y+h;

        // A single pass, so this line is one pixel thick.
        for ( int i = 0; i < 1; i++ ){
        	// segments leaving the plot area are skipped
        	if(dy1>=0&&dy1<=h&&dy2>=0&&dy2<=h){
        		g.drawLine(x + (int)(num * dx ),tempy - (int)dy1+i,x + (int) ( ( num+1 ) * dx ), tempy - (int) dy2 + i );
        	}
        }
    }


      /**
       * No range check here: values outside SetAxisMin..SetAxisMax land outside the plot, and
       * paint then covers them with its later margin fills.
       */
      public void DrawGraphLine(Graphics g, int num,double d1,double d2)
      {
    	    double dx = DeltaX();
    	    
    	    
			double dy1 = DeltaY( SetAxisMin, SetAxisMax, d1 );
			double dy2 = DeltaY( SetAxisMin, SetAxisMax, d2 );
	
			int tempy = TopBrank + RectHeight;
			       
			// LineWidth copies, each one pixel lower, give the line its thickness.
			for ( int i = 0; i < LineWidth; i++ ){
				g.drawLine(LeftBrank + (int)(num * dx ),tempy - (int)dy1+i,LeftBrank + (int) ( ( num+1 ) * dx ), tempy - (int) dy2 + i );
			}
      }

    public void DrawSideLine(Graphics g,int x,int y,int w,int h,int division){

        // h/division is an integer division done before widening; h=202 with 4 divisions gives 50,
        // not 50.5. A division of 0 throws ArithmeticException.
        double step = h/division ;

        g.setColor(java.awt.Color.gray);

        int i;
        // Starting at 1 and stopping before division draws only the inner lines, since the plot
        // edges are drawn elsewhere.
        for(i = 1;i<division;i++){
        	drawDotLine(g,x,y+h-(int)(step*(double)i),x+w , y+h-(int)(step*(double)i) , 2,4 );
        }
    }

    /**
     * Same grid, with orgx/orgy added to every endpoint so it can sit anywhere on another
     * Graphics.
     */
    public void DrawSideLine(Graphics g,int orgx,int orgy,int x,int y,int w,int h,int division){

        double step = h/division ;

        g.setColor(java.awt.Color.gray);

        for(int i = 1;i<division;i++){
        	drawDotLine(g,orgx,orgy , x ,y+h-(int)(step*(double)i) ,x+ w , y+h-(int)(step*(double)i) , 2,4 );
        }
    }
    
    

    public void drawDotLine(Graphics g, int xStart,int yStart,int xEnd,int yEnd,int width,int pitch){

		int x, y;

		// d is the line length, which also bounds the loop over dash start offsets.
		double d = Math.sqrt(Math.abs(xStart-xEnd)*Math.abs(xStart-xEnd) + Math.abs(yStart-yEnd)*Math.abs(yStart-yEnd));
		double p,q;

		// For a horizontal line p is 0 and q is 1, so i counts pixels along x. Example: length
		// 100, width 2, pitch 4 gives dashes starting at 0, 6, ..., 96, which is 17 dashes of 2
		// pixels each.
		if(Math.abs(yStart-yEnd)!=0){
			p = d/Math.abs(yStart-yEnd);
		}else{
			p = 0;
		}
		if(Math.abs(xStart-xEnd)!=0){
			q = d/Math.abs(xStart-xEnd);
		}else{
			q = 0;
		}
  		// The last dash can reach up to width pixels past d.
  		for(int i = 0;i<d;i = i + width + pitch)
		{
			x = (int)(xStart+ i*q);
			y = (int)(yStart+ i*p);  	
			g.drawLine(x,y,(int)(xStart+ (i+width)*q),(int)(yStart+ (i+width)*p));
  		}
    }
    /**
     * Same dash stepping, with orgx/orgy added to both ends of every dash.
     */
    public void drawDotLine(Graphics g,int orgx,int orgy, int xStart,int yStart,int xEnd,int yEnd,int width,int pitch){

		int x, y;

		double d = Math.sqrt(Math.abs(xStart-xEnd)*Math.abs(xStart-xEnd) + Math.abs(yStart-yEnd)*Math.abs(yStart-yEnd));
		double p,q;

		if(Math.abs(yStart-yEnd)!=0){
			p = d/Math.abs(yStart-yEnd);
		}else{
			p = 0;
		}
		if(Math.abs(xStart-xEnd)!=0){
			q = d/Math.abs(xStart-xEnd);
		}else{
			q = 0;
		}
  		for(int i = 0;i<d;i = i + width + pitch)
		{
			x = (int)(xStart+ i*q);
			y = (int)(yStart+ i*p);  	
			g.drawLine(x+orgx,y+orgy,(int)(xStart+ (i+width)*q)+orgx,(int)(yStart+ (i+width)*p)+orgy);
  		}
    }

      public void SetNonDisp(int num)
      {
        DispFlag[num] = 0;
        repaint();
      }

      public void SetDisp(int num)
      {
        DispFlag[num] = 1;
        repaint();
      }


      /**
       * Calls paint directly, skipping AWT's default clear, because paint covers the whole canvas
       * from the off-screen image.
       */
      public void update(Graphics g)
      {
        paint(g);
      }

    /**
     * gon turns true once a buffer exists, so the old image and graphics are released before a new
     * one is made.
     */
    boolean gon = false;
	double position ;


      public void paint(Graphics g)
      {
        g.setColor(StringColor);

         // On the first paint CanvasWidth is 0, so this branch creates the buffer.
         if ( CanvasWidth != getSize().width || CanvasHeight != getSize().height)

         {
           CanvasWidth = getSize().width;
           CanvasHeight = getSize().height;

           if (gon == true) {
             offscreenImg.flush();
             offG.dispose();
           }
           gon = true;
           offscreenImg = createImage(CanvasWidth, CanvasHeight);
           offG = offscreenImg.getGraphics();

          } 
           offG.setColor(FrameColor);

           // Recomputed every paint so the plot follows the current size.
           RectWidth = CanvasWidth - LeftBrank - RightBrank;
           RectHeight = CanvasHeight- TopBrank - BtmBrank ;

          offG.setColor(GraphBackColor);
            

            offG.fillRect(LeftBrank,TopBrank,RectWidth,RectHeight);
          DrawSideLine(offG, LeftBrank, TopBrank,RectWidth, RectHeight, SideLineDiv);
  
      // The band's height of TopBrank+RectHeight reaches into the bottom margin, and the margin
      // fill below covers that part.
      if(ValueCaptureOn == 1){
		offG.setColor(Color.lightGray);
		offG.fillRect(mousePositionX1 ,TopBrank, mousePositionX2 - mousePositionX1 , TopBrank + RectHeight);
	
      }

        
        for ( int i = 0 ; i < MaxDataSet; i++ )
        {
          if ( DispFlag[i] == 1 && DataReadFlag[i] == 1 )
          {
            // Sets the shared count to this set's length, which later date labels also use.
            NumberOfData = Data[i].length;
            SetAxisMin = AxisMin[i];
            SetAxisMax = AxisMax[i];

            offG.setColor(TrendLineColor[i]);

            // The bound keeps j+drawPitch inside the array, e.g. length 10 with pitch 3 gives j =
            // 0, 3, 6, with the last pair (6, 9).
            for ( int j = 0; j < NumberOfData-drawPitch; j=j+drawPitch )
            {
            	
              // values at or below -9000 mark missing samples
              if (Data[i][j] > -9000 && Data[i][j+drawPitch] > -9000)
              {
                DrawGraphLine(offG,j,Data[i][j],Data[i][j+drawPitch]);
              }
            }
          }
        }

		// Drawn after the trends so the center line lies on top of them.
		offG.setColor(CenterLineColor);
		

		offG.drawLine((int)(LeftBrank + RectWidth*CenterLineLocation),TopBrank, (int)(LeftBrank +RectWidth* CenterLineLocation),TopBrank + RectHeight);

          // These margin fills come after the trends on purpose: they crop any line the unclipped
          // DrawGraphLine drew outside the plot.
          offG.setColor(FrameColor);
        
		  offG.fillRect(LeftBrank + RectWidth, TopBrank, RightBrank,RectHeight + BtmBrank);

		offG.setColor(RectFrameColor1);
		offG.fillRect(LeftBrank ,TopBrank+RectHeight ,RectWidth+RectFrameWidth, RectFrameHeight);
		offG.setColor(RectFrameColor2);
		offG.fillRect(LeftBrank +RectWidth,TopBrank ,RectFrameWidth, RectHeight);

          offG.setColor(FrameColor);
		offG.fillRect(0, 0, LeftBrank, TopBrank + RectHeight + BtmBrank);
		offG.setColor(FrameColor);
		 offG.fillRect(LeftBrank,TopBrank + RectHeight + RectFrameWidth,RectWidth + RectFrameWidth + RightBrank, BtmBrank);
          offG.fillRect(LeftBrank,0,RectWidth + RectFrameWidth + RightBrank, TopBrank);

          // Drawn after the top margin fill so the date text is not painted over.
          TopDateDisplayer(offG);

		offG.setColor(TopEdgeLineColor);
        offG.fillRect(0,0,getSize().width,topedgeline);

        DrawXaxisMeasure(offG, xAxisDivision);
        DrawYaxisMeasure(offG, SideLineDiv);
		offG.setColor(RightEdgeLineColor);
        offG.fillRect(getSize().width-rightedgeline,0,rightedgeline,getSize().height);
    
        // Markers appear only for dates strictly between the start and the last date; each entry
        // checked must be non-null.
        if(isCommentDraw){
        	for(int i = 0 ;i<NumberOfComment;i++){
        		if(CommentDate[i].after(iniDate)  && CommentDate[i].before(getLastDate()))
        		CommentButtonDraw(offG,CommentDate[i]);
 	       }
        }

          g.drawImage(offscreenImg, 0, 0, this);
          offscreenImg.flush();

    }


      /**
       * Example: a 1000 s span with a comment 250 s in gives position 0.25; with RectWidth 400 the
       * 8-pixel gray square starts at LeftBrank+96, and a 6x6 light square sits inset by one
       * pixel.
       */
      public void CommentButtonDraw(Graphics g,Date day)
      {
        int buttonsize = EventButtonSize;
        int frame = EventButtonFrame;
        
    		g.setColor(java.awt.Color.gray);

    		position = (double)((double)day.getTime() - (double)iniDate.getTime())/ ((double)getLastDate().getTime() -(double) iniDate.getTime());

    		g.fillRect((int)(LeftBrank +RectWidth* position  -(buttonsize/2)),TopBrank ,buttonsize, buttonsize);
	    	g.setColor(java.awt.Color.lightGray);
        
	    	g.fillRect((int)(LeftBrank + RectWidth* position-(buttonsize/2) + frame),TopBrank +frame,buttonsize -2*frame, buttonsize -2*frame);
	
      }


	/**
	 * handleEvent reuses this size and frame for its hit test, so it matches the drawn markers.
	 */
	int EventButtonSize = 8 ;
	int EventButtonFrame = 1 ;

	double xpitch;
    double timepitch;
    long secs;
 	FontMetrics fm;
	int xcenter,ycenter,TextWidth;

	long t1, t2;


     public void TopDateDisplayer(Graphics g)
      {

		// The text is centered on the center line's x and set just above the plot top.
		xcenter = ((int)(LeftBrank + RectWidth*CenterLineLocation));
		ycenter = TopBrank;

    	// Sample index under the center line, e.g. 101 samples at 0.5 give 50; at 10 s sampling
    	// that is 500 s after iniDate.
    	timepitch = (NumberOfData-1) * CenterLineLocation;
        g.setColor(TopDateDisplayColor);
        // Converting to long truncates to whole seconds.
        secs = (new Double(timepitch * SamplingTime )).longValue();

    	tmpDate = CalcDate(iniDate,secs );

		fm = g.getFontMetrics();
		
		// Raising the baseline by the descent keeps letters with descenders above the plot top.
		ycenter = ycenter - fm.getDescent(); 

		TextWidth = fm.stringWidth(toDateFormat(tmpDate));
		g.drawString(toDateFormat(tmpDate), (int) (xcenter - TextWidth * 0.5) , ycenter);
          
          centerDate = toDateFormat(tmpDate);

      }

    /**
     * Black-text variant used by ImagePaint, with the caller giving the center point.
     */
    public void TopDateDisplayer(Graphics g, int xcenter,int ycenter)
    {
    	timepitch = (NumberOfData-1) * CenterLineLocation;
        g.setColor(Color.black);
        secs = (new Double(timepitch * SamplingTime )).longValue();

    	tmpDate = CalcDate(iniDate,secs );
		fm = g.getFontMetrics();
		TextWidth = fm.stringWidth(toDateFormat(tmpDate));
		g.drawString(toDateFormat(tmpDate), (int) (xcenter - TextWidth * 0.5) , ycenter - fm.getDescent());
      }

     public void DrawXaxisMeasure(Graphics g, int division,int orgx,int orgy,int wid,int hight )
      {
        {

          // Samples per interval; only tick marks are drawn, 3 pixels below the given rectangle.
          timepitch = (double)(NumberOfData-1) / division;
          

	 xpitch = wid / (double)division ;


		for(int i = 0 ;i<=division ;i++){
          
          secs = (new Double(timepitch * i * SamplingTime )).longValue();
          g.drawLine(orgx+ (int)(i *xpitch),orgy+hight,orgx+(int)(i *xpitch) ,orgy+hight + 3);


         
        }
        }
      }


     public void DrawXaxisMeasure(Graphics g, int division )
      {
        {

          // Samples per tick interval, e.g. 31 samples over 3 divisions gives 10.
          timepitch = (double)(NumberOfData-1) / division;

          g.setColor(XaxisMeasureColor ) ;
          

	 xpitch = RectWidth / (double)division ;

    	FontMetrics fm = g.getFontMetrics();
    	int SwathHight = fm.getHeight() ;
	

		// Example: 3 divisions over RectWidth 300 give ticks at 0, 100, 200 and 300 past
		// LeftBrank, each with a date line and a time line below it.
		for(int i = 0 ;i<=division ;i++){
          
          secs = (new Double(timepitch * i * SamplingTime )).longValue();
          g.drawLine(LeftBrank + (int)(i *xpitch),TopBrank+RectHeight+RectFrameWidth,LeftBrank+(int)(i *xpitch) ,TopBrank+RectHeight+RectFrameWidth+5);

		// The first label is left-aligned, the last right-aligned and the middle ones centered, so
		// none of them runs past the plot ends.
		if(i==0){

          g.drawString(getDateToString(CalcDate(iniDate, secs)) ,LeftBrank+(int)(i *xpitch) ,TopBrank+RectHeight+RectFrameWidth+20);
          g.drawString(getTimeToString(CalcDate(iniDate, secs)) ,LeftBrank+(int)(i *xpitch) ,TopBrank+RectHeight+RectFrameWidth+SwathHight+20);

		}

		if(i==division){
	       int TextWidth = g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate, secs))) ;
          g.drawString(getDateToString(CalcDate(iniDate, secs)) ,LeftBrank+(int)(i *xpitch)- TextWidth ,TopBrank+RectHeight+RectFrameWidth+20);

       		TextWidth = g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate, secs)));
          g.drawString(getTimeToString(CalcDate(iniDate, secs)) ,LeftBrank+(int)(i *xpitch) - TextWidth,TopBrank+RectHeight+RectFrameWidth+SwathHight+20);

		}

		if(i!=0 && i!=division){

	       int TextWidth = (int)(0.5 * g.getFontMetrics().stringWidth(getDateToString(CalcDate(iniDate, secs)))) ;
          g.drawString(getDateToString(CalcDate(iniDate, secs)) ,LeftBrank+(int)(i *xpitch) - TextWidth ,TopBrank+RectHeight+RectFrameWidth+20);

       		TextWidth = (int)(0.5 * g.getFontMetrics().stringWidth(getTimeToString(CalcDate(iniDate, secs))));
          g.drawString(getTimeToString(CalcDate(iniDate, secs)) ,LeftBrank+(int)(i *xpitch) - TextWidth,TopBrank+RectHeight+RectFrameWidth+SwathHight+20);
		}

        }
        }
      }

     public void DrawYaxisMeasure(Graphics g, int division )
      {

        // below -1: percent scale; -1: value scale in the default color; otherwise value scale in that trend's color
        if ( YaxisDrawFlag < -1 )
        {
          g.setColor(YaxisMeasureColor ) ;

          double ypitch = ( RectHeight  ) / (double)division ;

          // Integer division: 4 divisions give 25%, but 3 give 33%, so the top label reads 99%.
          int percentPitch =(int) (100/division) ;
    	FontMetrics fm = g.getFontMetrics();
    	int SwathHight = fm.getHeight() ;

		for(int i = 0 ;i<=division ;i++){
          
		// The bottom label sits on the bottom edge, the top one is moved down a line height to
		// stay inside, and the middle ones are centered on their grid line.
		if(i==0)
          g.drawString(i*percentPitch + "%",LeftBrank + RectWidth + RectFrameWidth+1 ,(int)(TopBrank + RectHeight-ypitch*i));

		if(i==division) 
          g.drawString(i*percentPitch + "%",LeftBrank + RectWidth + RectFrameWidth+1 ,(int)(TopBrank + RectHeight-ypitch*i)+SwathHight);

		if(i!=0 && i!=division) 
          g.drawString(i*percentPitch + "%",LeftBrank + RectWidth + RectFrameWidth+1 ,(int)(TopBrank + RectHeight-ypitch*i)+(int)(SwathHight*0.5));
        }

        }
        if ( YaxisDrawFlag >= -1 )
        {
           Font fontsave = g.getFont();
           g.setFont(new Font("SansSerif",Font.BOLD,12));
          // A non-negative flag indexes TrendLineColor, so it must be below MaxDataSet.
          if ( YaxisDrawFlag == -1 )  g.setColor(YaxisMeasureColor ) ;
          else g.setColor(TrendLineColor[YaxisDrawFlag]);


          double ypitch = ( RectHeight  ) / (double) division ;

          // Value step per grid line, e.g. min 0, max 50 and 4 divisions label 0.0, 12.5, 25.0,
          // 37.5 and 50.0; the float cast keeps the printed text short.
          double vpitch = ( YaxisDrawMax-YaxisDrawMin  ) / (double) division ;
          

    	FontMetrics fm = g.getFontMetrics();
    	int SwathHight = fm.getHeight() ;
 
		for(int i = 0 ;i<=division ;i++){
          
		if(i==0)
          g.drawString(String.valueOf( (float)( YaxisDrawMin+i*vpitch)) ,LeftBrank + RectWidth + RectFrameWidth+1 ,(int)(TopBrank + RectHeight-ypitch*i));

		if(i==division) 
          g.drawString(String.valueOf( (float)( YaxisDrawMin+i*vpitch)),LeftBrank + RectWidth + RectFrameWidth+1 ,(int)(TopBrank + RectHeight-ypitch*i)+SwathHight);

		if(i!=0 && i!=division) 
          g.drawString(String.valueOf( (float)( YaxisDrawMin+i*vpitch)),LeftBrank + RectWidth + RectFrameWidth+1 ,(int)(TopBrank + RectHeight-ypitch*i)+(int)(SwathHight*0.5));
        }
          // Restores the caller's font, which the bold label font replaced.
          g.setFont(fontsave);


        }
      }



      String toDateFormat(Date t)
      {
        // Uses the deprecated Date getters in the local time zone: getYear is offset by 1900,
        // getMonth is zero-based, and no field is zero-padded.
        return (String.valueOf(1900 + t.getYear()) + "/" +String.valueOf( t.getMonth()+1 ) + "/" + (String.valueOf(t.getDate()) + " " ) +(String.valueOf(t.getHours()) + ":" ) + (String.valueOf(t.getMinutes()) + ":" ) + String.valueOf(t.getSeconds()));
      }

      String getDateToString(Date t)
      {
        return (String.valueOf(1900 + t.getYear()) + "/" +String.valueOf( t.getMonth()+1 ) + "/" + String.valueOf(t.getDate()) );
      }

      String getTimeToString(Date t)
      {
        return ((String.valueOf(t.getHours()) + ":" ) + (String.valueOf(t.getMinutes()) + ":" ) + String.valueOf(t.getSeconds()));
      }

      // reuses tmpDate, so the returned object changes on the next call
      public Date CalcDate(Date date,long sec)
      {
			// The result is the same object that TopDateDisplayer and other callers store or pass
			// on, so a caller must use it before calling again.
			t1 = date.getTime();
 			// 1000L forces long arithmetic, so large second counts do not overflow int.
 			t2 = sec * 1000L ; 
      	 tmpDate.setTime( t1 +t2) ;
        return tmpDate;
      }



	int graphwidth;
	/**
	 * A value of 1 turns on capture mode, both in handleEvent and for the band in paint.
	 */
	public int ValueCaptureOn ;
	/**
	 * Static, so these are shared across instances and read by other classes after a double click.
	 */
	public static boolean henshuCommmentOpen ;

	public double x1Capture ,x2Capture;
	/**
	 * This must be set through setTrendGraphClass before a capture mouse-up, or that call throws
	 * NullPointerException.
	 */
	TrendGraph trendgraph; 
	public static int henshuCommmentNo ;

    public void setTrendGraphClass(TrendGraph t){
	    trendgraph = t ; 
    }

	 /**
	  * Uses the AWT 1.0 event model: returning true marks the event consumed, and false lets it go
	  * on to the parent container.
	  */
	 public boolean handleEvent(Event e) {
		if(ValueCaptureOn == 1){
	    	if (e.id == Event.MOUSE_DOWN) {
				// A fraction of RectWidth taken from the canvas edge, so it still includes the
				// LeftBrank offset; negative values are clamped to 0.
				x1Capture = (double)e.x/(double)RectWidth; 
				if(x1Capture<0){
					x1Capture = 0 ;
				}
		    	System.out.println("Mouse Down!!" + x1Capture ) ; 
				mousePositionX1 = e.x;
				mousePositionY1 = e.y;
	    	}
		 	if (e.id == Event.MOUSE_DRAG) {
				mousePositionX2 = e.x;
				mousePositionY2 = e.y;	    		
			    repaint();
	  	  	}
		  	if (e.id == Event.MOUSE_UP) {
				x2Capture = (double)e.x/(double)RectWidth; 
				if(x2Capture>=100){
					x2Capture = 100 ;
				}
	    		System.out.println("Mouse Up!!" + "  " + x2Capture ) ; 

				// Clearing the end position makes the next paint's band empty until a new drag.
				mousePositionX2 = 0 ;mousePositionY2 = 0 ;
				mousePositionX2 = 0 ;mousePositionY2 = 0 ;

				 // Hands the recorded x1Capture/x2Capture range to the owner.
				 trendgraph.valueCaptureFrameOpen();

		  	  }
		  	return true ; 
		}
	    if (e.id == Event.MOUSE_DOWN){
	    	if(e.clickCount == 2){
	    		 
	    		// Reset on every double click, so it stays true only when this click hits a
	    		// marker.
	    		henshuCommmentOpen = false ;

	    		if(isCommentDraw){
	    		
    			for(int i=0 ; i<NumberOfComment;i++){

        		// Same geometry as CommentButtonDraw, so the hit box matches the drawn square.
        		position = (double)((double)CommentDate[i].getTime() - (double)iniDate.getTime())/ ((double)getLastDate().getTime() -(double) iniDate.getTime());

	    			int cx = (int)(LeftBrank +RectWidth* position  -(EventButtonSize/2));
	    			int cy =  TopBrank ;

	    			if(e.x >= cx && e.x <= cx+EventButtonSize && e.y >= cy &&  e.y <= cy+ EventButtonSize){

	    				henshuCommmentOpen = true ; 
	    				henshuCommmentNo = i ; 
	    				
	    				System.out.println("コメントボタンイベント in GraphCanvas Class " + CommentDate[henshuCommmentNo]);
	    				// On a hit this returns false without moving the center line, leaving the
	    				// event to the container, which reads the static fields.
	    				return false ; 
				  }
	    		}
	    	}

					// Computed from the live size; after a paint at this size it equals RectWidth.
					graphwidth = getSize().width-LeftBrank-RightBrank ; 

	    			// Example: LeftBrank 5 and width 400 with a click at x=105 give
	    			// CenterLineLocation 0.25.
	    			if(e.x > LeftBrank && e.x < LeftBrank+graphwidth ){
						 CenterLineLocation = (double)(e.x - LeftBrank) / graphwidth ;
	    		
	    				repaint();
		
	    			}
	    	}
	    	
	    }
	    return false ; 
	 }

	/**
	 * Redraws the graph at (x, y, wid, hight) on any Graphics. One font height is kept free above
	 * and below, and the width of "100%" at the right, for labels.
	 */
	public void ImagePaint(int x,int y,int wid,int hight,Graphics g)
	{

    		g.setColor(java.awt.Color.black);


		int widthpercent = g.getFontMetrics().stringWidth("100%") ; 
		int fontheight = g.getFontMetrics().getHeight();

        g.drawRect(x,y+fontheight,wid-widthpercent,hight-2*fontheight);

        // The grid is passed as origin plus a zero-based rectangle, so the overload adds x and y
        // to each point.
        DrawSideLine(g, x, y+fontheight, 0, 0,wid-widthpercent,hight-2*fontheight, SideLineDiv);
        
        for ( int p = 0 ; p < MaxDataSet; p++ )
        {
          if ( DispFlag[p] == 1 && DataReadFlag[p] == 1 )
          {
            NumberOfData = Data[p].length;
            SetAxisMin = AxisMin[p];
            SetAxisMax = AxisMax[p];

            g.setColor(TrendLineColor[p]);

            // Same gap handling and pitch as paint, but with the clipping DrawGraphLine, so
            // out-of-range segments are left out.
            for ( int j = 0; j < NumberOfData-drawPitch ; j=j+drawPitch )
            {
            	

              if (Data[p][j] > -9000 && Data[p][j+drawPitch] > -9000)
              {
                DrawGraphLine(g, j, Data[p][j], Data[p][j+drawPitch],x,y+fontheight,wid-widthpercent,hight-2*fontheight);
              }
            }
          }
        }
           
           		g.setColor(java.awt.Color.black);
     
        
        // This overload draws only ticks; date labels follow separately below.
        DrawXaxisMeasure(g,xAxisDivision,x,y+fontheight,wid-widthpercent,hight-2*fontheight);

        g.drawString("0%",x + wid-widthpercent,y+hight-fontheight);
        
        g.drawString("100%",x + wid-widthpercent,y+fontheight + g.getFontMetrics().getAscent());

        double ypitchh = (double)(hight-2*fontheight) / SideLineDiv ;

        int percentPitch =(int) (100/SideLineDiv) ;


        // Inner percent labels, with the baseline moved down half an ascent so the text centers on
        // each grid line.
        for(int i = 1 ;i<SideLineDiv ;i++){
          g.drawString(i*percentPitch + "%",x + wid-widthpercent,y+fontheight + (int)(hight-2*fontheight-ypitchh*i + g.getFontMetrics().getAscent() *0.5));
        }

         double p1,p2;

        
        		// p1 is samples per interval and p2 pixels per interval. Labels start at each
        		// interval's left edge for i below xAxisDivision, so the right end gets none.
        		p1 = (double)(NumberOfData-1) / xAxisDivision;
        		p2 = (double)(wid - widthpercent) / xAxisDivision;

				

				long sec1;

				for(int i = 0 ;i<xAxisDivision ;i++){


          			sec1 = (new Double(p1 * i * SamplingTime )).longValue();

        	  		g.drawString( toDateFormat(CalcDate(iniDate,sec1)),x + (int)(i * p2),y+hight);

  		      }

        		g.setColor(CenterLineColor);
       
        		// The center line spans the reduced plot height between the two reserved
        		// font-height strips.
        		g.drawLine (x + (int)((wid - widthpercent) *CenterLineLocation ), y+fontheight, x + (int)((wid - widthpercent)*CenterLineLocation ), y + hight-fontheight) ;

       // Puts the center-line date just above the plot's top edge.
       TopDateDisplayer(g, x + (int)((wid - widthpercent) *CenterLineLocation ), y+fontheight);

	}


}
