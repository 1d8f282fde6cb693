/*
 * Shows the outcome of a search over captured data (period, condition list, result text) and
 * offers menu actions that save it as CSV. The caller must supply the parent search object, a
 * dBProp and the counts through setParent, setDBProp and setResult before any menu action, since
 * the save paths read parent's start/end fields, file names and searchResult. Info-only saves
 * write header lines through WriteStringToFile. Full saves hand the header vector from
 * getConditionResultVector, plus parent.searchResult, to TemporaryBinToCSV. Partial saves list the
 * runs found by searchUncontinuousAddress in selectAddressFrame and write the run picked in
 * saveSelectedOpportunity. Exiting by menu or by closing the window deletes parent's temporary
 * files first.
 */
package agc.tool.search;

import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.accessdatabase.TemporaryBinToCSV;
import agc.tool.accessdatabase.dBProp;
import agc.tool.capture.PropertyList;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import brivolor.File.WriteStringToFile;

/**
 * 選択した収集データの中で条件を満たすデータを検索した結果を表示したり、保存したりするためのフレームです。<br>
 */
public class SearchResultMessageFrame extends JFrame{
    
    /**
     * 表示するデータのサンプリング時間(これを使って何時の時点かを割り出します)
     */
    int samplingTime;
    
    /**
     * トータルサンプリング数
     */
    int totalDataSize;
    
    /**
     * 条件に合ったデータ数
     */
    int selectedDataSize;
    
    /**
     * 親searchDataCapture。検索結果や一時ファイル名、検索期間の取得に使用。
     */
    searchDataCapture parent;
    
    /**
     * 時刻の割り出しに必要です。
     */
    dBProp dbprop;
    
    /**
     * One listener is shared by all four menu items and picks the action by comparing the event
     * source with each item reference, so a new item needs both an addActionListener call in
     * initComponents and a branch here.
     */
    class MenuAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Object o = e.getSource();
            // Menu exit removes the temporary files before ending the process with status 1,
            // whereas window closing exits with status 0.
            if (o==exitMenuItem){
                allTemporaryFilesRemove();
                System.exit(1);
            }            
            if (o==infoSaveMenuItem){
                infoSave();
            }
            if (o==resultAllDataSaveMenuItem){
                resultAllDataSave();
            }
            if (o==resultSelectDataSaveMenuItem){
                resultSelectDataSave();
            }
        }
    }
    
    /** Creates new SearchResultMessageFrame */
    public SearchResultMessageFrame() {
        // Components are placed with absolute bounds, so the fixed 450x400 non-resizable size
        // keeps them all inside the window.
        initComponents();
        
        setSize(450,400);
        setResizable(false);
    }
    
    public void setDBProp(dBProp dbprop){
        this.dbprop = dbprop;
    }
    
    public void setParent(searchDataCapture parent){
        this.parent=parent;
    }
    
    /**
     * The counts feed the header text: selectedDataSize over totalDataSize gives the agreement
     * percentage, and samplingTime is both printed and used to turn sample addresses into clock
     * times.
     */
    public void setResult(int samplingTime,int totalDataSize,int selectedDataSize){
        this.samplingTime=samplingTime;
        this.totalDataSize=totalDataSize;
        this.selectedDataSize=selectedDataSize;
    }
    
    /**
     * Builds the File menu and a null-layout panel stacked top to bottom: the search period text
     * at y 40, the condition list at y 120 and the result text at y 250, each under its label.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        menubar = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        conditionScrollPane = new javax.swing.JScrollPane();
        conditionList = new javax.swing.JList();
        searchTitle = new javax.swing.JLabel();
        resultScrollPane = new javax.swing.JScrollPane();
        resultTextArea = new javax.swing.JTextArea();
        resultLabel = new javax.swing.JLabel();
        opportunityScrollPane = new javax.swing.JScrollPane();
        opportunityTextArea = new javax.swing.JTextArea();
        opportunityLabel = new javax.swing.JLabel();
        infoSaveMenuItem = new javax.swing.JMenuItem(PropertyList.onlySearchResultInfoSave);
        resultAllDataSaveMenuItem =  new javax.swing.JMenuItem(PropertyList.allConnectedDataSave);
        resultSelectDataSaveMenuItem =  new javax.swing.JMenuItem(PropertyList.selectedPartDataSave);
        exitMenuItem = new javax.swing.JMenuItem(PropertyList.exitButtonTitle);

        fileMenu.setText(PropertyList.fileMenuString);
        menubar.add(fileMenu);
        fileMenu.add(infoSaveMenuItem);
        fileMenu.add(resultAllDataSaveMenuItem);
        fileMenu.add(resultSelectDataSaveMenuItem);
        fileMenu.addSeparator();
        fileMenu.add(exitMenuItem);
        
        MenuAction menuAction =new MenuAction();
        infoSaveMenuItem.addActionListener(menuAction);
        resultAllDataSaveMenuItem.addActionListener(menuAction);
        resultSelectDataSaveMenuItem.addActionListener(menuAction);
        exitMenuItem.addActionListener(menuAction);
        
        // With a null layout every component needs its own setBounds call, or it keeps a zero size
        // and does not show.
        getContentPane().setLayout(null);

        setTitle(PropertyList.searchResult);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        conditionScrollPane.setViewportView(conditionList);

        getContentPane().add(conditionScrollPane);
        conditionScrollPane.setBounds(40, 120, 360, 100);

        searchTitle.setText(PropertyList.searchCondition);
        getContentPane().add(searchTitle);
        searchTitle.setBounds(40, 100, 180, 20);

        resultTextArea.setEditable(false);
        resultScrollPane.setViewportView(resultTextArea);

        getContentPane().add(resultScrollPane);
        resultScrollPane.setBounds(40, 250, 360, 80);

        resultLabel.setText(PropertyList.searchResult);
        getContentPane().add(resultLabel);
        resultLabel.setBounds(40, 230, 190, 20);

        opportunityTextArea.setEditable(false);
        opportunityScrollPane.setViewportView(opportunityTextArea);

        getContentPane().add(opportunityScrollPane);
        opportunityScrollPane.setBounds(40, 40, 360, 50);

        opportunityLabel.setText(PropertyList.searchPeriod);
        getContentPane().add(opportunityLabel);
        opportunityLabel.setBounds(40, 20, 170, 20);

        setJMenuBar(menubar);

    }//GEN-END:initComponents

    /** Exit the Application */
    final void exitForm(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_exitForm
        allTemporaryFilesRemove();
        System.exit (0);
    }//GEN-LAST:event_exitForm

    /**
     * Deletes each path in parent.filenames; the boolean from delete is ignored, so a file that
     * cannot be removed is skipped without notice. Requires setParent to have been called.
     */
    public void allTemporaryFilesRemove(){
        for (int i=0;i<parent.filenames.length;i++){
            File file = new File(parent.filenames[i]);
            file.delete();
        }
    }
    
    /**
     * Shared state: wstf is reopened for each info save, and searchuncontinuousaddress keeps the
     * runs computed by resultSelectDataSave so that saveSelectedOpportunity can look up the chosen
     * run by index. saf is built during field initialization, before the constructor body runs
     * initComponents.
     */
    WriteStringToFile wstf = new WriteStringToFile();
    searchUncontinuousAddress searchuncontinuousaddress = new searchUncontinuousAddress();
    selectAddressFrame saf = new selectAddressFrame(this);
    TemporaryBinToCSV tbtocsv;

    /**
     * Splits parent.searchResult into runs via searchUncontinuousAddress and turns each run into a
     * numbered line holding its start time, plus its end time for multi-sample runs. It then shows
     * those lines in saf so the user can pick one.
     */
    private void resultSelectDataSave(){
        searchuncontinuousaddress.setBooleanData(parent.searchResult);
        for (int i=0;i<searchuncontinuousaddress.uncontinuousVector.size();i++){
            boolean unity   = ((startAndEndAddressHolder)searchuncontinuousaddress.uncontinuousVector.elementAt(i)).unity;
            int startAddress = ((startAndEndAddressHolder)searchuncontinuousaddress.uncontinuousVector.elementAt(i)).startAddress;
            int endAddress  = ((startAndEndAddressHolder)searchuncontinuousaddress.uncontinuousVector.elementAt(i)).endAddress;

            // The padding loop re-reads line.length() as the string grows, so numbers of up to
            // three digits end up four characters wide: "1" gains three spaces and "10" two,
            // giving "1   : " and "10  : ".
            String line = String.valueOf(i+1);
            for (int j=0;j<6-line.length();j++) line=line+" ";
            line=line+": ";
            
            // unity marks a run of a single sample, which gets only a start time; other runs get
            // start and end times joined with "-".
            if (unity){//単一区間
                Date date;
                // In msec mode the start text is parsed by parent.stringToDate and passed through
                // dbprop.checkMsecToNormal before the offset is added, and the result goes through
                // checkNormalToMsec before formatting. Otherwise this class's own stringToDate is
                // used directly.
                if (dbprop.isMsec){
                    date = dbprop.checkMsecToNormal(parent.stringToDate(parent.oP.startTextField.getText()));
                    // A sample address becomes an offset of address times samplingTime times 1000
                    // milliseconds; for example, address 30 with samplingTime 2 lands 60,000 ms
                    // after the start time.
                    date.setTime(date.getTime()+startAddress*samplingTime*1000L);
                }
                else{
                    date = new Date(stringToDate(parent.oP.startTextField.getText()).getTime()+startAddress*samplingTime*1000L);
                }
                System.out.println((i+1)+":"+startAddress);
                if (dbprop.isMsec){
                    line=line+dbprop.dateToString(dbprop.checkNormalToMsec(date));
                }
                else{
                    line=line+dbprop.dateToString(date);
                }
            }
            else{
                Date date;
                if (dbprop.isMsec){
                    date = dbprop.checkMsecToNormal(parent.stringToDate(parent.oP.startTextField.getText()));
                    date.setTime(date.getTime()+startAddress*samplingTime*1000L);
                }
                else{
                    date = new Date(stringToDate(parent.oP.startTextField.getText()).getTime()+startAddress*samplingTime*1000L);
                }
                System.out.println((i+1)+":"+startAddress+"  "+endAddress);
                if (dbprop.isMsec){
                    line=line+dbprop.dateToString(dbprop.checkNormalToMsec(date));
                    
                    Date date2 = dbprop.checkMsecToNormal(parent.stringToDate(parent.oP.startTextField.getText()));
                    // The end time is built from a fresh parse of the start text, so the shift
                    // already applied to date is not added again.
                    date2.setTime(date2.getTime()+endAddress*samplingTime*1000L);
                    
                    line=line+"-"+dbprop.dateToString(dbprop.checkNormalToMsec(date2));
                }
                else{
                    line=line+dbprop.dateToString(date);
                    
                    Date date2 = new Date(stringToDate(parent.oP.startTextField.getText()).getTime()+endAddress*samplingTime*1000L);
                    line=line+"-"+dbprop.dateToString(date2);
                }
            }
            
            // Line order matches uncontinuousVector order, which saveSelectedOpportunity relies on
            // when it maps the selected list index back to a run.
            saf.listVector.addElement(line);
        }
        
        // The title begins with the number of entries in saf.listVector.
        saf.titleLabel.setText(saf.listVector.size()+PropertyList.continuousPeriodExistMessage);
        saf.uncontinuousAddressList.setListData(saf.listVector);
        saf.setVisible(true);
    }
    
    
    /**
     * Writes the run picked in saf to a CSV file chosen in a save dialog. It depends on
     * resultSelectDataSave having filled uncontinuousVector in the same order as the list, and it
     * shows an error and returns when nothing is selected (index -1).
     */
    public void saveSelectedOpportunity(){
        int selectedNumber = saf.uncontinuousAddressList.getSelectedIndex();

        System.out.println("selectedNumber="+selectedNumber);
        
        if (selectedNumber <0){
            JOptionPane.showMessageDialog(null,PropertyList.selectPeriod,"Error",JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        boolean unity    = ((startAndEndAddressHolder)searchuncontinuousaddress.uncontinuousVector.elementAt(selectedNumber)).unity;
        int startAddress = ((startAndEndAddressHolder)searchuncontinuousaddress.uncontinuousVector.elementAt(selectedNumber)).startAddress;
        int endAddress   = ((startAndEndAddressHolder)searchuncontinuousaddress.uncontinuousVector.elementAt(selectedNumber)).endAddress;

        FileDialog fileDialog = new FileDialog(this,PropertyList.inputFileName,FileDialog.SAVE);
        fileDialog.setVisible(true);
        
          //キャンセルを押したときは何もしないでreturnする。
        if (fileDialog.getFile() ==null) return;   //この時点でキャンセルを意味する
        String filename;
        // ".csv" is appended unless the name already ends in ".csv" or ".CSV"; a name such as
        // "a.Csv" becomes "a.Csv.csv".
        if (!fileDialog.getFile().endsWith(".csv") && !fileDialog.getFile().endsWith(".CSV")){
            filename=fileDialog.getDirectory()+fileDialog.getFile()+".csv";
        }
        else{
            filename=fileDialog.getDirectory()+fileDialog.getFile();
        }
          
        for (int i=0;i<parent.filenames.length;i++){
            System.out.println(parent.filenames[i]);
        }
        
        // A new converter over parent's tag names, channel names and temporary files is made for
        // each save and is given dbprop.
        tbtocsv = new TemporaryBinToCSV(parent.tagNames,parent.channelNames,parent.filenames);
        tbtocsv.setDBProp(dbprop);
        // A single-sample run writes a count of 1 starting at startAddress to the dialog's
        // directory plus the file name as typed. A longer run writes endAddress-startAddress+1
        // samples to filename; for example, 100 to 104 gives 5.
        if (unity){
            System.out.println("address:"+startAddress);
            tbtocsv.saveCSVInDesignatedAddress(0,startAddress,1,fileDialog.getDirectory()+fileDialog.getFile());
        }
        else{
            System.out.println("address:"+startAddress+"---"+endAddress);
            tbtocsv.saveCSVInDesignatedAddress(0,startAddress,endAddress-startAddress+1,filename);
        }
        
        // saf is hidden only after a save, so cancelling the dialog or selecting nothing leaves it
        // open.
        saf.setVisible(false);
    }

    ProgressBarFrame progressbar = new ProgressBarFrame();
    //=====================================
    private javax.swing.JMenuBar menubar;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JScrollPane conditionScrollPane;
    /**
     * These are public so the caller can fill the condition list and text areas; the header output
     * casts each list element to String, so the model must hold Strings.
     */
    public javax.swing.JList conditionList;
    private javax.swing.JLabel searchTitle;
    private javax.swing.JScrollPane resultScrollPane;
    public javax.swing.JTextArea resultTextArea;
    private javax.swing.JLabel resultLabel;
    private javax.swing.JScrollPane opportunityScrollPane;
    public javax.swing.JTextArea opportunityTextArea;
    private javax.swing.JLabel opportunityLabel;
    private javax.swing.JMenuItem infoSaveMenuItem;
    private javax.swing.JMenuItem resultAllDataSaveMenuItem;
    private javax.swing.JMenuItem resultSelectDataSaveMenuItem;
    private javax.swing.JMenuItem exitMenuItem;

    private void resultAllDataSave(){    //条件と結果の情報に続けて、条件に合う全データを保存
        FileDialog fileDialog = new FileDialog(this,PropertyList.inputFileName,FileDialog.SAVE);
        fileDialog.setVisible(true);
        
          //キャンセルを押したときは何もしないでreturnする。
        if (fileDialog.getFile() ==null) return;   //この時点でキャンセルを意味する
        String filename;
        if (!fileDialog.getFile().endsWith(".csv") && !fileDialog.getFile().endsWith(".CSV")){
            filename=fileDialog.getDirectory()+fileDialog.getFile()+".csv";
        }
        else{
            filename=fileDialog.getDirectory()+fileDialog.getFile();
        }
          
        for (int i=0;i<parent.filenames.length;i++){
            System.out.println(parent.filenames[i]);
        }
        
        tbtocsv = new TemporaryBinToCSV(parent.tagNames,parent.channelNames,parent.filenames);
        // Without dbprop the process prints a note and exits with status 0 instead of saving.
        if (dbprop != null){
            tbtocsv.setDBProp(dbprop);
        }
        else{
            System.out.println("dbprop=null in SearchResultMessageFrame.java");
            System.exit(0);
        }
        // The header vector is handed to the converter first, then saveCSVInBooleanIsTrue receives
        // parent.searchResult to pick the rows.
        tbtocsv.setSearchResultVector(getConditionResultVector());
        tbtocsv.saveCSVInBooleanIsTrue(0,parent.searchResult,filename);
    }
    
    /**
     * Writes only the header block (period, conditions and counts) with no sample rows. The ".csv"
     * check here runs on the full path rather than the file name, with the same outcome.
     */
    private void infoSave(){
        FileDialog fileDialog = new FileDialog(this,PropertyList.inputFileName,FileDialog.SAVE);
        fileDialog.setVisible(true);
        
          //キャンセルを押したときは何もしないでreturnする。
        if (fileDialog.getFile() ==null) return;   //この時点でキャンセルを意味する
        String filename=fileDialog.getDirectory()+fileDialog.getFile();
        
        if (!filename.endsWith(".csv") && !filename.endsWith(".CSV")){
            filename=filename+".csv";
        }
        // OpenFile must come before the add calls inside wstfToConditionResultInfoData, and close
        // ends the file after them.
        wstf.OpenFile(filename);
        wstfToConditionResultInfoData(wstf);
        wstf.close();
    }
    
    /**
     * Produces the same lines as getConditionResultVector except for the trailing blank line and
     * "[Data]" line, so a change to one layout should be matched in the other.
     */
    public void wstfToConditionResultInfoData(WriteStringToFile wstf){
        //期間
        wstf.add("["+PropertyList.searchPeriod+"]");
        wstf.add(PropertyList.fromDateString+","+parent.oP.startTextField.getText());
        wstf.add(PropertyList.toDateString+","+parent.oP.endTextField.getText());
        wstf.add("");
        
        //条件
        wstf.add("["+PropertyList.searchCondition+"]");
        for (int i=0;i<conditionList.getModel().getSize();i++){
            wstf.add((String)conditionList.getModel().getElementAt(i));
        }
        wstf.add("");
        
        //結果
        wstf.add("["+PropertyList.searchResult+"]");
        // The sampling-time label uses the msec unit only when dbprop is set and isMsec is true; a
        // missing dbprop falls back to the seconds label.
        if (dbprop != null){
            if (dbprop.isMsec){
                wstf.add(PropertyList.samplingTimeString+PropertyList.msec+","+samplingTime);
            }
            else{
                wstf.add(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
            }
        }
        else{
            wstf.add(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
        }
        
        wstf.add(PropertyList.totalSamplingNumber+","+totalDataSize);
        wstf.add(PropertyList.agreementDataNumber+","+selectedDataSize);
        // Float division gives the percentage; for example, 25 of 200 samples prints 12.5. A
        // totalDataSize of 0 yields NaN or Infinity rather than an exception.
        wstf.add(PropertyList.agreementDataProportion+","+(selectedDataSize*100f/totalDataSize));
    }
            
            
    /**
     * Builds the header block as a Vector for TemporaryBinToCSV, ending with a blank line and a
     * "[Data]" line.
     */
    public Vector getConditionResultVector(){
        Vector conditionResultVector = new Vector();
        
        //期間
        conditionResultVector.addElement("["+PropertyList.searchPeriod+"]");
        conditionResultVector.addElement(PropertyList.fromDateString+","+parent.oP.startTextField.getText());
        conditionResultVector.addElement(PropertyList.toDateString+","+parent.oP.endTextField.getText());
        conditionResultVector.addElement("");
        
        //条件
        conditionResultVector.addElement("["+PropertyList.searchCondition+"]");
        for (int i=0;i<conditionList.getModel().getSize();i++){
            conditionResultVector.addElement((String)conditionList.getModel().getElementAt(i));
        }
        conditionResultVector.addElement("");

        //結果
        conditionResultVector.addElement("["+PropertyList.searchResult+"]");
        if (dbprop != null){
            if (dbprop.isMsec){
                conditionResultVector.addElement(PropertyList.samplingTimeString+PropertyList.msec+","+samplingTime);
            }
            else{
                conditionResultVector.addElement(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
            }
        }
        else{
            conditionResultVector.addElement(PropertyList.samplingTimeString+PropertyList.sec+","+samplingTime);
        }
        conditionResultVector.addElement(PropertyList.totalSamplingNumber+","+totalDataSize);
        conditionResultVector.addElement(PropertyList.agreementDataNumber+","+selectedDataSize);
        conditionResultVector.addElement(PropertyList.agreementDataProportion+","+(selectedDataSize*100f/totalDataSize));
        
        conditionResultVector.addElement("");
        conditionResultVector.addElement("[Data]");
        return conditionResultVector;
    }
    
    //===================DateManager========================

    /**
     * 文字列から時間を割り出すメソッドです。
     */
    private Date stringToDate(String dateString){
        // Tokens are split on spaces, slashes and colons and read in year, month, day, hour,
        // minute, second order. Missing trailing fields stay 0, so a string with only three tokens
        // gives midnight, and a non-numeric token throws NumberFormatException.
        StringTokenizer dateTokenizer = new StringTokenizer(dateString," /:");
        int year=0,month=0,day=0,hour=0,min=0,sec=0;
        if (dateTokenizer.hasMoreTokens()) year=Integer.parseInt(dateTokenizer.nextToken());
        // The month is reduced by one because GregorianCalendar counts months from 0.
        if (dateTokenizer.hasMoreTokens()) month=Integer.parseInt(dateTokenizer.nextToken())-1;
        if (dateTokenizer.hasMoreTokens()) day=Integer.parseInt(dateTokenizer.nextToken());
        if (dateTokenizer.hasMoreTokens()) hour=Integer.parseInt(dateTokenizer.nextToken());
        if (dateTokenizer.hasMoreTokens()) min=Integer.parseInt(dateTokenizer.nextToken());
        if (dateTokenizer.hasMoreTokens()) sec=Integer.parseInt(dateTokenizer.nextToken());
        // The calendar uses the default time zone and lenient fields, so out-of-range values roll
        // over into the next unit.
        return new GregorianCalendar(year,month,day,hour,min,sec).getTime();
    }
    
    /**
     * 時間から文字列を割り出すメソッドです。
     */
    private String dateToString(Date date) {
        // Uses the deprecated Date getters, adding 1900 to the year and 1 to the zero-based month.
        // Only minutes and seconds are zero-padded, so hour 9, minute 5 and second 7 print as
        // "9:05:07".
        int year = date.getYear() + 1900;
        int month = date.getMonth() + 1;
        int day = date.getDate();
        int hour = date.getHours();
        String dateString = year + "/" + month + "/" + day + " " + hour + ":";
        int min = date.getMinutes();
        if (min < 10) {
            dateString = dateString + "0" + min + ":";
        } else {
            dateString = dateString + min + ":";
        }
        int sec = date.getSeconds();
        if (sec < 10) {
            dateString = dateString + "0" + sec;
        } else {
            dateString = dateString + sec;
        }
        return dateString;
    }
    
    /**
     * Shows the frame on its own, with no parent or dbprop set.
     */
    public static void main(String[] args) {
        new SearchResultMessageFrame().setVisible(true);
    }
    
}
