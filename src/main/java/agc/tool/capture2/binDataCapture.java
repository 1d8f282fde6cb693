/*
 * Provides a Swing window for picking a capture database, a time window, a sampling layer, a data
 * type and a set of channels, and for writing each chosen channel's data to a temporary binary
 * file. A location file chosen in a dialog is loaded into a dBProp, which then drives the
 * opportunity panel (start and end text fields, layer combo box, data-type radio buttons) and the
 * channel panel lists. Almost every panel edit ends in dataCountDisplay, which snaps both times
 * onto stored samples and shows the resulting sample count. Settings can be written to a
 * comma-separated .plscapt file and read back. saveTempFile reads the startdate and enddate
 * fields, which checkOportunityAndChannel validates and stores, so that check has to run first;
 * when search conditions are set, saveTempFile also ANDs their per-sample results into
 * searchResult.
 */
package agc.tool.capture2;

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
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;

import brivolor.File.WriteStringToFile;

/**
 * Extends the generated frame and wires its menus, buttons and the oP (opportunity) and cP
 * (channel) panels to the database held in dbprop.
 */
public class binDataCapture extends binDataCaptureFrame {

    /**
     * Screen size is read once per constructor and used only to center the window.
     */
    Dimension ScreenSize;
    int ScreenWidth, ScreenHeight;

    /**
     * 0 selects the raw stored data; a value n of 1 or more selects layer n, which is combo box
     * index n-1, because the combo box lists layers from index 1 up. It is also the index into
     * dbprop.getSamplingTime().
     */
    public int selectedLayerNumber = 0;
    public String selectedPLSFileName;
    /**
     * When true, a missing default database is fatal: setDataBase shows an error and exits the
     * process.
     */
    boolean nomenuOption = false;

    /**
     * Extension given to saved setting files; saveSettingFile adds it after a dot and drops
     * whatever extension the user typed.
     */
    public String suffix = "plscapt";
    /**
     * Extension of the per-channel temporary files; unlike suffix it already includes the dot.
     */
    public String suffixbin = ".plsbin";

    /**
     * Only capturePropertyDirectoryName is used in the code shown; it is created on demand by the
     * open and save dialogs.
     */
    public String captureCSVDirectoryName = "captureCSV";
    public String capturePropertyDirectoryName = "captureProperty";

    /**
     * One writer is shared by every save; each saveSettingFile call opens a new file on it and
     * closes it at the end.
     */
    public WriteStringToFile wstf = new WriteStringToFile();//.plscaptファイルの作成に使用する。

    /**
     * Decides whether exiting ends the JVM or only hides and disposes the window, and whether
     * setDataBase hands the access manager to dBProp.
     */
    public boolean isStandAloneApplication = true;//デフォルトはスタンドアロンアプリケーション。

    /**
     * Percentage of channels finished by saveTempFile, from 0 up to progressmax; it is reset to 0
     * at the start of each run.
     */
    float progress = 0;
    float progressmax = 100;


    //------------一時ファイル用------------------------
    public String temporalyDirectoryName = "temp";
    /**
     * Shared writer for all channels; saveTempFile sets its mode, database, channel count and
     * search holder before each makeBinFile call.
     */
    public dataToBinFile dtbf = new dataToBinFile();
    String tagname;
    /**
     * Splash screen, only created by the ImageIcon and file-name constructors and hidden again
     * before they return.
     */
    public ImageFrame imgscreen = null;
    public SplashScreen screen = null;

    /**
     * Capture window in real time, set by checkOportunityAndChannel or startButtonEvent and read
     * by saveTempFile.
     */
    Date startdate, enddate;
    /**
     * Upper limit on samples per channel for one capture; 10,000,000 samples at a 1 s layer would
     * cover about 115 days.
     */
    int maxdataBuffer = 10000000;

    /**
     * Number of base-layer samples shown by default: the start field is set this many samples
     * before the newest stored time.
     */
    int defaultOpportunityPitch = 10000;//Optionがない場合のOpportunityTimeの指定

    /**
     * Scratch Date reused by the four step buttons; each handler overwrites it, so it keeps no
     * value between calls.
     */
    Date date = new Date();//テンポラリ

    /**
     * Plain constructor: no splash, no database loaded until the user picks one from the menu.
     */
    public binDataCapture() {
        nomenuOption = false;
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

//-------------- setting i18n -----------------------------------------------------------
        com.lanlaren.pub.appl.I18N.setLanguage("ja");
        com.lanlaren.pub.appl.I18N.setResourceDir("i18n");

//------------set all action-----------
        addAllActionListener();

        // Centering uses whatever size the frame has at this point, placing its top-left corner at
        // half of the free screen width and height.
        ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth = ScreenSize.width;
        ScreenHeight = ScreenSize.height;
        // For example, a 1920x1080 screen and a 800x600 frame give the position (560, 240).
        setLocation( (int) ( (ScreenWidth - getSize().width) * 0.5),
                     (int) ( (ScreenHeight - getSize().height) * 0.5));

        // Must come after the listeners are added, since it only disables the setting menus and
        // relies on them already existing.
        PleasureViewerSetting();
    }

    /**
     * Same setup as the plain constructor, with a splash screen shown from the given icon while
     * the frame is built.
     */
    public binDataCapture(ImageIcon ii) {
        screen = new SplashScreen(ii);
        nomenuOption = false;
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

//-------------- setting i18n -----------------------------------------------------------
        com.lanlaren.pub.appl.I18N.setLanguage("ja");
        com.lanlaren.pub.appl.I18N.setResourceDir("i18n");

//------------set all action-----------
        addAllActionListener();

        ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth = ScreenSize.width;
        ScreenHeight = ScreenSize.height;
        setLocation( (int) ( (ScreenWidth - getSize().width) * 0.5),
                     (int) ( (ScreenHeight - getSize().height) * 0.5));

        // The splash is hidden only after listeners and layout are done, so it covers the whole
        // start-up work.
        screen.setVisible(false);
        PleasureViewerSetting();
    }

    /**
     * The argument is an image file path for the splash screen; the 500 passed to SplashScreen
     * comes with this variant only.
     */
    public binDataCapture(String s) {//ファイル名指定
        ImageIcon ii = new ImageIcon(s);
        screen = new SplashScreen(ii, 500);
        nomenuOption = false;
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

//-------------- setting i18n -----------------------------------------------------------
        com.lanlaren.pub.appl.I18N.setLanguage("ja");
        com.lanlaren.pub.appl.I18N.setResourceDir("i18n");

//------------set all action-----------
        addAllActionListener();

        ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth = ScreenSize.width;
        ScreenHeight = ScreenSize.height;
        setLocation( (int) ( (ScreenWidth - getSize().width) * 0.5),
                     (int) ( (ScreenHeight - getSize().height) * 0.5));

        screen.setVisible(false);
        PleasureViewerSetting();
    }

    /**
     * Unlike the other constructors, this one loads the default location file straight away; with
     * nomenu set and no such file, setDataBase shows an error and exits with status 1.
     */
    public binDataCapture(boolean nomenu) {
        nomenuOption = nomenu;
        setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);

//-------------- setting i18n -----------------------------------------------------------
        com.lanlaren.pub.appl.I18N.setLanguage("ja");
        com.lanlaren.pub.appl.I18N.setResourceDir("i18n");
//------------------set pleasure data base----------------
        setDataBase(PropertyList.defaultLocationFileName);

//------------set all action-----------
        addAllActionListener();

        // Centering happens after setDataBase, so the window title already names the database by
        // the time the frame is placed.
        ScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
        ScreenWidth = ScreenSize.width;
        ScreenHeight = ScreenSize.height;
        setLocation( (int) ( (ScreenWidth - getSize().width) * 0.5),
                     (int) ( (ScreenHeight - getSize().height) * 0.5));

        PleasureViewerSetting();
    }

    /**
     * In viewer mode the open and save setting menus are disabled, so settings cannot be loaded or
     * stored from this window.
     */
    private void PleasureViewerSetting() {
        if (PropertyList.isPleasureViewer == true) {
            openSettingMenu.setEnabled(false);
            saveSettingMenu.setEnabled(false);
        }
    }

    /**
     * With rock true the close box does nothing and the window can only be closed through the exit
     * menu or button; false restores exiting the JVM on close.
     */
    public void setWindowRock(boolean rock) {
        if (rock) {
            setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        }
        else {
            setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        }
    }

    /**
     * Null until setDataBase succeeds; most handlers below dereference it, so they must only run
     * after a database has been loaded.
     */
    public dBProp dbprop = null;

    String vstr;
    String[] tmpString;

    /**
     * Maps times to stored sample positions for the current database; rebuilt by setDataBase and
     * again by saveTempFile.
     */
    dataNumberCounter dnc;
    /**
     * Kept as a field only so the chooser built by DBselect stays reachable; it is replaced on
     * every selection.
     */
    locationFileChooser LFC;

    /**
     * Lists every tag of the database as unselected and empties the selected list, so choosing a
     * new database drops any earlier channel choice.
     */
    private void initChannelPanel() {
        cP.unselectedChannelVector.removeAllElements();
        for (int i = 0; i < dbprop.tagName.length; i++) {
            // Each entry has the form "tag","channel" with the quotes included; load, loadSetting2
            // and saveTempFile rely on this by taking the first quote-delimited token as the tag
            // name.
            vstr = "\"" + dbprop.tagName[i] + "\"" + "," + "\"" + dbprop.channelName[i] + "\"";
            cP.unselectedChannelVector.addElement(vstr);
        }
        // Only the unselected list widget is refreshed here; the selected vector is emptied
        // without calling setListData on the selected list.
        cP.selectedChannelVector.removeAllElements();
        cP.unselectedList.setListData(cP.unselectedChannelVector);
    }

    /**
     * Fills the start and end fields with a default window ending at the newest stored time,
     * rebuilds the layer combo box and returns to the raw-data selection. Three time modes are
     * handled in turn: custom time type, millisecond data and plain second data, each returning on
     * its own. Returns false only when the database has no latest date.
     */
    private boolean initOpportunityPanel() {
        // Without a latest date no default window can be built, so the panel keeps its old values
        // and false is returned.
        if (dbprop.latestDateOfDataBase == null) {
            JOptionPane.showMessageDialog(this, "Error:dbprop.latestDataOfDataBase=null\ninitOpportunityPanel can not be constructed.", "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // Custom time type databases show their time as three strings built by dbprop, not as a
        // calendar date.
        if (dbprop.isCustmizeTimeType) {
            Date date = new Date();
            // Window start is latest minus base sampling seconds times 1000 times
            // defaultOpportunityPitch; with a 1 s base layer that is 10,000 s, so a window of
            // about 2 h 47 min.
            date.setTime(dbprop.latestDateOfDataBase.getTime() - dbprop.samplingTimeOfLayer[0] * 1000 * defaultOpportunityPitch);
            // If the database holds less than the default span, the window starts at the
            // database's first sample (address 0) instead.
            if (date.getTime() > dbprop.startDateOfDataBase.getTime()) {
                tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(date);
                oP.startTextField.setText(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
            }
            else {
                tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(0);
                oP.startTextField.setText(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
            }
            // The end of the window always lands on the newest stored sample.
            tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(dbprop.latestDateOfDataBase);
            oP.endTextField.setText(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);

        // Layer 0 is skipped in all three branches: the combo box lists layers from index 1,
        // matching selectedLayerNumber = index + 1.
        oP.layerSelectComboBox.removeAllItems();
        for (int i = 1; i < dbprop.samplingTimeOfLayer.length; i++) {
            // Each label is the real base step times the ratio of this layer to the base layer,
            // plus the unit; for a real step of 5 and a ratio of 60, the label is 300 followed by
            // the unit string.
            oP.layerSelectComboBox.addItem(dbprop.getRealSamplingTimeOfCustmizeTimeTypeDB() * (dbprop.samplingTimeOfLayer[i] / dbprop.samplingTimeOfLayer[0]) + dbprop.getSamplingTimeUnitStringOfCustmizeTimeTypeDB());
        }

        // Every branch ends in raw-data mode with the combo box disabled, so a new database never
        // keeps a layer chosen for the old one.
        oP.allDataRadioButton.setSelected(true);
        oP.layerSelectComboBox.setEnabled(false);
        selectedLayerNumber = 0;

        dataCountDisplay();
        return true;
        }

        // Millisecond databases keep their fields in the scaled form given by checkNormalToMsec,
        // while the window arithmetic is done on the unscaled time.
        if (dbprop.isMsec) {
            Date date = new Date();
            // The same default span as the other branches, computed on the unscaled latest date.
            date.setTime(dbprop.latestDateOfDataBase.getTime() - dbprop.samplingTimeOfLayer[0] * 1000 * defaultOpportunityPitch);
            if (date.getTime() > dbprop.startDateOfDataBase.getTime()) {
                // Converted to the display form before formatting, so the field text matches what
                // dataCountDisplay reads back through checkMsecToNormal.
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.startDateOfDataBase)));
            }
            oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(dbprop.latestDateOfDataBase)));

            oP.layerSelectComboBox.removeAllItems();
            for (int i = 1; i < dbprop.samplingTimeOfLayer.length; i++) {
                oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i] + "[msec]");
            }

            oP.allDataRadioButton.setSelected(true);
            oP.layerSelectComboBox.setEnabled(false);
            selectedLayerNumber = 0;

            dataCountDisplay();
            return true;
        }

        // Plain second-based database: times are shown as they are stored, and combo labels are
        // the layer step in seconds.
        Date date = new Date();
        // For example, a 10 s base layer gives 10 times 1000 times 10,000 ms, a window of 100,000
        // s before the latest sample.
        date.setTime(dbprop.latestDateOfDataBase.getTime() - dbprop.samplingTimeOfLayer[0] * 1000 * defaultOpportunityPitch);
        if (date.getTime() > dbprop.startDateOfDataBase.getTime()) {
            oP.startTextField.setText(dateToString(date));
        }
        else {
            oP.startTextField.setText(dateToString(dbprop.startDateOfDataBase));
        }
        oP.endTextField.setText(dateToString(dbprop.latestDateOfDataBase));

        oP.layerSelectComboBox.removeAllItems();
        // Labels carry the layer's own sampling time, so a layer of 600 is shown as 600[sec].
        for (int i = 1; i < dbprop.samplingTimeOfLayer.length; i++) {
            oP.layerSelectComboBox.addItem(dbprop.samplingTimeOfLayer[i] + "[sec]");
        }

        // dataCountDisplay at the end also snaps the default start and end onto stored samples.
        oP.allDataRadioButton.setSelected(true);
        oP.layerSelectComboBox.setEnabled(false);
        selectedLayerNumber = 0;

        dataCountDisplay();
        return true;
    }

    /**
     * Thinning interval parsed from the panel: mabiki samples are skipped after each kept one, so
     * every (mabiki+1)-th sample is used.
     */
    int mabiki = 0;

    /**
     * Snaps both times onto stored samples of the chosen layer, rewrites the fields, reads the
     * thinning interval and shows the number of samples that the window will give. It is the
     * common last step of nearly every panel handler, and it also refreshes mabiki, which
     * saveTempFile later reads.
     */
    public void dataCountDisplay() {

        //-----------------スプレッドマーカの移動--------------
        //-----------------開始時刻マーカの移動------------------
        if (dbprop.isCustmizeTimeType == false) {
            // For millisecond data the field text is first turned back into the unscaled time,
            // snapped by dnc, then scaled again for display.
            if (dbprop.isMsec) {
                Date date = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
                // The start moves to the head position that dnc finds for this time in the
                // selected layer.
                date = dnc.getHeadPositionDate(date, selectedLayerNumber);
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                Date date = stringToDate(oP.startTextField.getText());
                date = dnc.getHeadPositionDate(date, selectedLayerNumber);
                oP.startTextField.setText(dateToString(date));
            }
        }

        //----------------終了時刻マーカの移動--------------------------------
        if (dbprop.isCustmizeTimeType == false) {
            // The end is snapped the same way but with dnc's last-position rule, so start and end
            // may move in different directions.
            if (dbprop.isMsec) {
                // The text must parse: stringToDate returns null on a bad field, and dnc and the
                // converters then get a null date.
                Date date = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
                date = dnc.getLastPositionDate(date, selectedLayerNumber);
                oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                Date date = stringToDate(oP.endTextField.getText());
                date = dnc.getLastPositionDate(date, selectedLayerNumber);
                oP.endTextField.setText(dateToString(date));
            }
        }

        //----------------データ数の表示-----------------------------------------------
        Date date = new Date();
        // startdate and date here are locals that hide the fields of the same names; the count
        // below never changes the capture window fields.
        Date startdate = new Date();
        // For custom time types the fields are turned into sample addresses; the end uses false
        // and the start true as the second argument of getAddressOfCustmizeTimeTypeDB.
        if (dbprop.isCustmizeTimeType) {
            int startpos = dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(), true);
            int endpos = dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(), false);
            // A negative address means the text did not match a stored time, and the display stops
            // without changing the count.
            if (startpos < 0 || endpos < 0) {
                JOptionPane.showMessageDialog(this, "Time Format Error.", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
            else {
                tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(startpos);
                oP.startTextField.setText(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
                tmpString = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(endpos);
                oP.endTextField.setText(tmpString[0] + " " + tmpString[1] + " " + tmpString[2]);
                // Addresses count seconds from the database start, so address 120 maps to 120,000
                // ms after startDateOfDataBase.
                startdate.setTime(dbprop.startDateOfDataBase.getTime() + startpos * 1000L);
                date.setTime(dbprop.startDateOfDataBase.getTime() + endpos * 1000L);
            }
        }
        else {
            // Non-custom databases use the already snapped field values, converted back from the
            // millisecond display form where needed.
            date = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
            startdate = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
        }

        // Reset first so a field that fails to parse falls back to 0, meaning no thinning.
        mabiki = 0;
        try {
            // A negative value only triggers the beep and the error dialog; the parsed value is
            // kept and used below.
            mabiki = (Integer.parseInt(oP.mabikiTextField.getText()));
            if (mabiki < 0) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, "Interval value error.", "Error", JOptionPane.ERROR_MESSAGE);
            }
        }
        catch (NumberFormatException ex) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, "Interval value error.", "Error", JOptionPane.ERROR_MESSAGE);

            System.out.println("NumberFormatException in binDataCapture!");
            mabiki = 0;
        }

        // The count is shown only when both times parsed; otherwise the label keeps its previous
        // text.
        long count = 0;
        if (date != null && startdate != null) {
            // Whole seconds between the two times; a 3600 s window on a 10 s layer with mabiki 1
            // gives 3600 / 10 / 2 = 180.
            count = (date.getTime() - startdate.getTime()) / 1000;
            long dnumber = 0;
            // A negative layer number falls back to the base layer's sampling time.
            if (selectedLayerNumber < 0) {
                dnumber = count / dbprop.getSamplingTime()[0] / (mabiki + 1);
            }
            else {
                dnumber = count / dbprop.getSamplingTime()[selectedLayerNumber] /
                    (mabiki + 1);
            }
            // One is added because both ends are included: the example above shows 181 samples.
            oP.numberOfDataLabel.setText(agc.tool.capture.PropertyList.samplingDataNumber + "=" + (dnumber + 1));
        }
    }

    /**
     * Loads the database described by the given location file and resets both panels for it; a
     * missing file only changes the title, unless nomenu is set, in which case the process exits
     * with status 1.
     */
    public void setDataBase(String filename) {

        File fn = new File(filename);
        // Paths are made absolute so the stored selectedPLSFileName stays valid when written to a
        // setting file.
        if (fn.exists()) {
            dbprop = new dBProp();

            // Only a stand-alone window hands its access manager to dBProp; an embedded one lets
            // dBProp work without it.
            if (isStandAloneApplication) {
                dbprop.setAccessManager(manager);
            }
            dbprop.setDataBase(fn.getAbsolutePath());
            // If dBProp could not select the database, dbprop goes back to null and the panels
            // keep their old content.
            if (dbprop.isDBSelected == false) {
                dbprop = null;
                System.out.println("setDataBase return ");
                return;
            }

            // The counter is built on the new dbprop, so the snapping in dataCountDisplay uses the
            // newly loaded layers.
            dnc = new dataNumberCounter(dbprop);

            cP.setDB(dbprop);

            selectedPLSFileName = fn.getAbsolutePath();

            setTitle(dbprop.dataBaseName);
            // Opportunity panel first, then channels; its return value is ignored, so a database
            // without a latest date still gets its channel list.
            initOpportunityPanel();
            initChannelPanel();

        }

        else {
            // Only the title changes here; dbprop and the panels keep whatever database was loaded
            // before.
            setTitle("Please select database.");
            // With nomenu set there is no menu to choose another database, so a missing file is
            // fatal.
            if (nomenuOption) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.noRegisterDBErrorMessage, "Error", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }
        }
    }

    /**
     * Shared tokenizer reused by load, loadSetting2, saveSettingFile and saveTempFile; each use
     * replaces it.
     */
    public StringTokenizer st = null;

    /**
     * Opens a chooser on the location directory that lists folders and location files, with a
     * small picture beside each location file, and loads the chosen one through setDataBase.
     */
    private void DBselect() {
        File fn = new File(PropertyList.locationDirectoryName);
        LFC = new locationFileChooser(fn.getAbsolutePath());

        SizedIcon sicon = null;
        // The filter limits the list to folders and location files; the view supplies the per-file
        // icons.
        LFC.setFileFilter(new locationInfFileFilter());
        LFC.setFileView(new ImageFileView(LFC));
        LFC.invalidate();
        LFC.validate();

        // Cancelling leaves the current database unchanged.
        if (LFC.showDialog(this, PropertyList.dataBaseSelectFileChooserTitle) == JFileChooser.APPROVE_OPTION) {
            setDataBase(LFC.getSelectedFile().getAbsolutePath());
        }

    }

    /**
     * Draws each location file with a 24-pixel icon taken from the image named in its GUI file;
     * every other method returns null so the look and feel decides.
     */
    class ImageFileView
        extends FileView {
        Component c;
        ImageFileView(Component c) {
            this.c = c;
        }

        /**
         * Reads two files per entry shown, so listing a folder with many location files costs one
         * location and one GUI file read each.
         */
        public Icon getIcon(File f) {
            String extension = "";
            String s = f.getAbsolutePath();
            // The extension is the last dot-separated token of the full path; a name with no dot
            // yields the whole path and so never matches.
            StringTokenizer st = new StringTokenizer(s, ".");
            while (st.hasMoreTokens()) {
                extension = st.nextToken();
            }

            // Folders return null and get the look and feel's folder icon.
            if (f.isDirectory()) {
                return null;
            }

            // The extension is compared exactly as written, without changing its case.
            if (extension.equals(PropertyList.locationSuffix) == false) {
                return null;
            }

            // A location file that fails to read gets no custom icon.
            ReadLocationFile rlf = new ReadLocationFile(f.getAbsolutePath());
            ReadGuiFile rgf = null;
            // The GUI file is found from the route path and GUI info file that the location file
            // names.
            if (rlf.isCorrectExit) {
                rgf = new ReadGuiFile(rlf.RoutePath, rlf.GuiInfoFile);
                String DisplayImageFile = rgf.DisplayImageFile;
                String currentFilePath = null;
                Icon icon = null;
                if (DisplayImageFile != null) {
                    // Icons are sized to 24 pixels against the chooser component; a location file
                    // without an image gets the shared no-image icon.
                    return new SizedIcon(DisplayImageFile, c, 24);
                }
                else {
                    return new SizedIcon(PropertyList.noImageIconFileName, c, 24);
                }
            }
            else {
                return null;
            }
        }

        /**
         * Null here and in the methods below hands names, descriptions, types and folder traversal
         * back to the look and feel.
         */
        public String getName(File f) {
            return null;
        }

        public String getDescription(File f) {
            return null; //let the L&F FileView figure this out
        }

        public Boolean isTraversable(File f) {
            return null; //let the L&F FileView figure this out
        }

        public String getTypeDescription(File f) {
            return null;
        }

    }

    /**
     * ファイルアンドフォルダ中から、ロケーションファイルのみリストする。
     */
    class locationInfFileFilter
        extends FileFilter {

        /**
         * Only the location suffix is accepted; the loop below allows more suffixes if entries are
         * added to this array.
         */
        String[] extensions = new String[] {
            PropertyList.locationSuffix};

        /**
         * The description shown in the chooser's filter box is translated through the I18N
         * resources set in the constructor.
         */
        String description = com.lanlaren.pub.appl.I18N.get("Pleasure data base");

        public locationInfFileFilter() {
        }

        /**
         * Folders always pass so the user can move between them.
         */
        public boolean accept(File f) {
            boolean ok = false;
            if (f.isDirectory()) { //dir parse.
                return true;
            }

            // The name is lowercased before the suffix test, so the suffix has to be written in
            // lowercase to match.
            String s = f.getName();
            s = s.toLowerCase();
            for (int i = 0; i < extensions.length; i++) {
                if (s.endsWith(extensions[i])) {
                    ok = true;
                    break;
                }
            }
            return ok;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Restores a saved setting file: loads its database, times, layer and data type, then rebuilds
     * the selected channel list from the saved tags. A file that does not exist is ignored without
     * a message; a file that fails to read shows an error and changes nothing.
     */
    public void load(String filename) {
        File fn = new File(filename);
        if (fn.exists()) {
            // rsf is shared with loadSetting2, so each load overwrites the values of the previous
            // one.
            rsf.load(fn.getAbsolutePath());
            if (rsf.correctExit == false) {
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(null, agc.tool.capture.PropertyList.readfailErrorMessage + ":" + fn.getAbsolutePath(), "", JOptionPane.OK_OPTION);
                return;
            }

            // Loading the database resets both panels, so the saved values are written only after
            // this call.
            setDataBase(rsf.plslocFileName);
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);

//------------SamplingTimeの状態---------------------------------------------
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);

            // Index into the combo box, which starts at layer 1; the combo box must already hold
            // that many items from the new database.
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);

//-----------Select Data Type の状態（本来のデータ,平均値データ、最小値、最大値)------------------
            if (rsf.dataType == 0) {
                // dataType 0 is raw data, 1 mean, 2 minimum and 3 maximum, the same codes that
                // saveSettingFile writes.
                oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
                selectedLayerNumber = 0;
                oP.layerSelectComboBox.setEnabled(false);
            }
            else if (rsf.dataType == 1) {
                oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
                oP.layerSelectComboBox.setEnabled(true);
            }
            else if (rsf.dataType == 2) {
                oP.minDataRadioButton.setSelected(!rsf.isOriginalDate);
                oP.layerSelectComboBox.setEnabled(true);
            }
            else if (rsf.dataType == 3) {
                oP.maxDataRadioButton.setSelected(!rsf.isOriginalDate);
                oP.layerSelectComboBox.setEnabled(true);
            }
            dataCountDisplay();

            // Saved tags are matched against the current database; a tag it does not hold is
            // dropped without a message.
            for (int i = 0; i < rsf.tagnameVector.size(); i++) {
                // Splitting on the quote character makes the first token the bare tag name of a
                // "tag","channel" entry.
                st = new StringTokenizer( (String) rsf.tagnameVector.elementAt(i), "\"");
                String tagname;
                if (st.countTokens() >= 0) {
                    tagname = st.nextToken();
                }
                else {
                    st = new StringTokenizer( (String) rsf.tagnameVector.elementAt(i), ",");
                    tagname = st.nextToken();
                }
                // The channel name is taken from the current database, not from the file, so the
                // list matches what initChannelPanel would build.
                for (int j = 0; j < dbprop.tagName.length; j++) {
                    if (tagname.equals(dbprop.tagName[j])) {
                        tagname = "\"" + tagname + "\"" + "," + "\"" + dbprop.channelName[j] + "\"";
                        cP.selectedChannelVector.addElement(tagname);
                    }
                }
            }
            // The unselected list is cleared as a whole after the selected list is set.
            cP.selectedList.setListData(cP.selectedChannelVector);
            cP.clearUnselectedList();

        }
    }

    /**
     * Shared reader for setting files, used by load and loadSetting2.
     */
    public ReadSettingFile rsf = new ReadSettingFile();
    /**
     * 読み込む。
     */
    public void openSettingFile() {
        // Opens a file dialog in the setting directory and loads the chosen file; the dialog's
        // result code is not checked, only whether a file ended up selected.
        JFileChooser jfc = new JFileChooser();
        jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);

        // The directory is relative to the working directory and is created if missing, so the
        // dialog always opens in a known place.
        File fn = new File(capturePropertyDirectoryName + File.separator);
        if (fn.exists() == false) {
            fn.mkdir();
        }
        if (fn.exists()) {
            jfc.setCurrentDirectory(fn);
        }
        // Any failure while loading is shown in a dialog instead of being thrown out of the menu
        // handler.
        jfc.showOpenDialog(this);

        //-----------load property file--------------

        if (jfc.getSelectedFile() != null) {
            try {
                // loadSetting2 also restores the thinning interval and the selected layer number,
                // which load does not.
                loadSetting2(jfc.getSelectedFile());
            }
            catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex, "", JOptionPane.OK_OPTION);
            }
        }

    }

    /**
     * Reads the given setting file into rsf and applies it in the order that the values depend on:
     * database, times, layer combo box, data type and layer number, thinning interval, count
     * display and finally the channel list. A file that fails to read only beeps.
     */
    private void loadSetting2(File fn) throws Exception {
        filename = fn.getAbsolutePath();

        //-----------load property file--------------
        rsf.load(filename);

        // A failed read stops before setDataBase, so the current database and panels stay as they
        // were.
        if (rsf.correctExit == false) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        // The database has to be loaded first, because it refills the combo box and channel list
        // that the following lines set.
        setDataBase(rsf.plslocFileName);

        oP.startTextField.setText(rsf.captureStartDate);
        oP.endTextField.setText(rsf.captureEndDate);

        // The index must be valid for the combo box just rebuilt by setDataBase.
        oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);

//-----------Select Data Type の状態（本来のデータ,平均値データ、最小値、最大値)------------------
        if (rsf.dataType == 0) {
            // Raw data ignores the combo box and always uses layer 0.
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            selectedLayerNumber = 0;
            oP.layerSelectComboBox.setEnabled(false);
        }
        else if (rsf.dataType == 1) {
            oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
            oP.layerSelectComboBox.setEnabled(true);
            selectedLayerNumber = rsf.comboSelected + 1;//本来のデータ選択時には選択番号が０、平均値データには１が対応するので＋１を行う。
        }
        else if (rsf.dataType == 2) {
            oP.minDataRadioButton.setSelected(!rsf.isOriginalDate);
            oP.layerSelectComboBox.setEnabled(true);
            selectedLayerNumber = rsf.comboSelected + 1;
        }
        else if (rsf.dataType == 3) {
            oP.maxDataRadioButton.setSelected(!rsf.isOriginalDate);
            oP.layerSelectComboBox.setEnabled(true);
            selectedLayerNumber = rsf.comboSelected + 1;
        }
        System.out.println("Hello world rsf.thinOut=" + rsf.thinOut);

        // The interval is set before dataCountDisplay so the shown count and mabiki both use the
        // saved value.
        oP.mabikiTextField.setText(rsf.thinOut + "");
        dataCountDisplay();

        // Same matching as in load; tags not in the current database are skipped.
        for (int i = 0; i < rsf.tagnameVector.size(); i++) {
            st = new StringTokenizer( (String) rsf.tagnameVector.elementAt(i), "\"");
            String tagname;
            // A string with no quote tokens falls back to splitting on commas.
            if (st.countTokens() > 0) {
                tagname = st.nextToken();
            }
            else {
                st = new StringTokenizer( (String) rsf.tagnameVector.elementAt(i), ",");
                tagname = st.nextToken();
            }
            // Duplicate tags in the file add duplicate entries, one per match.
            for (int j = 0; j < dbprop.tagName.length; j++) {
                if (tagname.equals(dbprop.tagName[j])) {
                    tagname = "\"" + tagname + "\"" + "," + "\"" + dbprop.channelName[j] + "\"";
                    cP.selectedChannelVector.addElement(tagname);
                }
            }
        }
        cP.selectedList.setListData(cP.selectedChannelVector);
        cP.clearUnselectedList();
    }

    /**
     * Kept so the last save dialog stays reachable; replaced on each save.
     */
    public FileDialog fd = null;
    String filename;
    /**
     * Save
     */
    public void saveSettingFile() {
        // Writes the current panel state as one comma-separated line per setting, in the fixed
        // order: database file, start, end, layer selection, channel list between start and end
        // markers, and thinning interval.
        fd = new FileDialog(this, "Save Setting", java.awt.FileDialog.SAVE);
        // The dialog opens in the setting directory, created if missing, just as in
        // openSettingFile.
        File dn = new File(capturePropertyDirectoryName + File.separator);
        if (dn.exists() == false) {
            dn.mkdir();
        }
        if (dn.exists()) {
            fd.setDirectory(dn.getAbsolutePath());
        }
        fd.setVisible(true);

        // A cancelled dialog returns no file and nothing is written.
        if (fd.getFile() != null) {
            st = new StringTokenizer(fd.getFile(), ".");
            // Only the part before the first dot is kept, so typing "a.b.txt" saves "a" with the
            // .plscapt suffix.
            filename = st.nextToken() + "." + suffix;

            // Saves into the directory the dialog ended in, which may differ from the setting
            // directory.
            wstf.OpenFile(fd.getDirectory() + filename);
            wstf.add("[DataBaseFileName(plsloc)]" + "," + selectedPLSFileName);
            wstf.add("[captureStartDate]" + "," + oP.startTextField.getText());
            wstf.add("[captureEndDate]" + "," + oP.endTextField.getText());
            // When several radio buttons report selected, the last test wins, in the order raw,
            // mean, minimum, maximum.
            int dataType = 0;
            if (oP.allDataRadioButton.isSelected()) {
                dataType = 0;
            }
            if (oP.heikinDataRadioButton.isSelected()) {
                dataType = 1;
            }
            if (oP.minDataRadioButton.isSelected()) {
                dataType = 2;
            }
            if (oP.maxDataRadioButton.isSelected()) {
                dataType = 3;
            }
            // Data type and combo index share one line; loadSetting2 adds 1 to the index to get
            // the layer number.
            wstf.add("[LayerSelection]" + "," + dataType + "," + oP.layerSelectComboBox.getSelectedIndex());
            wstf.add("[SelectedChannelListStart]");
            // Channels are written in the "tag","channel" form held by the list, so the reader can
            // split on quotes.
            for (int j = 0; j < cP.selectedChannelVector.size(); j++) {
                wstf.add((String) cP.selectedChannelVector.elementAt(j));
            }
            wstf.add("[SelectedChannelListEnd]");
            // A thinning value that does not parse is saved as 0.
            int jj = 0;
            try {
                jj = Integer.parseInt(oP.mabikiTextField.getText());
            }
            catch (Exception ex) {}
            // The file is closed after the last line; the shared writer is reused by the next
            // save.
            wstf.add("[ThinOut]" + "," + jj);
            wstf.close();
        }
    }

    /**
     * Menu action.
     */
    class MenuAction
        implements ActionListener {

        /**
         * One listener serves all four menu items and picks the action by comparing the event
         * source with each item.
         */
        public void actionPerformed(ActionEvent e) {
            Object c = e.getSource();
            if (c == selectDBMenu) {
                DBselect();
            }
            if (c == openSettingMenu) {
                openSettingFile();
            }
            if (c == saveSettingMenu) {
                saveSettingFile();
            }
            // Temporary channel files are deleted before leaving, whether the JVM exits or only
            // the window goes.
            if (c == exitMenu) {
                deleteTemporaryFile();
                // Stand-alone windows end the whole JVM with status 1; embedded ones are only
                // hidden and disposed.
                if (isStandAloneApplication) {
                    System.exit(1);
                }
                else {
                    setVisible(false);
                    dispose();
                }
            }
        }
    }

    /**
     * Also sets the close box to match: stand-alone exits the JVM, embedded only hides the window.
     */
    public void setStandAloneApplication(boolean isStand) {
        isStandAloneApplication = isStand;

        if (isStand) {
            setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
        }
        else {
            setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);
        }
    }

    public void exitProcess() {
    }

    /**
     * A single menu listener shared by every menu item and kept as a public field.
     */
    public MenuAction MA = new MenuAction();
    private void addAllActionListener() {
        selectDBMenu.addActionListener(MA);
        openSettingMenu.addActionListener(MA);
        saveSettingMenu.addActionListener(MA);
        exitMenu.addActionListener(MA);

        // The exit button has its own listener with the same exit steps as the exit menu.
        buttonAction ba = new buttonAction();
        exitButton.addActionListener(ba);
        oP.allDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                allDataRadioButtonActionPerformed(evt);
            }
        });
        oP.heikinDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heikinDataRadioButtonActionPerformed(evt);
            }
        });
        // The minimum and maximum buttons share the mean handler, since all three only enable the
        // combo box and take its layer.
        oP.minDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heikinDataRadioButtonActionPerformed(evt);
            }
        });
        oP.maxDataRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                heikinDataRadioButtonActionPerformed(evt);
            }
        });
        // Changing the layer re-snaps both times to the new layer through dataCountDisplay.
        oP.layerSelectComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                comboBoxActionPerformed(evt);
            }
        });
        // Pressing Enter in the thinning field or in either time field recounts samples.
        oP.mabikiTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
        // Step buttons move one sample of the selected layer forward or back; each runs
        // dataCountDisplay afterwards.
        oP.startForewardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startForewardButtonActionPerformed(evt);
            }
        });
        oP.startBuckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startBuckButtonActionPerformed(evt);
            }
        });
        oP.endBuckButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endBuckButtonActionPerformed(evt);
            }
        });
        oP.endForewardButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                endForewardButtonActionPerformed(evt);
            }
        });
        oP.startTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
        oP.endTextField.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dataCountDisplay();
            }
        });
    }

    /**
     * Handles only the exit button; other sources reaching it are ignored.
     */
    class buttonAction
        implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            if (e.getSource() == exitButton) {
                deleteTemporaryFile();
                if (isStandAloneApplication) {
                    System.exit(1);
                }
                else {
                    setVisible(false);
                    dispose();
                }
            }
        }
    }

    /**
     * Raw-data mode pins the layer to 0 whatever the combo box shows.
     */
    private void comboBoxActionPerformed(ActionEvent e) {
        if (oP.allDataRadioButton.isSelected()) {
            selectedLayerNumber = 0;
        }
        else {
            // An empty combo box leaves the layer number as it was, since the selected index would
            // be -1.
            if (oP.layerSelectComboBox.getItemCount() > 0) {
                selectedLayerNumber = oP.layerSelectComboBox.getSelectedIndex() + 1;
            }
        }

        dataCountDisplay();
    }

    /**
     * Parses the capture window into startdate and enddate and runs the range, channel and size
     * checks, but returns nothing and reads no millisecond conversion.
     */
    private void startButtonEvent() {
        if (dbprop.isCustmizeTimeType) {
            startdate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
            enddate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
        }
        else {
            startdate = stringToDate(oP.startTextField.getText());
            enddate = stringToDate(oP.endTextField.getText());
        }

        // A field that does not parse only beeps, with no dialog.
        if (startdate == null || enddate == null) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }

        System.out.println("startdate=" + dateToString(startdate));
        System.out.println("enddate=" + dateToString(enddate));
        // The checks run in order: start before the database, end after the database, start after
        // end, no channels chosen.
        if (startdate.getTime() < dbprop.startDateOfDataBase.getTime()) {
            System.out.println("error 1");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.errorMessage1, "", JOptionPane.OK_OPTION);
            return;
        }
        if (enddate.getTime() > dbprop.latestDateOfDataBase.getTime()) {
            System.out.println("error 2 OK");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.errorMessage2, "", JOptionPane.OK_OPTION);
            return;
        }

        if (startdate.getTime() > enddate.getTime()) {
            System.out.println("error 3");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.errorMessage3, "", JOptionPane.OK_OPTION);
            return;
        }

        if (cP.selectedChannelVector.size() == 0) {
            System.out.println("error 4");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.channelunSelectedErrorMessage, "", JOptionPane.OK_OPTION);
            return;
        }

        // Seconds between the ends divided by the layer step gives samples per channel; a
        // zero-length window counts as 1.
        long period = (enddate.getTime() - startdate.getTime()) / 1000;
        // For example, a 86,400 s window on a 1 s layer gives 86,400 samples, far under the buffer
        // limit.
        long length = period / dbprop.getSamplingTime()[selectedLayerNumber];
        if (length <= 0) {
            length = 1;
        }

        if (length > (long) maxdataBuffer) {
            Toolkit.getDefaultToolkit().beep();
            overMaxMessage();
            System.out.println("too long opportunity.");
            return;
        }

    }

    /**
     * Checks that a database is loaded and the window and channel list are usable, and on success
     * leaves the parsed times in startdate and enddate for saveTempFile. Each failure beeps, shows
     * its own message and returns false; a field that does not parse only beeps.
     */
    public boolean checkOportunityAndChannel() {
        if (dbprop == null) {
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.noSelectDataBaseError, "", JOptionPane.OK_OPTION);
            return false;
        }

        // Custom time types map the field text to a virtual date; millisecond databases convert
        // the display form back to real time.
        if (dbprop.isCustmizeTimeType) {
            startdate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.startTextField.getText());
            enddate = dbprop.getVirutualDateOfCustmizeTimeTypeDB(oP.endTextField.getText());
        }
        else if (dbprop.isMsec) {
            startdate = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
            enddate = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
        }
        else {
            startdate = stringToDate(oP.startTextField.getText());
            enddate = stringToDate(oP.endTextField.getText());
        }

        // A null here means the text did not parse for the current mode.
        if (startdate == null || enddate == null) {
            Toolkit.getDefaultToolkit().beep();
            return false;
        }

        System.out.println("startdate=" + dateToString(startdate));
        System.out.println("enddate=" + dateToString(enddate));
        // Checks run in this order, so the first failing one decides the message shown.
        if (startdate.getTime() < dbprop.startDateOfDataBase.getTime()) {
            System.out.println("error 1");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.errorMessage1, "", JOptionPane.OK_OPTION);
            return false;
        }
        if (enddate.getTime() > dbprop.latestDateOfDataBase.getTime()) {
            System.out.println("エラー enddate=" + enddate);
            System.out.println("エラー dbprop.latestDateOfDataBase=" + dbprop.latestDateOfDataBase);
            System.out.println("error 2　OK");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.errorMessage2, "", JOptionPane.OK_OPTION);
            return false;
        }

        // A window whose start equals its end passes; it counts as one sample below.
        if (startdate.getTime() > enddate.getTime()) {
            System.out.println("error 3");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.errorMessage3, "", JOptionPane.OK_OPTION);
            return false;
        }

        // At least one channel must be selected, since saveTempFile writes one file per channel.
        if (cP.selectedChannelVector.size() == 0) {
            System.out.println("error 4");
            Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.channelunSelectedErrorMessage, "", JOptionPane.OK_OPTION);
            return false;
        }

        long period = -1;
        long length = -1;

        // Seconds between the two ends; for example, 36,000 s on a 10 s layer gives 3,600 samples.
        period = (enddate.getTime() - startdate.getTime()) / 1000;
        length = period / dbprop.getSamplingTime()[selectedLayerNumber];
        if (length <= 0) {
            length = 1;
        }

        // overMaxMessage recomputes the count from the raw field text and shows its own dialog
        // only when its count is over the limit; the message after it is always shown.
        if (length > (long) maxdataBuffer) {
            Toolkit.getDefaultToolkit().beep();
            overMaxMessage();
            JOptionPane.showMessageDialog(this, agc.tool.capture.PropertyList.tooLongPeriodErrorMessage, "" + length, JOptionPane.OK_OPTION);
            System.out.println("too long opportunity.");
            return false;
        }

        return true;

    }

    /**
     * Writes one binary file per selected channel into the temporary directory and returns their
     * absolute paths in channel order, or null if the directory cannot be made or any channel
     * fails. Reads startdate, enddate, selectedLayerNumber and mabiki as left by
     * checkOportunityAndChannel and dataCountDisplay. When dataholder is set, entry 0 holds the
     * date condition and entry i+1 the condition for channel i, and searchResult ends as their
     * element-wise AND.
     */
    public String[] saveTempFile() {
        // Mode 1 is minimum and 2 maximum; every other choice, raw data included, uses mode 0.
        if (oP.minDataRadioButton.isSelected()) {
            dtbf.setMode(1);
            System.out.println("***********最小値モード************ in binDataCapture.saveTempFile");
        }
        else if (oP.maxDataRadioButton.isSelected()) {
            dtbf.setMode(2);
            System.out.println("***********最大値モード************ in binDataCapture.saveTempFile");
        }
        else {
            dtbf.setMode(0);//平均値モードの指定
            System.out.println("***********平均値モード************ in binDataCapture.saveTempFile");
        }

        System.out.println("間引き個数は" + mabiki);

        System.out.println("--------binDataCapture.saveTempFile start!!");
        int binFileStartPositionOfDataBase = 0;

        // A fresh counter is built here, so the head position matches the current dbprop even if
        // it changed.
        dnc = new dataNumberCounter(dbprop);
        // The head position and its date are computed but not passed on; makeBinFile receives
        // startdate directly.
        binFileStartPositionOfDataBase = dnc.getHeadPosition(startdate, selectedLayerNumber);
        Date gdate = dnc.getHeadPositionDate(startdate, selectedLayerNumber);

        // The writer is pointed at the database's data file before any channel is written.
        dtbf.setDB(dbprop.dataBaseFileName);

        //tempフォルダがなければ、tempフォルダを作成する。
        File f = new File(temporalyDirectoryName);
        // Holds first the directory creation result and then each channel's write result.
        boolean tmpbf = true;

        // An existing plain file with the temporary name triggers a mkdir attempt whose result is
        // not checked.
        if (f.exists()) {
            if (f.isDirectory() == false) {
                f.mkdir();
                System.out.println("Temporary directory is made." + f.getAbsolutePath());
            }
        }
        else {
            // mkdirs also creates missing parent folders; failing to create the folder ends the
            // run with null.
            tmpbf = f.mkdirs();

            if (tmpbf == false) {
                JOptionPane.showMessageDialog(this, "Temporary directory is not made.\n" + f.getAbsolutePath(), "", JOptionPane.OK_OPTION);
                System.out.println("テンポラリフォルダが作成できません。");
                return null;
            }
            System.out.println("Temporary directory is made." + f.getAbsolutePath());
        }

        String tmpfilename = "";

        // Progress restarts at 0 and rises by 100 divided by the channel count as each channel
        // finishes.
        progress = 0;
        dtbf.setChannelNumber(cP.selectedChannelVector.size());
        // Indexed like the selected channel list, so entry i is the file for channel i.
        String[] filelist = new String[cP.selectedChannelVector.size()];

        // Channels are written one at a time in list order; each pass also ANDs the search result
        // when conditions are set.
        for (int i = 0; i < cP.selectedChannelVector.size(); i++) {
            // The current channel index is stored in a static field of dataToBinFile before each
            // write.
            dataToBinFile.nowLoop = i;
            // Splitting on quotes gives the bare tag name as the first token of a "tag","channel"
            // entry.
            st = new StringTokenizer((String) cP.selectedChannelVector.elementAt(i), "\"");
            if (st.countTokens() > 0) {
                tagname = st.nextToken();
            }
            else {
                st = new StringTokenizer((String) cP.selectedChannelVector.elementAt(i), "\",");
                tagname = st.nextToken();
            }
            tmpfilename = new String(tagname);

            // dataholder[0] is the date condition, so channel i uses the holder one place further
            // on.
            if (dataholder != null) {
                dtbf.setSearchConditionDataHolder(dataholder[i + 1]);//0の時は日時の条件
            }

            // インテグラのタグ名には>が含まれるので、ファイル名に>を使わないよう、ここで保存ファイル名をつくる。
            tmpfilename = getIntegratotTagnameTranslateToEnableFilenameString(temporalyDirectoryName + File.separator + tagname + suffixbin);

            System.out.println("tmpfilename2=" + tmpfilename);

            // Returns false on failure; the check comes after the search merge and the file list
            // entry below.
            tmpbf = dtbf.makeBinFile(tagname, startdate, enddate, selectedLayerNumber, tmpfilename, mabiki);

            if (dataholder != null && i == 0) {//一番最初のみ
                searchResult = dtbf.searchResult;
            }

            //2番目以降のチャンネルの時
            if (dataholder != null && i != 0) {
                // From the second channel on, a sample stays true only if every channel so far
                // matched, so two channels with [true,false] and [true,true] give [true,false].
                for (int k = 0; k < searchResult.length; k++) {
                    if (searchResult[k] == false || dtbf.searchResult[k] == false) {
                        searchResult[k] = false;
                    }
                    else {
                        searchResult[k] = true;
                    }
                }
            }

            // The list entry is built from the untranslated tag name.
            filelist[i] = temporalyDirectoryName + File.separator + tagname + suffixbin;
            if (tmpbf == false) {
                return null;
            }

            // With 4 channels, progress is 25 after the first, 50 after the second and 100 after
            // the last.
            progress = ( (float) (i + 1) * progressmax) / (float) cP.selectedChannelVector.size();
        }

        //-----------日時の条件を考慮した場合---------------------------------------------------------------
        if (dataholder != null) {
            System.out.println("############日時チェック");
            //日時チェック
            if (dbprop.isMsec) {
                // The date condition is checked against the field text converted to real time, not
                // against the virtual dates used for custom time types.
                startdate = dbprop.checkMsecToNormal(stringToDate(oP.startTextField.getText()));
                enddate = dbprop.checkMsecToNormal(stringToDate(oP.endTextField.getText()));
            }
            else {
                startdate = stringToDate(oP.startTextField.getText());
                enddate = stringToDate(oP.endTextField.getText());
            }

            // Sampling seconds of the chosen layer, so the date check walks the same sample grid
            // as the channel files.
            int samplingTimeSeconds = dbprop.getSamplingTime()[selectedLayerNumber];
            // The date condition fills conditionsearchdate.result, one entry per sample.
            conditionsearchdate.setData(startdate, enddate, samplingTimeSeconds, dataholder[0], dbprop);

            // Channel results and date results must have the same length, otherwise the process
            // exits with status 1.
            if (searchResult.length != conditionsearchdate.result.length) {
                System.out.println("項目の検索結果と、日時の検索結果の配列サイズが異なります。");
                System.exit(1);
            }
            else {
                // A sample is kept only if all channel conditions and the date condition hold.
                for (int k = 0; k < searchResult.length; k++) {
                    if (searchResult[k] == false || conditionsearchdate.result[k] == false) {
                        searchResult[k] = false;
                    }
                    else {
                        searchResult[k] = true;
                    }
                }
            }

        }

        // Paths are made absolute so callers can open them from any working directory.
        f = null;
        for (int i = 0; i < filelist.length; i++) {
            filelist[i] = new File(filelist[i]).getAbsolutePath();
        }
        return filelist;
    }

    /**
     * Replaces every ">" in a path with "$$$", so "temp/A>B.plsbin" becomes "temp/A$$$B.plsbin"; a
     * path without ">" is returned as it is.
     */
    public static String getIntegratotTagnameTranslateToEnableFilenameString(String filename) {
        // split drops trailing empty strings, so a ">" at the very end disappears instead of
        // becoming "$$$".
        String split[] = filename.split(">");
        // Only a path with at least one inner ">" gives more than one part and is rebuilt.
        if (split != null && split.length > 1) {
            filename = "";
            for (int i = 0; i < split.length; i++) {
                if (i != split.length - 1) {
                    filename = filename + split[i] + "$$$";
                }
                else {
                    filename = filename + split[i];
                }
            }
        }
        return filename;
    }

    /**
     * Holds the date condition results for the last saveTempFile run that had conditions.
     */
    ConditionSearchDate conditionsearchdate = new ConditionSearchDate();

    /**
     * Set from outside; index 0 is the date condition and index i+1 the condition for channel i.
     * Null turns all search handling off.
     */
    public searchConditionDataHolder[] dataholder = null;
    /**
     * One flag per sample, filled by saveTempFile when dataholder is set.
     */
    public boolean[] searchResult = null;

    /**
     * Without arguments a window is built but setVisible is not called here; with arguments the
     * options are parsed and the window is shown.
     */
    public static void main(String args[]) {
        ImageIcon ii = null;
        boolean nomenuOption = false;
        // The no-argument path uses the plain constructor.
        if (args.length == 0) {
            new binDataCapture();
        }
        else {
            String gisdfString = "";
            for (int i = 0; i < args.length; i++) {
                gisdfString = gisdfString + " " + args[i];
            }
            gisdfString = gisdfString.trim();
            System.out.println(gisdfString);
            // All arguments are joined with spaces and split on "-", so "-nomenu -input:a:b"
            // yields the options "nomenu" and "input:a:b".
            StringTokenizer st = new StringTokenizer(gisdfString, "-");
            String arg[] = new String[st.countTokens()];
            for (int i = 0; i < arg.length; i++) {
                arg[i] = st.nextToken().trim();
            }

            // Each option is checked for help, nomenu and input in turn; help prints the list and
            // exits with status 1.
            for (int i = 0; i < arg.length; i++) {
                if (arg[i].equals("help")) {
                    System.out.println("-help                         print argument list");
                    System.out.println("-input:filename               set input csvfile name");
                    System.exit(1);
                }

                if (arg[i].equals("nomenu")) {
                    nomenuOption = true;
                }

                //-input：のインプットフィアル読み込み
                st = new StringTokenizer(arg[i], ":");
                // The part after "input:" is rebuilt by joining the remaining tokens with ":", so
                // "input:a:b" gives "a:b"; the name is only printed.
                if (st.nextToken().equals("input")) {
                    String tmpfilename = "";
                    boolean isFirst = true;
                    // The first token after "input" starts the name and each later one is added
                    // back with a colon.
                    while (st.hasMoreTokens()) {
                        if (isFirst) {
                            tmpfilename = tmpfilename + st.nextToken();
                            isFirst = false;
                        }
                        else {
                            tmpfilename = tmpfilename + ":" + st.nextToken();
                        }
                    }

                    System.out.println("inputfile=" + tmpfilename);

                }

            }

            binDataCapture obj = null;

            // nomenu uses the constructor that loads the default database at once and exits if it
            // is missing.
            if (nomenuOption) {
                obj = new binDataCapture(true);
            }
            else {
                obj = new binDataCapture();
            }

            obj.setVisible(true);
        }
    }

    /**
     * Scratch values for the custom time type step buttons, overwritten on every press.
     */
    int tmpInt;
    String[] tmpStringArray;

    /**
     * Shows the too-many-samples dialog in Japanese or English when the field window divided by
     * the layer step is over maxdataBuffer. The count is taken from the raw field text, not from
     * startdate and enddate.
     */
    private void overMaxMessage() {
        Date date2 = stringToDate(oP.endTextField.getText());
        Date date1 = stringToDate(oP.startTextField.getText());
        long count = 0;
        long dnumber = 0;
        // Both fields must parse; otherwise the count stays 0 and no dialog is shown.
        if (date2 != null && date1 != null) {
            count = (date2.getTime() - date1.getTime()) / 1000;
            System.out.println("selectedLayerNumber=" + selectedLayerNumber);

            if (selectedLayerNumber < 0) {
                dnumber = count / dbprop.getSamplingTime()[0];
            }
            else {
                dnumber = count / dbprop.getSamplingTime()[selectedLayerNumber];
            }
        }

        // For example, a 20,000,000 s window on a 1 s layer is over the 10,000,000 limit and shows
        // the dialog.
        if (maxdataBuffer < dnumber) {
            // Language code 0 selects the Japanese message; every other code selects English.
            if (agc.tool.capture.PropertyList.WhatLanguageIsUsed == 0) {
                JOptionPane.showMessageDialog(this, "1度に取り出せるデータは1項目あたり" + "最大" +
                                              maxdataBuffer + "個までです。" + "\n" +
                                              "この設定では、1項目あたりのデータ数が多すぎます。" + "\n" +
                                              "期間を短くするか平均値を使用するかでデータ数を減らしてください。" + "\n"
                                              , "", JOptionPane.OK_OPTION);
            }
            else {
                JOptionPane.showMessageDialog(this, "Data that you can save at one time is " + maxdataBuffer +
                                              " sampling" + "\n" +
                                              "The number of Sampling is too big." + "\n" +
                                              "Make period shorter or use mean value, and decrease the number of sampling." + "\n"
                                              , "", JOptionPane.OK_OPTION);
            }

        }
    }

    /**
     * Moves the start one sample forward: for custom time types by address plus one, otherwise by
     * adding one layer step and snapping the result to a stored sample.
     */
    private void startForewardButtonActionPerformed(ActionEvent e) {
        // The address is looked up with false as the second argument, the same value the end field
        // uses in dataCountDisplay.
        if (dbprop.isCustmizeTimeType) {
            tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(), false);
            tmpStringArray = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt + 1);
            oP.startTextField.setText(tmpStringArray[0] + " " + tmpStringArray[1] + " " + tmpStringArray[2]);
        }
        else {
            // The start field has to parse here; stringToDate returns null on bad text.
            date = stringToDate(oP.startTextField.getText());
            if (dbprop.isMsec) {
                date = dbprop.checkMsecToNormal(date);
            }
            // The layer step is in seconds and turned into milliseconds; a 10 s layer moves the
            // time 10,000 ms.
            date.setTime(date.getTime() + ( (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            // dnc turns the moved time into a sample index of the selected layer.
            int no = dnc.getHeadPosition(date, selectedLayerNumber);
            // The index is turned back into a time as database start plus index times layer step:
            // index 4 on a 10 s layer lands 40 s after the start.
            date.setTime(dbprop.startDateOfDataBase.getTime() +
                         ( (long) no * (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            if (dbprop.isMsec) {
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                oP.startTextField.setText(dateToString(date));
            }
        }
        dataCountDisplay();
    }

    /**
     * Moves the start one sample back, the mirror of the forward button: address minus one for
     * custom time types, otherwise one layer step back and snapped.
     */
    private void startBuckButtonActionPerformed(ActionEvent e) {
        if (dbprop.isCustmizeTimeType) {

            // The address is looked up with true, as for the start field in dataCountDisplay.
            tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(oP.startTextField.getText(), true);
            tmpStringArray = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt - 1);
            oP.startTextField.setText(tmpStringArray[0] + " " + tmpStringArray[1] + " " + tmpStringArray[2]);
        }
        else {
            // Millisecond databases are converted to real time before stepping and back to the
            // display form afterwards.
            date = stringToDate(oP.startTextField.getText());
            if (dbprop.isMsec) {
                date = dbprop.checkMsecToNormal(date);
            }
            date.setTime(date.getTime() - ( (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            int no = dnc.getHeadPosition(date, selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime() +
                         ( (long) no * (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            System.out.println("Normal buck=" + dateToString(date));
            if (dbprop.isMsec) {
                oP.startTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                oP.startTextField.setText(dateToString(date));
            }
        }
        dataCountDisplay();
    }

    /**
     * Moves the end one sample back, using the same steps as the start back button but on the end
     * field.
     */
    private void endBuckButtonActionPerformed(ActionEvent e) {
        if (dbprop.isCustmizeTimeType) {

            tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(), true);
            tmpStringArray = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt - 1);
            oP.endTextField.setText(tmpStringArray[0] + " " + tmpStringArray[1] + " " + tmpStringArray[2]);
        }
        else {
            date = stringToDate(oP.endTextField.getText());
            if (dbprop.isMsec) {
                date = dbprop.checkMsecToNormal(date);
            }
            date.setTime(date.getTime() - ( (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            int no = dnc.getHeadPosition(date, selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime() +
                         ( (long) no * (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            if (dbprop.isMsec) {
                oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                oP.endTextField.setText(dateToString(date));
            }
        }
        dataCountDisplay();
    }

    /**
     * Moves the end one sample forward; the result is not checked against the newest stored time,
     * which checkOportunityAndChannel does later.
     */
    private void endForewardButtonActionPerformed(ActionEvent e) {
        if (dbprop.isCustmizeTimeType) {

            tmpInt = dbprop.getAddressOfCustmizeTimeTypeDB(oP.endTextField.getText(), false);
            tmpStringArray = dbprop.getRealDateTimeOfCustmizeTimeTypeDB(tmpInt + 1);
            oP.endTextField.setText(tmpStringArray[0] + " " + tmpStringArray[1] + " " + tmpStringArray[2]);
        }
        else {
            date = stringToDate(oP.endTextField.getText());
            if (dbprop.isMsec) {
                date = dbprop.checkMsecToNormal(date);
            }
            date.setTime(date.getTime() + ( (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            int no = dnc.getHeadPosition(date, selectedLayerNumber);
            date.setTime(dbprop.startDateOfDataBase.getTime() +
                         ( (long) no * (dbprop.getSamplingTime()[selectedLayerNumber]) * 1000));
            if (dbprop.isMsec) {
                oP.endTextField.setText(dateToString(dbprop.checkNormalToMsec(date)));
            }
            else {
                oP.endTextField.setText(dateToString(date));
            }
        }
        dataCountDisplay();
    }

    /**
     * Shared by the mean, minimum and maximum buttons: enables the combo box and takes layer
     * index+1 from it.
     */
    private void heikinDataRadioButtonActionPerformed(ActionEvent e) {
        oP.layerSelectComboBox.setEnabled(true);
        selectedLayerNumber = oP.layerSelectComboBox.getSelectedIndex() + 1;
        System.out.println(selectedLayerNumber);
        dataCountDisplay();
    }

    /**
     * Raw data always uses layer 0 and disables the combo box.
     */
    private void allDataRadioButtonActionPerformed(ActionEvent e) {
        oP.layerSelectComboBox.setEnabled(false);
        selectedLayerNumber = 0;
        dataCountDisplay();
    }

    /**
     * "yyyy/mm/dd hh:mm:ss" ->Date
     * @param s String:"yyyy/mm/dd hh:mm:ss"
     * @return Date .if s is wrong return null
     */
    public Date stringToDate(String s) {
        // Parses "year/month/day hour:minute:second", with an extra ":msec" part only for
        // millisecond databases, using the local time zone. Returns null for null, for fewer than
        // six fields or for a non-number; dbprop must be loaded because isMsec is read.
        try {
            if (s == null) {
                return null;
            }

            // Space, slash and colon all separate fields, so the two spaces written by
            // dateToString parse without trouble.
            StringTokenizer st = new StringTokenizer(s, " /:");//blank "/" ":"
            int year = 0;
            int month = 0;
            int date = 0;
            int hour = 0;
            int minute = 0;
            int second = 0;
            int msec = 0;
            if (st.hasMoreTokens()) {
                year = Integer.parseInt(st.nextToken());
            }
            else {
                return null;
            }

            if (st.hasMoreTokens()) {
                // GregorianCalendar months start at 0, so the text month is reduced by one.
                month = Integer.parseInt(st.nextToken()) - 1;
            }
            else {
                return null;
            }

            if (st.hasMoreTokens()) {
                date = Integer.parseInt(st.nextToken());
            }
            else {
                return null;
            }

            if (st.hasMoreTokens()) {
                hour = Integer.parseInt(st.nextToken());
            }
            else {
                return null;
            }

            if (st.hasMoreTokens()) {
                minute = Integer.parseInt(st.nextToken());
            }
            else {
                return null;
            }

            if (st.hasMoreTokens()) {
                second = Integer.parseInt(st.nextToken());
            }
            else {
                return null;
            }

            // A missing millisecond part leaves msec at 0; extra tokens in a second-based database
            // are ignored.
            if (dbprop.isMsec && st.hasMoreTokens()) {
                msec = Integer.parseInt(st.nextToken());
            }
            // Out-of-range fields roll over in the lenient calendar rather than failing, so minute
            // 61 becomes the next hour plus one minute.
            GregorianCalendar gc = new
                GregorianCalendar(year, month, date, hour, minute, second);
            // Milliseconds are added on top of the whole-second time from the calendar.
            if (dbprop.isMsec) {
                Date gcd = gc.getTime();
                gcd.setTime(gcd.getTime() + msec);
                return gcd;
            }
            return gc.getTime();
        }
        catch (NumberFormatException ex) {
            // Only number errors are caught; they beep and give null like the other parse
            // failures.
            Toolkit.getDefaultToolkit().beep();
            return null;
        }

    }

    /**
     * Date -> "yyyy/mm/dd hh:mm:ss"
     * @param date Date
     * @return String "yyyy/mm/dd hh:mm:ss"
     */
    private String dateToString(Date date) {
        // Year, month and day come from the deprecated Date getters, which use the local time
        // zone, matching stringToDate.
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int mdate = date.getDate();
        int hour = date.getHours();

        // Two spaces separate date and time; month, day and hour are not padded, while minutes and
        // seconds always get two digits.
        String outdate = year + "/" + month + "/" + mdate + "  " + hour + ":";
        int minute = date.getMinutes();
        // For example, 4 minutes 9 seconds are written as 04:09.
        if (minute < 10) {
            outdate = outdate + "0" + minute + ":";
        }
        else {
            outdate = outdate + minute + ":";
        }
        int second = date.getSeconds();
        if (second < 10) {
            outdate = outdate + "0" + second;
        }
        else {
            outdate = outdate + second;
        }

        // Only millisecond databases get a fourth time part, always padded to three digits: 7
        // gives ":007" and 45 gives ":045".
        if (dbprop.isMsec) {
            // The milliseconds are the remainder of the time after whole seconds, for example
            // 12,345 ms gives 345.
            int msec = (int) (date.getTime() - ( (date.getTime() / 1000) * 1000));
            if (msec < 10) {
                outdate = outdate + ":00" + msec;
            }
            else if (msec >= 10 && msec < 100) {
                outdate = outdate + ":0" + msec;
            }
            else if (msec >= 100) {
                outdate = outdate + ":" + msec;
            }
        }

        return outdate;
    }

    /**
     * Reused by deleteTemporaryFile to hold the temporary directory's entries while it deletes
     * them.
     */
    String[] filelist = null;

    /**
     * Deletes the entries directly inside the temporary directory and prints each one; the
     * directory itself stays, and File.delete results are not checked.
     */
    public void deleteTemporaryFile() {
        File f = new File(temporalyDirectoryName);
        // Nothing is done when the directory is missing or is a plain file.
        if (f.exists() && f.isDirectory()) {
            filelist = f.list();
            // Only direct entries are visited; File.delete cannot remove a subfolder that still
            // holds files.
            for (int i = 0; i < filelist.length; i++) {
                File f2 = new File(f.toString(), filelist[i]);
                System.out.println(i + ":" + f2.toString());
                // Deleting through the temporary directory path removes the per-channel files
                // written by saveTempFile.
                f2.delete();
            }
            filelist = null;
        }
        f = null;
    }

}
