/*
 * Runs a Swing window that exports captured channel data to CSV files, either once or on a
 * repeating schedule (fixed interval, daily, weekly on chosen weekdays, or monthly on a chosen
 * day), and adds a setting menu for a post-export command, CSV naming options, a lock-all switch
 * and autostart. Pressing start validates the inputs, locks the form and starts a 250 ms Swing
 * Timer whose ticks call transferAction. When the schedule matches, setTransferStartAndEndDate
 * fills the start and end fields and transferProcess hands the work to background threads that
 * write temporary data and then the CSV. The end time of each successful export goes into
 * lasttime.inf so the next window starts one sampling period later, and the isProcessing flag is
 * shared by timer ticks and the export thread to hold back new transfers while one runs. Settings
 * are saved as a bracket-sectioned text file, and main replays a saved autostart file by loading
 * it and calling startEvent.
 */
package agc.tool.autoOut;

import agc.pleasure.TrendGraph.VersionInfoLoader;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.capture.PropertyList;
import agc.tool.capture.binDataCapture;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import brivolor.File.WriteStringToFile;

/**
 * Extends binDataCapture and reuses its frame, tabs, menus and the fields oP, cP, dbprop and st;
 * the constructor and init rewire the start button and the setting-file menus to the handlers
 * below.
 */
public class autoOutCSV extends binDataCapture{

	/**
	 * The start button's label doubles as the run state: buttonAction compares it with these two
	 * strings to choose between startEvent and stopEvent, and allRockEvent checks it for the stop
	 * title.
	 */
	public String startButtonTitle	= PropertyList.startButtonTitle;
	public String stopButtonTitle 	= PropertyList.progressStopString;
	/**
	 * Idle title; titleString2 below is rebuilt by startEvent to append the time the run began.
	 */
	String titleString =   "<html><body> <p><p>"+
								  PropertyList.csvscheduleTitle+
						                   "<p></body>";
	String titleString2  = "<html><body> <p><p>"+
						   PropertyList.csvscheduleTitle2+
						   "<p></body>";
	public String       autoOutCSVDirectory = "temp_autoOut";
	public String       autoOutCSVLastDateFile   =  "lasttime.inf";		//前回最後にアクセスした時の日付が書いてあるファイル
	/**
	 * Built once from the initial autoOutCSVDirectory value, so assigning a new directory name
	 * later does not move this file. It holds the end time of the last successful export, written
	 * by saveTempFileThread and read by setTransferStartAndEndDate.
	 */
	public File lasttimeFile = new  File(autoOutCSVDirectory+File.separator+autoOutCSVLastDateFile);
	/**
	 * menuaction shows this dialog, openSettingFile copies the saved command flag and text into
	 * it, and saveTempFileThread reads isAfterCommand and afterCommandName from it.
	 */
	AfterCommandDialog afcdialog = new AfterCommandDialog(this);
	public JMenu settingMenu;
	public JMenuItem afterCommandMenu;	/*	AfterCommandDialogを呼び出すメニュー	*/
	public JMenuItem csvPropertyMenu;	//CSVFileのプロパティ設定
	public JCheckBoxMenuItem allrockMenu;		/*	全操作をロックするメニュー	*/

	/**
	 * Relative path checked by main at launch; menuaction writes it through saveSetting when
	 * autostart is switched on and deletes it when switched off.
	 */
	public String autostartfilename 	= "autostart.schdl";	// autostart settingFile
	/**
	 * Set by startEvent after the timer starts and cleared by the first setTransferStartAndEndDate
	 * call that finds no lasttime.inf, so only that first window takes its start from the
	 * start-date dialog.
	 */
	boolean       isFirstTime         = false;				// event初めの場合のみSelectStartDateを有効にする	内部
	VersionInfoLoader vi = new VersionInfoLoader();
	/**
	 * Order matters: init adds the schedule tab and menus before the button text is set, and
	 * temporalyDirectoryName is assigned before deleteTemporaryFile so the renamed directory is
	 * the one cleared.
	 */
	public autoOutCSV(){
		super("image/oracleutilitytitle.jpg");
		init();
		startButton.setText(startButtonTitle);
		titleLabel.setText(titleString);
		startButton.addActionListener(new buttonAction());
		temporalyDirectoryName = "temp_"+"autoOut";
		// Removing and re-adding infoMenu moves it after the setting menu that init appended to
		// the menu bar.
		menubar.remove(infoMenu);
		menubar.add(infoMenu);
		setVisible(true);
		deleteTemporaryFile();//temporalyDirectoryNameを消して新たに作成
		// A failed read of version.txt is ignored, so VersionString keeps whatever value it had
		// before.
		try {
			vi.load("version.txt");
			VersionString = "<html>CSVScheduler utility " + vi.getPleasureVersion()+ "<p>"+" Copyright (C) 2010"+"<p>"+" Sample Works Inc.";
			System.out.println(VersionString);
		} catch (IOException e1) {
		}
		// Startup deletes any lasttime.inf left from an earlier session so the first scheduled
		// window is computed afresh; when the directory is missing it is created, and only a
		// failed mkdir raises the error dialog.
		File file = new File(autoOutCSVDirectory);
		if(file.exists() && file.isDirectory()){
			//正常
			//前の時間を覚えているファイルが存在すれば削除
			if(lasttimeFile.exists()){
				lasttimeFile.delete();
			}
		}else{
			if(!file.mkdir()){
			JOptionPane.showMessageDialog(null,"テンポラリーディレクトリーが作成できません。\nディスク状況を確認してください。","alert",JOptionPane.ERROR_MESSAGE);
			}
		}
		tabpane.setSelectedIndex(2);
	}

	public schedulePanel schedulepanel	= new schedulePanel(this);
	JCheckBoxMenuItem autoStartMenu;	// 自動起動
	/**
	 * Swaps the handler of the save and open setting menus from MA to menuaction, so settings are
	 * written and read in this class's own section format rather than the inherited one.
	 */
	private void init(){
		fileMenu.remove(importMenu);		//importMenuを削除
		tabpane.addTab(PropertyList.scheduleSetting,schedulepanel);
		settingMenu = new JMenu(PropertyList.setting);
		afterCommandMenu = new JMenuItem(PropertyList.command);
		allrockMenu     = new JCheckBoxMenuItem(PropertyList.allRock);
		autoStartMenu   = new JCheckBoxMenuItem(PropertyList.autoStart);	// 自動起動
		csvPropertyMenu = new JMenuItem(PropertyList.csvSetting);
		menubar.add(settingMenu);
		settingMenu.add(afterCommandMenu);
		settingMenu.add(csvPropertyMenu);
		settingMenu.addSeparator();
		settingMenu.add(allrockMenu);
		settingMenu.add(autoStartMenu);		// 自動起動
		menuaction ma1 = new menuaction();
		afterCommandMenu.addActionListener(ma1);
		allrockMenu.addActionListener(ma1);
		autoStartMenu.addActionListener(ma1);
		saveSettingMenu.removeActionListener(MA);
		saveSettingMenu.addActionListener(ma1);
		openSettingMenu.removeActionListener(MA);
		openSettingMenu.addActionListener(ma1);
		csvPropertyMenu.addActionListener(ma1);
	}
	/**
	 * One listener for all setting menus; it compares the event source with each menu item in
	 * turn, so only the check matching the clicked item acts.
	 */
	class menuaction implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			Object  obj = e.getSource();
			if (obj == afterCommandMenu){
				afcdialog.setVisible(true);
				System.out.println("afterCommand");
			}
			if (obj == saveSettingMenu){	//saveSettingMenuが押された場合
				System.out.println("save Setting.");
				saveSettingFileEvent();
			}
			if (obj == openSettingMenu){	//openSettingMenuが押された場合
				System.out.println("open Setting.");
				openSettingFileEvent();
			}
			//-------------------------------------------------------------------------------------------
			//autoStart Setting。		// 自動起動
			//-------------------------------------------------------------------------------------------
			if(obj == autoStartMenu){
				if (autoStartMenu.getState()){
					if (!checkOportunityAndChannel()){
						autoStartMenu.setState(false);
						return;
					}
					if (schedulepanel.fileNameTextField.getText().trim().equals("")){
						JOptionPane.showMessageDialog(null,PropertyList.NoDesignateFileNameError,"alert",JOptionPane.ERROR_MESSAGE);
						autoStartMenu.setState(false);
						return;
					}
					int select = JOptionPane.showConfirmDialog(null,PropertyList.autoStartSetMessage,PropertyList.autoStartSetting,JOptionPane.YES_NO_OPTION);
					System.out.println(select);
					if (select == 0){
						saveSetting(autostartfilename);
						System.out.println("save");
						JOptionPane.showMessageDialog(null,PropertyList.autoStartSetFinishMessage,"information",JOptionPane.INFORMATION_MESSAGE);
					}
				}else{
					// Switching it off removes the autostart file, so the next launch through main
					// opens without replaying a schedule.
					File file = new File(autostartfilename);
					if (file.exists()) file.delete();
					JOptionPane.showMessageDialog(null,PropertyList.autoStartOffMessage,"information",JOptionPane.INFORMATION_MESSAGE);
				}
			}
			//-------------------------------------------------------------------------------------------
			//All rock。
			//-------------------------------------------------------------------------------------------
			if (obj == allrockMenu) allRockEvent();
			//-------------------------------------------------------------------------------------------
			//set CSV property。csvPropertyMenu
			//-------------------------------------------------------------------------------------------
			if (obj == csvPropertyMenu){
				// The dialog fields are refreshed from the values stored on the dialog object,
				// which openSettingFile fills from a setting file.
				System.out.println("CSV");
				csvpropdialog.setVisible(true);
				csvpropdialog.keturakuTextField.setText(csvpropdialog.keturakuString);
				csvpropdialog.headerComboBox.setSelectedIndex(csvpropdialog.selectedHeaderID);
				csvpropdialog.fooderComboBox.setSelectedIndex(csvpropdialog.selectedFooderID);
			}
		}
	}
	/**
	 * Holds the CSV options (keturakuString, header and footer combo indices, isDBBuilder) that
	 * saveSetting, checkHeaderAndFooder and saveTempFileThread read.
	 */
	csvPropertySettingDialog csvpropdialog =new csvPropertySettingDialog();
	//===========================================================================================
	//メニューから設定がallrock以外のオブジェクトが操作でき無いようにする。
	//===========================================================================================
	public void allRockEvent(){
		// The allrockMenu check state drives everything: true locks, false unlocks. Buttons,
		// window lock and the exit menu are updated in every case; the remaining controls are
		// skipped while a run is active (start button showing stopButtonTitle) so the lock-out
		// applied by setEnabledDuringProcess stays in place.
		System.out.println(allrockMenu.getState());
		startButton.setEnabled(!allrockMenu.getState());
		exitButton.setEnabled(!allrockMenu.getState());
		setWindowRock(allrockMenu.getState());	//ウインドロック
		exitMenu.setEnabled(!allrockMenu.getState());
		if (startButton.getText().equals(stopButtonTitle)) return;	//スタートボタンが「ストップ」の場合（プロセス処理中）、以下の事項は変更しない。
		oP.startBuckButton.setEnabled(!allrockMenu.getState());
		oP.startForewardButton.setEnabled(!allrockMenu.getState());
		oP.endBuckButton.setEnabled(!allrockMenu.getState());
		oP.endForewardButton.setEnabled(!allrockMenu.getState());
		oP.startTextField.setEnabled(!allrockMenu.getState());
		oP.endTextField.setEnabled(!allrockMenu.getState());
		oP.allDataRadioButton.setEnabled(!allrockMenu.getState());
		oP.heikinDataRadioButton.setEnabled(!allrockMenu.getState());
		cP.addButton.setEnabled(!allrockMenu.getState());
		cP.allAddButton.setEnabled(!allrockMenu.getState());
		cP.allRemoveButton.setEnabled(!allrockMenu.getState());
		cP.removeButton.setEnabled(!allrockMenu.getState());
		schedulepanel.fileNameTextField.setEditable(!allrockMenu.getState());
		schedulepanel.refButton.setEnabled(!allrockMenu.getState());
		fileMenu.setEnabled(!allrockMenu.getState());
		afterCommandMenu.setEnabled(!allrockMenu.getState());
		csvPropertyMenu.setEnabled(!allrockMenu.getState());
		// Locking also greys the schedule text fields and disables every schedule radio button,
		// the weekday boxes, the interval field and the month combo.
		if (allrockMenu.getState()){
			schedulepanel.fileNameTextField.setBackground(Color.lightGray);
			schedulepanel.hourTextField.setBackground(Color.lightGray);
			schedulepanel.minTextField.setBackground(Color.lightGray);
			oP.allDataRadioButton.setEnabled(false);
			oP.heikinDataRadioButton.setEnabled(false);
			oP.layerSelectComboBox.setEnabled(false);
			schedulepanel.sokujiRadioButton.setEnabled(false);
			schedulepanel.constantRadioButton.setEnabled(false);
			schedulepanel.everydayRadioButton.setEnabled(false);
			schedulepanel.everyWeekRadioButton.setEnabled(false);
			schedulepanel.everyMonthRadioButton.setEnabled(false);
			schedulepanel.combo.setEnabled(false);
			schedulepanel.allCheckBoxIsSelected(false);
			schedulepanel.constantSecTextField.setEnabled(false);
			schedulepanel.constantSecTextField.setEditable(false);
			schedulepanel.constantSecTextField.setBackground(Color.lightGray);
			schedulepanel.hourTextField.setEnabled(false);
			schedulepanel.minTextField.setEnabled(false);
		}else{
			// Unlocking re-enables the layer combo only when heikinDataRadioButton is selected,
			// and replays setScheduleRadioButtonID for the selected schedule so each field's state
			// matches that mode instead of everything being switched on.
			oP.allDataRadioButton.setEnabled(true);
			oP.heikinDataRadioButton.setEnabled(true);
			if (oP.heikinDataRadioButton.isSelected()) oP.layerSelectComboBox.setEnabled(true);
			schedulepanel.fileNameTextField.setBackground(Color.white);	//schedulepanelのテキストフィールドをwhiteで表示
			schedulepanel.hourTextField.setBackground(Color.white);
			schedulepanel.minTextField.setBackground(Color.white);
			schedulepanel.sokujiRadioButton.setEnabled(true);
			schedulepanel.constantRadioButton.setEnabled(true);
			schedulepanel.everydayRadioButton.setEnabled(true);
			schedulepanel.everyWeekRadioButton.setEnabled(true);
			schedulepanel.everyMonthRadioButton.setEnabled(true);
			if (schedulepanel.sokujiRadioButton.isSelected()) setScheduleRadioButtonID(0);
			else if (schedulepanel.constantRadioButton.isSelected()) setScheduleRadioButtonID(1);
			else if (schedulepanel.everydayRadioButton.isSelected()) setScheduleRadioButtonID(2);
			else if (schedulepanel.everyWeekRadioButton.isSelected()) setScheduleRadioButtonID(3);
			else if (schedulepanel.everyMonthRadioButton.isSelected()) setScheduleRadioButtonID(4);
		}

	}
	//===========================================================================================
	// 設定ファイルを読み込む
	//===========================================================================================
	ReadSchedulerSettingFile rssf = new ReadSchedulerSettingFile();
	String filename;
	/**
	 * Copies a setting file parsed by ReadSchedulerSettingFile into the database, period, channel,
	 * schedule, after-command and CSV controls; if the reader reports correctExit false it only
	 * beeps and leaves the form unchanged. It ends with allRockEvent so the loaded lock state is
	 * applied after every field is filled.
	 */
	public void openSettingFile(String settingFile){
		rssf.load(settingFile);
		if (!rssf.correctExit) {
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		//plsloc
		setDataBase(rssf.plslocFileName);
		System.out.println(settingFile);
		//captureStartDate
		oP.startTextField.setText(rssf.captureStartDate);
		//captureEndDate
		oP.endTextField.setText(rssf.captureEndDate);
		//Layer Select
		oP.allDataRadioButton.setSelected(rssf.isOriginalDate);
		oP.layerSelectComboBox.setSelectedIndex(rssf.comboSelected);
		// The layer combo is usable only when isOriginalDate is false, that is when
		// heikinDataRadioButton is the chosen option.
		oP.layerSelectComboBox.setEnabled(!rssf.isOriginalDate);
		if (!rssf.isOriginalDate) oP.heikinDataRadioButton.setSelected(!rssf.isOriginalDate);
		//選択されたチャンネル
		for (int i = 0; i < rssf.tagnameVector.size(); i++){
			// Each stored entry has the form "tag","channel"; splitting on the quote character
			// gives the tag as the first token, so "T01","Pump" yields T01.
			st = new StringTokenizer((String)rssf.tagnameVector.elementAt(i),"\"");
			String addstr = "";
			//Channelの前後に付いている "を除去する。
			if(st.countTokens() > 0)addstr = st.nextToken();
			//トークンが無ければカンマで分離する。
			else {
				st = new StringTokenizer((String)rssf.tagnameVector.elementAt(i),",");
				addstr =st.nextToken();
			}
			System.out.println(addstr);
			// Only tags present in the current database are added, rebuilt with the database's own
			// channel name; a saved tag absent from dbprop.tagName is dropped without notice.
			// Entries are appended to selectedChannelVector as it stands.
			for (int j = 0; j < dbprop.tagName.length;j++){	//記憶ファイルから読み込んだ名前とデータベースのTAG名が一致するか判断する
				if (addstr.equals(dbprop.tagName[j])){
					addstr = "\"" +addstr+ "\",\""+dbprop.channelName[j]+"\"";	//selectedChannelVectorはtag,channelnameの２つのデータを持つ
					cP.selectedChannelVector.addElement(addstr);
				}
			}
		}
		cP.selectedList.setListData(cP.selectedChannelVector);
		cP.clearUnselectedList();	//未選択のチャンネルリストを削除。
		//出力ファイル名
		schedulepanel.fileNameTextField.setText(rssf.outputFileName);
		//schedulePanel関連
		setScheduleRadioButtonID(rssf.selectedRadioButtonID);
		// The interval text is filled only for mode 1 and only when the stored value is positive;
		// modes 2 to 4 fill hour and minute below.
		if (rssf.selectedRadioButtonID == 1 && rssf.constantIntervalSecond > 0) schedulepanel.constantSecTextField.setText(rssf.constantIntervalSecond+"");
		if (rssf.selectedRadioButtonID == 2){
			schedulepanel.hourTextField.setText(rssf.hourTime);
			schedulepanel.minTextField.setText(rssf.minTime);
		}
		if (rssf.selectedRadioButtonID == 3){
			// weekdayCheckBox indices 0 to 6 run Sunday through Saturday, the same order
			// saveSetting writes them.
			schedulepanel.sundayCheckBox.setSelected(rssf.weekdayCheckBox[0]);
			schedulepanel.mondayCheckBox.setSelected(rssf.weekdayCheckBox[1]);
			schedulepanel.tuesdayCheckBox.setSelected(rssf.weekdayCheckBox[2]);
			schedulepanel.wednesdayCheckBox.setSelected(rssf.weekdayCheckBox[3]);
			schedulepanel.thursdayCheckBox.setSelected(rssf.weekdayCheckBox[4]);
			schedulepanel.fridayCheckBox.setSelected(rssf.weekdayCheckBox[5]);
			schedulepanel.saturdayCheckBox.setSelected(rssf.weekdayCheckBox[6]);
			schedulepanel.hourTextField.setText(rssf.hourTime);
			schedulepanel.minTextField.setText(rssf.minTime);
		}
		if (rssf.selectedRadioButtonID == 4){
			schedulepanel.combo.setSelectedIndex(rssf.selectedcombo);
			schedulepanel.hourTextField.setText(rssf.hourTime);
			schedulepanel.minTextField.setText(rssf.minTime);
		}
		//afterCommand
		afcdialog.checkbox.setSelected(rssf.isExecuteCommandAfterCSVSave);
		afcdialog.isAfterCommand = rssf.isExecuteCommandAfterCSVSave;
		if (rssf.isExecuteCommandAfterCSVSave){
			afcdialog.textfield.setEnabled(true);
			afcdialog.textfield.setBackground(Color.white);
		}else{
			afcdialog.textfield.setEnabled(false);
			afcdialog.textfield.setBackground(Color.lightGray);
		}
		afcdialog.textfield.setText(rssf.CommandNameAfterCSVSave);
		afcdialog.afterCommandName = rssf.CommandNameAfterCSVSave;
		//CSVProperty
		csvpropdialog.keturakuString = rssf.keturakuString;
		csvpropdialog.selectedHeaderID = rssf.headerComboID;
		csvpropdialog.selectedFooderID = rssf.fooderComboID;
		csvpropdialog.keturakuTextField.setText(csvpropdialog.keturakuString);
		csvpropdialog.headerComboBox.setSelectedIndex(csvpropdialog.selectedHeaderID);
		csvpropdialog.fooderComboBox.setSelectedIndex(csvpropdialog.selectedFooderID);
		csvpropdialog.forDBBuilder.setSelected(rssf.forDBBuilder);
		csvpropdialog.isDBBuilder = rssf.forDBBuilder;
		csvpropdialog.fooderComboBox.setEnabled(!rssf.forDBBuilder);
		csvpropdialog.headerComboBox.setEnabled(!rssf.forDBBuilder);
		csvpropdialog.keturakuTextField.setEnabled(!rssf.forDBBuilder);
		if (rssf.forDBBuilder) csvpropdialog.keturakuTextField.setBackground(Color.lightGray);
		else csvpropdialog.keturakuTextField.setBackground(Color.white);
		//Menu
		allrockMenu.setState(rssf.isAllRock);
		// setState does not fire the menu's action listener, so loading a file neither writes nor
		// deletes the autostart file.
		autoStartMenu.setState(rssf.isAutoStart);
		allRockEvent();		//メニューから設定がallrock以外のオブジェクトが操作でき無いようにする。
	}
	public void openSettingFileEvent(){
		// Creates capturePropertyDirectoryName if missing and opens the load dialog there;
		// cancelling leaves getFile null and nothing is loaded. The chosen path is kept in the
		// filename field.
		FileDialog fd = new FileDialog(this,"Load Setting",FileDialog.LOAD);
		/*----確保しておくフォルダーがあるかどうかを調査----*/
		File setFile = new File(capturePropertyDirectoryName+File.separator);
		if(!setFile.exists()) setFile.mkdir();
		/*------------------*/
		if (setFile.exists()){
			fd.setDirectory(capturePropertyDirectoryName+File.separator);
		}
		fd.setVisible(true);
		//File Nameを抜き出す
		if (fd.getFile() != null){
			filename = fd.getDirectory()+ fd.getFile();
			openSettingFile(filename);
		}
	}
	//===========================================================================================
	//ラジオボタンの状態を設定する。
	//===========================================================================================
	public void setScheduleRadioButtonID(int id){
		// Ids 0 to 4 mean immediate, fixed interval, daily, weekly and monthly, matching the first
		// value saveSetting writes under [ScheduleSetting]. Each branch selects its radio button
		// and enables only the inputs that mode uses: interval seconds for 1, hour and minute for
		// 2 to 4, weekday boxes for 3 and the day combo for 4. Any other id changes nothing.
		if(id == 0){
			schedulepanel.sokujiRadioButton.setSelected(true);
			schedulepanel.combo.setEnabled(false);
			schedulepanel.allCheckBoxIsSelected(false);
			schedulepanel.constantSecTextField.setEnabled(false);
			schedulepanel.constantSecTextField.setEditable(false);
			schedulepanel.constantSecTextField.setBackground(Color.lightGray);
			schedulepanel.hourTextField.setEnabled(false);
			schedulepanel.minTextField.setEnabled(false);
			schedulepanel.hourTextField.setBackground(Color.lightGray);	//デフォルトの状態に設定
			schedulepanel.minTextField.setBackground(Color.lightGray);
		}
		if(id == 1){
			schedulepanel.constantRadioButton.setSelected(true);
			schedulepanel.combo.setEnabled(false);
			schedulepanel.allCheckBoxIsSelected(false);
			schedulepanel.constantSecTextField.setEnabled(true);
			schedulepanel.constantSecTextField.setEditable(true);
			schedulepanel.constantSecTextField.setBackground(Color.white);
			schedulepanel.hourTextField.setEnabled(false);
			schedulepanel.minTextField.setEnabled(false);
			schedulepanel.hourTextField.setBackground(Color.lightGray);	//デフォルトの状態に設定
			schedulepanel.minTextField.setBackground(Color.lightGray);
		}
		if(id == 2){
			schedulepanel.everydayRadioButton.setSelected(true);
			schedulepanel.combo.setEnabled(false);
			schedulepanel.allCheckBoxIsSelected(false);
			schedulepanel.constantSecTextField.setEnabled(false);
			schedulepanel.constantSecTextField.setEditable(false);
			schedulepanel.constantSecTextField.setBackground(Color.lightGray);
			schedulepanel.hourTextField.setEnabled(true);
			schedulepanel.minTextField.setEnabled(true);
			schedulepanel.hourTextField.setBackground(Color.white);	//入力可能な状態に設定
			schedulepanel.minTextField.setBackground(Color.white);
		}
		if(id == 3){
			schedulepanel.everyWeekRadioButton.setSelected(true);
			schedulepanel.combo.setEnabled(false);
			schedulepanel.allCheckBoxIsSelected(true);
			schedulepanel.constantSecTextField.setEnabled(false);
			schedulepanel.constantSecTextField.setEditable(false);
			schedulepanel.constantSecTextField.setBackground(Color.lightGray);
			schedulepanel.hourTextField.setEnabled(true);
			schedulepanel.minTextField.setEnabled(true);
			schedulepanel.hourTextField.setBackground(Color.white);	//入力可能な状態に設定
			schedulepanel.minTextField.setBackground(Color.white);
		}
		if(id == 4){
			schedulepanel.everyMonthRadioButton.setSelected(true);
			schedulepanel.allCheckBoxIsSelected(false);
			schedulepanel.combo.setEnabled(true);
			schedulepanel.constantSecTextField.setEnabled(false);
			schedulepanel.constantSecTextField.setEditable(false);
			schedulepanel.constantSecTextField.setBackground(Color.lightGray);
			schedulepanel.hourTextField.setEnabled(true);
			schedulepanel.minTextField.setEnabled(true);
			schedulepanel.hourTextField.setBackground(Color.white);	//入力可能な状態に設定
			schedulepanel.minTextField.setBackground(Color.white);
		}
	}

	public void saveSetting(String settingFile){
		// Writes the form as lines of bracketed section markers followed by comma-joined values; a
		// daily schedule at 8:30 produces [ScheduleSetting], 2,8,30, [ScheduleSettingEnd].
		// openSettingFile reads it back through ReadSchedulerSettingFile, so section and value
		// order need to match what that reader expects. Text field contents are written without
		// validation.
		wstf.OpenFile(settingFile);
		//DataBaseFileName
		wstf.add("[DataBaseFileName(plsloc)]"+","+selectedPLSFileName);
		//Date
		wstf.add("[captureStartDate]"+","+oP.startTextField.getText());
		wstf.add("[captureEndDate]"+","+oP.endTextField.getText());
		//layer Selection
		if(oP.allDataRadioButton.isSelected()) wstf.add("[LayerSelection]"+","+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
		else  wstf.add("[LayerSelection]"+","+oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
		//選択チャンネル
		wstf.add("[SelectedChannelListStart]");
		// Entries are written exactly as held in the list, already in the quoted tag,channel form
		// that openSettingFile splits again.
		for (int i = 0; i < cP.selectedChannelVector.size();i++){
			wstf.add((String)cP.selectedChannelVector.elementAt(i));	//selectedChannelVectorはtag,channelnameの２つのデータを持つ
		}
		wstf.add("[SelectedChannelListEnd]");
		//OutPutファイル名
		wstf.add("[OutputFileName]");
		wstf.add(schedulepanel.fileNameTextField.getText());
		wstf.add("[OutputFileNameEnd]");
		//schedulepanel関係
		wstf.add("[ScheduleSetting]");
		// Weekly lines list the seven box states from Sunday to Saturday before hour and minute;
		// monthly lines store the combo index, which is the day minus one, or 31 for the last-day
		// entry.
		if(schedulepanel.sokujiRadioButton.isSelected())  wstf.add("0");
		else if(schedulepanel.constantRadioButton.isSelected())  wstf.add("1"+ ","+schedulepanel.constantSecTextField.getText());
		else if(schedulepanel.everydayRadioButton.isSelected())	 wstf.add("2"+ ","+ schedulepanel.hourTextField.getText()+ ","+ schedulepanel.minTextField.getText());
		else if(schedulepanel.everyWeekRadioButton.isSelected()) wstf.add("3"+","+ schedulepanel.sundayCheckBox.isSelected()+","+ schedulepanel.mondayCheckBox.isSelected()+","+ schedulepanel.tuesdayCheckBox.isSelected()+","+ schedulepanel.wednesdayCheckBox.isSelected()+","+ schedulepanel.thursdayCheckBox.isSelected()+","+ schedulepanel.fridayCheckBox.isSelected()+","+ schedulepanel.saturdayCheckBox.isSelected()+","+ schedulepanel.hourTextField.getText()+ ","+
														schedulepanel.minTextField.getText());
		else if(schedulepanel.everyMonthRadioButton.isSelected()) wstf.add("4"+ ","+  schedulepanel.combo.getSelectedIndex() + ","+ schedulepanel.hourTextField.getText()+ ","+ schedulepanel.minTextField.getText());
		else wstf.add("");
		wstf.add("[ScheduleSettingEnd]");
		//afterCommand
		wstf.add("[AfterCommand]");
		wstf.add(""+afcdialog.checkbox.isSelected()+","+afcdialog.textfield.getText());
		wstf.add("[AfterCommandEnd]");
		//Menu
		wstf.add("[Menu]");
		wstf.add("rock"		+","+allrockMenu.getState());
		wstf.add("autostart"+","+autoStartMenu.getState());
		wstf.add("[MenuEnd]");
		//CSVProperty
		wstf.add("[CSVProperty]");
		wstf.add("keturaku"+","+csvpropdialog.keturakuString);
		// Header and footer are stored as combo indices, the same numbers checkHeaderAndFooder
		// tests.
		wstf.add("header"  +","+csvpropdialog.selectedHeaderID);
		wstf.add("fooder"  +","+csvpropdialog.selectedFooderID);
		wstf.add("forDBBuilder"+","+csvpropdialog.forDBBuilder.isSelected());
		wstf.add("[CSVPropertyEnd]");

		wstf.close();
	}	//end of saveSetting
	public void saveSettingFileEvent(){
		// The chosen name is cut at its first dot and the inherited suffix appended, so plan.txt
		// becomes plan followed by a dot and suffix; a name with no dot simply gains the suffix.
		FileDialog fd = new FileDialog(this,"Save Setting",FileDialog.SAVE);
		/*----確保しておくフォルダーがあるかどうかを調査----*/
		File setFile = new File(capturePropertyDirectoryName+File.separator);
		if(!setFile.exists()) setFile.mkdir();
		/*------------------*/
		if (setFile.exists()){
			fd.setDirectory(capturePropertyDirectoryName+File.separator);
		}
		fd.setVisible(true);
		//File Nameを抜き出す
		if (fd.getFile() != null){
			st = new StringTokenizer(fd.getFile(),".");
			filename = st.nextToken()+"."+suffix;
			saveSetting(fd.getDirectory()+filename);
		}
	}
	/**
	 * Indexed by DAY_OF_WEEK modulo 7: Saturday sits at 0 and Sunday through Friday at 1 to 6.
	 * Filled by startEvent and read on every weekly tick.
	 */
	boolean[] weekjudge = new boolean[7];

	/**-----------------------------------------------------------------------------------
	 * プロセス中に設定できないようオブジェクトを制御する。
	 * @param inputBoolean 操作を許可する場合true
	 *----------------------------------------------------------------------------------*/
	public void setEnabledDuringProcess(boolean inputBoolean){
		schedulepanel.sokujiRadioButton.setEnabled(inputBoolean);
		schedulepanel.everydayRadioButton.setEnabled(inputBoolean);
		schedulepanel.everyWeekRadioButton.setEnabled(inputBoolean);
		schedulepanel.everyMonthRadioButton.setEnabled(inputBoolean);
		schedulepanel.constantRadioButton.setEnabled(inputBoolean);

		schedulepanel.fileNameTextField.setEditable(inputBoolean);

		schedulepanel.hourTextField.setEditable(inputBoolean);
		schedulepanel.minTextField.setEditable(inputBoolean);
		cP.addButton.setEnabled(inputBoolean);
		cP.allAddButton.setEnabled(inputBoolean);
		cP.allRemoveButton.setEnabled(inputBoolean);
		cP.removeButton.setEnabled(inputBoolean);
		oP.startTextField.setEditable(inputBoolean);
		oP.endTextField.setEditable(inputBoolean);
		oP.startBuckButton.setEnabled(inputBoolean);
		oP.startForewardButton.setEnabled(inputBoolean);
		oP.endBuckButton.setEnabled(inputBoolean);
		oP.endForewardButton.setEnabled(inputBoolean);

		oP.allDataRadioButton.setEnabled(inputBoolean);
		oP.heikinDataRadioButton.setEnabled(inputBoolean);
		oP.layerSelectComboBox.setEnabled(inputBoolean);

		// Re-enabling restores the weekday boxes only in weekly mode and the month combo only in
		// monthly mode, mirroring setScheduleRadioButtonID; disabling turns both off.
		if(inputBoolean){
			if(schedulepanel.everyWeekRadioButton.isSelected()) schedulepanel.allCheckBoxIsSelected(true);
			else schedulepanel.allCheckBoxIsSelected(false);
			if(schedulepanel.everyMonthRadioButton.isSelected()) schedulepanel.combo.setEnabled(true);
			else schedulepanel.combo.setEnabled(false);
		}else{
			schedulepanel.combo.setEnabled(false);
			schedulepanel.allCheckBoxIsSelected(false);
		}
	}
	//===========================================================================================
	//「開始」ボタンが押された場合の処理
	//===========================================================================================
	public void startEvent(){
		if(!schedulepanel.sokujiRadioButton.isSelected()){
			selectstartdate.isGo = false;
			selectstartdate.designateDateTextField.setText(oP.startTextField.getText());
			Dimension maxsize = Toolkit.getDefaultToolkit().getScreenSize();
			int maxWidth = maxsize.width;
			int maxHeight = maxsize.height;
			// Centres the dialog: on a 1920-pixel-wide screen a 400-pixel dialog is placed at x =
			// (1920-400)*0.5 = 760.
			selectstartdate.setLocation((int)((maxWidth-selectstartdate.getSize().width)*0.5),(int)((maxHeight-(int)(selectstartdate.getSize().height))*0.5));
			selectstartdate.setVisible(true);
			if(!selectstartdate.isGo) return;
		}
		/*------期間とチャンネルの確認-----*/
		if (!checkOportunityAndChannel()) return;
		//出力ファイル名が指定されているか確認
		if (schedulepanel.fileNameTextField.getText().trim().equals("")){
			JOptionPane.showMessageDialog(null,PropertyList.NoDesignateFileNameError,"alert",JOptionPane.ERROR_MESSAGE);
			return;
		}
		//プロセス前処理
		selectDBMenu.setEnabled(false);
		openSettingMenu.setEnabled(false);
		saveSettingMenu.setEnabled(false);
		afterCommandMenu.setEnabled(false);
		csvPropertyMenu.setEnabled(false);

		schedulepanel.fileNameTextField.setEditable(false);	//出力ファイル名をuneditable状態に
		schedulepanel.fileNameTextField.setBackground(Color.lightGray);	//転送処理中の状態に設定
		schedulepanel.sundayCheckBox.setEnabled(false);
		schedulepanel.mondayCheckBox.setEnabled(false);
		schedulepanel.tuesdayCheckBox.setEnabled(false);
		schedulepanel.wednesdayCheckBox.setEnabled(false);
		schedulepanel.thursdayCheckBox.setEnabled(false);
		schedulepanel.fridayCheckBox.setEnabled(false);
		schedulepanel.saturdayCheckBox.setEnabled(false);
		schedulepanel.hourTextField.setEditable(false);
		schedulepanel.minTextField.setEditable(false);
		schedulepanel.hourTextField.setBackground(Color.lightGray);	//転送処理中の状態に設定
		schedulepanel.minTextField.setBackground(Color.lightGray);
		schedulepanel.combo.setEnabled(false);
		schedulepanel.constantSecTextField.setEditable(false);
		schedulepanel.constantSecTextField.setBackground(Color.lightGray);
		//プロセス
		try{
		// A parse failure in the hour or minute field falls to the outer catch, which beeps and
		// shows dateNotCorrect. The parsed values are later compared with HOUR_OF_DAY (0 to 23)
		// and MINUTE.
		if(schedulepanel.everydayRadioButton.isSelected()){
			transferHour	= Integer.parseInt(schedulepanel.hourTextField.getText());
			transferMinute	= Integer.parseInt(schedulepanel.minTextField.getText());
			System.out.println("毎日"+transferHour+":"+transferMinute);
		}
		if(schedulepanel.everyWeekRadioButton.isSelected()){
			// Box states are stored by DAY_OF_WEEK modulo 7, so Saturday (7) goes to slot 0; at
			// least one day must be ticked or the run stops with dayOfWeekNotSelectedError.
			weekjudge[1] = schedulepanel.sundayCheckBox.isSelected();
			weekjudge[2] = schedulepanel.mondayCheckBox.isSelected();
			weekjudge[3] = schedulepanel.tuesdayCheckBox.isSelected();
			weekjudge[4] = schedulepanel.wednesdayCheckBox.isSelected();
			weekjudge[5] = schedulepanel.thursdayCheckBox.isSelected();
			weekjudge[6] = schedulepanel.fridayCheckBox.isSelected();
			weekjudge[0] = schedulepanel.saturdayCheckBox.isSelected();
			boolean weekdayON = false;
			for (int i = 0; i < weekjudge.length;i++){
				System.out.println(i+"="+weekjudge[i]);
				if(weekjudge[i]==true) weekdayON = true;
			}
			if(weekdayON == false){
				JOptionPane.showMessageDialog(null,PropertyList.dayOfWeekNotSelectedError,"alert",JOptionPane.ERROR_MESSAGE);
				return;
			}
			transferHour	= Integer.parseInt(schedulepanel.hourTextField.getText());
			transferMinute	= Integer.parseInt(schedulepanel.minTextField.getText());
			System.out.println(PropertyList.everyWeek+transferHour+":"+transferMinute);
		}
		if(schedulepanel.everyMonthRadioButton.isSelected()){
			// transferDate is the combo index plus one, so 1 to 31 are fixed days and 32 stands
			// for the month's last day, resolved in transferAction. Days 29 to 31 ask for
			// confirmation because some months lack them, and a No answer (1) returns here.
			transferDate	= schedulepanel.combo.getSelectedIndex()+1;
			if (transferDate != 32 && transferDate >= 29){
				int select = JOptionPane.showConfirmDialog(null,PropertyList.noExistDatePossibilityMessage,"choose one",JOptionPane.YES_NO_OPTION);
				if (select == 1) return;
			}
			transferHour	= Integer.parseInt(schedulepanel.hourTextField.getText());
			transferMinute	= Integer.parseInt(schedulepanel.minTextField.getText());
			System.out.println(PropertyList.everyMonth+transferHour+":"+transferMinute);
		}
		/*-----Interval Pitch check-----*/
		if(schedulepanel.constantRadioButton.isSelected()){
			try {
				transferPitchSec = Integer.parseInt(schedulepanel.constantSecTextField.getText());
				if (dbprop.isMsec){
					if ((transferPitchSec*1000) < dbprop.getSamplingTime()[selectedLayerNumber]){
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(null,PropertyList.intervalError1,"alert",JOptionPane.ERROR_MESSAGE);
						return;
					}
				}else{
					if (transferPitchSec < dbprop.getSamplingTime()[selectedLayerNumber]){
						Toolkit.getDefaultToolkit().beep();
						JOptionPane.showMessageDialog(null,PropertyList.intervalError1,"alert",JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			} catch (NumberFormatException e1) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(null,PropertyList.inputInterval,"alert",JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		// Closing the window is ignored while the run is active; stopEvent restores EXIT_ON_CLOSE.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		schedulepanel.refButton.setEnabled(false);
		isProcessing = false;
		startButton.setText(stopButtonTitle);
		titleLabel.setText(titleString2);
		setEnabledDuringProcess(false);
		}catch(NumberFormatException nfe){
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null,PropertyList.dateNotCorrect,"alert",JOptionPane.ERROR_MESSAGE);
			return;
		}
	//スケジュール開始時間を表すtitleLabel用文字列を作成する。
		calendar  = new GregorianCalendar(tz);
		// pushDate anchors both the title text and the fixed-interval timing in transferAction.
		pushDate  =  calendar.getTime();	//押された時間を取得
		titleString2 =  "<html><body> <p><p>"+ PropertyList.csvscheduleTitle2+" <font size=\"1\">Start from "+ dateToString(pushDate)+"</font>"+ "<p></body>";
		titleLabel.setText(titleString2);
	//スレッドを起動する。
		startEventDate = pushDate;	//startEventが始められた時間
		// The thread only creates and starts the Swing Timer; the ticks themselves are delivered
		// on the event dispatch thread.
		tt = new TimerThread();
		tt.start();
		isFirstTime = true;	//最初にstartを押された場合のみSelectStartDateも利用するため。
	}
	/**
	 * Created once and reused; startEvent resets isGo before each showing so an earlier
	 * confirmation is not carried over.
	 */
	SelectStartDateJDialog selectstartdate = new SelectStartDateJDialog(this,true);
	Date startEventDate;
	//===========================================================================================
	//「停止」ボタンが押された場合の処理
	//===========================================================================================
	public void stopEvent(){
		// Undoes startEvent: stops the timer, restores menus, close operation and title, and
		// re-enables only the schedule fields the selected mode uses. Deleting lasttime.inf makes
		// the next start take its first window from the start-date dialog again.
		selectDBMenu.setEnabled(true);
		openSettingMenu.setEnabled(true);
		saveSettingMenu.setEnabled(true);
		afterCommandMenu.setEnabled(true);
		csvPropertyMenu.setEnabled(true);
		schedulepanel.fileNameTextField.setEditable(true);
		schedulepanel.fileNameTextField.setBackground(Color.white);	//通常の状態に戻す
		timer.stop();
		schedulepanel.nowTimeLabel.setText("");
		isProcessing = false;
		startButton.setText(startButtonTitle);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		titleLabel.setText(titleString);	//"CSVファイル抜き出し"ボタンがダウンする前の文字列
		setEnabledDuringProcess(true);
		schedulepanel.refButton.setEnabled(true);
		if(lasttimeFile.exists()) lasttimeFile.delete();
		if(schedulepanel.everydayRadioButton.isSelected()) {
			schedulepanel.hourTextField.setEditable(true);		//編集を可能に
			schedulepanel.minTextField.setEditable(true);
			schedulepanel.hourTextField.setBackground(Color.white);	//転送処理中の状態に設定を回復
			schedulepanel.minTextField.setBackground(Color.white);
		}
		if(schedulepanel.everyWeekRadioButton.isSelected()) {
			schedulepanel.sundayCheckBox.setEnabled(true);
			schedulepanel.mondayCheckBox.setEnabled(true);
			schedulepanel.tuesdayCheckBox.setEnabled(true);
			schedulepanel.wednesdayCheckBox.setEnabled(true);
			schedulepanel.thursdayCheckBox.setEnabled(true);
			schedulepanel.fridayCheckBox.setEnabled(true);
			schedulepanel.saturdayCheckBox.setEnabled(true);
			schedulepanel.hourTextField.setEditable(true);
			schedulepanel.minTextField.setEditable(true);
			schedulepanel.hourTextField.setBackground(Color.white);
			schedulepanel.minTextField.setBackground(Color.white);
		}
		if(schedulepanel.everyMonthRadioButton.isSelected()) {
			schedulepanel.combo.setEnabled(true);
			schedulepanel.hourTextField.setEditable(true);
			schedulepanel.minTextField.setEditable(true);
			schedulepanel.hourTextField.setBackground(Color.white);	//転送処理中の状態に設定を回復
			schedulepanel.minTextField.setBackground(Color.white);
		}
		if(schedulepanel.constantRadioButton.isSelected()) {
			schedulepanel.constantSecTextField.setEditable(true);
			schedulepanel.constantSecTextField.setBackground(Color.white);
		}
	}
	ProgressBarFrame progressbarframe = new ProgressBarFrame();
	//===========================================================================================
	//抜き出し処理ボタン。スタート、ストップ
	//===========================================================================================
	class buttonAction implements ActionListener{
		/**
		 * The button label decides the action: the start title reloads time information in dbprop
		 * and refreshes the data count before startEvent; the stop title calls stopEvent.
		 */
		public void actionPerformed(ActionEvent e) {
			Object  obj = e.getSource();
			if (obj == startButton && startButton.getText().equals(startButtonTitle)){
				dbprop.timeInfoLoader();			//開始時に時間情報を取得しなおす。
				dataCountDisplay();
				startEvent();
			}else if (obj == startButton && startButton.getText().equals(stopButtonTitle)){
				stopEvent();
			}
		}
	}
	//-------スケジュールスレッド------------------------------------------------------------------------------------------
	int transferHour;    //代入する時間指定フィールド
	/**
	 * Schedule values parsed by startEvent and compared on each tick; transferPitchSec stays 0
	 * until the fixed-interval mode is started.
	 */
	int transferMinute;
	int transferDate;    //毎月の転送日
	int transferPitchSec = 0; //一定間隔の秒
	Timer    timer;
	TimerThread tt;
	class TimerThread extends Thread{
		public TimerThread(){
		}
		/**
		 * run returns as soon as the timer is started, so the thread ends at once; the timer keeps
		 * firing every 250 ms until stopEvent or the immediate branch stops it.
		 */
		public void run(){
			System.out.println("Timer Thread.");
			timer = new Timer(250, monitorAction());	//タイマーのセット　これにより処理が一定間隔に繰り返される
			timer.start();
		}
	}
	//===========================================================================================
	//		タイマーからtransferActionを呼び出す。
	//===========================================================================================
	private Action monitorAction(){
		// Wraps transferAction in an Action so the Timer calls it on every tick.
		return new AbstractAction("text load action") {
			public void actionPerformed(ActionEvent e) {
				transferAction();
			}
		};
	}
	/**
	 * Shared between timer ticks on the event thread and saveTempFileThread: set true after a
	 * transfer is launched, reset to false when that thread finishes, and tested first in
	 * transferAction.
	 */
	public boolean isProcessing = false;
	GregorianCalendar  calendar;
	String datestr;
	ReadStringDateFile rsdf = new ReadStringDateFile();
	Date pushDate;	//タイマーがセットされた時間を表す。
	Date nowDate;
	int timing;
	//-------転送処理 ------------------------------------------------------------------------------------------
	Date fromdate; //開始時間
	Date   todate; //終了時間
	/**
	 * Called four times a second. After the isProcessing guard it shows the current time, then
	 * tests the branch of each selected schedule radio button.
	 */
	private void transferAction(){
//1.プロセス中なのか判断する。
		if(isProcessing) return;
		calendar  = new GregorianCalendar(tz);
		nowDate		=  calendar.getTime();
//2.現在時刻をラベル表示する。
		String nouw = "";
		// Each part is padded to two digits, so month 3, day 7 at 9:05:02 shows 03/07 09:05:02.
		if(calendar.get(calendar.MONTH)+1 < 10) nouw += "0"+(calendar.get(calendar.MONTH)+1)+"/";
		else nouw += (calendar.get(calendar.MONTH)+1)+"/";
		if(calendar.get(calendar.DATE) < 10) nouw += "0"+calendar.get(calendar.DATE)+" ";
		else nouw += calendar.get(calendar.DATE)+" ";
		if(calendar.get(calendar.HOUR_OF_DAY) < 10) nouw += "0"+calendar.get(calendar.HOUR_OF_DAY)+":";
		else nouw += calendar.get(calendar.HOUR_OF_DAY)+":";
		if(calendar.get(calendar.MINUTE) < 10) nouw += "0"+calendar.get(calendar.MINUTE)+":";
		else nouw += calendar.get(calendar.MINUTE)+":";
		if(calendar.get(calendar.SECOND) < 10) nouw += "0"+calendar.get(calendar.SECOND);
		else nouw += calendar.get(calendar.SECOND);
		schedulepanel.nowTimeLabel.setText(nouw);
//3.選択された日時でプロセス実行。
// 3.1	即時の場合
		if(schedulepanel.sokujiRadioButton.isSelected()){
			transferProcess();
			timer.stop();	//タイマーストップ
			schedulepanel.nowTimeLabel.setText("");
			isProcessing = false;
			startButton.setText(startButtonTitle);
			setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			setEnabledDuringProcess(true);
		}
// 3.2	毎日
		if (schedulepanel.everydayRadioButton.isSelected()){
//時刻走査マッチング方法
			if (calendar.get(calendar.HOUR_OF_DAY) == transferHour && calendar.get(calendar.MINUTE) == transferMinute){
				if (!isProcessing){
					System.out.println("day of week="+calendar.get(calendar.DAY_OF_WEEK));
//終了時間と、開始時間を決める
					if(setTransferStartAndEndDate(nowDate,24*60*60)){
//データの転送処理
						transferProcess();
						isProcessing = true;
					}
				}
			}else{
				isProcessing = false;
			}
		}
// 3.4	毎週
		if (schedulepanel.everyWeekRadioButton.isSelected()){
			//checkboxに基づいて（土曜日はweekjudge[0]）
			for(int i = 0; i < weekjudge.length;i++){
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so modulo 7 a Tuesday (3)
				// reads weekjudge[3] and a Saturday reads weekjudge[0], matching how startEvent
				// stored the boxes. The weekly window is seven days, 604800 s.
				if (weekjudge[calendar.get(calendar.DAY_OF_WEEK) % 7]){
//時刻走査マッチング方法
					if (calendar.get(calendar.HOUR_OF_DAY) == transferHour && calendar.get(calendar.MINUTE) == transferMinute){
						if (!isProcessing){
//終了時間と、開始時間を決める
							if(setTransferStartAndEndDate(nowDate,24*60*60*7)){
//データの転送処理
								transferProcess();
								isProcessing = true;
							}
						}
					}else{
						isProcessing = false;
					}
				}
			}
		}
// 3.5	毎月
		if (schedulepanel.everyMonthRadioButton.isSelected()){
			//獲得された転送日が32の場合現在の月から、何日の月なのか調べる。
			if (transferDate == 32){
				// A stored 32 is replaced by the day count of the current month from
				// getDateOfMonth, for example 30 for month 4, and that number is kept in
				// transferDate. The monthly window is 30 days, 2592000 s.
				transferDate = getDateOfMonth(calendar.get(calendar.YEAR),calendar.get(calendar.MONTH)+1);
			}
//時刻走査マッチング方法
			if (calendar.get(calendar.DATE) == transferDate && calendar.get(calendar.HOUR_OF_DAY) == transferHour && calendar.get(calendar.MINUTE) == transferMinute){
				if (!isProcessing){
					System.out.println("day of week="+calendar.get(calendar.DAY_OF_WEEK));
//終了時間と、開始時間を決める
					if(setTransferStartAndEndDate(nowDate,24*60*60*30)){
//データの転送処理
						transferProcess();
						isProcessing = true;
					}
				}
			}else{
				isProcessing = false;
			}
		}
// 3.6 一定時間
		if (schedulepanel.constantRadioButton.isSelected()){
			//現在の時間とプッシュされた時間の差を秒で得る
			timing = (int)((nowDate.getTime()-pushDate.getTime())/1000);
			if (timing >= transferPitchSec){
				pushDate = calendar.getTime();	//プッシュされた時間を現在に置き換える
//終了時間と、開始時間を決める
				if(setTransferStartAndEndDate(nowDate,transferPitchSec)) {
//データの転送処理
					transferProcess();
					isProcessing = true;
				}
			}
		}
	}
	/*------------------*
	 * 終了時間と、開始時間を決める
	 	oP.startTextField.setText()
	 	oP.endTextField.setText()
	 * 日時をセットする。
	 *　終了日時（oP.endTextField）は必ず、データベースの最終日時に設定される。
	 *-----------------*/
	public boolean setTransferStartAndEndDate(Date nowDate,int pitch){
		// lasttime.infファイルが存在したら、それを読み込み、それに基づいてセットする。
		if (lasttimeFile.exists()){
			rsdf.load(lasttimeFile.toString());
			System.out.println("lasttimeFile="+rsdf.content);
			System.out.println("SamplingTime="+dbprop.getSamplingTime()[selectedLayerNumber]);
			Date lasttime = new Date();
			//前回の最終データの一つ次にあたる
			lasttime.setTime(stringToDate(rsdf.content).getTime()+dbprop.getSamplingTime()[selectedLayerNumber]*1000L);
			oP.startTextField.setText(dateToString(lasttime));	//前回最後転送された時刻を見る　startTextFieldに反映
		}
		else{	//最前回転送時間を記憶する設定ファイルが存在しない場合
			System.out.println("lasttimeFile存在せず");
		//--------------
		//セットしたdate状態を変更し、データの取得を可能とする。
		//--------------
			if(isFirstTime){
				if (selectstartdate.fromStartDriveDate.isSelected())	nowDate = startEventDate;	//startEventが始められた時間を代入する
				else 													nowDate = stringToDate(selectstartdate.designateDateTextField.getText());
				isFirstTime = false;
			}else{
			System.out.println("now      ="+dateToString(nowDate));
			// setTime changes the Date passed in, which is the nowDate field; for a daily run
			// ticking at 08:30 the start becomes 08:30 of the previous day.
			nowDate.setTime(nowDate.getTime()-pitch*1000L);
			System.out.println("now-pitch="+dateToString(nowDate));
			}
			oP.startTextField.setText(dateToString(nowDate));	//開始日時をstartTextFieldに反映
		}
		//表示・設定などの可能な日付け範囲　＜ 開始、終了日時の設定範囲
		dbprop.timeInfoLoader();
		oP.endTextField.setText(dbprop.dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));
		//開始日時がデータベースの先頭より前の場合・・・
		if (stringToDate(oP.startTextField.getText()).getTime()-dbprop.startDateOfDataBase.getTime() < 0){
			oP.startTextField.setText(dbprop.dateToString(dbprop.checkNormalToMsec(dbprop.startDateOfDataBase)));
		}
		if (dbprop.latestDateOfDataBase.getTime()-stringToDate(oP.startTextField.getText()).getTime() < 0){
			oP.startTextField.setText(dbprop.dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));
		}

		dataCountDisplay();//データ量表示
		if (!checkDate()){
			Toolkit.getDefaultToolkit().beep();
			error();
			isProcessing = true;
			return false;
		}
		return true;
	}
	//時間のセットにエラーが有り無しを返す
	public boolean checkDate(){
		// Re-reads both fields, pulls the end back to the database's latest time and the start up
		// to its first time, then rejects a window shorter than one sampling period; with 60 s
		// sampling, a start of 10:00:00 and end of 10:00:30 differ by 30000 ms and fail. fromdate
		// and todate keep the final values.
		fromdate = stringToDate(oP.startTextField.getText());	//フロムの時刻を作成し、画面の開始日時テキストへ表示
		todate    = stringToDate(oP.endTextField.getText());
//終了日時がデータベースの最終日時より未来の場合、最終日時に設定する。
		dbprop.timeInfoLoader();
		if (dbprop.latestDateOfDataBase.getTime() < todate.getTime()){
			oP.endTextField.setText(dbprop.dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));
		}
		//開始日時が、先頭日時より前の場合先頭日時に設定する。
		if (dbprop.startDateOfDataBase.getTime() > fromdate.getTime()){
			oP.startTextField.setText(dbprop.dateToString(dbprop.checkNormalToMsec(dbprop.startDateOfDataBase)));
		}
		fromdate = stringToDate(oP.startTextField.getText());	//再びセット
		todate = stringToDate(oP.endTextField.getText());
		//終了日時と開始日時の間に時間差が最小のサンプリング時間より少なかった場合・・・
		if (todate.getTime()-fromdate.getTime() < dbprop.getSamplingTime()[selectedLayerNumber]*1000L){
			return false;
		}
		return true;
	}

	/**
	 * Default zone shared by every GregorianCalendar created here, so schedule matching follows
	 * the local clock.
	 */
	TimeZone tz = TimeZone.getDefault();
	Calendar cal = new GregorianCalendar(tz);
	boolean searching = true;
	int     daycount  = 1;
	MonitorThread mt;
	saveTempFileThread sTFT;
	/**
	 * Finds the last day of a 1-based month by setting day 1, 2, 3 and so on on the lenient
	 * calendar until the month rolls over, then stepping back one: for month 4, day 31 rolls into
	 * month 5, so 30 is returned. Its scratch state lives in the fields cal, searching and
	 * daycount.
	 */
	public int getDateOfMonth(int year,int month){
		//指定された月の１日をターゲットにセット
		 cal.set(year,month-1,1,0,0,1);
		 cal.getTime();	//フィールドを再計算させる
		 //1日から
		 daycount=1;
		//最終日になるまで、走査し続ける
		searching = true;
		while(searching){
			cal.set(year,month-1,daycount,0,0,1);
			cal.getTime();
			//セットしたカレンダーの月が適切な（month+1）なら
			if(cal.get(cal.MONTH)+1==month){
				daycount++;
			}else{
				daycount--;
				searching = false;
			}
	    }
		return daycount;
	}
	private void error(){
		// Writes the no-new-data line for the active mode, showing the day of the last tick and
		// the configured hour and minute.
		if(schedulepanel.everydayRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyDayTransformation+ " "+ calendar.get(calendar.DATE)+ PropertyList.date+transferHour+":"+transferMinute+ PropertyList.noNewDataMessage+"\n");
		if(schedulepanel.everyWeekRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyWeekTransformation+" "+calendar.get(calendar.DATE)+PropertyList.date+transferHour+":"+transferMinute+ PropertyList.noNewDataMessage+"\n");
		if(schedulepanel.everyMonthRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyMonthTransformation+" "+calendar.get(calendar.DATE)+PropertyList.date+transferHour+":"+transferMinute+ PropertyList.noNewDataMessage + "\n");
		if(schedulepanel.constantRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyConstantTimeTransformation+ " "+calendar.get(calendar.DATE)+PropertyList.date+ transferHour+":"+transferMinute+ PropertyList.noNewDataMessage+"\n");
	}
	/**
	 * Returns without exporting when the period or channel check fails. Otherwise it starts a
	 * thread that shows and animates the progress frame and a saveTempFileThread that does the
	 * work, so the timer tick returns at once.
	 */
	private void transferProcess(){
		if (!checkOportunityAndChannel()) return;
		System.out.println("+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		//1 binデータを処理しやすい形に変換し、一時ディレクトリに保存する。
		progressbarframe.titleLabel.setText(PropertyList.getDataFromDB);
		dtbf.setProgressBarFrame(progressbarframe);
		mt	 = new MonitorThread();
		mt.start();
		new saveTempFileThread().start();
	}

	class MonitorThread extends Thread{
		public MonitorThread(){
		}
		public void run(){
			progressbarframe.setVisible(true);
			progressbarframe.startMonitor();//progressに色を付ける
		}
	}
	// 一時ディレクトリに保存したbinデータをCSVに転換する。
	class saveTempFileThread extends Thread{
		public saveTempFileThread(){
		}

		/**
		 * saveTempFile writes temporary data and returns the tags it handled, or null; on null the
		 * CSV step and the lasttime.inf update are skipped, but isProcessing is still reset at the
		 * end.
		 */
		public void run() {
			//一時ディレクトリに変換ファイルを保存する。
			String[] tags = saveTempFile();
			progressbarframe.stopProgress();
			if(tags !=null){
				for (int i = 0; i < tags.length;i++) System.out.println(tags[i]);
				try {
					Thread.sleep(700);
				} catch (InterruptedException e1) {
				}
				//3 分離されているbinデータをCSVファイルへ結合させる。
				String[] tagNameX = new String[cP.selectedChannelVector.size()];	//選択表示させたチャンネルのTag
				String[] chNameX  = new String[cP.selectedChannelVector.size()];	//ChannelName
				//選択されたチャンネルのTAGのみ転送する為、channelNameX,tagNameXに代入する。
				for (int i = 0; i < cP.selectedChannelVector.size();i++){
					tagNameX[i]	= new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",").nextToken();
					chNameX[i]	= dbprop.channelNameIs(tagNameX[i]);
				}
				temptocsv = new TemporaryBinToCSV(tagNameX,chNameX,tags);
				temptocsv.keturakuString = csvpropdialog.keturakuString;
				temptocsv.setProgressBarFrame(progressbarframe);
				mt = new MonitorThread();
				mt.start();
				// isDBBuilder chooses between the two CSV writers; both receive the output path
				// built by checkHeaderAndFooder.
				if (csvpropdialog.isDBBuilder){
					temptocsv.setDBProp(dbprop);
					temptocsv.saveCSVforDBBuilder(0,checkHeaderAndFooder());
				}else{
					temptocsv.setDBProp(dbprop);
					temptocsv.saveCSVforOracle(0,checkHeaderAndFooder());
				}
//終了プロセス
				if(schedulepanel.sokujiRadioButton.isSelected()){
					schedulepanel.jTextArea1.setText(PropertyList.soonTransformation	 + " "+calendar.get(calendar.DATE)+PropertyList.date+ " " +transferHour+":"+transferMinute  +" "+PropertyList.correctExit+"\n");
					stopEvent();
				}
				if(schedulepanel.everydayRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyDayTransformation+" "+calendar.get(calendar.DATE)+PropertyList.date+transferHour+":"+transferMinute+PropertyList.correctExit+"\n");
				if(schedulepanel.everyWeekRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyWeekTransformation+" "+calendar.get(calendar.DATE)+PropertyList.date+" "+transferHour+":"+transferMinute+" "+PropertyList.correctExit+"\n");
				if(schedulepanel.everyMonthRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyMonthTransformation+" "+calendar.get(calendar.DATE)+PropertyList.date+" "+transferHour+":"+transferMinute+" "+PropertyList.correctExit+"\n");
				if(schedulepanel.constantRadioButton.isSelected()) schedulepanel.jTextArea1.setText(PropertyList.everyConstantTimeTransformation+" "+ dateToString(nowDate)+ " "+PropertyList.correctExit+"\n");
				//終了日時をファイルlastTimeFileに設定する。
				wstf.OpenFile(lasttimeFile.toString());
				wstf.add(oP.endTextField.getText());
				wstf.close();
//転送完了後コマンド実行モードがONであれば、afterCommandNameに格納されたコマンドを実行する。
				if (afcdialog.isAfterCommand){
					System.out.println(afcdialog.afterCommandName);
					try {
						// Runtime.exec(String) splits the command on whitespace and starts it
						// without waiting; only a launch failure is reported, by beep and text.
						Runtime.getRuntime().exec(afcdialog.afterCommandName);
						System.out.println("after waitFor");
					} catch (IOException e) {
						Toolkit.getDefaultToolkit().beep();
						schedulepanel.jTextArea1.append(PropertyList.notExecuteCommand);
					}
				}
			}
			sTFT = null; //Thread変数削除
			mt = null;
			//プロセスが無いとする。
			System.out.println("###isProcessing=false");
			// Clearing the flag lets the next matching tick start another transfer.
			isProcessing = false;
		}
	}
//=============================================================================
//ヘッダーファイルとフットゥーファイルがどうなっているか判定する。
//=============================================================================
	public String csvHeaderName = "";
	public String csvFooderName = "";
	/**
	 * Builds the output path by placing a timestamp before and/or after the base file name, taken
	 * from calendar as of the last timer tick. Combo index 0 adds nothing, 1 adds yyyyMMdd, 2 adds
	 * yyyyMMddHHmm and 3 adds yyyyMMddHHmmss; with both at 0 the field text is returned unchanged.
	 */
	public String checkHeaderAndFooder(){
		csvHeaderName = "";
		csvFooderName = "";
		if(csvpropdialog.headerComboBox.getSelectedIndex() == 0 &&
		   csvpropdialog.fooderComboBox.getSelectedIndex() == 0){
			return schedulepanel.fileNameTextField.getText();
		}
		String yearstr     = calendar.get(calendar.YEAR)+"";
		String monthstr    = ""+(calendar.get(calendar.MONTH)+1)+"";if ((calendar.get(calendar.MONTH)+1) < 10)monthstr   = "0"+(calendar.get(calendar.MONTH)+1)+"";
		String dateofmonth = ""+calendar.get(calendar.DATE)+"";if (calendar.get(calendar.DATE) < 10)dateofmonth = "0"+calendar.get(calendar.DATE)+"";
		String hourofday   = ""+calendar.get(calendar.HOUR_OF_DAY)+"";if (calendar.get(calendar.HOUR_OF_DAY) < 10)hourofday   = "0"+calendar.get(calendar.HOUR_OF_DAY)+"";
		String minuteofday = ""+calendar.get(calendar.MINUTE)+"";if (calendar.get(calendar.MINUTE) < 10)minuteofday = "0"+calendar.get(calendar.MINUTE)+"";
		String secondofday = ""+calendar.get(calendar.SECOND)+"";if (calendar.get(calendar.SECOND) < 10)secondofday = "0"+calendar.get(calendar.SECOND);
		//ヘッダーの調査
		if (csvpropdialog.headerComboBox.getSelectedIndex() == 0){
			csvHeaderName = "";
		}else if(csvpropdialog.headerComboBox.getSelectedIndex() == 1){
			csvHeaderName = yearstr+monthstr+dateofmonth;
		}else if(csvpropdialog.headerComboBox.getSelectedIndex() == 2){
			csvHeaderName = yearstr+monthstr+dateofmonth+hourofday+minuteofday;
		}else if(csvpropdialog.headerComboBox.getSelectedIndex() == 3){
			csvHeaderName = yearstr+monthstr+dateofmonth+hourofday+minuteofday+secondofday;
		}
		//フッターの調査
		if (csvpropdialog.fooderComboBox.getSelectedIndex() == 0){
			csvFooderName = "";
		}else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 1){
			csvFooderName = yearstr+monthstr+dateofmonth;
		}else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 2){
			csvFooderName = yearstr+monthstr+dateofmonth+hourofday+minuteofday;
		}else if(csvpropdialog.fooderComboBox.getSelectedIndex() == 3){
			csvFooderName = yearstr+monthstr+dateofmonth+hourofday+minuteofday+secondofday;
		}
		//出力ファイル名を分解する。
		outfile = new File(schedulepanel.fileNameTextField.getText());
		dir1	= outfile.getParent();
		//ファイル名のみを抜き出す。
		file1	= outfile.getName();
		//ファイル名に使われている文字と拡張子を分ける。
		suffix1 = "";
		StringTokenizer ss = new StringTokenizer(file1,".");
		file1	= ss.nextToken();
		//Suffixが一緒に含まれていたら拡張子も取り出す。
		if (ss.hasMoreTokens()){
			suffix1 = "."+ss.nextToken();
		}
		outfile = new File(dir1,csvHeaderName+file1+csvFooderName+suffix1);
		return outfile.toString();
	}
	StringTokenizer ss = null;
	File outfile = null;
	String dir1;		//ディレクトリ名抜き出し用
	String file1;		//ファイル名抜き出し用
	String suffix1;		//拡張子だし用
  //-----------------------------------------------------------------------------------------
	WriteStringToFile wstf = new WriteStringToFile();
	TemporaryBinToCSV temptocsv = null;
	FileDialog fd = null;
    /**
     * Formats with the Date getters in the default zone as year/month/day, two spaces, then
     * hour:mm:ss, padding only minutes and seconds: 9:05:07 on day 3 of month 4 shows as year/4/3
     * 9:05:07. The result is also left in the datestr field.
     */
    private String dateToString(Date tgtDate){
		int year   = tgtDate.getYear()+1900;
		int month  = tgtDate.getMonth()+1;
		int date   = tgtDate.getDate();
		int hour   = tgtDate.getHours();
		datestr = year+"/"+month+"/"+date+"  "+hour+":";
		int minute = tgtDate.getMinutes();
		if (minute < 10)datestr = datestr+"0"+minute+":";
		else datestr = datestr+minute+":";
		int second = tgtDate.getSeconds();
		if (second < 10)datestr = datestr+"0"+second;
		else datestr = datestr+second;

		return datestr;
	}

	/**
	 * Builds the window, then, if autostart.schdl exists in the working directory, loads it and
	 * starts the run as if start were pressed; non-immediate modes still show the start-date
	 * dialog.
	 */
	public static void main(String[] args) {
		autoOutCSV aoc = new autoOutCSV();

		// autostart settingFile
		File file = new File(aoc.autostartfilename);
		if (file.exists()){
			// autostart fileが存在する場合
			System.out.println("---------autostart file exists.");
			aoc.openSettingFile(aoc.autostartfilename);
			aoc.startEvent();
		}
		else
			System.out.println("---------autostart file not exists.");

	}


}
