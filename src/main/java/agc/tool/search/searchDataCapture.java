/*
 * Turns the inherited capture window into a search tool. The user picks channels, sets conditions
 * for each one, and starts a search whose matches are summarised in a result frame. The selected
 * channels are mirrored into searchChannelListVector with a date entry put first at index 0, and a
 * parallel dataholder array keeps one condition set per entry. Swing listeners copy each widget
 * edit into the holder of the selected entry, and selecting an entry copies the holder back into
 * the widgets. The start button validates the input, then runs a progress monitor thread and a
 * worker thread that calls saveTempFile and builds the summary. Settings files carry extra
 * sections for the channel list and the conditions.
 */
package agc.tool.search;

import agc.pleasure.TrendGraph.PropertyList;
import agc.pleasure.version.VersionCopyrightList;
import agc.tool.accessdatabase.ProgressBarFrame;
import agc.tool.capture.binDataCapture;

import java.awt.FileDialog;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import brivolor.File.WriteStringToFile;

public class searchDataCapture extends binDataCapture{
    /**
     * Shared progress window: the start button hands it to dtbf, MonitorThread shows it, and the
     * worker thread stops it once saveTempFile returns.
     */
    ProgressBarFrame progressbarframe = new ProgressBarFrame();
    /**
     * Backing data for jList1. Index 0 is the quoted date label, and index i > 0 is element i-1 of
     * cP.selectedChannelVector. Its size fixes the length of dataholder, so the two must be
     * rebuilt together.
     */
    public Vector searchChannelListVector = new Vector();
    /**
     * Instance field initialisers, including searchconditionpanel and nMA, run as soon as
     * super(...) returns, so init() can already add the panel as a tab and attach nMA.
     */
    public searchDataCapture(){
        super("image/searchutilitytitle.jpg");
        new PropertyList();
        init();
        startButton.setText(agc.tool.capture.PropertyList.startSearchingButtonTitle);
        titleLabel.setText("<html><body> <p><p>"+agc.tool.capture.PropertyList.searchTitleLabel+"<p></body>");
        startButton.addActionListener(new buttonAction());
        // The temporary directory name is set before deleteTemporaryFile runs, so the inherited
        // cleanup sees the search tool's own directory name.
        temporalyDirectoryName = "temp_search";
        this.setVisible(true);
        deleteTemporaryFile();
        VersionString = "<html>"+VersionCopyrightList.searchProductName+" Version "+VersionCopyrightList.searchVersion+"<p>"+
                VersionCopyrightList.searchCopyright+"</html>";
        System.out.println(VersionString);
    }
    /**
     * Holds jList1, the condition count combo, the overall AND/OR buttons and the
     * setconditionPanel rows. There are ConditionNumberComboBoxTitle.length-1 rows, which is also
     * the loop bound used throughout.
     */
    public searchConditionPanel searchconditionpanel = new searchConditionPanel();
    /**
     * Adds the search tab, rewires the inherited channel buttons and settings menus, and registers
     * every listener that links the search panel to dataholder.
     */
    private void init(){
        tabpane.addTab(agc.tool.capture.PropertyList.searchConditionTabTitle, searchconditionpanel);
        // Channel list buttons also refresh the search condition list
        cP.addButton.removeActionListener(cP.buttonaction);
        cP.addButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                cP.addButtonActionPerformed(e);
                selectedChannelCopySearchPanel();
            } } );
        cP.allAddButton.removeActionListener(cP.buttonaction);
        cP.allAddButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                cP.allAddButtonActionPerformed(e);
                selectedChannelCopySearchPanel();
            } } );
        cP.removeButton.removeActionListener(cP.buttonaction);
        cP.removeButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                cP.removeButtonActionPerformed(e);
                selectedChannelCopySearchPanel();
            } } );
        cP.allRemoveButton.removeActionListener(cP.buttonaction);
        cP.allRemoveButton.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                cP.allRemoveButtonActionPerformed(e);
                selectedChannelCopySearchPanel();
            } } );

        // The inherited menu handler MA is replaced by nMA, so opening and saving settings go
        // through the versions below, which also handle search conditions.
        saveSettingMenu.removeActionListener(MA);
        openSettingMenu.removeActionListener(MA);
        saveSettingMenu.addActionListener(nMA);
        openSettingMenu.addActionListener(nMA);
        listAction lA = new listAction();
        searchconditionpanel.jList1.addListSelectionListener(lA);
        // Changing the count combo stores its index as the condition count of the selected entry.
        searchconditionpanel.NumberConditionJComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e){
                conditionNumberComboBoxEvent();
            }
        });
        addActionListenerInsetConditionPanel();
        setFocusEventToTextField();
        // CSV import is removed from this tool's File menu.
        fileMenu.remove(importMenu);
        importMenu.remove(csvImportMenu);
    }
    newMenuAction nMA = new newMenuAction();
    MonitorThread mt;
    saveTempFileThread sTFT;
    SearchResultMessageFrame resultmessageframe;
    /**
     * Set by the worker thread from saveTempFile. A null value skips the result summary.
     */
    public String[] filenames;
    /**
     * Filled by the worker thread in step with cP.selectedChannelVector: tag i is parsed from
     * element i, and channel i is looked up from that tag.
     */
    public String[] tagNames;
    public String[] channelNames;
    /**
     * Makes the settings directory if needed, lets the user pick a file and loads it through rsf.
     * If rsf reports a failed load, it beeps and returns before touching any list. Otherwise it
     * restores the period and layer options and rebuilds the selected channels from the loaded
     * tags. The last two steps run after the dialog whether or not a file was chosen.
     */
    private void newOpenSettingFile(){
        System.out.println("open");
        fd = new FileDialog(this,"Load Setting", FileDialog.LOAD);
        File file = new File(capturePropertyDirectoryName+File.separator);
        if (!file.exists()) file.mkdir();
        if(file.exists()) fd.setDirectory(capturePropertyDirectoryName+File.separator);
        fd.setVisible(true);
        if (fd.getFile() != null){
            String fileName = fd.getDirectory()+fd.getFile();
            rsf.load(fileName);
            if(!rsf.correctExit){java.awt.Toolkit.getDefaultToolkit().beep();return;}
            setDataBase(rsf.plslocFileName);
            System.out.println(fileName);
            oP.startTextField.setText(rsf.captureStartDate);
            oP.endTextField.setText(rsf.captureEndDate);
            oP.allDataRadioButton.setSelected(rsf.isOriginalDate);
            oP.layerSelectComboBox.setSelectedIndex(rsf.comboSelected);
            oP.layerSelectComboBox.setEnabled(!rsf.isOriginalDate);
            if(!rsf.isOriginalDate) oP.heikinDataRadioButton.setSelected(!rsf.isOriginalDate);
            System.out.println("checkcheck rsf.tagnameVector.size()="+rsf.tagnameVector.size());
            for(int i=0;i<rsf.tagnameVector.size();i++){
                // Splitting on both quote and comma makes the first token the bare tag, e.g.
                // "T01","Temp" gives T01.
                st = new StringTokenizer((String)(rsf.tagnameVector.elementAt(i)),"\",");
                String tag = st.nextToken();
                System.out.println(tag);
                for(int k=0;k<dbprop.tagName.length;k++){
                    // A tag is re-added once for each matching dbprop.tagName entry, with its
                    // current channel name. A tag with no match is dropped.
                    if(tag.equals(dbprop.tagName[k])){
                        tag = "\""+tag+"\",\""+dbprop.channelName[k]+"\"";
                        cP.selectedChannelVector.addElement(tag);
                    }
                }

            }
            cP.selectedList.setListData(cP.selectedChannelVector);
            System.out.println("checkcheck="+cP.selectedChannelVector.size());
            cP.clearUnselectedList();
        }
        // The rebuild creates blank holders, and the next line then replaces them with the loaded
        // ones. Swapping the two lines would wipe the loaded conditions.
        selectedChannelCopySearchPanel();
        dataholder = rsf.dataholder;
    }
    /**
     * Entry point used by main for -input. It keeps the same order as the settings dialog: rebuild
     * the list first, then restore rsf.dataholder.
     */
    public void load(String fileName){
        System.out.println("############# super.load start");
        super.load(fileName);
        System.out.println("############# super.load end");
        selectedChannelCopySearchPanel();
        dataholder = rsf.dataholder;
    }
    /**
     * Writes the settings as sections: database name, period, layer choice, selected channels,
     * then search conditions. The chosen file name is cut at its first '.' and given suffix, so
     * "a.b.txt" becomes "a." followed by suffix.
     */
    private void newSaveSettingFile(){
        System.out.println("save");
        fd = new FileDialog(this,"Save Setting", FileDialog.SAVE);
        File file = new File(capturePropertyDirectoryName+File.separator);
        if (!file.exists()) file.mkdir();
        if(file.exists()) fd.setDirectory(capturePropertyDirectoryName+File.separator);
        fd.setVisible(true);
        if (fd.getFile() != null){
            st = new java.util.StringTokenizer(fd.getFile(),".");
            String file2 = st.nextToken()+"."+suffix;
            wstf.OpenFile(fd.getDirectory()+file2);
            wstf.add("[DataBaseFileName(plsloc)],"+selectedPLSFileName);
            wstf.add("[captureStartDate],"+oP.startTextField.getText());
            wstf.add("[captureEndDate],"+oP.endTextField.getText());
            // The line holds the all-data flag followed by the layer combo index.
            if(oP.allDataRadioButton.isSelected()) wstf.add("[LayerSelection],"+
            oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
            else wstf.add("[LayerSelection],"+
            oP.allDataRadioButton.isSelected()+","+oP.layerSelectComboBox.getSelectedIndex());
            wstf.add("[SelectedChannelListStart]");
            for(int i=0;i<cP.selectedChannelVector.size();i++)
            wstf.add((String)cP.selectedChannelVector.elementAt(i));
            wstf.add("[SelectedChannelListEnd]");
            wstf.add("[SearchConditionListStart]");
            // The entry count comes first. Each entry then gets a header "count,entry,isTotalAnd",
            // e.g. 2,"T01","Temp",true, followed by one line for every panel row, whatever its
            // count. dataholder must be at least as long as searchChannelListVector.
            wstf.add(searchChannelListVector.size()+"");
            for(int i=0;i<searchChannelListVector.size();i++){
                wstf.add(	dataholder[i].NumberOfCondition+","+
                (String)
                searchChannelListVector.elementAt(i)+","+
                dataholder[i].isTotalAnd);
                for(int j=0;j<searchconditionpanel.ConditionNumberComboBoxTitle.length-1; j++){
                    // Row format: quoted value 1, combo ID 1, inner AND flag, quoted value 2,
                    // combo ID 2.
                    String str =  "\""+dataholder[i].no1Value[j]+"\""+","+
                    dataholder[i].selectedComboBoxID1[j]+","+
                    dataholder[i].isAnd[j]+","+
                    "\""+dataholder[i].no2Value[j]+"\""+","+
                    dataholder[i].selectedComboBoxID2[j];
                    wstf.add(str);
                }
            }
            wstf.add("[SearchConditionListEnd]");
            wstf.close();
        }
    }


    /**
     * Sends the two settings menu items to this class's open and save methods.
     */
    class newMenuAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Object obj = e.getSource();
            if(obj==openSettingMenu) newOpenSettingFile();
            if(obj==saveSettingMenu) newSaveSettingFile();
        }
    }
    // The first entry of the search list is always the date
    private void selectedChannelCopySearchPanel(){
        searchChannelListVector.removeAllElements();
        searchChannelListVector.addElement("\""+agc.tool.capture.PropertyList.searchDate+"\"");
        for(int i=0;i<cP.selectedChannelVector.size();i++){
            searchChannelListVector.addElement(cP.selectedChannelVector.elementAt(i));
        }
        // setListData installs a new model, and JList clears its selection when that happens. The
        // no-selection branch below then disables the count combo.
        searchconditionpanel.jList1.setListData(searchChannelListVector);
        dataholder = new searchConditionDataHolder[searchChannelListVector.size()];
        for(int i=0;i<searchChannelListVector.size();i++) dataholder[i] = new searchConditionDataHolder();
        if(searchconditionpanel.jList1.getSelectedIndex()<0){
            System.out.println("list is not selected.");
            searchconditionpanel.NumberConditionJComboBox.setEnabled(false);
        }
    }
    /**
     * The combo index is used directly as the number of active rows, so index 0 means no
     * conditions and index 2 means rows 0 and 1. The call is ignored while no entry is selected.
     */
    public void conditionNumberComboBoxEvent(){
        int selectedJList1Number = searchconditionpanel.jList1.getSelectedIndex();
            System.out.println("selectedJList1Number="+selectedJList1Number);
        if(selectedJList1Number>=0){
            int NumberOfCondition = searchconditionpanel.NumberConditionJComboBox.getSelectedIndex();
            dataholder[selectedJList1Number].NumberOfCondition = NumberOfCondition;
        }
    }
    /**
     * One shared conditionSetAction listens to the overall AND/OR buttons and to every row's text
     * fields, value combos, date combos and inner AND/OR buttons. A text field only fires on
     * Enter; the focus listener below covers leaving the field.
     */
    private void addActionListenerInsetConditionPanel(){
        conditionSetAction cSA = new conditionSetAction();
        searchconditionpanel.andRadioButton.addActionListener(cSA);
        searchconditionpanel.orRadioButton.addActionListener(cSA);
        for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;i++){
            searchconditionpanel.setconditionPanel[i].value1TextField.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].value2TextField.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].condition1JComboBox.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].condition2JComboBox.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].andJRadioButton.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].orJRadioButton.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate.addActionListener(cSA);
            searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate.addActionListener(cSA);
        }
    }
    /**
     * Finds which widget fired and stores its value in the holder of the selected list entry. The
     * date combos and the value combos write into the same ID arrays, and the entry index decides
     * which set of widgets applies.
     */
    class conditionSetAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            Object obj = e.getSource();
            int Number = searchconditionpanel.jList1.getSelectedIndex();
            // Either button sets isTotalAnd: AND selected gives true, and OR selected gives false.
            if(obj==searchconditionpanel.andRadioButton) dataholder[Number].isTotalAnd = searchconditionpanel.andRadioButton.isSelected();
            if(obj==searchconditionpanel.orRadioButton) dataholder[Number].isTotalAnd = !searchconditionpanel.orRadioButton.isSelected();
            for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1; i++){
                if(obj==searchconditionpanel.setconditionPanel[i].value1TextField)  dataholder[Number].no1Value[i] = searchconditionpanel.setconditionPanel[i].value1TextField.getText();
                if(obj==searchconditionpanel.setconditionPanel[i].value2TextField)  dataholder[Number].no2Value[i] = searchconditionpanel.setconditionPanel[i].value2TextField.getText();
                if(obj==searchconditionpanel.setconditionPanel[i].condition1JComboBox)  dataholder[Number].selectedComboBoxID1[i]= searchconditionpanel.setconditionPanel[i].condition1JComboBox.getSelectedIndex();
                if(obj==searchconditionpanel.setconditionPanel[i].condition2JComboBox)  dataholder[Number].selectedComboBoxID2[i]= searchconditionpanel.setconditionPanel[i].condition2JComboBox.getSelectedIndex();
                if(obj==searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate)  {
                    // A date combo changed on a non-date entry only logs a message; the ID is
                    // still stored.
                    if (Number != 0) System.out.println(agc.tool.capture.PropertyList.notDateDesignateError);
                    dataholder[Number].selectedComboBoxID1[i]= searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate.getSelectedIndex();
                }
                if(obj==searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate)  {
                    if (Number != 0) System.out.println(agc.tool.capture.PropertyList.notDateDesignateError);
                    dataholder[Number].selectedComboBoxID2[i]= searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate.getSelectedIndex();
                }

                // isAnd is true for the AND joiner between a row's two halves and false for OR.
                if(obj==searchconditionpanel.setconditionPanel[i].andJRadioButton){
                    if(searchconditionpanel.setconditionPanel[i].andJRadioButton.isSelected()) dataholder[Number].isAnd[i] = true;
                    else dataholder[Number].isAnd[i] = false;
                }
                if(obj==searchconditionpanel.setconditionPanel[i].orJRadioButton){
                    if(searchconditionpanel.setconditionPanel[i].orJRadioButton.isSelected()) dataholder[Number].isAnd[i] = false;
                    else dataholder[Number].isAnd[i] = true;
                }
            }
        }
    }
    /**
     * On a selection change, it puts every row into date mode for entry 0 and value mode
     * otherwise. Then it copies the entry's holder into the widgets. JComboBox.setSelectedIndex
     * fires action events, so the listeners above run and write back the value just read, which
     * leaves the holder unchanged.
     */
    class listAction implements ListSelectionListener{
        public void valueChanged(ListSelectionEvent e){
            if(e.getSource()==searchconditionpanel.jList1){
                int selectedJList1Number = searchconditionpanel.jList1.getSelectedIndex();
                if (selectedJList1Number == 0) {
                         for(int i=0;i<searchconditionpanel.setconditionPanel.length;i++){
                             searchconditionpanel.setconditionPanel[i].setDateSearchMode(true);
                             searchconditionpanel.setconditionPanel[i].messageLabel.setText(agc.tool.capture.PropertyList.inputDateLabel);
                         }
                } else {
                         for(int i=0;i<searchconditionpanel.setconditionPanel.length;i++){
                             searchconditionpanel.setconditionPanel[i].setDateSearchMode(false);
                             searchconditionpanel.setconditionPanel[i].messageLabel.setText(agc.tool.capture.PropertyList.inputValueLabel);
                         }
                     }
                if(selectedJList1Number>=0){
                    searchconditionpanel.NumberConditionJComboBox.setEnabled(true);
                    // Showing the stored count, then refreshing the panel, makes the visible rows
                    // match the entry.
                    searchconditionpanel.NumberConditionJComboBox.setSelectedIndex(dataholder[selectedJList1Number].NumberOfCondition);
                    searchconditionpanel.NumberConditionJComboBoxActionPerformed();
                    searchconditionpanel.andRadioButton.setSelected(dataholder[selectedJList1Number].isTotalAnd);
                    searchconditionpanel.orRadioButton.setSelected(!dataholder[selectedJList1Number].isTotalAnd);
                    System.out.println("^^^^^totalAnd="+dataholder[selectedJList1Number].isTotalAnd);
                    for(int i=0;i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1;i++){
                        searchconditionpanel.setconditionPanel[i].value1TextField.setText(dataholder[selectedJList1Number].no1Value[i]);
                        searchconditionpanel.setconditionPanel[i].value2TextField.setText(dataholder[selectedJList1Number].no2Value[i]);
                        // Entry 0 reuses the stored IDs as indexes into the date combos; every
                        // other entry uses the value combos.
                        if (selectedJList1Number== 0) {
                            searchconditionpanel.setconditionPanel[i].condition1JComboBoxDate.setSelectedIndex(dataholder[selectedJList1Number].selectedComboBoxID1[i]);
                            searchconditionpanel.setconditionPanel[i].condition2JComboBoxDate.setSelectedIndex(dataholder[selectedJList1Number].selectedComboBoxID2[i]);
                        } else {
                            searchconditionpanel.setconditionPanel[i].condition1JComboBox.setSelectedIndex(dataholder[selectedJList1Number].selectedComboBoxID1[i]);
                            searchconditionpanel.setconditionPanel[i].condition2JComboBox.setSelectedIndex(dataholder[selectedJList1Number].selectedComboBoxID2[i]);
                        }
                        searchconditionpanel.setconditionPanel[i].andJRadioButton.setSelected(dataholder[selectedJList1Number].isAnd[i]);
                        searchconditionpanel.setconditionPanel[i].orJRadioButton.setSelected(!dataholder[selectedJList1Number].isAnd[i]);
                        System.out.println("----dataholder["+selectedJList1Number+"]."+"isAnd["+i+"]="+dataholder[selectedJList1Number].no1Value[i]);
                    }
                }else{
                    searchconditionpanel.NumberConditionJComboBox.setEnabled(false);
                }
            }
        }
    }
    /**
     * The search only starts after the inherited channel and period check and then the condition
     * check both pass. After that the progress monitor and the worker thread run alongside each
     * other.
     */
    class buttonAction implements ActionListener{
        public void actionPerformed(ActionEvent e){
            if((e.getSource())==startButton){
                if (!checkOportunityAndChannel()) return;
                if (!checkSearchCondition()) return;
                dtbf.setProgressBarFrame(progressbarframe);
                mt = new MonitorThread();
                mt.start();
                progressbarframe.startMonitor();
                new saveTempFileThread().start();
            }
        }
    }
    // Entry 0 holds date conditions, the others numeric conditions
    public boolean checkSearchCondition(){
        boolean condFlag = false;
        for(int i=0; i<searchconditionpanel.jList1.getModel().getSize(); i++){
            if (i==0) {
                for(int j=0; j<dataholder[i].NumberOfCondition; j++){
                    if(dataholder[i].selectedComboBoxID1[j]!=0)  {
                        condFlag = true;
                        if (stringToDate(dataholder[i].no1Value[j]) == null) {
                            java.awt.Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.inputDateErrorMessage+"(Ex:2001/1/1 0:00:00)", "Error", JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                    if(dataholder[i].selectedComboBoxID2[j]!=0) {
                        condFlag = true;
                        if (stringToDate(dataholder[i].no2Value[j]) == null){
                            java.awt.Toolkit.getDefaultToolkit().beep();
                            JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.inputDateErrorMessage+"(Ex:2001/1/1 0:00:00)", "Error", JOptionPane.ERROR_MESSAGE);
                            return false;
                        }
                    }
                }
                // Entry 0 is fully handled by the date checks, so the numeric checks below only
                // run for entries 1 and up.
                continue;
            }
            for(int j=0; j<dataholder[i].NumberOfCondition; j++){
                if(dataholder[i].selectedComboBoxID1[j]!=0)  {
                    condFlag = true;
                    try {
                        if (i==0) System.out.println("+++******++++++*******++++++**********"); else
                        Float.valueOf(dataholder[i].no1Value[j]).floatValue();
                    } catch (NumberFormatException exception) {
                        // Selecting the bad entry makes listAction fill the row widgets from its
                        // holder before the field gets focus.
                        searchconditionpanel.jList1.setSelectedIndex(i);
                        searchconditionpanel.setconditionPanel[j].value1TextField.grabFocus();
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null,"\u5024\u304c\u4e0d\u9069\u5207\u3067\u3059\u3002","Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
                if(dataholder[i].selectedComboBoxID2[j]!=0)  {
                    condFlag = true;
                    try {
                        Float.valueOf(dataholder[i].no2Value[j]).floatValue();
                    } catch (NumberFormatException exception2) {
                        searchconditionpanel.jList1.setSelectedIndex(i);
                        searchconditionpanel.setconditionPanel[j].value2TextField.grabFocus();
                        java.awt.Toolkit.getDefaultToolkit().beep();
                        JOptionPane.showMessageDialog(null,"\u5024\u304c\u4e0d\u9069\u5207\u3067\u3059\u3002","Error", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }
            }
        }
        // Every set half must be valid, and at least one must exist; an all-blank form is
        // rejected.
        if(!condFlag){
            java.awt.Toolkit.getDefaultToolkit().beep();
            JOptionPane.showMessageDialog(null,agc.tool.capture.PropertyList.notSetConditionErrorMessage, "Error", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    /**
     * Adds one focus listener per row, shared by that row's two value fields.
     */
    private void setFocusEventToTextField() {
        for (int i = 0; i<searchconditionpanel.ConditionNumberComboBoxTitle.length-1; i++) {
            textFieldFocusEvent tFE = new textFieldFocusEvent();
            searchconditionpanel.setconditionPanel[i].value1TextField.addFocusListener(tFE);
            searchconditionpanel.setconditionPanel[i].value2TextField.addFocusListener(tFE);
        }
    }
    class textFieldFocusEvent implements FocusListener{
        public void focusGained(FocusEvent e){
        }
        /**
         * Saves the text of the field that lost focus into the selected entry's holder. Only rows
         * below that entry's NumberOfCondition are matched here; other rows rely on Enter through
         * conditionSetAction.
         */
        public void focusLost(FocusEvent e){
            Object obj = e.getSource();
            int Number = searchconditionpanel.jList1.getSelectedIndex();
            for(int i=0;i<dataholder[Number].NumberOfCondition; i++){
                if(obj==searchconditionpanel.setconditionPanel[i].value1TextField)  dataholder[Number].no1Value[i] = searchconditionpanel.setconditionPanel[i].value1TextField.getText();
                if(obj==searchconditionpanel.setconditionPanel[i].value2TextField)  dataholder[Number].no2Value[i] = searchconditionpanel.setconditionPanel[i].value2TextField.getText();
            }
        }
    }

    /**
     * Shows the shared progress window on its own thread.
     */
    class MonitorThread extends Thread{
        public MonitorThread(){
        }
        public void run(){
            progressbarframe.setVisible(true);
            progressbarframe.startMonitor();
        }
    }
    /**
     * Runs saveTempFile, then stops the progress bar. A null result ends the thread with no
     * summary. Otherwise it derives the tag and channel names and fills a SearchResultMessageFrame
     * with the period, condition texts and match counts. It centres that frame over this window,
     * then hides this window.
     */
    class saveTempFileThread extends Thread{
        public saveTempFileThread(){
        }
        public void run(){
            filenames = saveTempFile();
            progressbarframe.stopProgress();
            if (filenames != null) {
                System.out.println("\u6b21\u306e\u624b\u9806\u3078");
            tagNames = new String[cP.selectedChannelVector.size()];
            channelNames = new String[cP.selectedChannelVector.size()];
            for(int i=0;i<cP.selectedChannelVector.size();i++){
                    // For "T01","Temp" the first quote-delimited token is T01. The comma fallback
                    // only runs when an element holds nothing but quote characters.
                    StringTokenizer tagSt = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),"\"");
                    if(tagSt.countTokens()>0){
                        tagNames[i] = tagSt.nextToken();
                    }else{
                        tagSt = new StringTokenizer((String)cP.selectedChannelVector.elementAt(i),",");
                        tagNames[i] = tagSt.nextToken();
                    }
                    channelNames[i] = dbprop.channelNameIs(tagNames[i]);
                }
                resultmessageframe = new SearchResultMessageFrame();
                resultmessageframe.setDBProp(dbprop);
                resultmessageframe.setParent(searchDataCapture.this);
                resultmessageframe.opportunityTextArea.append("from "+oP.startTextField.getText()+"\n");
                resultmessageframe.opportunityTextArea.append("to "+oP.endTextField.getText());
                // The count of true flags in searchResult is the number of matching samples.
                int sum = 0;
                for(int i=0; i<searchResult.length; i++){
                    if(searchResult[i]) sum++;
                }
                // Build a readable description of every set condition
                Vector vector = new Vector();
                for(int i=0;i<searchChannelListVector.size(); i++){
                    vector.addElement(""+(String)searchconditionpanel.jList1.getModel().getElementAt(i));
                    for(int j=0;j<dataholder[i].NumberOfCondition; j++){
                        String isAndStr;
                        if(dataholder[i].isAnd[j]) isAndStr = agc.tool.capture.PropertyList.andString;
                        else isAndStr = agc.tool.capture.PropertyList.orString;
                        String str = "";
                        String str2 = "";
                        if(dataholder[i].isTotalAnd) str = "    "+agc.tool.capture.PropertyList.andString+"  ";
                        else str = "  "+agc.tool.capture.PropertyList.orString+"  ";
                        if(j==0) str2 = "         (";
                        else str2 = str+"(";
                        if(dataholder[i].selectedComboBoxID1[j]!=0)  {
                            if (i!=0) str2 += dataholder[i].no1Value[j]+" "+setConditionPanel.judgeFunction[dataholder[i].selectedComboBoxID1[j]];
                            else str2 += dataholder[i].no1Value[j]+" "+setConditionPanel.judgeFunctionDate[dataholder[i].selectedComboBoxID1[j]];
                        }
                        if(dataholder[i].selectedComboBoxID1[j]!=0 && dataholder[i].selectedComboBoxID2[j]!=0){
                            str2 += " "+isAndStr+" ";
                        }
                        if(dataholder[i].selectedComboBoxID2[j]!=0) {
                            if (i!=0)str2 += dataholder[i].no2Value[j]+" "+setConditionPanel.judgeFunction[dataholder[i].selectedComboBoxID2[j]];
                            else str2 += dataholder[i].no2Value[j]+" "+setConditionPanel.judgeFunctionDate[dataholder[i].selectedComboBoxID2[j]];
                        }
                        str2 += ")";
                        if(dataholder[i].selectedComboBoxID1[j]!=0 || dataholder[i].selectedComboBoxID2[j]!=0){
                            vector.addElement(str2);
                        }
                    }

                }
                resultmessageframe.conditionList.setListData(vector);
                // Sampling time comes from the layer chosen for the search.
                resultmessageframe.setResult(dbprop.getSamplingTime()[selectedLayerNumber],searchResult.length,sum);
                if(dbprop.isMsec)resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.samplingTimeString+agc.tool.capture.PropertyList.msec+" : "+dbprop.getSamplingTime()[selectedLayerNumber]+"\n");
                else resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.samplingTimeString+agc.tool.capture.PropertyList.sec+" : "+dbprop.getSamplingTime()[selectedLayerNumber]+"\n");
                resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.totalSamplingNumber+" : "+searchResult.length+"\n");
                resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.agreementDataNumber+" : "+sum+"\n");
                // Example: 37 matches in 1000 samples gives 3.7. With no samples, the double
                // division 0/0 gives NaN.
                resultmessageframe.resultTextArea.append(agc.tool.capture.PropertyList.agreementDataProportion+" : "+(float)(100.0*sum/searchResult.length)+"\n");
                // Centres the result frame over this window. Example: x 100, width 800 and result
                // width 400 give 100 + 200 = 300.
                int x = searchDataCapture.this.getLocation().x+((searchDataCapture.this.getSize().width-resultmessageframe.getSize().width)/2);
                int y = searchDataCapture.this.getLocation().y+((searchDataCapture.this.getSize().height-resultmessageframe.getSize().height)/2);
                resultmessageframe.setLocation(x,y);
                resultmessageframe.setVisible(true);
                for(int i=0;i<filenames.length; i++)
                System.out.println(filenames[i]);
                // Waits briefly, then hides the search window, leaving the result frame on screen.
                try{Thread.sleep(700);}catch(InterruptedException e){}
                searchDataCapture.this.setVisible(false);

            }
            // Drops the thread references once the run is over.
            sTFT = null;
            mt = null;
        }
    }

    /**
     * With no arguments it just opens the window. Otherwise the arguments are joined with spaces
     * and split on '-', so "-input:C:\d\a.csv -nomenu" gives "input:C:\d\a.csv" and "nomenu". A
     * '-' inside a path would split it too. "help" prints usage and exits with status 1.
     */
    public static void main(String[] args){
        searchDataCapture rsdc;
        boolean noMenu = false;
        boolean inputF = false;
        String inputFile = null;
        String directory = null;
        if (args.length == 0) {
            rsdc = new searchDataCapture();
        } else {
            String argStr = "";
            for(int i=0;i<args.length;i++) {
                argStr += " "+args[i];
            }
            argStr = argStr.trim();
            System.out.println(argStr);
            StringTokenizer argSt = new StringTokenizer(argStr,"-");
            String[] argSts = new String[argSt.countTokens()];
            for(int i=0;i<argSts.length;i++) {
                argSts[i] = argSt.nextToken().trim();
            }
            for(int i=0;i<argSts.length;i++) {
                if (argSts[i].equals("help")) {
                    System.out.println("-help                         print argument list");
                    System.out.println("-input:filename               set input csvfile name");
                    System.exit(1);
                }
                if (argSts[i].equals("nomenu")) {
                    noMenu = true;
                }
                StringTokenizer st2 = new StringTokenizer(argSts[i],":");
                String str = st2.nextToken();
                if (str.equals("input")) {
                    // Rejoin the remaining tokens so paths containing ':' survive
                    inputFile = "";
                    boolean isFirst = true;
                    while(st2.hasMoreTokens()) {
                        if (isFirst) {
                            inputFile += st2.nextToken();
                            isFirst = false;
                        } else {
                            inputFile += ":"+st2.nextToken();
                        }
                    }
                    inputF = true;
                    System.out.println("inputfile="+inputFile);
                }
            }
            binDataCapture bdc = null;
            if (noMenu) rsdc = new searchDataCapture();
            else {
                rsdc = new searchDataCapture();
            }
            if (inputF) {
                System.out.println("***inputFileOption On.");
                File csvInputFile = new File(inputFile);
                // This PropertyList is the imported TrendGraph class. The paths are compared in
                // absolute form, not canonical form, so two spellings of the same file do not
                // match.
                File curTempFile = new File(PropertyList.temporaryDirectoryName, PropertyList.captureTemporaryFileName);
                if(csvInputFile.getAbsolutePath().equals(curTempFile.getAbsolutePath())) {
                    rsdc.isStandAloneApplication = false;
                }
                // Loading goes through the override above, so the condition list is rebuilt and
                // then restored from rsf.
                rsdc.load(inputFile);
            }
            rsdc.setVisible(true);
        }
    }
}
