package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.Image.DataSetHolder;
import agc.pleasure.TrendGraph.Image.GraphAreaJPanel;
import agc.pleasure.TrendGraph.Image.ImageTypeSelectDialog;
import agc.pleasure.TrendGraph.Image.Property;
import agc.pleasure.alarm.AlarmInfoLoader;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;

import com.lanlaren.pub.appl.Launchable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;

public class TrendGraph extends TrendGraphFrame implements Launchable{

	//ボタン情報を読み込むクラス
    public ReadScaleButtonInfo RSBI;

    //スケールボタン
    JButton[] scaleButton;

    //TrendGraphのサンプリングタイム
    public int SamplingTime = 0;

    //画面に読み出すデータ個数
    int DrawDataSize = 0;

    //現在押されているスケールボタン番号
    int nowPushNo = PropertyList.DefaultScaleButtonNumber;

    //データ読み込みクラス
    public DataReaderBuffer SD;

    //アラームを処理するクラス
    public AlarmInfoLoader ai = new AlarmInfoLoader();

    //検索モードのフラグ
    boolean searchTrend = false;
    boolean viewer3D = false;

    /**
     * 簡易表示モード（最小・最大値の詳細表示をしない）の状態
     */
    public boolean isSimpleDisplayMode = true;

    /**
     * CommentClassの保管場所
     */
    public Vector commentVector = new Vector();

    //親のCommandControllerのウィンドウ
    public CommandController parent = null;

	class MenuCheckBoxAction implements ItemListener {
		public void itemStateChanged(ItemEvent e) {

			Object obj = e.getSource();


			//Tool Barの表示非表示
			if(obj ==ToolBarDraw){
				if(ToolBarDraw.getState()){
					// Remove first so the toolbar is never added twice. Re-adding it also places
					// it back at North.
					getContentPane().remove(toolBar);
					getContentPane().add(toolBar,"North");
					invalidate();
					validate();
				}else{
					getContentPane().remove(toolBar);
					invalidate();
					validate();
				}
			}
			//制御パネルの表示非表示
			if(obj ==ScaleButtonPanelDraw){
				if(ScaleButtonPanelDraw.getState()){
					GraphPanel.remove(toppanel);
					GraphPanel.add(toppanel,"North");
					// The panel button is selected when the panel is hidden, which is the inverse
					// of the menu check state.
					isScaleButtonPanelDrawing.setSelected(false);
					invalidate();
					validate();
				}else{
					GraphPanel.remove(toppanel);
					isScaleButtonPanelDrawing.setSelected(true);
					invalidate();
					validate();
				}
			}
			//データ表示パネルの表示非表示
			if(obj ==GraphKoumokuPanelDraw){
				if(GraphKoumokuPanelDraw.getState()){
					parentPanel.remove(rightpanel);
					parentPanel.add(rightpanel,"East");
					// This has the same inverted meaning for the item panel button.
					isKoumokuPanelDrawing.setSelected(false);
					invalidate();
					validate();
				}else{
					parentPanel.remove(rightpanel);
					isKoumokuPanelDrawing.setSelected(true);
					invalidate();
					validate();
				}
			}
			//カラーリバースON/OFF

			if(obj ==ColorReverseMenu){
				if(ColorReverseMenu.getState()){
					setColor(1);
				}else{
					setColor(0);
				}
			}
			//コメント表示のチェック
			if(obj ==commentDraw){
				commentDrawEvent();
			}
		}
	}

	class allTagListEvent implements ItemListener{
	    public void itemStateChanged(ItemEvent e) {
	        if(e.getSource()==allTagList){
	            String tmp = allTagList.getSelectedItem();
	            StringTokenizer st = new StringTokenizer(tmp,"\t ,");
	            // Only the first token, up to a tab, space or comma, becomes the selection. An
	            // empty item, or one made only of these delimiters, makes nextToken throw
	            // NoSuchElementException.
	            TaglistFrame.select = st.nextToken();
	        }
	    }
	}

	class TagInfoCheckBoxAction implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			for (int i=0; i<NumOfMaxDataSet; i++) {
				if (obj == TIP[i].Disp) {
					if (TIP[i].Disp.isSelected())
						gcanvas.SetDisp(i);
					else
						gcanvas.SetNonDisp(i);
				}
			}
		}
	}

//Jtextfield用イベントリスナー
	class textFieldFocusEvent implements FocusListener {


		public void focusGained(FocusEvent e){
		}
		public void focusLost(FocusEvent e){
			 Object obj = e.getSource();
			 		for (int i=0; i<NumOfMaxDataSet; i++) {
					        // Min/max edits take effect only for slots that hold loaded data.
					        if (gcanvas.DataReadFlag[i] == 1) {

					            if (TIP[i].MinValue == obj)
					                minMaxChange(i);
					            if (TIP[i].MaxValue == obj)
					                minMaxChange(i);
					        }
					    }
		}
	}




	class TagInfoTextFieldAction implements ActionListener {


	    public void actionPerformed(ActionEvent e) {
	        String wwst ;
	        Object obj = e.getSource();

	        for (int i=0; i<NumOfMaxDataSet; i++) {
	            if (obj == TIP[i].Tag) {
	                wwst = TIP[i].getTag();
	                eraseData(i);
	                TIP[i].SetTag(wwst);
	                //新しいタグを読みに行く
	                if (dataRequestFromTag(i) == false) {
	                    SD.loadDataInfoFile();
	                    try {
	                        // After reloading the data info file, wait 200 ms before retrying the
	                        // same tag once. The second result is not acted on.
	                        Thread.sleep(200);
	                    } catch (Exception tteee) {}
	                    TIP[i].SetTag(wwst);
	                    if (dataRequestFromTag(i) == true) {
	                    }
	                }
	            }

	            // Pressing Enter in min or max applies it directly, without checking whether the
	            // slot holds data.
	            if (obj == TIP[i].MinValue) {
	                minMaxChange(i);
	            }
	            if (obj == TIP[i].MaxValue) {
	                minMaxChange(i);
	            }
	        }
	    }
	}
	
	/**
     * これを選択・非選択することによって、自動更新モードのON・OFFを実行するメソッド
     * @param flag 自動更新モードをONにするかどうか
     */
    public void startAutoDrive(boolean flag) {
        AutoDrive.setSelected(flag);
        if(AutoDrive.isSelected()){
            setAutoDriveStart(true);
            dataRenewer();
            //もし間隔が0になっていたら、この時点でサンプリングタイムから間隔を設定する
            if(parent.upDateInterval==0){
                // This uses the layer of the last scale button (index ButtonNumber - 1), not the
                // pressed button nowPushNo. ButtonNumber must be at least 1, or the index is -1
                // and throws. It runs only while the interval is still 0, so a nonzero interval is
                // never overwritten.
                parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber - 1]];
            }
            if(!parent.isTimerStart()){
                parent.startTimer(parent.upDateInterval);
            }
        }else{
            setAutoDriveStart(false);
        }
    }

	class ButtonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object obj;

			obj = e.getSource();

			//ファイルメニュー制御
			if (obj == OpenButton) {
				open_ActionPerformed();
			}
			if (obj == SaveButton) {
				out_ActionPerformed(false);
			}
			if (obj == PrintButton) {
				PrintOut();
			}
			if (obj == TableButton) {
				informationTextField.setText(PropertyList.valueCaptureInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
			}
			if (obj == searchButton) {
				// The flag is cleared while the range overlay is reset and repainted, then set
				// again once capture mode is on.
				searchTrend = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.powerSearchInformation);
				gcanvas.ValueCaptureOn = 1;
				gcanvas.repaint();
				searchTrend = true;
			}
			if (obj == viewer3DButton) {
				// This is the same reset-then-set order for the 3D viewer flag, but there is no
				// repaint after capture is turned on.
				viewer3D = false;
				gcanvas.isShowupRange = false;
				gcanvas.repaint();
				informationTextField.setText(PropertyList.viewer3DInformation);
				gcanvas.ValueCaptureOn = 1;
				viewer3D = true;
			}
			//シンプルレイアウトメニュー
			if(obj == SimpleLayoutButton){
				SimpleLayoutButton_ActionPerformed();
				invalidate();
				validate();
			}
			//スケールボタンパネルの表示ON/OFF
			if(obj == isScaleButtonPanelDrawing){
				isScaleButtonPanelDrawing_ActionPerformed();
				invalidate();
				validate();
			}
			//項目パネルの表示ON/OFF
			if(obj == isKoumokuPanelDrawing){
				isKoumokuPanelDrawing_ActionPerformed();
				invalidate();
				validate();
			}

			//詳細表示モードのON・OFF
			if(obj == minMaxDetailDrawButton){

				// The button shows detail mode, so simple mode is its opposite.
				isSimpleDisplayMode = !minMaxDetailDrawButton.isSelected();
				gcanvas.repaint();
			}


			//自動更新ＯＮ/ＯＦＦ
			if(obj == AutoDrive){
			    if(AutoDrive.isSelected()){
			        setAutoDriveStart(true);
			        dataRenewer();
			        if(parent.upDateInterval==0){
			            // This has the same rule as startAutoDrive: it uses the last button's
			            // layer, needs ButtonNumber >= 1, and fills in the interval only when it
			            // is 0.
			            parent.upDateInterval = SD.SamplingTime[RSBI.LayerNumber[RSBI.ButtonNumber - 1]];
			        }
			        if(!parent.isTimerStart()){
			            parent.startTimer(parent.upDateInterval);
			        }
			    }else{
			        setAutoDriveStart(false);
			    }
			}
			if(obj == reNew){
			    // 全データ読み込みモードが選択されている場合
			    if (PropertyList.isAllDataDrawAtRenew) {
			        dataRewnewerWithAllDataReadMode();
			    } else {
			        // デフォルトの更新モード
			        dataRenewer();
			    }
			}
			//縦軸を0～100%表示にするボタン
			if (obj == TitleLabel.ScaleSet) {
			    gcanvas.setYaxisDrawStyle_0_100Percent();
			}

			for (int i=0; i<NumOfMaxDataSet; i++) {
				if (obj == TIP[i].SetButton) {
				    // Without a tag chosen in the tag list, the slot is left untouched and only a
				    // beep is given.
				    if(TaglistFrame.select==null){
	                    java.awt.Toolkit.getDefaultToolkit().beep();
	                }else{
	                    eraseData(i);
	                    TIP[i].SetTag(TaglistFrame.select);
	                    //新しいタグを読みに行く
	                    if (dataRequestFromTag(i) == false) {
	                        // This is the same single retry as the text field path, but without
	                        // the pause.
	                        SD.loadDataInfoFile();
	                        TIP[i].SetTag(TaglistFrame.select);
	                        if (dataRequestFromTag(i) == true) {
	                        }
	                    }
	                    // ここでデフォルトのフィルターを設定する
	                    TIP[i].getDrawFilterParameterClass().setDefaultParameter();
	                    TIP[i].getDrawFilterParameterClass().tagName = TIP[i].getTag();
	                    TIP[i].getDrawFilterParameterClass().channelName = TIP[i].getKoumoku();
	                }
				}
				if (obj == TIP[i].ScaleSet) {
				    // The scale is applied only when min > -1.0E+8 and max < 1.0E+8. Values
				    // outside that band just beep.
				    if( TIP[i].getMin()  > -1.0E+8f && TIP[i].getMax() < 1.0E+8f ){

	                    gcanvas.YaxisDrawFlag = i;
	                    gcanvas.YaxisDrawMin = TIP[i].getMin();
	                    gcanvas.YaxisDrawMax = TIP[i].getMax();
	                    gcanvas.repaint();

				    }else{
	                    java.awt.Toolkit.getDefaultToolkit().beep();
				    }
				}
			}
		}
	}

	/**
	 * 自動更新モードがONになった時の大雑把なボタンのコントロールを行う
	 */
	public void setAutoDriveStart(boolean flag){

	    OpenButton.setEnabled(!flag);
        SaveButton.setEnabled(!flag);
        PrintButton.setEnabled(!flag);
        TableButton.setEnabled(!flag);
        reNew.setEnabled(!flag);
        openFile.setEnabled(!flag);
        outAsFile.setEnabled(!flag);
        outFile.setEnabled(!flag);
        print.setEnabled(!flag);
        comment.setEnabled(!flag);
        subScaleChangeMenu.setEnabled(!flag);
        //各ボタンのコントロール
        for(int i = 0; i < RSBI.ButtonNumber;i++){
            // scaleButton must have at least ButtonNumber entries.
            scaleButton[i].setEnabled(!flag);
        }
        //編集ボタンにロック
        for(int i = 0; i < NumOfMaxDataSet;i++){
            TIP[i].SetButton.setEnabled(!flag);

        }

        if(flag){
            // The message uses the title of the currently pressed button, so nowPushNo must be a
            // valid index into ButtonTitle.
            informationTextField.setText(PropertyList.autoDriveMessage +" (" + RSBI.ButtonTitle[nowPushNo] +")");
        }else{
            informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
        }

        edit.setEnabled(!flag);
        AllClear.setEnabled(!flag);
        environment.setEnabled(!flag);

	}

	/**
	 * 自動更新の実行！
	 *
	 */
	public void dataRenewer_autoUpdateModeCheck(long updateCount){
        if(PropertyList.AutoUpdateMode == 0){

            // In mode 0 every AllDataLoadInterval-th update does a full reload and the others read
            // only the difference. With an interval of 5, counts 0, 5, 10 reload all. An interval
            // of 0 throws ArithmeticException.
            if(updateCount % PropertyList.AllDataLoadInterval==0){
                dataRewnewerWithAllDataReadMode();
                System.out.println("\t自動更新" +updateCount + "回目のため、全てのバッファーを読みました。");
            }else{
                dataRenewer();
                System.out.println("\t差分のみを読みました。");
            }
        }else if(PropertyList.AutoUpdateMode == 1){
            dataRewnewerWithAllDataReadMode();
            System.out.println("\t全てのバッファーを読みました。");
        }else if(PropertyList.AutoUpdateMode == 2){
            dataRenewer();
            System.out.println("\t差分のみを読みました。");
        }
	}

    /**
     * キャッシュデータを全削除し、読み込み中のタグを全て最新のバッファーから読み直して更新する。
     */
    private void dataRewnewerWithAllDataReadMode(){

        //もう一回サンプルバッファーから読み出すための変数
        String[] bufferTag;
        float[] bufferMin;
        float[] bufferMax;

        //latestDateなりUTCなり再取得
        SD.loadTimeInfoFile();

        // 最新の時刻からバッファーサイズ分さかのぼった時刻を求め、
        // それが現在のInitialDateInBufferよりバッファーサイズ分以上新しければ、
        // InitialDateInBufferをその時刻に変えておく。
        Date date = new Date(SD.getLastDateAtEachLayer(SD.LastDate).getTime() - (long) SD.DataBufferSize * SD.SamplingTime[SD.lay] * 1000L);
        // Move the buffer start only when the newest time minus one buffer span lies more than one
        // further span past the current start. For example, with DataBufferSize 1000 and
        // SamplingTime 10 s, one span is 10,000,000 ms, so the latest time must be more than two
        // spans (20,000,000 ms) after InitialDateInBuffer.
        if (date.after(new Date(SD.InitialDateInBuffer.getTime() + (long) SD.DataBufferSize * SD.SamplingTime[SD.lay] * 1000L))) {
            SD.setInitialDateInBuffer(date);
        }

		//キャッシュデータを全削除し最初から読み込む
		SD.ClearCashData();

		//いま、読み込まれている Tag、最小値、最大値を取得する
		bufferTag = new String[NumOfMaxDataSet];
		bufferMin = new float[NumOfMaxDataSet];
		bufferMax = new float[NumOfMaxDataSet];

		//現在読み込んでいるのデータを一旦白紙にさせるために
		//データバッファからのリクエストで、読みなおすため、一旦全てのデータを消去させる
		for(int i=0; i<NumOfMaxDataSet;i++){
			// Tag, min and max are captured before eraseData, because they are written back into
			// the same slot afterwards. Reordering these loops would restore blank values.
			bufferTag[i] = TIP[i].getTag();
			bufferMin[i] = TIP[i].getMin();
			bufferMax[i] = TIP[i].getMax();
			eraseData(i);
		}

		//タグを新しいバッファーから読みなおし
		for(int i=0; i<NumOfMaxDataSet;i++){
			// Restore the saved tag, min and max before requesting data, so each slot reloads the
			// same tag with its previous scale.
			TIP[i].SetTag(bufferTag[i]);
			TIP[i].SetMin(bufferMin[i]);
			TIP[i].SetMax(bufferMax[i]);
			dataRequestFromTag(i);
		}

		// 現在のファイルの最後を指すように
        SD.loadTimeInfoFile();
		setScrollPosition("UPDATE", SD.getLastDateAtEachLayer(SD.LastDate));

		for(int i=0; i<NumOfMaxDataSet;i++){
			if(TIP[i].getTag().equals("")){
				eraseData(i);
			}else{
				setCenterLineValue(i);
			}
		}



    }

	boolean isDataRead = false;
    boolean retvalCheck = false;
    public void dataRenewer() {

        //一つもデータが読み込まれていない際にはこのメソッドは実行されないようにする
        isDataRead = false;
        for(int i = 0; i < NumOfMaxDataSet;i++){
	        if (gcanvas.DataReadFlag[i] == 1) {
	            isDataRead = true;
	        }
        }
        // With no loaded slot, auto update is also turned off, so the timer-driven calls stop
        // showing this error.
        if(isDataRead == false){
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this,PropertyList.noDataError,"",JOptionPane.ERROR_MESSAGE);
            //abort処理
            AutoDrive.setSelected(false);
            setAutoDriveStart(false);
            return;
        }

        try{
	    	SD.reLoadTimeInfFileWithSilentMode();
        }catch(Exception excuse){
        	//abort処理
        	excuse.printStackTrace();
        	// If the time info cannot be reloaded, nothing is requested and the graph is not
        	// repainted.
        	return;
        }

        SD.setMode(true);
	    SD.setLayerNumber(RSBI.LayerNumber[nowPushNo]);

        for (int i=0; i<NumOfMaxDataSet; i++) {
			try{
				// An exception in any slot stops the remaining slots and skips the scroll, repaint
				// and alarm steps.
				dataRequestFromTag2(i);	//data load
			}catch(Exception excuse2){
				return;
			}
			if(retvalCheck){
			}else{
				if(TIP[i].getTag().trim().equals("")){
				}else{
				}
			}
		}

//データロード終了
		SD.resetInitialDateInBuffer();
		SD.setLastDate();
		SD.setMode(false);

		// Scroll to the newest time of the layer before recomputing each slot's centre line.
		setScrollPosition("UPDATE", SD.latestDateInLayer);

		for (int i=0; i<NumOfMaxDataSet; i++) {
		    if(TIP[i].getTag().equals("")){
		        eraseData(i);
		    }else{
		        setCenterLineValue(i);
		    }
		}

		//再描写は、ロード出来たかの成否に関わらず行う
		gcanvas.repaint();

		if (alarm.getState()) {
			ai.setParentComponent(this);
			String tmp = SD.EventInfoFileName;
			// A missing trailing separator is added, so "log" becomes a subdirectory and not a
			// name suffix.
			if (!tmp.endsWith(java.io.File.separator)) {
				tmp = tmp + java.io.File.separator;
			}
			ai.setInfoDirectory(tmp+"log");
			try {
				ai.getAlarmLog();
			} catch (java.io.IOException e){
				ai.showMessageDialog("Something is wrong with alarm log file!",
						  "WARNING");
			} 	// try
			for (int i=0; i<NumOfMaxDataSet; i++) {
				if (!(TIP[i].getTag().equals("")))
					ai.showAlarmMessage(TIP[i].getKoumoku());
			} 	// for
		} 	// if

		// During auto update, focus is not pulled to the canvas on each tick.
		if (!AutoDrive.isSelected()) gcanvas.requestFocus();
    }

    public void imageSaver() {

        GraphAreaJPanel gp = new GraphAreaJPanel(1);
        Property.graphareajpanel = gp;


        String channelKoumoku = "";
        String channelTagName = "";
        Color  channelTagColor = Color.red;
        float dataGraphRangeFrom = -100;
        float dataGraphRangeTo   = 100;

        for (int i=0; i<NumOfMaxDataSet; i++) {
            if (gcanvas.DispFlag[i] == 1) {
                if (gcanvas.DataReadFlag[i] == 1) {
                    float data[] = new float[DrawDataSize];
                    float minData[] = new float[DrawDataSize];
                    float maxData[] = new float[DrawDataSize];
                    channelKoumoku = TIP[i].getTag();
                    channelTagName = TIP[i].getKoumoku();
                    dataGraphRangeFrom = TIP[i].getMin();
                    dataGraphRangeTo   = TIP[i].getMax();
                    channelTagColor = (Color)PropertyList.TrendLineColor[i];
                    // A white trend line is drawn black in the saved image. All other colours pass
                    // through unchanged.
                    if(channelTagColor.equals(Color.white)){
                        channelTagColor = Color.black;
                    }

                    // データ内容のセット
					for (int j=0; j < DrawDataSize; j++)
						data[j] = SD.data[gcanvas.dataLocationSD[i]][j+scrollbar.getValue()];

					if (isSimpleDisplayMode) {
					    gp.addDataSet(
							new DataSetHolder(channelKoumoku,
											  channelTagName,
											  channelTagColor,
											  data ,
											  dataGraphRangeFrom,
											  dataGraphRangeTo, TIP[i].getDrawFilterParameterClass()));
					} else {
						// Detailed mode fetches min/max series over the canvas's shown range
						// (iniDate, NumberOfData) on the current layer.
						minData = SD.getMinData(
								TIP[i].getTag(),
								gcanvas.iniDate,
								gcanvas.NumberOfData,
								SD.lay);
						maxData = SD.getMaxData(
								TIP[i].getTag(),
								gcanvas.iniDate,
								gcanvas.NumberOfData,
								SD.lay);

						// 最小・最大値データと共にDataSetHolderにセット
						gp.addDataSet(new DataSetHolder(channelKoumoku,
												channelTagName,
												channelTagColor,
												data ,
												dataGraphRangeFrom,
												dataGraphRangeTo, true, minData, maxData, TIP[i].getDrawFilterParameterClass()));
					}
               }
            }
        }

        // 左右の軸の時刻データがあれば明示的に入れておく。
        if(gcanvas.getXaxisValue1()!=null&&gcanvas.getXaxisValue2()!=null){
            // The axis times are passed only when both ends exist.
            gp.setXaxisValue(gcanvas.getXaxisValue1(),gcanvas.getXaxisValue2());
        }

        //ダイアログをインスタンス化
        ImageTypeSelectDialog it = new ImageTypeSelectDialog(this,"",true);
        Property.typeselectDialog = it;

        //セレクトダイアログにトレンドグラフに書き込みされている履歴コメントを受け渡す。
        if(commentDraw.getState()){
            // Comment marks are passed only while comments are shown, limited to the canvas's
            // displayed time span.
            it.setCommentMarkData(commentVector, gcanvas.iniDate, gcanvas.getLastDate());
        }

        //セレクトダイアログを画面に表示
        Dimension desktop = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension paneSize = it.getSize();
        // The dialog size is clamped to the screen, so the centred position never goes negative.
        if (paneSize.height > desktop.height){
            paneSize.height = desktop.height;
    	}
        if (paneSize.width  > desktop.width){
            paneSize.width  = desktop.width;
    	}
        it.setLocation((desktop.width-paneSize.width)/2,
                         (desktop.height-paneSize.height)/2);


    	//親のトレンドグラフをセット
    	it.setParentTrendGraph(this);
        it.setVisible(true);

    }
}
