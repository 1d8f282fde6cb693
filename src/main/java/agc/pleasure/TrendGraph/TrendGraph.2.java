package agc.pleasure.TrendGraph;
import agc.pleasure.TrendGraph.fftGraph.fftStartFrame;
import agc.pleasure.gui.CommandController;
import agc.pleasure.gui.TaglistFrame;
import agc.tool.csvCapture.csvDataCapture;

import com.lanlaren.pub.appl.Launchable;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;

import brivolor.Date.DateCalculator;
import brivolor.File.WriteStringToFile;

public class TrendGraph
	extends TrendGraphFrame
	implements Launchable {


	public ReadScaleButtonInfo RSBI;

	JButton[] scaleButton;

	public int SamplingTime = 0;
	int DrawDataSize = 0;

	/**
	 * Index into RSBI's per-button arrays, such as LayerNumber; it must stay below
	 * RSBI.ButtonNumber.
	 */
	int nowPushNo = PropertyList.DefaultScaleButtonNumber;
	JMenuItem[] scaleChangeMenu;


	public DataReaderBuffer SD;
	WriteStringToFile WSTF = new WriteStringToFile();
	fftSettingFrame fftSetFrame = new fftSettingFrame( this );
	int x1Capture = 0;
	int x2Capture = 0;



	DateCalculator DC = new DateCalculator();

	String plslocfilename;


	/**
	 * scaleButton and scaleChangeMenu must hold at least RSBI.ButtonNumber entries before this is
	 * called.
	 */
	void addAllActionListener() {
		this.addWindowListener( new WindowClose() );
		ButtonAction buttonAction = new ButtonAction();
		OpenButton.addActionListener( buttonAction );
		SaveButton.addActionListener( buttonAction );
		PrintButton.addActionListener( buttonAction );
		TableButton.addActionListener( buttonAction );
		searchButton.addActionListener( buttonAction );
		viewer3DButton.addActionListener( buttonAction );
		SimpleLayoutButton.addActionListener( buttonAction );
		isScaleButtonPanelDrawing.addActionListener( buttonAction );
		isKoumokuPanelDrawing.addActionListener( buttonAction );
		reNew.addActionListener( buttonAction );
		AutoDrive.addActionListener( buttonAction );
		minMaxDetailDrawButton.addActionListener( buttonAction );

		textFieldFocusEvent tfe = new textFieldFocusEvent();
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			TIP[i].SetButton.addActionListener( buttonAction );
			TIP[i].ScaleSet.addActionListener( buttonAction );

			TIP[i].MinValue.addFocusListener( tfe );
			TIP[i].MaxValue.addFocusListener( tfe );
		}

		TitleLabel.ScaleSet.addActionListener( buttonAction );

		MenuAction menuAction = new MenuAction();

		openFile.addActionListener( menuAction );
		outFile.addActionListener( menuAction );
		outAsFile.addActionListener( menuAction );
		valueCapture.addActionListener( menuAction );
		print.addActionListener( menuAction );
		printSetting.addActionListener( menuAction );
		imgExport.addActionListener( menuAction );
		exit.addActionListener( menuAction );
		AllClear.addActionListener( menuAction );


		conditionSearchItem.addActionListener( menuAction );
		reNewMenuItem.addActionListener( menuAction );
		powerSearchItem.addActionListener( menuAction );
		viewer3DItem.addActionListener( menuAction );
		fftItem.addActionListener( menuAction );

		cascade.addActionListener( menuAction );
		horizontal.addActionListener( menuAction );
		vertical.addActionListener( menuAction );
		div4.addActionListener( menuAction );

		ScaleButtonEnv.addActionListener( menuAction );
		AutoDriveEnv.addActionListener( menuAction );

		RangeTouituMenu.addActionListener( menuAction );
		RangeUndoMenu.addActionListener( menuAction );
		RangeEqualPitchMenu.addActionListener( menuAction );
		jumpToAppointedDateMenuItem.addActionListener(menuAction);

		version.addActionListener( menuAction );

		dbinfo.addActionListener( menuAction );

		allToolBarDoDraw.addActionListener( menuAction );
		allToolBarNotDraw.addActionListener( menuAction );
		allScaleButtonPanelDoDraw.addActionListener( menuAction );
		allScaleButtonPanelNotDraw.addActionListener( menuAction );
		allKoumokuPanelDoDraw.addActionListener( menuAction );
		allKoumokuPanelNotDraw.addActionListener( menuAction );
		allSimpleKoumokuPanelDoDraw.addActionListener( menuAction );
		allSimpleKoumokuPanelNotDraw.addActionListener( menuAction );

		commentAdd.addActionListener( menuAction );
		commentList.addActionListener( menuAction );
		commentNew.addActionListener( menuAction );

		ColorSetting.addActionListener( menuAction );
		PropertySetting.addActionListener( menuAction );

		MenuCheckBoxAction menuCheckAction = new MenuCheckBoxAction();

		ToolBarDraw.addItemListener( menuCheckAction );
		ScaleButtonPanelDraw.addItemListener( menuCheckAction );
		GraphKoumokuPanelDraw.addItemListener( menuCheckAction );
		ColorReverseMenu.addItemListener( menuCheckAction );
		commentDraw.addItemListener( menuCheckAction );

		ScaleButtonAction ScaleAction = new ScaleButtonAction();
		for ( int i = 0; i < RSBI.ButtonNumber; i ++ ) {
			scaleButton[i].addActionListener( ScaleAction );
			scaleChangeMenu[i].addActionListener( menuAction );
		}




		scrollAction ScrollListener = new scrollAction();
		scrollbar.addAdjustmentListener( ScrollListener );

		TagInfoTextFieldAction TIP_TF_event = new TagInfoTextFieldAction();
		TagInfoCheckBoxAction TIP_CB_event = new TagInfoCheckBoxAction();
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {

			TIP[i].Tag.addActionListener( TIP_TF_event );
			TIP[i].MinValue.addActionListener( TIP_TF_event );
			TIP[i].MaxValue.addActionListener( TIP_TF_event );

			TIP[i].Disp.addItemListener( TIP_CB_event );

			TIP[i].setToolTipText( "No." + i );
			// The dismiss delay is global to the ToolTipManager, so setting it again on each pass
			// has the same effect as setting it once.
			ToolTipManager.sharedInstance().setDismissDelay( 10 * 1000 );
			TIP[i].setParentTrendGraph( this );
		}

		allTagListEvent AllTagListEvent = new allTagListEvent();
		allTagList.addItemListener( AllTagListEvent );

	}

	void addAllMouseMotionListener() {
		mouseMotionEvent MME = new mouseMotionEvent();
		gcanvas.addMouseMotionListener( MME );

		gcanvas.addKeyListener( new keyaction() );
		for ( int i = 0; i < RSBI.ButtonNumber; i ++ ) {
			scaleButton[i].addKeyListener( new keyaction() );
		}
		toolBar.addKeyListener( new keyaction() );
		OpenButton.addKeyListener( new keyaction() );
		SaveButton.addKeyListener( new keyaction() );
		PrintButton.addKeyListener( new keyaction() );
		TableButton.addKeyListener( new keyaction() );
		reNew.addKeyListener( new keyaction() );
		AutoDrive.addKeyListener( new keyaction() );
		isScaleButtonPanelDrawing.addKeyListener( new keyaction() );
		isKoumokuPanelDrawing.addKeyListener( new keyaction() );
		SimpleLayoutButton.addKeyListener( new keyaction() );
		minMaxDetailDrawButton.addKeyListener( new keyaction() );
		TitleLabel.ScaleSet.addKeyListener( new keyaction() );


		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			TIP[i].SetButton.addKeyListener( new keyaction() );
			TIP[i].ScaleSet.addKeyListener( new keyaction() );
			TIP[i].Disp.addKeyListener( new keyaction() );
		}
	}

	void addAllMouseListener() {
		mouseEvent ME = new mouseEvent();
		gcanvas.addMouseListener( ME );

		TIPmouseEvent TIP_ME = new TIPmouseEvent();
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			TIP[i].addMouseListener( TIP_ME );
		}
	}

	class textFieldFocusEvent
		implements FocusListener {

		public void focusGained( FocusEvent e ) {
		}

		public void focusLost( FocusEvent e ) {
			final Object source = e.getSource();
			for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
				// The range is recomputed only for slots that hold read data; focus leaving an
				// empty slot's field does nothing.
				if ( gcanvas.DataReadFlag[i] == 1 ) {
					if ( TIP[i].MinValue == source ) {
						minMaxChange( i );
					}
					if ( TIP[i].MaxValue == source ) {
						minMaxChange( i );
					}
				}
			}
		}
	}

	class allTagListEvent
		implements ItemListener {

		public void itemStateChanged( final ItemEvent e ) {
			if ( e.getSource() == allTagList ) {
				String selectedItem = allTagList.getSelectedItem();
				// Only the first token of the chosen entry, up to a tab, space or comma, is passed
				// on as the selected tag.
				TaglistFrame.select = ( new StringTokenizer( selectedItem, "\t ," ) ).nextToken();
			}

		}
	}

	class TagInfoCheckBoxAction
		implements ItemListener {

		public void itemStateChanged( final ItemEvent e ) {
			final Object source = e.getSource();
			for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
				if ( source == TIP[i].Disp ) {
					if ( TIP[i].Disp.isSelected() ) {
						gcanvas.SetDisp( i );
					} else {
						gcanvas.SetNonDisp( i );
					}
				}
			}
		}
	}

	class scrollAction
		implements AdjustmentListener {

		public void adjustmentValueChanged( final AdjustmentEvent e ) {
			if ( e.getSource() == scrollbar ) {
				scrollbar_ValueChange();
			}

		}
	}

	class ScaleButtonAction
		implements ActionListener {

		public void actionPerformed( final ActionEvent e ) {
			final Object source = e.getSource();
			for ( int i = 0; i < RSBI.ButtonNumber; i ++ ) {
				if ( source == scaleButton[i] ) {
					// Each scale button re-centres the view before rescaling.
					gcanvas.centerLineLocation = 0.5;
					scaleChangeEvent( i );
				}
			}
		}
	}

	class WindowClose
		extends WindowAdapter {

		@Override
		public void windowClosing( final WindowEvent e ) {
			// Closing the window runs the same path as the exit menu item.
			if ( e.getSource() == TrendGraph.this ) {
				exit_ActionPerformed();
			}
		}
	}

	public CommandController parent = null;

	/**
	 * Refreshes the data once, turns on auto drive, and starts the shared timer in parent only if
	 * it is not already running, so several graphs can share one timer. parent must be set before
	 * this is called.
	 */
	public void startTimer( int second ) {
		dataRenewer();
		AutoDrive.setSelected( true );
		setAutoDriveStart( true );
		if ( !( parent.isTimerStart() ) ) {
			parent.startTimer( second );
		}

	}

	public boolean conditionSearchBoolean = false;

	/**
	 * Writes the selected time range, the layer and the displayed tags to a temporary capture
	 * file, then starts the external condition-search command with that file as its -input
	 * argument. The flag is cleared on entry whether or not the search is reached.
	 */
	void conditionSearchExecutor() {
		conditionSearchBoolean = false;

		double x1Ratio = ( gcanvas.mousePositionX1 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;
		double x2Ratio = ( gcanvas.mousePositionX2 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;

		// A point left of the plot area, or an unset one, clamps the start to the first drawn
		// sample.
		if ( x1Ratio <= 0 ) {
			x1Ratio = 0;
		}
		// A second point at or left of the plot's left edge is read as "no end chosen" and selects
		// up to the right end of the drawn range.
		if ( x2Ratio <= 0 ) {
			x2Ratio = 1;
		}


		// An empty or reversed range is rejected before any file is written or any process is
		// started.
		if ( x1Ratio >= x2Ratio ) {
			JOptionPane.showMessageDialog( this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE );
			gcanvas.repaint();
			return;
		}

		// Ratios are fractions of the plot width, so a ratio of 0.25 over 400 drawn samples
		// selects index 100; the cast truncates toward zero.
		x1Capture = (int)( DrawDataSize * x1Ratio );
		x2Capture = (int)( DrawDataSize * x2Ratio );


		// Offset from the first buffered sample in milliseconds: (scroll position + sample index)
		// × SamplingTime seconds × 1000. The 1000L literal makes the product long, so it cannot
		// overflow int; e.g. scroll 3600 + index 120 at 10 s gives 37,200,000 ms.
		long powerSearchStartPositionMilliSecond = ( scrollbar.getValue() + x1Capture ) * 1000L * SamplingTime;

		File ff = new File( PropertyList.temporaryDirectoryName );

		System.out.println( "ff-directory=" + ff.toString() );

		// The temporary directory is created on first use, because OpenFile would have no
		// directory to write into.
		if ( !( ff.exists() ) ) {
			ff.mkdir();
		}
		WSTF = null;

		WSTF = new WriteStringToFile();
		File ff1 = new File( PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName );
		System.out.println( "ff.toString--" + ff1.getAbsolutePath() );
		WSTF.OpenFile( ff1.getAbsolutePath() );
		WSTF.add( "[DataBaseFileName(plsloc)]," + plslocfilename );
		if ( SD.LDI.isMsec ) {
			WSTF.add( "[captureStartDate]," + gcanvas.dateToString( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) ) );
		} else {
			WSTF.add( "[captureStartDate]," + DC.DateToString( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) );
		}
		long powerSearchFinishPositionMilliSecond = ( scrollbar.getValue() + x2Capture ) * 1000L * SamplingTime;

		if ( SD.LDI.isMsec ) {
			WSTF.add( "[captureEndDate]," + gcanvas.dateToString( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) ) );
		} else {
			WSTF.add( "[captureEndDate]," + DC.DateToString( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) );
		}

		WSTF.add( "[LayerSelection],false," + RSBI.LayerNumber[nowPushNo] );
		WSTF.add( "[SelectedChannelListStart]" );		//表示されているタグが書き込まれます。

		int positionCounter = 0;
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			// Only tags that are read in and that searchCashData can find (anything other than
			// 99999) are listed; any other slot is skipped.
			if ( gcanvas.DataReadFlag[i] == 1 && SD.searchCashData( TIP[i].getTag() ) != 99999 ) {
				//リストに含まれるタグのみを書き込みます。

				WSTF.add( "\"" + TIP[i].getTag() + "\",\"" + TIP[i].getKoumoku() + "\"" );
				positionCounter++;

			}
		}
		WSTF.add( "[SelectedChannelListEnd]" );
		// The file must be closed before the external command starts, so that the command reads
		// complete contents.
		WSTF.close();
		try {
			Runtime r = Runtime.getRuntime();
			System.out.println( "Execute:" + PropertyList.conditionSearchUtilityCommandName + " -input:" + ff1.getAbsolutePath() );
			// The command is started without waiting for it to finish, so this method returns
			// while the search may still be running.
			r.exec( PropertyList.conditionSearchUtilityCommandName + " -input:" + ff1.getAbsolutePath() );
			System.out.println( "after waitFor" );
		} catch ( IOException e ) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog( null, "It is impossible to execute command.\n" + PropertyList.conditionSearchUtilityCommandName, "Error", JOptionPane.ERROR_MESSAGE );
			System.out.println( "指定されたコマンドが実行できません。" );
		}




	}

	boolean fft = false;

	/**
	 * Fills the FFT setting window with the selected range, its dates, the candidate tags, the
	 * layer and the sample count, centres it on this frame and shows it. The range checks match
	 * conditionSearchExecutor.
	 */
	void fftFrameOpen() {
		fft = false;
		double x1Ratio = ( gcanvas.mousePositionX1 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;
		double x2Ratio = ( gcanvas.mousePositionX2 - gcanvas.LeftBrank ) * 1.0 / gcanvas.RectWidth;

		int fr_x = ( getSize().width - fftSetFrame.getSize().width ) / 2;
		int fr_y = ( getSize().height - fftSetFrame.getSize().height ) / 2;
		fftSetFrame.setLocation( getLocation().x + fr_x, getLocation().y + fr_y );

		if ( x1Ratio <= 0 ) {
			x1Ratio = 0;
		}
		if ( x2Ratio <= 0 ) {
			x2Ratio = 1;
		}


		if ( x1Ratio >= x2Ratio ) {
			JOptionPane.showMessageDialog( this, PropertyList.opportunityReverseError, PropertyList.opportunityReverseErrorTitle, JOptionPane.ERROR_MESSAGE );
			gcanvas.repaint();
			return;
		}

		x1Capture = (int)( DrawDataSize * x1Ratio );
		x2Capture = (int)( DrawDataSize * x2Ratio );
		long powerSearchStartPositionMilliSecond = ( scrollbar.getValue() + x1Capture ) * 1000L * SamplingTime;

		// Custom time-type databases map buffer time to a real date through dbprop; without dbprop
		// no date can be shown, so the window stays hidden.
		if ( SD.LDI.isCustmizeTimeType ) {
			if ( SD.dbprop == null ) {
				JOptionPane.showMessageDialog( this, "DBInfomation is not loaded.(SD.dbprop=null)", "Error", JOptionPane.ERROR_MESSAGE );
				return;
			}
			String[] tData = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) );
			fftSetFrame.setFromDate( tData[0] + " " + tData[1] + " " + tData[2] );
		} else {
			if ( SD.LDI.isMsec ) {
				fftSetFrame.setFromDate( datetostring( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) ) );
			} else {
				fftSetFrame.setFromDate( datetostring( new Date( SD.InitialDateInBuffer.getTime() + powerSearchStartPositionMilliSecond ) ) );
			}
		}

		long powerSearchFinishPositionMilliSecond = ( scrollbar.getValue() + x2Capture ) * 1000L * SamplingTime;
		if ( SD.LDI.isCustmizeTimeType ) {
			if ( SD.dbprop == null ) {
				JOptionPane.showMessageDialog( this, "DBInfomation is not loaded.(SD.dbprop=null)", "Error", JOptionPane.ERROR_MESSAGE );
				return;
			}
			String[] tData = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) );
			fftSetFrame.setToDate( tData[0] + " " + tData[1] + " " + tData[2] );
		} else {
			if ( SD.LDI.isMsec ) {
				fftSetFrame.setToDate( datetostring( SD.checkNormalToMsec( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) ) );
			} else {
				fftSetFrame.setToDate( datetostring( new Date( SD.InitialDateInBuffer.getTime() + powerSearchFinishPositionMilliSecond ) ) );
			}
		}

		// The sample count is the width of the selection in drawn samples and is always positive
		// here, because reversed or empty ranges returned earlier.
		int numberofData = x2Capture - x1Capture;

		fftSetFrame.x1 = x1Capture;
		fftSetFrame.x2 = x2Capture;

		fftSetFrame.choice.removeAll();
		int positionCounter = 0;
		for ( int i = 0; i < NumOfMaxDataSet; i ++ ) {
			if ( gcanvas.DataReadFlag[i] == 1 && SD.searchCashData( TIP[i].getTag() ) != 99999 ) {
				//リストに含まれるタグのみを書き込みます。

				fftSetFrame.choice.addItem( "\"" + TIP[i].getTag() + "\",\"" + TIP[i].getKoumoku() + "\"" );

				positionCounter++;
			}
		}
		fftSetFrame.setLayer( RSBI.LayerNumber[nowPushNo] );

		int timeInterval = 1;
		fftSetFrame.Number = numberofData;
		fftSetFrame.setDataNumber( numberofData + "" );

		fftSetFrame.setVisible( true );
	}

	fftStartFrame fftstart = new fftStartFrame( this );

	/**
	 * Builds the FFT input from the selected tag, starting x1 samples after the scroll position,
	 * with fftSetFrame.Number samples in all. Index scroll + x1 + Number − 1 must lie inside
	 * SD.data for that tag.
	 */
	public void fftExecutor( int x1, int x2 ) {
		System.out.println( x1 + "   " + x2 );
		System.out.println( "selected=" + fftSetFrame.getSelectedTag() );
		System.out.println( "SamplingTime=" + SamplingTime );

		float d[] = new float[fftSetFrame.Number];

		for ( int i = x1; i < ( x1 + fftSetFrame.Number ); i ++ ) {
			// If the tag is not found (99999), the array stays all zeros.
			int tableNumber = SD.searchCashData( fftSetFrame.getSelectedTag() );
			if ( tableNumber != 99999 ) {
				// values at or below -9998 are treated as missing data
				if ( SD.data[tableNumber][scrollbar.getValue() + i] > -9998 ) {
					d[i - x1] = SD.data[tableNumber][scrollbar.getValue() + i];

				} else {
					// Missing samples become 0 so that the FFT input keeps one value per sampling
					// step.
					d[i - x1] = 0.0f;
				}
			}
		}

		// The sampling interval is passed in seconds so the spectrum can be scaled to frequency.
		fftstart.setData( d, SamplingTime * 1.0f );

		fftstart.setVisible( true );
	}

	csvDataCapture csvcapture;

}
