package agc.pleasure.TrendGraph;
import agc.pleasure.Event.EventWindow;
import agc.pleasure.TrendGraph.drawFilter.TIPPopupMenu;
import agc.tool.csvCapture.csvDataCapture;

import com.lanlaren.pub.appl.Launchable;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;
import brivolor.File.WriteStringToFile;

public class TrendGraph extends TrendGraphFrame implements Launchable{

    public ReadScaleButtonInfo RSBI; //プロパティ情報を読むクラス
    
    public int SamplingTime = 0;
    int DrawDataSize = 0; //描画されたデータの数
    
    int nowPushNo = PropertyList.DefaultScaleButtonNumber; // 現在選択されているボタンNO.

    public DataReaderBuffer SD; //データを読みこむクラス

    WriteStringToFile WSTF = new WriteStringToFile();

    public DateRangeSetFrame2 DRSF = new DateRangeSetFrame2(this); //期間設定画面

    int x1Capture = 0; //抜き取り開始ポイント
    int x2Capture = 0; //抜き取り終了ポイント

    boolean searchTrend = false; //パワーサーチ用判断フラグ
    boolean viewer3D = false; //３次元アプリ起動用判断フラグ
    boolean fft = false;

    public String path;
    public boolean isSimpleDisplayMode = true; // 詳細データ/概括データの切り替えのためのフラグ

    String plslocfilename;
    csvDataCapture csvcapture;
    
    public Vector commentVector = new Vector();
    

    void valueCaptureFrameOpen2() {

        // Fraction of the plot width where the drag started, measured from the left margin. E.g.
        // X1=150, LeftBrank=50, RectWidth=400 gives 0.25. Values below 0 or above 1 are possible
        // when the drag leaves the plot.
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        // ドラッグ指定期間が逆のときのエラー表示
        if(x1rate >= x2rate) {
        	JOptionPane.showMessageDialog(this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE);
            gcanvas.repaint();
        	return;
        }
        
        File captureFile;

		// 一時フォルダが無かったら作る
		File temporaryDirectoryFile = new File(PropertyList.temporaryDirectoryName+File.separator);
		if (!temporaryDirectoryFile.exists()) {
			temporaryDirectoryFile.mkdir();
		}

		// このときに権限が無くてフォルダ生成できない場合は、エラーが出ない
		// カレントディレクトリに作成する！
		if (temporaryDirectoryFile.exists()) {
			captureFile = new File(PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName);
		} else {
			captureFile = new File(PropertyList.captureTemporaryFileName);
		}

        // Always false here because the same condition already returned above.
        if(x1rate >= x2rate) {
        	System.out.println("SetTiming is incorrected.");
            return;
        }

        /*-----一時ファイルを開く-----*/
        WSTF.OpenFile(captureFile.toString());

        /*-----DataBaseFileNameを記述-----*/
        WSTF.add("[DataBaseFileName(plsloc)],"+plslocfilename);

        /*-----captureStartDateを記述-----*/
        x1Capture = (int) (DrawDataSize * x1rate);
        x2Capture = (int) (DrawDataSize * x2rate);
        
        // Convert a sample index to elapsed ms: index = scroll offset + capture offset, times
        // SamplingTime seconds. E.g. offset 100, x1Capture 20, SamplingTime 5 gives 120*1000*5 =
        // 600000 ms. The long literal is placed before SamplingTime so the product is done in long
        // and cannot overflow int.
        long startTime = (scrollbar.getValue() + x1Capture)*1000L*SamplingTime;

        if (SD.LDI.isCustmizeTimeType) {
			if (SD.dbprop == null) {
				// DBInfomationが読まれていない状態では日付は表示されない
				JOptionPane.showMessageDialog(this,
						"DBInfomation is not loaded.(SD.dbprop=null)",
						"Error", JOptionPane.ERROR_MESSAGE);
				// Returns after the temporary file was opened and partly written, without closing
				// it.
				return;
			} else {
				// Custom time-type databases map the virtual buffer time to a real date split into
				// three strings; all three are joined with spaces in the capture file.
				String[] tempDate = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer
						.getTime() + startTime));
				WSTF.add("[captureStartDate]," + tempDate[0] + " " + tempDate[1] + " "
						+ tempDate[2]);
			}

		} else {


			WSTF.add("[captureStartDate],"+datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + startTime)))); // startTime(msec)加算
		}

        /*-----captureEndDateを記述-----*/
        long endTime = (scrollbar.getValue() + x2Capture)*1000L*SamplingTime;

    	if(SD.LDI.isCustmizeTimeType){
			if (SD.dbprop == null) {
				// DBInfomationが読まれていない状態では日付は表示されない
				JOptionPane.showMessageDialog(this,
						"DBInfomation is not loaded.(SD.dbprop=null)",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			} else {
				String[] tempDate = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(new Date(SD.InitialDateInBuffer
						.getTime() + endTime));
				WSTF.add("[captureEndDate]," + tempDate[0] + " " + tempDate[1] + " "
						+ tempDate[2]);
			}
        }
    	else{
    		WSTF.add("[captureEndDate]," + datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + endTime)))); // endTime(msec)加算
    	}

        /*-----LayerSelectionを記述-----*/
        if(RSBI.LayerNumber[nowPushNo] == 0) {
        	// Layer 0 is written as 0; every other layer is stored one lower, so 1 and 0 both map
        	// to 0.
        	WSTF.add("[LayerSelection]"+",0,"+RSBI.LayerNumber[nowPushNo]);
        }
        else {
            WSTF.add("[LayerSelection]"+",0,"+(RSBI.LayerNumber[nowPushNo]-1)); //レイヤの登録はひとつズレている
        }


        /*-----SelectedChannelListを記述-----*/
        WSTF.add("[SelectedChannelListStart]");

        // Only channels with DataReadFlag 1 are listed, in panel order, which sets the channel
        // numbering in the capture tool.
        for (int i = 0; i < NumOfMaxDataSet; i++) {

            if (gcanvas.DataReadFlag[i] == 1){
                // 配列の順にCH番号が振られる
            	WSTF.add("\""+TIP[i].getTag()+"\",\""+TIP[i].getKoumoku()+"\"");
            }
        }

        WSTF.add("[SelectedChannelListEnd]");
        // The file must be closed before csvDataCapture loads it, or the reader may see unflushed
        // content.
        WSTF.close();

    	/*-----csvDataCaptureを起動-----*/
        csvcapture = new csvDataCapture();
        // DBを読み込むので削除
        csvcapture.fileMenu.remove(csvcapture.importMenu);
        // Import and DB selection are removed because the database is given through the capture
        // file.
        csvcapture.fileMenu.remove(csvcapture.selectDBMenu);
        
    	// Runs as a child of this window instead of a stand-alone application.
    	csvcapture.setStandAloneApplication(false);
    	System.out.println("isStandAloneApplication="+csvcapture.isStandAloneApplication);
    	csvcapture.load(captureFile.toString());

    }


    /*---データの抜き出し期間を設定する画面を開く---*/
    void valueCaptureFrameOpen() {

        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        // ドラッグ指定期間が逆のときのエラー表示
        if(x1rate >= x2rate) {
        	JOptionPane.showMessageDialog(this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE);
            gcanvas.repaint();
        	return;
        }
        
        //データの抜き出し期間を設置する画面を表示
        int w = this.getLocation().x + (this.getSize().width - DRSF.getSize().width) / 2;
        int h = this.getLocation().y + (this.getSize().height - DRSF.getSize().height) / 2;
        DRSF.setLocation(w, h);
        
        // The label unit follows the buffer's time unit; SamplingTime itself is not converted.
        if(SD.LDI.isMsec == true){
        	DRSF.interL.setText(PropertyList.captureDataThinningNumberLabel+"("+SamplingTime+"[msec])");
        }
        else{
        	DRSF.interL.setText(PropertyList.captureDataThinningNumberLabel+"("+SamplingTime+"[sec])");
        }
        // The dialog is shown before the dates are set below, so its fields are filled while it is
        // already visible.
        DRSF.setVisible(true);

        // A drag start left of the plot is clamped to its left edge.
        if(x1rate <= 0){
            x1rate = 0;
        }
        // An end at or left of the left edge is taken as the full width; an end right of the plot
        // is not clamped and may exceed the data shown.
        if(x2rate <= 0){
            x2rate = 1;
        }
        if(x1rate >= x2rate) {
        	System.out.println("SetTiming is incorrected.");
            return;
        }

        //データ位置を判定
        x1Capture = (int) (DrawDataSize * x1rate);
        x2Capture = (int) (DrawDataSize * x2rate);
        // Here SamplingTime is multiplied before 1000L, so (index*SamplingTime) is computed in int
        // first; large offsets times SamplingTime can wrap before widening.
        long startTime = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
        DRSF.setFromDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + startTime)))); // startTime(msec)加算

        long endTime = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
        DRSF.setToDate(datetostring(SD.checkNormalToMsec(new Date(SD.InitialDateInBuffer.getTime() + endTime)))); // endTime(msec)加算

        // Sample count of the selection; the thinning interval always starts at 0.
        int dataSize = x2Capture - x1Capture;
        DRSF.setDataNumber("" + dataSize);
        DRSF.setInterval("" + 0);
    }

    /**
     * Formats as y/M/d H:mm:ss with only minutes and seconds zero-padded, e.g. 2005/3/7 9:05:02;
     * with isMsec it appends :mmm, e.g. :045.
     */
    String datetostring(Date date) {


        String str = "";
        str = (date.getYear() + 1900) + "/" +
            (date.getMonth() + 1) + "/" +
            date.getDate();

        str += " " + date.getHours() + ":";

        if (date.getMinutes() < 10) {
            str += "0" + date.getMinutes() + ":";
        }
        else {
            str += date.getMinutes() + ":";
        }

        if (date.getSeconds() < 10) {
            str += "0" + date.getSeconds();
        }
        else {
            str += date.getSeconds();
        }

        if (SD.LDI.isMsec){
        	// Remainder in ms after whole seconds; for times before 1970 this can be negative.
        	int millisecond = (int) (date.getTime() - (date.getTime()/1000)*1000);
        	str += ":";
        	if(millisecond < 100){
        		str += "0";
        	}
        	if(millisecond < 10){
        		str += "0";
        	}
        	str += millisecond;
        }
        return str;
    }



    void powerSearchFrameOpen() {

        Object mostarParent = null;
        Object smallParent = null;

        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogsize = new Dimension((int) (screensize.width * 0.4), (int) (screensize.height * 0.3)); //デフォルト値を設定
        SearchTrendPropFrame stp = new SearchTrendPropFrame();
        stp.setBounds(screensize.width/2 - dialogsize.width/2, screensize.height/2 - dialogsize.height/2, dialogsize.width, dialogsize.height);
        stp.setup();
        stp.setTitle("PLEASURE POWER SEARCH");

        //ドラッグされた範囲を調べる
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        if(x1rate <= 0){
            x1rate = 0;
        }
        if(x2rate <= 0){
            x2rate = 1;
        }
        // Unlike valueCaptureFrameOpen2, the dialog stays open here; it is sized and set up above
        // but only shown when the range is valid.
        if(x1rate >= x2rate) {
            JOptionPane.showMessageDialog(this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE);
        }
        else{
            x1Capture = (int) (DrawDataSize * x1rate);
            x2Capture = (int) (DrawDataSize * x2rate);

            long startTime = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
            Date sd = new Date(SD.InitialDateInBuffer.getTime() + startTime);
            stp.setInitialDate(sd);

            long endTime = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
            Date fd = new Date(SD.InitialDateInBuffer.getTime() + endTime);
            stp.setFinalDate(fd);
            stp.setDataBaseDirectory(path);

            // Highlights the chosen range on the graph until it is turned off elsewhere.
            gcanvas.isShowupRange = true;
            gcanvas.showupRange(sd, fd);

            /*-----選択されている項目をまとめる-----*/
            String[] items = new String[NumOfMaxDataSet];
            // All panels are passed, including ones with an empty tag, unlike the capture which
            // filters by DataReadFlag.
            for (int i = 0; i < items.length; i++) {
                items[i] = TIP[i].getTag();
            }

            stp.setSelectedTags(items);
            stp.setVisible(true);
        }

        // One-shot mode: after one drag the next drag goes back to value capture.
        searchTrend = false;

    }

    void viewer3DFrameOpen() {

        Object mostarParent = null;
        Object smallParent = null;

        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dialogsize = new Dimension((int) (screensize.width * 0.4), (int) (screensize.height * 0.3)); //デフォルト値を設定
        Viewer3DPropFrame stp = new Viewer3DPropFrame();
        stp.setBounds(screensize.width/2 - dialogsize.width/2, screensize.height/2 - dialogsize.height/2, dialogsize.width, dialogsize.height);
        stp.setup();
        stp.setTitle("DATA 3D VIEWER");

        //ドラッグされた範囲を調べる
        double x1rate = (gcanvas.mousePositionX1 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        double x2rate = (gcanvas.mousePositionX2 - gcanvas.LeftBrank) *1.0 / gcanvas.RectWidth;
        
        if(x1rate <= 0){
            x1rate = 0;
        }
        if(x2rate <= 0){
            x2rate = 1;
        }
        if(x1rate >= x2rate) {
            JOptionPane.showMessageDialog(this, "検索期間が逆に指定されました", "期間指定エラー", JOptionPane.ERROR_MESSAGE);
        }
        else{
            x1Capture = (int) (DrawDataSize * x1rate);
            x2Capture = (int) (DrawDataSize * x2rate);

            
            long startTime = (scrollbar.getValue() + x1Capture)*SamplingTime*1000L;
            Date sd = new Date(SD.InitialDateInBuffer.getTime() + startTime);
            stp.setInitialDate(sd);


            long endTime = (scrollbar.getValue() + x2Capture)*SamplingTime*1000L;
            Date fd = new Date(SD.InitialDateInBuffer.getTime() + endTime);
            stp.setFinalDate(fd);
            stp.setDataBaseDirectory(path);

            gcanvas.isShowupRange = true;
            gcanvas.showupRange(sd, fd);

            /*-----選択されている項目をまとめる-----*/
            String[] items = new String[NumOfMaxDataSet];
            for (int i = 0; i < items.length; i++) {
                items[i] = TIP[i].getTag();
            }

            stp.setSelectedTags(items);
            stp.setVisible(true);
        }

        // One-shot mode, as with the power search.
        viewer3D = false;

    }

    /*---グラフ上でそのときの時刻の測定値をダブルクリックするとその位置にイベントを打てるクラスのインスタンス---*/
    EventWindow EW = new EventWindow(this);

    /**
     * グラフキャンバス上でダブルクリックしたときの処理ルーチン
     */
    void graphCanvasDoubleClickEvent(MouseEvent me) {

    	/*---範囲を調べグラフ部分でクリックされたかを調べる---*/
    	/*-----x座標だけを判定すれば良い-----*/

        //目盛りを表示させる領域の大きさを計算
        int scopesize = gcanvas.getSize().width - gcanvas.LeftBrank - gcanvas.RightBrank;
        // Only the x range is checked; y is tested only against each event button below.
        if (me.getX() > gcanvas.LeftBrank && me.getX() < gcanvas.LeftBrank + scopesize) {

            /*---コメントの数---*/
            int cValue = commentVector.size();

                String tempDateString = "";
                String tempComment = "";
                int bWidth = gcanvas.EventButtonSize;
                int bHeight = gcanvas.EventButtonSize;

                for (int i = 0; i < cValue; i++) {

                    // Each comment entry holds "date,comment" in its first element; the comment
                    // part may be absent.
                    String[] obj = (String[])commentVector.elementAt(i);
                    StringTokenizer st = new StringTokenizer(obj[0],",");
                    tempDateString = st.nextToken();
                    if(st.hasMoreTokens()){
                    	tempComment = st.nextToken();
                    }
                    else{
                    	tempComment = "";
                    }
                    Date tempDate;
                    
                    // The custom-time branch checks SD for null, but the isMsec branch below
                    // dereferences SD without that check.
                    if(SD != null && SD.dbprop != null && SD.dbprop.isCustmizeTimeType){
                    	tempDate = SD.dbprop.getVirutualDateOfCustmizeTimeTypeDB(tempDateString);
					} else if (SD.LDI.isMsec) {
						tempDate = SD.checkMsecToNormal(gcanvas
								.stringToDate(tempDateString));
                    } else {
						tempDate = gcanvas.stringToDate(tempDateString);
                    }
                    
                    /*---最初の日時とイベントの日時の差を計算---*/
                    double diff = tempDate.getTime() * 1.0 - gcanvas.iniDate.getTime() * 1.0;

                    /*---グラフスケールの日幅を計算---*/
                    double datewidth = gcanvas.getLastDate().getTime() * 1.0 - gcanvas.iniDate.getTime() * 1.0;

                    /*---その日時が"日付の幅"の何%に該当するかを計算---*/
                    double ratio = diff * 1.0 / datewidth * 1.0;

                    /*---その日の描画位置を求める---*/
                    int x = (int) (gcanvas.LeftBrank + gcanvas.RectWidth * ratio - gcanvas.EventButtonSize/2);
                    int y = gcanvas.TopBrank;

                    /*---コメントがある位置をダブルクリックしたか判定---*/
                    if (me.getX() > x && me.getX() < x + bWidth &&  me.getY() > y && me.getY() < y + bHeight) {

                    	/*---イベントウインドウの表示とセットを行う---*/
                    	int a = this.getLocation().x + gcanvas.getLocation().x + gcanvas.LeftBrank + me.getX();
                    	int b = this.getLocation().y + gcanvas.getLocation().y + gcanvas.TopBrank + me.getY();

                    	EW.setVectorNumber(i);
                    	EW.setLocation(a, b);
                        EW.setDate(tempDateString);
                        EW.setComment(tempComment);

                        EW.setVisible(true);

                        // The first matching event wins; overlapping buttons later in the vector
                        // are not reachable.
                        return;
                    }
                }

                /*---コメントの位置でクリックされなかったので、センターラインのx座標を更新する---*/
                gcanvas.centerLineLocation = (me.getX() - gcanvas.LeftBrank) * 1.0 / scopesize;
                gcanvas.repaint();
                for (int j = 0; j < NumOfMaxDataSet; j++) {

                    if (gcanvas.DataReadFlag[j] == 1) {
                    	setCenterLineValue(j);
                    }
                }

        }
    }
    
    TIPPopupMenu popup = new TIPPopupMenu(this);
	
    class TIPmouseEvent implements MouseListener {
    	
    	TagInfoPanel taginfo;
    	
    	public void mouseClicked(MouseEvent ev) {

    		if(ev.getButton() == MouseEvent.BUTTON3){
    			
    			for(int i=0; i<NumOfMaxDataSet; i++){
    				// Debug output for every panel with a tag on each right click.
    				if(!TIP[i].getTag().equals("")){
    					System.out.println("*************"+i);
    					System.out.println("isDrawFilterOn="+TIP[i].getDrawFilterParameterClass().isDrawFilterOn);
    					System.out.println("drawFilterType="+TIP[i].getDrawFilterParameterClass().drawFilterType);
    					System.out.println("minThresh="+TIP[i].getDrawFilterParameterClass().minThreashhold);
    					System.out.println("maxThresh="+TIP[i].getDrawFilterParameterClass().maxThreashhold);
    					System.out.println("****************************************************");
    				}
    			}

            	taginfo = (TagInfoPanel)ev.getSource();
            	
            	System.out.println("TIPmouseEvent rightButton"+taginfo.PanelNo);
            	// The popup is shown only for panels that hold a tag.
            	if(!taginfo.getTag().trim().equals("")) {
            		popup.setSelectedTIPNumber(taginfo.PanelNo);
            		popup.show(taginfo, ev.getX(), ev.getY());
            	}
    		}
        }

        public void mouseEntered(MouseEvent ev) {}
        public void mouseExited(MouseEvent ev) {}
        public void mousePressed(MouseEvent ev) {}
        public void mouseReleased(MouseEvent ev) {}
    }

    /*---右グラフのマウスリスナー---*/
    /** 様々なマウスイベントを登録(クリックイベントの獲得) */
    class mouseEvent implements MouseListener {
        /**
         * 押しっぱなしの状態から離したときに呼ばれる(クリックイベント獲得)
         * グラフ部上でマウスを話したときのイベント処理（グラフがドラッグされている）
         */
        public void mouseReleased(MouseEvent me) {

            gcanvas.mousePositionX2 = me.getX();

            // ValueCaptureOn 1 means the drag selected a range; otherwise the drag scrolled the
            // graph.
            if (gcanvas.ValueCaptureOn == 1) {
            	
                gcanvas.ValueCaptureOn = 0;
                
                informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
                
                // Checked in order, so if several mode flags are set the earlier one wins; none
                // set means CSV capture.
                if(searchTrend == false && viewer3D == false && fft == false && conditionSearchBoolean == false){
                	valueCaptureFrameOpen2();
                }
                else if(searchTrend == true){
                	powerSearchFrameOpen();
                }
                else if(viewer3D == true){
                	viewer3DFrameOpen();
                }
                else if(fft == true){
                	fftFrameOpen();
                }
                else if(conditionSearchBoolean == true){
                	conditionSearchExecutor();
                }
                
                // Reset so the next drag does not reuse the old selection.
                gcanvas.mousePositionX1 = 0;
                gcanvas.mousePositionX2 = 0;
            }

            // Detail drawing is suppressed while the mouse is held (see mousePressed) and restored
            // on release.
            if(minMaxDetailDrawButton.isSelected()) {
            	isSimpleDisplayMode = false;
            }
          
            gcanvas.repaint();
        }

        /**
         * マウスが押された位置を記録
         */
        public void mousePressed(MouseEvent me) {
        	

        	if(minMaxDetailDrawButton.isSelected()) {
        		isSimpleDisplayMode = true;
        	}

            gcanvas.mousePositionX1 = me.getX();
        }

        public void mouseEntered(MouseEvent me) {

        }

        public void mouseExited(MouseEvent me) {

        }

        /**
         * マウスがダブルクリックされたときのイベント処理
         */
        public void mouseClicked(MouseEvent me) {
        	
        	if (me.getClickCount() == 2) {
        		graphCanvasDoubleClickEvent(me);
        	}
        }
    }
    
    
    public boolean conditionSearchBoolean = false;


    /*---右グラフのマウスモーションリスナー---*/
    class mouseMotionEvent implements MouseMotionListener {

        /*---マウスドラッグ---*/
        public void mouseDragged(MouseEvent me) {

            /*---座標の更新---*/
            if (gcanvas.ValueCaptureOn != 1) {

                gcanvas.mousePositionX2 = me.getX();

                int v = gcanvas.mousePositionX1 - gcanvas.mousePositionX2;
                int scopesize = gcanvas.getSize().width - gcanvas.LeftBrank - gcanvas.RightBrank;
                // Drag distance converted to samples; dragging left (v > 0) scrolls forward in
                // time.
                int val = (int) (DrawDataSize * v* 1.0 / scopesize);

                int data = scrollbar.getValue() + val;
                if (data < 0) {
                    data = 0;
                }
                // Keeps a full window of DrawDataSize samples in the buffer; if the buffer is
                // smaller than the window this goes negative after the 0 clamp.
                if(data > SD.getDataBufferSize() - DrawDataSize){
                    data = SD.getDataBufferSize() - DrawDataSize;
                }
                scrollbar.setValue(data);
                // Resetting the anchor makes each drag event scroll by its own increment only.
                gcanvas.mousePositionX1 = gcanvas.mousePositionX2;

                scrollbar_ValueChange();
            }
            else {

                gcanvas.mousePositionX2 = me.getX();
                gcanvas.repaint();
                
            }
        }

        public void mouseMoved(MouseEvent me) {}

    }

}
