/*
 * Builds a Swing window for exporting stored measurement data over a chosen time range, sampling
 * layer and channel list, either to a CSV file or to an ODBC database. The start button validates
 * the range and hands off to a worker thread running run(). That thread writes one temporary
 * binary file per selected channel, reads the files back in blocks to build CSV rows, then deletes
 * them. A second thread on the same run() copies the shared progress value into a progress bar.
 * The fields processThread and processMonitorThread choose each thread's role and also act as
 * cancel flags: clearing processThread stops the worker at its next check. Settings files of
 * key,value lines save and restore the whole form, and setDataBase must have loaded a database
 * before dates, layers or channels can be used.
 */
package agc.tool.capture;

import agc.pleasure.TrendGraph.LayeredDataBase;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;
import agc.tool.accessdatabase.dataToBinFile;
import agc.tool.accessdatabase.temporaryFloatBinFile;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.Array.WriteRingFloatBinFile;
import brivolor.File.WriteStringToFile;

/**
 * One run() serves two threads, the export worker and the progress monitor; run() tells them apart
 * by comparing Thread.currentThread() with the two thread fields.
 */
public class textDataCapture extends textDataCaptureFrame implements Runnable{

	// ファイル関連
    String suffix = "plscapt";
    /**
     * Relative to the working directory; run() creates it if it is missing and opens the CSV save
     * dialog there.
     */
    String captureCSVDirectoryName = "captureCSV";
    /**
     * Folder for saved settings files; openSettingFile and saveSettingFile create it if it is
     * missing.
     */
    String capturePropertyDirectoryName = "captureProperty";
	String vstr;
    Date startdate;
	Date enddate;
	/**
	 * Upper limit on samples per channel in one export, enforced by startButtonEvent and the range
	 * form of getdata; with a 1 second layer this allows about 115 days (10,000,000 / 86,400).
	 */
	int maxdataBuffer = 10000000; // 1千万データ
	/**
	 * Index into dbprop.getSamplingTime() for the layer being exported; the all-data radio button
	 * forces it to 0.
	 */
	int selectedLayerNumber;
    /**
     * Besides holding the worker, this field is the cancel flag: the cancel button sets it to
     * null, and saveTempFile and saveCSVFile stop when they see null.
     */
    Thread processThread;
    /**
     * The monitor loop in run() keeps going only while this still refers to the monitor thread;
     * saveCSVFile and the cancel button set it to null to end that loop.
     */
    Thread processMonitorThread;
    Dimension ScreenSize;
    int ScreenWidth;
    int ScreenHeight;
    /**
     * When true the menu bar is removed, so a missing default database cannot be replaced from the
     * window and setDataBase exits instead.
     */
    boolean nomenuOption = false;
    private String selectedPLSFileName;
	float value;

			// テンポラリIO関連
    public String temporalyDirectoryName = "temp/";
    /**
     * Built once when the object is created, so changing temporalyDirectoryName later does not
     * change this path.
     */
    public String temporalyFileName = temporalyDirectoryName+"time.inf";
    public File csvFile;
    WriteRingFloatBinFile wrfbf = new WriteRingFloatBinFile();	//バイナリ書き込み関数のオブジェクト化
    WriteStringToFile wstf = new WriteStringToFile();
    temporaryFloatBinFile rrfbf = new temporaryFloatBinFile();
    StringTokenizer st;
    public float[] data;
    String tagname;
    /**
     * saveCSVFile fills this with one block per channel, indexed [channel][sample within block].
     */
    public float[][] buffer;
    /**
     * Number of samples read from each channel's temporary file per pass in saveCSVFile.
     */
    int readBufferSize = 100;
    boolean checkFlag = false;
	// MS Windows CSVファイル関連
	// textDataCaptureFrame inherit
	locationFileChooser LFC;

	// ProgressBar関連
    JFrame monitorframe = new JFrame();
	/**
	 * Scale of the progress bar; both the per-channel progress in saveTempFile and the per-row
	 * progress in saveCSVFile are mapped onto 0..1000.
	 */
	int progressmax = 1000;
    JProgressBar progressbar = new JProgressBar(0, progressmax);
    JButton monitorcancelbutton = new JButton("Cancel");
    JLabel monitorlabel = new JLabel("",JLabel.CENTER);

	dBProp dbprop;

	///////////////////////////////////////////////////////////////////////////////////////
	public textDataCapture(){
		// Field initialisers such as tsD, ldb and rsf have already run by this point, so
		// setDataBase can call setupDatabaseAccess on ldb safely in this order.
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		// properties への格納
		I18N.setLanguage("ja");
		// Done before setDataBase and before any chooser is built, since locationInfFileFilter
		// takes its description from I18N.
		I18N.setResourceDir("i18n");

		// If this default location file does not exist, the window opens titled as waiting for a
		// database and the user must pick one from the menu.
		setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
			
		addAllActionListener();
		makeMonitorFrame();
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		// Centres the frame on the screen; for example, a 1920-pixel-wide screen and a
		// 600-pixel-wide frame give x = (1920 - 600) * 0.5 = 660.
		setLocation((int)((ScreenWidth - this.getSize().width) * 0.5),(int)((ScreenHeight - this .getSize().height) * 0.5));
		setVisible(true);
    }
    /**
     * Same setup as the no-argument constructor, except the menu can be removed; the flag is
     * stored before setDataBase so that a missing database ends the program.
     */
    public textDataCapture(boolean nomenuOption){
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.nomenuOption = nomenuOption;
		if(nomenuOption){
			setJMenuBar(null);
		}

		// properties への格納
		I18N.setLanguage("ja");
		I18N.setResourceDir("i18n");

		setDataBase(agc.pleasure.TrendGraph.PropertyList.defaultLocationFileName);
		
		addAllActionListener();
		makeMonitorFrame();
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		setLocation((int)((ScreenWidth - this.getSize().width) * 0.5),(int)((ScreenHeight - this .getSize().height) * 0.5));
		setVisible(true);
    }
	/**
	 * When the file exists, loads its properties into dbprop, passes them to the channel panel,
	 * resets the date fields, layer list and channel lists from them, and points ldb at the data.
	 * The order matters: initOpportunityPanel and initChannelPanel read dbprop, and
	 * setupDatabaseAccess copies its layer settings into ldb. Any earlier channel selection is
	 * cleared.
	 */
	private void setDataBase(String filename){
		File dataBaseFileName = new File(filename);
		if(dataBaseFileName.exists()){
			dbprop = new dBProp(dataBaseFileName.toString());
			cP.setDB(dbprop);
			selectedPLSFileName = dataBaseFileName.toString();
			System.out.println("selectedPLSFileName="+selectedPLSFileName);
			System.out.println("--eventInfoDirectoryName ="+dbprop.eventInfoDirectoryName);
			setTitle(dbprop.dataBaseName);
			initOpportunityPanel();
			initChannelPanel();
			setupDatabaseAccess();
		}else{
			setTitle("Please select database.");
			// Without a menu the user has no way to pick another database, so the program shows an
			// error and exits with status 1.
			if(nomenuOption){
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this, PropertyList.noRegisterDBErrorMessage, "Error",JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}
		}
	}
	/**
	 * CSV and ODBC output both run the same worker; if neither type flag is set, nothing starts.
	 */
	public void startProcess(){
		if(tsD.csvType){
			processThread = new Thread(this);
			processThread.start();
		}
		if(tsD.odbcType){
			Toolkit.getDefaultToolkit().beep();
			processThread = new Thread(this);
			processThread.start();
		}
	}
	/**
	 * Lays out the label, progress bar and cancel button with absolute bounds; the close box does
	 * nothing, and the worker hides the frame when it finishes or stops.
	 */
	private void makeMonitorFrame(){
		monitorframe.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		monitorframe.setSize(300,150);
		monitorframe.setResizable(false);
		monitorframe.getContentPane().setLayout(null);
		monitorframe.getContentPane().add(monitorlabel);
		monitorlabel.setBounds(10,10,280,20);
		monitorframe.getContentPane().add(progressbar);
		progressbar.setBounds(50,40,200,20);
		progressbar.setBorderPainted(true);
		monitorframe.getContentPane().add(monitorcancelbutton);
		monitorcancelbutton.setBounds(100,70,100,30);
		monitorcancelbutton.addActionListener(new buttonAction());
    }
	/**
	 * Centres the monitor over the main window, then starts a second thread on run(); because it
	 * matches processMonitorThread it enters only the polling loop.
	 */
	public void startMonitor(){
		monitorframe.setLocation(this.getLocation().x + (int)((this.getSize().width - monitorframe.getSize().width) * 0.5), this.getLocation().y + (int)((this.getSize().height - monitorframe.getSize().height) * 0.5));
		monitorframe.setVisible(true);
		processMonitorThread = new Thread(this);
		processMonitorThread.start();
    }
	/**
	 * Each loop exits when its thread field no longer names the current thread; the worker clears
	 * processThread at the end of its first pass, so an export runs once per start.
	 */
	public void run(){
		while(Thread.currentThread() == processThread){
			try{
				if(tsD.csvType){
					// A save-mode dialog is used only to get a target name; the folder is created
					// first so the dialog can open inside it.
					FileDialog fd = new FileDialog(this,"input csv file name",FileDialog.SAVE);
					File fs = new File(captureCSVDirectoryName + File.separator);
					if(!fs.exists()){
						fs.mkdir();
					}
					if(fs.exists()){
						fd.setDirectory(fs.toString());
					}
					fd.setVisible(true);
				        // ファイル名を指定せずにキャンセルしたときの処理
					if(fd.getFile() == null){
						return;
					}
					// The monitor is started only after a name is chosen, so cancelling the dialog
					// shows no progress window.
					startMonitor();
					Thread.sleep(10);
					// Keeps the text before the first dot and adds ".csv"; for example
					// "result.data.txt" becomes "result.csv".
					st = new StringTokenizer(fd.getFile(),".");
					csvFile = new File(fd.getDirectory(), st.nextToken()+".csv");
				}
				
				monitorlabel.setText(PropertyList.makeTemporaryFileMessage);
				// Returns null when a temporary file could not be written or the user cancelled;
				// the output step is then skipped, but cleanup below still runs.
				Date date = saveTempFile(); //一時ファイル作成

				System.out.println("saveTempFile="+date);

				if(tsD.csvType){
					if(date != null){
						monitorlabel.setText(PropertyList.makeCSVFileMessage);
						System.out.println("saveCSVFile"+date+"  "+dtbf.totalSize);
						// The count comes from dtbf after saveTempFile; the date is the aligned
						// first-sample time from saveTempFile, not the text typed in the start
						// field.
						saveCSVFile(date,dtbf.totalSize); //CSVファイル保存
					}
				}else{
					if(tsD.odbcType){
						if(date != null){
							monitorlabel.setText("データベースへデータを追加中");
							addODBC(date,dtbf.totalSize);
						}
					}
				}
				System.out.println("--delete temp file");
				// Runs after success, failure or cancel, so temporary files do not outlive an
				// export and the progress bar is reset for the next run.
				delteTempFile();
                                System.out.println("--monitorframe.setVisible(false)");
                                monitorframe.setVisible(false);
                                progressbar.setValue(0);
                                processThread =  null;
			}catch(InterruptedException e){
					System.out.println("InterruptedException occured in Thread Timer.");
			}
			Thread.yield();
		}
		// Polls every 500 ms; once the worker has cleared processThread, this thread clears its
		// own field and leaves the loop.
		while(Thread.currentThread() == processMonitorThread){
			try{
					// During saveTempFile this is per channel; for example, with 4 channels it
					// moves through 250, 500, 750 and 1000.
					progressbar.setValue((int)progress);
					Thread.sleep(500);
					if(processThread == null){
							processMonitorThread = null;
					}
			}catch(InterruptedException e){
					System.out.println("InterruptedException occured in Thread Timer.");
			}
			Thread.yield();
		}
    }
	/**
	 * Dispatches menu clicks by comparing the event source with each menu item; exit ends the
	 * process with status 1.
	 */
	class MenuAction implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			Object event = evt.getSource();
			if(event == selectDBMenu) DBselect();
			if(event == openSettingMenu) openSettingFile();
			if(event == saveSettingMenu) saveSettingFile();
			if(event == exitMenu) System.exit(1);
			if(event == selectType){
				System.out.println("test2");
				tsD.setInitialState();
				tsD.setVisible(true);
			}
		}
	}
	/**
	 * Shared by the main window buttons and the monitor's cancel button.
	 */
	class buttonAction implements ActionListener{
		public void actionPerformed(ActionEvent evt){
			Object event = evt.getSource();
			if(event == exitButton) System.exit(1);
			if(event == startButton) startButtonEvent();
			if(event == monitorcancelbutton){
				// Cancelling only clears the flags; the worker notices at its next check between
				// channels or rows, then closes files and cleans up by itself.
				processThread = null;
				processMonitorThread = null;
				System.out.println("cancel event is occured.");
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
	/**
	 * Opens a chooser in the location folder that lists only location files, with a preview icon
	 * for each.
	 */
	private void DBselect(){
		LFC = new locationFileChooser(agc.pleasure.TrendGraph.PropertyList.locationDirectoryName);

		LFC.setFileFilter(new locationInfFileFilter());
		LFC.setFileView(new ImageFileView(LFC));
		LFC.invalidate();
		LFC.validate();
		// Any result other than approval keeps the current database.
		if(LFC.showDialog(this, agc.pleasure.TrendGraph.PropertyList.dataBaseSelectFileChooserTitle) != JFileChooser.APPROVE_OPTION) return;
		String filename = LFC.getSelectedFile().getAbsolutePath();
		System.out.println("hello="+filename);
		setDataBase(filename);
	}
	// 今のところ拡張子restriction のみ
	static class locationInfFileFilter extends FileFilter {
        
		String[] extensions;
		String description;
		
		public boolean accept(File file) {
			if (file.isDirectory()) return true;
			String filename = file.getName().toLowerCase();
			for (int i = 0; i < extensions.length; i++) {
				if (filename.endsWith(extensions[i])) {
					return true;
				}
			}
			return false;
		}

		public String getDescription() {
			return description;
		}
		
		locationInfFileFilter(){
			extensions = new String[] { agc.pleasure.TrendGraph.PropertyList.locationSuffix };
			description = I18N.get("Pleasure data base");
		}
	}
	/**
	 * Returning null from the name, description, traversable and type methods leaves those to the
	 * chooser's default look.
	 */
	static class ImageFileView extends FileView {
		Component c;
		ImageFileView(Component c) {
			this.c = c;
		}

		public String getName(File file) {
			// assume all names are valid
			return null;
		}

		public String getDescription(File file) {
			// assume all descriptions are valid
			return null;
		}

		public Boolean isTraversable(File file) {
			// assume all directories are traversable
			return null;
		}

		public String getTypeDescription(File file) {
			// assume all types are valid
			return null;
		}

		/**
		 * Treats the text after the last dot of the full path as the extension, for example
		 * "a/b/site.xyz" gives "xyz"; a path with no dot yields the whole path, which does not
		 * match. Directories and non-matching files get the default icon. A matching file is read
		 * as a location file, then its GUI file, and a 24-pixel icon is built from the display
		 * image or from the no-image fallback.
		 */
		public Icon getIcon(File file) {
			String imagefile = null;
			String dbfile = file.getAbsolutePath();
			StringTokenizer st = new StringTokenizer(dbfile,".");
			String hi = "";
			while(st.hasMoreTokens()){
				hi = st.nextToken();
			}
			if(file.isDirectory()){
				return null;
			}
			if(!hi.equals(agc.pleasure.TrendGraph.PropertyList.locationSuffix)){
				return null;
			}else{
				ReadLocationFile rlf = new ReadLocationFile(file.getAbsolutePath());
				Icon icon = null;
				if(rlf.isCorrectExit){
					ReadGuiFile rgf = new ReadGuiFile(rlf.RoutePath, rlf.GuiInfoFile);
					if(rgf.DisplayImageFile != null){
						return new SizedIcon(rgf.DisplayImageFile , c , 24);
					}else{
						return new SizedIcon(agc.pleasure.TrendGraph.PropertyList.noImageIconFileName , c , 24);
					}
				}else{
					return null;
				}
			}
		}
	}
	
	/////////////pleasure Propertyから情報を読み込んで、画面に表示する/////////////
	public void load(String filename){
		File fl = new File(filename);		
		if(!fl.exists())return;
		rsf.load(filename);

		if(!rsf.correctExit){
			Toolkit.getDefaultToolkit().beep();
			return;
		}

		// Switching the database resets both channel lists, so the saved channels are added back
		// below.
		setDataBase(rsf.plslocFileName);
		System.out.println(filename);
		oP.startTextField.setText(rsf.captureStartDate);
		oP.endTextField.setText(rsf.captureEndDate);
		oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
		oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
		oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
		if(!rsf.isOriginalDate){
			oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
		}
		
		System.out.println("rsf.tagnameVector.size()="+rsf.tagnameVector.size());
		for(int i = 0; i<rsf.tagnameVector.size();i++){
				// Each saved line has the form "tag","channel"; splitting on quote and comma makes
				// the tag the first token. Only tags still in the current database are restored,
				// and the channel name is taken from the database, not from the file.
				st = new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\",");
				String tag = st.nextToken();
				System.out.println(tag);
				System.out.println("number="+dbprop.tagName.length);
				for(int j = 0; j<dbprop.tagName.length;j++){
						if(tag.equals(dbprop.tagName[j])){
								tag = "\"" + tag + "\",\""+ dbprop.channelName[j] + "\"";
								cP.selectedChannelVector.addElement(tag);	
						}
				}
		}
		cP.selectedList.setListData(cP.selectedChannelVector);
		cP.clearUnselectedList();
		// Puts the output type settings back into both the dialog's fields and its widgets so that
		// they stay in step.
		tsD.csvType = rsf.isCSV;
		tsD.csvRadioButton.setSelected(rsf.isCSV);
		tsD.afterexecute = rsf.isExecuteCommandAfterCSVSave;
		tsD.afterexecuteCheckBox.setSelected(rsf.isExecuteCommandAfterCSVSave);
		tsD.afterexecuteCommand = rsf.CommandNameAfterCSVSave;
		tsD.executeCommandTextField.setText(rsf.CommandNameAfterCSVSave);
		System.out.println("0 "+tsD.afterexecuteCheckBox.isSelected());
		System.out.println("1 "+rsf.isExecuteCommandAfterCSVSave);
		System.out.println("2 "+rsf.CommandNameAfterCSVSave);
		tsD.odbcType = rsf.isODBC;
		tsD.odbcRadioButton.setSelected(rsf.isODBC);
		tsD.dbName = rsf.dBName;
		tsD.dBNameTextField.setText(rsf.dBName);
		tsD.userName = rsf.userName;
		tsD.userNameTextField.setText(rsf.userName);
		tsD.password = rsf.password;
		tsD.passwordTextField.setText(rsf.password);
	}
	/**
	 * Shared by load and openSettingFile; its fields hold the values from the most recently read
	 * file.
	 */
	ReadSettingFile rsf = new ReadSettingFile();
	/////////////pleasure Propertyから情報を読み込んで、画面に表示する/////////////
    FileDialog fd;
	String filename;
	/**
	 * Does the same restore as load, but the path comes from a load dialog opened in the settings
	 * folder.
	 */
	public void openSettingFile(){
		// 一連のオペレーション処理
		fd = new FileDialog(this, "Load Setting", FileDialog.LOAD);
		File fs = new File(capturePropertyDirectoryName + File.separator);
		if(!fs.exists()){
			fs.mkdir();
		}
		if(fs.exists()){
			fd.setDirectory(capturePropertyDirectoryName + File.separator);
		}
		fd.setVisible(true);
        // ファイル名を指定せずにキャンセルしたときの処理
		if(fd.getFile() != null){
			filename = fd.getDirectory() + fd.getFile();
			rsf.load(filename);

			if(!rsf.correctExit){
				Toolkit.getDefaultToolkit().beep();
				return;
			}

			setDataBase(rsf.plslocFileName);
			System.out.println(filename);
			oP.startTextField.setText(rsf.captureStartDate);
			oP.endTextField.setText(rsf.captureEndDate);
			oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
			oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
			oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
			if(!rsf.isOriginalDate){
				oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
			}
			for(int i = 0; i<rsf.tagnameVector.size();i++){
				st = new StringTokenizer((String)rsf.tagnameVector.elementAt(i),"\",");
				String tag = st.nextToken();
				System.out.println(tag);

				for(int j = 0; j<dbprop.tagName.length;j++){
						if(tag.equals(dbprop.tagName[j])){
								tag = "\"" + tag + "\",\""+ dbprop.channelName[j] + "\"";
								cP.selectedChannelVector.addElement(tag);
						}
				}
			}
			cP.selectedList.setListData(cP.selectedChannelVector);
			cP.clearUnselectedList();
			tsD.csvType = rsf.isCSV;
			tsD.csvRadioButton.setSelected(rsf.isCSV);
			tsD.afterexecute = rsf.isExecuteCommandAfterCSVSave;
			tsD.afterexecuteCheckBox.setSelected(rsf.isExecuteCommandAfterCSVSave);
			tsD.afterexecuteCommand = rsf.CommandNameAfterCSVSave;
			tsD.executeCommandTextField.setText(rsf.CommandNameAfterCSVSave);

			System.out.println("0 "+tsD.afterexecuteCheckBox.isSelected());
			System.out.println("1 "+rsf.isExecuteCommandAfterCSVSave);
			System.out.println("2 "+rsf.CommandNameAfterCSVSave);

			tsD.odbcType = rsf.isODBC;
			tsD.odbcRadioButton.setSelected(rsf.isODBC);
			tsD.dbName = rsf.dBName;
			tsD.dBNameTextField.setText(rsf.dBName);
			tsD.userName = rsf.userName;
			tsD.userNameTextField.setText(rsf.userName);
			tsD.password = rsf.password;
			tsD.passwordTextField.setText(rsf.password);
		}
	}

	/**
	 * Writes the form as key,value lines, with the selected channels between start and end marker
	 * lines. The typed name is cut at its first dot and the settings suffix added, so "plant.old"
	 * becomes "plant.plscapt".
	 */
	public void saveSettingFile(){
				// 一連のオペレーション処理
				fd = new FileDialog(this, "Save Setting", FileDialog.SAVE);
				File fs = new File(capturePropertyDirectoryName + File.separator);
				if(!fs.exists()){
					fs.mkdir();
				}
				if(fs.exists()){
					fd.setDirectory(capturePropertyDirectoryName + File.separator);
				}
				fd.setVisible(true);
		        // ファイル名を指定せずにキャンセルしたときの処理
				if(fd.getFile() != null){
					st = new StringTokenizer(fd.getFile(),".");
					filename = st.nextToken() +"."+ suffix;
					wstf.OpenFile(fd.getDirectory() + filename);
					// The static add calls write lines between wstf.OpenFile and wstf.close below.
					WriteStringToFile.add("plsFileName,"+selectedPLSFileName);
					WriteStringToFile.add("captureStartDate,"+oP.startTextField.getText());
					WriteStringToFile.add("captureEndDate,"+(oP.endTextField.getText()));
					if(oP.allDataRadioButton.isSelected()){
						WriteStringToFile.add("isOriginalData,"+(oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex()));
					}else{
						WriteStringToFile.add("isOriginalData,"+(oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex()));
					}
					// Channel entries are written exactly as stored in the list, in
					// "tag","channel" form, which is what load and openSettingFile split apart
					// again.
					WriteStringToFile.add("[SelectedChannelListStart]");

					for(int j = 0;j<cP.selectedChannelVector.size();j++){
						WriteStringToFile.add((String)cP.selectedChannelVector.elementAt(j));
					}

					WriteStringToFile.add("[SelectedChannelListEnd]");
					WriteStringToFile.add("*************************************");
					WriteStringToFile.add("isCSV,"+tsD.csvRadioButton.isSelected());
					WriteStringToFile.add("isExecuteCommandAfterCSVSave,"+tsD.afterexecuteCheckBox.isSelected());
					WriteStringToFile.add("CommandNameAfterCSVSave,"+tsD.executeCommandTextField.getText());
					WriteStringToFile.add("*************************************");

					WriteStringToFile.add("isODBC,"+tsD.odbcRadioButton.isSelected());
					WriteStringToFile.add("dBName,"+tsD.dBNameTextField.getText());
					WriteStringToFile.add("userName,"+tsD.userNameTextField.getText());
					WriteStringToFile.add("password,"+tsD.passwordTextField.getText());

					wstf.close();
					System.out.println(fd.getDirectory() + filename);
					System.out.println("selectedPLSFileName="+selectedPLSFileName);
					System.out.println("capture start date="+oP.startTextField.getText());
					System.out.println("capture end date="+oP.endTextField.getText());
					System.out.println("isOriginalData="+oP.allDataRadioButton.isSelected());
					for(int j = 0;j<cP.selectedChannelVector.size();j++){
						System.out.println((String)cP.selectedChannelVector.elementAt(j));
					}
				}
	}
	/**
	 * Created as a field with this frame as owner, so it exists before either constructor body
	 * runs.
	 */
	typeSelectDialog tsD = new typeSelectDialog(this);

	/**
	 * Besides the menu and buttons, pressing Enter in either date field recalculates the sample
	 * count, and every layer or range change calls dataCountDisplay.
	 */
	private void addAllActionListener(){
		// menu
		MenuAction maa = new MenuAction();
		selectDBMenu.addActionListener(maa);
		openSettingMenu.addActionListener(maa);
		saveSettingMenu.addActionListener(maa);
		exitMenu.addActionListener(maa);
		selectType.addActionListener(maa);
		// button
		buttonAction ba = new buttonAction();
		startButton.addActionListener(ba);
		exitButton.addActionListener(ba);
		oP.allDataRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						allDataRadioButtonActionPerformed(event);
				}
		});
		oP.heikinDataRadioButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						heikinDataRadioButtonActionPerformed(event);
				}
		});
		oP.layerSelectComboBox.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						comboBoxActionPerformed(event);
				}
		});
		oP.startForewardButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						startForewardButtonActionPerformed(event);
				}
		});
		oP.startBuckButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						startBuckButtonActionPerformed(event);
				}
		});
		oP.endBuckButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						endBuckButtonActionPerformed(event);
				}
		});
		oP.endForewardButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						endForewardButtonActionPerformed(event);
				}
		});
		oP.startTextField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						dataCountDisplay();
				}
		});
		oP.endTextField.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent event){
						dataCountDisplay();
				}
		});
	}
	/**
	 * Keeps selectedLayerNumber in step with the combo box, so the count display and the step
	 * buttons use the chosen interval.
	 */
	private void comboBoxActionPerformed(ActionEvent event){
			selectedLayerNumber = oP.layerSelectComboBox.getSelectedIndex();
			dataCountDisplay();
			System.out.println("comboBoxActionPerformed");
	}	
	/**
	 * Working value shared by the four step buttons; each one replaces it from the text field
	 * before use.
	 */
	Date date = new Date();
	/**
	 * Moves the start by one sampling interval, then snaps it to the database grid as start of
	 * database + pos × interval, with pos taken from ldb. The 1000L keeps that product in long
	 * arithmetic; for example pos 100,000 with a 60 s interval is 6,000,000,000 ms, beyond int
	 * range.
	 */
	private void startForewardButtonActionPerformed(ActionEvent event){
			date = stringToDate(oP.startTextField.getText());
			date.setTime(date.getTime() + dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int pos = ldb.getDataPosition(date, dbprop.getSamplingTime()[selectedLayerNumber]);
			date.setTime(dbprop.startDateOfDataBase.getTime() + pos * dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			oP.startTextField.setText(dateToString(date));
			dataCountDisplay();
	}
	/**
	 * Same as the forward step, but moves the start back by one interval before snapping to the
	 * grid.
	 */
	private void startBuckButtonActionPerformed(ActionEvent event){
			date = stringToDate(oP.startTextField.getText());
			date.setTime(date.getTime() - dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int pos = ldb.getDataPosition(date, dbprop.getSamplingTime()[selectedLayerNumber]);
			date.setTime(dbprop.startDateOfDataBase.getTime() + pos * dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			oP.startTextField.setText(dateToString(date));
			dataCountDisplay();
	}
	/**
	 * Moves the end back by one interval and snaps it to the database grid.
	 */
	private void endBuckButtonActionPerformed(ActionEvent event){
			date = stringToDate(oP.endTextField.getText());
			date.setTime(date.getTime() - dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int pos = ldb.getDataPosition(date, dbprop.getSamplingTime()[selectedLayerNumber]);
			date.setTime(dbprop.startDateOfDataBase.getTime() + pos * dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			oP.endTextField.setText(dateToString(date));
			dataCountDisplay();
	}
	/**
	 * Moves the end forward by one interval and snaps it to the database grid.
	 */
	private void endForewardButtonActionPerformed(ActionEvent event){
			date = stringToDate(oP.endTextField.getText());
			date.setTime(date.getTime() + dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int pos = ldb.getDataPosition(date, dbprop.getSamplingTime()[selectedLayerNumber]);
			date.setTime(dbprop.startDateOfDataBase.getTime() + pos * dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			oP.endTextField.setText(dateToString(date));
			dataCountDisplay();
	}
	/**
	 * Averaged data may come from any layer, so the combo box is enabled and its current index is
	 * used.
	 */
	private void heikinDataRadioButtonActionPerformed(ActionEvent event){
			oP.layerSelectComboBox.setEnabled(true);
			selectedLayerNumber = oP.layerSelectComboBox.getSelectedIndex();
			System.out.println(selectedLayerNumber);	
			dataCountDisplay();
	}
	/**
	 * Original data always means layer 0, so the combo box is disabled and the index is forced to
	 * 0.
	 */
	private void allDataRadioButtonActionPerformed(ActionEvent event){
			oP.layerSelectComboBox.setEnabled(false);
			selectedLayerNumber = 0;
			dataCountDisplay();
	}
		///////////////////////////////////////////////////////////////////////////
		// opportunity panel
	///////////////////////////////////////////////////////////////////////////
	private void initOpportunityPanel(){
			oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
			oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
			oP.layerSelectComboBox.removeAllItems();
			for(int i = 0; i<dbprop.samplingTimeOfLayer.length;i++){
					oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i]+"[sec]");
			}
			dataCountDisplay();
	}
	///////////////////////////////////////////////////////////////////////////////
	
	LayeredDataBase ldb = new LayeredDataBase();
	/**
	 * Shows the number of samples as whole seconds divided by the layer interval, so one hour at
	 * 10 s gives 3600 / 10 = 360. If either field does not parse, the label is left unchanged; an
	 * end before the start gives a negative number. A negative layer index falls back to layer 0.
	 */
	public void dataCountDisplay(){
			Date end = stringToDate(oP.endTextField.getText());
			Date start = stringToDate(oP.startTextField.getText());
			System.out.println("dataCountDisplay="+start);
			int number = 0;
			if(end != null){
					if(start != null){
							System.out.println("start="+start.toString());
							int time = (int)((end.getTime() - start.getTime())/1000);
							System.out.println("selectedLayerNumber="+selectedLayerNumber);
							if(selectedLayerNumber < 0){
									number = time/(dbprop.getSamplingTime()[0]);
							}else{
									number = time/(dbprop.getSamplingTime()[selectedLayerNumber]);
							}
							oP.numberOfDataLabel.setText("サンプリング個数="+number);
					}
			}
	}
	///////////////////////////////////////////////////////////////////////////
		// オリジナルデータ表示のためのライブラリの設定
	///////////////////////////////////////////////////////////////////////////
	public void setupDatabaseAccess(){
	ldb.setDataDirectory(dbprop.dataBaseDirectory);
	System.out.println(dbprop.dataBaseDirectory);
	ldb.setIndexNumOfLayer(dbprop.getDataDirectoryOfLayer());
	for(int i = 0; i<dbprop.getDataDirectoryOfLayer().length;i++){System.out.println(dbprop.getDataDirectoryOfLayer()[i]);}
	ldb.setSizeOfLayer(dbprop.getDataDrawSizeOfLayer());
	for(int i = 0; i<dbprop.getDataDrawSizeOfLayer().length;i++){System.out.println(dbprop.getDataDrawSizeOfLayer()[i]);}
	ldb.setSamplingTimeOfLayer(dbprop.getSamplingTime());
	for(int i = 0; i<dbprop.getSamplingTime().length;i++){System.out.println(dbprop.getSamplingTime()[i]);}
	ldb.setInitialDate(dbprop.startDateOfDataBase);
	ldb.setDataType(0);
	ldb.setDataBufferSize(1);
	}
	////////////////////////// 均等データを一項目取り出す ///////////////////////////////////////
	public float getdata(String tag, Date date){
			ldb.data = null;
			ldb.setDataBufferSize(1);
	try{
			int result = ldb.getLayeredData(tag,date,selectedLayerNumber);
			return ldb.getValue(0);
	}catch(IOException err){
			System.out.println("IO error");
			return (float)-999999999.;
            }
	}
	///////////////////////////// 均等データを日付で指定→bufferで返す //////////////////////////////////////////////////
	public float[] getdata(String tag, Date date, int buffer){
		ldb.data = null;
		ldb.setDataBufferSize(buffer);
		try{
			int result = ldb.getLayeredData(tag,date,selectedLayerNumber);
			return ldb.data;
		}catch(IOException err){
			System.out.println("IO error");
			return null;
			}
	}
	///////////////////////////// 均等データを日付で指定 ////////////////////////////////////////////////////////////
	public float[] getdata(String tag, Date start, Date end){
			int buffer = (int)((end.getTime() - start.getTime())/1000)/(dbprop.getSamplingTime()[selectedLayerNumber]);
			if(buffer <= 0){
					buffer = 1;
			}
			if(buffer > maxdataBuffer){
					Toolkit.getDefaultToolkit().beep();
					overMaxMessage();
					System.out.println("too long opportunity.");
					return null;
			}
			ldb.data = null;
			ldb.setDataBufferSize(buffer);
			System.out.println("start getdata");
			try{
				int value = ldb.getLayeredData(tag,start, selectedLayerNumber);
				System.out.println("return="+value);
					return ldb.data;
						}catch(IOException err){
							System.out.println("IO error----");
							return null;
							}
	}
	/**
	 * Expects year, month, day, hour, minute and second separated by spaces, slashes or colons;
	 * repeated separators count as one. A missing field returns null, and a non-numeric field
	 * beeps and returns null. The month is reduced by one because GregorianCalendar counts months
	 * from 0, and out-of-range values are not rejected, since the default lenient calendar rolls
	 * them over.
	 */
	private Date stringToDate(String dateString){
		try{
			System.out.println("-----"+dateString);
			int year = 0;
			int month = 0;
			int day = 0;
			int hour = 00;
			int minute = 00;
			int second = 0;
			if(dateString == null){
					return null;
			}else{
					System.out.println("StringTokenizer");
					StringTokenizer st = new StringTokenizer(dateString," /:");
					if(st.hasMoreTokens()){
							year = Integer.parseInt(st.nextToken());
					}else{
							return null;
					}
					if(st.hasMoreTokens()){
							month = Integer.parseInt(st.nextToken())-1;
					}else{
							return null;
					}
					if(st.hasMoreTokens()){
							day = Integer.parseInt(st.nextToken());
					}else{
							return null;
					}
					if(st.hasMoreTokens()){
							hour = Integer.parseInt(st.nextToken());
					}else{
							return null;
					}
					if(st.hasMoreTokens()){
							minute = Integer.parseInt(st.nextToken());
					}else{
							return null;
					}
					if(st.hasMoreTokens()){
							second = Integer.parseInt(st.nextToken());
					}else{
							return null;
					}
			}
			Date date = (new GregorianCalendar(year,month,day,hour,minute,second)).getTime();
			System.out.println("return="+date);
			return date;
		}catch(java.lang.NumberFormatException err){
				Toolkit.getDefaultToolkit().beep();
				return null;
		}
	}
	/**
	 * Formats in the default time zone as year/month/day, two spaces, then hour:mm:ss, with only
	 * minutes and seconds zero-padded; stringToDate reads this form back because the double space
	 * is treated as one separator.
	 */
	private String dateToString(Date date){
		int year = date.getYear() + 1900;
		int month = date.getMonth() + 1;          //month begin at "0"
		int day = date.getDate();
		int hour = date.getHours();
		String str = String.valueOf(year) + "/" + month + "/" + day +"  "+hour+":";
		int minute = date.getMinutes();
		if(minute < 10 ){
			str = str + "0"+ minute +":";
		}else{
			str = str + minute + ":";
		}
		int sec = date.getSeconds();
                if(sec < 10 ){
                        str = str + "0" + sec;
                }else{
			str = str + sec;
		}
		return str;
	}
	/**
	 * Builds one "tag","channel" entry per database tag; every later parser splits these entries
	 * on quote and comma and relies on the tag coming first.
	 */
	private void initChannelPanel(){
		cP.unselectedChannelVector.removeAllElements();
		for(int i=0;i<dbprop.tagName.length;i++){
			vstr = "\""+ dbprop.tagName[i] +"\",\"" + dbprop.channelName[i] +"\"";
			cP.unselectedChannelVector.addElement(vstr);
		}
		cP.selectedChannelVector.removeAllElements();
		cP.unselectedList.setListData(cP.unselectedChannelVector);
	}
	/**
	 * Checks in order that both dates parse, the range lies within the database, the start is not
	 * after the end, at least one channel is selected and the sample count is within
	 * maxdataBuffer; any failure beeps and stops. The parsed dates are kept in fields because
	 * saveTempFile reads them later.
	 */
	private void startButtonEvent(){
		startdate = stringToDate(oP.startTextField.getText());
		enddate = stringToDate(oP.endTextField.getText());

		if((startdate == null) || (enddate == null)){
			Toolkit.getDefaultToolkit().beep();
			return;
		}
		System.out.println("startdate=" + dateToString(startdate));
		System.out.println("enddate=" + dateToString(enddate));
		if(startdate.getTime() < dbprop.startDateOfDataBase.getTime()){
			System.out.println("error 1");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, PropertyList.errorMessage1, "", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if(enddate.getTime() > dbprop.latestDateOfDataBase.getTime()){
			System.out.println("error 2");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, PropertyList.errorMessage2, "", JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(startdate.getTime() > enddate.getTime()){
			System.out.println("error 3");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, PropertyList.errorMessage3, "", JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(cP.selectedChannelVector.size() == 0){
			System.out.println("error 4");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, PropertyList.channelunSelectedErrorMessage, "", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// For example, 200 days on a 1 s layer is 17,280,000 samples, which is over the 10,000,000
		// limit and is refused.
		int buffer = (int)((enddate.getTime() - startdate.getTime())/1000)/(dbprop.getSamplingTime()[selectedLayerNumber]);
		if(buffer <= 0){
				buffer = 1;
		}
		if(buffer > maxdataBuffer){
			Toolkit.getDefaultToolkit().beep();
			overMaxMessage();
			System.out.println("too long opportunity.");
			return;
		}
		startProcess();
	}
	accessODBC accessodbc = new accessODBC();
	dataNumberCounter dnc;
	/**
	 * A blank database name only beeps and returns without connecting.
	 */
	public void connectionODBC(){
		if((tsD.dbName == null)||(tsD.dbName.trim().equals(""))){
			Toolkit.getDefaultToolkit().beep();
			System.out.println("データベース名が空白です。");
			return;
		}
		accessodbc.connection(tsD.dbName,tsD.userName,tsD.password);
	}
	/**
	 * Turns each row of the dialog's table, held as a String array of name and value, into
	 * parallel name and value arrays, then inserts them with a single call and closes the
	 * connection.
	 */
	private void addODBC(Date startdate, int buffer){
		connectionODBC();
		String[] name = new String[tsD.tabledataVector.size()];
		String[] value = new String[tsD.tabledataVector.size()];
		int bufferSize = tsD.tabledataVector.size();
		for(int i = 0; i<tsD.tabledataVector.size();i++){
				name[i] = ((String[])tsD.tabledataVector.elementAt(i))[0];
				value[i] = ((String[])tsD.tabledataVector.elementAt(i))[1];
				System.out.println("out="+name[i]+"  "+value[i]);
		}
		accessodbc.insertDB(name, value);
		accessodbc.close();
		Toolkit.getDefaultToolkit().beep();
		System.out.println("DBへ登録しました。");
	}

	/**
	 * The first row holds an empty cell followed by the quoted tags, the second row the quoted
	 * channel names. Each later row is a timestamp followed by one value per channel, in list
	 * order, with "-" where a value is -9999 or lower.
	 */
	private void saveCSVFile(Date startdate, int size){		
		wstf.OpenFile(csvFile.toString());
		System.out.println(csvFile.toString());
		String str = "";
		for(int i = 0; i<cP.selectedChannelVector.size(); i++){
			st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
			     String token = st.nextToken();
			     str = str + ",\"" + token + "\"";
		}
		System.out.println("save tagname");
		WriteStringToFile.add(str);
		System.out.println("OK");
		str = "";
		for(int i = 0; i<cP.selectedChannelVector.size(); i++){
			st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
			st.nextToken();
			String token = st.nextToken();
			str = str + ",\"" + token + "\"";
		}
		System.out.println("save channel name");
		WriteStringToFile.add(str);
		System.out.println("OK");
		str = "";
		progressbar.setValue(0);
		buffer = new float[cP.selectedChannelVector.size()][];
		// Holds the remainder for the final short block; with 250 samples and blocks of 100,
		// passes 0 and 1 read 100 each and pass 2 reads 50. With exactly 200, the last pass reads
		// 0 and writes nothing.
		int firstTime = size-(size/readBufferSize)*readBufferSize;
		for(int i = 0; i<(size/readBufferSize+1); i++){
			int dataNumber = readBufferSize;
			// 最後のブロックは端数分だけ読む
			if(i == (size/readBufferSize)){
				dataNumber = firstTime;
				System.out.println("0000");
			}
			for(int j = 0;j<cP.selectedChannelVector.size();j++){
					st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(j),"\",");
					String tag = st.nextToken();
					// Reads the block at offset i × 100 from the temporary file that saveTempFile
					// wrote for this tag.
					buffer[j] = rrfbf.getIntermediateDataArray(temporalyDirectoryName+tag+".plsbin",0,(int)(i)*readBufferSize,dataNumber);
			}
			for(int k = 0; k<dataNumber; k++){
					int ffinti = k+((int)i)*readBufferSize;
					// Timestamp = first-sample date + overall index × layer interval; for example,
					// index 3 on a 60 s layer is 180 s after the first sample.
					str = dateToString(new Date(startdate.getTime() + ffinti * dbprop.getSamplingTime()[selectedLayerNumber] * 1000L));
					for(int j = 0;j<cP.selectedChannelVector.size();j++){
						if(buffer[j][k] <= -9999){
							str = str + ",";
							str = str + "-";
						}else{
							str = str + "," + buffer[j][k];
						}
					}
					WriteStringToFile.add(str);
					str = "";
                                	// For example, the 50th of 250 rows sets (49 + 1) × 1000 / 250
                                	// = 200.
                                	progressbar.setValue((ffinti + 1)*progressmax/size);
                                	// Checked after every row; on cancel the file is closed with
                                	// the rows written so far, and run still deletes the temporary
                                	// files.
                                	if(processThread == null){
						wstf.close();
						System.out.println("cancel");
                                        	return;
                                	}
			}
		}
		wstf.close();
		System.out.println("--wstf.close()");
                // On completion the monitor is hidden and its thread stopped before the finish
                // message, then the follow-up command runs, and processThread is cleared last.
                monitorframe.setVisible(false);
                processMonitorThread = null;
		System.out.println("processMonitorThread=null");
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, csvFile.toString()+PropertyList.saveCSVFileFinishMessage, "", JOptionPane.INFORMATION_MESSAGE);
		System.out.println(csvFile.toString()+PropertyList.saveCSVFileFinishMessage);
		afterCommandConfirm();
		processThread =  null;
	}
	/**
	 * If enabled, runs the user's command after the CSV is saved, with the 8 characters starting
	 * at the first '$' replaced by the CSV path; for example "tool $xxxxxxx -v" becomes "tool
	 * <path> -v". A '$' at index 0, or one with fewer than 8 characters left, is not replaced.
	 */
	private void afterCommandConfirm(){
		if(tsD.afterexecuteCheckBox.isSelected()){
			String executeString = tsD.executeCommandTextField.getText();
			System.out.println("executeString="+executeString);
			// '$' から8文字分をCSVファイル名に置き換える
			int ch = executeString.indexOf('$');
			if(ch > 0){
					System.out.println("ch="+ch);
					if(ch + 8 <= executeString.length()){
							String errstr = executeString.substring(ch,ch+8);
							System.out.println(errstr);
							String before = executeString.substring(0,ch);
							System.out.println("before="+before);
							String after = executeString.substring(ch+8,executeString.length());
							System.out.println("after="+after);
							executeString = before + csvFile.toString() + after;
							System.out.println("executeCommand="+executeString);
					}else{
							System.out.println("error");
							System.out.println("ch+8="+(ch+8));
							System.out.println("length="+executeString.length());
					}
			}
			if(executeString == null || executeString.trim().equals("")){
					Toolkit.getDefaultToolkit().beep();
					System.out.println("コマンド名が適切でありません。");
					return;
			}
			try{
				// The '-' split only feeds the log output; exec receives the whole string, which
				// the library splits on whitespace, and it does not wait for the command to
				// finish.
				st = new StringTokenizer(executeString,"-");
				String[] executeArray = new String[st.countTokens()];
				for(int i = 0; i<executeArray.length; i++){
						executeArray[i] = st.nextToken().trim();
						System.out.println(i+" -"+executeArray[i]+"-");
				}
				// OSに働きかける
				Runtime rt = Runtime.getRuntime();
				System.out.println("before process="+executeString);
				rt.exec(executeString);
				System.out.println("after process=");
				
				repaint();
				System.out.println("after waitFor");
				
			}catch(java.io.IOException err){
					Toolkit.getDefaultToolkit().beep();
					System.out.println("指定されたコマンドが実行できません。");
			}
		}
	}
	dataToBinFile dtbf = new dataToBinFile();
	/**
	 * Written by the worker and read by the monitor thread, on the 0..progressmax scale.
	 */
	float progress;
	/**
	 * Writes one temporary binary file per selected tag into the temp folder, covering the start
	 * and end fields on the selected layer. It returns null on a write failure or a cancel, and
	 * otherwise the aligned first-sample date that saveCSVFile builds its timestamps from.
	 */
	private Date saveTempFile(){
		int dataSize = 0;
		dnc = new dataNumberCounter(dbprop);
		dnc.getHeadPosition(startdate,selectedLayerNumber);
		Date firstDate = dnc.getHeadPositionDate(startdate,selectedLayerNumber);
		dtbf.setDB(dbprop.dataBaseFileName);
		String pseudotemp = "temp";
		File filename = new File(temporalyDirectoryName);
		if(filename.exists()){
			if(!filename.isDirectory()){
				filename.mkdir();
			}
		}else{
			filename.mkdir();
		}
		progress = 0;
		for(int i = 0; i<cP.selectedChannelVector.size(); i++){
			st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
			tagname = st.nextToken();
			pseudotemp = tagname;
			// A single failed channel ends the whole export; files already written are removed
			// later by delteTempFile.
			if(false == dtbf.makeBinFile(tagname,startdate,enddate,selectedLayerNumber, temporalyDirectoryName+tagname+".plsbin")){
				return null;
			}
			progress = (i+1) * progressmax / cP.selectedChannelVector.size();
			if(processThread == null){
			    return null;
			}
			
		}
		return firstDate;
    }
	/**
	 * Deletes the temporary file of each currently selected tag, using the same file name rule as
	 * saveTempFile.
	 */
	private void delteTempFile(){
		File filename = null;
		for(int i = 0; i<cP.selectedChannelVector.size(); i++){
			st = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\",");
			tagname = st.nextToken();
			filename = new File(temporalyDirectoryName+tagname+".plsbin");
			if(filename.exists()){
				filename.delete();
			}
		}
	}
	//////////////////////////////////////////////////////////////////////
	private void overMaxMessage(){
			int number = 0;
			Date end = stringToDate(oP.endTextField.getText());
			Date start = stringToDate(oP.startTextField.getText());
			if(end != null){
					if(start != null){
							int time = (int)((end.getTime() - start.getTime())/1000);
							System.out.println("selectedLayerNumber="+selectedLayerNumber);
							if(selectedLayerNumber < 0){
									number = time/(dbprop.getSamplingTime()[0]);
							}else{
									number = time/(dbprop.getSamplingTime()[selectedLayerNumber]);
							}
					}
			}
			if(maxdataBuffer < number){
					JOptionPane.showMessageDialog(this, "1度に取り出せるデータは1項目あたり最大"+maxdataBuffer+"個までです。\nこの設定では、1項目あたりのデータ数が多すぎます。\n期間を短くするか平均値を使用するかでデータ数を減らしてください。\n", "", JOptionPane.ERROR_MESSAGE);
		 	}
	}

	/**
	 * With no arguments, opens the normal window. Otherwise the arguments are joined with spaces
	 * and split on '-', so "-nomenu -input:C:\x\s.plscapt" gives "nomenu" and
	 * "input:C:\x\s.plscapt".
	 */
	public static void main(String args[]){
		String inputFileName=null;
		boolean inputFileFlag = false; 
		boolean nomenu = false;
		if(args.length == 0){
			new textDataCapture();
		}else{
			String cmd = "";
			for(int i = 0; i<args.length; i++){
				cmd = cmd + " "+args[i];
			}
			cmd = cmd.trim();
			System.out.println(cmd);
			StringTokenizer st = new StringTokenizer(cmd,"-");
			String[] array = new String[st.countTokens()];
			for(int i = 0; i<array.length; i++){
				array[i]=st.nextToken().trim();
			}
			for(int i = 0; i<array.length; i++){
				// Prints the usage lines and exits with status 1 without opening a window.
				if(array[i].equals("help")){
					System.out.println("-help                         print argument list");
					System.out.println("-input:filename               set input csvfile name");
					System.exit(1);
				}
				if(array[i].equals("nomenu")){
					nomenu = true;
				}
				StringTokenizer stin = new StringTokenizer(array[i],":");
				// The option name is the text before the first colon; for input, the remaining
				// pieces are joined back with colons so a drive-letter path stays whole.
				String head = stin.nextToken();
				if(head.equals("input")){
					inputFileName = "";
					boolean readFlag = true;
					while(stin.hasMoreTokens()){
						if(readFlag == true){
							inputFileName = inputFileName + stin.nextToken();
							readFlag = false;
					}else{
							inputFileName = inputFileName + ":" + stin.nextToken();
						}
					}
					inputFileFlag = true;
					System.out.println("inputfile="+inputFileName);
				}
			}
			textDataCapture tDC = null;
			// The window is built after all options are read, so nomenu applies before any
			// settings file is loaded.
			if(nomenu==true){
				tDC = new textDataCapture(true);
			}else{
				tDC = new textDataCapture();
			}
			if(inputFileFlag == true){
				// Loading happens after the window is shown; if the file names a database that
				// does not exist, setDataBase's exit rule for nomenu applies here too.
				tDC.load(inputFileName);
			}
		}
	}
}
