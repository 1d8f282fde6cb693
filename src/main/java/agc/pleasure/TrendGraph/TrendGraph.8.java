package agc.pleasure.TrendGraph;
import agc.pleasure.Table.CaptureTable;
import agc.pleasure.TrendGraph.Image.DataSetHolder;
import agc.pleasure.TrendGraph.Image.GraphBufferedImageCreater;
import agc.pleasure.TrendGraph.Image.Marker;
import agc.pleasure.TrendGraph.PrintSetting.PrintPreviewDialog;

import com.lanlaren.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;



public class TrendGraph extends TrendGraphFrame implements Launchable{
    public int SamplingTime = 0;
    int DrawDataSize = 0;
    public  DataReaderBuffer SD;
    boolean printMsg = true;
    int copies = 1;

    public DateRangeSetFrame2 DRSF = new DateRangeSetFrame2(this);

    public boolean isSimpleDisplayMode = true;
    PrintPreviewDialog ppd = new PrintPreviewDialog(this, "", true);
    PrinterJob pj = PrinterJob.getPrinterJob();
    PageFormat pageformat = pj.defaultPage();
    PageFormat pf = null;

    public Vector commentVector = new Vector();

    String filenamec = "";
    int CapturePitch = 0;
    int CaptureDataNo = 0;

    public void arrayValueCapture(int kojiCount, int saisyuuCount, int pitch) {
        int i, k;
        int n = 0, l = 0;
        long dataNum = 0;

        dataNum = (scrollbar.getValue() + kojiCount) * SamplingTime * 1000L;
        Date dDate = new Date(SD.InitialDateInBuffer.getTime() + dataNum);

        if (filenamec == null) {
            DRSF.setVisible(false);
        }
        else {
            DRSF.setVisible(true);

            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    // 99999 is the not-found result of searchCashData; such tags get no column, so
                    // only tags passing both checks are counted in n.
                    if(SD.searchCashData(TIP[k].getTag()) != 99999)
                    n++;
                }
            }
            // Two leading columns, Number and Date&Time, precede one column per tag that is
            // flagged as read and found in the cache buffer.
            String tagNames[] = new String[n + 2];
            String hins[] = new String[n + 2];

            int x = 0;
            tagNames[x] = "Number";
            hins[x] = "";
            x++;

            tagNames[x] = "Date&Time";
            hins[x] = "";
            x++;

            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    if(SD.searchCashData(TIP[k].getTag()) != 99999){
                        tagNames[x] = TIP[k].getTag();
                        hins[x] = TIP[k].getKoumoku();
                        x++;
                    }
                }
            }
            // One row per sampled index: indices kojiCount, kojiCount+pitch, ... below
            // saisyuuCount; e.g. kojiCount 0, saisyuuCount 10, pitch 3 gives 0,3,6,9 and
            // (10-0)/3+1 = 4 rows. A zero pitch throws ArithmeticException here.
            String dataRows[] = new String[(saisyuuCount - kojiCount) /
                                           pitch + 1];
            int cnt = 0;
            long mileSecondsPitch = SamplingTime * pitch * 1000L;

            String sTagsTheMap = "";
            x = 0;
            // This loop steps x once per read-flagged tag, including tags skipped above for not
            // being cached, so it can index past or misalign with the filled tagNames entries.
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    sTagsTheMap += tagNames[x] + ",";
                    x++;
                }
            }
            String sHinsTheMap = "";
            x = 0;
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    sHinsTheMap += hins[x] + ",";
                    x++;
                }
            }

            // Per-tag statistics are indexed by x in column order, so x must advance in the same
            // order as the header loop that filled tagNames.
            int readDataCount[] = new int[n];
            double sum[] = new double[n];
            double squareSum[] = new double[n];
            double max[] = new double[n];
            double min[] = new double[n];
            x = 0;
            for (k = 0; k < NumOfMaxDataSet; k++) {
                if (gcanvas.DataReadFlag[k] == 1) {
                    readDataCount[x] = 0;
                    sum[x] = (double) 0.0;
                    squareSum[x] = (double) 0.0;
                    max[x] = -Double.MAX_VALUE;
                    min[x] = Double.MAX_VALUE;
                    x++;
                }
            }

            int start = scrollbar.getValue();
            DRSF.setDataNumber("   Please Wait!!");
            // n is reused here as the absolute buffer index; its earlier meaning, the tag count,
            // is no longer needed once the arrays above are sized.
            for (n = start + kojiCount; n < start + saisyuuCount; n += pitch) {
                dataRows[cnt] = "" + cnt;
                // Offset from the first captured sample in milliseconds; SamplingTime is in
                // seconds, and the 1000L keeps the product in long arithmetic.
                long ot = SamplingTime * (n - (start + kojiCount)) * 1000L;
                dataRows[cnt] = dataRows[cnt] + "," +
                                        datetostring(SD.checkNormalToMsec(new java.util.
                        Date(dDate.getTime() + ot)));

                if ((n - (start + kojiCount)) % 1 == 0) {
                    float a = ((n - (start + kojiCount)) * 100.0F /
                                        CapturePitch + 1.0F)
                              / CaptureDataNo;
                }
                x = 0;
                for (k = 0; k < NumOfMaxDataSet; k++) {
                    if (gcanvas.DataReadFlag[k] == 1) {
                        int ind = SD.searchCashData(TIP[k].getTag());
                        if(ind != 99999){
                            // values at or below -9998 mark missing samples
	                        if (SD.data[ind][n] > -9998.0F) {
	                          dataRows[cnt] += "," +
								  Float.toString( (SD.data[ind][n])) + "";
                              sum[x] += (double) SD.data[ind][n];
                              // The product is taken in float before widening to double, so
                              // squareSum carries float rounding.
                              squareSum[x] += (double) (SD.data[ind][n] * SD.data[ind][n]);
	                          readDataCount[x]++;
	                          if (max[x] < SD.data[ind][n]) {
	                              max[x] = (double) SD.data[ind][n];
	                          }
	                          if (min[x] > SD.data[ind][n]) {
	                              min[x] = (double) SD.data[ind][n];
	                          }
	                      }else{
                            dataRows[cnt] += ",";
	                      }
                        }
                        // x advances for every read-flagged tag, even one not found in the cache,
                        // so the statistics index follows the read flags rather than the table
                        // columns.
                        x++;
                    }
                }

                cnt++;
            }

            gcanvas.ValueCaptureOn = 0;
            DRSF.setVisible(false);

            CaptureTable ct = new CaptureTable(PropertyList.captureTableWindowTitle);

            ct.buildTableModel(tagNames, 0);
            String[] sarray1 = new String[tagNames.length];

            ct.setDataRowNumber(cnt);

            for(k = 0; k < tagNames.length; k++){
                sarray1[k] = (String)hins[k];
            }
            ct.addRow(sarray1);

            // Each row string is split on commas back into cells; the last cell has no trailing
            // comma and is taken from the remainder.
            int ycomma;
            int ii;
            for (i = 0; i < cnt; i++) {
                ii = 0;
                ycomma = 0;
                while ( (ycomma = dataRows[i].indexOf(",")) != -1) {
                    sarray1[ii] = dataRows[i].substring(0, ycomma);
                    dataRows[i] = dataRows[i].substring(ycomma + 1);
                    ii++;
                }
                // A trailing empty cell from a missing last sample is still written as an empty
                // string so the row keeps its full width.
                if (!dataRows[i].equals("")) {
                    sarray1[ii] = dataRows[i];
                }
                else {
                	sarray1[ii] = "";
                }
                ct.addRow(sarray1);
            }

            for (i = 0; i < tagNames.length; i++) {
                sarray1[i] = "";
            }
            // The blank row separates the data rows from the summary rows that follow.
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureTableTotalValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + (float) sum[i - 2];
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureAverageValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    // If a tag had no valid samples, readDataCount is 0 and the double division
                    // yields NaN, which is shown as text.
                    sarray1[i] = "" + (float) (sum[i - 2] / readDataCount[i - 2]);
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureMaxValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + (float) max[i - 2];
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureMinValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + (float) min[i - 2];
                }
            }
            ct.addRow(sarray1);

            double ave;
            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureDispersionValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    // Variance uses the expanded form (Σx² − 2·mean·Σx + n·mean²)/n, which equals
                    // Σx²/n − mean²; e.g. values 1 and 3 give (10 − 16 + 8)/2 = 1.
                    ave = (double) sum[i - 2] / readDataCount[i - 2];

                    sarray1[i] =
                            "" +
                            (float) ( (squareSum[i - 2] -
                                       2 * ave * sum[i - 2] +
                                       (double) (readDataCount[i - 2]) * ave * ave) /
                                     readDataCount[i - 2]);
                }
            }
            ct.addRow(sarray1);

            for (i = 0; i < tagNames.length; i++) {
                if (i == 0) {
                    sarray1[i] = PropertyList.captureEffectiveValue;
                }
                else if (i == 1) {
                    sarray1[i] = "";
                }
                else if (i >= 2) {
                    sarray1[i] = "" + readDataCount[i - 2] + "";
                }
            }
            ct.addRow(sarray1);

            ct.setSize(600, 450);
            ct.setVisible(true);
        }
    }

    Dimension pageSize = new Dimension();
    public void PrintOut(){
    	try {
            PrinterJob pj = PrinterJob.getPrinterJob();
            if (printMsg) {
                pj.setCopies(copies);
                if (!pj.printDialog()) {
                    return;
                }
            }
            else {
                pj.setCopies(copies);
            }

            PageFormat defaultFormat = pj.defaultPage();
            PageFormat pageFormat = defaultFormat;
            if (printMsg) {
                pageFormat = pj.pageDialog(defaultFormat);
                // A page dialog that returns the same object it was given means the user
                // cancelled, so printing stops.
                if (pageFormat == defaultFormat) {
                    return;
                }
            }

            // One pixel is subtracted so the image fits inside the imageable area after truncation
            // to int.
            pageSize.width = (int) pageFormat.getImageableWidth() -1;
            pageSize.height = (int) pageFormat.getImageableHeight() -1;

    		BufferedImage bufImg = new BufferedImage(pageSize.width, pageSize.height,BufferedImage.TYPE_3BYTE_BGR );
    		Graphics2D g2 = bufImg.createGraphics();

    		g2.setColor(Color.white);
    		// The buffer is filled white first because TYPE_3BYTE_BGR starts black.
    		g2.fillRect(0,0,pageSize.width+1,pageSize.height+1);

    		printGraphicsDrawer(g2);
            TrendGraphBufferedImagePrintable bufImgPrintAble = new TrendGraphBufferedImagePrintable(bufImg);
            bufImgPrintAble.setParent(this);

            Book book = new Book();
	        book.append(bufImgPrintAble, pageFormat);
	        if(PropertyList.isCommentTextPrint){
	            pageSize.width = (int) pageFormat.getImageableWidth() -1;
	            pageSize.height = (int) pageFormat.getImageableHeight() -1;
		        int commentLineHeight = g2.getFontMetrics().getHeight();
		        int pageCounter = 0;
		        Vector cV = getPrintableComments();
		        int cVsize = cV.size();
		        // Comment pages hold pageSize.height / lineHeight lines; e.g. height 700 and line
		        // height 10 gives 70 lines per page.
		        int linePerPage = pageSize.height / commentLineHeight;
		        System.out.println("トータル行数="+cVsize);
		        System.out.println("1ページあたりの行数="+linePerPage);
		        int cVpageLeng = cVsize;
		        int thisPageLinePrint = linePerPage;
		        Font prtCmntFont = new Font("SansSerif", Font.PLAIN, fontSizeInPrinting);
				while(cVpageLeng > 0){
					System.out.println("***********Page"+pageCounter+"********************");
					Vector pageContents = new Vector();
					pageContents.removeAllElements();
					// Only the last page may hold fewer lines; thisPageLinePrint stays at the full
					// count until then.
					if(linePerPage > cVpageLeng)thisPageLinePrint = cVpageLeng;
					for(int ii=0;ii<thisPageLinePrint;ii++){
						// The index linePerPage*pageCounter+ii walks through the comments page by
						// page without overlap.
						pageContents.addElement(cV.elementAt(linePerPage*pageCounter + ii));
					}
					pageCounter++;
					cVpageLeng -= linePerPage;
					Printable pb = new CommentListBufferedImagePrintable(pageContents, prtCmntFont);
		            book.append(pb, pageFormat);
		        }
				System.out.println("ページ数は"+pageCounter);
	        }

	        pj.setPageable(book);
	        pj.print();
        }
        catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
         }
    }

    /**
     * The chosen page format is kept in pf so the next dialog opens with the previous choice.
     */
    private void PrintPageFormatDialog(){
	    if(pf == null){
	    	pf = pj.pageDialog(pageformat);
    	}
    	else {
    		pf = pj.pageDialog(pf);
    	}
    }

    public void PrintOut2() {
        Dimension appFrameSize = this.getSize();
	    Dimension dlgSize = ppd.getSize();

	    Point panel = this.getLocation();
        ppd.setLocation(panel.x + (appFrameSize.width-dlgSize.width)/2,
                      panel.y + (appFrameSize.height - dlgSize.height)/2);

    	int i, j;
        String ObjName = "";
        String gouki = "";
        Color plotCol1 = Color.red;
        float yaxismin1 = -100;
        float yaxismax1 = 100;

        for (j = 0; j < NumOfMaxDataSet; j++) {
            // Only data sets that are both displayed and read are added to the preview.
            if (gcanvas.DispFlag[j] == 1) {
                if (gcanvas.DataReadFlag[j] == 1) {

                    float[] ySET = new float[DrawDataSize];
                    float[] ySETmin = new float[DrawDataSize];
                    float[] ySETmax = new float[DrawDataSize];
                    String tag1 = TIP[j].getTag();
                    ObjName = (String) TIP[j].getKoumoku();
                    yaxismin1 = TIP[j].getMin();
                    yaxismax1 = TIP[j].getMax();

                    java.awt.Color plotCol = PropertyList.TrendLineColor[j];
                    // White trend lines are switched to black so they stay visible on white paper.
                    if(plotCol.equals(Color.white)){
                        plotCol = Color.black;
                    }
                    for (i = 0; i < DrawDataSize; i++) {
                        // Values are taken from the current scroll position, so the printed window
                        // matches what is on screen.
                        ySET[i] = SD.data[gcanvas.dataLocationSD[j]][i +
                                scrollbar.getValue()];
                    }

					if(isSimpleDisplayMode){
	                    DataSetHolder plotObjects =
                            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1,
                            TIP[j].getDrawFilterParameterClass());
                        ppd.gpanel.addDataSet(plotObjects);
					}else{
                        // The detailed mode also passes per-point min and max arrays for the same
                        // tag and range.
                        float[] ySETmin1 = SD.getMinData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                        float[] ySETmax1 = SD.getMaxData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                        DataSetHolder plotObjects =
                            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1, true, ySETmin1, ySETmax1,
                            TIP[j].getDrawFilterParameterClass());
                        ppd.gpanel.addDataSet(plotObjects);
					}
                }
            }
        }

        if(gcanvas.getXaxisValue1() != null && gcanvas.getXaxisValue2() != null){
            ppd.gpanel.setXaxisValue(gcanvas.getXaxisValue1(), gcanvas.getXaxisValue2());
        }

        ppd.setCommentPrintOut(commentDraw.getState());
        if(commentDraw.getState()) ppd.setCommentDrawData(commentVector, gcanvas.iniDate, gcanvas.getLastDate());
        else PropertyList.isCommentMarkPrint = false;


        ppd.setVisible(true);
        // Any non-zero return value from the preview dialog is treated as cancel, and its data
        // sets are cleared so the next preview starts empty.
        if (ppd.getReturnValue() != 0) {
            ppd.gpanel.removeAllDataSet();
            return;
        }

        try {
            if (printMsg) {
                pj.setCopies(copies);
                if (!pj.printDialog()) {
                    return;
                }
            }
            else {
                pj.setCopies(copies);
            }

            // Falls back to the default page when no page format has been chosen yet.
            if(pf == null) pf = pageformat;

            pageSize.width = (int) pf.getImageableWidth() -1;
            pageSize.height = (int) pf.getImageableHeight() -1;
            TrendGraphImagePrintable2 trnImgPrintAble = new TrendGraphImagePrintable2();
            trnImgPrintAble.setParent(this);

            Book book = new Book();
            book.append(trnImgPrintAble, pf);

            if(PropertyList.isCommentTextPrint){
	            pageSize.width = (int) pf.getImageableWidth() -1;
	            pageSize.height = (int) pf.getImageableHeight() -1;
                // Line height is fixed at 10 here, unlike the font-metric height used in PrintOut.
                int commentLineHeight = 10;
                int pageCounter = 0;
                Vector cV = getPrintableComments();
                int cVsize = cV.size();
                int linePerPage = pageSize.height / commentLineHeight;
                System.out.println("トータル行数="+cVsize);
                System.out.println("1ページあたりの行数="+linePerPage);
                int cVpageLeng = cVsize;
                int thisPageLinePrint = linePerPage;
                Font prtCmntFont = new Font("SansSerif", Font.PLAIN, fontSizeInPrinting);
                while(cVpageLeng > 0){
                    System.out.println("***********Page"+pageCounter+"********************");
                    Vector pageContents = new Vector();
                    pageContents.removeAllElements();
                    if(linePerPage > cVpageLeng)thisPageLinePrint = cVpageLeng;
                    for(int ii=0;ii<thisPageLinePrint;ii++){
                        pageContents.addElement(cV.elementAt(linePerPage*pageCounter + ii));
                    }
                    pageCounter++;
                    cVpageLeng -= linePerPage;
                    Printable pb = new CommentListBufferedImagePrintable(pageContents, prtCmntFont);
                    book.append(pb, pf);
                }
                System.out.println("ページ数は"+pageCounter);
            }

            pj.setPageable(book);

            pj.print();

         }
         catch (Exception e) {
            javax.swing.JOptionPane.showMessageDialog(null, e.toString(), "Error",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            e.printStackTrace();
         }
    }

    int printXoffset = 5;
    int printYoffset = 20;
    int printTitleYloc = 10;
    public void printGraphicsDrawer(Graphics2D g2){

	    // Portrait pages get a graph 0.7 times its width in height; landscape pages get 0.35
	    // times.
	    if(pageSize.height >= pageSize.width){

            gcanvas.ImagePaint(printXoffset, printYoffset,
            	pageSize.width - 2*printXoffset,
            	(int) ((pageSize.width - 2*printXoffset)*0.7), g2);
   		}else{

            gcanvas.ImagePaint(printXoffset, printYoffset,
                pageSize.width - 2*printXoffset, (int)( (pageSize.width - 2*printXoffset)*0.35), g2);

        }
    }

    public void printGraphicsDrawer2(Graphics2D g2, int imgWidth, int imgHeight) {

        GraphBufferedImageCreater gbic = new GraphBufferedImageCreater();
        gbic.setHanreiDraw(PropertyList.isHanreiPrint);
        gbic.setHanreiTagDraw(PropertyList.isTagPrint);
        gbic.setHanreiMinMaxDraw(PropertyList.isYValuePrint);
        gbic.setMarkerDraw(PropertyList.isTrendMarkPrint);
        // Comment marks are drawn only when comments are shown on screen and comment-mark printing
        // is enabled.
        if(commentDraw.getState() && PropertyList.isCommentMarkPrint){
            gbic.setCommentDrawData(commentVector, gcanvas.iniDate, gcanvas.getLastDate());
        }

        int i, j;
    String ObjName = "";
    String gouki = "";
    Color plotCol1 = Color.red;
    float yaxismin1 = -100;
    float yaxismax1 = 100;

    for (j = 0; j < NumOfMaxDataSet; j++) {
    	if (gcanvas.DispFlag[j]==1) {
        	if(gcanvas.DataReadFlag[j] == 1){

        		float[] ySET = new float[DrawDataSize];
	            float[] ySETmin = new float[DrawDataSize];
	            float[] ySETmax = new float[DrawDataSize];
	            String tag1 = TIP[j].getTag();
	            ObjName = (String)TIP[j].getKoumoku();
	            yaxismin1 = TIP[j].getMin();
	            yaxismax1 = TIP[j].getMax();

	    	    java.awt.Color plotCol = PropertyList.TrendLineColor[j];
	    	    if(plotCol.equals(Color.white)){
	    		    plotCol = Color.black;
	    	    }
	            for (i = 0; i < DrawDataSize; i++) {
	                ySET[i] = SD.data[gcanvas.dataLocationSD[j]][i +
	                        scrollbar.getValue()];
	            }

				if(isSimpleDisplayMode){
            	DataSetHolder plotObjects =
    	            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1,
                    TIP[j].getDrawFilterParameterClass());
                gbic.addDataSet(plotObjects);
				}else{
                float[] ySETmin1 = SD.getMinData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                float[] ySETmax1 = SD.getMaxData(TIP[j].getTag(), gcanvas.iniDate, gcanvas.NumberOfData, SD.lay);
                DataSetHolder plotObjects =
    	            new DataSetHolder(tag1, ObjName, plotCol, ySET, yaxismin1, yaxismax1,
                    true, ySETmin1, ySETmax1, TIP[j].getDrawFilterParameterClass());
                gbic.addDataSet(plotObjects);
				}
    		}
    	}
    }

    if(gcanvas.getXaxisValue1() != null && gcanvas.getXaxisValue2() != null){
        gbic.setXaxisValue(gcanvas.getXaxisValue1(), gcanvas.getXaxisValue2());
    }

    // On portrait images the height is cut to 0.7 of the width, so the graph keeps its proportions
    // instead of filling the page.
    if(imgWidth < imgHeight){
        gbic.drawImageOnGraphics(g2, imgWidth, (int)(imgWidth*0.7),
						2);
    }else{
        gbic.drawImageOnGraphics(g2, imgWidth, imgHeight,
                                        2);
    }

    }


	public Vector getPrintableComments(){
        System.out.println("************getPrintableComments begin******************");
        Vector result = new Vector();
        result.removeAllElements();
        for(int i=0;i<commentVector.size();i++){
            String[] elem = (String[]) commentVector.elementAt(i);
			// The first comma-separated token of elem[0] holds the comment's time.
			StringTokenizer stk = new StringTokenizer(elem[0], ",");
			Date d = null;
			if(stk.hasMoreTokens()){
				// Custom time-type databases map the token to a virtual date; otherwise the token
				// is parsed, and converted from milliseconds when the source is in msec mode.
				if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
					d = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(stk.nextToken());
				}else{
					if(SD.LDI.isMsec){
                        d = SD.checkMsecToNormal(gcanvas.stringToDate(stk.nextToken()));
                    }else d = gcanvas.stringToDate(stk.nextToken());
				}
			}
            System.out.println(i+":"+d+":"+elem[0]);
            // A comment with no time token leaves d null and throws here. Bounds are exclusive, so
            // comments exactly at the first or last date are not printed.
            if (d.after(gcanvas.iniDate) && d.before(gcanvas.getLastDate())){
				result.addElement(elem);
            }
        }
		System.out.println("************getPrintableComments end******************");
        return result;
	}
	int fontSizeInPrinting = 8;

    Marker marker = new Marker(PropertyList.trendPrintMarkSize_small, PropertyList.trendPrintMarkSize_big);

}
