/*
 * Presents a Swing window for choosing a database location file, a time range, an averaging layer,
 * a thinning interval and a set of channels, and then writes one binary file per channel into a
 * temporary directory. Each constructor (except the boolean one) runs the HASP check, then
 * setDataBase, which builds dbprop and dnc and fills both panels through initOpportunityPanel and
 * initChannelPanel. Listeners on the buttons, text fields and combo box change the range or layer
 * and call dataCountDisplay, which snaps the fields to stored samples and refreshes the sample
 * count. checkOportunityAndChannel validates the form and sets the startdate and enddate fields,
 * which saveTempFile then reads, so it must run first. Settings round-trip through a text file
 * written by saveSettingFile and read back by load or openSettingFile.
 */
package agc.tool.csvCapture2;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.gui.ReadGuiFile;
import agc.pleasure.gui.ReadLocationFile;
import agc.pleasure.location.SizedIcon;
import agc.pleasure.location.locationFileChooser;
import agc.tool.accessdatabase.dBProp;
import agc.tool.accessdatabase.dataNumberCounter;
import agc.tool.accessdatabase.dataToBinFile;
import agc.tool.capture.ImageFrame;
import agc.tool.capture.ReadSettingFile;
import agc.tool.capture.SplashScreen;
import agc.tool.search.ConditionSearchDate;
import agc.tool.search.searchConditionDataHolder;
import agc.tool.windows.PleasureHaspChecker;

import com.lanlaren.pub.appl.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.File.WriteStringToFile;

public class binDataCapture extends binDataCaptureFrame {
	/**
	 * Screen size, width and height are read in each constructor and used only to center the
	 * frame.
	 */
	Dimension ScreenSize;

	int ScreenWidth;

	int ScreenHeight;

	public int selectedLayerNumber = 0;

	public String selectedPLSFileName;

	/**
	 * When true, a missing location file in setDataBase shows an error dialog and ends the program
	 * instead of leaving the window open.
	 */
	boolean nomenuOption = false;

	/**
	 * Appended after a dot to the base name the user types when saving settings, so "run.txt" is
	 * saved as "run.plscapt"; suffixbin already carries its dot.
	 */
	public String suffix = "plscapt";

	public String suffixbin = ".plsbin";

	public String captureCSVDirectoryName = "captureCSV";

	public String capturePropertyDirectoryName = "captureProperty";

	public WriteStringToFile wstf = new WriteStringToFile();

	public boolean isStandAloneApplication = true;

	/**
	 * Raised by saveTempFile after each channel to progressmax times the share done, so with 4
	 * channels it reads 25, 50, 75 and 100.
	 */
	float progress = 0.0f;

	float progressmax = 100.0f;

	public String temporalyDirectoryName = "temp";

	public dataToBinFile dtbf = new dataToBinFile();

	String tagname;

	public ImageFrame imgscreen = null;

	public SplashScreen screen = null;

	Date startdate;

	Date enddate;

	/**
	 * Upper limit on samples per channel; a longer range is rejected by checkOportunityAndChannel.
	 */
	int maxdataBuffer = 10000000;

	/**
	 * Number of first-layer samples the initial range spans back from the newest record; at a 1 s
	 * layer the start is placed 10,000 s before the latest date.
	 */
	int defaultOpportunityPitch = 10000;

	Date date = new Date();

	/**
	 * Thinning interval from mabikiTextField; dataCountDisplay divides the count by 1 + mabiki and
	 * saveTempFile passes it to makeBinFile.
	 */
	int mabiki = 0;

	/**
	 * Creates a new instance of binDataCapture
	 */
	public binDataCapture() {
		
		nomenuOption = false;
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		I18N.setLanguage("ja");
		I18N.setResourceDir("i18n");
		// The check runs before any database is read, so a failed check exits before the location
		// file is opened.
		haspCheck();
		// Listeners are attached only after this call, so filling the layer combo box here does
		// not trigger comboBoxActionPerformed.
		setDataBase(PropertyList.defaultLocationFileName);
		addAllActionListener();
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		// Centers the frame: with a 1920-pixel screen and an 800-pixel frame the x position is
		// (1920 - 800) * 0.5 = 560.
		setLocation((int) ((ScreenWidth - this.getSize().width) * 0.5),
				(int) ((ScreenHeight - this.getSize().height) * 0.5));
	}

	public binDataCapture(ImageIcon icon) {
		System.out.println("OKOKOKOK");
		// The splash window is created before the HASP check and database load and hidden at the
		// end of the constructor.
		screen = new SplashScreen(icon);
		haspCheck();
		nomenuOption = false;
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		I18N.setLanguage("ja");
		I18N.setResourceDir("i18n");
		setDataBase(PropertyList.defaultLocationFileName);
		addAllActionListener();
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		setLocation((int) ((ScreenWidth - this.getSize().width) * 0.5),
				(int) ((ScreenHeight - this.getSize().height) * 0.5));
		screen.setVisible(false);
	}

	public binDataCapture(String pictureFileName) {
		ImageIcon icon = new ImageIcon(pictureFileName);
		System.out.println("OKOKOKOK");
		screen = new SplashScreen(icon, 500);
		haspCheck();
		nomenuOption = false;
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		I18N.setLanguage("ja");
		I18N.setResourceDir("i18n");
		setDataBase(PropertyList.defaultLocationFileName);
		addAllActionListener();
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		setLocation((int) ((ScreenWidth - this.getSize().width) * 0.5),
				(int) ((ScreenHeight - this.getSize().height) * 0.5));
		screen.setVisible(false);
	}

	
	/**
	 * Any non-zero result from check() ends the program with status 1; silent mode is turned off
	 * so the checker may report the failure itself.
	 */
	private void haspCheck() {
		PleasureHaspChecker phc = new PleasureHaspChecker();
		phc.setSilentMode(false);
		if (phc.check() != 0) {
			System.exit(1);
		}
	}

	/**
	 * Used by main when "-nomenu" is given; nomenuOption is set before setDataBase so a missing
	 * location file ends the program.
	 */
	public binDataCapture(boolean nomenufrag) {

		nomenuOption = nomenufrag;
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		I18N.setLanguage("ja");
		I18N.setResourceDir("i18n");
		setDataBase(PropertyList.defaultLocationFileName);
		addAllActionListener();
		ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
		ScreenWidth = ScreenSize.width;
		ScreenHeight = ScreenSize.height;
		setLocation((int) ((ScreenWidth - this.getSize().width) * 0.5),
				(int) ((ScreenHeight - this.getSize().height) * 0.5));
	}

	/**
	 * true makes the window ignore its close button; false restores exit-on-close.
	 */
	public void setWindowRock(boolean frag) {
		if (frag) {
			setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		} else {
			setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		}
	}

	/**
	 * Properties of the loaded database; null until setDataBase succeeds and reset to null when
	 * the chosen file does not select a database.
	 */
	public dBProp dbprop = null;

	String vstr;

	String[] tmpString;

	/**
	 * Position counter built from dbprop in setDataBase and used to snap dates to stored samples;
	 * it must exist before initOpportunityPanel calls dataCountDisplay.
	 */
	dataNumberCounter dnc;

	locationFileChooser LFC;

	/**
	 * Rebuilds the unselected list with one entry per tag and empties the selected list, so
	 * switching databases drops earlier choices.
	 */
	private void initChannelPanel() {

		cP.unselectedChannelVector.removeAllElements();
		// pditmp info listへTag名とTag説明を追加
		for (int i = 0; i < dbprop.tagName.length; i++) {
			// Entry format shared with load and saveTempFile: tag T1 with channel name Temp
			// becomes "T1","Temp" including the quotes.
			vstr = "\"" + dbprop.tagName[i] + "\",\"" + dbprop.channelName[i]
					+ "\"";
			cP.unselectedChannelVector.addElement(vstr);
		}
		cP.selectedChannelVector.removeAllElements();
		cP.unselectedList.setListData(cP.unselectedChannelVector);
	}

	/**
	 * Fills the start and end fields and the layer list for the current database in one of three
	 * time modes (customized, millisecond, seconds) and returns false only when the newest date is
	 * unknown.
	 */
	private boolean initOpportunityPanel() {

		if (dbprop.latestDateOfDataBase == null) {
			JOptionPane
					.showMessageDialog(
							this,
							"Error:dbprop.latestDataOfDataBase=null\ninitOpportunityPanel can not be constructed.",
							"Error", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (dbprop.isCustmizeTimeType) {
			Date startdate = new Date();
			// Start is the newest time minus samplingTimeOfLayer[0] * 1000 *
			// defaultOpportunityPitch milliseconds; at a 1 s layer that is 10,000,000 ms, so a
			// 12:00:00 newest record gives 09:13:20.
			startdate.setTime(dbprop.latestDateOfDataBase.getTime()
					- dbprop.samplingTimeOfLayer[0] * 1000
					* defaultOpportunityPitch);
			// Clamps the start to the database start when the default span reaches before the
			// first record.
			if (startdate.getTime() > dbprop.startDateOfDataBase.getTime()) {
				tmpString = dbprop
						.getRealDateTimeOfCustmizeTimeTypeDB(startdate);
				System.out.println(tmpString[0] + " " + tmpString[1] + " "
						+ tmpString[2]);
				oP.startTextField.setText(tmpString[0] + " " + tmpString[1]
						+ " " + tmpString[2]);
			} else {
				// Address 0 is the first record of a customized-time database.
				tmpString = dbprop
						.getRealDateTimeOfCustmizeTimeTypeDB(0);
				oP.startTextField.setText(tmpString[0] + " " + tmpString[1]
						+ " " + tmpString[2]);
			}
			tmpString = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(dbprop.latestDateOfDataBase);
			oP.endTextField.setText(tmpString[0] + " " + tmpString[1] + " "
					+ tmpString[2]);
			oP.layerSelectComboBox.removeAllItems();
			for (int i = 0; i < dbprop.samplingTimeOfLayer.length; i++) {
				// Each layer label scales the real sampling time by the layer's ratio to the first
				// layer and appends the unit text.
				oP.layerSelectComboBox
						.addItem(dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB()
								* (dbprop.samplingTimeOfLayer[i] / dbprop.samplingTimeOfLayer[0])
								+ dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
			}
			dataCountDisplay();
			return true;
		} else {

			if (dbprop.isMsec) {
				Date startdate = new Date();
				startdate.setTime(dbprop.latestDateOfDataBase.getTime()
						- dbprop.samplingTimeOfLayer[0] * 1000
						* defaultOpportunityPitch);
				if (startdate.getTime() > dbprop.startDateOfDataBase.getTime()) {
					oP.startTextField.setText(dateToString(dbprop
							.checkNormalToMsec(startdate)));
				} else {
					oP.startTextField.setText(dateToString(dbprop
							.checkNormalToMsec(dbprop.startDateOfDataBase)));
				}

				oP.endTextField.setText(dateToString(dbprop
						.checkNormalToMsec(dbprop.latestDateOfDataBase)));
				oP.layerSelectComboBox.removeAllItems();
				for (int i = 0; i < dbprop.samplingTimeOfLayer.length; i++) {
					// Labels follow the layer order, so layers of 1 and 60 ms read "1[msec]" and
					// "60[msec]" and the combo index equals the layer index.
					oP.layerSelectComboBox
							.addItem(dbprop.samplingTimeOfLayer[i]
									+ "[msec]");
				}
				dataCountDisplay();
				return true;
			} else {
				Date startdate = new Date();
				startdate.setTime(dbprop.latestDateOfDataBase.getTime()
						- dbprop.samplingTimeOfLayer[0] * 1000
						* defaultOpportunityPitch);
				if (startdate.getTime() > dbprop.startDateOfDataBase.getTime()) {
					oP.startTextField.setText(dateToString(startdate));
				} else {
					oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
				}

				oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));
				oP.layerSelectComboBox.removeAllItems();
				for (int i = 0; i < dbprop.samplingTimeOfLayer.length; i++) {
					oP.layerSelectComboBox
							.addItem(dbprop.samplingTimeOfLayer[i]
									+ "[sec]");
				}
				// Snaps the new fields to stored samples and shows the initial count.
				dataCountDisplay();
				return true;
			}

		}

	}

	/**
	 * Aligns both fields to stored samples of the selected layer, reads the thinning interval and
	 * shows the number of samples the range will yield.
	 */
	public void dataCountDisplay() {

		// startTextFieldをチェックするよ。

		if (!dbprop.isCustmizeTimeType) {
			if (dbprop.isMsec) {
				Date tmpdate = stringToDate(oP.startTextField.getText());
				// Millisecond databases display shifted times, so the text is converted to the
				// normal form before snapping and converted back before it is shown.
				tmpdate = dbprop.checkMsecToNormal(tmpdate);

				// Start snaps to a head position and end, below, to a last position, so the range
				// covers whole samples of the layer.
				tmpdate = dnc.getHeadPositionDate(tmpdate, selectedLayerNumber);

				oP.startTextField.setText(dateToString(dbprop
						.checkNormalToMsec(tmpdate)));
			} else {
				Date tmpdate = stringToDate(oP.startTextField.getText());
				tmpdate = dnc.getHeadPositionDate(tmpdate, selectedLayerNumber);
				// このDate型を直接文字列に戻す
				oP.startTextField.setText(dateToString(tmpdate));

			}
		}
		// endTextFieldのチェックだよ
		if (!dbprop.isCustmizeTimeType) {
			if (dbprop.isMsec) {
				Date tmpdate = stringToDate(oP.endTextField.getText());
				tmpdate = dbprop.checkMsecToNormal(tmpdate);

				tmpdate = dnc.getLastPositionDate(tmpdate, selectedLayerNumber);
				oP.endTextField.setText(dateToString(dbprop
						.checkNormalToMsec(tmpdate)));
			} else {
				Date tmpdate = stringToDate(oP.endTextField.getText());
				tmpdate = dnc.getLastPositionDate(tmpdate, selectedLayerNumber);
				oP.endTextField.setText(dateToString(tmpdate));

			}

		}

		int startaddress, endaddress;
		Date enddate = new Date();
		Date startdate = new Date();

		if (dbprop.isCustmizeTimeType) {
			// The boolean picks start-side handling for the start field and end-side handling for
			// the end field; a negative address means the text could not be placed.
			startaddress = dbprop.getAddressOfCustmizeTimeTypeDB(
					oP.startTextField.getText(), true);
			endaddress = dbprop.getAddressOfCustmizeTimeTypeDB(
					oP.endTextField.getText(), false);

			if (startaddress < 0 || endaddress < 0) {
				JOptionPane.showMessageDialog(this, "Time Format Error.",
						"Error", JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Rewrites both fields in the database's own canonical form taken from the addresses.
			tmpString = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(startaddress);
			oP.startTextField.setText(tmpString[0] + " " + tmpString[1] + " "
					+ tmpString[2]);

			tmpString = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(endaddress);

			oP.endTextField.setText(tmpString[0] + " " + tmpString[1] + " "
					+ tmpString[2]);

			// Addresses are treated as seconds after the database start; 1000L keeps the product
			// in long, since address 3,000,000 times 1000 would exceed the int limit of
			// 2,147,483,647.
			startdate.setTime(dbprop.startDateOfDataBase.getTime()
					+ startaddress * 1000L);
			enddate.setTime(dbprop.startDateOfDataBase.getTime()
					+ endaddress * 1000L);

		} else {

			// Text that stringToDate cannot parse leaves a null date here, and the count below is
			// then skipped.
			enddate = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));

			startdate = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));

		}

		// mabikiTextFieldのチェックだよ
		mabiki = 0;
		int wt;
		try {

			wt = Integer.parseInt(oP.mabikiTextField.getText());
			if (wt < 0) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this, "Interval value error.",
						"Error", JOptionPane.ERROR_MESSAGE);
			} else {

				mabiki = wt;
			}

		} catch (NumberFormatException numbere) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this, "Interval value error.",
					"Error", JOptionPane.ERROR_MESSAGE);
			System.out
					.println("NumberFormatException in binDataCapture!");
			mabiki = 0;
		}

		long tmpsampling = 0;

		if (enddate != null && startdate != null) {

			// Count = seconds in range / layer period / (1 + mabiki) + 1; a 3600 s range at a 10 s
			// layer with mabiki 1 gives 3600 / 10 / 2 = 180, shown as 181.
			tmpsampling = (enddate.getTime() - startdate.getTime()) / 1000;
			long t = 0;
			// A negative layer index falls back to the first layer's period.
			if (selectedLayerNumber < 0) {
				t = (long) (tmpsampling / dbprop.getSamplingTime()[0] / (1 + mabiki));

			} else {
				t = (long) (tmpsampling / dbprop.getSamplingTime()[selectedLayerNumber] / (1 + mabiki));

			}

			oP.numberOfDataLabel.setText(agc.tool.capture.PropertyList.samplingDataNumber
					+ "=" + (t + 1));

		}

	}

	/**
	 * Loads the location file at the given path into dbprop and resets both panels; a file that
	 * does not select a database leaves dbprop null and the panels as they were.
	 */
	public void setDataBase(String selectedPLSFileName) {

		File ptl = new File(selectedPLSFileName);
		if (ptl.exists()) {

			dbprop = new dBProp(ptl.getAbsolutePath());
			System.out.println("dBProp.isDBSelected=" + dbprop.isDBSelected);
			if (dbprop.isDBSelected == false) {
				dbprop = null;
				System.out.println("setDataBase return ");

				return;
			}
			// dnc is built before the panels are initialized because initOpportunityPanel calls
			// dataCountDisplay, which uses it.
			dnc = new dataNumberCounter(dbprop);
			cP.setDB(dbprop);

			this.selectedPLSFileName = ptl.getAbsolutePath();
			System.out.println("selectedPLSFileName=" + this.selectedPLSFileName);
			setTitle(dbprop.dataBaseName);

			// Panelの初期化だよ！！！
			initOpportunityPanel();
			initChannelPanel();
		} else {
			// The title prompts for a database; in the nomenu mode there is no menu to pick one,
			// so the program ends instead.
			setTitle("Please select database.");

			if (nomenuOption) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(this,
						agc.tool.capture.PropertyList.noRegisterDBErrorMessage, "Error",
						JOptionPane.ERROR_MESSAGE);
				System.exit(1);
			}

		}
	}

	public StringTokenizer st = null;

	/**
	 * Opens a chooser in the location directory filtered to location files with thumbnail icons;
	 * cancelling keeps the current database.
	 */
	private void DBselect() {

		File currentDirectory = new File(PropertyList.locationDirectoryName);
		LFC = new locationFileChooser(currentDirectory.getAbsolutePath());

		LFC.setFileFilter(new locationInfFileFilter(this));

		LFC.setFileView(new ImageFileView(this, LFC));
		LFC.invalidate();
		LFC.validate();

		if (LFC.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle) != javax.swing.JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = LFC.getSelectedFile();

		String path = file.getAbsolutePath();
		System.out.println("hello=" + path);
		setDataBase(path);

	}

	/**
	 * Only getIcon is customized; the other methods return null so the chooser's default name,
	 * description and traversal apply.
	 */
	static class ImageFileView extends FileView {
		Component c;

		ImageFileView(binDataCapture me, Component x) {
			c = x;
		}

		public String getName(File f) {
			return null;
		}

		public String getDescription(File f) {
			return null;
		}

		public Boolean isTraversable(File f) {
			return null;
		}

		public String getTypeDescription(File f) {
			return null;
		}

		/**
		 * Takes the text after the last dot of the full path as the extension, so "x.y/plant.ext"
		 * gives "ext"; it is compared case-sensitively with locationSuffix, unlike the lowercased
		 * check in the filter.
		 */
		public Icon getIcon(File f) {
			String path = f.getAbsolutePath();
			StringTokenizer st = new StringTokenizer(path, ".");
			String actualName = "";
			while (st.hasMoreTokens()) {
				actualName = st.nextToken();
			}

			if (f.isDirectory()) {
				return null;
			} else if (!actualName.equals(PropertyList.locationSuffix)) {
				return null;
			}
			// A readable location file supplies the GUI file; its first display image, or a
			// placeholder image when none is set, becomes a 24-pixel icon sized against the
			// chooser.
			ReadLocationFile rlf = new ReadLocationFile(f.getAbsolutePath());
			if (rlf.isCorrectExit == true) {
				ReadGuiFile rgf = new ReadGuiFile(rlf.RoutePath,
						rlf.GuiInfoFile);
				String firstPicture = rgf.DisplayImageFile;
				if (firstPicture != null) {
					return new SizedIcon(firstPicture, c, 24);
				} else {
					return new SizedIcon(PropertyList.noImageIconFileName, c,
							24);
				}
			} else {
				return null;
			}
		}
	}

	/**
	 * Applies a saved settings file: database, range, layer choice and selected channels; a path
	 * that does not exist is ignored without a message.
	 */
	public void load(String filePath) {
		System.out.println("defalult Loader in binDataCapture.java");
		File filename = new File(filePath);
		if (filename.exists()) {
			rsf.load(filename.getAbsolutePath());
			if (rsf.correctExit == false) {
				Toolkit.getDefaultToolkit().beep();
				System.out.println("**setting File Load Error.");
				JOptionPane
						.showMessageDialog(
								null,
								agc.tool.capture.PropertyList.readfailErrorMessage + ":"
										+ filename.getAbsolutePath(), "",
								JOptionPane.ERROR_MESSAGE);
				return;
			} else {

				System.out.println("**setting File Load is complete.");

				// When setDataBase loads a database, initChannelPanel empties the selected list,
				// so the saved channels below replace any earlier selection.
				setDataBase(rsf.plslocFileName);
				oP.startTextField.setText(rsf.captureStartDate);
				oP.endTextField.setText(rsf.captureEndDate);
				oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
				// selectedLayerNumber is not set here directly; it follows the combo box only
				// through comboBoxActionPerformed.
				oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
				oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
				if (!rsf.isOriginalDate) {
					oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
				}

				String tmpstr = "";
				// PDIDATABASEに対し登録
				System.out.println("rsf.tagnameVector.size()="
						+ rsf.tagnameVector.size());
				for (int i = 0; i < rsf.tagnameVector.size(); i++) {
					System.out.println("Vector="
							+ rsf.tagnameVector.elementAt(i));
					// Splitting "T1","Temp" on quotes yields T1, the comma and Temp, so the first
					// token is the tag name.
					st = new StringTokenizer((String) rsf.tagnameVector
							.elementAt(i), "\"");
					if (st.countTokens() >= 0) {
						tmpstr = st.nextToken();
						System.out.println(tmpstr);
					} else {
						st = new StringTokenizer((String) rsf.tagnameVector
								.elementAt(i), ",");
						tmpstr = st.nextToken();

					}

					System.out.println("number=" + dbprop.tagName.length);
					for (int j = 0; j < dbprop.tagName.length; j++) {
						// Saved tags are matched against the current database and re-added with
						// its current channel name; tags it no longer has are dropped.
						if (tmpstr.equals(dbprop.tagName[j])) {
							tmpstr = "\"" + tmpstr + "\",\""
									+ dbprop.channelName[j] + "\"";
							cP.selectedChannelVector.addElement(tmpstr);
						}
					}

				}
				cP.selectedList.setListData(cP.selectedChannelVector);
				cP.clearUnselectedList();
			}
		}
	}

	public ReadSettingFile rsf = new ReadSettingFile();

	/**
	 * Same loading steps as load, but the file is picked in an AWT dialog opened in the settings
	 * directory, which is created when missing.
	 */
	public void openSettingFile() {
		fd = new FileDialog(this, "Load Setting", FileDialog.LOAD);
		File filename;
		filename = new File(capturePropertyDirectoryName + File.separator);
		if (!filename.exists()) {
			filename.mkdir();
		}
		if (filename.exists()) {
			fd.setDirectory(capturePropertyDirectoryName + File.separator);
		}
		fd.setVisible(true);

		// getFile() is null when the dialog is cancelled, leaving everything unchanged.
		if (fd.getFile() != null) {
			// The local File named filename hides the field, so the chosen path is stored through
			// this.filename.
			this.filename = new String(fd.getDirectory() + fd.getFile());
			rsf.load(this.filename);
			if (rsf.correctExit == false) {
				Toolkit.getDefaultToolkit().beep();
				return;
			} else {
				setDataBase(rsf.plslocFileName);
				System.out.println(this.filename);
				oP.startTextField.setText(rsf.captureStartDate);
				oP.endTextField.setText(rsf.captureEndDate);
				oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
				oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
				oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
				if (!rsf.isOriginalDate) {
					oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
				}
				
				String tmpstr = "";
				// PDIDATABASEに対し登録
				for (int i = 0; i < rsf.tagnameVector.size(); i++) {

					st = new StringTokenizer((String) rsf.tagnameVector
							.elementAt(i), "\"");
					// An entry without quotes falls back to the text before the first comma as the
					// tag.
					if (st.countTokens() > 0) {
						tmpstr = st.nextToken();

					} else {
						st = new StringTokenizer((String) rsf.tagnameVector
								.elementAt(i), ",");
						tmpstr = st.nextToken();

					}
					for (int j = 0; j < dbprop.tagName.length; j++) {
						if (tmpstr.equals(dbprop.tagName[j])) {
							tmpstr = "\"" + tmpstr + "\",\""
									+ dbprop.channelName[j] + "\"";
							cP.selectedChannelVector.addElement(tmpstr);
						}
					}

				}
				cP.selectedList.setListData(cP.selectedChannelVector);
				cP.clearUnselectedList();

			}

		}
	}

	public FileDialog fd = null;

	String filename;

	/**
	 * Writes the current settings as one line per item: database path, start, end,
	 * "[LayerSelection],<all-data flag>,<combo index>", then the selected channel entries between
	 * start and end markers.
	 */
	public void saveSettingFile() {
		String firstname;
		fd = new FileDialog(this, "Save Setting", FileDialog.SAVE);

		File filename = new File(capturePropertyDirectoryName + File.separator);
		if (!filename.exists()) {

			filename.mkdir();

		}
		if (filename.exists()) {
			fd.setDirectory(filename.getAbsolutePath());
		}
		fd.setVisible(true);
		if (fd.getFile() != null) {
			// Only the text before the first dot is kept, so "run.old.txt" is saved as
			// "run.plscapt".
			st = new StringTokenizer(fd.getFile(), ".");
			firstname = st.nextToken();
			this.filename = firstname + "." + suffix;
			wstf.OpenFile(fd.getDirectory() + this.filename);
			wstf.add("[DataBaseFileName(plsloc)]," + selectedPLSFileName);

			wstf.add("[captureStartDate]," + oP.startTextField.getText());
			wstf.add("[captureEndDate]," + oP.endTextField.getText());
			if (oP.allDataRadioButton.isSelected()) {
				wstf.add("[LayerSelection],"
						+ oP.allDataRadioButton.isSelected() + ","
						+ oP.layerSelectComboBox.getSelectedIndex());
			} else {
				wstf.add("[LayerSelection],"
						+ oP.allDataRadioButton.isSelected() + ","
						+ oP.layerSelectComboBox.getSelectedIndex());

			}
			wstf.add("[SelectedChannelListStart]");
			for (int i = 0; i < cP.selectedChannelVector.size(); i++) {
				wstf.add((String) cP.selectedChannelVector.elementAt(i));
			}
			wstf.add("[SelectedChannelListEnd]");
			wstf.close();

		}

	}

	/**
	 * Accepts directories so the user can navigate, and files whose lowercased name ends with the
	 * location suffix.
	 */
	static class locationInfFileFilter extends FileFilter {
		String[] extensions;

		String description;

		locationInfFileFilter(binDataCapture me) {
			extensions = new String[] { PropertyList.locationSuffix };
			description = I18N.get("Pleasure data base");

		}

		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			String name = f.getName().toLowerCase();
			for (int i = 0; i < extensions.length; i++) {
				if (name.endsWith(extensions[i])) {
					return true;
				}
			}

			return false;
		}

		public String getDescription() {
			return description;
		}
	}

	/**
	 * Class MenuAction
	 */
	class MenuAction implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == selectDBMenu) {
				DBselect();
			}
			if (object == openSettingMenu) {
				openSettingFile();
			}
			if (object == saveSettingMenu) {
				saveSettingFile();
			}
			if (object == exitMenu) {
				// "Exit Application"
				deleteTemporaryFile();

				if (isStandAloneApplication) {
					System.out.println("isStandAloneApplication="
							+ isStandAloneApplication);
					System.exit(1);
				} else {
					setVisible(false);
					dispose();
				}

			}
		}
	}

	/**
	 * Embedded use switches closing to hide only, so closing this window does not end the host
	 * program.
	 */
	public void setStandAloneApplication(boolean fg) {

		isStandAloneApplication = fg;
		if (isStandAloneApplication) {
			setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		} else {
			setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
		}
	}

	public MenuAction MA = new MenuAction();

	public void exitProcess() {

	}

	/**
	 * Add action listener for all components
	 */
	private void addAllActionListener() {
		// ----------------------------------------------------------------------

		// Action Listener for Menu items
		selectDBMenu.addActionListener(MA);
		openSettingMenu.addActionListener(MA);
		saveSettingMenu.addActionListener(MA);
		exitMenu.addActionListener(MA);

		buttonAction BA = new buttonAction();
		exitButton.addActionListener(BA);

		oP.allDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				allDataRadioButtonActionPerformed(e);
			}
		});
		oP.heikinDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				heikinDataRadioButtonActionPerformed(e);
			}
		});
		oP.layerSelectComboBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				comboBoxActionPerformed(e);
			}
		});
		oP.mabikiTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {

				dataCountDisplay();
			}
		});

		oP.startForewardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				startForewardButtonActionPerformed(e);
			}
		});

		oP.startBuckButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				startBuckButtonActionPerformed(e);
			}
		});
		oP.endBuckButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				endBuckButtonActionPerformed(e);
			}
		});
		oP.endForewardButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				endForewardButtonActionPerformed(e);
			}
		});
		oP.startTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dataCountDisplay();

			}
		});
		oP.endTextField.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				dataCountDisplay();

			}
		});

	}

	/**
	 * Class buttonAction
	 */
	class buttonAction implements ActionListener {

		/**
		 * Same exit steps as the exit menu item.
		 */
		public void actionPerformed(ActionEvent event) {

			Object object = event.getSource();

			if (object == exitButton) {
				deleteTemporaryFile();
				if (isStandAloneApplication) {
					System.exit(1);
				} else {
					setVisible(false);
					dispose();
				}
			}

		}
	}

	/**
	 * removeAllItems can fire this while the list is empty and the selected index is -1, so such
	 * events are ignored.
	 */
	private void comboBoxActionPerformed(ActionEvent e) {
		if (oP.layerSelectComboBox.getItemCount() > 0) {
			selectedLayerNumber = oP.layerSelectComboBox.getSelectedIndex();

			dataCountDisplay();
			System.out.println("comboBoxActionPerformed");
		}
	}

	/**
	 * Runs the same range and channel checks as checkOportunityAndChannel, reporting only through
	 * beeps and dialogs and parsing the fields without the millisecond conversion.
	 */
	private void startButtonEvent() {

		if (dbprop.isCustmizeTimeType) {
			startdate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField
					.getText());
			enddate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField
					.getText());
		} else {
			startdate = stringToDate(oP.startTextField.getText());
			enddate = stringToDate(oP.endTextField.getText());
		}
		if (startdate == null || enddate == null) {
			Toolkit.getDefaultToolkit().beep();
			return;

		}

		System.out.println("startdate=" + dateToString(startdate));
		System.out.println("enddate=" + dateToString(enddate));
		if (startdate.getTime() < dbprop.startDateOfDataBase.getTime()) {

			System.out.println("error 1");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.errorMessage1, "",
					JOptionPane.ERROR_MESSAGE);
		} else if (enddate.getTime() > dbprop.latestDateOfDataBase.getTime()) {

			System.out.println("error 2 OK");
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.errorMessage2, "",
					JOptionPane.ERROR_MESSAGE);
		} else if (startdate.getTime() > enddate.getTime()) {
			System.out.println("error 3");
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.errorMessage3, "",
					JOptionPane.ERROR_MESSAGE);
		} else if (cP.selectedChannelVector.size() == 0) {
			System.out.println("error 4");
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.channelunSelectedErrorMessage,
					"", JOptionPane.ERROR_MESSAGE);
		} else {
			long l = 0;

			l = (long) (enddate.getTime() - startdate.getTime()) / 1000;

			long t = 0;

			// number of samplings in the selected period
			t = (long) (l / dbprop.getSamplingTime()[selectedLayerNumber]);

			if (t <= 0) {
				t = 1;

			}
			if (t > maxdataBuffer) {

				Toolkit.getDefaultToolkit().beep();
				overMaxMessage();

				System.out.println("too long opportunity.");

			}

		}

	}

	/**
	 * Returns true only when a database is loaded, both fields parse, start is not before the
	 * first record, end is not after the newest, start is not after end, at least one channel is
	 * selected and the sample count is within maxdataBuffer; on the way it sets the startdate and
	 * enddate fields that saveTempFile uses.
	 */
	public boolean checkOportunityAndChannel() {

		if (dbprop == null) {

			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.noSelectDataBaseError,
					"", JOptionPane.ERROR_MESSAGE);
			return false;
		}

		if (dbprop.isCustmizeTimeType) {
			startdate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField
					.getText());
			enddate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField
					.getText());
		} else {
			if (dbprop.isMsec) {
				startdate = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
				enddate = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
			} else { 
				startdate = stringToDate(oP.startTextField.getText());
				enddate = stringToDate(oP.endTextField.getText());
			}
		}
		if (startdate == null || enddate == null) {
			Toolkit.getDefaultToolkit().beep();

			return false;

		}

		System.out.println("startdate=" + dateToString(startdate));
		System.out.println("enddate=" + dateToString(enddate));
		if (startdate.getTime() < dbprop.startDateOfDataBase.getTime()) {

			System.out.println("error 1");
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.errorMessage1, "",
					JOptionPane.ERROR_MESSAGE);

			return false;
		} else if (enddate.getTime() > dbprop.latestDateOfDataBase.getTime()) {
			System.out.println("エラー enddate=" + enddate);
			System.out.println("エラー dbprop.latestDateOfDataBase="
					+ dbprop.latestDateOfDataBase);
			System.out.println("error 2　OK");
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.errorMessage2, "",
					JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (startdate.getTime() > enddate.getTime()) {
			System.out.println("error 3");
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.errorMessage3, "",
					JOptionPane.ERROR_MESSAGE);
			return false;
		} else if (cP.selectedChannelVector.size() == 0) {
			System.out.println("error 4");
			Toolkit.getDefaultToolkit().beep();

			JOptionPane.showMessageDialog(this,
					agc.tool.capture.PropertyList.channelunSelectedErrorMessage,
					"", JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			long l = 0;

			// A one-day range at a 1 s layer gives 86,400 seconds and so 86,400 samples; equal
			// start and end give 0, raised to 1 below.
			l = (long) (enddate.getTime() - startdate.getTime()) / 1000;

			long t = 0;

			// number of samplings in the selected period
			t = (long) (l / dbprop.getSamplingTime()[selectedLayerNumber]);

			if (t <= 0) {
				t = 1;

			}
			if (t > maxdataBuffer) {

				Toolkit.getDefaultToolkit().beep();
				// overMaxMessage shows the detailed explanation, then a second dialog shows the
				// short message with the count as its title.
				overMaxMessage();

				JOptionPane.showMessageDialog(this,
						agc.tool.capture.PropertyList.tooLongPeriodErrorMessage,
						t + "", JOptionPane.ERROR_MESSAGE);
				System.out.println("too long opportunity.");
				return false;
			}
			return true;
		}

	}

	/**
	 * Writes one binary file per selected channel for the range in startdate and enddate and
	 * returns their absolute paths in selection order, or null when the temporary directory cannot
	 * be made or any channel fails.
	 */
	public String[] saveTempFile() {
		System.out.println("間引き個数は" + mabiki);
		System.out.println("--------binDataCapture.saveTempFile start!!");

		dnc = new dataNumberCounter(dbprop);
		dnc.getHeadPosition(startdate, selectedLayerNumber);

		dnc.getHeadPositionDate(startdate, selectedLayerNumber);

		dtbf.setDB(dbprop.dataBaseFileName);

		int tmpint = 0;

		// Files are written under a relative directory, so their location depends on the working
		// directory.
		File path = new File(temporalyDirectoryName);
		if (path.exists()) {
			if (!path.isDirectory()) {
				path.mkdir();
				System.out.println("Temporary directory is made."
						+ path.getAbsolutePath());
			}

		} else {
			if (!path.mkdirs()) {

				JOptionPane
						.showMessageDialog(
								this,
								"Temporary directory is not made.\n"
										+ path.getAbsolutePath(), "",
								JOptionPane.ERROR_MESSAGE);
				System.out.println("テンポラリフォルダが作成できません。");
				return null;
			}

			System.out.println("Temporary directory is made."
					+ path.getAbsolutePath());

		}

		String[] filename;

		filename = null;
		boolean ret;

		progress = 0;

		dtbf.setChannelNumber(cP.selectedChannelVector.size());

		filename = new String[cP.selectedChannelVector.size()];
		for (int i = 0; i < cP.selectedChannelVector.size(); i++) {
			// Set to the current channel index before each makeBinFile call.
			dataToBinFile.nowLoop = i;

			st = new StringTokenizer((String) cP.selectedChannelVector.elementAt(i), "\"");
			if (st.countTokens() > 0) {
				tagname = st.nextToken();
			} else {
				st = new StringTokenizer((String) cP.selectedChannelVector.elementAt(i), "\",");
				tagname = st.nextToken();
			}

			// dataholder[0] holds the date condition, so channel i uses dataholder[i + 1]; the
			// array must have at least one more element than there are selected channels.
			if (dataholder!=null){
			dtbf.setSearchConditionDataHolder(dataholder[i+1]);
			}
			ret = dtbf.makeBinFile(tagname, startdate, enddate,
					selectedLayerNumber, temporalyDirectoryName
							+ File.separator + tagname + suffixbin, mabiki);
			// The first channel's matches seed searchResult, and each later channel is ANDed in,
			// so a sample survives only when every channel matched it.
			if (dataholder != null && i == 0) {
				searchResult = dtbf.searchResult;
			}
			// keep only samples matched by every channel
			if (dataholder != null && i != 0) {
				for (int t = 0; t < searchResult.length; t++) {
					if (searchResult[t] && dtbf.searchResult[t]) {
						searchResult[t] = true;
					} else {
						searchResult[t] = false;
					}
				}

			}
			// The returned path is recorded even when makeBinFile failed, but the method then
			// returns null at once.
			filename[i] = temporalyDirectoryName
					+ File.separator + tagname + suffixbin;

			if (!ret) {
				return null;
			}
			progress = progressmax * (i + 1) / cP.selectedChannelVector.size();
		}
//		 日時のDBとの照合
        if (dataholder!=null) {
		System.out.println("############日時チェック");
		


		// The date search needs real times, so the fields are parsed again and millisecond
		// databases are converted to the normal form.
		if (dbprop.isMsec) {
			startdate = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
			enddate = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
		} else {
			startdate = stringToDate(oP.startTextField.getText());
			enddate = stringToDate(oP.endTextField.getText());
		}

		tmpint = dbprop.getSamplingTime()[selectedLayerNumber];

		conditionsearchdate.setData(startdate, enddate, tmpint, dataholder[0],
				dbprop);

		// The channel mask and the date mask must cover the same samples to be ANDed; a size
		// mismatch ends the program.
		if (searchResult.length != conditionsearchdate.result.length) {
			System.out
					.println("項目の検索結果と、日時の検索結果の配列サイズが異なります。");
			System.exit(1);
		} else {
			for (int i = 0; i < searchResult.length; i++) {
				if (searchResult[i] && conditionsearchdate.result[i]) {
					searchResult[i] = true;
				} else {
					searchResult[i] = false;
				}
			}
		}
        }

		File tmpf = null;
		// Paths are made absolute so callers do not depend on the working directory.
		for (int i = 0; i < filename.length; i++) {
			tmpf = new File(filename[i]);
			filename[i] = tmpf.getAbsolutePath();
		}
		return filename;

	}

	ConditionSearchDate conditionsearchdate = new ConditionSearchDate();

	/**
	 * Search conditions; null means no search and leaves searchResult untouched.
	 */
	public searchConditionDataHolder[] dataholder = null;

	/**
	 * Per-sample match mask filled by saveTempFile when dataholder is set, true only where all
	 * channel conditions and the date condition hold.
	 */
	public boolean[] searchResult = null;

	int tmpInt;

	String[] tmpStringArray;

	/**
	 * Recomputes the count from the field texts without thinning and shows the limit in Japanese
	 * when WhatLanguageIsUsed is 0, otherwise in English; nothing is shown unless the count
	 * exceeds maxdataBuffer.
	 */
	private void overMaxMessage() {
		Date enddate = stringToDate(oP.endTextField.getText());
		Date startdate = stringToDate(oP.startTextField.getText());

		long l = 0;
		long t = 0;

		if (enddate != null && startdate != null) {

			l = (long) (enddate.getTime() - startdate.getTime()) / 1000;

			System.out.println("selectedLayerNumber="
					+ selectedLayerNumber);
			if (selectedLayerNumber < 0) {
				t = (long) (l / dbprop.getSamplingTime()[0]);

			} else {
				t = (long) (l / dbprop.getSamplingTime()[selectedLayerNumber]);

			}
		}

		// ここではＤＢが存在する前提でコーデｨング
		if (maxdataBuffer < t) {
			if (agc.tool.capture.PropertyList.WhatLanguageIsUsed == 0) {
				JOptionPane
						.showMessageDialog(
								this,
								new StringBuffer()
										.append(
												"1度に取り出せるデータは1項目あたり最大")
										.append(maxdataBuffer)
										.append("個までです。\n")
										.append(
												"この設定では、1項目あたりのデータ数が多すぎます。\n")
										.append(
												"期間を短くするか平均値を使用するかでデータ数を減らしてください。\n")
										.toString(), "",
								JOptionPane.ERROR_MESSAGE);
			} else {
				JOptionPane
						.showMessageDialog(
								this,
								new StringBuffer()
										.append(
												"Data that you can save at one time is ")
										.append(maxdataBuffer).append(
												" sampling\n").append(
												"The number of Sampling is too big.\n")
										.append(
												"Make period shorter or use mean value, and decrease the number of sampling.")
										.append("\n").toString(), "",
								JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Moves the start one sample later: customized databases step the address by one, others add
	 * one layer period, snap with getHeadPosition and rebuild the time as database start plus
	 * position times period.
	 */
	private void startForewardButtonActionPerformed(ActionEvent evt) {

		if (dbprop.isCustmizeTimeType) {
			tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(
					oP.startTextField.getText(), false);

			tmpStringArray = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt + 1);
			oP.startTextField.setText(tmpStringArray[0] + " "
					+ tmpStringArray[1] + " " + tmpStringArray[2]);
		} else {
			date = stringToDate(oP.startTextField.getText());
			if (dbprop.isMsec) {
				date = dbprop.checkMsecToNormal(date);
				}
			date.setTime(date.getTime()
					+ dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int s = dnc.getHeadPosition(date, selectedLayerNumber);

			// If getHeadPosition returns 7 at a 10 s layer, the field becomes the database start
			// plus 7 * 10 * 1000 ms, that is 70 s.
			date.setTime(dbprop.startDateOfDataBase.getTime() + s
					* dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			if (dbprop.isMsec) {
				oP.startTextField.setText(dateToString(dbprop
						.checkNormalToMsec(date)));
			} else {
			oP.startTextField.setText(dateToString(date));
			}
		}
		// dataCountDisplay
		dataCountDisplay();
	}

	/**
	 * Moves the start one sample earlier, mirroring the forward step with the address decreased by
	 * one or one period subtracted.
	 */
	private void startBuckButtonActionPerformed(ActionEvent evt) {

		if (dbprop.isCustmizeTimeType) {
			tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(
					oP.startTextField.getText(), true);

			tmpStringArray = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt - 1);
			oP.startTextField.setText(tmpStringArray[0] + " "
					+ tmpStringArray[1] + " " + tmpStringArray[2]);
		} else {
			date = stringToDate(oP.startTextField.getText());
			if (dbprop.isMsec) {
				date = dbprop.checkMsecToNormal(date);
				}
			date.setTime(date.getTime()
					- dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int s = dnc.getHeadPosition(date, selectedLayerNumber);

			date.setTime(dbprop.startDateOfDataBase.getTime() + s
					* dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			System.out.println("Normal buck=" + dateToString(date));
			if (dbprop.isMsec) {
				oP.startTextField.setText(dateToString(dbprop
						.checkNormalToMsec(date)));
			} else {
			oP.startTextField.setText(dateToString(date));
			}
		}

		// dataCountDisplay
		dataCountDisplay();
	}

	/**
	 * Moves the end one sample earlier by the same address or period step used for the start.
	 */
	private void endBuckButtonActionPerformed(ActionEvent evt) {

		if (dbprop.isCustmizeTimeType) {
			tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(
					oP.endTextField.getText(), true);

			tmpStringArray = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt - 1);
			oP.endTextField.setText(tmpStringArray[0] + " " + tmpStringArray[1]
					+ " " + tmpStringArray[2]);
		} else {
			date = stringToDate(oP.endTextField.getText());
			if (dbprop.isMsec) {
				date = dbprop.checkMsecToNormal(date);
				}
			date.setTime(date.getTime()
					- dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int s = dnc.getHeadPosition(date, selectedLayerNumber);

			date.setTime(dbprop.startDateOfDataBase.getTime() + s
					* dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			if (dbprop.isMsec) {
				oP.endTextField.setText(dateToString(dbprop
						.checkNormalToMsec(date)));
			} else {
			oP.endTextField.setText(dateToString(date));
			}
		}
		// dataCountDisplay
		dataCountDisplay();
	}

	/**
	 * Moves the end one sample later by the same address or period step used for the start.
	 */
	private void endForewardButtonActionPerformed(ActionEvent evt) {
		if (dbprop.isCustmizeTimeType) {
			tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(
					oP.endTextField.getText(), false);

			tmpStringArray = dbprop
					.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt + 1);
			oP.endTextField.setText(tmpStringArray[0] + " " + tmpStringArray[1]
					+ " " + tmpStringArray[2]);
		} else {

			date = stringToDate(oP.endTextField.getText());
			if (dbprop.isMsec) {
				date = dbprop.checkMsecToNormal(date);
				}
			date.setTime(date.getTime()
					+ dbprop.getSamplingTime()[selectedLayerNumber] * 1000);
			int s = dnc.getHeadPosition(date, selectedLayerNumber);

			date.setTime(dbprop.startDateOfDataBase.getTime() + s
					* dbprop.getSamplingTime()[selectedLayerNumber] * 1000L);
			if (dbprop.isMsec) {
				oP.endTextField.setText(dateToString(dbprop
						.checkNormalToMsec(date)));
			} else {
			oP.endTextField.setText(dateToString(date));
			}
		}
		// dataCountDisplay
		dataCountDisplay();
	}

	/**
	 * Averaged data: the layer list becomes usable and its current index becomes the layer.
	 */
	private void heikinDataRadioButtonActionPerformed(ActionEvent evt) {

		oP.layerSelectComboBox.setEnabled(true);
		selectedLayerNumber = oP.layerSelectComboBox.getSelectedIndex();
		System.out.println(selectedLayerNumber);

		dataCountDisplay();
	}

	/**
	 * All data uses layer 0 and locks the list so it cannot change the layer.
	 */
	private void allDataRadioButtonActionPerformed(ActionEvent evt) {
		// select all data in the database　
		oP.layerSelectComboBox.setEnabled(false);
		selectedLayerNumber = 0;

		dataCountDisplay();
	}

	/**
	 * Parses text split on spaces, slashes and colons into year, month, day, hour, minute and
	 * second, plus an optional millisecond token for millisecond databases; fewer than six tokens
	 * return null, a non-number beeps and returns null, and dbprop must be loaded.
	 */
	public Date stringToDate(String str) {
		try {
			if (str == null) {
				return null;
			}
			StringTokenizer token = new StringTokenizer(str, " /:");
			int year = 0, month = 0, day = 0, hours = 0, minutes = 0;
			int seconds = 0;

			if (token.hasMoreTokens()) {
				year = Integer.parseInt(token.nextToken());
			} else
				return null;

			if (token.hasMoreTokens()) {
				// GregorianCalendar counts months from 0, so the typed month is reduced by one.
				month = Integer.parseInt(token.nextToken()) - 1;
			} else
				return null;

			if (token.hasMoreTokens()) {
				day = Integer.parseInt(token.nextToken());
			} else
				return null;

			if (token.hasMoreTokens()) {
				hours = Integer.parseInt(token.nextToken());
			} else
				return null;

			if (token.hasMoreTokens()) {
				minutes = Integer.parseInt(token.nextToken());
			} else
				return null;

			if (token.hasMoreTokens()) {
				seconds = Integer.parseInt(token.nextToken());
			} else
				return null;
			int mseconds=0;
			if(dbprop.isMsec){
				if (token.hasMoreTokens()) {
				mseconds = Integer.parseInt(token.nextToken());
				}
			}
			// The calendar is lenient by default, so out-of-range parts roll over: 75 seconds
			// becomes the next minute plus 15 seconds.
			GregorianCalendar gCal = new GregorianCalendar(year, month, day, 
					hours, minutes, seconds);
			if(dbprop.isMsec){
				Date tmp = gCal.getTime();
				// For "…  8:03:09:045" the 45 ms are added to the whole-second time.
				tmp.setTime(tmp.getTime()+mseconds);
				return tmp; //miri
			}
			return gCal.getTime();

		} catch (NumberFormatException e) {

			Toolkit.getDefaultToolkit().beep();

			return null;
		}
	}

	/**
	 * Formats as year/month/day, two spaces, then hour:mm:ss in local time, with minutes and
	 * seconds padded to two digits and, for millisecond databases, a colon and three-digit
	 * milliseconds; the result parses back through stringToDate.
	 */
	private String dateToString(Date date) {

		int year, month, day, hours, minutes, seconds, a;

		year = date.getYear() + 1900;
		month = date.getMonth() + 1;
		day = date.getDate();
		hours = date.getHours();
		String wstring = "" + year + "/" + month + "/" + day + "  " + hours
				+ ":";
		minutes = date.getMinutes();
		if (minutes < 10) {
			wstring += "0" + minutes + ":";
		} else {
			wstring += minutes + ":";
		}
		seconds = date.getSeconds();
		if (seconds < 10) {
			wstring += "0" + seconds;
		} else {
			wstring += seconds;
		}
		if (dbprop.isMsec){
			// Milliseconds within the second: a time of 1,234,567 ms leaves 1,234,567 - 1,234,000
			// = 567, and 7 is written as ":007".
			a=(int)(date.getTime()-((long)date.getTime()/1000*1000));
			if(a<10){
				wstring += ":00"+a;
			} else if(a>=10&&a<100) {
				wstring += ":0"+a;
			} else if(a>=100) {
				wstring += ":"+a;
			}
		}
		return wstring;
	}

	String[] filelist = null;

	/**
	 * Deletes each entry of the temporary directory but keeps the directory itself; nothing
	 * happens when it is missing.
	 */
	public void deleteTemporaryFile() {
		File temporalyDir2 = new File(temporalyDirectoryName);
		if (temporalyDir2.exists() && temporalyDir2.isDirectory()) {

			filelist = temporalyDir2.list();

			for (int i = 0; i < filelist.length; i++) {

				File temporaryFile = new File(temporalyDir2.toString(),
						filelist[i]);
				System.out.println(i + ":" + temporaryFile.toString());
				temporaryFile.delete();
			}
			filelist = null;
		}
	}

	/**
	 * Main method of the application
	 */
	public static void main(String[] argument) {

		// Without arguments the default constructor runs.
		if (argument.length == 0) {
			new binDataCapture();
			return;
		}

		String nowString = "";

		for (int i = 0; i < argument.length; i++) {
			nowString += " " + argument[i];
		}
		nowString = nowString.trim();
		System.out.println(nowString);
		// Arguments are joined with spaces and split on hyphens, so "-nomenu -input:a.csv" yields
		// the options "nomenu" and "input:a.csv".
		StringTokenizer st = new StringTokenizer(nowString, "-");
		String[] h = new String[st.countTokens()];
		
		for (int i = 0; i < h.length; i++) {
			h[i] = st.nextToken().trim();
		}
		boolean nomenufrag = false;
		String iofilename = null;
		for (int i = 0; i < h.length; i++) {
			// Prints the option list and ends the program with status 1.
			if (h[i].equals("help")) {
				System.out.println("-help                         print argument list");
				System.out.println("-input:filename               set input csvfile name");
				System.exit(1);
			}
			if (h[i].equals("nomenu")) {
				nomenufrag = true;
			}

			StringTokenizer pst = new StringTokenizer(h[i], ":");
			if (pst.nextToken().equals("input")) {
				String temp = "";
				boolean firstSoft = true;
				// Parts after "input" are rejoined with colons so a drive-letter path keeps its
				// colon: "input:C:\d\a.csv" gives "C:\d\a.csv".
				while (pst.hasMoreTokens()) {
					if (firstSoft) {
						temp += pst.nextToken();
						firstSoft = false;
					} else {
						temp += ":" + pst.nextToken();
					}
				}
				iofilename = temp;

				System.out.println("inputfile=" + iofilename);
			}
		}
		binDataCapture frame = null;
		// The nomenu constructor makes a missing location file end the program instead of leaving
		// an empty window.
		if (nomenufrag) {
			frame = new binDataCapture(true);
		} else {
			frame = new binDataCapture();
		}

		frame.setVisible(true);

	}
}
