package agc.pleasure.TrendGraph;

import agc.pleasure.Event.AbstractEventEditor;
import agc.pleasure.Event.EventEditor;
import agc.pleasure.Event.EventEditorForCustmizeTimeTypeDB;
import agc.pleasure.Event.EventEditorForMsec;
import agc.pleasure.Event.ReadEventFile;
import agc.pleasure.TrendGraph.comment.CommentListTable;

import com.lanlaren.pub.appl.Launchable;
import java.awt.BorderLayout;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import brivolor.File.CheckIdentificationBetween2Files;
import brivolor.File.WriteStringToFile;

public class TrendGraph extends TrendGraphFrame implements Launchable{
	public ReadScaleButtonInfo RSBI;//Scale button info

	JButton[] scaleButton;//Scale button for change range 
	int DrawDataSize = 0;
	int nowPushNo = PropertyList.DefaultScaleButtonNumber;//Pushed scale button number


	public DataReaderBuffer SD;

	brivolor.File.setFileDialog sFD = new brivolor.File.setFileDialog();
	ReadTagInfoFile RTIF;//Read today info file
	String filename;//today info file name
	WriteStringToFile WSTF = new WriteStringToFile();
	public String path;//Today info file path
	public boolean isSimpleDisplayMode = true; //true:Simple disp mode
								//false:Detail disp mode	
	public String defaultFrameTitle;

	String plslocfilename;//Plant Location file name


	CheckIdentificationBetween2Files comparison = new CheckIdentificationBetween2Files();


	public String plsTrendFileName = "";
	/**
	 * Loads a saved trend layout. Returns false only when the user refuses a location file that
	 * does not match; otherwise it returns true after the panels, buttons and layout are restored.
	 */
	public boolean openPlstrndFile(String filename) {
		plsTrendFileName = filename;
	
		RTIF = new ReadTagInfoFile(filename, NumOfMaxDataSet);
		
		// The check runs only when both location file names are known and differ. Identical
		// content is accepted quietly; otherwise the user decides, and No aborts the load before
		// any current data is erased.
		if (RTIF.plslocfilename != null && 
			getPlsLocFileName() != null && 
			!RTIF.plslocfilename.equals(getPlsLocFileName()) ) {
			if (comparison.compare(RTIF.plslocfilename,getPlsLocFileName())) {
				System.out.println("Identified of 2 plsloc files.");
			} else {
				Toolkit.getDefaultToolkit().beep();
				int ans = JOptionPane.showConfirmDialog(null,PropertyList.notIdentifyPlslocFileNameError,"Warning",JOptionPane.YES_NO_OPTION);
				if (ans == JOptionPane.NO_OPTION) {
					return false;
				}	
				
			}
		}
		
	
		
		// The cache and all data sets are cleared only after the location check passes, so a load
		// the user cancels leaves the current display unchanged.
		SD.ClearCashData();
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
			eraseData(i);
		}
		
		SD.readDataCount=0;
		
		// The button index read from the file is capped at the last scale button so scaleButton[]
		// is not indexed past its end; a value below zero is not checked.
		if (RTIF.ButtonNo >= RSBI.ButtonNumber) RTIF.ButtonNo = RSBI.ButtonNumber -1;
		TrendRangeSetting(RTIF.ButtonNo);

		for (int t1 = 0 ; t1 < RSBI.ButtonNumber ; t1++) 
			scaleButton[t1].setBackground(PropertyList.ScaleButtonUnPushColor);	

		scaleButton[RTIF.ButtonNo].setBackground(PropertyList.ScaleButtonPushColor);	


		// Each slot takes its tag, min and max from the file and is then requested again; this
		// relies on RTIF holding NumOfMaxDataSet entries per array.
		for (int j = 0 ; j < NumOfMaxDataSet ; j++) {
			TIP[j].SetTag(RTIF.Tag[j]);
			TIP[j].SetMin(RTIF.Min[j]);
			TIP[j].SetMax(RTIF.Max[j]);
			dataRequestFromTag(j);
		}

		setPlsTrndNameToFrameTitle(filename);
		

		//Scale button draw
		isScaleButtonPanelDrawing.setSelected(RTIF.isScaleButtonPanelSlected);
		isScaleButtonPanelDrawing_ActionPerformed();		
		
		
		//Tag panel draw
		isKoumokuPanelDrawing.setSelected(RTIF.isTagPanelSelected);
		isKoumokuPanelDrawing_ActionPerformed();
		
		//Tag make simple layout
		SimpleLayoutButton.setSelected(RTIF.isTagSimpleLayoutSelected);
		SimpleLayoutButton_ActionPerformed();

		//Toolbar draw
		ToolBarDraw.setState(RTIF.isToolBarDraw);	
		// The toolbar is removed before it is added, so it is never added twice when it is already
		// in the frame.
		if (ToolBarDraw.getState()) {
			this.getContentPane().remove(toolBar);
			this.getContentPane().add(toolBar,BorderLayout.NORTH);
		} else
			this.getContentPane().remove(toolBar);

		
		
		minMaxDetailDrawButton.setSelected(RTIF.minMaxDetailDrawSelected);
		// Simple mode is the inverse of the saved detail min/max selection.
		isSimpleDisplayMode = !RTIF.minMaxDetailDrawSelected;		
		
		
		invalidate();
		validate();	
		
		return true;
	}
	
	/**
	 * The title shows only the base file name, followed by the default title in parentheses when
	 * one is set.
	 */
	private void setPlsTrndNameToFrameTitle(String plstrndFileName) {
		if (defaultFrameTitle != null) {
			this.setTitle((new File(plstrndFileName)).getName() + " (" + defaultFrameTitle + ")");
		} else {
			this.setTitle((new File(plstrndFileName)).getName());	
		}
	}
	
	public void openPlsTrnd(String filename) {
		if (openPlstrndFile(filename)) {
			gcanvas.setYaxisDrawStyle_0_100Percent();				
			dataRenewer();
		}
	}


	//Today info loading
	void open_ActionPerformed(){
		sFD.setDirectory(SD.TagInfoDirectory);
		filename = sFD.OpenLoadDialog(this);
		if (filename == null) return;
		if (openPlstrndFile(filename)) {
			gcanvas.setYaxisDrawStyle_0_100Percent();				
			dataRenewer();
		}
	}

	
	//Saving today info
	void out_ActionPerformed(boolean addExtensionFlag){
		String fname = null;
		File nameOfSelectedFile = null;
		String defFileName = null;
		String no="";
		
		if (addExtensionFlag == true) {
				sFD.setDirectory(SD.TagInfoDirectory);
				defFileName = sFD.OpenSaveDialog(this);
				if (defFileName == null) return;
				nameOfSelectedFile = new File(defFileName);
				// Only the part before the first dot is kept, so "a.b.c" is saved as "a" followed
				// by the tag info suffix.
				StringTokenizer st0 = new StringTokenizer(nameOfSelectedFile.getName(),".");
				File tagFileName = new File(nameOfSelectedFile.getParent(),st0.nextToken());			
				filename = tagFileName.toString() + "." + PropertyList.TaginfoSuffix;
		} 	else {
				if (filename == null) {
					sFD.setDirectory(SD.TagInfoDirectory);
					defFileName = sFD.OpenSaveDialog(this);
					if (defFileName == null) return;
					nameOfSelectedFile = new File(defFileName);
					StringTokenizer st0 = new StringTokenizer(nameOfSelectedFile.getName(),".");
					File tagFileName = new File(nameOfSelectedFile.getParent(),st0.nextToken());			
					filename = tagFileName.toString() + "." + PropertyList.TaginfoSuffix;
				} else {
					nameOfSelectedFile = new File(filename);
					StringTokenizer st0 = new StringTokenizer(nameOfSelectedFile.getName(),".");
					File tagFileName = new File(nameOfSelectedFile.getParent(),st0.nextToken());			
					filename = tagFileName.toString() + "." + PropertyList.TaginfoSuffix;
				
					if ( (new File(filename)).exists() ) {
						int ans = JOptionPane.showConfirmDialog(this, 
									filename + PropertyList.OverWriteMessage,
									"確認",
		        						JOptionPane.YES_NO_OPTION);
						if (ans == JOptionPane.NO_OPTION) return;
					}
				}
		}
		
		System.out.println("filename=" + filename);
		// The header line holds, comma-separated: pushed button number, scale panel, tag panel,
		// simple layout, toolbar, location file name, and detail min/max flag.
		fname = no + nowPushNo + ",";
		fname = fname + isScaleButtonPanelDrawing.isSelected() + ","; //Scale button draw
		fname = fname + isKoumokuPanelDrawing.isSelected() + "," ;//Tag panel draw
		fname = fname + SimpleLayoutButton.isSelected() + "," ;//Tag make simple layout
		fname = fname + ToolBarDraw.getState() + ",";//ToolBarDraw
		fname = fname + plslocfilename + ",";//Plant Location file name
		fname = fname + minMaxDetailDrawButton.isSelected();
		fname = fname + "\n";
		
		for (int t1 = 0 ; t1 < NumOfMaxDataSet ; t1++) {
			// A slot with no tag, or with a min or max below -9999999 (or NaN), is written as an
			// empty line, so each slot keeps its line position in the file.
			if ( (TIP[t1].getTag() == "") || !(TIP[t1].getMin() >= -9999999) || !(TIP[t1].getMax() >= -9999999) ) {
				fname = fname + "\n" ;
			} else {
				fname = fname + "\"" + TIP[t1].getTag() +
							"\",\"" + TIP[t1].getMin() + 
							"\",\"" + TIP[t1].getMax() + "\"\n";			
			}
		}
		
		plsTrendFileName = filename;
		WSTF.OpenFile(filename);
		WSTF.add(fname);

		WSTF.close();

		fname = no = "";
		setPlsTrndNameToFrameTitle(filename);
	}

	
	
	/**
	 * Stacks the shown tags so each gets its own band. With 3 tags and one having min 0, max 10:
	 * at pichCounter 0 it becomes min -20, max 10, so its own 0..10 lies in the top third.
	 */
	private void equlaPitchAllMinMaxRange() {
		int eraseDisp=0;		
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) 
			if (!TIP[i].Tag.getText().trim().equals("")) eraseDisp++;
		System.out.println("Display count=" + eraseDisp);
		int pichCounter = 0;
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
			if (!TIP[i].Tag.getText().trim().equals("")) {


				float eachDistance = Float.parseFloat(TIP[i].MinValue.getText());
				float eachDistance2 = Float.parseFloat(TIP[i].MaxValue.getText());
				// The new max is shifted up by pichCounter spans of this tag's own range.
				float eachDistance3 = pichCounter * (eachDistance2 - eachDistance) +  eachDistance2;
				TIP[i].SetMin(eachDistance - (eachDistance2 - eachDistance) * (eraseDisp - 1 - pichCounter));
				TIP[i].SetMax(eachDistance3);	
				minMaxChange(i);
				pichCounter++;
			}
		}
		// Clears the equalization flag, so an undo after this does nothing.
		equalizaitionFlag = 0;//also no pitch mode.
		gcanvas.setYaxisDrawStyle_0_100Percent();				
	}

	
	
	RangeSetFrame RSF;

	float[] oldMin = new float[PropertyList.NumOfMaxDataSet];//for equalization reset. save based on Tag panel
	float[] oldMax = new float[PropertyList.NumOfMaxDataSet];//for equalization reset. save based on Tag panel
	
	/**
	 * Finds the lowest min and highest max over all filled panels and remembers each panel's
	 * values for undo. The range frame opens only when at least one value was found.
	 */
	void equalizeAllMinMaxRange() {
		float fnametmp;
		boolean isMultiTag = false;
		
		// Start values of ±99999; a range wider than this is clamped on that side.
		float maxTmp = -99999;
		float minTmp = 99999;
		float tmpf = 0;
		float tmpf2 = 0;
		for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
			if (!TIP[i].MinValue.getText().equals("")) {
				fnametmp = Float.valueOf(TIP[i].MinValue.getText()).floatValue();
				oldMin[i] = fnametmp;//for Equalization Reset mode
				if (fnametmp < minTmp) minTmp = fnametmp;
				isMultiTag = true;
			}
	
			if (!TIP[i].MaxValue.getText().equals("")) {
				fnametmp = Float.valueOf(TIP[i].MaxValue.getText()).floatValue();
				oldMax[i] = fnametmp;//for Equalization Reset mode
				if (fnametmp > maxTmp) maxTmp = fnametmp;
				isMultiTag = true;
			}
		}
		
		if (isMultiTag == true) {
			RSF = new RangeSetFrame(this, minTmp, maxTmp);
		}
	}

	public Vector commentVector = new Vector();
	public File eventFile = null;
	
	long modTime;
	//Comment display event
	public void commentDrawEvent() {

		if (commentDraw.getState()) {
					
			//For comment add event
			if (!commentAdd.isEnabled()) {			
				FileDialog FD = new FileDialog(this,PropertyList.commentFileSelection,FileDialog.LOAD);
				eventFile = new File(SD.EventInfoFileName);
				File eventDir1 = new File(path);
				File eventDir2 = new File(path,"layerdata");
				// If the path exists but has no "layerdata" subfolder, events are kept in an
				// "eventInfo" folder under the path. Otherwise the configured event folder is
				// used, and created if missing.
				if (eventDir1.exists() && (!eventDir2.exists())) {
						eventFile = new File(path,"eventInfo" + File.separator);
						eventFile.mkdir();
						FD.setDirectory(eventFile.toString());
				} 	else {					
						if (!eventFile.exists()) eventFile.mkdir();
						if (eventFile.exists()) FD.setDirectory(SD.EventInfoFileName);
				}
					
				FD.setVisible(true);
				
				// A cancelled dialog turns comment display off again and restores the scale title.
				if (FD.getFile() == null) {
					commentAdd.setEnabled(false);
					commentList.setEnabled(false);
					commentDraw.setState(false);
					informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
					return;
				}
	
				StringTokenizer st = new StringTokenizer(FD.getFile(),".");
				// Whatever extension was picked, the event file is taken as the ".csv" file with
				// the same base name.
				eventFile = new File(FD.getDirectory(),st.nextToken() + ".csv");
				modTime = eventFile.lastModified();
				commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + eventFile.getName() + ")");
			}
			
			// A missing event file is created with the content "0" only after the user agrees;
			// declining turns comment display off.
			if (!eventFile.exists()) {
				int ans = JOptionPane.showConfirmDialog(this, 
									 eventFile.toString() + PropertyList.EventGroupFileNewMakeMessage, 
		        						"PropertyList.EventWindowConfirmMessage",
		        						JOptionPane.YES_NO_OPTION);
				if (ans == JOptionPane.NO_OPTION) {
					commentDraw.setState(false);
					return ;
				}			
				commentDraw.setLabel(PropertyList.CommentDrawMenuItemString + "(" + eventFile.getName() + ")");
				WriteStringToFile WSTF = new WriteStringToFile();
				WSTF.OpenFile(eventFile.toString());
				WSTF.add("0");
				WSTF.close();
				modTime = eventFile.lastModified();
			}
				commentFileLoader(); //Read event file
		} else {

			commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);					
			commentAdd.setEnabled(false);
			commentList.setEnabled(false);
			commentNew.setEnabled(false);

			informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
			
			gcanvas.isCommentDraw = false;
			commentVector.removeAllElements();
			gcanvas.repaint();
		}
	}


		//Comment display event
	public void commentDrawEvent(String filePath) {

		eventFile = new File(filePath);

		if (commentDraw.getState()) {
					
			if (!eventFile.exists()) {			
				JOptionPane.showMessageDialog(null,filePath + " not exist.","Error",JOptionPane.ERROR_MESSAGE);
				return ;
			}
			commentFileLoader(); //Read event file
		} else {

			commentDraw.setLabel(PropertyList.CommentDrawMenuItemString);					
			commentAdd.setEnabled(false);
			commentList.setEnabled(false);
			commentNew.setEnabled(false);
			informationTextField.setText(RSBI.ButtonTitle[nowPushNo]);
			
			gcanvas.isCommentDraw = false;
			commentVector.removeAllElements();
			gcanvas.repaint();
		}
	}


	
	//Comment file reading
	private void commentFileLoader() {
			informationTextField.setText(eventFile.getName());
			ReadEventFile REF = new ReadEventFile();
			REF.setFileName(eventFile.toString());
			commentVector.removeAllElements();
			for (int j = 0 ; j < REF.commentNo ; j++) {
				// Each entry is "date extra,comment" followed by the red, green and blue values as
				// strings; trim removes the trailing space when the extra text is empty.
				String s[] = {    (gcanvas.dateToString(REF.date[j]) + " " + REF.dateAdditionalString[j]).trim() + "," +
								REF.comment[j],
								"" + REF.color[j].getRed(),
								"" + REF.color[j].getGreen(),
								"" + REF.color[j].getBlue()};
				commentVector.addElement(s);
			}
			gcanvas.isCommentDraw = true;
			gcanvas.repaint();

			modTime = eventFile.lastModified();
			commentAdd.setEnabled(true);
			commentList.setEnabled(true);
			commentNew.setEnabled(true);
	}


	


	AbstractEventEditor eventeditor;
	
	//Menu operation event of Comment add
	void commentAddEvent() {
		
		// Chooses the editor by time type: customized DB time, millisecond data, or normal. Each
		// uses its own dialog size.
		if (SD != null && 
		    SD.dbprop != null && 
		    SD.dbprop.isCustmizeTimeType) {
			eventeditor = new EventEditorForCustmizeTimeTypeDB(this);
			System.out.println("*****commentAddEvent");
			
			System.out.println(GraphCanvas2.centerDate);
			// The center date is mapped to a real date, time and extra text; the first two are
			// parsed together with the second-format pattern.
			String[] date = SD.dbprop.getRealDateTimeOfCustmizeTimeTypeDB(gcanvas.stringToDate(GraphCanvas2.centerDate));
			System.out.println(
				"TrendGraph:" +
				 date[0] + " " + date[1] + " " + date[2]);
			SimpleDateFormat fmt = new SimpleDateFormat(PropertyList.secDBDateFormat);
			try {
				eventeditor.setDate(fmt.parse(date[0] + 
				                              " " + 
				                              date[1]),
				                    date[2] );
			} catch (ParseException e) {
				JOptionPane.showMessageDialog(null,e.toString(),"Error",JOptionPane.ERROR_MESSAGE);
				return;
			}
			eventeditor.dialog.setSize(210,160);
			
		} else {
			
			if (SD.LDI.isMsec) {
				eventeditor = new EventEditorForMsec(this);
				eventeditor.setDate(SD.checkNormalToMsec(gcanvas.stringToDate(GraphCanvas2.centerDate)));
				eventeditor.dialog.setSize(270,150);

			} else {
				eventeditor = new EventEditor(this);
				eventeditor.setDate(gcanvas.stringToDate(GraphCanvas2.centerDate));
				eventeditor.dialog.setSize(250,170);
			}
		}
		
		// Centers the dialog over this frame.
		int LocX = this.getLocation().x + (this.getSize().width - eventeditor.dialog.getSize().width)/2;
		int LocY = this.getLocation().y + (this.getSize().height - eventeditor.dialog.getSize().height)/2;
		eventeditor.dialog.setLocation(LocX,LocY);

		File f = new File(path,"EventRegister.csv");
		eventeditor.makeShortCutMenu(f.getAbsolutePath());
		eventeditor.dialog.setVisible(true);
		// modTime is updated after the dialog closes, so it reflects edits made in the editor.
		modTime = eventFile.lastModified();
	}

	
	CommentListTable commentlisttable;
	//Menu operation Event of "Comment list"
	void commentListDrawEvent() {
		
		commentlisttable = new CommentListTable(this,PropertyList.commentListTableTitle);
		commentlisttable.buildTableModel(PropertyList.commentListTableColumnTitle,0);
		commentlisttable.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		commentlisttable.setDataOfCommentVector(commentVector);
		commentlisttable.setVisible(true);

		modTime = eventFile.lastModified();

	}


	//Add event data to Vector
	public void commentAddToVector(String[] eventData) {
		commentVector.addElement(eventData);
		gcanvas.repaint();
	}

	//Renewal operation of comment communication
	public void updateComment() {
		if (commentDraw.getState()) {
			ReadEventFile REF = new ReadEventFile();
			REF.setFileName(eventFile.toString());
			
			commentVector.removeAllElements();
			for (int j = 0 ; j < REF.commentNo ; j++) {
				// Unlike the initial load, the date's additional string is not appended here.
				String s[] = {gcanvas.dateToString(REF.date[j]) + "," + REF.comment[j] ,
								 "" + REF.color[j].getRed(),
								 "" + REF.color[j].getGreen(),
								 "" + REF.color[j].getBlue()};
				commentVector.addElement(s);
			}
			gcanvas.isCommentDraw = true;
			gcanvas.repaint();
		}
	}

	float allYmin = 0;//Relative axis minimum value
	float allYmax = 100;//Relative axis maximum value
		
	void doEqualizationAllRange() {
				
				allYmin = RSF.getMinValue();
				allYmax = RSF.getMaxValue();
			
				System.out.println("min=" + allYmin + "    max=" + allYmax);
				for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
					// Only slots with a tag whose data is in the cache are set; 99999 from
					// searchCashData means no cached data.
					if (!TIP[i].getTag().equals("") && (SD.searchCashData(TIP[i].getTag()) != 99999) ) {//When dataset exist
						TIP[i].SetMin(allYmin);
						TIP[i].SetMax(allYmax);
						gcanvas.YaxisDrawMin = TIP[i].getMin();
						gcanvas.YaxisDrawMax = TIP[i].getMax();
						gcanvas.setTrendData(i,
													  gcanvas.dataLocationSD[i],
												       1.0*TIP[i].getMin(),
													   1.0*TIP[i].getMax(),
													   scrollbar.getValue(),
													   DrawDataSize);
					}
				}	
				gcanvas.setYaxisDrawStyle_Number(allYmin , allYmax);
				gcanvas.repaint();
				// Marks the range as equalized so that undo can restore the saved min/max.
				equalizaitionFlag = 1;
	}
	
	int equalizaitionFlag = 0;
	void undoEqualizeAllMinMaxRange() {
		if (equalizaitionFlag == 1) {
				equalizaitionFlag = 1;
				for (int i = 0 ; i < NumOfMaxDataSet ; i++) {
					// Restores only slots whose data was read; the other entries of oldMin/oldMax
					// may be left over from earlier.
					if (gcanvas.DataReadFlag[i] == 1) {
						TIP[i].SetMin(oldMin[i]);
						TIP[i].SetMax(oldMax[i]);
						minMaxChange(i);
					} 
				}
			gcanvas.setYaxisDrawStyle_0_100Percent();
		}
	}

	public static int tagPushNumber; //PopupMenu Operation 0...NumOfMaxDataSet -1

	class scrollAction implements AdjustmentListener {
		public void adjustmentValueChanged(AdjustmentEvent e) {
			if (e.getSource() == scrollbar) {
				scrollbar_ValueChange();
			}
		}
	}


	class ScaleButtonAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			Object o1=e.getSource();
			for (int i = 0 ; i < RSBI.ButtonNumber ; i++) {
				if (o1 == scaleButton[i]) {
					// Each scale change re-centers the cursor line at the middle of the canvas.
					gcanvas.centerLineLocation = 0.5;
					scaleChangeEvent(i);
				}
			}
		}
	}
	
	//Scale change operation
	void scaleChangeEvent(int buttonNumber) {
			// Clears cached data first so the tags re-requested below are read again for the new
			// range instead of coming from the old cache.
			SD.ClearCashData();
			String FnameTmp[] = new String[NumOfMaxDataSet];
			float fnameTmp[] =new float[NumOfMaxDataSet];
			float fnameTmp2[] =new float[NumOfMaxDataSet];
			// Tag, min and max are saved here, because the panels are blanked in this loop and
			// would otherwise lose them before the range changes.
			for (int t1 = 0 ; t1 < NumOfMaxDataSet ; t1++) {
				FnameTmp[t1] = TIP[t1].getTag(); //回避
				fnameTmp[t1] = TIP[t1].getMin(); //回避
				fnameTmp2[t1] = TIP[t1].getMax(); //回避
				gcanvas.DispFlag[t1] = 0;
				gcanvas.DataReadFlag[t1] = 0;
				TIP[t1].SetMin();
				TIP[t1].SetMax();
				TIP[t1].SetKoumoku();
				TIP[t1].SetTag();
				TIP[t1].SetNowValue();
				gcanvas.repaint();
			}

			// The range must be switched while every panel is empty, so no data set is drawn
			// against the new range before it is requested again.
			TrendRangeSetting(buttonNumber);

			for (int t1 = 0 ; t1 < RSBI.ButtonNumber ; t1++) 
				scaleButton[t1].setBackground(PropertyList.ScaleButtonUnPushColor);	

			scaleButton[buttonNumber].setBackground(PropertyList.ScaleButtonPushColor);	

			// Puts back the saved tag and min/max for every slot and requests its data again, now
			// for the new range.
			for (int t1 = 0 ; t1 < NumOfMaxDataSet ; t1++) {
				TIP[t1].SetTag(FnameTmp[t1]); //回避
				TIP[t1].SetMin(fnameTmp[t1]); //回避
				TIP[t1].SetMax(fnameTmp2[t1]); //回避
				dataRequestFromTag(t1);			
			}
	}	
}
